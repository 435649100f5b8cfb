/*
 * Request envelope pairing the ReqToken token with a PostUpdateNotDetail body under ReqData.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostUpdateNot {

    @SerializedName("ReqToken")
    public String memberToken;

    @SerializedName("ReqData")
    public PostUpdateNotDetail reqData;
}
