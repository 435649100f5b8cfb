/*
 * Gson target for a winner list: ResData is an array of WinnerListData, each with a user's id,
 * name, badge, point, image and an own-entry flag.
 */
package com.valrotec.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseWinnerList
{
    @SerializedName("ResCode")
    public int responseCode;

    @SerializedName("ResMessage")
    public String responseMessage;

    @SerializedName("ResData")
    public ArrayList<WinnerListData> winnerListDatas;

    public class WinnerListData {

        /**
         * Read from "$id", which is separate from the "userId" key below.
         */
        @SerializedName("$id")
        public String winnerId;

        @SerializedName("userId")
        public String userId;

        @SerializedName("userName")
        public String userName;

        @SerializedName("badge")
        public int badge;

        @SerializedName("point")
        public int point;

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("isOwn")
        public boolean isOwn;

        /**
         * orderNo is filled from the server. The list keeps the JSON array order, and Gson does
         * not sort by this field.
         */
        @SerializedName("orderNo")
        public int orderNo;

    }
}
