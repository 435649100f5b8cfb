/*
 * Body of PostLikeIdea: string project and idea ids plus an int starCount.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostLikeIdeaData {

    @SerializedName("projectId")
    public String projectId;
    @SerializedName("ideaId")
    public String ideaId;
    /**
     * A primitive int is always written by Gson, so an unset count goes out as 0 and is never left
     * out.
     */
    @SerializedName("starCount")
    public int starCount;

}
