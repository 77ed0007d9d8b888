package net.ixlerex.zhsc.activity.facedetect;

/**
 * The same capture for a web page's request: WebShowView2Activity hands the "face" extra to the
 * page's JavaScript handler.
 */
public class FacedetectJSResultActivity extends FacedetectResultActivity {
}
