/*
 * Shows one exam's detail screen. It loads the exam by the "id" intent extra through ExamAPI on
 * every onStart. The fetched ExamBean is kept in both mData and mProjectBean. setUIData fills the
 * header, price, buttons and course groups, and also derives the download state that the download
 * icon and its click handler read. The main button branches on exam status: it first asks the
 * server through checkTest, then either opens payment for an unbought exam or opens the exam
 * screen, and a successful payment reruns onStart to reload.
 */
package com.draveno.homework.exam.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobShareUtil;
import com.draveno.common.mob.ShareData;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.detail.business.buy.MoneyBuyer;
import com.draveno.detail.view.proxy.insbottom.BottomViewHelper;
import com.draveno.homework.R;
import com.draveno.homework.R2;
import com.draveno.homework.download.CacheActivity;
import com.draveno.homework.download.CacheManager;
import com.draveno.homework.exam.adapter.ExamProjectGroupAdapter;
import com.draveno.homework.exam.adapter.ExamTagAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamBean;
import com.draveno.homework.exam.bean.ExamGroupBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.HtmlHelper;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.pop.SharePop;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the pooled list's item click listener so that tapping a course in either group
 * reaches onItemClicked.
 */
public class ExamDetailActivity extends BaseActivity implements ViewGroupLayoutBaseAdapter.OnItemClickListener<ProjectBean>{

    /**
     * These view fields are assigned by ExamDetailActivity_ViewBinding from the ids in the
     * annotations, and set back to null by its unbind.
     */
    @BindView(R2.id.img_thumb)
    ImageView mImgThumb;
    @BindView(R2.id.tv_title)
    TextView  mTvTitle;
    @BindView(R2.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R2.id.reclyView_test)
    RecyclerView mReclyViewTest;
    @BindView(R2.id.listView)
    PoolLinearListView mListView;
    @BindView(R2.id.btn_commit)
    Button             mBtnCommit;
    @BindView(R2.id.btn_again)
    Button             mBtnAgainCommit;
    @BindView(R2.id.price)
    TextView mTvPrice;
    /**
     * Its selected state marks a file that is already cached; setDownloadIcon decides whether it
     * is visible at all.
     */
    @BindView(R2.id.text_title_time_right_download)
    ImageView mDownLoadView;

    private ExamTagAdapter mExamTagAdapter;
    private ExamProjectGroupAdapter mGroupAdapter;
    /**
     * Exam id read from the launching intent in init; it is reused for every reload in onStart and
     * as the test id for payment.
     */
    String mId;
    protected BottomViewHelper mBottomViewHelper;


    /**
     * After each load this holds the same object as mData; the share code reads this field, while
     * the test and payment code reads mData.
     */
    protected ExamBean mProjectBean;

    private ExamBean      mData;
    private MobShareUtil mMobShareUtil;
    private MoneyBuyer   mMoneyBuyer;
    private SharePop mSharePop;
    /**
     * Download state filled by setCacheStatus: mIsDownload from the is_download flag, mCacheUrl
     * from dow_url, mCacheFile as the title plus ".pdf", and isCache telling whether CacheManager
     * already has that file.
     */
    private boolean mIsDownload = false;
    private String mCacheUrl;
    private   boolean isCache = false;
    private String mCacheFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_detail;
    }
    /**
     * Requires login first. Taps are ignored while a popup is already showing. A fresh SharePop is
     * built for each open and destroyed on dismiss.
     */
    @OnClick(R2.id.btn_share)
    public void openShare() {
        if(!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        if(mSharePop != null && mSharePop.isShow()) {
            return;
        }
        mSharePop = new SharePop(this);
        mSharePop.setTitleTip("分享方式");
        mSharePop.setActionListener(new SharePop.ActionListener() {

            @Override
            public void onItemClick(String actionId) {
                share(actionId);
            }

            @Override
            public void modify(List<MobBean> listBeanName) {

            }
        });
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(mSharePop).show();
    }

    /**
     * The "pill" action forwards a JSON summary of the exam (id, name, thumb, handle_price, sort)
     * to the spread-pill route; every other action id goes to normalShare as a platform share.
     */
    private void share(String actionId) {
        if(StringUtil.equals(actionId, "pill")) {
            if(mProjectBean == null) {
                return;
            }
            JSONObject obj = new JSONObject();
            obj.put("id", mProjectBean.getId());
            obj.put("name", mProjectBean.getTitle());
            obj.put("thumb", mProjectBean.getThumb());
            obj.put("handle_price", mProjectBean.getHandlePrice().toString());
            obj.put("sort", mProjectBean.getSort());
            RouteUtil.forwardSpreadPill(obj.toJSONString());

        } else {
            normalShare(actionId);
        }
    }

    /**
     * Leaves the cache fields untouched when there is no data or no download URL; only an
     * is_download value of "1" enables downloading.
     */
    private void setCacheStatus() {
       if ( mData!=null) {
           mIsDownload = mData.getIs_download().equals("1");
           if (!TextUtils.isEmpty(mData.getDow_url())){
               mCacheUrl = mData.getDow_url();
               // The cache name is the title plus ".pdf", e.g. a title "Unit 3" gives "Unit
               // 3.pdf", so exams with the same title map to the same file name.
               mCacheFile = mData.getTitle()+".pdf";
               isCache = CacheManager.getInstance().exists(mCacheFile);
           }
       }
    }

    /**
     * The icon shows only when download is allowed and a URL exists; selected means the file is
     * already cached, unselected means not yet downloaded.
     */
    private void setDownloadIcon(){
        if (mIsDownload && !TextUtils.isEmpty(mCacheUrl)){
              if (isCache){
                  mDownLoadView.setSelected(true);
              }else {
                  mDownLoadView.setSelected(false);
              }
            mDownLoadView.setVisibility(View.VISIBLE);
        }else {
            mDownLoadView.setVisibility(View.GONE);
        }
    }
    /**
     * A cached file opens the cache list screen instead of downloading again. Otherwise the file
     * is downloaded under mCacheFile, and on success isCache flips, so the icon turns selected and
     * the next tap goes to the cache list.
     */
    @OnClick(R2.id.text_title_time_right_download)
    public void downloadClick(View view){
        Log.i("dmc", "downloadClick: "+isCache);
        if (isCache){
            CacheActivity.forward(this);
        }else {
            Log.i("dmc", "downloadClick: "+mCacheUrl);
           if (!TextUtils.isEmpty(mCacheUrl)){
               CacheManager.getInstance().downloadFile(this, mCacheFile, mCacheUrl, new CommonCallback<Boolean>() {
                   @Override
                   public void callback(Boolean bean) {
                       if (bean){
                           isCache = true;
                           setDownloadIcon();
                       }else {
                           ToastUtil.show("下载失败");
                       }
                   }
               });

           }
        }
    }
    /**
     * Builds the share link from the course share path plus the exam id and the user's agent code,
     * then passes title, description, thumbnail and link to a lazily created, reused MobShareUtil.
     * The callbacks are empty, so the user is not told the share result.
     */
    private void normalShare(String actionID) {
        if(mProjectBean == null) {
            DebugUtil.sendException("mProjectBean==" + mProjectBean);
            return;
        }
        if(mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }

        // Reached only through openShare, which has already required login before the user bean is
        // read here.
        String agentcode = CommonAppConfig.getUserBean().getAgentcode();
        String url = HtmlHelper.newHtmlHelper()
                .appendUrl("/appapi/share/course?")
                .appendParm("id", mProjectBean.getId())
                .appendParm("code", agentcode).create();
        CommonAppConfig.getConfig();

        String title = mProjectBean.getTitle();
        String text = mProjectBean.getDes();
        String path = mProjectBean.getThumb();

        ShareData shareData = new ShareData();
        shareData.setTitle(title);
        shareData.setDes(text);
        shareData.setImgUrl(path);
        shareData.setWebUrl(url);
        mMobShareUtil.execute(actionID, shareData, new MobCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void init() {
        setTabTitle(R.string.exam5);

        // Both adapters start with null data; setUIData fills the group list and getData's
        // callback fills the tags.
        mGroupAdapter = new ExamProjectGroupAdapter(null);
        mListView.setListPool(new ListPool());
        mListView.setItemPadding(DpUtil.dp2px(5));
        mListView.setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemProjectClickListner(this);

        mId = getIntent().getStringExtra("id");
        mExamTagAdapter = new ExamTagAdapter(null);
        // With 5 spans per row, even positions take 3 spans and odd positions take 2, so tags pair
        // up 3+2 per row: positions 0 and 1 share the first row, 2 and 3 the second.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (position % 2== 0) {
                    return 3;
                }
                return 2;
            }
        };

        GridLayoutManager manager = new GridLayoutManager(this,5);
        manager.setSpanSizeLookup(spanSizeLookup);
        mReclyViewTest.setLayoutManager(manager);

        mReclyViewTest.setAdapter(mExamTagAdapter);
    }

    /**
     * Reloads each time the screen starts, so status, buy state and cache state are fresh after
     * taking the exam or paying.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getData(mId);
    }

    /**
     * The request is bound to the activity lifecycle. On success the bean becomes both mData and
     * mProjectBean before the UI is filled; any error shows a toast and closes the screen.
     */
    private void getData(String id) {
        ExamAPI.getExamDetail(id)
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<ExamBean>() {
                    @Override
                    public void onNext(ExamBean bean) {
                        mData = bean;
                        mProjectBean = bean;
                        mExamTagAdapter.setData(mProjectBean.getList());
                        setUIData(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("解析数据出错，请稍后再试！");
                        finish();
                    }
                });
    }

    /**
     * Cache status must be computed before setDownloadIcon reads it. The description is rendered
     * as HTML, and the price colour depends on the pay type.
     */
    private void setUIData(ExamBean bean) {
       setCacheStatus();
       setDownloadIcon();
        ImgLoader.display(this,bean.getThumb(),mImgThumb);
        mTvTitle.setText(bean.getTitle());
        mTvIntroduce.setText(Html.fromHtml(bean.getDes()));
        mTvPrice.setText(bean.getHandlePrice());


        mTvPrice.setTextColor(UIFactory.getPriceViewColor(bean.getPaytype()));

        // Status drives the main button: 0 is dimmed as not started, 1 and 2 start the exam, 3
        // shows results with the retake button visible, 4 resumes, and 5 is disabled as ended. Any
        // other value leaves the button as it was.
        int status = bean.getStatus();

        switch (status) {
            case 1://未参加  已开始
            case 2:
                mBtnCommit.setText("开始考试");
                mBtnAgainCommit.setVisibility(View.GONE);
                break;
            case 3://已参加  已结束
                mBtnCommit.setText("查看成绩");
                mBtnAgainCommit.setVisibility(View.VISIBLE);
                break;
            case 4://已参加未做完 已开始  即继续考试
               mBtnCommit.setText("继续答题");
                mBtnAgainCommit.setVisibility(View.GONE);
                break;
            case 5://考试已过期
                mBtnCommit.setText("考试已结束");
                mBtnCommit.setEnabled(false);
                mBtnAgainCommit.setVisibility(View.GONE);
                break;
            case 0:
                mBtnCommit.setText("考试未开始");
                mBtnCommit.setAlpha(0.5f);
                mBtnAgainCommit.setVisibility(View.GONE);
                break;


        }

        // For an unbought exam, the sign-up label replaces whatever text the switch chose, while
        // the enabled state, alpha and retake visibility set there remain.
        if (!bean.ifBuy()) {
           mBtnCommit.setText("我要报名");
        }

        List<ProjectBean> com = bean.getCom();
        List<ProjectBean> recom = bean.getRecom();

        // Groups keep a fixed order, required courses then recommended. A null or empty list is
        // left out, so the adapter receives zero, one or two groups.
        List<ExamGroupBean> list = new ArrayList<>(2);

        if (ListUtil.haveData(com)) {
            ExamGroupBean groupBean = new ExamGroupBean();
            groupBean.setTitle("必修课程");
            groupBean.setData(com);
            list.add(groupBean);
        }

        if (ListUtil.haveData(recom)) {
            ExamGroupBean groupBean = new ExamGroupBean();
            groupBean.setTitle("推荐课程");
            groupBean.setData(recom);
            list.add(groupBean);
        }

        if(mGroupAdapter != null) {
            mGroupAdapter.setData(list);
        }

    }


    /**
     * Acts only on statuses 1, 2 and 4 (start or resume through startTest) and 3 (results).
     * Statuses 0, 5 and any other value do nothing, and nothing happens before the first load.
     */
    @OnClick(R2.id.btn_commit)
    public void clickTest(){
        if (mData == null)
            return;
        int status = mData.getStatus();
                switch (status) {
                    case 1://未参加  已开始
                    case 2:
                    case 4://已参加未做完 已开始  即继续考试
                        startTest();
                        break;
                    case 3://已参加  已结束
                        lookResult();
                        break;
            }

    }
    /**
     * The retake button is visible only for status 3, so startTest sends type 0 here, a fresh
     * attempt.
     */
    @OnClick(R2.id.btn_again)
    public void clickAgainTest(){
        if (mData == null)
            return;
        startTest();

    }

    /**
     * The buyer is created once with method 3 and then reused. Each call resets the address to
     * "0", the test id and the price parsed from payval, e.g. "19.90" becomes 19.9. Success
     * reloads the page; error codes 970 and -2 close the screen, while other errors and cancel
     * leave it open.
     */
    private void startPay() {
        if(mMoneyBuyer == null) {
            mMoneyBuyer = new MoneyBuyer(this);
            mMoneyBuyer.setMethod(3);
        }
        mMoneyBuyer.setAddressId("0");
        mMoneyBuyer.setTestId(mId);

        double price = Double.parseDouble(mData.getPayval());
        mMoneyBuyer.setTotalPrice(price);
        mMoneyBuyer.buy(new IBuyer.Listner() {
                            @Override
                            public void onSuccess() {
                                onPaySucc();
                            }

                            @Override
                            public void onError(int errorCode) {
                                if (errorCode == 970) {
                                    ExamDetailActivity.this.finish();
                                } else if (errorCode == -2) {
                                    ExamDetailActivity.this.finish();
                                }
                            }

                            @Override
                            public void onCancle() {

                            }
                        }
        );
    }

    /**
     * Calls onStart directly to refetch the exam, so the button labels reflect the new bought
     * state.
     */
    private void onPaySucc() {
        onStart();
    }

    private void lookResult() {

        if (mData == null) {
            return;
        }
        // Opens the results screen for the loaded exam's id.
        ExamResultActivity.forward(this, mData.getId());

    }

    /**
     * Type is 1 when status is 4 (resume) and 0 otherwise. The server check runs first, and a
     * non-zero code shows its message in a dialog instead of starting. Only with code 0 does the
     * flow split: unbought exams go to payment, bought ones open the exam screen with the same
     * type.
     */
    private void startTest() {
        int type = 0;
        if(mData.getStatus()==4){
            type = 1;
        }
        // Copied into a final local because type is reassigned, and the anonymous observer below
        // can only capture an effectively final value.
        final int startType = type;
        ExamAPI.checkTest(mData.getId(),type)
                .compose(this.<Data<JSONObject>>bindToLifecycle())
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> bean) {

                        int code = bean.getCode();
                        if (code != 0) {
                            showTipDialg(bean.getMsg());
                        } else {
                            if (!mData.ifBuy()) {
                                startPay();
                            } else {
                                ExamStartActivity.forward(mContext, mData.getId(),startType);
                            }

                        }
                    }
                });

    }

    /**
     * A non-cancellable, single-button dialog whose confirm only dismisses it, so the user must
     * acknowledge the server's message.
     */
    private void showTipDialg(String msg) {
        new DialogUitl.Builder(this)
                .setContent(msg)
                .setTitle("@GONE")
                .setConfrimString("我知道了")
                .setCancelable(false)
                .setCancelString("@GONE")
                .setClickCallback(new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {

                        dialog.dismiss();
                    }

                })
                .build()
                .show();
    }

    @Override
    public void onItemClicked(ViewGroupLayoutBaseAdapter<ProjectBean> parent, View view, ProjectBean bean, int position) {
        // Hands the tapped course to IntentInsHelper with a fresh Intent to open it.
        IntentInsHelper.forward(this, new Intent(), bean);
    }

    /**
     * Launch entry point; the "id" extra it puts is the one init reads into mId.
     */
    public static void forward(Context context, String id) {
        Intent intent = new Intent(context, ExamDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
