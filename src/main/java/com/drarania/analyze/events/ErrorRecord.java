/*
 * Records an error as two Strings, a type and a message, in the Bundle that log sends.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class ErrorRecord extends AnalyticsEvent {

    public ErrorRecord() {
        super("error_record", new Bundle());
    }

    //error message
    public ErrorRecord setErrorMsg(String error_msg) {
        this.bundle.putString("error_msg", error_msg);
        return this;
    }

    //error type
    public ErrorRecord setErrorType(String error_type) {
        this.bundle.putString("error_type", error_type);
        return this;
    }
}
