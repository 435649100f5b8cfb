/*
 * Request envelope for an update that reuses PostRegisterUserData as its ReqData body, sent with
 * the ReqToken token.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostUpdateUser {

    @SerializedName("ReqToken")
    public String memberToken;

    @SerializedName("ReqData")
    public PostRegisterUserData reqData;
}
