/*
 * Body of PostIdeaComment: the project and idea ids that locate the idea, plus the comment text,
 * all under keys named like the fields.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostIdeaCommentData {

    @SerializedName("projectId")
    public String projectId;
    @SerializedName("ideaId")
    public String ideaId;
    @SerializedName("comment")
    public String comment;

}
