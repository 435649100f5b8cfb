/*
 * Body of PostSendInvitation: a project id, an int userFromType and the id under userInvitationId.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostSendInvitationData {

    @SerializedName("projectId")
    public String projectId;
    /**
     * A primitive int, so it is always serialized and is 0 when unset.
     */
    @SerializedName("userFromType")
    public int userFromType;
    @SerializedName("userInvitationId")
    public String userInvitationId;

}
