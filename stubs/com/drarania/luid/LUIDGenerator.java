// Stands in for the maker's LUID service: the id is made on the device from the package name and the UUID, the same for the same pair, and handed to the callback on a background thread.
package com.drarania.luid;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class LUIDGenerator {
    public interface ICallback {
        void onLUIDGenerated(String luid);
    }

    private final String packageName;
    private final String uuid;

    private LUIDGenerator(Builder builder) {
        packageName = builder.packageName;
        uuid = builder.uuid;
    }

    public void asynGenerator(final ICallback callback) {
        final String source = packageName + ":" + uuid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onLUIDGenerated(UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString());
            }
        }, "LUIDGenerator").start();
    }

    public static class Builder {
        private Context context;
        private boolean debug;
        private String packageName;
        private long versionCode;
        private String versionName;
        private String uuid;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setVersionCode(long versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public LUIDGenerator build() {
            return new LUIDGenerator(this);
        }
    }
}
