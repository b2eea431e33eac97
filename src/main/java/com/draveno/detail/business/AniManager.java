/*
 * Flies a view from a start point to an end point along an arc across the activity. setAnim puts
 * the view on a new transparent layer over the decor view and pins it at the start with margins.
 * It then drives translation and scale through three keyframes over 3000 ms, and removes the layer
 * after the same delay. Each call creates its own layer and schedules removal of that layer only,
 * so overlapping calls do not interfere.
 */
package com.draveno.detail.business;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draveno.common.custom.viewanimator.ViewAnimator;
import com.draveno.common.utils.DpUtil;

public class AniManager {
	private ViewGroup anim_mask_layout;
	AnimListener mListener;
	public void setOnAnimListener(AnimListener listener) {
		this.mListener=listener;
	}
	private long time=300;

	/**
	 * Each call adds a new match-parent layer to the decor view; setAnim removes it once the
	 * flight is over.
	 */
	private ViewGroup createAnimLayout(Activity activity) {
		ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {
		int x = location[0]  ;
		int y = location[1] ;

		// Margins put the view's top-left corner at the start coordinates, and its size is fixed
		// at 20x20 px whatever layout params it had before.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;
	}

	/**
	 * 动画开始位置--平抛向上抛至最高点，
	 *
	 * @param activity
	 * @param view
	 * @param startLoc
	 *            开始坐标x,y
	 * @param endLoc
	 *            终点坐标x,y
	 */

	public void setAnim(Activity activity, View view, int[] startLoc, int[] endLoc) {
			anim_mask_layout = null;
		anim_mask_layout = createAnimLayout(activity);
		anim_mask_layout.addView(view);// 把动画小球添加到动画层
		View view_ = addViewToAnimLayout(anim_mask_layout, view, startLoc);
		// Horizontal keyframes go 0, half, full and vertical ones go 0, up 100dp, moveY, which
		// makes the arc. For example, start (100,500) and end (300,100) give moveX 220 (x path
		// 0,110,220) and moveY -400.
		int moveX = endLoc[0] - startLoc[0]+20;// 计算位移
		int moveY = (endLoc[1] - startLoc[1]);// 计算位移
		int dp100=-DpUtil.dp2px(100);

		ViewAnimator.animate(view_)
				.translationX( 0,moveX/2,moveX)
				.translationY(0,dp100,moveY)
				.scale(0.5f,1.5f,1.0f)
				.duration(3000)
				.start();
		final ViewGroup layout = anim_mask_layout;
		// The layer is captured in a local so the delayed removal hits this call's layer even if a
		// later call replaces anim_mask_layout. The 3000 ms delay matches the animation duration.
		layout.postDelayed(() -> ((ViewGroup) layout.getParent()).removeView(layout), 3000);
	}




	public long setTime(long time) {
		return this.time=time;
	}
	public interface AnimListener{
		void setAnimBegin(AniManager mManager);
		void setAnimEnd(AniManager mManager);
	}

}
