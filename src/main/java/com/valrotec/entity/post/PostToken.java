/*
 * Request envelope pairing the ReqToken token with a PostTokenData body under ReqData.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostToken
{
    @SerializedName("ReqToken")
    public String memberToken;
    @SerializedName("ReqData")
    public PostTokenData reqData;
}
