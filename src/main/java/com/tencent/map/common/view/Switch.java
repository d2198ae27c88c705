/*
 * Implements a two-state toggle drawn as a track with a sliding thumb that carries the on or off
 * label, placed at the right end of the button's own text. The constructor reads the style
 * attributes once. onMeasure then builds the two label layouts and sizes the switch and thumb, and
 * onLayout positions the switch rectangle and resets the thumb from the checked state. onDraw
 * paints from those cached values, so a measure and layout pass must come before drawing. Touch
 * handling moves thumbPosition within the scroll range, and stopDrag turns a release into a
 * checked state through setChecked.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.tencent.qrom.map.R;

public class Switch extends CompoundButton {
	/**
	 * Merged into the drawable state only while checked; onCreateDrawableState reserves one extra
	 * slot for it.
	 */
	private static final int[] CHECKED_STATE_SET = { 16842912 };

	private Drawable thumbDrawable;
	private Drawable trackDrawable;

	private int switchMinWidth;

	private int switchPadding;

	private CharSequence textOn;

	private CharSequence textOff;

	private int thumbTextPadding;

	private int switchWidth;
	private int switchHeight;
	private int thumbWidth;
	private int switchLeft;
	private int switchTop;
	private int switchRight;
	private int switchBottom;

	/**
	 * Scratch rectangle shared by onDraw, onMeasure, getThumbScrollRange and isPointInThumb; each
	 * getPadding call overwrites it, so its values hold only until the next such call.
	 */
	private final Rect contentPadding = new Rect();

	/**
	 * Built lazily in onMeasure; null means the layout must be rebuilt on the next measure.
	 */
	private Layout onLayout;
	private Layout offLayout;

	/**
	 * 0 when idle, 1 after a down inside the thumb that has not yet passed the touch slop, 2 while
	 * the thumb is being dragged.
	 */
	private int touchMode;
	private int touchSlop;
	/**
	 * Thumb offset in pixels from the track's inner left edge, kept between 0 and
	 * getThumbScrollRange().
	 */
	private float thumbPosition;
	private float lastTouchX;
	private float lastTouchY;
	/**
	 * Fed every event in onTouchEvent and read in stopDrag to tell a fling from a slow release.
	 */
	private VelocityTracker velocityTracker = VelocityTracker.obtain();
	private int minFlingVelocity;

	private TextPaint textPaint;
	private ColorStateList textColors;

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.switchStyle);

		this.textPaint = new TextPaint(1);
		// Uses the screen density so label measurement matches what is drawn.
		this.textPaint.density = getResources().getDisplayMetrics().density;

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Switch,
				R.attr.switchStyle, R.style.Switch);

		this.thumbDrawable = a.getDrawable(0);
		this.trackDrawable = a.getDrawable(1);

		this.textOn = a.getText(2);
		this.textOff = a.getText(3);

		this.switchPadding = a.getDimensionPixelSize(4, 0);
		this.switchMinWidth = a.getDimensionPixelSize(6, 0);

		this.thumbTextPadding = a.getDimensionPixelSize(7, 0);

		// The text appearance is applied only when the style names one; otherwise textColors stays
		// null and onDraw leaves the paint color alone.
		int appearance = a.getResourceId(5, 0);
		if (appearance != 0) {
			setSwitchTextAppearance(context, appearance);
		}
		a.recycle();

		ViewConfiguration config = ViewConfiguration.get(context);
		this.touchSlop = config.getScaledTouchSlop();
		this.minFlingVelocity = config.getScaledMinimumFlingVelocity();

		// setChecked places the thumb at 0 or at the scroll range; onLayout recomputes it once
		// real sizes are known.
		refreshDrawableState();
		setChecked(isChecked());
		setClickable(true);
	}

	public Switch(Context context) {
		this(context, null);
	}

	public void setSwitchTextAppearance(Context context, int resid) {
		// Falls back to the button's own text colors when the appearance gives none, and changes
		// the paint size (with a relayout) only for a non-zero size that differs from the current
		// one.
		TypedArray appearance = context.obtainStyledAttributes(resid, R.styleable.TextAppearance);
		ColorStateList textColor = appearance.getColorStateList(3);
		if (textColor != null)
			this.textColors = textColor;
		else {
			this.textColors = getTextColors();
		}
		int textSize = appearance.getDimensionPixelSize(0, 0);
		if ((textSize != 0) && (textSize != this.textPaint.getTextSize())) {
			this.textPaint.setTextSize(textSize);
			requestLayout();
		}
		int typefaceIndex = appearance.getInt(1, -1);
		int styleIndex = appearance.getInt(2, -1);

		applyTypefaceStyle(typefaceIndex, styleIndex);
		appearance.recycle();
	}

	/**
	 * Index 1, 2 or 3 picks sans serif, serif or monospace; any other value passes null so
	 * setSwitchTypeface derives a default from the style.
	 */
	private void applyTypefaceStyle(int typefaceIndex, int styleIndex) {
		Typeface tf = null;
		switch (typefaceIndex) {
		case 1:
			tf = Typeface.SANS_SERIF;
			break;
		case 2:
			tf = Typeface.SERIF;
			break;
		case 3:
			tf = Typeface.MONOSPACE;
		}

		setSwitchTypeface(tf, styleIndex);
	}

	/**
	 * For a positive style, bits the chosen typeface cannot supply are faked on the paint. For
	 * example, style 3 with a typeface reporting style 1 gives need = 3 & ~1 = 2, so there is no
	 * fake bold and the skew is -0.25. A style of zero or less clears both effects.
	 */
	public void setSwitchTypeface(Typeface tf, int style) {
		if (style > 0) {
			if (tf == null)
				tf = Typeface.defaultFromStyle(style);
			else {
				tf = Typeface.create(tf, style);
			}

			setSwitchTypeface(tf);

			int typefaceStyle = tf != null ? tf.getStyle() : 0;
			int need = style & (typefaceStyle ^ 0xFFFFFFFF);
			this.textPaint.setFakeBoldText((need & 0x1) != 0);
			this.textPaint.setTextSkewX((need & 0x2) != 0 ? -0.25F : 0.0F);
		} else {
			this.textPaint.setFakeBoldText(false);
			this.textPaint.setTextSkewX(0.0F);
			setSwitchTypeface(tf);
		}
	}

	/**
	 * Relayout and redraw happen only when a different typeface object is set.
	 */
	public void setSwitchTypeface(Typeface tf) {
		if (this.textPaint.getTypeface() != tf) {
			this.textPaint.setTypeface(tf);

			requestLayout();
			invalidate();
		}
	}

	/**
	 * Clearing the cached layout makes the next onMeasure rebuild it from the new text.
	 */
	public void setTextOn(CharSequence textOn) {
		this.textOn = textOn;
		this.onLayout = null;
		requestLayout();
	}

	public void setTextOff(CharSequence textOff) {
		this.textOff = textOff;
		this.offLayout = null;
		requestLayout();
	}

	/**
	 * Draws the track over the whole switch rectangle, then the thumb and its label inside a clip
	 * limited to the track's inner left and right edges, so the thumb's padding never paints past
	 * the track.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int switchLeft = this.switchLeft;
		int switchTop = this.switchTop;
		int switchRight = this.switchRight;
		int switchBottom = this.switchBottom;

		this.trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
		this.trackDrawable.draw(canvas);

		canvas.save();

		this.trackDrawable.getPadding(this.contentPadding);
		int switchInnerLeft = switchLeft + this.contentPadding.left;
		int switchInnerTop = switchTop + this.contentPadding.top;
		int switchInnerRight = switchRight - this.contentPadding.right;
		int switchInnerBottom = switchBottom - this.contentPadding.bottom;

		canvas.clipRect(switchInnerLeft, switchTop, switchInnerRight, switchBottom);

		this.thumbDrawable.getPadding(this.contentPadding);
		int thumbPos = (int) (this.thumbPosition + 0.5F);
		// Thumb bounds grow by the thumb drawable's own padding so its visible body starts at
		// thumbPos; e.g. inner left 10, paddings 2 and 2, thumbPos 30, thumbWidth 40 give bounds
		// 38 to 82.
		int thumbLeft = switchInnerLeft - this.contentPadding.left + thumbPos;
		int thumbRight = switchInnerLeft + thumbPos + this.thumbWidth
				+ this.contentPadding.right;

		this.thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
		this.thumbDrawable.draw(canvas);

		if (this.textColors != null) {
			this.textPaint.setColor(this.textColors.getColorForState(
					getDrawableState(), this.textColors.getDefaultColor()));
		}
		this.textPaint.drawableState = getDrawableState();

		// The label follows the thumb position, not isChecked(), so it flips as a drag crosses the
		// midpoint; it is then centred on the thumb and on the track's inner height.
		Layout switchText = isThumbPastMidpoint() ? this.onLayout : this.offLayout;

		canvas.translate((thumbLeft + thumbRight) / 2 - switchText.getWidth() / 2,
				(switchInnerTop + switchInnerBottom) / 2 - switchText.getHeight() / 2);

		switchText.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getCompoundPaddingRight() {
		// Reserves the switch width on the right so the button's text never runs under the switch;
		// the extra gap is added only when there is text.
		int padding = super.getCompoundPaddingRight() + this.switchWidth;
		if (!TextUtils.isEmpty(getText()))
			padding += this.thumbTextPadding;
		return padding;
	}

	/**
	 * Pixels the thumb can travel: e.g. switchWidth 120, thumbWidth 50 and track padding 5 and 5
	 * give 60. It returns 0 when there is no track drawable.
	 */
	private int getThumbScrollRange() {
		if (this.trackDrawable == null)
			return 0;
		this.trackDrawable.getPadding(this.contentPadding);

		return this.switchWidth - this.thumbWidth - this.contentPadding.left
				- this.contentPadding.right;
	}

	protected int[] onCreateDrawableState(int extraSpace) {
		int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	/**
	 * Forwards pressed, checked and other states to both drawables so their state lists update
	 * before the redraw.
	 */
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		int[] myDrawableState = getDrawableState();

		if (this.thumbDrawable != null) {
			this.thumbDrawable.setState(myDrawableState);
		}
		if (this.trackDrawable != null) {
			this.trackDrawable.setState(myDrawableState);
		}
		invalidate();
	}

	/**
	 * Accepting the thumb and track lets their own invalidation requests redraw this view.
	 */
	protected boolean verifyDrawable(Drawable who) {
		return (super.verifyDrawable(who)) || (who == this.thumbDrawable)
				|| (who == this.trackDrawable);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth = 0;
		int measureHeight = 0;

		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

		// onDraw and the width maths below both read these layouts, which is why they are created
		// here.
		if (this.onLayout == null) {
			this.onLayout = makeLayout(this.textOn);
		}
		if (this.offLayout == null) {
			this.offLayout = makeLayout(this.textOff);
		}

		this.trackDrawable.getPadding(this.contentPadding);

		int maxTextWidth = Math.max(this.onLayout.getWidth(), this.offLayout.getWidth());

		// Room for two labels side by side plus padding, never below the minimum width; e.g.
		// widest label 30, switchPadding 6 and track padding 4 and 4 give 60 + 24 + 8 = 92, so a
		// 100 minimum wins.
		int switchWidth = Math.max(this.switchMinWidth, maxTextWidth * 2 + this.switchPadding
				* 4 + this.contentPadding.left + this.contentPadding.right);

		int switchHeight = this.trackDrawable.getIntrinsicHeight();

		// With the numbers above the thumb is 30 + 12 = 42 wide.
		this.thumbWidth = (maxTextWidth + this.switchPadding * 2);

		// the constrained sizes are computed but not applied; the switch keeps its intrinsic size
		switch (widthMode) {
		case -2147483648:
			measureWidth = Math.min(widthSize, switchWidth);
			break;
		case 0:
			break;
		}

		switch (heightMode) {
		case -2147483648:
			measureHeight = Math.min(heightSize, switchHeight);
			break;
		case 0:
			break;
		}

		// Stored before super.onMeasure because getCompoundPaddingRight, used while the text is
		// measured, reads switchWidth.
		this.switchWidth = switchWidth;
		this.switchHeight = switchHeight;

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Raises the height to at least the track's intrinsic height so the track is never
		// squeezed.
		if (getMeasuredHeight() < switchHeight)
			setMeasuredDimension(getMeasuredWidth(), switchHeight);
	}

	private Layout makeLayout(CharSequence text) {
		// Width is the rounded-up desired width, so each label lays out on its natural lines
		// without extra wrapping.
		return new StaticLayout(text, this.textPaint, (int) Math.ceil(Layout
				.getDesiredWidth(text, this.textPaint)), Layout.Alignment.ALIGN_NORMAL, 1.0F,
				0.0F, true);
	}

	/**
	 * Hit box around the thumb, widened by the touch slop on every side so a slightly off-target
	 * press still grabs the thumb.
	 */
	private boolean isPointInThumb(float x, float y) {
		this.thumbDrawable.getPadding(this.contentPadding);
		int thumbTop = this.switchTop - this.touchSlop;
		int thumbLeft = this.switchLeft + (int) (this.thumbPosition + 0.5F) - this.touchSlop;
		int thumbRight = thumbLeft + this.thumbWidth + this.contentPadding.left
				+ this.contentPadding.right + this.touchSlop;
		int thumbBottom = this.switchBottom + this.touchSlop;
		return (x > thumbLeft) && (x < thumbRight) && (y > thumbTop) && (y < thumbBottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		this.velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case 0: {
			float x = ev.getX();
			float y = ev.getY();
			if ((isEnabled()) && (isPointInThumb(x, y))) {
				this.touchMode = 1;
				this.lastTouchX = x;
				this.lastTouchY = y;
			}
			break;
		}
		case 2:
			switch (this.touchMode) {
			case 1:
				float x = ev.getX();
				float y = ev.getY();

				if ((Math.abs(x - this.lastTouchX) > this.touchSlop)
						|| (Math.abs(y - this.lastTouchY) > this.touchSlop)) {
					this.touchMode = 2;
					getParent().requestDisallowInterceptTouchEvent(true);
					this.lastTouchX = x;
					this.lastTouchY = y;
					return true;
				}
				break;
			case 2:
				x = ev.getX();

				// New position is the old one plus the finger's x delta, clamped to the range;
				// e.g. position 20, range 60, last x 100, x 150 gives 70, clamped to 60.
				float newPos = Math.max(0.0F,
						Math.min(x - this.lastTouchX + this.thumbPosition, getThumbScrollRange()));
				if (newPos != this.thumbPosition) {
					this.thumbPosition = newPos;
					// The anchor moves only when the thumb moves, so once clamped at an end the
					// finger must come back past the point where the clamp began before the thumb
					// moves again.
					this.lastTouchX = x;
					invalidate();
				}
				return true;
			}
			break;
		case 1:
		case 3:
			if (this.touchMode == 2) {
				stopDrag(ev);
				return true;
			}
			this.touchMode = 0;
			// A gesture that ends without a drag resets the mode and discards the collected
			// velocity samples.
			this.velocityTracker.clear();
		}

		return super.onTouchEvent(ev);
	}

	private void cancelSuperTouch(MotionEvent ev) {
		// Works on a copy so the caller's event keeps its action; the copy is recycled once the
		// base class has seen it.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(3);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	private void stopDrag(MotionEvent ev) {
		this.touchMode = 0;

		// Only an up on an enabled switch may change the state; anything else re-applies the
		// current state, snapping the thumb back to its end.
		boolean commitChange = (ev.getAction() == MotionEvent.ACTION_UP) && (isEnabled());

		cancelSuperTouch(ev);

		if (commitChange) {
			// Velocity is in pixels per second, matching the scaled minimum fling velocity; a fast
			// enough fling decides by direction (positive x means checked), otherwise the thumb's
			// side of the midpoint decides.
			this.velocityTracker.computeCurrentVelocity(1000);
			float xvel = this.velocityTracker.getXVelocity();
			boolean newState;
			if (Math.abs(xvel) > this.minFlingVelocity)
				newState = xvel > 0.0F;
			else {
				newState = isThumbPastMidpoint();
			}
			setCheckedInternal(newState);
		} else {
			setCheckedInternal(isChecked());
		}
	}

	private void setCheckedInternal(boolean checked) {
		setChecked(checked);
	}

	private boolean isThumbPastMidpoint() {
		// The half range uses integer division; e.g. range 61 gives 30, so a position of 30.0
		// already counts as past the midpoint.
		return this.thumbPosition >= getThumbScrollRange() / 2;
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Jumps the thumb straight to the matching end with no animation.
		this.thumbPosition = (checked ? getThumbScrollRange() : 0.0F);
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Re-derived here because the scroll range is final only after onMeasure has set
		// switchWidth and thumbWidth.
		this.thumbPosition = (isChecked() ? getThumbScrollRange() : 0.0F);

		// The switch sits flush against the right padding, in the space getCompoundPaddingRight
		// reserved.
		int switchRight = getWidth() - getPaddingRight();
		int switchLeft = switchRight - this.switchWidth;

		int switchTop = 0;
		int switchBottom = 0;
		// Values 48, 80 and 16 place the switch at the top padding, at the bottom padding or
		// centred between them; any other value uses the top placement. Centred example: padding
		// 10 and 10, height 100, switch height 40 give top 30 and bottom 70.
		switch (getGravity() & 0x70) {
		default:
		case 48:
			switchTop = getPaddingTop();
			switchBottom = switchTop + this.switchHeight;
			break;
		case 80:
			switchBottom = getHeight() - getPaddingBottom();
			switchTop = switchBottom - this.switchHeight;
			break;
		case 16:
			switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2
					- this.switchHeight / 2;
			switchBottom = switchTop + this.switchHeight;
		}

		this.switchLeft = switchLeft;
		this.switchTop = switchTop;
		this.switchBottom = switchBottom;
		this.switchRight = switchRight;
	}
}
