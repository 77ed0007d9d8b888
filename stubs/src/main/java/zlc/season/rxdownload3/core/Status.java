// Stand-in for RxDownload3 (zlc.season.rxdownload3.core.Status): progress of a mission.
package zlc.season.rxdownload3.core;

import java.util.Locale;

public class Status {

    final long downloadSize;
    final long totalSize;

    public Status(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public Status(Status status) {
        this(status.downloadSize, status.totalSize);
    }

    /** "45.20%" (always a dot: callers strip the '%' and parse the rest as a float). */
    public String percent() {
        double percent = totalSize > 0 ? downloadSize * 100.0 / totalSize : 0;
        return String.format(Locale.US, "%.2f%%", percent);
    }
}
