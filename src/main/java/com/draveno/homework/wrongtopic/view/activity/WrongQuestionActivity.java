/*
 * Shows the user's wrong-question book in two tabs, id "0" and id "1", through a pager adapter,
 * and lets the user pick questions in a three-level tree to export them as a PDF or to delete
 * them. Both header buttons open one selection mode; isDelete alone decides what the shared bottom
 * confirm button does. Each pick updates per-node select counts, a running selectCount checked
 * against FREE_COUNT for non-VIP users, and mIdList of leaf ids that is joined into a comma string
 * for the server. Export runs in two phases: a request returns a token, then a Handler polls the
 * download endpoint with that token until an http URL arrives, and CacheManager saves the file.
 * Outside selection mode, a tap opens the question screen for the tapped node.
 */
package com.draveno.homework.wrongtopic.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DateFormatUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.homework.R;
import com.draveno.homework.R2;
import com.draveno.homework.download.CacheActivity;
import com.draveno.homework.download.CacheManager;
import com.draveno.homework.exam.adapter.ExamTitleAdapter;
import com.draveno.homework.exam.adapter.ResultExpandableItemAdapter;
import com.draveno.homework.exam.adapter.WrongQuestionViewPagerAdapter;
import com.draveno.homework.exam.bean.ExamTitleBean;
import com.draveno.homework.exam.bean.ExamTreeOneBean;
import com.draveno.homework.exam.bean.ExamTreeThreeBean;
import com.draveno.homework.exam.bean.ExamTreeTwoBean;
import com.draveno.homework.exam.view.activity.WrongBookQuestionActivity;
import com.draveno.homework.wrongtopic.api.WrongQuestionAPI;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the tree adapter's item-click listener, so every tap on a node at any of the three
 * levels comes back to onItemClick here.
 */
public class WrongQuestionActivity extends BaseActivity implements ResultExpandableItemAdapter.onItemClickListener {

    /**
     * Upper bound on selectCount for users whose getVip() is 0; any step that would go past it
     * opens the VIP dialog and changes nothing.
     */
    private static final int FREE_COUNT = 5;
    @BindView(R2.id.titleView)
    TextView mTitleView;
    @BindView(R2.id.back)
    ImageView mBackView;
    @BindView(R2.id.right)
    TextView mRightView;
    @BindView(R2.id.delete)
    TextView mDeleteView;
    @BindView(R2.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;
    @BindView(R2.id.all)
    TextView mSelectAllView;
    //只看最近一周
    private boolean isSelectWeek = false;
    /**
     * True when selection mode was opened from the delete button and false when it was opened from
     * the export button; onExportClick reads it to choose between deleting and downloading.
     */
    private boolean isDelete = false;
    /**
     * Running total of the num values of picked nodes, raised and lowered by onItemClick and set
     * to 0 or mTotalCount by onSelectAllClick; it is what FREE_COUNT is compared against.
     */
    public int selectCount = 0;
    /**
     * Copied from the adapter's total count on each select-all tap and used to tell whether
     * everything is already selected.
     */
    public int mTotalCount = 0;
    private WrongQuestionViewPagerAdapter mAdapter;
    /**
     * Ids sent to the server, kept free of duplicates by a contains check before each add; only
     * the deepest node on a path is added, i.e. a level-three node, or a level-two or level-one
     * node that has no children.
     */
    private List<String> mIdList = new ArrayList<>();
    private List<ExamTitleBean> titleBeanList = new ArrayList<>();
    /**
     * Mirrors the adapter's show-select flag for the current tab at the time of the last header
     * tap or delete; onItemClick uses it to choose between toggling a pick and opening a question.
     */
    private boolean isSelect = false;
    @BindView(R2.id.export)
    TextView mExportView;
    /**
     * Token returned by the generation request and read by getDownLoad on each poll; it is
     * replaced on every new export.
     */
    private String mToken;
    /**
     * One loading dialog spans both export phases: its text changes from the generating message to
     * the downloading message, and it is dismissed on failure or when the file download reports
     * back.
     */
    private Dialog loadingDialog;
    private AlertDialog cacheDialog;
    /**
     * Every message, whatever its what value, runs getDownLoad; senders use what 0 and remove any
     * pending 0 first, so at most one poll is queued at a time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            getDownLoad();
        }
    };
    /**
     * Lets the first onResume pass without a refresh, since init has just built the adapter; later
     * resumes reload the current tab.
     */
    private boolean isFirst = true;

    @Override
    public void init() {
        // The tab order here fixes the ids that getCurrentId returns: page 0 maps to "0" and page
        // 1 maps to "1". These ids are passed to every adapter call and API request.
        ExamTitleBean examTitleBean1 = new ExamTitleBean();
        examTitleBean1.setTitle("刷题");
        examTitleBean1.setId("0");
        ExamTitleBean examTitleBean2 = new ExamTitleBean();
        examTitleBean2.setTitle("考试");
        examTitleBean2.setId("1");
        titleBeanList.add(examTitleBean1);
        titleBeanList.add(examTitleBean2);
        // The bottom confirm button starts hidden and only appears when a header button turns
        // selection mode on.
        mExportView.setVisibility(View.GONE);
        mBackView.setImageResource(R.mipmap.icon_back);
        mTitleView.setText(R.string.wrong_question_book);
        mTitleView.setTextColor(getResources().getColor(R.color.black));
        mDeleteView.setVisibility(View.VISIBLE);
        mDeleteView.setTextColor(getResources().getColor(R.color.blue));
        mDeleteView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mRightView.setText("导出");
        mRightView.setTextColor(getResources().getColor(R.color.blue));
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // initData needs titleBeanList filled first, because the navigator adapter and the pager
        // adapter are both built from it.
        initData();
        initVipDialog();
        // Runtime permission checks exist from API 23 onward; below that the storage write
        // permission is granted at install time.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            for (String permission : mPermissionList) {
                // At the first permission not yet granted, the whole list is requested under code
                // 101 and the loop stops, so at most one request is made.
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(mPermissionList, 101);
                    break;
                }
            }
        }
    }

    /**
     * Wires the tab indicator and the pager to the same title list, then binds them so that
     * swiping and tab taps stay in step; this activity is set as the adapter's item-click listener
     * here.
     */
    private void initData() {
        //指示器
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new ExamTitleAdapter(titleBeanList, this, mViewPager));
        mMagicIndicator.setNavigator(commonNavigator);
        // The adapter holds one page per title and is keyed by the tab id for every later call,
        // such as getDataList, setShowSelect, notifyData and refreshData.
        mAdapter = new WrongQuestionViewPagerAdapter(this, titleBeanList, getViewProxyMannger());
        mAdapter.setonItemClickListener(this);
        mViewPager.setAdapter(mAdapter);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * 下载详情弹窗
     *
     * @param fileName 文件名
     */
    private void showCacheDialog(String fileName) {
        // Shown only after CacheManager reports success. Confirm opens the cache screen where
        // downloaded files are listed; cancel just closes the dialog.
        new DialogUitl.Builder(this)
                .setTitle("是否查看下载完成的试题？")
                .setCancelable(true)
                .setInput(false)
                .setHint(null)
                .setClickCallback(new DialogUitl.SimpleCallback2() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        CacheActivity.forward(WrongQuestionActivity.this);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                })
                .build()
                .show();
    }

    /**
     * Created once in initVipDialog and reused by dialogShow each time a non-VIP user goes past
     * FREE_COUNT.
     */
    private AlertDialog vipDialog;

    /**
     * 创建会员弹窗
     */
    private void initVipDialog() {
        // The dialog_vip layout must contain the buttons dialog_enter and vip_enter; each listener
        // below dismisses the dialog, and only vip_enter also routes to the VIP screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vip, null);
        builder.setView(view);
        builder.setCancelable(true);
        vipDialog = builder.create();
        Button enterBtn = view.findViewById(R.id.dialog_enter);
        Button vipEnterBtn = view.findViewById(R.id.vip_enter);
        vipEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteUtil.forwardVip();
                vipDialog.dismiss();
            }
        });
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vipDialog.dismiss();
            }
        });
    }

    /**
     * 显示会员弹窗
     */
    private void dialogShow() {
        // Size and background are applied right after show() on each call: 327 by 250.5 dp are
        // converted to pixels, and a ColorDrawable of 0 makes the window background transparent,
        // so the layout's own background is what shows.
        vipDialog.show();
        vipDialog.getWindow().setLayout(DpUtil.dp2px(327), DpUtil.dp2px(250.5f));
        vipDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

    }

    /**
     * 获取当前ID 刷题或者考试
     */
    private String getCurrentId() {
        // Falls back to "0" when the pager is missing, the index is out of range, or the bean is
        // null, so callers always get a non-null tab id from this method unless a bean's own getId
        // returns null.
        String id = "0";
        if (mViewPager != null) {
            int curItem = mViewPager.getCurrentItem();
            // For example, with two titles and getCurrentItem 1, the check 2 > 1 passes and the id
            // "1" is returned.
            if (titleBeanList.size() > curItem) {
                ExamTitleBean examTitleBean = titleBeanList.get(curItem);
                if (examTitleBean != null) {
                    id = examTitleBean.getId();
                }
            }
        }
        return id;
    }

    @OnClick(R2.id.back)
    public void onBackClick() {
        finish();
    }

    /**
     * Toggles selection mode for export on the current tab only; the other tab keeps its own
     * show-select state in the adapter.
     */
    @OnClick(R2.id.right)
    public void onTopRightClick() {
        if (mAdapter != null) {
            // The new mode is the opposite of the adapter's current flag, not of the local
            // isSelect, so a tap after a delete-mode tap on the same tab turns selection off while
            // switching the mode to export.
            isSelect = !mAdapter.isShowSelect(getCurrentId());
            mRightView.setText(isSelect ? "取消" : "导出");
            mDeleteView.setText("删除");
            // The delete label and the confirm text are reset so that both header buttons and the
            // confirm button agree with export mode.
            isDelete = false;
            mExportView.setText("确定导出");
            Log.i("dmc", "onTopRightClick: " + isSelect);
            List<ExamTreeOneBean> curDataList = new ArrayList<>();
            List<ExamTreeOneBean> dataList = mAdapter.getDataList(getCurrentId());
            // With no data on the current tab, the method returns after the labels change, so the
            // adapter flag, the bottom bar and the pager margin stay unchanged.
            if (dataList == null || dataList.size() == 0) {
                return;
            }
            // Every node at all three levels gets the new show-select flag, and each top node is
            // expanded so that its checkboxes are visible.
            for (ExamTreeOneBean oneBean : dataList) {
                oneBean.setShowSelect(isSelect);
                oneBean.setExpend(true);
                if (oneBean.getSubItems() != null && oneBean.getSubItems().size() > 0) {
                    for (ExamTreeTwoBean twoBean : oneBean.getSubItems()) {
                        twoBean.setShowSelect(isSelect);
                        if (twoBean.getSubItems() != null && twoBean.getSubItems().size() > 0) {
                            for (ExamTreeThreeBean subBean : twoBean.getSubItems()) {
                                subBean.setShowSelect(isSelect);
                            }
                        }
                    }
                }
                curDataList.add(oneBean);
            }
            // The adapter flag is set after the beans change and before notifyData, so the redraw
            // shows both the checkboxes and the expanded groups.
            mAdapter.setShowSelect(getCurrentId(), isSelect);
            mAdapter.notifyData(getCurrentId());
            // The pager's bottom margin grows to bottom_height while the select-all and confirm
            // bar is visible, so the list is not drawn under it, and shrinks back to
            // btn_white_padding when the bar hides.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewPager.getLayoutParams();
            if (isSelect) {
                mSelectAllView.setVisibility(View.VISIBLE);
                mExportView.setVisibility(View.VISIBLE);
                layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.bottom_height);
            } else {
                mSelectAllView.setVisibility(View.GONE);
                mExportView.setVisibility(View.GONE);
                layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.btn_white_padding);
            }
            mViewPager.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same flow as onTopRightClick, but it sets isDelete to true and uses the delete labels; the
     * two handlers share the adapter's per-tab flag, so one of them can close a mode that the
     * other opened.
     */
    @OnClick(R2.id.delete)
    public void onTopDeleteClick() {
        if (mAdapter != null) {
            isSelect = !mAdapter.isShowSelect(getCurrentId());
            mDeleteView.setText(isSelect ? "取消" : "删除");
            mRightView.setText("导出");
            mExportView.setText("确定删除");
            // Set before the empty-list return, so even when no list is shown a later confirm tap
            // goes to deleteQuestion.
            isDelete = true;
            List<ExamTreeOneBean> curDataList = new ArrayList<>();
            List<ExamTreeOneBean> dataList = mAdapter.getDataList(getCurrentId());
            if (dataList == null || dataList.size() == 0) {
                return;
            }
            for (ExamTreeOneBean oneBean : dataList) {
                oneBean.setShowSelect(isSelect);
                oneBean.setExpend(true);
                if (oneBean.getSubItems() != null && oneBean.getSubItems().size() > 0) {
                    for (ExamTreeTwoBean twoBean : oneBean.getSubItems()) {
                        twoBean.setShowSelect(isSelect);
                        if (twoBean.getSubItems() != null && twoBean.getSubItems().size() > 0) {
                            for (ExamTreeThreeBean subBean : twoBean.getSubItems()) {
                                subBean.setShowSelect(isSelect);
                            }
                        }
                    }
                }
                curDataList.add(oneBean);
            }
            mAdapter.setShowSelect(getCurrentId(), isSelect);
            mAdapter.notifyData(getCurrentId());
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewPager.getLayoutParams();
            if (isSelect) {
                mSelectAllView.setVisibility(View.VISIBLE);
                mExportView.setVisibility(View.VISIBLE);
                layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.bottom_height);
            } else {
                mSelectAllView.setVisibility(View.GONE);
                mExportView.setVisibility(View.GONE);
                layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.btn_white_padding);
            }
            mViewPager.setLayoutParams(layoutParams);
        }
    }

    @OnClick(R2.id.week)
    public void onWeekSelectClick(View view) {
        // The view's selected state mirrors the flag so the button can show its checked look.
        isSelectWeek = !isSelectWeek;
        view.setSelected(isSelectWeek);
        if (mAdapter != null) {
            // With the filter on, the cutoff is the current Unix time in seconds minus 518400 (60
            // * 60 * 24 * 6). For example, 1000000000 s becomes 999481600; with the filter off,
            // "0" is sent.
            mAdapter.setAddTime(isSelectWeek ? String.valueOf(System.currentTimeMillis() / 1000 - (60 * 60 * 24 * 6)) : "0");
        }
    }

    /**
     * Toggles between selecting every question on the current tab and selecting none, updating
     * counts at all levels and mIdList in a single pass.
     */
    @OnClick(R2.id.all)
    public void onSelectAllClick(View view) {
        if (mAdapter == null) {
            return;
        }
        List<ExamTreeOneBean> curDataList = new ArrayList<>();
        List<ExamTreeOneBean> dataList = mAdapter.getDataList(getCurrentId());
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (mAdapter != null) {
            // The total comes from the adapter rather than from dataList, and it is compared with
            // selectCount to decide which way the toggle goes.
            mTotalCount = mAdapter.getTotalCount();
        }
        // For example, with a total of 8 and a selectCount of 3 the tap selects all, unless the
        // user is not VIP, since 8 > 5 opens the VIP dialog and nothing changes; with selectCount
        // equal to 8, the tap clears everything.
        if (selectCount != mTotalCount) {
            // The limit is checked only when selecting; clearing is never blocked.
            if (mTotalCount > FREE_COUNT && CommonAppConfig.getUserBean().getVip() == 0) {
                dialogShow();
                return;
            }
            selectCount = mTotalCount;
        } else {
            selectCount = 0;
        }
        // After the toggle, a selectCount of 0 means clear and any other value means select all;
        // every level's select count is set to either 0 or its num to match.
        for (ExamTreeOneBean oneBean : dataList) {
            if (selectCount == 0) {
                oneBean.setSelectCount(0);
            } else {
                oneBean.setSelectCount(oneBean.getNum());
            }
            //二级
            if (oneBean.getSubItems() != null && oneBean.getSubItems().size() > 0) {
                for (ExamTreeTwoBean twoBean : oneBean.getSubItems()) {
                    //全选
                    if (selectCount != 0) {
                        // Ids are taken from the deepest level present: level-three ids when a
                        // level-two node has children, otherwise the level-two node's own id.
                        List<ExamTreeThreeBean> threeList = twoBean.getSubItems();
                        if (threeList != null && threeList.size() > 0) {
                            for (ExamTreeThreeBean threeBean : threeList) {
                                //添加ID
                                if (!mIdList.contains(threeBean.getReallyId())) {
                                    mIdList.add(threeBean.getReallyId());
                                }
                                threeBean.setSelectCount(threeBean.getNum());
                            }
                        } else {
                            if (!mIdList.contains(twoBean.getReallyId())) {
                                mIdList.add(twoBean.getReallyId());
                            }
                        }
                        twoBean.setSelectCount(twoBean.getNum());
                    } else {
                        List<ExamTreeThreeBean> threeList = twoBean.getSubItems();
                        if (threeList != null && threeList.size() > 0) {
                            for (ExamTreeThreeBean threeBean : threeList) {
                                //移除ID
                                if (mIdList.contains(threeBean.getReallyId())) {
                                    mIdList.remove(threeBean.getReallyId());
                                }
                                threeBean.setSelectCount(0);
                            }
                        } else {
                            if (mIdList.contains(twoBean.getReallyId())) {
                                mIdList.remove(twoBean.getReallyId());
                            }
                        }
                        twoBean.setSelectCount(0);
                    }
                }
            } else {
                // A top node without children is itself the leaf, so its own id is added or
                // removed.
                if (selectCount == 0) {
                    if (mIdList.contains(oneBean.getReallyId())) {
                        mIdList.remove(oneBean.getReallyId());
                    }
                } else {
                    if (!mIdList.contains(oneBean.getReallyId())) {
                        mIdList.add(oneBean.getReallyId());
                    }
                }
            }
            // Each top node is expanded so the new check states can be seen.
            oneBean.setExpend(true);
            curDataList.add(oneBean);
        }
        // Only the current tab is redrawn, because only its beans were changed.
        mAdapter.notifyData(getCurrentId());
    }

    /**
     * Reloads the current tab when the user comes back to this screen, for example after deleting
     * from the question screen or after viewing cached files.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            if (mAdapter != null) {
                mAdapter.refreshData(getCurrentId());
            }
        }
    }

    @OnClick(R2.id.export)
    public void onExportClick(View view) {
        // One confirm button serves both modes; the header button that last opened selection
        // decides the action through isDelete.
        if (isDelete) {
            deleteQuestion();
        } else {
            getDownLoadUrl();
        }
    }

    /**
     * Phase one of export: sends the picked ids and the week filter, and on success stores the
     * returned token and starts polling through mHandler.
     */
    private void getDownLoadUrl() {
        if (mIdList.size() <= 0) {
            ToastUtil.show("请选择要下载的题目");
            return;
        }
        // Joins the ids with a trailing comma, then trims it: ["12", "7"] becomes "12,7," and then
        // "12,7". Order follows the order of selection.
        String idStr = "";
        for (String id : mIdList) {
            idStr += id + ",";
        }
        if (idStr.endsWith(",")) {
            idStr = idStr.substring(0, idStr.length() - 1);
        }
        // The server receives the ids as a JSON string of the form {"idstr":"12,7"}, not as an
        // array.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idstr", idStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonObjectString = jsonObject.toString();
        // The user is told that generation takes time before the loading dialog opens, because the
        // result arrives through polling.
        ToastUtil.show("错题生成大概需要15-60秒的时间，请耐心等待");
        // Kept in the field so that getDownLoad and the download callback can update and dismiss
        // the same dialog.
        loadingDialog = DialogUitl.loadingDialog(mContext, "生成中");
        loadingDialog.show();
        // The third argument is a timestamp six days back when the week filter is on and "0" when
        // it is off, the same as what onWeekSelectClick passes to setAddTime; keep the two call
        // sites in mind together when touching either.
        WrongQuestionAPI.getWrongBookDownloadInfo(getCurrentId(),
                jsonObjectString,
                isSelectWeek ? String.valueOf(System.currentTimeMillis() / 1000 - (60 * 60 * 24 * 6)) : "0")
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<String>() {
                               @Override
                               public void onNext(String s) {
                                   Log.i("dmc", "onNext: " + s);
                                   // A non-empty body is treated as the token; an empty one ends
                                   // the export with a failure toast.
                                   if (!TextUtils.isEmpty(s)) {
                                       // The text view comes from the common module's loading
                                       // layout; the null check allows for a layout without that
                                       // id.
                                       TextView textView = (TextView) (loadingDialog.findViewById(com.draveno.common.R.id.text));
                                       if (textView != null) {
                                           textView.setText("下载中");
                                       }
                                       // 生成成功以后 使用handler 下载
                                       mToken = s;
                                       // Any pending poll is removed before a new one is queued
                                       // 100 ms later, so two generation replies cannot start two
                                       // polling loops.
                                       if (mHandler.hasMessages(0)) {
                                           mHandler.removeMessages(0);
                                       }
                                       mHandler.sendEmptyMessageDelayed(0, 100);
                                   } else {
                                       // No token means no polling, so the loading dialog must be
                                       // closed here.
                                       loadingDialog.dismiss();
                                       ToastUtil.show("生成文件失败!");
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   // A failed generation request closes the loading dialog; the
                                   // error itself is handled by the default observer.
                                   loadingDialog.dismiss();
                               }
                           }
                );

    }

    /**
     * Sends the picked ids in the same {"idstr": ...} form as export, scoped to the current tab
     * id; on success it leaves selection mode and clears mIdList.
     */
    private void deleteQuestion() {
        // An empty selection is rejected locally with a toast and no request is sent.
        if (mIdList.size() <= 0) {
            ToastUtil.show("请选择要删除的题目");
            return;
        }
        String idStr = "";
        for (String id : mIdList) {
            idStr += id + ",";
        }
        if (idStr.endsWith(",")) {
            idStr = idStr.substring(0, idStr.length() - 1);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idstr", idStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonObjectString = jsonObject.toString();
        // Unlike export, no week cutoff is sent; deletion works only from the ids.
        WrongQuestionAPI.deleteWrongBookQuestion(getCurrentId(),
                jsonObjectString)
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<Data<com.alibaba.fastjson.JSONObject>>() {
                               @Override
                               public void onNext(Data<com.alibaba.fastjson.JSONObject> jsonObjectData) {
                                   // The reload is asked for first, then selection state is reset,
                                   // so that the refreshed list is shown without checkboxes.
                                   mAdapter.refreshData(getCurrentId());
                                   isSelect = false;
                                   mDeleteView.setText("删除");
                                   mAdapter.setShowSelect(getCurrentId(), false);
                                   // Cleared so the deleted ids cannot be sent again by a later
                                   // export or delete.
                                   mIdList.clear();
                                   mSelectAllView.setVisibility(View.GONE);
                                   mExportView.setVisibility(View.GONE);
                                   // The margin is restored to btn_white_padding because the
                                   // bottom bar is hidden again.
                                   ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewPager.getLayoutParams();
                                   layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.btn_white_padding);
                                   mViewPager.setLayoutParams(layoutParams);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                               }
                           }
                );
    }

    /**
     * Phase two of export, run by mHandler: asks for the file URL with the stored token and
     * reschedules itself until a URL arrives or the download is handed to CacheManager.
     */
    private void getDownLoad() {
        // Without a token there is nothing to poll, so the loading dialog is closed at once.
        if (TextUtils.isEmpty(mToken)) {
            ToastUtil.show("下载失败");
            loadingDialog.dismiss();
        } else {
            // Each poll is a new request tied to the activity's lifecycle through bindToLifecycle,
            // so it is not delivered once the activity is destroyed.
            WrongQuestionAPI.getWrongBookDownload(mToken)
                    .compose(bindToLifecycle())
                    .subscribe(new DefaultObserver<String>() {
                                   @Override
                                   public void onNext(String url) {
                                       Log.i("dmc", "onNext: " + url);
                                       // Only a value starting with "http" counts as ready; any
                                       // other value, including an empty one, means the file is
                                       // still being generated.
                                       if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                                           // The name uses the current time from DateFormatUtil
                                           // plus ".pdf", so that repeated exports produce
                                           // different names.
                                           String fileName = "错题下载" + DateFormatUtil.getCurTime()+".pdf";
                                           // The loading dialog stays open during the file
                                           // transfer and is closed in the callback, on success or
                                           // failure.
                                           CacheManager.getInstance().downloadFile(WrongQuestionActivity.this,
                                                   fileName,
                                                   url, new CommonCallback<Boolean>() {
                                                       @Override
                                                       public void callback(Boolean isSuccess) {
                                                           if (isSuccess) {
                                                               showCacheDialog(fileName);
                                                           } else {
                                                               ToastUtil.show("下载失败");
                                                           }
                                                           // Dismissed after the success dialog or the failure
                                                           // toast, so the two dialogs do not overlap.
                                                           loadingDialog.dismiss();
                                                       }
                                                   });
                                       } else {
                                           // Not ready yet: the next poll is queued 1 second
                                           // later. The loading dialog stays open across these
                                           // retries.
                                           if (mHandler.hasMessages(0)) {
                                               mHandler.removeMessages(0);
                                           }
                                           mHandler.sendEmptyMessageDelayed(0, 1000);
                                       }
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       super.onError(e);
                                       if (mHandler.hasMessages(0)) {
                                           mHandler.removeMessages(0);
                                       }
                                       // A failed poll is retried after 5 seconds, a longer gap
                                       // than the 1 second used when the server says the file is
                                       // not ready.
                                       mHandler.sendEmptyMessageDelayed(0, 5000);
                                   }
                               }
                    );
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wrong_question;
    }

    /**
     * Each tap comes with the path down to the tapped node: oneBean alone for a top node, oneBean
     * and twoBean for a second-level node, and all three for a leaf.
     */
    @Override
    public void onItemClick(View view, ExamTreeOneBean oneBean, ExamTreeTwoBean twoBean, ExamTreeThreeBean threeBean) {
        Log.i("dmc", "onItemClick: oneBean : " + oneBean + " , twoBean ； " + twoBean + " , threeBean :" + threeBean);
        if (mAdapter != null) {
            mAdapter.getDataList(getCurrentId());
            // In selection mode the tapped node is toggled and its counts and ids are updated;
            // otherwise the tap opens the question screen.
            if (isSelect) {
                //选择
                if (oneBean != null) {
                    if (twoBean != null) {
                        if (threeBean != null) {
                            // A leaf counts as selected when its select count equals its num;
                            // otherwise the tap selects it and adds its num to both parents and to
                            // selectCount.
                            if (threeBean.getSelectCount() != threeBean.getNum()) {
                                int temp = selectCount + threeBean.getNum();
                                // For example, with selectCount 3 and a leaf num of 3, temp is 6,
                                // which is above 5, so a non-VIP user sees the dialog and nothing
                                // is changed.
                                if (temp > FREE_COUNT && CommonAppConfig.getUserBean().getVip() == 0) {
                                    dialogShow();
                                    return;
                                }
                                selectCount = temp;
                                threeBean.setSelectCount(threeBean.getNum());
                                if (!mIdList.contains(threeBean.getReallyId())) {
                                    mIdList.add(threeBean.getReallyId());
                                }
                                // The parents grow by the leaf's num so that each parent's select
                                // count stays the sum of its picked children.
                                twoBean.setSelectCount(twoBean.getSelectCount() + threeBean.getNum());
                                oneBean.setSelectCount(oneBean.getSelectCount() + threeBean.getNum());
                            } else {
                                //取消
                                selectCount -= threeBean.getNum();
                                // Deselecting a leaf undoes the same num at all levels: in
                                // selectCount, in the leaf, and in both parents.
                                threeBean.setSelectCount(0);
                                if (mIdList.contains(threeBean.getReallyId())) {
                                    mIdList.remove(threeBean.getReallyId());
                                }
                                twoBean.setSelectCount(twoBean.getSelectCount() - threeBean.getNum());
                                oneBean.setSelectCount(oneBean.getSelectCount() - threeBean.getNum());
                            }
                        } else {
                            // A second-level node is full when its select count equals its num; a
                            // partial node is completed rather than cleared.
                            if (twoBean.getSelectCount() != twoBean.getNum()) {
                                // Only the missing part is added. For example, with a num of 4, a
                                // select count of 1 and a selectCount of 1, temp is 1 + 4 - 1 = 4.
                                int temp = selectCount + twoBean.getNum() - twoBean.getSelectCount();
                                if (temp > FREE_COUNT && CommonAppConfig.getUserBean().getVip() == 0) {
                                    dialogShow();
                                    return;
                                }
                                selectCount = temp;
                                List<ExamTreeThreeBean> threeList = twoBean.getSubItems();
                                if (threeList != null && threeList.size() > 0) {
                                    for (ExamTreeThreeBean threeBean2 : threeList) {
                                        //添加ID
                                        if (!mIdList.contains(threeBean2.getReallyId())) {
                                            mIdList.add(threeBean2.getReallyId());
                                        }
                                        threeBean2.setSelectCount(threeBean2.getNum());
                                    }
                                } else {
                                    if (!mIdList.contains(twoBean.getReallyId())) {
                                        mIdList.add(twoBean.getReallyId());
                                    }
                                }
                                // The parent's new count is computed before twoBean's count is
                                // overwritten on the next line; swapping these two lines would
                                // make the delta zero. For example, a parent at 2 with a child at
                                // 1 of 3 becomes 4.
                                int oneTemp = oneBean.getSelectCount() + twoBean.getNum() - twoBean.getSelectCount();
                                twoBean.setSelectCount(twoBean.getNum());
                                oneBean.setSelectCount(oneTemp);
                            } else {
                                //取消
                                selectCount -= twoBean.getNum();
                                // Deselecting clears the node, all of its leaves and their ids,
                                // and takes the node's full num from selectCount and the parent.
                                twoBean.setSelectCount(0);
                                List<ExamTreeThreeBean> threeList = twoBean.getSubItems();
                                if (threeList != null && threeList.size() > 0) {
                                    for (ExamTreeThreeBean threeBean2 : threeList) {
                                        if (mIdList.contains(threeBean2.getReallyId())) {
                                            mIdList.remove(threeBean2.getReallyId());
                                        }
                                        threeBean2.setSelectCount(0);
                                    }
                                } else {
                                    if (mIdList.contains(twoBean.getReallyId())) {
                                        mIdList.remove(twoBean.getReallyId());
                                    }
                                }
                                oneBean.setSelectCount(oneBean.getSelectCount() - twoBean.getNum());
                            }
                        }
                    } else {
                        // For a top node the same full-versus-partial test is used, but the
                        // selecting path adds the node's whole num to selectCount without
                        // subtracting its current count.
                        if (oneBean.getSelectCount() != oneBean.getNum()) {
                            // For example, a top node with a num of 4 and a selectCount of 2 gives
                            // a temp of 6, so a non-VIP user is stopped by the dialog.
                            int temp = selectCount + oneBean.getNum();
                            if (temp > FREE_COUNT && CommonAppConfig.getUserBean().getVip() == 0) {
                                dialogShow();
                                return;
                            }
                            selectCount = temp;
                            List<ExamTreeTwoBean> twoList = oneBean.getSubItems();
                            if (twoList != null && twoList.size() > 0) {
                                for (ExamTreeTwoBean twoBean2 : twoList) {
                                    List<ExamTreeThreeBean> threeList = twoBean2.getSubItems();
                                    if (threeList != null && threeList.size() > 0) {
                                        for (ExamTreeThreeBean threeBean2 : threeList) {
                                            if (!mIdList.contains(threeBean2.getReallyId())) {
                                                mIdList.add(threeBean2.getReallyId());
                                            }
                                            threeBean2.setSelectCount(threeBean2.getNum());
                                        }
                                    } else {
                                        if (!mIdList.contains(twoBean2.getReallyId())) {
                                            mIdList.add(twoBean2.getReallyId());
                                        }
                                    }
                                    twoBean2.setSelectCount(twoBean2.getSum());
                                }
                            } else {
                                if (!mIdList.contains(oneBean.getReallyId())) {
                                    mIdList.add(oneBean.getReallyId());
                                }
                            }
                            // The top node is marked full after its subtree is filled and the leaf
                            // ids are added.
                            oneBean.setSelectCount(oneBean.getNum());
                        } else {
                            // Deselecting a top node removes its whole num from selectCount and
                            // clears every descendant and every descendant id.
                            selectCount -= oneBean.getNum();
                            oneBean.setSelectCount(0);
                            List<ExamTreeTwoBean> twoList = oneBean.getSubItems();
                            if (twoList != null && twoList.size() > 0) {
                                for (ExamTreeTwoBean twoBean2 : twoList) {
                                    List<ExamTreeThreeBean> threeList = twoBean2.getSubItems();
                                    if (threeList != null && threeList.size() > 0) {
                                        for (ExamTreeThreeBean threeBean2 : threeList) {
                                            if (mIdList.contains(threeBean2.getReallyId())) {
                                                mIdList.remove(threeBean2.getReallyId());
                                            }
                                            threeBean2.setSelectCount(0);
                                        }
                                    } else {
                                        if (mIdList.contains(twoBean2.getReallyId())) {
                                            mIdList.remove(twoBean2.getReallyId());
                                        }
                                    }
                                    twoBean2.setSelectCount(0);
                                }
                            } else {
                                if (mIdList.contains(oneBean.getReallyId())) {
                                    mIdList.remove(oneBean.getReallyId());
                                }
                            }
                        }
                    }
                }
                mAdapter.notifyData(getCurrentId());
            } else {
                //进入答题页面
                String id = "";
                // Both values default to empty and stay empty only if oneBean is null; otherwise
                // they come from the deepest non-null node on the tapped path.
                String dataLevel = "";
                if (oneBean != null) {
                    if (twoBean != null) {
                        if (threeBean != null) {
                            id = threeBean.getReallyId();
                            dataLevel = threeBean.getDataLevel();
                        } else {
                            id = twoBean.getReallyId();
                            dataLevel = twoBean.getDataLevel();
                        }
                    } else {
                        id = oneBean.getReallyId();
                        dataLevel = oneBean.getDataLevel();
                    }
                }
                // The tab id is passed as well, so the question screen works on the same practice
                // or exam set as the current page.
                WrongBookQuestionActivity.forward(this, id, dataLevel, getCurrentId());
            }
        }
    }
}
