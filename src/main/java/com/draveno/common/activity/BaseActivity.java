/*
 * Every screen's onCreate runs in a fixed order: proxy manager, layout, ButterKnife binding, back
 * button, then the subclass's init(). Each lifecycle callback is forwarded to the
 * ViewProxyMannger. releaseOpportunity runs exactly once, either in onPause when the screen is
 * finishing or in onDestroy.
 */
package com.draveno.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.draveno.common.R;
import com.draveno.common.proxy.ViewProxyMannger;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout of getLayoutId(), binds ButterKnife fields, wires the
 * title bar (titleView, btn_back), holds the page's view proxies and passes its lifecycle to them,
 * then calls init().
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * The same object as this, typed for use inside anonymous classes.
     */
    protected BaseActivity mContext;
    protected ViewProxyMannger mViewProxyMannger;
    /**
     * Guards release(), so releaseOpportunity runs once even though both onPause and onDestroy can
     * call it.
     */
    private boolean mReleased;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created before setContentView and init, so the subclass can register proxies in init and
        // every later callback finds a non-null manager.
        mViewProxyMannger = new ViewProxyMannger(this);
        setContentView(getLayoutId());
        if (shouldBindButterKinfe()) {
            // Runs after setContentView, since binding finds the views in the inflated layout.
            ButterKnife.bind(this);
        }
        // Optional: layouts without btn_back simply get no handler.
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // Last step, so subclasses see the layout, the bound fields and the proxy manager.
        init();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    /**
     * @return false when the screen has no ButterKnife fields to bind
     */
    protected boolean shouldBindButterKinfe() {
        return true;
    }

    public ViewProxyMannger getViewProxyMannger() {
        return mViewProxyMannger;
    }

    public void setTabTitle(String title) {
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTabTitle(int titleRes) {
        setTabTitle(getString(titleRes));
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void finish() {
        super.finish();
        // Proxies learn of the finish right away, before onPause and onDestroy arrive.
        if (mViewProxyMannger != null) {
            mViewProxyMannger.onFinish();
        }
    }

    public <T> LifecycleTransformer<T> bindUntilOnDestoryEvent() {
        // Observables composed with this stop emitting once the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Frees what the screen holds (players, rooms, shared state) as soon as it is known to be
     * closing; runs once, at the latest in onDestroy.
     */
    protected void releaseOpportunity() {
    }

    private void release() {
        if (!mReleased) {
            mReleased = true;
            releaseOpportunity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mViewProxyMannger.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mViewProxyMannger.onReStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewProxyMannger.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewProxyMannger.onPause();
        // A finishing screen releases here instead of waiting for onDestroy, which can come much
        // later; the later call in onDestroy is then skipped through mReleased.
        if (isFinishing()) {
            release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mViewProxyMannger.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mViewProxyMannger.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Runs before the proxies are destroyed and before super.onDestroy, so releaseOpportunity
        // still finds them intact.
        release();
        if (mViewProxyMannger != null) {
            mViewProxyMannger.onDestroy();
        }
        super.onDestroy();
    }
}
