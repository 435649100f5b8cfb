/*
 * Request envelope pairing the ReqToken token with a PostIdeaDetailData body under ReqData.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostIdeaDetail {

    @SerializedName("ReqToken")
    public String memberToken;
    @SerializedName("ReqData")
    public PostIdeaDetailData reqData;

}
