/*
 * Shows the launch layout and posts a delayed jump to the main screen through ARouter. After
 * navigating, it finishes itself.
 */
package com.draveno.education;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The launch screen: shows the app's name for a moment, then opens the main screen.
 */
@Route(path = "/app/LauncherActivity")
public class LaunchActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before forwardMain runs on the main thread.
     */
    private static final long LAUNCH_DELAY = 1500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        mHandler.postDelayed(this::forwardMain, LAUNCH_DELAY);
    }

    private void forwardMain() {
        ARouter.getInstance().build("/main/MainActivity").navigation(this);
        // Finishing removes the launch screen from the back stack, so going back from the main
        // screen does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending forwardMain keeps a screen that is closed during the delay from
        // opening the main screen afterwards.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
