/*
 * Collects a delivery address in a shared AddressCommitBean and sends it as a new or an updated
 * address. init picks the mode from the "data" extra: when it parses to an address, the views are
 * filled and the id and area are copied into the bean. The watch methods copy each edited text
 * into the bean, and selectArea sets the three area parts from one typed line. commit checks the
 * bean field by field, then sends an add or an update depending on whether an id is present.
 */
package com.draveno.shop.view.actvity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ToastUtil;
import com.draveno.shop.R;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressCommitBean;
import com.draveno.shop.bean.AddressInfoBean;

import io.reactivex.Observable;

/**
 * Creates an address, or edits the one passed by forward: name, phone, area (province city
 * district) and street; the save button in the title bar commits.
 */
public class CreateAddressActivity extends BaseActivity {
    /**
     * init uses these views directly, so they must be bound before it runs.
     */
    TextView mTvRightTitle;
    EditText mTvName;
    EditText mTvPhone;
    TextView mTvArea;
    LinearLayout mBtnSelectArea;
    EditText mTvDetailAddress;

    /**
     * The single source of what commit sends; the views feed it only through the watch methods,
     * selectArea and init.
     */
    private final AddressCommitBean mCommitBean = new AddressCommitBean();

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_address;
    }

    @Override
    public void init() {
        String data = getIntent().getStringExtra("data");
        // A missing or empty extra means create mode; otherwise the JSON must be what forward
        // wrote.
        AddressInfoBean bean = TextUtils.isEmpty(data) ? null : JSON.parseObject(data, AddressInfoBean.class);
        setTabTitle(bean == null ? "新建地址" : "编辑地址");
        mTvRightTitle.setText("保存");
        if (bean != null) {
            // The id is what later turns commit into an update; the area parts are copied because
            // no watcher feeds them.
            mCommitBean.setId(bean.getId());
            mCommitBean.setProvince(bean.getProvince());
            mCommitBean.setCity(bean.getCity());
            mCommitBean.setArea(bean.getArea());
            // Name, phone and street reach the bean only through the watch methods, not here.
            mTvName.setText(bean.getName());
            mTvPhone.setText(bean.getPhone());
            mTvDetailAddress.setText(bean.getAddress());
            showArea();
        }
    }

    public void watchNameChange(CharSequence s, int start, int before, int count) {
        // Trimmed, so a field of spaces alone counts as empty in commit.
        mCommitBean.setName(s.toString().trim());
    }

    public void watchPhoneChange(CharSequence s, int start, int before, int count) {
        mCommitBean.setPhone(s.toString().trim());
    }

    public void watchAddressChange(CharSequence s, int start, int before, int count) {
        mCommitBean.setAddress(s.toString().trim());
    }

    /**
     * The area is typed as "province city district", separated by spaces.
     */
    public void selectArea() {
        DialogUitl.showSimpleInputDialog(this, "所在地区（省 市 区）", DialogUitl.INPUT_TYPE_TEXT, 0, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // Splits on runs of whitespace: "A  B C" gives three parts; a blank line gives one
                // empty part and null gives none, and both are rejected below.
                String[] parts = content == null ? new String[0] : content.trim().split("\\s+");
                // Anything but exactly three parts keeps the previous area unchanged.
                if (parts.length != 3) {
                    ToastUtil.show("请按 省 市 区 填写");
                    return;
                }
                mCommitBean.setProvince(parts[0]);
                mCommitBean.setCity(parts[1]);
                mCommitBean.setArea(parts[2]);
                showArea();
            }
        });
    }

    private void showArea() {
        mTvArea.setText(mCommitBean.getProvince() + " " + mCommitBean.getCity() + " " + mCommitBean.getArea());
    }

    public void commit() {
        if (TextUtils.isEmpty(mCommitBean.getName())) {
            ToastUtil.show("请填写收货人");
            return;
        }
        // The phone must be 11 digits starting with 1; outer spaces were trimmed, but any inner
        // space makes it fail.
        if (mCommitBean.getPhone() == null || !mCommitBean.getPhone().matches("1\\d{10}")) {
            ToastUtil.show("请填写正确的手机号");
            return;
        }
        // Only the district is checked, since selectArea always sets all three parts together.
        if (TextUtils.isEmpty(mCommitBean.getArea())) {
            ToastUtil.show("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(mCommitBean.getAddress())) {
            ToastUtil.show("请填写详细地址");
            return;
        }
        // An empty id means create mode, so the same form drives both requests.
        Observable<Boolean> request = TextUtils.isEmpty(mCommitBean.getId())
                ? ShopAPI.addAddress(mCommitBean) : ShopAPI.updateAddress(mCommitBean);
        request.compose(this.<Boolean>bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean result) {
                        // Only a successful answer closes the page with RESULT_OK, which tells the
                        // caller to reload.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Edits an address; the list reloads when this returns RESULT_OK for request 1.
     */
    public static void forward(BaseActivity activity, AddressInfoBean bean) {
        Intent intent = new Intent(activity, CreateAddressActivity.class);
        // The address is sent as a fastjson string, which init parses back.
        intent.putExtra("data", JSON.toJSONString(bean));
        activity.startActivityForResult(intent, 1);
    }
}
