/*
 * Requests a set of Android runtime permissions through RxPermissions and maps the single combined
 * result onto exactly one of the three IRequestPmDo callbacks.
 */
package zity.net.basecommonmodule.net.permission;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

/**
 * 描述:权限管理器，可用于权限申请和授权
 */
public class PermissonManager {

    /**
     * Private constructor keeps the class from being instantiated; use the static method instead.
     */
    private PermissonManager() {
    }

    /**
     * Returns the subscription so the caller can dispose it; the RxPermissions instance is bound
     * to the given activity.
     */
    public static Disposable RequestPermissions(RxAppCompatActivity pActivity, IRequestPmDo pCallBack, String... pPermissionNames) {
        RxPermissions lPermissions = new RxPermissions(pActivity);
        lPermissions.setLogging(false);
        // 请求权限全部结果
        return lPermissions.requestEachCombined(pPermissionNames).subscribe(pPermission -> {
            // Branch order matters: full grant is checked first, then the rationale case, and
            // anything else counts as permanently refused.
            if (pPermission.granted) {
                // 全部同意后调用
                pCallBack.granted();
            } else if (pPermission.shouldShowRequestPermissionRationale) {
                //  只要有一个选择 禁止，会继续进行申请权限
                pCallBack.shouldShowRequestRationale();
            } else {
                // 只要有一个选择不在提示 就会走这个方法
                pCallBack.forbidRequestPm();
            }
        });
    }
}
