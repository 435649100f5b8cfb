/*
 * Gson target for a blog response: ResCode and ResMessage at the top, with ResData read as a
 * single BlogData object that holds one BlogMedia. BlogMedia mirrors Media but reads its second id
 * from "_id" instead of "id" and has no order field, so the two types are not interchangeable.
 */
package com.valrotec.entity.response;

import com.google.gson.annotations.SerializedName;

public class ResponseBlog
{
    @SerializedName("ResCode")
    public int responseCode;

    @SerializedName("ResMessage")
    public String responseMessage;

    @SerializedName("ResData")
    public BlogData blogData;

    public class BlogData
    {
        @SerializedName("id")
        public String blogId;

        @SerializedName("caption")
        public String caption;

        @SerializedName("description")
        public String description;

        @SerializedName("media")
        public BlogMedia blogMedia;
    }

    public class BlogMedia
    {
        @SerializedName("$id")
        public String mediaId;

        @SerializedName("_id")
        public String blogProjectId;

        @SerializedName("type")
        public int mediaType;

        @SerializedName("url")
        public String mediaUrl;

        @SerializedName("thumbnailUrl")
        public String thumbnailUrl;
    }
}
