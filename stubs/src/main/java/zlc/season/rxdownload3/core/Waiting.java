// Stand-in for RxDownload3 (zlc.season.rxdownload3.core.Waiting): a mission status.
package zlc.season.rxdownload3.core;

public class Waiting extends Status {

    public Waiting(Status status) {
        super(status);
    }
}
