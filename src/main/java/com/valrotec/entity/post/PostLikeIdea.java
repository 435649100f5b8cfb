/*
 * Request envelope pairing the ReqToken token with a PostLikeIdeaData body under ReqData.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostLikeIdea {

    @SerializedName("ReqToken")
    public String memberToken;
    @SerializedName("ReqData")
    public PostLikeIdeaData reqData;

}
