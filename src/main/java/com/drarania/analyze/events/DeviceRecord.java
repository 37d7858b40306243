/*
 * Records one device detail as two Strings: what was recorded and its value. The event is sent
 * only when log is called.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class DeviceRecord extends AnalyticsEvent {

    public DeviceRecord() {
        super("device_record", new Bundle());
    }

    //value recorded
    public DeviceRecord setDetail(String detail) {
        this.bundle.putString("detail", detail);
        return this;
    }

    //what was recorded
    public DeviceRecord setDeviceType(String device_type) {
        this.bundle.putString("device_type", device_type);
        return this;
    }
}
