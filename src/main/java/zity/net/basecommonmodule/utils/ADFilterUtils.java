/*
 * Checks whether a web URL's host lies in an allow list made of the domains in a string-array
 * resource plus the host of Constants.BASE_URL.
 */
package zity.net.basecommonmodule.utils;

import android.content.Context;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.R;

public class ADFilterUtils {

    /**
     * Throws so that the class is used only through its static method.
     */
    public ADFilterUtils() {
        throw new UnsupportedOperationException("can not instant");
    }

    /**
     * url must be non-null because startsWith is called on it; non-http(s), unparsable or hostless
     * URLs give false.
     */
    public static Boolean checkDomain(Context context, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            String[] domains = context.getResources().getStringArray(R.array.domain);
            //本地已配置域名
            List<String> domainList = new ArrayList<>(Arrays.asList(domains));
            URI inputUri = null;
            URI baseUri = null;
            try {
                //获取需要打开的url域名
                inputUri = new URI(url);
                //获取基础地址
                baseUri = new URI(Constants.BASE_URL);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (inputUri == null) {
                return false;
            }
            //添加基础url的域名 进白名单
            domainList.add(baseUri.getHost());
            String inputHost = inputUri.getHost();
            if (inputHost == null) {
                return false;
            }

            for (String host : domainList) {
                // With host "example.com", both "example.com" and "a.example.com" match, but
                // "badexample.com" does not, because the leading dot is required.
                if (inputHost.endsWith("." + host) || inputHost.equals(host)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
