/*
 * Panel for a small-class room: a two-page pager (exchange chat and questions) with a tab
 * indicator, plus hand-raise and courseware buttons. initView creates both child proxies, then
 * reads the activity-scoped LiveTeachingModel for the socket proxy and live bean. From the live
 * bean it works out whether chat is open. Chat messages arrive through onChat, are filtered while
 * exchange is closed, stored in the model and shown on the chat page. The ask and sameAsk
 * callbacks are forwarded to the question page. The hand button, once permissions are granted,
 * moves its three-state check through SimpleWheatMannger, and courseware clicks go to the
 * ActionListner set by the owner.
 */
package com.draveno.detail.live.smallclass.view.proxy;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.ProcessImageUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.business.socket.base.SuccessListner;
import com.draveno.detail.live.business.socket.base.callback.ChatMessageListner;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketProxy;
import com.draveno.detail.live.business.socket.teaching.callback.AskListner;
import com.draveno.detail.live.business.socket.teaching.mannger.ExchangeMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.SimpleWheatMannger;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.detail.live.smallclass.bean.AskQuestionBean;
import com.draveno.detail.live.view.proxy.chat.TeachRoomChatViewProxy;
import com.draveno.detail.widet.ThreeCheckImageView;
import com.draveno.inside.adapter.GreenNavigatorAdapter;
import com.draveno.inside.bean.LiveBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class SmallClassPannelViewProxy extends RxViewProxy implements ChatMessageListner, View.OnClickListener, AskListner {
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private TeachRoomChatViewProxy mTeachRoomChatViewProxy;
    private PutQuestionViewProxy mPutQuestionViewProxy;
    private ImageView mBtnTeachingCourseware;
    private ThreeCheckImageView mBtnTeachingHand;


    private LiveBean mLiveBean;
    private String mLiveUid;
    private LiveTeachingModel mLiveTeachingModel;
    private TeachingSocketProxy mTeachingSocketProxy;
    private ExchangeMannger mExchangeMannger;
    /**
     * Initial exchange-open state taken from the live bean. It is pushed to the exchange manager
     * only once, when that manager is first fetched.
     */
    private boolean isOpen;
    private ProcessImageUtil mImageUtil;

    public void setActionListner(ActionListner actionListner) {
        mActionListner = actionListner;
    }

    /**
     * Set by the owner; it may stay null, and clickCourseware checks for that.
     */
    private ActionListner mActionListner;
    private ViewGroup mVpTopContainer;

    /**
     * imageUtil is used only to request permissions on a hand click, so it must not be null if
     * that button can be pressed.
     */
    public SmallClassPannelViewProxy(ProcessImageUtil imageUtil) {
        mImageUtil = imageUtil;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_small_class_pannel;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup rootView) {
        super.initView(rootView);
        mIndicator = findViewById(R.id.indicator);
        mBtnTeachingCourseware = findViewById(R.id.btn_teaching_courseware);
        mBtnTeachingHand = findViewById(R.id.btn_teaching_hand);

        mVpTopContainer = findViewById(R.id.vp_top_container);
        // The pager is built before the model lookup, so the child proxies that onChat, ask and
        // sameAsk forward to exist once initView finishes.
        initViewPager();
        // The model is scoped to the activity, so it is shared with other proxies of the same
        // activity. getSocketProxy may return null, and later uses check for that.
        mLiveTeachingModel = ViewModelProviders.of(getActivity()).get(LiveTeachingModel.class);
        mTeachingSocketProxy = mLiveTeachingModel.getSocketProxy();
        mLiveBean = mLiveTeachingModel.getLiveBean();
        if (mLiveBean != null) {
            mLiveUid = mLiveBean.getLiveUid();
        }
        mBtnTeachingHand.setOnClickListener(this);
        mBtnTeachingCourseware.setOnClickListener(this);
        // Open only when chatopen is exactly the string "1". A missing bean, a null value or any
        // other value means closed.
        isOpen = mLiveBean != null && mLiveBean.getChatopen() != null&& mLiveBean.getChatopen().equals("1");
    }

    private void initExchange() {
        // Fetched lazily on the first chat message. If the socket proxy is null, the field stays
        // null and the fetch is retried on every onChat.
        if (mExchangeMannger == null) {
            if (mTeachingSocketProxy != null) {
                mExchangeMannger = mTeachingSocketProxy.getExchangeMannger();
                mExchangeMannger.setOpen(isOpen);
            }
        }
    }

    private void initViewPager() {
        mViewPager = findViewById(R.id.viewPager);
        List<BaseViewProxy> baseViewProxies = initViewProxy();
        // Page order must match the titles below: index 0 is the chat proxy and index 1 is the
        // question proxy.
        new ViewProxyPageAdapter(getViewProxyMannger(), baseViewProxies).attachViewPager(mViewPager);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        String[] strings = {getString(R.string.exchange), getString(R.string.put_question)};
        GreenNavigatorAdapter greenNavigatorAdapter = new GreenNavigatorAdapter(strings, getActivity(), mViewPager, false);
        commonNavigator.setAdapter(greenNavigatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selected tab in step with pager swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private List<BaseViewProxy> initViewProxy() {
        mTeachRoomChatViewProxy = new TeachRoomChatViewProxy();
        mPutQuestionViewProxy = new PutQuestionViewProxy();
        List<BaseViewProxy> viewProxies= new ArrayList<>(2);
        viewProxies.add(mTeachRoomChatViewProxy);
        viewProxies.add(mPutQuestionViewProxy);
        return viewProxies;
    }

    @Override
    public void onChat(LiveChatBean liveChatBean) {
        initExchange();
        // Filtering applies only when an exchange manager exists and reports closed. Without a
        // manager, every message passes.
        boolean forbidden = mExchangeMannger==null?false:!mExchangeMannger.isOpen();
        String uid = liveChatBean.getUid();
        boolean teacher = liveChatBean.isTeacher();
        boolean self = StringUtil.equals(uid, CommonAppConfig.getUid());

        // While exchange is closed, a message is dropped unless it comes from the local user or
        // the teacher, or has item type 6. Example: exchange closed, another student's message of
        // type 1 is dropped; the same message from the local user is kept.
        if (forbidden&&(!self)&&(!teacher)&&liveChatBean.getItemType()!=6) {
            return;
        }
        if (teacher) {
            // Teacher messages are retyped to 7 before being stored, so the model and the chat
            // page both get the changed type.
            liveChatBean.setItemType(7);
        }
        if (mLiveTeachingModel != null) {
            mLiveTeachingModel.addLiveChatBean(liveChatBean);
        }
        if (mTeachRoomChatViewProxy != null) {
            mTeachRoomChatViewProxy.addChat(liveChatBean);
        }
    }

    public ViewGroup getTopContainer() {
        return mVpTopContainer;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_teaching_hand) {
            // All four permissions must be granted before the hand action runs; otherwise only a
            // toast is shown.
            mImageUtil.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new CommonCallback<Boolean>() {
                @Override
                public void callback(Boolean result) {
                    if (!result) {
                        ToastUtil.show("请允许权限后重试");

                    } else {
                        clickHand();
                    }
                }
            });
        } else if (id == R.id.btn_teaching_courseware) {
            clickCourseware();
        }
    }

    private void clickCourseware() {
        if (mActionListner != null) {
            mActionListner.openCourseWare();
        }
    }

    private void clickHand() {
        // Both are needed to call the socket manager, so without them the click is reported
        // through DebugUtil and nothing changes.
        if (mLiveBean == null || mTeachingSocketProxy == null) {
            DebugUtil.sendException("mLiveBean==" + mLiveBean + "&&mTeachingSocketProxy==" + mTeachingSocketProxy);
            return;
        }
        // The button's check value picks the action. With 1, applyUpWheat is called and the button
        // moves to 2 only when the success callback reports true. With 2, the application is
        // cancelled and the button is reset to 1 at once, without waiting for a result. With 3,
        // sendSocketSelfDownWheat is sent and the button is left unchanged here. Any other value
        // does nothing.
        int checked = mBtnTeachingHand.getCheck();
        SimpleWheatMannger simpleWheatMannger = mTeachingSocketProxy.getSimpleWheatMannger();
        if (checked == 1) {
            simpleWheatMannger.applyUpWheat(mLiveBean.getLiveUid(), mLiveBean.getStream(), this, new SuccessListner() {
                @Override
                public void success(boolean isSuccess) {
                    if (isSuccess) {
                        mBtnTeachingHand.setChecked(2);
                    }
                }
            });
        } else if (checked == 2) {
            // No listener is passed, so the outcome of the cancel is not observed.
            simpleWheatMannger.cancleApplyUpWheat(mLiveBean.getLiveUid(), mLiveBean.getStream(),null);
            mBtnTeachingHand.setChecked(1);
            ToastUtil.show(getString(R.string.ask_up_cancle));
        } else if (checked == 3) {
            simpleWheatMannger.sendSocketSelfDownWheat();
        }

    }

    public TeachRoomChatViewProxy getTeachRoomChatViewProxy() {
        return mTeachRoomChatViewProxy;
    }

    /**
     * Lets the owner set the hand button's state from outside. Calls made before initView are
     * ignored.
     */
    public void changeHandButtonChecked(int type) {
        if (mBtnTeachingHand != null) {
            mBtnTeachingHand.setChecked(type);
        }
    }

    public interface ActionListner {
        void openCourseWare();
    }

    @Override
    public void ask(AskQuestionBean askQuestionBean) {
        // Calls arriving before initView creates the question page are dropped.
        if (mPutQuestionViewProxy != null)
            mPutQuestionViewProxy.ask(askQuestionBean);
    }

    @Override
    public void sameAsk(String quesId, String uid) {
        // Forwarded as is; the question page itself ignores events whose uid is not the local
        // user's.
        if (mPutQuestionViewProxy != null)
            mPutQuestionViewProxy.sameAsk(quesId, uid);
    }
}
