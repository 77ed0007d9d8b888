// Stand-in for RxDownload3 (zlc.season.rxdownload3.RxDownload, a Kotlin object): one mission per URL,
// downloaded by core.RealMission.
package zlc.season.rxdownload3;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.RealMission;
import zlc.season.rxdownload3.core.Status;

public final class RxDownload {

    public static final RxDownload INSTANCE = new RxDownload();

    private final Map<String, RealMission> missions = new ConcurrentHashMap<>();

    private RxDownload() {
    }

    private RealMission mission(String url) {
        return missions.computeIfAbsent(url, RealMission::new);
    }

    public Flowable<Status> create(String url, boolean autoStart) {
        RealMission mission = mission(url);
        if (autoStart) {
            mission.start();
        }
        return mission.getFlowable();
    }

    public Maybe<Object> stop(String url) {
        return Maybe.fromCallable(() -> {
            RealMission mission = missions.get(url);
            if (mission != null) {
                mission.stop();
            }
            return url;
        });
    }

    public Maybe<Object> delete(String url, boolean deleteFile) {
        return Maybe.fromCallable(() -> {
            RealMission mission = mission(url);
            mission.stop();
            if (deleteFile) {
                mission.getFile().delete();
            }
            // Reports Normal with no progress; RxDownload3 reports a Deleted status after a
            // delete.
            mission.emitStatus(new Normal(new Status(0, 0)));
            return url;
        });
    }

    public Maybe<Object> clear(String url) {
        return Maybe.fromCallable(() -> {
            RealMission mission = missions.remove(url);
            if (mission != null) {
                mission.stop();
            }
            return url;
        });
    }
}
