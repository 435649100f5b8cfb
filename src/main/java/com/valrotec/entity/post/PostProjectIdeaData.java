/*
 * Body of PostProjectIdea: project id, idea id, caption and idea text, all strings.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostProjectIdeaData {

    @SerializedName("projectId")
    public String projectId;

    /**
     * The Java name differs from the wire key: ideaId is written under "id", so any JSON matched
     * against this class must use "id".
     */
    @SerializedName("id")
    public String ideaId;

    @SerializedName("caption")
    public String caption;

    @SerializedName("idea")
    public String idea;

}
