// Stand-in for RxDownload3 (zlc.season.rxdownload3.core.Downloading): a mission status.
package zlc.season.rxdownload3.core;

public class Downloading extends Status {

    public Downloading(Status status) {
        super(status);
    }
}
