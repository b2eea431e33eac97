/*
 * Binds the views of an apply-promoter layout into fields of an ApplyPromoterViewProxy and routes
 * their events to its methods. The constructor finds each view in the source tree and stores it in
 * the target's field and in a private field here. It then attaches a text watcher or a debounced
 * click listener that forwards to the target. unbind reverses this by clearing the target's fields
 * and detaching each listener through those private references, so it depends on what the
 * constructor saved. Construction must happen on the UI thread, and unbind may run only once per
 * binding.
 */
package com.draveno.main.spread.view.proxy;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class ApplyPromoterViewProxy_ViewBinding implements Unbinder {
  /**
   * Receives the views and callbacks. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ApplyPromoterViewProxy target;

  private View view7f0b023a;

  /**
   * The watcher instance is kept because removeTextChangedListener removes only the same object
   * that was added; a new watcher could not detach this one.
   */
  private TextWatcher view7f0b023aTextWatcher;

  private View view7f0b023c;

  private TextWatcher view7f0b023cTextWatcher;

  private View view7f0b024b;

  private TextWatcher view7f0b024bTextWatcher;

  private View view7f0b02ec;

  private View view7f0b02eb;

  private View view7f0b02ed;

  private View view7f0b02e8;

  private View view7f0b02fb;

  private View view7f0b0300;

  private View view7f0b0100;

  @UiThread
  public ApplyPromoterViewProxy_ViewBinding(ApplyPromoterViewProxy target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source tree, putting the description
    // string in its error message. A layout lacking any of these views therefore fails here rather
    // than later with a null field.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'mEtName' and method 'watchNameTextChange'");
    // castView throws if the found view is not an EditText; the plain View reference is kept
    // separately so unbind can detach its listener.
    target.mEtName = Utils.castView(view, R.id.et_name, "field 'mEtName'", EditText.class);
    view7f0b023a = view;
    view7f0b023aTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, with the same arguments (text, start, replaced length,
        // added length); the other two callbacks do nothing.
        target.watchNameTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b023aTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'watchPhoneTextChange'");
    target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view7f0b023c = view;
    view7f0b023cTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchPhoneTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b023cTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_code, "field 'mEtUserCode' and method 'watchCodeTextChange'");
    target.mEtUserCode = Utils.castView(view, R.id.et_user_code, "field 'mEtUserCode'", EditText.class);
    view7f0b024b = view;
    view7f0b024bTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchCodeTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b024bTextWatcher);
    view = Utils.findRequiredView(source, R.id.img_code_before, "field 'mImgCodeBefore' and method 'onViewClicked'");
    target.mImgCodeBefore = Utils.castView(view, R.id.img_code_before, "field 'mImgCodeBefore'", ImageView.class);
    view7f0b02ec = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after an
    // accepted one, so a double tap produces a single doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six image views call the same onViewClicked with the clicked view, so the target has
        // to tell them apart from the view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_code_backgound, "field 'mImgCodeBackgound' and method 'onViewClicked'");
    target.mImgCodeBackgound = Utils.castView(view, R.id.img_code_backgound, "field 'mImgCodeBackgound'", ImageView.class);
    view7f0b02eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_code_hand, "field 'mImgCodeHand' and method 'onViewClicked'");
    target.mImgCodeHand = Utils.castView(view, R.id.img_code_hand, "field 'mImgCodeHand'", ImageView.class);
    view7f0b02ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_business_license, "field 'mImgBusinessLicense' and method 'onViewClicked'");
    target.mImgBusinessLicense = Utils.castView(view, R.id.img_business_license, "field 'mImgBusinessLicense'", ImageView.class);
    view7f0b02e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_licence, "field 'mImgLicence' and method 'onViewClicked'");
    target.mImgLicence = Utils.castView(view, R.id.img_licence, "field 'mImgLicence'", ImageView.class);
    view7f0b02fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_onther_document, "field 'mImgOntherDocument' and method 'onViewClicked'");
    target.mImgOntherDocument = Utils.castView(view, R.id.img_onther_document, "field 'mImgOntherDocument'", ImageView.class);
    view7f0b0300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    view7f0b0100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The commit button calls commit() with no argument, unlike the image views.
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyPromoterViewProxy target = this.target;
    // Checking and clearing target first makes a repeated unbind fail fast with
    // IllegalStateException instead of touching references already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields lets the views be released even if the proxy outlives this
    // layout.
    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtUserCode = null;
    target.mImgCodeBefore = null;
    target.mImgCodeBackgound = null;
    target.mImgCodeHand = null;
    target.mImgBusinessLicense = null;
    target.mImgLicence = null;
    target.mImgOntherDocument = null;
    target.mBtnCommit = null;

    ((TextView) view7f0b023a).removeTextChangedListener(view7f0b023aTextWatcher);
    // Each listener is detached before its reference is dropped; setting a click listener to null
    // removes the debounced listener attached in the constructor.
    view7f0b023aTextWatcher = null;
    view7f0b023a = null;
    ((TextView) view7f0b023c).removeTextChangedListener(view7f0b023cTextWatcher);
    view7f0b023cTextWatcher = null;
    view7f0b023c = null;
    ((TextView) view7f0b024b).removeTextChangedListener(view7f0b024bTextWatcher);
    view7f0b024bTextWatcher = null;
    view7f0b024b = null;
    view7f0b02ec.setOnClickListener(null);
    view7f0b02ec = null;
    view7f0b02eb.setOnClickListener(null);
    view7f0b02eb = null;
    view7f0b02ed.setOnClickListener(null);
    view7f0b02ed = null;
    view7f0b02e8.setOnClickListener(null);
    view7f0b02e8 = null;
    view7f0b02fb.setOnClickListener(null);
    view7f0b02fb = null;
    view7f0b0300.setOnClickListener(null);
    view7f0b0300 = null;
    view7f0b0100.setOnClickListener(null);
    view7f0b0100 = null;
  }
}
