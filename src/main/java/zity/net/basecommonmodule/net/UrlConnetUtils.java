/*
 * Builds query-string URLs. connetUrlParams appends encoded values while keeping any fragment at
 * the end. connetUserIdUrl resolves a path against Constants.BASE_URL and adds the stored userId
 * through connetUrlParams.
 */
package zity.net.basecommonmodule.net;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.SPUtils;

public class UrlConnetUtils {

    /**
     * Appends the params to the query ('?' first, then '&'), before any '#' part. A relative url
     * stays relative.
     */
    public static String connetUrlParams(String url, Map<String, String> params) {
        int hash = url.indexOf('#');
        StringBuilder builder = new StringBuilder(hash < 0 ? url : url.substring(0, hash));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The builder is re-checked for each pair, so '&' follows the first one. For example
            // "a?x=1#f" with {y: "b c"} gives "a?x=1&y=b%20c#f". Keys are appended unencoded.
            builder.append(builder.indexOf("?") < 0 ? '?' : '&')
                    .append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
        }
        return builder.append(hash < 0 ? "" : url.substring(hash)).toString();
    }

    /**
     * The address a web screen loads: a relative url is put under Constants.BASE_URL ("" gives the
     * main page), and the stored userId (-1 when logged out) is added unless the url has one.
     */
    public static String connetUserIdUrl(String url) {
        String absolute = url.startsWith("http://") || url.startsWith("https://") ? url
                : Constants.BASE_URL + (url.startsWith("/") ? "" : "/") + url;
        // A userId already in the query wins, so a second one is never appended.
        if (Uri.parse(absolute).getQueryParameter("userId") != null) {
            return absolute;
        }
        return connetUrlParams(absolute, Collections.singletonMap("userId",
                String.valueOf(SPUtils.getInstance().getInt("userId"))));
    }
}
