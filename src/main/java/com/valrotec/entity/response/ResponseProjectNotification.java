/*
 * Gson target for project notifications: ResData is a list of ProjectNotification, each holding an
 * invitation id, an int type, the notification text and a read flag.
 */
package com.valrotec.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseProjectNotification {

    @SerializedName("ResCode")
    public int responseCode;

    @SerializedName("ResMessage")
    public String responseMessage;

    @SerializedName("ResData")
    public ArrayList<ProjectNotification> notList;

    public class ProjectNotification {

        /**
         * Uses the same key name as PostCancelData.invitationId.
         */
        @SerializedName("invitationId")
        public String invitationId;

        @SerializedName("type")
        public int type;

        @SerializedName("notification")
        public String notification;

        @SerializedName("isRead")
        public boolean isRead;

    }

}
