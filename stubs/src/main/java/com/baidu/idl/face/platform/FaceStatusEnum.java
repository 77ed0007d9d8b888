// Stand-in for the Baidu face SDK's FaceStatusEnum: how a liveness check ended.
package com.baidu.idl.face.platform;

/**
 * Only two statuses exist in this stub, while the SDK's enum also has many detection and liveness
 * states.
 */
public enum FaceStatusEnum {
    OK,
    Error_Timeout
}
