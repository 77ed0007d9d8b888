/*
 * Callback contract reporting download progress, total size, and whether the transfer finished.
 */
package zity.net.basecommonmodule.net.listener;

public interface DownLoadProgressListener {
    void update(long pProgress, long size, boolean done);
}
