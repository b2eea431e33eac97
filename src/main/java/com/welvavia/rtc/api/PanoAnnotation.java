package com.welvavia.rtc.api;

/**
 * Annotation control for a whiteboard view. Every mutating call reports its outcome as a
 * Constants.QResult instead of throwing, so callers must check the returned value.
 */
public interface PanoAnnotation {
    /**
     * Both methods have empty default bodies, so an implementer overrides only the events it cares
     * about.
     */
    interface Callback {
        /**
         * Whiteboard role changed callback
         * @param type role type
         */
        default void onAnnoRoleChanged(Constants.WBRoleType type) {
        }

        /**
         * Whiteboard snapshot complete callback
         * @param res whiteboard Result
         * @param path file path
         */
        default void onSnapshotComplete(Constants.QResult res, String path) {
        }
    }

    /**
     * Scaling policy used when the view's aspect ratio differs from the content's. The numeric
     * values are not contiguous (0 and 2), so a value must never be inferred from ordinal().
     */
    enum AnnoScalingMode {
        /**
        *Aspect fit, support fill color with the method of {@link PanoAnnotation#setFillColor(int color)}
        */
        Fit(0),
        /**
         * Fill extra space.
         */
        CropFill(2);

        /**
         * Integer code returned by getValue(). Keep it stable, since it is the value passed across
         * the API rather than the enum position.
         */
        private final int value;
        AnnoScalingMode(int value) {
            this.value = value;
        }

        /**
         * Returns the explicit code, for example 2 for CropFill, not its ordinal of 1.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * Start annotation.
     * @param view whiteboard view.
     * @return Constants.QResult#OK if success. For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult startAnnotation(RtcWbView view);

    /**
     * Stop annotation.
     * @return Constants.QResult#OK if success. For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult stopAnnotation();

    /**
     * Set annotation content as visible or not.
     * @param visible true: visible (default); false: invisible
     * @return Constants.QResult#OK if success.  For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult setVisible(boolean visible);

    /**
     * Set the width to height ratio of whiteboard content; specially when the ratio can't be confirmed.
     * @param width content width
     * @param height content height
     * @return {@code OK} if success.  For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult setAspectSize(int width, int height);

    /**
     * Clear annotation content.
     * @return Constants.QResult#OK if success.  For other values, please refer to {@link Constants.QResult}
     */
    Constants.QResult clearContents();

    /**
     * Clear a specific user's annotation content.
     * @param userId user ID
     * @return Constants.QResult#OK if success.  For other values, please refer to {@link Constants.QResult}
     */
    Constants.QResult clearUserContents(long userId);

    /**
     * Whether to display local user's annotation.
     * @param enable true: displays annotation; false: does not display annotation (default)
     * @return Constants.QResult#OK if success.  For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult enableLocalRender(boolean enable);

    /**
     * Set white board role.
     * @param roleType role type
     * @return Constants.QResult#OK if success.  For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult setRoleType(Constants.WBRoleType roleType);

    /**
     * Set white board tool type.
     * @param toolType is the type of tool, @link{Constants.WBToolType}
     * @return Constants.QResult#OK if success.  For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult setToolType(Constants.WBToolType toolType);

    /**
     * Get tool type.
     * @return The type of tool
     */
    Constants.WBToolType getToolType();

    /**
     * Set tool's color.
     * @param red The range is [0.0, 1.0].
     * @param green is green color value, The range is [0.0, 1.0].
     * @param blue is blue color value, The range is [0.0, 1.0].
     * @param alpha is alpha value, The range is [0.0, 1.0].
     * @return Constants.QResult#OK if success.
     * For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult setColor(float red, float green, float blue, float alpha);

    /**
     * Set tool's color.
     * @param color argb format color
     * @return Constants.QResult#OK if success.
     * For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult setColor(int color);

    /**
     * Set font size
     * @param fontSize default is 16
     * @return Constants.QResult#OK if success.
     * For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult setFontSize(int fontSize);


    /**
     * Set font style
     * @param fontStyle is  style of the visual object, etc bold, italic , underline
     * @return Constants.QResult#OK if success.
     * For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult setFontStyle(Constants.WBFontStyle fontStyle);

    /**
     * Set fill type for inner area
     * @param fillType is the fill type, @link{Constants.WBFillType}
     * @return Constants.QResult#OK if success.
     * For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult setFillType(Constants.WBFillType fillType);

    /**
     * Set line width
     * @param width is the width of the line/frame, default is one.
     * @return Constants.QResult#OK if success.
     * For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult setLineWidth(int width);

    /**
     * Set fill color
     * @param color is ARGB format color.
     * @return Constants.QResult#OK if success.
     * For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult setFillColor(int color);

    /**
     * undo last opertion.
     * @return Constants.QResult#OK if success.
     * For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult undo();

    /**
     * redo last opertion.
     * @return Constants.QResult#OK if success.
     * For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult redo();

    /**
     * Sets callback.
     * @param callback is the event handler. No callback for no param.
     * @return Constants.QResult#OK if success.
     * For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult setCallback(Callback callback);

    /**
     * Snapshot for whiteboard content.
     * @param fileSavePath bitmap file save path
     * @return Constants.QResult#OK if success.
     * For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult snapshot(String fileSavePath);

    /**
     * Set the resolution ratio of the canvas to auto adjust as user resize the view
     * @param scalingMode mode to dipose the resizing
     * @return Constants.QResult#OK if success.
     * For other values, please refer to {@link Constants.QResult}.
     */
    Constants.QResult setScalingMode(AnnoScalingMode scalingMode);

}
