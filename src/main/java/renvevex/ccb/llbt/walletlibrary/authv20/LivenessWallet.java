/*
 * Integer constants for camera facing (0 back, 1 front), four difficulty levels numbered 1 to 4,
 * and four detection actions with distinct codes 0 to 3.
 */
package renvevex.ccb.llbt.walletlibrary.authv20;

public class LivenessWallet {
    public static int CAMERA_FACING_BACK = 0;
    public static int CAMERA_FACING_FRONT = 1;

    public static int  LIVENESS_EASY = 1;
    public static int  LIVENESS_NORMAL = 2;
    public static int  LIVENESS_HARD = 3;

    public static int  LIVENESS_HELL = 4;

    public static int  LIVENESS_MOUTH = 1; //张嘴
    public static int  LIVENESS_HEADNOD = 3;  //点头
    public static int  LIVENESS_HEADYAW = 2;  //摇头
    public static int  LIVENESS_BLINK = 0;
}
