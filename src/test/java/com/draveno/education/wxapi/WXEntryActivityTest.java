/*
 * Feeds WXEntryActivity the intents WeChat would send. Each test writes a WeChat request or
 * response into a Bundle and sends it through the SDK's MMessageActV2 channel, aimed at
 * WXEntryActivity. The activity is then built from the intent that channel started. One test
 * covers a shown-message request, the other a mini-program launch response.
 */
package com.draveno.education.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.draveno.education.LaunchActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat's requests and responses reach the app's WeChat entry screen's handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** the intent WeChat opens the entry screen with, made by WeChat's own message channel */
    private static Intent fromWeChat(Bundle message) {
        Application app = RuntimeEnvironment.getApplication();
        // The token entry is put into every message bundle before sending, whatever the test wrote
        // into it.
        message.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendreq";
        args.launchMode = 1;
        args.bundle = message;
        // send returns false if it refuses the args. The assert stops the test there instead of
        // building the screen from a missing intent.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anAppExtendMessageShowsItsExtInfo() {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        // The extInfo courseid=3001 is expected back as the toast text, and the entry screen
        // should finish after handling it.
        req.message = new WXMediaMessage(new WXAppExtendObject("courseid=3001", (String) null));
        Bundle message = new Bundle();
        req.toBundle(message);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(message)).setup().get();
        assertEquals("courseid=3001", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void theAnswerToAMiniProgramLaunchOpensTheAppAgain() {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // The response carries an empty JSON object as extMsg. The test expects LaunchActivity to
        // be the next activity the entry screen starts.
        resp.extMsg = "{}";
        Bundle message = new Bundle();
        resp.toBundle(message);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(message)).setup().get();
        assertEquals(LaunchActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
