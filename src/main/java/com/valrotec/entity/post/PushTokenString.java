/*
 * Request envelope whose ReqData is a bare JSON string rather than an object, sent next to the
 * ReqToken token.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PushTokenString
{
    @SerializedName("ReqToken")
    public String memberToken;
    @SerializedName("ReqData")
    public String reqData;
}
