/*
 * Subclasses supply a layout and may override the style, cancel rule and window setup.
 * onCreateDialog inflates the layout into a new Dialog and applies them. init() runs later in
 * onActivityCreated, once mRootView is set, so subclasses look up views there through
 * findViewById. A listener set with setDissMissLisnter is told after every dismiss.
 */
package com.draveno.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.draveno.common.R;

/**
 * Base of the app's dialog fragments: the layout of getLayoutId() in a dialog of
 * getDialogStyle(), window set up by setWindowAttributes, then init().
 */
public abstract class AbsDialogFragment extends DialogFragment {
    /**
     * The inflated layout; null until onCreateDialog runs, so findViewById returns null before
     * then.
     */
    protected View mRootView;
    private DissMissLisnter mDissMissLisnter;

    protected abstract int getLayoutId();

    protected int getDialogStyle() {
        return R.style.dialog;
    }

    protected boolean canCancel() {
        return true;
    }

    protected void setWindowAttributes(Window window) {
    }

    /**
     * Called once the dialog's views exist.
     */
    protected void init() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), getDialogStyle());
        // Inflated with no parent, so the root's own layout width and height are not applied;
        // setWindowAttributes is where a subclass sizes the window.
        mRootView = LayoutInflater.from(requireActivity()).inflate(getLayoutId(), null);
        dialog.setContentView(mRootView);
        // One rule drives both back-button cancelling and cancelling by a tap outside the dialog.
        setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        Window window = dialog.getWindow();
        if (window != null) {
            setWindowAttributes(window);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    public void show(FragmentManager manager) {
        // The tag joins the class name and the identity hash, so two instances of one class shown
        // together get different tags.
        show(manager, getClass().getName() + hashCode());
    }

    public void setDissMissLisnter(DissMissLisnter dissMissLisnter) {
        mDissMissLisnter = dissMissLisnter;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDissMissLisnter != null) {
            mDissMissLisnter.close();
        }
    }

    public interface DissMissLisnter {
        void close();
    }
}
