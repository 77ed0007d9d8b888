// Stand-in for Tendyron liveness (com.tendyron.liveness): how a face check answers. Code
// "000000" means the face matched; any other code is a failure described by message.
package com.tendyron.liveness.impl;

public interface OnCompareResultListener {
    void onCompareResult(String code, String message);
}
