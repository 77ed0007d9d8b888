/*
 * Checks that ADFilterUtils.checkDomain passes only http(s) URLs whose host is the first entry of
 * R.array.domain, a subdomain of it, or the host of Constants.BASE_URL.
 */
package zity.net.basecommonmodule;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zity.net.basecommonmodule.utils.ADFilterUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ADFilterUtilsTest {

    @Test
    public void onlyWhitelistedHostsAndTheirSubdomainsPass() {
        Context context = RuntimeEnvironment.getApplication();
        String listed = context.getResources().getStringArray(R.array.domain)[0];
        // The server address counts as allowed; it is set here so the agreement URL below passes.
        Constants.BASE_URL = "http://127.0.0.2:2533";

        assertTrue(ADFilterUtils.checkDomain(context, "https://" + listed + "/page?a=1"));
        assertTrue(ADFilterUtils.checkDomain(context, "http://m." + listed + "/x"));
        assertTrue(ADFilterUtils.checkDomain(context, "http://127.0.0.2:2533/agreement.html"));
        // The host merely ends with the listed name without a dot before it, so it is not a
        // subdomain and must fail.
        assertFalse(ADFilterUtils.checkDomain(context, "https://not" + listed + "/"));
        assertFalse(ADFilterUtils.checkDomain(context, "https://elsewhere.example/"));
        assertFalse(ADFilterUtils.checkDomain(context, "ftp://" + listed + "/"));
        // A URL with a space is refused even on a listed host.
        assertFalse(ADFilterUtils.checkDomain(context, "https://" + listed + "/a b"));
    }
}
