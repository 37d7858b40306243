package com.minovex.library.common.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The status part of a server response; code 0 means success.
 */
public class Status {

    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "Status{code=" + code + '}';
    }
}
