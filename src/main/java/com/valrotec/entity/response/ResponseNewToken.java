/*
 * Gson target for a token response whose ResData carries the token and its expiry, together with
 * point, badge, name, verifyStatus and the push fields. ResponseToken reads the same token,
 * referenceCode and tokenExpireDate keys with a smaller ResData, so either class can parse the
 * shared part of such a reply.
 */
package com.valrotec.entity.response;

import com.google.gson.annotations.SerializedName;

public class ResponseNewToken
{
    @SerializedName("ResCode")
    public int responseCode;

    @SerializedName("ResMessage")
    public String responseMessage;

    @SerializedName("ResData")
    public ResData resData;

    public class ResData
    {
        @SerializedName("token")
        public String memberToken;

        @SerializedName("point")
        public int point;

        @SerializedName("badge")
        public int badge;

        @SerializedName("name")
        public String username;

        @SerializedName("lastName")
        public String lastName;

        @SerializedName("verifyStatus")
        public int verifyStatus;

        /**
         * Kept as a raw string; no date parsing happens here.
         */
        @SerializedName("tokenExpireDate")
        public String tokenExpireDate;

        @SerializedName("pushHardwareId")
        public String pushHardwareId;

        @SerializedName("pushToken")
        public String pushToken;

        @SerializedName("pushUserId")
        public String pushUserId;

        @SerializedName("referenceCode")
        public String referenceCode;

        @SerializedName("imageUrl")
        public String imageUrl;
    }
}
