/*
 * Wires a CreateAddressActivity to its views. The constructor looks up six required views under
 * the given root and stores them in the activity's fields. It routes clicks on the title to commit
 * and clicks on the area row to selectArea. Text edits in the name, phone and detail fields go to
 * the matching watch methods. It keeps each listened view and its listener, so unbind can detach
 * exactly what was attached and then null the activity's view fields. A second unbind call is
 * refused.
 */
package com.draveno.shop.view.actvity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class CreateAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a repeated unbind is detected.
   */
  private CreateAddressActivity target;

  private View view7f0b04df;

  private View view7f0b04ab;

  /**
   * Kept so unbind can remove this exact watcher instance from the name field, since
   * removeTextChangedListener matches the object that was added.
   */
  private TextWatcher view7f0b04abTextWatcher;

  private View view7f0b04c4;

  private TextWatcher view7f0b04c4TextWatcher;

  private View view7f0b00f8;

  private View view7f0b0484;

  private TextWatcher view7f0b0484TextWatcher;

  @UiThread
  public CreateAddressActivity_ViewBinding(CreateAddressActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAddressActivity_ViewBinding(final CreateAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView then
    // checks the class, so a layout lacking tv_right_title or using another view type stops
    // binding here.
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'mTvRightTitle' and method 'commit'");
    target.mTvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
    view7f0b04df = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run commit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'watchNameChange'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", EditText.class);
    view7f0b04ab = view;
    view7f0b04abTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards; the watch method gets the new text, the start index, the
        // count replaced and the count inserted, unchanged.
        target.watchNameChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b04abTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'watchPhoneChange'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    view7f0b04c4 = view;
    view7f0b04c4TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchPhoneChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b04c4TextWatcher);
    // The area label is only looked up, with no listener, so unbind just clears its field.
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_area, "field 'mBtnSelectArea' and method 'selectArea'");
    target.mBtnSelectArea = Utils.castView(view, R.id.btn_select_area, "field 'mBtnSelectArea'", LinearLayout.class);
    view7f0b00f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Tapping the area row lets the activity pick a region; the result is shown through
        // mTvArea.
        target.selectArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_address, "field 'mTvDetailAddress' and method 'watchAddressChange'");
    target.mTvDetailAddress = Utils.castView(view, R.id.tv_detail_address, "field 'mTvDetailAddress'", EditText.class);
    view7f0b0484 = view;
    view7f0b0484TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchAddressChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b0484TextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAddressActivity target = this.target;
    // Because target was nulled on the first call, a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields first means nothing reaches these views through the activity
    // after unbind.
    target.mTvRightTitle = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvArea = null;
    target.mBtnSelectArea = null;
    target.mTvDetailAddress = null;

    // Each listener is detached before its reference is dropped; the watcher fields are nulled
    // only after removal, because removal needs the same instance.
    view7f0b04df.setOnClickListener(null);
    view7f0b04df = null;
    ((TextView) view7f0b04ab).removeTextChangedListener(view7f0b04abTextWatcher);
    view7f0b04abTextWatcher = null;
    view7f0b04ab = null;
    ((TextView) view7f0b04c4).removeTextChangedListener(view7f0b04c4TextWatcher);
    view7f0b04c4TextWatcher = null;
    view7f0b04c4 = null;
    view7f0b00f8.setOnClickListener(null);
    view7f0b00f8 = null;
    ((TextView) view7f0b0484).removeTextChangedListener(view7f0b0484TextWatcher);
    view7f0b0484TextWatcher = null;
    view7f0b0484 = null;
  }
}
