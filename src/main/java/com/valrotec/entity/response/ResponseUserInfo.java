/*
 * Gson target for the user profile: ResData holds the token and its expiry plus profile and push
 * fields, many of which share keys with PostRegisterUserData. Reading a profile here and sending
 * it back as PostRegisterUserData needs field-by-field copying, since the classes are separate and
 * each has keys the other lacks.
 */
package com.valrotec.entity.response;

import com.google.gson.annotations.SerializedName;

public class ResponseUserInfo {

    @SerializedName("ResCode")
    public int responseCode;

    @SerializedName("ResMessage")
    public String responseMessage;

    @SerializedName("ResData")
    public ResData resData;

    public class ResData {

        /**
         * Read from "token", the same key that ResponseToken and ResponseNewToken use.
         */
        @SerializedName("token")
        public String memberToken;

        @SerializedName("tokenExpireDate")
        public String tokenExpireDate;

        @SerializedName("point")
        public int point;

        @SerializedName("badge")
        public int badge;

        @SerializedName("name")
        public String username;

        @SerializedName("lastName")
        public String lastName;

        @SerializedName("email")
        public String email;

        @SerializedName("birthDate")
        public String birthDate;

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("phoneNumber")
        public String phoneNumber;

        /**
         * A primitive int, so it is 0 both when the server sends 0 and when the key is absent.
         */
        @SerializedName("gender")
        public int gender;

        @SerializedName("referenceCode")
        public String referenceCode;

        @SerializedName("pushToken")
        public String pushToken;

        @SerializedName("pushHardwareId")
        public String pushHardwareId;

        @SerializedName("pushUserId")
        public String pushUserId;

        @SerializedName("password")
        public String password;

        @SerializedName("education")
        public String education;

        @SerializedName("work")
        public String work;

        @SerializedName("maritalStatus")
        public String maritalStatus;

    }

}
