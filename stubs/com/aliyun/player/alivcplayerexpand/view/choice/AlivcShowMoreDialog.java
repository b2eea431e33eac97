// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.view.choice.AlivcShowMoreDialog (a source module, not
// published): a plain dialog holding one of the player's option panels.
package com.aliyun.player.alivcplayerexpand.view.choice;

import android.app.Dialog;
import android.content.Context;

public class AlivcShowMoreDialog extends Dialog {
    /** Which panel the dialog is for (0 options, 1 list, 2 course file); it does not change the look. */
    private final int mType;

    public AlivcShowMoreDialog(Context context) {
        this(context, 0);
    }

    public AlivcShowMoreDialog(Context context, int type) {
        super(context);
        mType = type;
    }
}
