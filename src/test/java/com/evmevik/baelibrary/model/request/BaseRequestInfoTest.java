/*
 * Checks how a request turns into a query string. toPrames must list the fields with Sign last.
 * getProperty2 must give a JSON of the same fields without data, r and Sign. getData must decrypt
 * through EncryptUtil.decryptDES back to that JSON. The second test shows addFilter dropping a
 * field.
 */
package com.evmevik.baelibrary.model.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.evmevik.baelibrary.utils.EncryptUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the name before the first '=' in each &-separated pair; a pair without '=' would
     * throw.
     */
    private static List<String> keys(String params) {
        List<String> keys = new ArrayList<>();
        for (String pair : params.split("&")) {
            keys.add(pair.substring(0, pair.indexOf('=')));
        }
        return keys;
    }

    @Test
    public void fieldsAreSortedAndTheEncryptedJsonLeavesOutDataRAndSign() throws Exception {
        GamesRequest request = new GamesRequest();
        String params = request.toPrames(app);

        // All names except Sign are in alphabetical order, and Sign comes last.
        assertEquals(Arrays.asList("appid", "appversion", "appversioncode", "channelname", "data", "imei", "r", "Sign"),
                keys(params));
        // Sign's value is the one getSign returns, so the signature is computed before the string
        // is built.
        assertEquals("Sign=" + request.getSign(), params.substring(params.lastIndexOf('&') + 1));

        String json = request.getProperty2();
        List<String> jsonKeys = new ArrayList<>();
        for (Iterator<String> it = new JSONObject(json).keys(); it.hasNext(); ) {
            jsonKeys.add(it.next());
        }
        assertEquals(Arrays.asList("appid", "appversion", "appversioncode", "channelname", "imei"), jsonKeys);
        assertEquals("default", new JSONObject(json).getString("channelname"));
        assertEquals(json, EncryptUtil.decryptDES(request.getData(), app));
    }

    @Test
    public void filteredFieldsAreLeftOut() throws Exception {
        GamesRequest request = new GamesRequest();
        // The filter is given as "IMEI" yet removes the "imei" key.
        request.addFilter("IMEI");
        assertFalse(keys(request.toPrames(app)).contains("imei"));
    }
}
