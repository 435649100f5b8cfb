/*
 * Login body holding userName and password plus the three push strings, all under keys equal to
 * their field names; the push keys match those in PostRegisterUserData and PostTokenData.
 */
package com.valrotec.entity.post;

import com.google.gson.annotations.SerializedName;

public class PostLoginUserData {

    @SerializedName("userName")
    public String userName;
    @SerializedName("password")
    public String password;
    @SerializedName("pushToken")
    public String pushToken;
    @SerializedName("pushHardwareId")
    public String pushHardwareId;
    @SerializedName("pushUserId")
    public String pushUserId;

}
