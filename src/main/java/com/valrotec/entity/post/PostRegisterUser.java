/*
 * Request envelope pairing the ReqToken token with a PostRegisterUserData body under ReqData.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostRegisterUser {

    @SerializedName("ReqToken")
    public String memberToken;
    @SerializedName("ReqData")
    public PostRegisterUserData reqData;

}
