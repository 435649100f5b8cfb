/*
 * Request envelope pairing the ReqToken token with a PostProjectIdeaData body under ReqData.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostProjectIdea {

    @SerializedName("ReqToken")
    public String memberToken;
    @SerializedName("ReqData")
    public PostProjectIdeaData reqData;

}
