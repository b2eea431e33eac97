// Stand-in for the whiteboard engine's JNI entry points (video.pano.rtc.impl.whiteboard.WBNative).
// The native engine draws on the view's surface and syncs with the media server; this one keeps
// the whiteboards, their files and pages in memory for each engine handle, draws nothing, sends
// nothing, and reports changes to the registered callback on the main thread. Pages count from 0.
// Results are the codes of Constants.QResult.
package video.pano.rtc.impl.whiteboard;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WBNative {
    private static final int OK = 0;
    private static final int INVALID_ARGS = -3;
    private static final int INVALID_STATE = -4;
    private static final int INVALID_INDEX = -5;
    private static final int NOT_EXIST = -7;
    private static final int NOT_SUPPORTED = -9;
    private static final String DEFAULT_ID = "default";
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_H5 = 2;
    private static final int TYPE_EXT_HTML = 3;
    private static final int TYPE_EXTERNAL = 4;

    private static final Map<Long, Session> sessions = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static class Page {
        String background;
    }

    private static class File {
        final String fileId;
        final String docId;
        final String name;
        final int type;
        final List<Page> pages = new ArrayList<>();
        int current;

        File(String fileId, String docId, String name, int type, int pageCount) {
            this.fileId = fileId;
            this.docId = docId;
            this.name = name;
            this.type = type;
            for (int i = 0; i < pageCount; i++) {
                pages.add(new Page());
            }
        }
    }

    private static class Board {
        RtcWbCallbackImpl callback;
        final Map<String, File> files = new LinkedHashMap<>();
        File current;
        float scale = 1f;
        int toolType;
        int role;
        boolean open;
        int nextFile;

        Board() {
            current = new File(DEFAULT_ID, DEFAULT_ID, DEFAULT_ID, TYPE_NORMAL, 1);
            files.put(current.fileId, current);
        }
    }

    private static class Session {
        String currentId = DEFAULT_ID;
        final Map<String, Board> boards = new HashMap<>();

        Board board() {
            Board board = boards.get(currentId);
            if (board == null) {
                board = new Board();
                boards.put(currentId, board);
            }
            return board;
        }
    }

    private static synchronized Board board(long handle) {
        Session session = sessions.get(handle);
        if (session == null) {
            session = new Session();
            sessions.put(handle, session);
        }
        return session.board();
    }

    private static void post(Board board, Notice notice) {
        RtcWbCallbackImpl callback = board.callback;
        if (callback != null) {
            mainHandler.post(() -> notice.send(callback));
        }
    }

    private interface Notice {
        void send(RtcWbCallbackImpl callback);
    }

    private static int pageChanged(Board board) {
        File file = board.current;
        int page = file.current;
        int total = file.pages.size();
        post(board, cb -> cb.onPageNumberChanged(page, total));
        return OK;
    }

    private static String addFile(Board board, String docId, String name, int type, int pages) {
        String fileId = "file-" + (++board.nextFile);
        File file = new File(fileId, docId == null || docId.isEmpty() ? fileId : docId, name, type,
                Math.max(pages, 1));
        board.files.put(fileId, file);
        return fileId;
    }

    public static synchronized void WBSwitch(long handle, String whiteboardId) {
        if (whiteboardId == null || whiteboardId.isEmpty()) {
            return;
        }
        board(handle);
        sessions.get(handle).currentId = whiteboardId;
    }

    public static synchronized String WBGetCurrentWhiteboardId(long handle) {
        board(handle);
        return sessions.get(handle).currentId;
    }

    public static synchronized int WBSetCallback(long handle, RtcWbCallbackImpl callback) {
        board(handle).callback = callback;
        return OK;
    }

    public static synchronized int WBOpen(long handle, View view) {
        board(handle).open = true;
        return OK;
    }

    public static int WBSurfaceReady(long handle, Surface surface) {
        return OK;
    }

    public static int WBSurfaceDestroyed(long handle) {
        return OK;
    }

    public static int WBUpdateViewSize(long handle, int width, int height) {
        return OK;
    }

    public static synchronized int WBClose(long handle) {
        board(handle).open = false;
        return OK;
    }

    public static synchronized int WBLeave(long handle) {
        board(handle).open = false;
        return OK;
    }

    public static synchronized int WBStop(long handle) {
        board(handle).open = false;
        return OK;
    }

    public static synchronized int WBSetRoleType(long handle, int role) {
        Board board = board(handle);
        board.role = role;
        post(board, cb -> cb.onRoleTypeChanged(role));
        return OK;
    }

    public static synchronized int WBSetCurrentScaleFactor(long handle, float factor) {
        if (factor <= 0) {
            return INVALID_ARGS;
        }
        Board board = board(handle);
        board.scale = factor;
        post(board, cb -> cb.onViewScaleChanged(factor));
        return OK;
    }

    public static synchronized float WBGetCurrentScaleFactor(long handle) {
        return board(handle).scale;
    }

    public static synchronized int WBGetCurrentPageNumber(long handle) {
        return board(handle).current.current;
    }

    public static synchronized int WBGetTotalNumberOfPages(long handle) {
        return board(handle).current.pages.size();
    }

    public static synchronized int WBSetBackgroundImage(long handle, String path, int pageNumber) {
        File file = board(handle).current;
        if (pageNumber < 0 || pageNumber >= file.pages.size()) {
            return INVALID_INDEX;
        }
        file.pages.get(pageNumber).background = path;
        return OK;
    }

    public static synchronized int WBSetToolType(long handle, int type) {
        board(handle).toolType = type;
        return OK;
    }

    public static synchronized int WBGetToolType(long handle) {
        return board(handle).toolType;
    }

    public static int WBSetLineWidth(long handle, int width) {
        return width > 0 ? OK : INVALID_ARGS;
    }

    public static int WBSetFillType(long handle, int type) {
        return OK;
    }

    public static int WBSetFillColor(long handle, float r, float g, float b, float a) {
        return OK;
    }

    public static int WBSetForegroundColor(long handle, float r, float g, float b, float a) {
        return OK;
    }

    public static int WBSetBackgroundColor(long handle, float r, float g, float b, float a) {
        return OK;
    }

    public static int WBSetBackgroundImageScalingMode(long handle, int mode) {
        return OK;
    }

    public static int WBSetFontStyle(long handle, int style) {
        return OK;
    }

    public static int WBSetFontSize(long handle, int size) {
        return size > 0 ? OK : INVALID_ARGS;
    }

    public static int WBAddStamp(long handle, String stampId, String path, boolean resizable) {
        return stampId == null || path == null ? INVALID_ARGS : OK;
    }

    public static int WBSetStamp(long handle, String stampId) {
        return stampId == null ? INVALID_ARGS : OK;
    }

    public static int WBUndo(long handle) {
        return OK;
    }

    public static int WBRedo(long handle) {
        return OK;
    }

    public static synchronized int WBAddPage(long handle, boolean syncToRemote) {
        Board board = board(handle);
        board.current.pages.add(new Page());
        board.current.current = board.current.pages.size() - 1;
        return pageChanged(board);
    }

    public static synchronized int WBInsertPage(long handle, int pageNumber, boolean syncToRemote) {
        Board board = board(handle);
        File file = board.current;
        if (pageNumber < 0 || pageNumber > file.pages.size()) {
            return INVALID_INDEX;
        }
        file.pages.add(pageNumber, new Page());
        file.current = pageNumber;
        return pageChanged(board);
    }

    public static synchronized int WBRemovePage(long handle, int pageNumber, boolean syncToRemote) {
        Board board = board(handle);
        File file = board.current;
        if (pageNumber < 0 || pageNumber >= file.pages.size()) {
            return INVALID_INDEX;
        }
        if (file.pages.size() == 1) {
            return INVALID_STATE;
        }
        file.pages.remove(pageNumber);
        if (file.current >= file.pages.size()) {
            file.current = file.pages.size() - 1;
        }
        return pageChanged(board);
    }

    public static synchronized int WBGotoPage(long handle, int pageNumber) {
        Board board = board(handle);
        File file = board.current;
        if (pageNumber < 0 || pageNumber >= file.pages.size()) {
            return INVALID_INDEX;
        }
        file.current = pageNumber;
        return pageChanged(board);
    }

    public static synchronized int WBPrevPage(long handle) {
        return WBGotoPage(handle, board(handle).current.current - 1);
    }

    public static synchronized int WBNextPage(long handle) {
        return WBGotoPage(handle, board(handle).current.current + 1);
    }

    /** Pages hold no animation steps here, so a step moves a whole page. */
    public static int WBPrevStep(long handle) {
        return WBPrevPage(handle);
    }

    public static int WBNextStep(long handle) {
        return WBNextPage(handle);
    }

    public static int WBAddImage(long handle, String path) {
        return path == null || path.isEmpty() ? INVALID_ARGS : OK;
    }

    public static int WBAddAudio(long handle, String path) {
        return path == null || path.isEmpty() ? INVALID_ARGS : OK;
    }

    public static int WBAddVideo(long handle, String path) {
        return path == null || path.isEmpty() ? INVALID_ARGS : OK;
    }

    /** Appends one page per image to the current file, each with its image as background. */
    public static synchronized String WBAddBackgroundImages(long handle, List<String> paths) {
        Board board = board(handle);
        File file = board.current;
        for (String path : paths) {
            Page page = new Page();
            page.background = path;
            file.pages.add(page);
        }
        String joined = String.join(";", paths);
        post(board, cb -> cb.onAddBackgroundImages(OK, joined));
        pageChanged(board);
        return file.fileId;
    }

    public static synchronized String WBAddH5File(long handle, String path, String indexPathSuffix) {
        Board board = board(handle);
        String fileId = addFile(board, null, path, TYPE_H5, 1);
        post(board, cb -> cb.onAddH5File(OK, path));
        return fileId;
    }

    public static synchronized String WBAddDoc(long handle, WBDocContentsImpl contents) {
        Board board = board(handle);
        String fileId = addFile(board, contents.docId, contents.name, TYPE_NORMAL, contents.urls.length);
        File file = board.files.get(fileId);
        for (int i = 0; i < contents.urls.length; i++) {
            file.pages.get(i).background = contents.urls[i];
        }
        return fileId;
    }

    public static synchronized String WBAddDocWithExtHtml(long handle, WBDocExtHtmlImpl html) {
        return addFile(board(handle), null, html.name, TYPE_EXT_HTML, 1);
    }

    public static synchronized String WBAddDocWithExtContents(long handle, WBDocExtContentsImpl contents) {
        return addFile(board(handle), null, contents.name, TYPE_EXTERNAL, contents.totalPages);
    }

    public static synchronized String WBCreateDocWithImages(long handle, List<String> paths) {
        Board board = board(handle);
        String fileId = addFile(board, null, "", TYPE_NORMAL, paths.size());
        File file = board.files.get(fileId);
        for (int i = 0; i < paths.size(); i++) {
            file.pages.get(i).background = paths.get(i);
        }
        String docId = file.docId;
        post(board, cb -> cb.onCreateDoc(OK, docId));
        return fileId;
    }

    /** Converting a document file needs the media server, which is not here: it fails. */
    public static synchronized String WBCreateDocWithFilePath(long handle, String path) {
        Board board = board(handle);
        post(board, cb -> cb.onCreateDoc(NOT_SUPPORTED, ""));
        return "";
    }

    public static synchronized String WBCreateDocWithConfig(long handle, String path, WBDocConvertConfigImpl config) {
        return WBCreateDocWithFilePath(handle, path);
    }

    public static synchronized int WBDeleteDoc(long handle, String fileId) {
        Board board = board(handle);
        File file = board.files.get(fileId);
        if (file == null) {
            return NOT_EXIST;
        }
        if (DEFAULT_ID.equals(fileId)) {
            return INVALID_ARGS;
        }
        board.files.remove(fileId);
        if (board.current == file) {
            board.current = board.files.get(DEFAULT_ID);
            post(board, cb -> cb.onSwitchDoc(OK, DEFAULT_ID));
            pageChanged(board);
        }
        post(board, cb -> cb.onDeleteDoc(OK, fileId));
        return OK;
    }

    public static synchronized int WBSwitchDoc(long handle, String fileId) {
        Board board = board(handle);
        File file = board.files.get(fileId);
        if (file == null) {
            return NOT_EXIST;
        }
        board.current = file;
        post(board, cb -> cb.onSwitchDoc(OK, fileId));
        return pageChanged(board);
    }

    /** Nothing is drawn, so there are no images to save. */
    public static int WBSaveDocToImages(long handle, String fileId, String destPath) {
        return NOT_SUPPORTED;
    }

    public static synchronized String[] WBEnumFiles(long handle) {
        return board(handle).files.keySet().toArray(new String[0]);
    }

    public static synchronized String WBGetCurrentFileId(long handle) {
        return board(handle).current.fileId;
    }

    public static synchronized void WBGetFileInfo(long handle, String fileId, WBDocInfoImpl info) {
        File file = board(handle).files.get(fileId);
        if (file != null) {
            info.fileID = file.fileId;
            info.name = file.name;
            info.type = file.type;
            info.docId = file.docId;
        }
    }

    public static int WBSendMessageToExternalHtml(long handle, String name, String message) {
        return OK;
    }

    public static int WBClearContents(long handle, boolean retainEraser, int clearType) {
        return OK;
    }

    public static int WBClearUserContents(long handle, long uid, boolean retainEraser, int clearType) {
        return OK;
    }

    public static synchronized int WBClearDocContents(long handle, String fileId, int clearType) {
        return board(handle).files.containsKey(fileId) ? OK : NOT_EXIST;
    }

    /** Nothing is drawn, so there is nothing to snapshot. */
    public static int WBSnapshot(long handle, int mode, String destPath) {
        return NOT_SUPPORTED;
    }

    public static int WBInitVision(long handle, int width, int height, boolean limited) {
        return width > 0 && height > 0 ? OK : INVALID_ARGS;
    }

    public static int WBResetVision(long handle) {
        return OK;
    }

    public static int WBStartShareVision(long handle) {
        return OK;
    }

    public static int WBStopShareVision(long handle) {
        return OK;
    }

    public static int WBStartFollowVision(long handle) {
        return OK;
    }

    public static int WBStopFollowVision(long handle) {
        return OK;
    }

    public static int WBSyncVision(long handle) {
        return OK;
    }

    public static int WBSendMessage(long handle, long uid, byte[] message) {
        return message == null ? INVALID_ARGS : OK;
    }

    public static int WBBroadcastMessage(long handle, byte[] message) {
        return message == null ? INVALID_ARGS : OK;
    }

    public static int WBSetFileCachePath(long handle, String path) {
        return path == null ? INVALID_ARGS : OK;
    }

    public static int WBEnableShowDraws(long handle, boolean enable) {
        return OK;
    }

    public static int WBEnableScaleMove(long handle, boolean enable) {
        return OK;
    }

    public static int WBEnableAutoSelected(long handle, boolean enable) {
        return OK;
    }

    public static int WBEnableCursorPosSync(long handle, boolean enable) {
        return OK;
    }

    public static int WBEnableShowRemoteCursor(long handle, boolean enable) {
        return OK;
    }
}
