/*
 * Gson target for the main page list: ResData is an array of MainData, each wrapping one Media.
 */
package com.valrotec.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseMainPage
{
    @SerializedName("ResData")
    public ArrayList<MainData> mediaListDatas;

    @SerializedName("ResCode")
    public int responseCode;

    @SerializedName("ResMessage")
    public String responseMessage;

    public class MainData
    {
        @SerializedName("$id")
        public String id;

        @SerializedName("Id")
        public String mainId;

        @SerializedName("type")
        public int type;

        /**
         * Uses the top-level Media type, shared with the project responses.
         */
        @SerializedName("media")
        public Media media;

        @SerializedName("caption")
        public String caption;

        @SerializedName("deadline")
        public String deadline;

        @SerializedName("remainingTime")
        public String remainingTime;
    }
}
