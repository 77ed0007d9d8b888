// Stand-in for RxDownload3 (zlc.season.rxdownload3.core.Succeed): a mission status.
package zlc.season.rxdownload3.core;

public class Succeed extends Status {

    public Succeed(Status status) {
        super(status);
    }
}
