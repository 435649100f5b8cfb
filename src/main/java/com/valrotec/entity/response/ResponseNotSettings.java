/*
 * Gson target for notification settings: ResData is a list of NotData, each pairing an int
 * settingId with an isActive flag, the same pair that PostUpdateNotDetail sends.
 */
package com.valrotec.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseNotSettings
{
    @SerializedName("ResData")
    public ArrayList<NotData> notDataList;

    @SerializedName("ResCode")
    public int responseCode;

    @SerializedName("ResMessage")
    public String responseMessage;

    public class NotData {

        @SerializedName("$id")
        public String id;

        @SerializedName("settingId")
        public int settingId;

        @SerializedName("isActive")
        public boolean isActive;

    }

}
