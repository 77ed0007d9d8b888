/*
 * Receives a download's outcome: the saved file path, a progress fraction, or a failure message.
 */
package zity.net.basecommonmodule.net.download;

/**
 * filename：IDownLoadStatusListener
 */
public interface IDownLoadStatusListener {
    public void success(String filePath);
    public void progress(float progress);
    public void failed(String msg);
}
