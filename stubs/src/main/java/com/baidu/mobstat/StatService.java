// Stand-in for Baidu mobstat (com.baidu.mobstat): no analytics service is here, so nothing is sent.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void start(Context context) {
    }
}
