/*
 * Body of PostCancel: three string ids, each written under a JSON key equal to its field name.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostCancelData {

    @SerializedName("projectId")
    public String projectId;
    @SerializedName("invitationId")
    public String invitationId;
    @SerializedName("userId")
    public String userId;

}
