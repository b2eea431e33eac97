package video.pano.rtc.impl.whiteboard;

import com.welvavia.rtc.api.WBDocExtContents;

/**
 * External document contents as handed to the whiteboard engine; same fields as the public type.
 */
public class WBDocExtContentsImpl extends WBDocExtContents {
}
