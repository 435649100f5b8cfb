/*
 * Request envelope that sends a PostIdeaCommentData body under ReqData next to the token under
 * ReqToken.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostIdeaComment {

    @SerializedName("ReqToken")
    public String memberToken;
    @SerializedName("ReqData")
    public PostIdeaCommentData reqData;

}
