/*
 * Configures app-wide services when the application starts: onCreate initialises the shared
 * utilities, turns off console and file logging, installs a global crash handler and sets the
 * global RxDownload3 configuration, with one mission at a time and no database or notifications.
 * Each step reads getmApplication(), so setmApplication must have been called before onCreate
 * runs. A nested download extension either yields a mission's existing file or resets the mission
 * to a normal status.
 */
package zity.net.basecommonmodule.app;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

import java.io.File;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.crash.CrashHandler;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.Utils;

import zlc.season.rxdownload3.core.DownloadConfig;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.RealMission;
import zlc.season.rxdownload3.extension.Extension;

public class BaseCommonApp extends BaseAppLogic {

    @Override
    public void onCreate() {
        super.onCreate();

        //必须 - 初始化公共utils
        Utils.init(getmApplication());
        //log工具设置
        LogUtils.getConfig()
                .setLogSwitch(false)  // 设置 log 总开关，包括输出到控制台和文件
                .setLog2FileSwitch(false)  // 打印 log 时是否存到文件的开关
                .setDir(Constants.FILE_PATH_TEMP);  // log 文件目录
        //全局奔溃捕捉工具
        CrashHandler.create(getmApplication());

        //文件下载
        DownloadConfig.Builder builder = DownloadConfig.Builder
                .Companion.create(getmApplication())
                .setDefaultPath(Constants.FILE_PATH_DOWNLOAD/*默认下载路径*/)
                .enableDb(false)/*关闭本地记录*/
                .setRangeDownloadSize(4 * 1000 * 1000L)/*设置范围下载（分段下载）的分段大小*/
                .setMaxMission(1)/*设置任务最大个数（并行处理个数）*/
                .enableNotification(false)/*是否可以显示下载通知*/
        ;
        //初始化并做为全局使用的下载配置
        DownloadConfig.INSTANCE.init(builder);
    }


    /**
     * 是否是测试环境
     */
    public static boolean isTestVersion() {
        // setFlavorName must have been called first, because a null flavorName makes this throw a
        // NullPointerException.
        return flavorName.contains("test");
    }

    public static class CustomExtension implements Extension {

        /**
         * Set by init and read by action, so init must run before the Maybe returned by action is
         * subscribed.
         */
        private RealMission mRealMission;

        @Override
        public void init(RealMission realMission) {
            this.mRealMission = realMission;
        }

        @Override
        public Maybe<Object> action() {
            return Maybe.create(new MaybeOnSubscribe<Object>() {
                @Override
                public void subscribe(MaybeEmitter<Object> e) throws Exception {
                    File file = mRealMission.getFile();
                    // If the mission's file already exists on disk, the Maybe succeeds with that
                    // File.
                    if (file != null && file.exists()) {
                        e.onSuccess(file);
                    } else {
                        // Otherwise it re-emits the mission's current status wrapped as Normal and
                        // completes with no value.
                        mRealMission.emitStatus(new Normal(mRealMission.getStatus()));
                        e.onComplete();
                    }
                }
            });
        }
    }

}
