/*
 * Body of PostMessage: a message string and a caption string under keys named like the fields.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostMessageData {

    @SerializedName("message")
    public String message;

    @SerializedName("caption")
    public String caption;

}
