/*
 * Runs a small-class live lesson for a student: it reads the LiveBean passed in the intent, opens
 * the teaching socket, and attaches the view proxies for the side panel, the video area and the
 * whiteboard to their containers. init() builds things in a fixed order, because later steps read
 * fields set by earlier ones. Socket events reach the screen through callbacks set on
 * mBaseSocketMessageLisner; they drive the homework button, the quiz, rush-answer, praise and
 * "understand" pop-ups, mic-linking roles and chat muting. The test type kept in LiveTeachingModel
 * decides what a tap on the homework button opens.
 */
package com.draveno.detail.live.smallclass.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.dialog.AbsDialogFragment;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.proxy.ViewProxyMannger;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ProcessImageUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.R2;
import com.draveno.detail.live.business.live.presenter.PaiPaiPresenter;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketMessageLisnerImpl;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketProxy;
import com.draveno.detail.live.business.socket.teaching.callback.ExamListner2;
import com.draveno.detail.live.business.socket.teaching.callback.PracticeListner;
import com.draveno.detail.live.business.socket.teaching.callback.PraiseListner;
import com.draveno.detail.live.business.socket.teaching.callback.RoomManngerListner;
import com.draveno.detail.live.business.socket.teaching.callback.RushAnswerListner;
import com.draveno.detail.live.business.socket.teaching.callback.SimpleWheatLisnter;
import com.draveno.detail.live.business.socket.teaching.callback.UnderstandListner;
import com.draveno.detail.live.business.socket.teaching.mannger.PracticeMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.RoomMannger;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.detail.live.smallclass.view.pop.RushAnswerDialog;
import com.draveno.detail.live.smallclass.view.proxy.LiveSmallClassViewProxy;
import com.draveno.detail.live.smallclass.view.proxy.SmallClassPannelViewProxy;
import com.draveno.detail.live.test.ClassTestingBankViewProxy;
import com.draveno.detail.live.test.ClassTestingResultViewProxy;
import com.draveno.detail.live.test.ClassTestingViewProxy;
import com.draveno.detail.live.test.QuizzesTestingViewProxy;
import com.draveno.detail.live.test.bean.PraiseBean;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.busniess.PraiseHelper;
import com.draveno.detail.live.test.busniess.QuestionHelper;
import com.draveno.detail.live.test.dialog.PraiseDialog;
import com.draveno.detail.live.view.dialog.ContainerFullDialogFragment;
import com.draveno.detail.live.view.dialog.ContainerRightDialogFragment;
import com.draveno.detail.live.view.dialog.ContainerRightNoBackGroundDialogFragment;
import com.draveno.detail.live.view.proxy.LiveCoursewareViewProxy;
import com.draveno.detail.live.view.proxy.chat.TeachRoomChatViewProxy;
import com.draveno.detail.live.whitebroad.BaseWhiteBroadViewProxy;
import com.draveno.detail.live.whitebroad.paipaiyun.PaiPaiBroadViewProxy;
import com.draveno.inside.bean.LiveBean;

import java.util.List;

/**
 * The panel proxy calls back into this activity through ActionListner, which currently means
 * openCourseWare.
 */
public class SmallClassLiveActivity extends BaseActivity implements SmallClassPannelViewProxy.ActionListner {

    /**
     * Video area proxy; it is created before the whiteboard and parseMessage steps, which both
     * read it.
     */
    private LiveSmallClassViewProxy mLiveViewProxy;
    /**
     * Side panel container; toggle() collapses its width to 0 or restores it.
     */
    @BindView(R2.id.vp_live_panner)
    FrameLayout mVpLivePanner;
    @BindView(R2.id.vp_big_container)
    FrameLayout mVpBigContainer;
    /**
     * Activity-scoped ViewModel holding the LiveBean, the socket proxy and the current test type
     * (1 self-practice, 2 quiz).
     */
    private LiveTeachingModel mLiveTeachingModel;
    private LiveBean mLiveBean;
    /**
     * Central dispatcher for socket messages; each init step below registers its own callbacks on
     * it.
     */
    private TeachingSocketMessageLisnerImpl mBaseSocketMessageLisner;
    private TeachingSocketProxy mTeachingSocketProxy;
    @BindView(R2.id.btn_expand)
    CheckImageView mBtnExpand;
    private SmallClassPannelViewProxy mSmallClassPannelViewProxy;
    /**
     * Shared by the panel proxy and the courseware proxy.
     */
    private ProcessImageUtil mImageUtil;
    @BindView(R2.id.btn_teaching_homework)
    ImageView mBtnTeachingHomework;
    @BindView(R2.id.vp_white_broad)
    FrameLayout mVpWhiteBroad;
    private BaseWhiteBroadViewProxy mWhiteBroadViewProxy;
    /**
     * Non-null only while a praise dialog is open; its dismiss listener resets it to null.
     */
    private PraiseDialog mPraiseDialog;
    /**
     * Queue of praise entries shown by mPraiseDialog; it is created once and reused for every
     * later dialog.
     */
    private PraiseHelper mPraiseHelper;
    /**
     * Non-null only while the understand prompt is open, so a repeated prompt does not stack a
     * second dialog.
     */
    private Dialog mUnderStandDialog;

    private RushAnswerDialog mRushAnswerDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Fullscreen and keep-screen-on are added before delegating to super.onCreate, so they
        // stay in force for the whole lesson.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens the live room; the LiveBean goes in as a Parcelable under "data", which is the key
     * init() reads.
     */
    public static void forward(Context context, LiveBean liveBean) {
        Intent intent = new Intent(context, SmallClassLiveActivity.class);
        intent.putExtra("data", liveBean);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        // Without a LiveBean nothing below can run, because the socket, the SDK and the whiteboard
        // all read it, so the activity closes at once.
        mLiveBean = getIntent().getParcelableExtra("data");
        if (mLiveBean == null) {
            finish();
            return;
        }
        mImageUtil = new ProcessImageUtil(this);

        // initModel comes first because it creates mBaseSocketMessageLisner and
        // mTeachingSocketProxy, which nearly every later step uses.
        initModel();

        initPannelView();

        // Must follow initPannelView: the live proxy's small container is taken from the panel
        // proxy.
        initLiveView();

        // parseMessage, initWhiteBroadView and joinSdkChannle all rely on mLiveViewProxy, so they
        // run after initLiveView.
        parseMessage();

        initWhiteBroadView();

        initWheatMannger();

        joinSdkChannle();

        initPractice();

        initPraise();

        initUnderStand();

        initRoomMannger();

        initRushAnswer();

        initExamListner();

        // The homework button starts disabled until a practice or quiz message enables it.
        setHomeWorkButtonEable(false);
        mBtnExpand.setCheckClickListner(new CheckImageView.OnCheckClickListner() {
            @Override
            public void onCheckClick(CheckImageView checkImageView, boolean checked) {
                toggle(checked);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * When checked, the panel width drops to 0 and the whiteboard loses its right margin, so the
     * board fills the width; unchecked restores the dimen width and a 10dp margin. The
     * whiteboard's parent must give FrameLayout.LayoutParams for the cast to hold.
     */
    private void toggle(boolean checked) {
        ViewGroup.LayoutParams layoutParams = mVpLivePanner.getLayoutParams();
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mVpWhiteBroad.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (checked) {
            layoutParams.width = 0;
            layoutParams1.rightMargin = 0;
        } else {
            layoutParams1.rightMargin = DpUtil.dp2px(10);
            layoutParams.width = DpUtil.dp2pxResource(this, R.dimen.live_pannel_width);
        }
        // Changing LayoutParams fields in place has no effect until a layout pass, so both views
        // request one.
        mVpWhiteBroad.requestLayout();
        mVpLivePanner.requestLayout();
    }

    /**
     * Quiz (test type 2) events: starting a quiz clears earlier answers and enables the homework
     * button, and the question goes to the quiz proxy only if the student already has it open.
     */
    private void initExamListner() {
        mBaseSocketMessageLisner.setExamListner2(new ExamListner2() {
            @Override
            public void startTest(QuestionBean questionBean) {
                QuestionHelper.clear();
                if (mLiveTeachingModel != null) {
                    mLiveTeachingModel.setTestType(2);
                }
                setHomeWorkButtonEable(true);
                if (mQuizzesTestingViewProxy != null) {
                    mQuizzesTestingViewProxy.startTest(questionBean);
                }
            }

            @Override
            public void closeTest() {
                setHomeWorkButtonEable(false);
                if (mQuizzesTestingViewProxy != null) {
                    mQuizzesTestingViewProxy.closeTest();
                }
            }
        });
    }

    /**
     * Rush-answer events: open shows the pop-up, close dismisses it and toasts that the round
     * ended, and a winning user is seated in the open dialog.
     */
    private void initRushAnswer() {
        mBaseSocketMessageLisner.setRushAnswerListner(new RushAnswerListner() {
            @Override
            public void openRush(boolean open) {
                if (open) {
                    openRushzDialog();
                } else {
                    closeRushzDialog();
                    ToastUtil.show(R.string.rush_answer_end);
                }
            }

            @Override
            public void rushSucc(UserBean userBean) {
                if (mRushAnswerDialog != null) {
                    mRushAnswerDialog.userToSeat(userBean);
                }
            }
        });
    }

    /**
     * Dismisses only a dialog that is showing, so a close message with no open dialog does
     * nothing.
     */
    private void closeRushzDialog() {
        if (mRushAnswerDialog != null && mRushAnswerDialog.isShow()) {
            mRushAnswerDialog.dismiss();
        }
    }

    /**
     * A showing dialog is kept; otherwise a new one is built each time, because XPopup destroys it
     * on dismiss.
     */
    private void openRushzDialog() {
        if (mRushAnswerDialog != null && mRushAnswerDialog.isShow()) {
            return;
        }
        mRushAnswerDialog = new RushAnswerDialog(this);
        if (mTeachingSocketProxy != null) {
            mRushAnswerDialog.setRushAnswerMannger(mTeachingSocketProxy.getRushAnswerMannger());
        }else{
            DebugUtil.sendException("mTeachingSocketProxy==null啊");
        }
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(mRushAnswerDialog)
                .show();
    }

    /**
     * The teacher's comprehension check: understand() shows the prompt and close() dismisses it.
     */
    private void initUnderStand() {
        mBaseSocketMessageLisner.setUnderstandListner(new UnderstandListner() {
            @Override
            public void understand() {
                showUnderstandDialog();
            }

            @Override
            public void close() {
                DialogUitl.dismiss(mUnderStandDialog);
            }
        });
    }

    /**
     * Each praise message is handed to showPraise, which queues it on the single open praise
     * dialog.
     */
    private void initPraise() {
        mBaseSocketMessageLisner.setPraiseListner(new PraiseListner() {
            @Override
            public void praise(PraiseBean praiseBean) {
                showPraise(praiseBean);
            }
        });
    }

    /**
     * Enabling shows the button with the active icon; disabling only swaps to the grey icon. Once
     * the button has been shown it stays visible, just disabled.
     */
    private void setHomeWorkButtonEable(boolean enable) {
        if (enable) {
            ImgLoader.display(this, R.drawable.icon_btn_test, mBtnTeachingHomework);
            ViewUtil.setVisibility(mBtnTeachingHomework, View.VISIBLE);
        } else {
            ImgLoader.display(this, R.drawable.icon_btn_test_disable, mBtnTeachingHomework);
        }
        mBtnTeachingHomework.setEnabled(enable);
    }

    /**
     * Marker on the homework button; it shows when a practice starts and hides after the student
     * opens the homework.
     */
    @BindView(R2.id.v_homework_tip)
    View mVHomeworkTip;

    /**
     * Self-practice (test type 1) events. The practice manager receives the LiveBean before any
     * practice message is handled.
     */
    private void initPractice() {
        mTeachingSocketProxy.getPracticeMannger().setLiveBean(mLiveBean);
        mBaseSocketMessageLisner.addPracticeListner(new PracticeListner() {
            @Override
            public void startPractice(int practiceType, List<QuestionBean> practiceHelper) {
                ViewUtil.setVisibility(mVHomeworkTip, View.VISIBLE);
                setHomeWorkButtonEable(true);
                //自测
                setTestType(1);
                // Answers left over from an earlier practice or quiz are cleared so the new set
                // starts empty.
                QuestionHelper.clear();
            }

            @Override
            public void endPractice() {
                if (mTeachingSocketProxy != null) {
                }
            }

            @Override
            public void closePractice() {
                setHomeWorkButtonEable(false);
            }
        });
    }

    private void setTestType(int type) {
        if (mLiveTeachingModel != null) {
            mLiveTeachingModel.setTestType(type);
        }
    }

    /**
     * The panel proxy goes into mVpLivePanner and also serves as the chat and question listener,
     * so those socket messages draw straight into the panel.
     */
    private void initPannelView() {
        mSmallClassPannelViewProxy = new SmallClassPannelViewProxy(mImageUtil);
        mSmallClassPannelViewProxy.setActionListner(this);
        ViewProxyMannger mannger = getViewProxyMannger();
        FrameLayout container = mVpLivePanner;
        mannger.addViewProxy(container, mSmallClassPannelViewProxy, mSmallClassPannelViewProxy.getDefaultTag());

        mBaseSocketMessageLisner.setChatMessageListner(mSmallClassPannelViewProxy);
        mBaseSocketMessageLisner.setAskListner(mSmallClassPannelViewProxy);
    }

    private void initLiveView() {
        // The big container is the main video area; the small container lives inside the panel, so
        // the panel proxy must already exist.
        mLiveViewProxy = new LiveSmallClassViewProxy() {
            @Override
            public ViewGroup getBigContainer() {
                return mVpBigContainer;
            }

            @Override
            public ViewGroup getSmallContainer() {
                return mSmallClassPannelViewProxy.getTopContainer();
            }
        };
        mBaseSocketMessageLisner.addLiveControllListner(mLiveViewProxy);
        ViewProxyMannger mannger = getViewProxyMannger();
        mannger.addViewProxy(mVpBigContainer, mLiveViewProxy, mLiveViewProxy.getDefaultTag());
    }

    private void initModel() {
        // ViewModelProviders.of(this) scopes the model to this activity, so child proxies that ask
        // for the same model share its LiveBean, socket and test type.
        mLiveTeachingModel = ViewModelProviders.of(this).get(LiveTeachingModel.class);
        mLiveTeachingModel.setLiveBean(mLiveBean);
        mBaseSocketMessageLisner = new TeachingSocketMessageLisnerImpl();
        mTeachingSocketProxy = new TeachingSocketProxy(mLiveBean.getChatserver(), mBaseSocketMessageLisner, mLiveBean.parseLiveInfo());
        // The connection starts here, before the later init steps attach their callbacks to
        // mBaseSocketMessageLisner.
        mTeachingSocketProxy.connect();
        mLiveTeachingModel.setSocketProxy(mTeachingSocketProxy);
    }

    /**
     * Reads the chat switch from the JSON in getExpandParm: chatopen 1 opens chat, and any other
     * value, including a missing key read as 0, closes it. If parsing throws, the stack trace is
     * printed and initSdk is skipped.
     */
    private void parseMessage() {
        try {
            String expandParm = mLiveBean.getExpandParm();
            JSONObject object = JSONObject.parseObject(expandParm);
            //chatopen 1开启 其他关闭
            int chatopen = object.getIntValue("chatopen");
            mTeachingSocketProxy.getExchangeMannger().setOpen(chatopen == 1);
            mLiveViewProxy.initSdk(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tap is dropped when ClickUtil.canClick() rejects it, for example a rapid repeat. Type 1
     * opens practice, type 2 opens the quiz, and any other type opens nothing; the tip is hidden
     * in every case that gets past the guards.
     */
    @OnClick({R2.id.btn_teaching_homework})
    public void openTeachingHomeWork() {
        if (!ClickUtil.canClick()) {
            return;
        }
        if (mLiveTeachingModel == null) {
            return;
        }
        int testType = mLiveTeachingModel.getTestType();
        //1为自测 2为测验
        if (testType == 1) {
            startPractice();
        } else if (testType == 2) {
            startTesting();

        }
        // INVISIBLE rather than GONE, so the marker keeps its layout space.
        ViewUtil.setVisibility(mVHomeworkTip, View.INVISIBLE);
    }

    /**
     * Only one quiz proxy at a time: the field stays set until the proxy's onDestroy clears it,
     * which lets a later tap reopen it and stops the exam listener forwarding questions.
     */
    private void startTesting() {
        if (mQuizzesTestingViewProxy != null) {
            return;
        }
        mQuizzesTestingViewProxy = new QuizzesTestingViewProxy() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                mQuizzesTestingViewProxy = null;
            }
        };
        showViewNoBackGroundProxyDialog(mQuizzesTestingViewProxy, false, false);
    }

    /**
     * A question-set type of 1 opens the question-bank proxy in a full-screen container. Any other
     * type goes to showSelfBuilder, chosen by the answer type.
     */
    private void startPractice() {
        if (mTeachingSocketProxy == null) {
            return;
        }
        PracticeMannger mannger = mTeachingSocketProxy.getPracticeMannger();
        int practiceType = mannger.getAnswerType();
        int setQuestionType = mannger.getSetQuestionType();
        if (setQuestionType == 1) {
            ClassTestingBankViewProxy testingViewProxy = new ClassTestingBankViewProxy();
            // Every practice proxy gets the socket listener under the "listner" argument key so it
            // can follow practice events itself.
            testingViewProxy.putArgs("listner", mBaseSocketMessageLisner);
            showViewFullRightProxyDialog(testingViewProxy, false, false);
        } else {
            showSelfBuilder(practiceType);
        }
    }

    private QuizzesTestingViewProxy mQuizzesTestingViewProxy;

    /**
     * @param practiceType 3 实时答题，其他为提交答案
     */
    private void showSelfBuilder(int practiceType) {
        //实时答题
        if (practiceType == 3) {
            ClassTestingViewProxy testingRealViewProxy = new ClassTestingViewProxy();
            testingRealViewProxy.putArgs("listner", mBaseSocketMessageLisner);
            showViewNoBackGroundProxyDialog(testingRealViewProxy, false, false);
        } else {
            //提交答案
            ClassTestingResultViewProxy testingResultViewProxy = new ClassTestingResultViewProxy();
            testingResultViewProxy.putArgs("listner", mBaseSocketMessageLisner);
            showViewNoBackGroundProxyDialog(testingResultViewProxy, false, false);
        }
    }

    /**
     * Joins the SDK channel named by the LiveBean's stream.
     */
    private void joinSdkChannle() {
        if (mLiveViewProxy != null) {
            mLiveViewProxy.joinRoom(mLiveBean.getStream());
        }
    }

    /**
     * Reads the whiteboard app id (decrypted with StringUtil.decryptUrl) from the expand JSON. If
     * parsing fails, object and the id stay null and setup goes on with them.
     */
    private void initWhiteBroadView() {
        PaiPaiBroadViewProxy paiPaiBroadViewProxy = null;
        JSONObject object = null;
        String netlessAppId = null;
        try {
            object = JSONObject.parseObject(mLiveBean.getExpandParm());
            netlessAppId = StringUtil.decryptUrl(object.getString("netless_appid"));
            int whiteType = object.getIntValue("whitetype");
        } catch (Exception e) {
            e.printStackTrace();
        }
        paiPaiBroadViewProxy = new PaiPaiBroadViewProxy();
        // The board shares the video area's presenter, so it only works when that presenter is a
        // PaiPaiPresenter; otherwise the activity finishes.
        if (!(mLiveViewProxy.getILivePresenter() instanceof PaiPaiPresenter)) {
            finish();
            return;
        }
        paiPaiBroadViewProxy.setPaiPaiPresenter((PaiPaiPresenter) mLiveViewProxy.getILivePresenter());
        mWhiteBroadViewProxy = paiPaiBroadViewProxy;
        mWhiteBroadViewProxy.putArgs("id", netlessAppId);
        // Add position 0 places the board proxy's view first in its container.
        mWhiteBroadViewProxy.setAddPosition(0);
        if (mWhiteBroadViewProxy != null) {
            mWhiteBroadViewProxy.joinData(object);
        }
        ViewProxyMannger mannger = getViewProxyMannger();
        mannger.addViewProxy(mVpWhiteBroad, mWhiteBroadViewProxy, mWhiteBroadViewProxy.getDefaultTag());
        // Registered last so whiteboard socket messages reach a proxy that is already attached.
        mBaseSocketMessageLisner.addWhiteBroadListner(mWhiteBroadViewProxy);
    }

    /**
     * Leaving goes through a confirm dialog, and only its confirm button finishes the activity.
     */
    @OnClick({R2.id.btn_close})
    public void clickExit() {
        DialogUitl.showSimpleDialog(this, getString(R.string.should_exit_the_live_room), new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                finish();
            }
        });
    }


    @Override
    public void openCourseWare() {
        showViewProxyDialog(new LiveCoursewareViewProxy(mImageUtil));
    }

/**
 * super is not called, so the system back key does nothing here; the close button is the way out.
 */
@Override
public void onBackPressed() {
}

    /**
     * Full-screen container; crouch sets transparency, clear sets not-clear. The tag comes from
     * the fragment's hashCode, so each call gets its own tag and several dialogs can be shown at
     * once.
     */
    private DialogFragment showViewFullRightProxyDialog(BaseViewProxy viewProxy, boolean
            crouch, boolean clear) {
        ContainerFullDialogFragment mDialogFragment = new ContainerFullDialogFragment();
        mDialogFragment.setViewProxy(viewProxy, getViewProxyMannger());
        mDialogFragment.setTransparent(crouch);
        mDialogFragment.setNotClear(clear);
        mDialogFragment.show(getSupportFragmentManager(), "" + mDialogFragment.hashCode());
        return mDialogFragment;
    }

    /**
     * Same as showViewFullRightProxyDialog, but with a right-side container.
     */
    private DialogFragment showViewProxyDialog(BaseViewProxy viewProxy, boolean crouch,
                                               boolean clear) {
        ContainerRightDialogFragment mDialogFragment = new ContainerRightDialogFragment();
        mDialogFragment.setViewProxy(viewProxy, getViewProxyMannger());
        mDialogFragment.setTransparent(crouch);
        mDialogFragment.setNotClear(clear);
        mDialogFragment.show(getSupportFragmentManager(), "" + mDialogFragment.hashCode());
        return mDialogFragment;
    }

    /**
     * Right-side container without a background; the quiz and the practice answer views use it.
     */
    private DialogFragment showViewNoBackGroundProxyDialog(BaseViewProxy viewProxy, boolean crouch,
                                                           boolean clear) {
        ContainerRightNoBackGroundDialogFragment mDialogFragment = new ContainerRightNoBackGroundDialogFragment();
        mDialogFragment.setViewProxy(viewProxy, getViewProxyMannger());
        mDialogFragment.setTransparent(crouch);
        mDialogFragment.setNotClear(clear);
        mDialogFragment.show(getSupportFragmentManager(), "" + mDialogFragment.hashCode());
        return mDialogFragment;
    }

    /**
     * Defaults clear to false.
     */
    private DialogFragment showViewProxyDialog(BaseViewProxy viewProxy, boolean crouch) {
        return showViewProxyDialog(viewProxy, crouch, false);
    }

    /**
     * Defaults crouch and clear to false; openCourseWare uses it.
     */
    private void showViewProxyDialog(BaseViewProxy viewProxy) {
        showViewProxyDialog(viewProxy, false);
    }

    /**
     * 处理连麦逻辑
     */
    private void initWheatMannger() {
        if (mBaseSocketMessageLisner == null) {
            return;
        }
        // Only events about the current user change anything here. An approved raise-hand sets
        // role 1 and hand-button status 3, while a refusal toasts and resets the status to 1.
        mBaseSocketMessageLisner.addSimpleWheatLisnter(new SimpleWheatLisnter() {
            @Override
            public void applyWheat(String uid, boolean isApply) {

            }

            @Override
            public void argreeUpWheat(UserBean userBean, boolean isAgree) {
                if (!CommonAppConfig.isSelf(userBean)) {
                    return;
                }
                if (isAgree) {
                    changeRole(1);
                    changeHandButtonChecked(3);
                } else {
                    ToastUtil.show(getString(R.string.lecrture_refuse_u));
                    changeHandButtonChecked(1);
                }
            }

            @Override
            public void downWheat(UserBean userBean, boolean isSelfDisconnect) {
                // On leaving the mic the user goes back to role 2 and hand status 1, loses
                // whiteboard editing, and sees a toast that says whether they or the lecturer
                // ended the link.
                if (CommonAppConfig.isSelf(userBean)) {
                    changeRole(2);
                    changeHandButtonChecked(1);
                    if (mWhiteBroadViewProxy != null) {
                        mWhiteBroadViewProxy.canEditBoard(false);
                    }
                    if (isSelfDisconnect) {
                        ToastUtil.show(getString(R.string.disconnect_u));
                    } else {
                        ToastUtil.show(getString(R.string.lecturer_disconnect_u));
                    }
                }
            }
        });
    }

    /**
     * Builds a separate praise dialog with four fixed entries (ids 1 to 4) and shows it on its
     * own.
     */
    private void startPraise() {
        PraiseDialog praiseDialog = new PraiseDialog();
        PraiseHelper praiseHelper = new PraiseHelper();
        praiseHelper.add(new PraiseBean(1, "gif1"));
        praiseHelper.add(new PraiseBean(2, "gif2"));
        praiseHelper.add(new PraiseBean(3, "gif3"));
        praiseHelper.add(new PraiseBean(4, "gif4"));
        praiseDialog.setPraiseHelper(praiseHelper);
        praiseDialog.show(getSupportFragmentManager());
    }

    private void changeHandButtonChecked(int status) {
        if (mSmallClassPannelViewProxy != null) {
            mSmallClassPannelViewProxy.changeHandButtonChecked(status);
        }
    }

    private void changeRole(int role) {
        if (mLiveViewProxy != null) {
            mLiveViewProxy.changeRole(role);
        }
    }

    /**
     * The first praise opens a dialog bound to mPraiseHelper; later praises while it is open are
     * only appended to the helper. On dismiss the field is set to null and pending offers are
     * cleared, so the next praise opens a fresh dialog.
     */
    private void showPraise(PraiseBean praiseBean) {
        if (praiseBean == null) {
            return;
        }
        if (mPraiseHelper == null) {
            mPraiseHelper = new PraiseHelper();
        }
        if (mPraiseDialog == null) {
            mPraiseDialog = new PraiseDialog();
            mPraiseDialog.setDissMissLisnter(new AbsDialogFragment.DissMissLisnter() {
                @Override
                public void close() {
                    mPraiseDialog = null;
                    if (mPraiseHelper != null) {
                        mPraiseHelper.clearOffer();
                    }
                }
            });
            mPraiseDialog.setPraiseHelper(mPraiseHelper);
            mPraiseDialog.show(getSupportFragmentManager());
        }
        mPraiseHelper.add(praiseBean);
    }

    /**
     * Not cancelable, so the student must answer. The cancel button is labelled "understand" and
     * sends true, and the confirm button is labelled "no understand" and sends false. Both clear
     * the field so a later check can show again.
     */
    private void showUnderstandDialog() {
        if (mUnderStandDialog != null && mUnderStandDialog.isShowing()) {
            return;
        }
        mUnderStandDialog = new DialogUitl.Builder(this)
                .setTitle(getString(R.string.understand_tip))
                .setCancelable(false)
                .setCancelString(getString(R.string.understand))
                .setConfrimString(getString(R.string.no_understand))
                .setContent(getString(R.string.understand_content_tip))
                .setLayoutId(R.layout.dialog_understand)
                .setClickCallback(new DialogUitl.SimpleCallback2() {
                    @Override
                    public void onCancelClick() {
                        if (mTeachingSocketProxy != null) {
                            mTeachingSocketProxy.getUnderstandMannger().sendUnderStand(true);
                        }
                        mUnderStandDialog = null;
                    }

                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        if (mTeachingSocketProxy != null) {
                            mTeachingSocketProxy.getUnderstandMannger().sendUnderStand(false);
                        }
                        mUnderStandDialog = null;
                    }
                })
                .build();
        mUnderStandDialog.show();
    }

    private void initRoomMannger() {
        if (mBaseSocketMessageLisner != null) {
            mBaseSocketMessageLisner.addRoomManngerListner(new RoomManngerListner() {
                @Override
                public void forbiddenAllUser(boolean forbiddenAll) {
                    if (mSmallClassPannelViewProxy != null && mTeachingSocketProxy != null) {
                        TeachRoomChatViewProxy chatViewProxy = mSmallClassPannelViewProxy.getTeachRoomChatViewProxy();
                        RoomMannger roomMannger = mTeachingSocketProxy.getRoomMannger();
                        if (forbiddenAll) {
                            chatViewProxy.setHint(getString(R.string.all_shut_up));
                            chatViewProxy.setInputEnble(!forbiddenAll);
                        }else{
                            if(roomMannger.isShutSelf()){
                                chatViewProxy.setHint(getString(R.string.shut_up_self));
                            }else{
                                chatViewProxy.setHint(getString(R.string.im_send_msg3));
                                chatViewProxy.setInputEnble(!forbiddenAll);
                            }
                        }

                    }
                }

                @Override
                public void forbiddenUser(String uid, boolean forbidden) {
                    if (mSmallClassPannelViewProxy != null && mTeachingSocketProxy != null) {
                        TeachRoomChatViewProxy chatViewProxy = mSmallClassPannelViewProxy.getTeachRoomChatViewProxy();
                        RoomMannger mannger = mTeachingSocketProxy.getRoomMannger();
                        // While the whole room is muted, a personal mute change is ignored, so the
                        // room-wide hint and the disabled input stay in place.
                        if (!mannger.isShutUpAll()) {
                            if (forbidden) {
                                chatViewProxy.setHint(getString(R.string.shut_up_self));
                            } else {
                                chatViewProxy.setHint(getString(R.string.im_send_msg3));
                            }
                            chatViewProxy.setInputEnble(!forbidden);
                        }
                    }
                }

                @Override
                public void kickUser(String uid) {
                    // A kick for another uid is ignored; for the current user it toasts and closes
                    // the room.
                    if (StringUtil.equals(uid, CommonAppConfig.getUid())) {
                        ToastUtil.show(getString(R.string.kick_u));
                        finish();
                    }
                }
            });
        }
        // Seeds the room manager with the mute state at entry: shutup_me and shutup_room each
        // count as muted only when equal to 1. A parse failure leaves both unset.
        try {
            JSONObject jsonObject = JSONObject.parseObject(mLiveBean.getExpandParm());
            int shutUpMeValue = jsonObject.getIntValue("shutup_me");
            int shutUpRoomValue = jsonObject.getIntValue("shutup_room");
            RoomMannger roomMannger = mTeachingSocketProxy.getRoomMannger();
            roomMannger.setShutSelf(shutUpMeValue == 1);
            roomMannger.setShutUpAll(shutUpRoomValue == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void releaseOpportunity() {
        super.releaseOpportunity();
        // QuestionHelper is static, so its answers are cleared here and not carried into another
        // lesson.
        QuestionHelper.clear();
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout that holds the views bound by the @BindView fields above.
        return R.layout.activity_small_class_live;
    }
}
