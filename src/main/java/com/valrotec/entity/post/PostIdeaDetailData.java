/*
 * Body of PostIdeaDetail, naming one idea by its project id and its idea id.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostIdeaDetailData {

    @SerializedName("projectId")
    public String projectId;
    @SerializedName("ideaId")
    public String ideaId;

}
