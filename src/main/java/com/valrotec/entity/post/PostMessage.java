/*
 * Request envelope pairing the ReqToken token with a PostMessageData body under ReqData.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostMessage {

    @SerializedName("ReqToken")
    public String memberToken;

    @SerializedName("ReqData")
    public PostMessageData reqData;

}
