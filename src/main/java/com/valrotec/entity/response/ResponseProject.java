/*
 * Gson target for a project list: ResData becomes a list of ProjectData, each with its own Friends
 * list and a list of the shared Media type. Friends here is a separate class from
 * ResponseProjectDetail.Friends despite identical keys, so values cannot move between them without
 * copying.
 */
package com.valrotec.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseProject
{
    @SerializedName("ResCode")
    public int responseCode;

    @SerializedName("ResMessage")
    public String responseMessage;

    @SerializedName("ResData")
    public ArrayList<ProjectData> projectListDatas;

    public class ProjectData {

        @SerializedName("$id")
        public String id;

        @SerializedName("id")
        public String projectId;

        @SerializedName("name")
        public String name;

        /**
         * Read as a plain string, whereas ResponseProjectDetail reads the details and ideas keys
         * as lists. Gson rejects a JSON array for a String field.
         */
        @SerializedName("details")
        public String details;

        @SerializedName("ideas")
        public String ideas;

        @SerializedName("deadline")
        public String deadline;

        @SerializedName("remainingTime")
        public String remainingTime;

        @SerializedName("notificationCount")
        public int notificationCount;

        @SerializedName("isGroupOwner")
        public boolean isGroupOwner;

        @SerializedName("isInvolved")
        public boolean isInvolved;

        @SerializedName("friends")
        public ArrayList<Friends> friendsArrayList;

        @SerializedName("medias")
        public ArrayList<Media> mediasArrayList;

    }

    public class Friends {

        @SerializedName("id")
        public String friendsId;

        @SerializedName("fullName")
        public String fullName;

        @SerializedName("profileImage")
        public String profileImage;

    }
}
