/*
 * Gson target for one idea's details: ResCode and ResMessage, with ResData read as an IdeaDetail
 * whose comments key becomes a list of Comments.
 */
package com.valrotec.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseIdeaDetail {

    @SerializedName("ResCode")
    public int responseCode;

    @SerializedName("ResMessage")
    public String responseMessage;

    @SerializedName("ResData")
    public IdeaDetail ideaDetail;

    public class IdeaDetail {

        @SerializedName("id")
        public String ideaId;

        @SerializedName("projectId")
        public String projectId;

        @SerializedName("idea")
        public String idea;

        @SerializedName("caption")
        public String caption;

        @SerializedName("likeCount")
        public int likeCount;

        @SerializedName("ownStarCount")
        public int ownStarCount;

        /**
         * Read from the server as its own value. It is not computed from the size of the comments
         * list.
         */
        @SerializedName("commentCount")
        public int commentCount;

        @SerializedName("ownIdea")
        public boolean ownIdea;

        /**
         * Null, not an empty list, when the comments key is absent from the JSON.
         */
        @SerializedName("comments")
        public ArrayList<Comments> comments;
    }

    public class Comments {

        @SerializedName("id")
        public String commentID;

        @SerializedName("comment")
        public String comment;

        /**
         * Read from "isOwn", whereas IdeaDetail's own ownership flag uses the key "ownIdea".
         */
        @SerializedName("isOwn")
        public boolean isOwn;

    }

}
