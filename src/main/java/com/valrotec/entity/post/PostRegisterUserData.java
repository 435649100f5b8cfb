/*
 * Registration body, also reused as the ReqData of PostUpdateUser, so adding or renaming a field
 * here changes both requests. With Gson's default settings, string fields left null are omitted
 * from the output. The int and double fields are primitives and are always written, as 0 or 0.0
 * when unset.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostRegisterUserData
{
    @SerializedName("name")
    public String name;

    @SerializedName("lastName")
    public String lastName;

    @SerializedName("birthDate")
    public String birthDate;

    @SerializedName("phoneNumber")
    public String phoneNumber;

    /**
     * An int code, so a gender that was never set is sent as 0.
     */
    @SerializedName("gender")
    public int gender;

    @SerializedName("email")
    public String email;

    @SerializedName("imageData")
    public String imageData;

    @SerializedName("password")
    public String password;

    /**
     * Held as double here, while PostTokenData holds the same cLat and cLong keys as float.
     */
    @SerializedName("cLat")
    public double cLat;

    @SerializedName("cLong")
    public double cLong;

    @SerializedName("deviceType")
    public int deviceType;

    @SerializedName("referenceCode")
    public String referenceCode;

    @SerializedName("pushHardwareId")
    public String pushHardwareId;

    @SerializedName("pushToken")
    public String pushToken;

    @SerializedName("pushUserId")
    public String pushUserId;

    @SerializedName("education")
    public String education;

    @SerializedName("work")
    public String work;

    @SerializedName("maritalStatus")
    public String maritalStatus;

    @SerializedName("facebookId")
    public String facebookId;

    @SerializedName("imageUrl")
    public String imageUrl;
}
