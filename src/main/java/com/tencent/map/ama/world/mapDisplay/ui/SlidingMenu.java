/*
 * Slides a menu panel in from the right edge, over a full-screen content view, by scrolling the
 * whole layout horizontally between 0 and menuWidth. Touch drags move the scroll directly, and a
 * release starts a Scroller animation that computeScroll advances frame by frame. A close also
 * posts a delayed message to MenuHandler, which hides the view and notifies the weakly held
 * listener once the 400 ms animation has run. setMenu and setContentView must both be called
 * before layout, touch or alpha updates, since those use both views.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.tencent.map.ama.util.SystemUtil;

import java.lang.ref.WeakReference;

/**
 * 本控件不支持wrap_content，只支持match_parent
 */
public class SlidingMenu extends FrameLayout {

	private View menuView;
	private View contentView;
	private float downX;
	private float lastX;
	private float downY;

	/** 关闭动画结束后隐藏菜单并通知监听器 */
	private Handler handler = new MenuHandler(this, Looper.getMainLooper());

	protected Scroller scroller;

	/** 屏幕宽度 */
	private int screenWidth;
	/** 屏幕高度 */
	private int screenHeight;
	/** 菜单的宽度 */
	private int menuWidth;

	/** 菜单状态监听器封装 */
	private WeakReference stateListener;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new DecelerateInterpolator());
		screenWidth = SystemUtil.getScreenWidth();
		screenHeight = SystemUtil.getScreenHeight();
		// The menu width is 67% of the screen width, truncated; a 720-pixel screen gives 482.
		menuWidth = (int) (screenWidth * 0.67f);
		// The menu starts hidden until show is called.
		setVisibility(GONE);
	}

	/**
	 * 对菜单和主界面进行布局
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The menu is placed just past the right screen edge, so a scrollX of menuWidth shows it
		// fully; a 720-wide screen puts it at 720 to 1202. The content fills the screen.
		super.onLayout(changed, left, top, right, bottom);
		// 布局菜单
		menuView.layout(screenWidth, 0, screenWidth + menuWidth, screenHeight);
		// 布局内容
		contentView.layout(0, 0, screenWidth, screenHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float currentX = event.getX();
		float currentY = event.getY();
		boolean clicked;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = currentX;
			lastX = currentX;
			downY = currentY;
			// A new touch stops any running animation, so the drag starts from the current scroll.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta and scrolls toward the menu; a finger
			// moving from 300 to 290 gives 10.
			int deltaX = (int) (downX - currentX);
			// 计算您移动后的ViewGroup当前位置的水平方向坐标
			int destX = getScrollX() + deltaX;
			// Moves that would leave the 0 to menuWidth range are dropped, and downX is kept, so
			// the next event measures from the last applied point.
			if (destX >= 0 && destX <= menuWidth) {
				scrollBy(deltaX, 0);
				updateAlpha();
				downX = currentX;
			}
			break;
		case MotionEvent.ACTION_UP:
			//表示点击事件
			if (Math.abs(lastX - currentX) < 10
					&& Math.abs(downY - currentY) < 10) {
				clicked = true;
			} else {
				clicked = false;
			}
			if (clicked) {
				hide(true);
				return false;
			}
			// 决定是打开还是关闭侧栏

			if (currentX >= lastX) {
				closeMenu();
			} else {
				scrollOpen();
			}

			break;
		}
		return true;
	}

	/**
	 * 调支持滚动的动画，就需要重写该方法，并且为自己添加动画效果。
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();
		// While the Scroller runs, each frame applies its position, updates alpha and asks for
		// another frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			updateAlpha();
			postInvalidate();
			return;
		}
	}

	/**
	 * 设置菜单栏
	 * 
	 * @param menuView
	 */
	public void setMenu(View menuView) {
		this.menuView = menuView;
		// The menu is added at menuWidth wide and at full height.
		addView(this.menuView, menuWidth, LayoutParams.MATCH_PARENT);
	}

	/**
	 * 设置主界面
	 * 
	 * @param contentView
	 */
	public void setContentView(View contentView) {
		this.contentView = contentView;
		addView(this.contentView);
	}

	public void show(boolean animated) {
		// 从0开始，才有菜单弹出效果
		scrollTo(0, 0);
		setVisibility(VISIBLE);
		if (animated) {
			openMenu();
		} else {
			// Without animation the menu jumps straight to the open position.
			scrollTo(menuWidth, 0);
			notifyOpened();
		}
	}

	public void hide(boolean animated) {
		if (animated) {
			closeMenu();
		} else {
			setVisibility(GONE);
			scrollTo(0, 0);
			notifyClosed();
		}
	}

	public void setMenuStateListener(MenuStateListener menuStateListener) {
		// Only a weak reference is kept, so a listener that nothing else holds can be collected
		// and then gets no callbacks.
		this.stateListener = new WeakReference(menuStateListener);
	}

	public int getMenuWidth() {
		return menuWidth;
	}

	/**
	 * 打开菜单
	 */
	private void openMenu() {
		scrollOpen();
	}

	/**
	 * 关闭菜单
	 */
	private void closeMenu() {
		scrollClose();
		// A pending hide from an earlier close is dropped before a new one is scheduled 400 ms
		// later, the same duration as the close scroll.
		if (handler.hasMessages(0)) {
			handler.removeMessages(0);
		}
		handler.sendEmptyMessageDelayed(0, 400);
	}

	/**
	 * 过程动画效果，移动到菜单
	 */
	private void scrollOpen() {
		final int startX = getScrollX();
		// With menuWidth 482 and a current scroll of 100, the delta is 382 over 400 ms.
		int delta = menuWidth - startX;
		scroller.startScroll(startX, 0, delta, 0, 400);
		postInvalidate();
	}

	/**
	 * 过程动画效果，移动到主界面
	 */
	private void scrollClose() {
		final int startX = getScrollX();
		// The delta returns the scroll to 0 from wherever the drag left it.
		int delta = -startX;
		// 动画效果，移动到打开前的位置
		scroller.startScroll(startX, 0, delta, 0, 400);
		postInvalidate();
	}

	/**
	 * 根据滚动距离更新透明度
	 */
	private void updateAlpha() {
		// Alpha grows from 0 when closed to 100 when fully open; a scroll of 241 on a 482-wide
		// menu gives 50. Both views need backgrounds for this to run.
		int alpha = (getScrollX() * 100) / menuWidth;
		contentView.getBackground().setAlpha(alpha);
		menuView.getBackground().setAlpha(alpha);
	}

	private void notifyOpened() {
		if (stateListener != null) {
			MenuStateListener listener = (MenuStateListener) stateListener
					.get();
			if (listener != null) {
				listener.onMenuOpened();
			}
		}
	}

	/**
	 * Package-visible so MenuHandler can call it after the delayed hide.
	 */
	final void notifyClosed() {
		if (stateListener != null) {
			MenuStateListener listener = (MenuStateListener) stateListener
					.get();
			if (listener != null) {
				listener.onMenuClosed();
			}
		}
	}

	public interface MenuStateListener {

		void onMenuOpened();

		void onMenuClosed();
	}
}
