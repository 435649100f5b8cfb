/*
 * Request envelope pairing the ReqToken token with a PostLoginUserData body under ReqData.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostLoginUser {

    @SerializedName("ReqToken")
    public String memberToken;
    @SerializedName("ReqData")
    public PostLoginUserData reqData;

}
