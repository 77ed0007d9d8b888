// Stand-in for Umeng analytics (com.umeng.analytics): no analytics service is here, so page
// visits are not recorded.
package com.umeng.analytics;

public class MobclickAgent {

    /**
     * Both page methods are empty here; Umeng's MobclickAgent records the page's start and end for
     * its statistics.
     */
    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
