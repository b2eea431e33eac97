/*
 * Keeps one view per rtc uid string, created lazily by subclasses and reused on later lookups, and
 * moves those views between parents. Lookups go through getSurfaceView, which can alias a fixed
 * screen-share uid to the live uid and tells an optional SurfaceChangeListner about adds and
 * removes. clear() drops the cache; the next getSurfaceView starts a new one.
 */
package com.draveno.detail.live.business.live.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.draveno.common.utils.StringUtil;

public abstract class BaseSufaceViewProvider<T extends View> {
    /**
     * Null after clear() until getSurfaceView recreates it, so the other readers check for null.
     */
    private ArrayMap<String, T> map = new ArrayMap<>();
    private SurfaceChangeListner mSurfaceChangeListner;

    private boolean mNeedScreenAndLiveUid;
    private String mLiveUid;

    public T getSurfaceView(Context context, String uid) {
        if (map == null) {
            map = new ArrayMap<>();
        }
        // Aliasing needs the flag on and a live uid set: with live uid "1001", a request for
        // "999999999" returns the view cached under "1001".
        if (mNeedScreenAndLiveUid && !TextUtils.isEmpty(mLiveUid)) {
            // The screen-share uid is shown under the live uid
            if (StringUtil.equals(uid, "999999999")) {
                uid = mLiveUid;
            }
        }
        T surfaceView = map.get(uid);
        if (surfaceView == null) {
            surfaceView = createSurfaceView(context, uid);
            map.put(uid, surfaceView);
        }
        // isAdd fires on every lookup, cache hits included, with the uid after aliasing.
        if (mSurfaceChangeListner != null) {
            mSurfaceChangeListner.isAdd(uid);
        }
        return surfaceView;
    }

    public abstract T createSurfaceView(Context context);

    /**
     * Default ignores uid; subclasses may override it to build per-uid views.
     */
    public T createSurfaceView(Context context, String uid) {
        return createSurfaceView(context);

    }

    public View addSufaceViewToParent(@Nullable ViewGroup video, @Nullable String rtcUid, int index) {
        T view = getSurfaceView(video.getContext(), rtcUid);
        // A view already inside the target group is returned untouched, keeping its index.
        if (view == null || video == view.getParent()) {
            return view;
        }
        // Detached from its old parent first, since Android rejects adding a view that already has
        // a parent.
        clearToParent(view);
        // index -1 appends and requests layout; any other value inserts at that child position.
        if (index == -1) {
            video.addView(view);
            view.requestLayout();
        } else {
            video.addView(view, index);
        }
        return view;
    }

    public static void clearToParent(View childView) {
        ViewParent parent = childView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(childView);
        }
    }

    public void setSurfaceChangeListner(SurfaceChangeListner surfaceChangeListner) {
        mSurfaceChangeListner = surfaceChangeListner;
    }

    public void removeSurfaceView(String rtcUid) {

        // After clear() the map is null until the next getSurfaceView, so there is nothing to
        // remove.
        if (map == null) {
            return;
        }
        T view = map.remove(rtcUid);
        if (view == null) {
            return;
        }
        if (mSurfaceChangeListner != null) {
            mSurfaceChangeListner.isRemove(rtcUid);
        }
        clearToParent(view);

    }

    /**
     * Looks up without creating a view or notifying the listener; null after clear().
     */
    public T getNotInitSurfaceView(String rtcUid) {

        return map == null ? null : map.get(rtcUid);
    }


    public void updateNewSurface(Context video, String rtcUid) {
        T view = getNotInitSurfaceView(rtcUid);
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // An unattached view is just evicted, so the next getSurfaceView builds a fresh one.
        if (parent == null) {
            map.remove(rtcUid);
        } else {
            ViewGroup viewGroup = (ViewGroup) parent;
            // An attached view is replaced by a new one at the same child index and the cache is
            // repointed; the uid-aware createSurfaceView is not used here.
            T newView = createSurfaceView(video);
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                if (viewGroup.getChildAt(i) == view) {
                    clearToParent(view);
                    viewGroup.addView(newView, i);
                    map.put(rtcUid, newView);
                    break;
                }
            }
        }

    }

    public void clear() {
        if (map != null) {
            map.clear();
            map = null;
        }
    }



    public interface SurfaceChangeListner {
        void isRemove(String rtcUid);

        void isAdd(String rtcUid);
    }

    public boolean isNeedScreenAndLiveUid() {
        return mNeedScreenAndLiveUid;
    }

    public void setNeedScreenAndLiveUid(boolean needScreenAndLiveUid) {
        mNeedScreenAndLiveUid = needScreenAndLiveUid;
    }

    public void setLiveUid(String liveUid) {
        mLiveUid = liveUid;
    }
}
