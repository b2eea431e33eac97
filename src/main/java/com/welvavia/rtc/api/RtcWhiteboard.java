/*
 * Declares the whiteboard API: a nested Callback interface for events pushed back to the caller,
 * plus methods to attach a view, pick drawing tools and colors, move between pages, manage
 * documents and files, message other users and share a vision. Callback methods marked default
 * have empty bodies, so an implementer overrides only the events it needs. Most methods return a
 * Constants.QResult status; getters return their value directly, and the document and H5 methods
 * that add or create content return a String.
 */
package com.welvavia.rtc.api;

import java.util.List;

public interface RtcWhiteboard {

    /**
     * Six methods have no default body and must be implemented: onContentUpdated,
     * onRoleTypeChanged, onViewScaleChanged, onPageNumberChanged, onMessage and
     * onImageStateChanged; every other event is an empty default.
     */
    interface Callback {

        void onContentUpdated();

        default void onStatusSynced() { }

        void onRoleTypeChanged(Constants.WBRoleType roleType);

        void onViewScaleChanged(float scaleFactor);

        /**
         * Reports the current page and the page total together, the same pair that
         * getCurrentPageNumber and getTotalNumberOfPages return.
         */
        void onPageNumberChanged(int currentPageNumber, int totalNumberOfPages);

        /**
         * Delivers a raw byte payload tagged with the sending userId; sendMessage and
         * broadcastMessage take the same byte[] shape for outgoing data.
         */
        void onMessage(long userId, byte[] message);

        default void onUserJoined(long userId, String sessionId) { }

        default void onUserLeft(long userId) { }

        void onImageStateChanged(String url, Constants.WBImageState state);

        default void onVisionShareStarted(long userId) { }
        
        default void onVisionShareStopped(long userId) { }

        /**
         * The callbacks from here on pair a QResult outcome with a document id, filename, response
         * string or progress value.
         */
        default void onSnapshotComplete(Constants.QResult result, String filename) { }

        default void onAddBackgroundImages(Constants.QResult result, String rsp) { }

        default void onDeleteDoc(Constants.QResult result, String docId) { }

        default void onSwitchDoc(Constants.QResult result, String docId) { }

        default void onCreateDoc(Constants.QResult result, String rsp) { }

        default void onAddH5File(Constants.QResult result, String rsp) { }

        default void onSaveDoc(Constants.QResult result, String docId, String filename) { }

        default void onDocThumbnailReady(String docId, List<String> thumbUrls) { }

        default void onDocTranscodeStatus(Constants.QResult result, String docId, int msgType, int convertProgress) { }

        default void onHtmlStateChanged(String docId, String url, Constants.WBHtmlState state) { }

        default void onExternalHtmlMessageReceived(String url, String message) { }
    }

    Constants.QResult setCallback(Callback callback);

    @Deprecated
    Constants.QResult open(RtcWbView renderView);

    Constants.QResult open(PanoCoursePageView coursePageView);

    RtcWbView getAttachedRtcWbView();

    PanoCoursePageView getAttachedCoursePageView();

    Constants.QResult leave();

    Constants.QResult stop();

    Constants.QResult close();

    Constants.QResult setRoleType(Constants.WBRoleType roleType);

    Constants.QResult setCurrentScaleFactor(float scaleFactor);

    float getCurrentScaleFactor();

    Constants.QResult setToolType(Constants.WBToolType toolType);

    Constants.WBToolType getToolType();

    Constants.QResult setForegroundColor(int color);

    /**
     * Each color setter has two overloads: a single packed int, or separate r, g, b and a float
     * components.
     */
    Constants.QResult setForegroundColor(float r, float g, float b, float a);

    Constants.QResult setFillColor(int color);

    Constants.QResult setFillColor(float r, float g, float b, float a);

    Constants.QResult setBackgroundColor(int color);

    Constants.QResult setBackgroundColor(float r, float g, float b, float a);

    Constants.QResult setBackgroundImage(String pathOrUrl);

    /**
     * Same as the single-argument overload but with an explicit timeout given in milliseconds.
     */
    Constants.QResult setBackgroundImage(String pathOrUrl, int timeoutInMs);

    Constants.QResult setBackgroundImageScalingMode(Constants.WBImageScalingMode scalingMode);

    Constants.QResult setStamp(String pathOrUrl);

    Constants.QResult addStamp(WBStamp stamp);

    Constants.QResult setFontSize(int size);

    Constants.QResult setFontStyle(Constants.WBFontStyle style);

    Constants.QResult setLineWidth(int width);

    Constants.QResult setFillType(Constants.WBFillType fillType);

    int getCurrentPageNumber();

    int getTotalNumberOfPages();

    Constants.QResult nextStep();

    Constants.QResult prevStep();

    Constants.QResult nextPage();

    Constants.QResult prevPage();

    Constants.QResult gotoPage(int page);

    Constants.QResult snapshot(Constants.WBSnapshotMode mode, String filename);

    Constants.QResult addPage(boolean hasBackground);

    Constants.QResult insertPage(int pageNumber, boolean hasBackground);

    Constants.QResult removePage(int pageNumber);

    Constants.QResult removePage(int pageNumber, boolean hasBackground);

    Constants.QResult saveDocToImages(String docId, String fmtstr);

    List<String> enumerateFiles();

    WBDocInfo getFileInfo(String fileId);

    String getCurrentFileId();

    Constants.QResult addImageFile(String pathOrUrl);

    Constants.QResult addVideoFile(String pathOrUrl);

    Constants.QResult addAudioFile(String pathOrUrl);

    Constants.QResult clearContents(boolean clearImages, Constants.WBClearType clearType);

    /**
     * Narrows clearing to one user's content, while clearDocContents below narrows it to one
     * document by docId.
     */
    Constants.QResult clearUserContents(long userId, boolean clearImages, Constants.WBClearType clearType);

    Constants.QResult clearDocContents(String docId, Constants.WBClearType clearType);

    Constants.QResult undo();

    Constants.QResult redo();

    Constants.QResult enableAutoSelected(boolean enable);

    Constants.QResult enableScaleMove(boolean enable);

    Constants.QResult enableShowDraws(boolean enable);

    Constants.QResult enableCursorPosSync(boolean enable);

    Constants.QResult enableShowRemoteCursor(boolean enable);

    Constants.QResult enableUIResponse(boolean enable);

    Constants.QResult sendMessage(long userId, byte[] message);

    /**
     * Unlike sendMessage it takes no userId, so the payload has no single addressee.
     */
    Constants.QResult broadcastMessage(byte[] message);

    Constants.QResult setFileCachePath(String dir);

    Constants.QResult initVision(WBVisionConfig visionConfig);

    Constants.QResult resetVision();

    Constants.QResult syncVision();

    Constants.QResult startFollowVision();

    Constants.QResult stopFollowVision();

    Constants.QResult startShareVision();

    Constants.QResult stopShareVision();

    /**
     * These document methods return a String instead of a QResult; callbacks such as
     * onAddBackgroundImages, onCreateDoc and onAddH5File carry a QResult with a string.
     */
    String addBackgroundImages(List<String> urls);

    String createDoc(String pathOrUrl);

    String createDoc(String pathOrUrl, WBDocConvertConfig config);

    String createDoc(List<String> urls);

    String addDoc(WBDocExtHtml html);

    String addDoc(WBDocContents contents);

    String addDoc(WBDocExtContents contents);

    Constants.QResult deleteDoc(String docId);

    Constants.QResult switchDoc(String docId);

    String addH5File(String url, String roomName);

    String getCurrentWhiteboardId();

    Constants.QResult sendMessageToExternalHtml(String url, String message);
}
