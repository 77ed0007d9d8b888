// Stand-in for RxDownload3 (zlc.season.rxdownload3.core.DownloadConfig, a Kotlin object): only the
// default path is used; the other builder settings are accepted and ignored (no database, no
// notification, one plain request per mission).
package zlc.season.rxdownload3.core;

import android.content.Context;

public final class DownloadConfig {

    public static final DownloadConfig INSTANCE = new DownloadConfig();

    volatile String defaultPath;

    private DownloadConfig() {
    }

    public void init(Builder builder) {
        defaultPath = builder.defaultPath;
    }

    public static final class Builder {

        public static final Companion Companion = new Companion();

        private String defaultPath;

        private Builder() {
        }

        public Builder setDefaultPath(String defaultPath) {
            this.defaultPath = defaultPath;
            return this;
        }

        public Builder enableDb(boolean enable) {
            return this;
        }

        public Builder setRangeDownloadSize(long size) {
            return this;
        }

        public Builder setMaxMission(int max) {
            return this;
        }

        public Builder enableNotification(boolean enable) {
            return this;
        }

        public static final class Companion {

            private Companion() {
            }

            public Builder create(Context context) {
                return new Builder();
            }
        }
    }
}
