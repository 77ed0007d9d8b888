/*
 * Defines the byte-progress callback: bytes read, total count, and whether reading has finished.
 */
package zity.net.basecommonmodule.net.download;

/**
 * filename：IDownLoadProgressListener
 */
public interface IDownLoadProgressListener {
    public void update(long read, long count, boolean done);
}
