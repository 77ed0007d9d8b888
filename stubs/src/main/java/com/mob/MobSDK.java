// Stand-in for MobSDK (com.mob): keeps the user's answer to the privacy policy so a test can
// read it; no Mob service is here.
package com.mob;

public class MobSDK {
    public static Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        // The callback is never called here, unlike MobSDK, which reports the outcome back through
        // it.
        policyGranted = granted;
    }
}
