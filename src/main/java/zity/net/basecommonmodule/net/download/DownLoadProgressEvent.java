/*
 * Carries one progress sample: the bytes read so far and the total length, posted on RxBus4.
 */
package zity.net.basecommonmodule.net.download;

/**
 * filename：DownLoadProgressEvent
 */
public class DownLoadProgressEvent {
    public DownLoadProgressEvent(long pTotalCount, long pRead) {
        this.totalCount = pTotalCount;
        this.read = pRead;
    }

    public long totalCount;
    public long read;
}
