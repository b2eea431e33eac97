/*
 * Connects ChatInputBoxViewProxy to its layout: the constructor finds each required view by id,
 * casts it, stores it in the proxy's fields, and routes clicks and the editor action to the
 * proxy's methods. The three views with listeners are also kept here so unbind can detach them.
 * unbind clears the fields and listeners once, and a second call throws.
 */
package com.draveno.detail.live.view.proxy.chat;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.DrawableCheckBox;
import com.draveno.detail.R;

public class ChatInputBoxViewProxy_ViewBinding implements Unbinder {
  private ChatInputBoxViewProxy target;

  /**
   * Voice button, kept so unbind can remove its click listener.
   */
  private View view2131427586;

  /**
   * Edit field, kept so unbind can remove both its click and editor-action listeners.
   */
  private View view2131427691;

  /**
   * Face button, kept so unbind can remove its click listener.
   */
  private View view2131427522;

  @UiThread
  public ChatInputBoxViewProxy_ViewBinding(final ChatInputBoxViewProxy target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the given description in its message;
    // castView checks the view's type.
    view = Utils.findRequiredView(source, R.id.btn_voice_record, "field 'mBtnVoice' and method 'checkVoiceRecordPermisson'");
    target.mBtnVoice = Utils.castView(view, R.id.btn_voice_record, "field 'mBtnVoice'", DrawableCheckBox.class);
    view2131427586 = view;
    // A debouncing listener, so a burst of rapid taps triggers the permission check only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVoiceRecordPermisson();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'mEditText', method 'clickInput', and method 'watchSendAction'");
    target.mEditText = Utils.castView(view, R.id.edit, "field 'mEditText'", EditText.class);
    view2131427691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInput();
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.watchSendAction(p0, p1, p2);
      }
    });
    target.mVoiceRecordEdit = Utils.findRequiredViewAsType(source, R.id.btn_voice_record_edit, "field 'mVoiceRecordEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_face, "field 'mBtnFace' and method 'faceClick'");
    target.mBtnFace = Utils.castView(view, R.id.btn_face, "field 'mBtnFace'", DrawableCheckBox.class);
    view2131427522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faceClick();
      }
    });
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'mBtnAdd'", ImageView.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", LinearLayout.class);
    target.mVpSpace = Utils.findRequiredViewAsType(source, R.id.vp_space, "field 'mVpSpace'", ViewGroup.class);
    target.mFaceContainer = Utils.findRequiredViewAsType(source, R.id.face_container, "field 'mFaceContainer'", FrameLayout.class);
    target.mCxQuestioin = Utils.findRequiredViewAsType(source, R.id.cx_questioin, "field 'mCxQuestioin'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInputBoxViewProxy target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field references keeps the proxy from holding views after unbinding.
    target.mBtnVoice = null;
    target.mEditText = null;
    target.mVoiceRecordEdit = null;
    target.mBtnFace = null;
    target.mBtnAdd = null;
    target.mBottom = null;
    target.mVpSpace = null;
    target.mFaceContainer = null;
    target.mCxQuestioin = null;

    // Listeners are removed before each stored view reference is cleared.
    view2131427586.setOnClickListener(null);
    view2131427586 = null;
    view2131427691.setOnClickListener(null);
    ((TextView) view2131427691).setOnEditorActionListener(null);
    view2131427691 = null;
    view2131427522.setOnClickListener(null);
    view2131427522 = null;
  }
}
