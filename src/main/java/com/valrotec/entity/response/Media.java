/*
 * One media entry, shared by ResponseMainPage, ResponseProject and ResponseProjectDetail, so a
 * change here reaches all three responses.
 */
package com.valrotec.entity.response;

import com.google.gson.annotations.SerializedName;

public class Media
{
    /**
     * Read from "$id". The plain "id" key is a separate entry and goes to mediaProjectId below.
     */
    @SerializedName("$id")
    public String mediaId;

    @SerializedName("id")
    public String mediaProjectId;

    @SerializedName("type")
    public int mediaType;

    @SerializedName("url")
    public String mediaUrl;

    @SerializedName("order")
    public int order;

    @SerializedName("thumbnailUrl")
    public String thumbnailUrl;

}
