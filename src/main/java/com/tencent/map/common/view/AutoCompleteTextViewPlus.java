/*
 * An auto-complete text field that shows a clear icon at its right edge while it holds text,
 * clears the text when that icon area is tapped, and switches between a normal hint and an error
 * hint. init registers the view as its own touch and click listener. The public setters are
 * overridden so that outside listeners are stored and then called after the view's own handling.
 * onTextChanged and onClick remove the icon and restore the normal hint when the trimmed text is
 * empty, and onTouch redraws the icon, showing the pressed version on ACTION_DOWN inside the icon
 * area.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.tencent.qrom.map.R;

public class AutoCompleteTextViewPlus extends AutoCompleteTextView implements
		View.OnClickListener, View.OnTouchListener {

	private Rect clearBounds;

	private CharSequence normalHint;// 正常提示信息
	private CharSequence errorHint;// 错误提示信息
	private Drawable clearIcon;
	private Drawable clearIconPressed;

	private OnTouchListener userTouchListener;// 外部设置的触摸监听
	private OnClickListener userClickListener;// 外部设置的点击监听

	public AutoCompleteTextViewPlus(Context context) {
		super(context);
		init(context);
	}

	public AutoCompleteTextViewPlus(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}

	public AutoCompleteTextViewPlus(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The listener is stored rather than registered, because the view's own listener slot holds
	 * this object; onTouch forwards each event to it.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		userTouchListener = listener;
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		userClickListener = listener;
	}

	/* 正常提示信息 */
	public void setNormalHint(int hintRes) {
		normalHint = getResources().getString(hintRes);
		setHint(normalHint);
	}

	/* 错误提示信息 */
	public void setErrorHint(CharSequence hint) {
		errorHint = hint;
	}

	public void setErrorHint(int hintRes) {
		errorHint = getResources().getString(hintRes);
	}

	/* 校验输入是否为空，为空时显示错误提示 */
	public boolean validateText() {
		String temp = getText().toString().trim();
		if (TextUtils.isEmpty(temp)) {
			// Text made only of whitespace counts as empty; if no error hint has been set, the
			// current hint stays as it is.
			if (errorHint != null) {
				setHint(errorHint);
			}
			return false;
		}
		return true;
	}

	/*恢复正常提示*/
	public void restoreNormalHint(){
		if(normalHint != null){
			setHint(normalHint);
		}else{
			setHint("");
		}
	}
	
	private void init(Context context) {
		// Keeps any hint given in XML attributes as the normal hint until setNormalHint replaces
		// it.
		normalHint = getHint();
		// 设置清空文本的Drawable
		clearIcon = getResources().getDrawable(R.drawable.button_cleartext);
		clearIconPressed = getResources().getDrawable(
				R.drawable.button_cleartext);
		// 让它自己去处理
		super.setOnTouchListener(this);
		super.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// 输入框为空时去掉清除图标并恢复提示
		if (TextUtils.isEmpty(getText().toString().trim())) {
			Drawable[] drawables = getCompoundDrawables();
			setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
					null, drawables[3]);
			setHint(normalHint);
		}

		if (null != userClickListener) {
			userClickListener.onClick(v);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 判断文字清除按钮
		int rightOffset = 18;
		clearBounds = new Rect(getWidth()
				- clearIcon.getIntrinsicWidth() - rightOffset, 0, getWidth(),
				getHeight());
		if (!TextUtils.isEmpty(getText().toString().trim())
				&& clearBounds != null
				&& clearBounds.contains((int) event.getX(), (int) event.getY())) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Drawable[] drawables = getCompoundDrawables();
				setCompoundDrawablesWithIntrinsicBounds(drawables[0],
						drawables[1], clearIconPressed, drawables[3]);
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				// Setting empty text triggers onTextChanged, which removes the icon and restores
				// the normal hint.
				setText("");
			}
		}
		// 重置显示文字清除按钮
		if (!TextUtils.isEmpty(getText().toString())
				&& event.getAction() != MotionEvent.ACTION_DOWN) {
			Drawable[] drawables = getCompoundDrawables();
			setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
					clearIcon, drawables[3]);
		}
		// Without an outside listener this returns false, so the normal text-field touch handling
		// still runs.
		return null != userTouchListener ? userTouchListener.onTouch(v, event)
				: false;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (TextUtils.isEmpty(getText().toString().trim())) {
			Drawable[] drawables = getCompoundDrawables();
			setCompoundDrawables(drawables[0], drawables[1], null,
					drawables[3]);
			setHint(normalHint);
		} else {
			Drawable[] drawables = getCompoundDrawables();
			setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
					clearIcon, drawables[3]);
		}
	}
}
