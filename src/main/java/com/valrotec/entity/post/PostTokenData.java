/*
 * Body of PostToken: two float values, an int deviceType and the three push strings.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostTokenData
{
    /**
     * A float keeps about seven significant decimal digits, fewer than the double that
     * PostRegisterUserData uses for the same keys.
     */
    @SerializedName("cLat")
    public float cLat;
    @SerializedName("cLong")
    public float cLong;
    @SerializedName("deviceType")
    public int deviceType;
    @SerializedName("pushToken")
    public String pushToken;
    @SerializedName("pushHardwareId")
    public String pushHardwareId;
    @SerializedName("pushUserId")
    public String pushUserId;
}
