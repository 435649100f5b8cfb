/*
 * Gson target for one project's detail: ResData is a ProjectDataDetail whose details, ideas and
 * friends keys each become lists of this class's inner types, and whose medias key uses the shared
 * Media type. Here details and ideas are lists of objects, unlike in ResponseProject, so the same
 * JSON shape cannot be read with both classes.
 */
package com.valrotec.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseProjectDetail {

    @SerializedName("ResCode")
    public int responseCode;

    @SerializedName("ResMessage")
    public String responseMessage;

    @SerializedName("ResData")
    public ProjectDataDetail projectDataDetail;

    public class ProjectDataDetail {

        @SerializedName("$id")
        public String id;

        @SerializedName("id")
        public String projectId;

        @SerializedName("name")
        public String name;

        /**
         * Each Details entry is matched by "$id", caption and description. Gson leaves this list
         * null when the key is missing.
         */
        @SerializedName("details")
        public ArrayList<Details> details;

        @SerializedName("isGroupOwner")
        public boolean isGroupOwner;

        @SerializedName("isInvolved")
        public boolean isInvolved;

        @SerializedName("ideas")
        public ArrayList<Ideas> ideas;

        @SerializedName("deadline")
        public String deadline;

        @SerializedName("remainingTime")
        public String remainingTime;

        @SerializedName("notificationCount")
        public int notificationCount;

        @SerializedName("friends")
        public ArrayList<Friends> friendsArrayList;

        @SerializedName("medias")
        public ArrayList<Media> mediasArrayList;

    }

    public class Details {

        @SerializedName("$id")
        public String detailsId;

        @SerializedName("caption")
        public String detailsCaption;

        @SerializedName("description")
        public String detailsDescription;

    }

    /**
     * Repeats the per-idea fields of ResponseIdeaDetail.IdeaDetail, except projectId and comments.
     */
    public class Ideas {

        @SerializedName("id")
        public String ideaId;

        @SerializedName("caption")
        public String caption;

        @SerializedName("idea")
        public String idea;

        @SerializedName("likeCount")
        public int likeCount;

        @SerializedName("ownStarCount")
        public int ownStarCount;

        @SerializedName("commentCount")
        public int commentCount;

        @SerializedName("ownIdea")
        public boolean ownIdea;

    }

    /**
     * Has the same keys as ResponseProject.Friends but is a distinct type.
     */
    public class Friends {

        @SerializedName("id")
        public String friendsId;

        @SerializedName("fullName")
        public String fullName;

        @SerializedName("profileImage")
        public String profileImage;
    }

}
