/*
 * Tests that addBaseParm adds uid and token from CommonAppConfig, as empty strings before any
 * login and as the stored values after setLoginInfo. It adds them where it is called in the
 * builder chain.
 */
package com.draveno.common.server;

import static org.junit.Assert.assertEquals;

import com.draveno.common.CommonAppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapBuilderTest {

    @Test
    public void addBaseParmAddsSessionUidAndToken() {
        Map<String, Object> guest = MapBuilder.factory().addBaseParm().build();
        assertEquals("", guest.get("uid"));
        assertEquals("", guest.get("token"));

        CommonAppConfig.setLoginInfo("1001", "t0k3n", true);
        Map<String, Object> map = MapBuilder.factory().put("p", 2).addBaseParm().put("fields", "{}").build();
        // Keys come back in call order (p, uid, token, fields), so the built map keeps insertion
        // order.
        assertEquals(Arrays.asList("p", "uid", "token", "fields"), new ArrayList<>(map.keySet()));
        assertEquals(2, map.get("p"));
        assertEquals("1001", map.get("uid"));
        assertEquals("t0k3n", map.get("token"));
    }
}
