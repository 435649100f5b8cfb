/*
 * Request envelope pairing the ReqToken token with a PostSendInvitationData body under ReqData.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostSendInvitation {

    @SerializedName("ReqToken")
    public String memberToken;
    @SerializedName("ReqData")
    public PostSendInvitationData reqData;

}
