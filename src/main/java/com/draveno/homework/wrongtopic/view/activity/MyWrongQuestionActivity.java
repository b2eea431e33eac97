/*
 * Shows a paged list of wrong-question entries filtered by a type picked from a popup, plus a
 * mastered/total counter, and opens a detail screen or starts a new entry from a photo. The
 * refresh view asks loadData for each page, and getData fetches JSON objects and maps each one
 * into a WrongQuestionBean. mWrongQuestionType is shared between the popup's select callback and
 * getData, so a new selection is stored first and then initData is called again. A
 * "change_wrong_question" event refetches both the list and the counter. An image from the camera
 * or the album is handed to CropPhotoActivity as a file path.
 */
package com.draveno.homework.wrongtopic.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.interfaces.ImageResultCallback;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ProcessImageUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.homework.R;
import com.draveno.homework.busniess.HomeWorkHelper;
import com.draveno.homework.wrongtopic.adapter.WrongQuestionAdapter;
import com.draveno.homework.wrongtopic.api.WrongQuestionAPI;
import com.draveno.homework.wrongtopic.bean.WrongQuestionBean;
import com.draveno.homework.wrongtopic.view.pop.SelectWrongTypePopView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyWrongQuestionActivity  extends BaseActivity implements View.OnClickListener , BaseQuickAdapter.OnItemClickListener {

    private TextView mTvWrongQuestionNum;
    private DrawableTextView mBtnSelectClass;
    private RxRefreshView<WrongQuestionBean> mRefreshView;
    private WrongQuestionAdapter mWrongQuestionAdapter;
    /**
     * Index of the selected type, starting at 0; the popup's select callback stores its position
     * here unchanged, and getData sends it as the filter.
     */
    private int mWrongQuestionType = 0;
    /**
     * Created on the first open and reused by later opens.
     */
    private SelectWrongTypePopView mSelectWrongTypePopView;
    /**
     * Set in init; createWrongTopic relies on it already being built.
     */
    private ProcessImageUtil mImageUtil;


    @Override
    public void init() {
        setTabTitle(getString(R.string.wrong_question_book));
        mTvWrongQuestionNum = findViewById(R.id.tv_wrong_question_num);
        mBtnSelectClass = findViewById(R.id.btn_select_class);
        mRefreshView = findViewById(R.id.refreshView);
        mBtnSelectClass.setOnClickListener(this);
        // Starts with no data; rows are filled by the refresh view's loads.
        mWrongQuestionAdapter = new WrongQuestionAdapter(null, this, getViewProxyMannger());
        mRefreshView.setAdapter(mWrongQuestionAdapter);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<WrongQuestionBean>() {
            @Override
            public Observable<List<WrongQuestionBean>> loadData(int i) {
                // Clears HomeWorkHelper before every page request, as onDestroy also does.
                HomeWorkHelper.clear();
                return getData(i);
            }

            @Override
            public void error(Throwable e) {
                // Load errors are only printed; no message is shown to the user here.
                e.printStackTrace();
            }

            @Override
            public void compelete(List<WrongQuestionBean> list) {

            }
        });
        mWrongQuestionAdapter.setOnItemClickListener(this);
        // The first load starts only after the adapter, layout setting and data listener are set.
        mRefreshView.initData();
        findViewById(R.id.btn_create_wrong).setOnClickListener(this);
        // Observed with this activity as lifecycle owner; any post under this key refreshes the
        // list and the counter together.
        LiveEventBus.get("change_wrong_question").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {

                if(mRefreshView != null){
                    mRefreshView.initData();
                }
                getWrongBookInfo();
            }
        });

        // The counter is fetched separately from the list, so each can fail without affecting the
        // other.
        getWrongBookInfo();

        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void onSuccess(File file) {
                // A null result is ignored; otherwise the crop screen receives the file's absolute
                // path.
                if(file != null){
                    CropPhotoActivity.forward(MyWrongQuestionActivity.this, file.getAbsolutePath());
                }
            }

            @Override
            public void beforeCamera() {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Reads mWrongQuestionType at call time, so pages requested after a type change use the new
     * filter. For example, {"type":0,"content":"x"} sets content0 to "x", while
     * {"type":1,"content":{...}} parses the object into a QuestionStemBean for content1. An empty
     * response maps to an empty list.
     */
    private Observable<List<WrongQuestionBean>> getData(int page){
        return WrongQuestionAPI.getHomeworkList(mWrongQuestionType, page)
                .map(new Function<List<JSONObject>, List<WrongQuestionBean>>() {
                    @Override
                    public List<WrongQuestionBean> apply(List<JSONObject> jsonObjects) throws Exception {
                        // Sized to the response, and filled in the same order.
                        List<WrongQuestionBean> rList = new ArrayList<>(jsonObjects.size());
                        for (JSONObject obj : jsonObjects) {
                            WrongQuestionBean wrongQuestionBean = obj.toJavaObject(WrongQuestionBean.class);
                            // Type 0 entries carry content as a plain string, which the self-entry
                            // detail screen later loads as an image.
                            if(wrongQuestionBean.getType() == 0){
                                wrongQuestionBean.setContent0(obj.getString("content"));
                            }else {
                                // Every other type expects an object; if it is absent, content1
                                // stays unset and the entry is still added.
                                JSONObject content = obj.getJSONObject("content");
                                if (content != null) {
                                    wrongQuestionBean.setContent1(content.toJavaObject(QuestionStemBean.class));
                                }
                            }
                            rList.add(wrongQuestionBean);
                        }
                        return rList;
                    }
                })
                .compose(bindToLifecycle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wrong_question;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Views are found with findViewById in init, so binding is switched off.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_select_class) {
            openSelectWrongTypeQuestion(v);
        } else if (id == R.id.btn_create_wrong) {
            createWrongTopic();
        }
    }

    private void createWrongTopic() {
        // The callback's tag is the string resource of the chosen item; anything other than camera
        // goes to the album.
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.camera) {
                    mImageUtil.getImageByCamera(false);
                } else {
                    mImageUtil.getImageByAlumb(false);
                }
            }
        });
    }

    /**
     * Shows mastered over total, such as ok 3 and total 10 giving "3/10"; getIntValue yields 0 for
     * a missing key, so "0/0" is shown then.
     */
    private void getWrongBookInfo(){
        WrongQuestionAPI.getWrongBookInfo()
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        int total = jsonObject.getIntValue("total");
                        int ok = jsonObject.getIntValue("ok");
                        mTvWrongQuestionNum.setText(ok+"/"+total);
                    }
                });
    }

    /**
     * 打开选择错题类型弹窗
     */
    private void openSelectWrongTypeQuestion(View v){
        // A second tap while the popup is showing does nothing, so popups do not stack.
        if(mSelectWrongTypePopView != null && mSelectWrongTypePopView.isShow()){
            return;
        }
        if (mSelectWrongTypePopView == null) {
            mSelectWrongTypePopView = new SelectWrongTypePopView(this);
        }
        // Reset on every open; the selected title replaces the button text before the list is
        // requested again.
        mSelectWrongTypePopView.setSelectListner(new SelectWrongTypePopView.SelectListner() {
            @Override
            public void select(String title, int position) {
                mBtnSelectClass.setText(title);
                mWrongQuestionType = position;
                if(mRefreshView != null){
                    mRefreshView.initData();
                }
            }
        });
        // The arrow points up while the popup is open, and onDismiss puts the downward one back.
        mBtnSelectClass.setRightDrawable(ResourceUtil.getDrawable(R.drawable.icon_wrong_up, true));
        new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        mBtnSelectClass.setRightDrawable(ResourceUtil.getDrawable(R.drawable.icon_wrong_down, true));
                    }

                    @Override
                    public boolean onBackPressed() {
                        // Returning false leaves back-press handling to the popup itself.
                        return false;
                    }
                })
                .atView(v)
                .asCustom(mSelectWrongTypePopView)
                .show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Type 1 opens the normal detail and type 0 opens the self detail; any other type does
        // nothing.
        WrongQuestionBean item = ((WrongQuestionAdapter)adapter).getItem(position);
        int type = item.getType();
        if(type == 1){
            NormalWrongDeatailActivity.forward(this, item.getId());
        }else if(type == 0){
            SelfWrongQuestionDetailActivity.forward(this, item.getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears HomeWorkHelper again when the screen goes away.
        HomeWorkHelper.clear();
    }
}
