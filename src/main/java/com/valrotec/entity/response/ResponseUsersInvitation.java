/*
 * Gson target for a list of users with invitation state: each UserData carries user details, an
 * invitation id and an int invitationStatus.
 */
package com.valrotec.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseUsersInvitation
{
    @SerializedName("ResCode")
    public int responseCode;

    @SerializedName("ResMessage")
    public String responseMessage;

    @SerializedName("ResData")
    public ArrayList<UserData> userDataArrayList;

    public class UserData {

        @SerializedName("userId")
        public String userId;

        @SerializedName("userName")
        public String userName;

        @SerializedName("phoneNumber")
        public String phoneNumber;

        @SerializedName("facebookId")
        public String facebookId;

        @SerializedName("imageUrl")
        public String imageUrl;

        /**
         * An entry that lacks these keys still parses, with a null invitationId and an
         * invitationStatus of 0.
         */
        @SerializedName("invitationId")
        public String invitationId;

        @SerializedName("invitationStatus")
        public int invitationStatus;

    }
}
