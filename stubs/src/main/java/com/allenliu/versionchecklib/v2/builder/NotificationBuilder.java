// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib.v2.builder.NotificationBuilder): the
// download progress notification (the ringtone setting is accepted and ignored).
package com.allenliu.versionchecklib.v2.builder;

public class NotificationBuilder {

    int icon;
    String contentTitle;
    String contentText;
    String ticker;

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public NotificationBuilder setRingtone(boolean ringtone) {
        return this;
    }

    public NotificationBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public NotificationBuilder setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public NotificationBuilder setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public NotificationBuilder setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }
}
