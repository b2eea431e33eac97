/*
 * Runs the bottom input bar of a live room chat: a text field, a face (emoji) panel, a
 * hold-to-talk voice recorder and a question checkbox, and hands sent text or voice to an
 * ActionListner. The configuration setters must be called before initView, which reads their flags
 * once to hide buttons, open a default panel and start keyboard-height tracking. Face, keyboard
 * and voice modes push each other aside through hideSoftInput, hideFace and hideVoiceRecord.
 * Keyboard-height callbacks set isShowBoard and size the mVpSpace spacer to the last keyboard
 * height seen.
 */
package com.draveno.detail.live.view.proxy.chat;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.adapter.ImChatFacePagerAdapter;
import com.draveno.common.custom.DrawableCheckBox;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.interfaces.KeyBoardHeightChangeListener;
import com.draveno.common.interfaces.OnFaceClickListener;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.DateFormatUtil;
import com.draveno.common.utils.KeyBoardHeightUtil;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.R;
import com.draveno.im.utils.ImTextRender;
import com.draveno.im.utils.MediaRecordUtil;

import java.io.File;

/**
 * 直播间 底部功能区域
 */

public class ChatInputBoxViewProxy extends RxViewProxy implements OnFaceClickListener, KeyBoardHeightChangeListener {
    /**
     * Fetched in initView; while it is null, showSoftInput and hideSoftInput do nothing.
     */
    private InputMethodManager imm;
    /**
     * True while the last reported keyboard height was above 100; showSoftInput makes no request
     * while it is set.
     */
    private boolean isShowBoard;

    //底部功能
    @BindView(R.id.btn_voice_record)
    DrawableCheckBox mBtnVoice;//  语音键
    @BindView(R.id.edit)
    EditText mEditText;
    @BindView(R.id.btn_voice_record_edit)
    TextView mVoiceRecordEdit;
    @BindView(R.id.btn_face)
    DrawableCheckBox mBtnFace;
    @BindView(R.id.btn_add)
    ImageView mBtnAdd;
    @BindView(R.id.bottom)
    LinearLayout mBottom;
    /**
     * Spacer whose height onKeyBoardHeightChanged sets to the keyboard height, and which is shown
     * only while the keyboard is up and the edit field has focus.
     */
    @BindView(R.id.vp_space)
    ViewGroup mVpSpace;
    @BindView(R.id.face_container)
    FrameLayout mFaceContainer;
    @BindView(R.id.cx_questioin)
    CheckBox mCxQuestioin;

    /**
     * Inflated on the first showFace and added to mFaceContainer once; later shows only change the
     * container's visibility.
     */
    private View mFaceView;
    /**
     * Read only in initView, to open a panel at start, and in onDestroy, where it decides whether
     * panels are hidden.
     */
    private boolean mDefaultOpen;
    private boolean mDefaultOpenFace; //是否默认打开表情

    /**
     * -1 until a keyboard height above 100 is reported; smaller heights never overwrite it, so the
     * spacer keeps the last real height after the keyboard closes.
     */
    private int mKeyBoardHeight = -1;
    private MediaRecordUtil mMediaRecordUtil;
    private Handler mHandler;
    private ProcessResultUtil mProcessResultUtil;

    /**
     * Set by startRecordVoice, and cleared together with the duration by deleteVoiceFile when a
     * recording is too short.
     */
    private File mRecordVoiceFile;//录好的音频文件
    private long mRecordVoiceDuration;
    /**
     * Like mIsShowRecord and mNeedFace, defaults to true and is read only once, in initView.
     */
    private boolean mIsShowQuestion = true;
    private boolean mIsShowRecord = true;
    /**
     * Mirrors the edit field's focus; onKeyBoardHeightChanged shows the spacer only while this is
     * true.
     */
    private boolean mIsHaveFocus;
    /**
     * Takes effect only if set before initView; when false no KeyBoardHeightUtil is made, so
     * isShowBoard stays false.
     */
    private boolean isShouldKeyBoardHeightChanged = true;

    private ActionListner mActionListner;
    private KeyBoardHeightUtil mKeyBoardHeightUtil;
    private boolean mNeedFace = true;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        super.onCreateView(inflater, parent);
    }


    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        // The CHANGING transition animates the parent when child bounds change, such as the spacer
        // height or a panel's visibility.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        parent.setLayoutTransition(layoutTransition);
        // checkVoiceRecordPermission returns without calling its callback until this is built.
        mProcessResultUtil = new ProcessResultUtil(getActivity());
        mHandler = new Handler();
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!mIsShowQuestion) {
            mCxQuestioin.setVisibility(View.GONE);
        }
        if (!mNeedFace) ViewUtil.setVisibility(mBtnFace, View.GONE);
        if (!mIsShowRecord) mBtnVoice.setVisibility(View.GONE);
        // A face default opens the panel at once; otherwise the field is made focusable and the
        // keyboard requested, before keyboard tracking starts below, so isShowBoard is still false
        // here.
        if (mDefaultOpen) {
            if (mDefaultOpenFace) {
                showFace();
            } else {
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
                showSoftInput();
            }
        }
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mIsHaveFocus = hasFocus;
            }
        });
        // Returning true consumes the whole gesture, so UP or CANCEL arrives after DOWN: pressing
        // starts a recording and releasing or cancelling stops it and may send it.
        mVoiceRecordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopRecordVoice();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        startRecordVoice();
                        break;
                }
                return true;
            }
        });
        Activity activity = getActivity();
        // Watches the activity's content view with this as listener; the watcher is released in
        // onDestroy.
        if (isShouldKeyBoardHeightChanged) {
            mKeyBoardHeightUtil = new KeyBoardHeightUtil(activity, activity.findViewById(android.R.id.content), this);
            mKeyBoardHeightUtil.start();
        }
    }

    Instrumentation mInstrumentation;

    /**
     * 模拟触屏事件
     *
     * @param action
     * @param targetPoint
     */
    public void sendPointerEvent(int action, Point targetPoint) {
        if (mInstrumentation == null) {
            mInstrumentation = new Instrumentation();
        }
        MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                targetPoint.x, targetPoint.y, 0);
        mInstrumentation.sendPointerSync(motionEvent);
        motionEvent.recycle();
    }


    @OnClick(R.id.edit)
    public void clickInput() {
        hideFace();

        if (mActionListner != null) {
            mActionListner.readyAction();
        }
    }

    @OnEditorAction(R.id.edit)
    public boolean watchSendAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendText();
            return true;
        }
        return false;
    }

    /**
     * Asks for storage read, storage write and audio recording together; the callback receives the
     * Boolean result.
     */
    private void checkVoiceRecordPermission(CommonCallback<Boolean> callback) {
        if (mProcessResultUtil == null) {
            return;
        }
        mProcessResultUtil.requestPermissions(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO}, callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_chat_bottom;
    }

    @OnClick(R.id.btn_face)
    public void faceClick() {
        if (mBtnFace.isChecked()) {
            hideSoftInput();
            hideVoiceRecord();
            if (mActionListner != null) {
                mActionListner.readyAction();
            }
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFace();
                    }
                }, 200);
            }
        } else {
            hideFace();
            showSoftInput();
        }
    }

    /**
     * Hides the keyboard and the face panel but leaves voice mode as it is.
     */
    public void hindAll() {
        hideSoftInput();
        hideFace();
    }

    public void clear() {
        // Empties the field, then closes the keyboard and face panel.
        mEditText.setText(null);
        hindAll();
    }

    /**
     * SHOW_FORCED is used, and focus is requested after the keyboard call.
     */
    private void showSoftInput() {
        if (isShowBoard || imm == null || mEditText == null) {
            return;
        }
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        mEditText.requestFocus();

    }

    @Override
    public boolean isSoftInputShowed() {
        return false;
    }

    /**
     * 隐藏表情布局
     *
     * @return
     */
    public boolean hideFace() {
        if (isFaceShowing()) {
            mFaceContainer.setVisibility(View.GONE);
            if (mBtnFace != null) {
                mBtnFace.setChecked(false);
            }
            return true;
        }
        return false;
    }

    /**
     * 显示表情键盘
     */
    private void showFace() {
        if (isFaceShowing()) {
            return;
        }
        // The face view is added only on its first inflation, so the container never holds two
        // copies.
        if (mFaceView == null) {
            mFaceView = initFaceView();
            mFaceContainer.addView(mFaceView);
        }
        mFaceContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Null or empty text shows a toast and sends nothing. Other text goes to the listener with the
     * question checkbox state, and the panels then close; with no listener set, nothing happens
     * and the text stays.
     */
    public void sendText(String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(com.draveno.im.R.string.content_empty);
        } else {
            if (mActionListner != null) {
                mActionListner.sendText(text, mCxQuestioin.isChecked());
                hindAll();
            }
        }
    }

    private void sendText() {
        // The text is trimmed first, so "  " becomes "" and gets the empty-content toast.
        sendText(mEditText.getText().toString().trim());
    }

    /**
     * 表情布局是否正在显示
     *
     * @return
     */
    public boolean isFaceShowing() {
        return mFaceContainer != null && mFaceContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏软键盘
     */
    private boolean hideSoftInput() {

        try {
            if (imm != null && mEditText != null) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化表情view
     */
    private View initFaceView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated against the container for layout params but not attached; showFace adds it.
        View v = inflater.inflate(com.draveno.im.R.layout.view_chat_face, mFaceContainer, false);
        v.findViewById(com.draveno.im.R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendText();
            }
        });
        final RadioGroup radioGroup = v.findViewById(com.draveno.im.R.id.radio_group);
        ViewPager viewPager = v.findViewById(com.draveno.im.R.id.viewPager);
        // Keeps up to 10 pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(10);
        // The adapter gets 21 in portrait and 50 in landscape; orientation is checked only when
        // the view is first inflated, and that view is reused afterward.
        int maxColumn = 21;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            maxColumn = 50;
        }
        ImChatFacePagerAdapter adapter = new ImChatFacePagerAdapter(getActivity(), maxColumn, this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //当页面滑动到某一页的时候 让相应的指示器高亮
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        int count = adapter.getCount();
        // One RadioButton per adapter page, with ids from 10000 up (page 0 gets 10000, page 3 gets
        // 10003), and page 0 checked at start.
        for (int i = 0; i < count; i++) {
            //布局打气筒
            RadioButton rb = (RadioButton) inflater.inflate(com.draveno.im.R.layout.view_chat_indicator, radioGroup, false);
            rb.setId(i + 10000);
            if (i == 0) {
                //初始化页面的时候 第一个按钮需要高亮显示
                rb.setChecked(true);
            }
            radioGroup.addView(rb);
        }

        return v;
    }

    //************************* 语音聊天 *************************

    /**
     * 隐藏语音录制界面
     */
    private void hideVoiceRecord() {
        // Acts only while voice mode is on: it brings back the edit field with focus and makes the
        // hold-to-talk button INVISIBLE, which keeps its layout space.
        if (mBtnVoice != null && mBtnVoice.isChecked()) {
            mBtnVoice.setChecked(false);
            if (mEditText.getVisibility() != View.VISIBLE) {
                mEditText.setVisibility(View.VISIBLE);
                mEditText.requestFocus();
            }
            if (mVoiceRecordEdit.getVisibility() == View.VISIBLE) {
                mVoiceRecordEdit.setVisibility(View.INVISIBLE);
            }
        }
    }

    //**************************   表情点击的回调 ******************************

    @Override
    public void onFaceClick(String gifName, int resId) {
        // The face span goes in at the selection start, replacing nothing.
        if (mEditText != null) {
            CharSequence spannableString = ImTextRender.getFaceImageSpan(gifName, resId);
            mEditText.getText().insert(mEditText.getSelectionStart(), spannableString);
        }
    }

    //************************* 语音聊天 *************************

    public void startRecordVoice() {
        if (mVoiceRecordEdit == null) {
            return;
        }
        // The question box is hidden while recording and restored in stopRecordVoice.
        mCxQuestioin.setVisibility(View.INVISIBLE);
        mVoiceRecordEdit.setBackground(ResourceUtil.getDrawable(R.drawable.bg_chat_voice_record_1, true));
        mVoiceRecordEdit.setText(com.draveno.im.R.string.im_unpress_stop);
        if (mMediaRecordUtil == null) {
            mMediaRecordUtil = new MediaRecordUtil();
        }
        // The directory is created when missing, and the file is named after the current time
        // string with an .m4a suffix.
        File fileDir = new File(CommonAppConfig.MUSIC_PATH);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        mRecordVoiceFile = new File(fileDir, DateFormatUtil.getCurTimeString() + ".m4a");
        mMediaRecordUtil.startRecord(mRecordVoiceFile.getAbsolutePath());
        if (mHandler != null) {
            // Auto-stop after 60000 ms; stopRecordVoice removes it when the user releases first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopRecordVoice();
                }
            }, 60000);//60s后按钮自动松开
        }
    }

    private void stopRecordVoice() {
        if (mHandler != null) {
            // Clears every pending post on this handler, both the auto-stop and any delayed
            // face-panel show.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mVoiceRecordEdit == null) {
            return;
        }
        mCxQuestioin.setVisibility(View.VISIBLE);
        mVoiceRecordEdit.setBackground(ResourceUtil.getDrawable(com.draveno.im.R.drawable.bg_chat_voice_record_0, true));
        mVoiceRecordEdit.setText(com.draveno.im.R.string.im_press_say);
        mRecordVoiceDuration = mMediaRecordUtil.stopRecord();
        // A result below 2000, such as 1500, gives a toast and deletes the file; 2000 or more goes
        // to the listener with the question checkbox state.
        if (mRecordVoiceDuration < 2000) {
            ToastUtil.show(WordUtil.getString(com.draveno.im.R.string.im_record_audio_too_short));
            deleteVoiceFile();
        } else {
            if (mActionListner != null) {
                mActionListner.sendVoice(mRecordVoiceFile, mRecordVoiceDuration, mCxQuestioin.isChecked());
            }
        }
    }

    @OnClick(R.id.btn_voice_record)
    public void checkVoiceRecordPermisson() {
        checkVoiceRecordPermission(new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean bean) {
                if (bean) {
                    clickVoiceRecord();
                }
            }
        });
    }


    /**
     * When checked, the keyboard and face panel close, the edit field becomes invisible and the
     * hold-to-talk button appears; when unchecked, this is reversed and the field gets focus.
     */
    public void clickVoiceRecord() {
        if (mBtnVoice == null) {
            return;
        }
        if (mBtnVoice.isChecked()) {
            hideSoftInput();
            hideFace();
            if (mEditText.getVisibility() == View.VISIBLE) {
                mEditText.setVisibility(View.INVISIBLE);
            }
            if (mVoiceRecordEdit != null && mVoiceRecordEdit.getVisibility() != View.VISIBLE) {
                mVoiceRecordEdit.setVisibility(View.VISIBLE);
            }
        } else {
            if (mVoiceRecordEdit != null && mVoiceRecordEdit.getVisibility() == View.VISIBLE) {
                mVoiceRecordEdit.setVisibility(View.INVISIBLE);
            }
            if (mEditText.getVisibility() != View.VISIBLE) {
                mEditText.setVisibility(View.VISIBLE);
                mEditText.requestFocus();
            }
        }
    }

    private void deleteVoiceFile() {
        if (mRecordVoiceFile != null && mRecordVoiceFile.exists()) {
            mRecordVoiceFile.delete();
        }
        mRecordVoiceFile = null;
        mRecordVoiceDuration = 0;
    }


    @Override
    public void onFaceDeleteClick() {
        if (mEditText != null) {
            int selectionCount = mEditText.getSelectionStart();
            String content = mEditText.getText().toString();
            if (selectionCount > 0) {
                String text = content.substring(selectionCount - 1, selectionCount);
                if ("]".equals(text)) {
                    int start = content.lastIndexOf("[", selectionCount);
                    if (start >= 0) {
                        mEditText.getText().delete(start, selectionCount);
                        return;
                    }
                }
                mEditText.getText().delete(selectionCount - 1, selectionCount);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDefaultOpen)
            hindAll();
        if (mKeyBoardHeightUtil != null) {
            mKeyBoardHeightUtil.release();
        }
    }

    /**
     * Callbacks for the host; isQuestion carries the question checkbox state at send time.
     */
    public interface ActionListner {
        void sendVoice(File voiceFile, long voiceDuration, boolean isQuestion);

        void sendText(String msg, boolean isQuestion);

        void readyAction();
    }

    public void setActionListner(ActionListner actionListner) {
        mActionListner = actionListner;
    }

    /**
     * 是否应该监听key盘高度变化
     *
     * @param shouldKeyBoardHeightChanged
     */
    public void setShouldKeyBoardHeightChanged(boolean shouldKeyBoardHeightChanged) {
        isShouldKeyBoardHeightChanged = shouldKeyBoardHeightChanged;
    }

    @Override
    public void onKeyBoardHeightChanged(int visibleHeight, int keyboardHeight) {
        L.e("visibleHeight==" + visibleHeight + "&&keyboardHeight=" + keyboardHeight);
        isShowBoard = keyboardHeight > 100;
        mKeyBoardHeight = keyboardHeight > 100 ? keyboardHeight : mKeyBoardHeight;
        // Skipped until a first real keyboard height replaces the initial -1.
        if (mKeyBoardHeight > 0) {
            if (mVpSpace.getLayoutParams().height != mKeyBoardHeight) {
                mVpSpace.getLayoutParams().height = mKeyBoardHeight;
                mVpSpace.requestLayout();
            }
        }
        if (keyboardHeight > 100) {
            if (mIsHaveFocus) {
                mVpSpace.setVisibility(View.VISIBLE);
            }
        } else {
            mVpSpace.setVisibility(View.GONE);
        }
    }


    /**
     * This setter and the next two only take effect when called before initView.
     */
    public void setShowQuestion(boolean showQuestion) {
        mIsShowQuestion = showQuestion;
    }

    public void setShowRecord(boolean showRecord) {
        mIsShowRecord = showRecord;
    }

    public void setOpenDefaultWindow(boolean open, boolean openFace) {
        mDefaultOpen = open;
        mDefaultOpenFace = openFace;
    }

    /**
     * Does nothing before the field is bound.
     */
    public void setHint(String str) {
        if (mEditText != null) {
            mEditText.setHint(str);
        }
    }

    /**
     * False only clears focus; true changes nothing.
     */
    public void setEditable(boolean editable) {
        if (!editable) {
            mEditText.clearFocus();
        }
    }

    /**
     * 是否显示表情按钮
     *
     * @param value
     */
    public void setNeedFace(boolean value) {
        mNeedFace = value;
    }

    private boolean isCanSendMsg() {
        return true;
    }
}
