/*
 * Response with only ResCode and ResMessage. Gson ignores keys that have no field, so any ResData
 * in the reply is dropped.
 */
package com.valrotec.entity.response;

import com.google.gson.annotations.SerializedName;

public class ResponseCommen {

    @SerializedName("ResCode")
    public int responseCode;

    @SerializedName("ResMessage")
    public String responseMessage;

}
