/*
 * Robolectric tests of the whiteboard returned by RtcEngine.getWhiteboardById. They cover adding
 * and caching a document, page changes reported through the whiteboard callback, switching the
 * current board only for the length of a touch stroke, and pushing the background colour to the
 * attached course page. setUp creates an engine with a do-nothing callback and tearDown destroys
 * it, so each test starts from a fresh singleton. Every test uses its own board id.
 */
package com.welvavia.rtc.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.PanoCoursePageView;
import com.welvavia.rtc.api.RtcEngine;
import com.welvavia.rtc.api.RtcEngineCallback;
import com.welvavia.rtc.api.RtcEngineConfig;
import com.welvavia.rtc.api.RtcWbView;
import com.welvavia.rtc.api.RtcWhiteboard;
import com.welvavia.rtc.api.WBDocContents;
import com.welvavia.rtc.api.WBDocInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RtcWhiteboardImplTest {

    /**
     * Created fresh in setUp; no test in this class joins a channel before using it.
     */
    private RtcEngine engine;

    @Before
    public void setUp() throws Exception {
        RtcEngineConfig config = new RtcEngineConfig();
        config.context = RuntimeEnvironment.getApplication();
        config.appId = "app";
        config.callback = new RtcEngineCallback() {
            @Override
            public void onChannelFailover(Constants.FailoverState failoverState) {
            }

            @Override
            public void onChannelJoinConfirm(Constants.QResult result) {
            }

            @Override
            public void onChannelLeaveIndication(Constants.QResult result) {
            }

            @Override
            public void onUserJoinIndication(long userId, String extra) {
            }

            @Override
            public void onUserLeaveIndication(long userId, Constants.UserLeaveReason reason) {
            }
        };
        engine = RtcEngine.create(config);
    }

    @After
    public void tearDown() {
        RtcEngine.destroy();
    }

    @Test
    public void addedDocumentIsListedAndItsInfoIsCached() {
        RtcWhiteboard whiteboard = engine.getWhiteboardById("docs");
        WBDocContents doc = new WBDocContents();
        doc.name = "lesson";
        doc.docId = "doc-7";
        // Two page URLs, so the document has two pages once it is switched to.
        doc.urls = Arrays.asList("https://host/p1.png", "https://host/p2.png");

        // thumbUrls is null: the whiteboard passes an empty array instead.
        String fileId = whiteboard.addDoc(doc);
        // The id that addDoc returns is the only handle to the file afterwards: it must appear in
        // enumerateFiles and be accepted by switchDoc.
        assertTrue(whiteboard.enumerateFiles().contains(fileId));
        assertEquals(Constants.QResult.OK, whiteboard.switchDoc(fileId));
        // The page count follows urls: two URLs give two pages.
        assertEquals(2, whiteboard.getTotalNumberOfPages());

        WBDocInfo info = whiteboard.getFileInfo(fileId);
        assertEquals("lesson", info.name);
        assertEquals("doc-7", info.docId);
        // A second call returns the same object, so getFileInfo caches the info per file id rather
        // than building it again.
        assertSame(info, whiteboard.getFileInfo(fileId));
    }

    @Test
    public void pageChangesAreReportedToTheWhiteboardCallback() {
        RtcWhiteboard whiteboard = engine.getWhiteboardById("pages");
        List<String> pages = new ArrayList<>();
        // Makes "pages" the engine's current whiteboard before its callback is set and its pages
        // change.
        engine.switchWhiteboard("pages");
        whiteboard.setCallback(new RtcWhiteboard.Callback() {
            @Override
            public void onPageNumberChanged(int currentPageNumber, int totalNumberOfPages) {
                pages.add(currentPageNumber + "/" + totalNumberOfPages);
            }

            @Override
            public void onContentUpdated() {
            }

            @Override
            public void onRoleTypeChanged(Constants.WBRoleType roleType) {
            }

            @Override
            public void onViewScaleChanged(float scaleFactor) {
            }

            @Override
            public void onMessage(long userId, byte[] message) {
            }

            @Override
            public void onImageStateChanged(String url, Constants.WBImageState state) {
            }
        });

        // Trace: the board starts with one page at index 0. addPage(false) gives 2 pages and
        // reports 1/2, moving to the new page. prevPage goes back and reports 0/2. A second
        // prevPage at index 0 fails with InvalidIndex and reports nothing. removePage(1) leaves
        // one page and reports 0/1.
        assertEquals(Constants.QResult.OK, whiteboard.addPage(false));
        assertEquals(Constants.QResult.OK, whiteboard.prevPage());
        assertEquals(Constants.QResult.InvalidIndex, whiteboard.prevPage());
        assertEquals(Constants.QResult.OK, whiteboard.removePage(1));
        // Drains the main looper before the reports are checked, so callbacks posted there are
        // included.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("1/2", "0/2", "0/1"), pages);
        assertEquals(1, whiteboard.getTotalNumberOfPages());
    }

    @Test
    public void drawingOnABoardSwitchesToItOnlyForTheStroke() {
        RtcWhiteboard whiteboard = engine.getWhiteboardById("board-b");
        // The course page supplies the RtcWbView that receives the touches below.
        PanoCoursePageView page = new PanoCoursePageView(RuntimeEnvironment.getApplication());
        RtcWbView view = page.getAttachRtcWbView();
        assertEquals(Constants.QResult.OK, whiteboard.open(page));
        // Opening a board on a page does not make it current: the engine stays on "default".
        assertEquals("default", whiteboard.getCurrentWhiteboardId());

        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN at (10, 10) makes board-b current for the stroke. The matching ACTION_UP
        // returns to "default". Both events use the same timestamp.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("board-b", whiteboard.getCurrentWhiteboardId());
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("default", whiteboard.getCurrentWhiteboardId());

        // The None tool lets touches through to the views beneath the board.
        whiteboard.setToolType(Constants.WBToolType.None);
        // With the None tool, onTouchEvent returns false and the current board does not change.
        assertFalse(view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertEquals("default", whiteboard.getCurrentWhiteboardId());
    }

    @Test
    public void backgroundColourIsPushedToTheCoursePage() {
        RtcWhiteboard whiteboard = engine.getWhiteboardById("colour");
        PanoCoursePageView page = new PanoCoursePageView(RuntimeEnvironment.getApplication());
        whiteboard.open(page);

        assertEquals(Constants.QResult.OK, whiteboard.setBackgroundColor(0xFF3366CC));
        // The page background must be a ColorDrawable holding exactly this value, or the cast
        // throws.
        assertEquals(0xFF3366CC, ((ColorDrawable) page.getBackground()).getColor());
    }
}
