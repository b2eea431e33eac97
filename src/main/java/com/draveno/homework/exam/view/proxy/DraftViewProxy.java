/*
 * Shows a drawing-board dialog around a PaletteView, with four buttons that close the dialog, undo
 * a stroke, redo a stroke or wipe the board. ButterKnife fills the fields and routes the clicks,
 * so each handler acts directly on the bound palette.
 */
package com.draveno.homework.exam.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.detail.view.proxy.DialogViewProxy;
import com.draveno.homework.R;
import com.draveno.homework.R2;
import com.draveno.homework.widet.PaletteView;

/**
 * 画板视图
 */

public class DraftViewProxy extends DialogViewProxy {
    @BindView(R2.id.image_close)
    TextView mCloseView;
    @BindView(R2.id.image_revoke)
    TextView mCleanView;
    @BindView(R2.id.image_revert)
    TextView mRevertView;
    @BindView(R2.id.image_clear)
    TextView mRevokeView;
    @BindView(R2.id.draft_view)
    PaletteView mPaletteView;

    public DraftViewProxy() {
    }

    @Override
    protected void initView(ViewGroup root) {
        super.initView(root);
    }

    @OnClick(R2.id.image_close)
    public void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Undo runs only when the palette reports something to undo, so a tap on an empty history does
     * nothing.
     */
    @OnClick(R2.id.image_revoke)
    public void onRevokeClick(View view) {
        if (mPaletteView.canUndo())
            mPaletteView.undo();
    }

    /**
     * Redo is guarded the same way and only replays a stroke that was undone.
     */
    @OnClick(R2.id.image_revert)
    public void onRevertClick(View view) {
        if (mPaletteView.canRedo())
            mPaletteView.redo();
    }

    /**
     * Clearing has no guard and is sent to the palette on every tap.
     */
    @OnClick(R2.id.image_clear)
    public void onCleanClick(View view) {
        mPaletteView.clear();
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_draft_dialog;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return true;
    }
}
