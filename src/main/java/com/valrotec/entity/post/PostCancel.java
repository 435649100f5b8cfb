/*
 * Gson request envelope: ReqToken carries the member token and ReqData a PostCancelData body.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostCancel {

    @SerializedName("ReqToken")
    public String memberToken;
    @SerializedName("ReqData")
    public PostCancelData reqData;

}
