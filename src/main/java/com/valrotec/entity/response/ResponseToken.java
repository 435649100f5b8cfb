/*
 * Gson target for a token reply whose ResData holds only the token, referenceCode and
 * tokenExpireDate. Gson ignores any other ResData keys.
 */
package com.valrotec.entity.response;

import com.google.gson.annotations.SerializedName;

public class ResponseToken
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

        @SerializedName("referenceCode")
        public String referenceCode;

        @SerializedName("tokenExpireDate")
        public String tokenExpireDate;
    }
}
