/*
 * Checks that HttpUtil.post reaches StandInServer over the mobile network that TestHost reports.
 * The server's reply body must come back as is, and the form fields must arrive as the server
 * records them.
 */
package com.talvanex.ttyh.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talvanex.ttyh.TestHost;
import com.talvanex.ttyh.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    @Test
    public void postReachesStandInThroughMobileProxy() throws Exception {
        Context context = TestHost.start();
        List params = new ArrayList();
        params.add(new BasicNameValuePair("account", "u1"));
        params.add(new BasicNameValuePair("called", "02812345678"));
        // authcode is StringUtils.md5 of the account joined to a fixed suffix.
        params.add(new BasicNameValuePair("authcode", StringUtils.md5("u1YOUR_AUTH_SALT")));

        String answer = HttpUtil.post("http://voip.example/voipcall/callback.php", params, context);

        assertEquals("1|回拨成功，请等待来电 02812345678", answer);
        // Index 0 is this test's call, because TestHost.start cleared the list; the recorded host
        // must match the URL's host.
        StandInServer.Request request = StandInServer.requests.get(0);
        assertEquals("voip.example", request.host);
        assertEquals("u1", request.params.get("account"));
    }
}
