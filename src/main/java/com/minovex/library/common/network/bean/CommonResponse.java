/*
 * Gson-mapped response envelope holding a status object and a generic data payload. Success means
 * the status is present and its code is 0.
 */
package com.minovex.library.common.network.bean;

import com.google.gson.annotations.SerializedName;

public class CommonResponse<T> {

    @SerializedName("status")
    private Status status;

    @SerializedName("data")
    private T data;


    public T getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isSuccess() {
        // A missing "status" in the JSON leaves status null, which counts as failure.
        return status != null && status.getCode() == 0;
    }

    @Override
    public String toString() {
        return "CommonResponse{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }
}
