// Stand-in for RxDownload3 (zlc.season.rxdownload3.core.RealMission): downloads one URL with a plain
// HttpURLConnection on an io thread to <defaultPath>/<last URL segment>, emitting
// Normal -> Waiting -> Downloading... -> Succeed or Failed (Suspend when stopped).
package zlc.season.rxdownload3.core;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.ReplayProcessor;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RealMission {

    private final String url;
    private final FlowableProcessor<Status> processor = ReplayProcessor.<Status>create().toSerialized();
    private volatile Status status = new Normal(new Status(0, 0));
    private volatile Object run;

    public RealMission(String url) {
        this.url = url;
        processor.onNext(status);
    }

    public Flowable<Status> getFlowable() {
        return processor;
    }

    public File getFile() {
        return new File(DownloadConfig.INSTANCE.defaultPath, url.substring(url.lastIndexOf('/') + 1));
    }

    public Status getStatus() {
        return status;
    }

    public void emitStatus(Status status) {
        this.status = status;
        processor.onNext(status);
    }

    public synchronized void start() {
        if (run != null) {
            return;
        }
        Object token = new Object();
        run = token;
        emitStatus(new Waiting(status));
        Schedulers.io().scheduleDirect(() -> download(token));
    }

    public synchronized void stop() {
        if (run != null) {
            run = null;
            emitStatus(new Suspend(status));
        }
    }

    private void download(Object token) {
        File file = getFile();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            long emitted = 0;
            emitStatus(new Downloading(new Status(0, total)));
            file.getParentFile().mkdirs();
            // Every start downloads from the first byte and overwrites the file, while RxDownload3
            // can resume a partial file with range requests.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (run != token) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (done - emitted >= Math.max(total / 100, 64 * 1024)) {
                        emitted = done;
                        emitStatus(new Downloading(new Status(done, total)));
                    }
                }
            }
            finish(token, new Succeed(new Status(done, done)));
        } catch (Exception e) {
            finish(token, new Failed(status));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private synchronized void finish(Object token, Status last) {
        if (run == token) {
            run = null;
            emitStatus(last);
        }
    }
}
