// Stand-in for RxDownload3 (zlc.season.rxdownload3.core.Normal): a mission status.
package zlc.season.rxdownload3.core;

public class Normal extends Status {

    public Normal(Status status) {
        super(status);
    }
}
