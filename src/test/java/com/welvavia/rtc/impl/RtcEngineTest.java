/*
 * Robolectric tests of RtcEngine's singleton life cycle and of channel join and leave. A shared
 * callback records join and leave results as strings in events, which the first test checks after
 * draining the main looper. The second test covers create with a missing context or app id, and
 * then destroy. tearDown destroys the singleton after each test, so no engine carries over into
 * the next one.
 */
package com.welvavia.rtc.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcChannelConfig;
import com.welvavia.rtc.api.RtcEngine;
import com.welvavia.rtc.api.RtcEngineCallback;
import com.welvavia.rtc.api.RtcEngineConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RtcEngineTest {

    /**
     * Filled by the callback in the order the engine calls it, for example "join OK" followed by
     * "leave OK".
     */
    private final List<String> events = new ArrayList<>();

    private final RtcEngineCallback callback = new RtcEngineCallback() {
        @Override
        public void onChannelFailover(Constants.FailoverState failoverState) {
        }

        @Override
        public void onChannelJoinConfirm(Constants.QResult result) {
            events.add("join " + result);
        }

        @Override
        public void onChannelLeaveIndication(Constants.QResult result) {
            events.add("leave " + result);
        }

        @Override
        public void onUserJoinIndication(long userId, String extra) {
        }

        @Override
        public void onUserLeaveIndication(long userId, Constants.UserLeaveReason reason) {
        }
    };

    @After
    public void tearDown() {
        RtcEngine.destroy();
    }

    /**
     * Builds a config with the test application context and the recording callback. Tests then
     * change context or appId to drive the failure cases.
     */
    private RtcEngineConfig config(String appId) {
        RtcEngineConfig config = new RtcEngineConfig();
        config.context = RuntimeEnvironment.getApplication();
        config.appId = appId;
        config.callback = callback;
        return config;
    }

    @Test
    public void createdEngineJoinsChannelAndReportsThroughCallback() throws Exception {
        RtcEngine engine = RtcEngine.create(config("app"));
        assertSame(engine, RtcEngine.getInstance());

        RtcChannelConfig channelConfig = new RtcChannelConfig();
        channelConfig.serviceFlags = 3;
        assertEquals(Constants.QResult.OK, engine.joinChannel("token", "room-1", 42, channelConfig));
        // A second join while the first is still in effect is refused with InvalidState rather
        // than joining again, and it adds no "join" entry to events.
        assertEquals(Constants.QResult.InvalidState, engine.joinChannel("token", "room-1", 42, channelConfig));
        assertEquals(Constants.QResult.OK, engine.leaveChannel());
        // events is checked only after the main looper drains, so callbacks posted there are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("join OK", "leave OK"), events);
    }

    @Test
    public void createKeepsInstanceAcrossFailedInitializeAndDestroyDropsIt() throws Exception {
        RtcEngineConfig noContext = config("app");
        noContext.context = null;
        // With no context, create returns null.
        assertNull(RtcEngine.create(noContext));

        // A failed initialize returns null but the instance stays, and the next create reuses it.
        assertNull(RtcEngine.create(config("")));
        // getInstance succeeds here, which shows that the failed create left an instance behind.
        RtcEngine first = RtcEngine.getInstance();
        // Getting the same object as from the failed call shows that create reuses the instance
        // instead of building a new engine.
        assertSame(first, RtcEngine.create(config("app")));

        RtcEngine.destroy();
        // After destroy, getInstance throws IllegalStateException rather than returning null.
        // fail() catches the case where it returns normally.
        try {
            RtcEngine.getInstance();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
