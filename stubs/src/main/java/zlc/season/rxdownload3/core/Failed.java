// Stand-in for RxDownload3 (zlc.season.rxdownload3.core.Failed): a mission status.
package zlc.season.rxdownload3.core;

/**
 * Carries no cause here; RxDownload3's Failed also holds the Throwable that ended the mission.
 */
public class Failed extends Status {

    public Failed(Status status) {
        super(status);
    }
}
