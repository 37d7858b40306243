package com.drarania.analyze.events;

import android.os.Bundle;

public class ImageShow extends AnalyticsEvent {

    public ImageShow() {
        super("image_show", new Bundle());
    }

    //network type or page name, as the caller gives it
    public ImageShow setExtraInfo(String extra_info) {
        this.bundle.putString("extra_info", extra_info);
        return this;
    }

    //image name
    public ImageShow setImageName(String image_name) {
        this.bundle.putString("image_name", image_name);
        return this;
    }

    //how the image was shown
    public ImageShow setImageType(String image_type) {
        this.bundle.putString("image_type", image_type);
        return this;
    }

    //会话 ID
    public ImageShow setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
