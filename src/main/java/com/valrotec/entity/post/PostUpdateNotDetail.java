/*
 * Body of PostUpdateNot: an int settingId and a boolean isActive, both primitives and therefore
 * always written.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostUpdateNotDetail {

    @SerializedName("settingId")
    public int settingId;

    @SerializedName("isActive")
    public boolean isActive;

}
