/*
 * An auto-complete text field that shows a clear icon at its right edge while it holds non-blank
 * text, empties itself when that icon area is tapped, and can flag empty input with a warning
 * background and an error hint. It registers itself as its own touch and click listener in init.
 * The overridden setters only store outside listeners, which onTouch and onClick call after their
 * own handling. validateInput and clearWarning switch between the warning and normal states, and
 * clearDefaultBackground stops the background swaps they perform.
 */
package com.tencent.map.plugin.comm.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.tencent.map.app.MapApplication;
import com.tencent.qrom.map.R;

/**
 * 自动补全查询
 * 
 */
public class AutoCompleteTextViewPlus extends AutoCompleteTextView implements View.OnClickListener, View.OnTouchListener  {
	/**
	 * When false, the warning and reset paths leave the background empty instead of swapping
	 * drawables; only clearDefaultBackground sets it false.
	 */
	private boolean mDefaultBackground = true;
    /**
     * Hint to restore after a warning; init captures the hint from XML, and setNormalHint replaces
     * it.
     */
    private CharSequence mNormalHint;
    
    private CharSequence mErrorHint;
    
    private View.OnClickListener mClickListener;
    private View.OnTouchListener mTouchListener;
    private Rect mIconBounds;
    private Drawable mClearIconNormal;
    private Drawable mClearIconFocused;
    
    public AutoCompleteTextViewPlus(Context context) {
        super(context);
        init(context);
    }

    public AutoCompleteTextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoCompleteTextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setNormalHint(int hintResId) {
    	mNormalHint = getResources().getString(hintResId);
        setHint(mNormalHint);
    }
    
    public void setErrorHint(CharSequence mErrorHint) {
		this.mErrorHint = mErrorHint;
	}
    
    public void clearDefaultBackground(){
    	mDefaultBackground = false;
    	setBackgroundResource(0);
    }
    
    /**
     * 检查输入
     */
    public boolean validateInput() {
    	// Whitespace-only text counts as empty here, so "  " fails validation.
    	if (TextUtils.isEmpty(getText().toString().trim())) {
    		if(mDefaultBackground)
    		{
    			setBackgroundDrawable(MapApplication.getInstance().getResources().getDrawable(R.drawable.plugin_input_search_warning));
    		}
    		if(mErrorHint!=null){
    			setHint(mErrorHint);
    		}
    		return false;
    	} else {
    		return true;
    	}    	
    }    
    
    public void clearWarning() {
    	if (mNormalHint != null) {
    		setHint(mNormalHint);
        } else {
        	setHint("");
        }
    	if(mDefaultBackground){
    		setBackgroundDrawable(MapApplication.getInstance().getResources().getDrawable(R.drawable.box_search_bg));
    	}else{
    		setBackgroundResource(0);
    	}
    }
    
    private void init(Context context) {
    	// Keeps any hint already applied by the superclass constructor from XML attributes, so
    	// later restores use it.
    	mNormalHint = getHint();
        mClearIconNormal = MapApplication.getInstance().getResources().getDrawable(R.drawable.plugin_button_cleartext);
        mClearIconFocused = MapApplication.getInstance().getResources().getDrawable(R.drawable.plugin_button_cleartext);
        setBackgroundDrawable(MapApplication.getInstance().getResources().getDrawable(R.drawable.box_search_bg));
    	// Calls the super setters because this class overrides them to only store outside
    	// listeners; calling the overrides would never register the view with itself.
    	super.setOnTouchListener(this);
        super.setOnClickListener(this);

    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		// The hit area is the icon width plus 18 pixels, measured in from the right edge over the
		// full height; for example, a 40 px icon on a 300 px wide view gives x from 242 to 300.
		int horizontalIconWidth = (int) (mClearIconNormal
				.getIntrinsicWidth() + 18);
		mIconBounds = new Rect((int) (this.getWidth()
				- horizontalIconWidth),
				0,
				this.getWidth(), this.getHeight());
		
		// Whitespace-only text never clears. Inside the area, down shows the focused icon, and up
		// or cancel empties the text.
		if (!TextUtils.isEmpty(getText().toString().trim()) && mIconBounds != null
				&& mIconBounds.contains((int) event.getX(),
						(int) event.getY())) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Drawable[] compounDrawable = this.getCompoundDrawables();
				setCompoundDrawablesWithIntrinsicBounds(compounDrawable[0],compounDrawable[1], mClearIconFocused, compounDrawable[3]);
			
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL){
				// Emptying the text triggers onTextChanged, which removes the icon and restores
				// the normal hint.
				this.setText("");
			}
		}
		
		// For any non-down event while text remains, the normal icon goes back in the right slot.
		if(!TextUtils.isEmpty(getText().toString())){
			if(event.getAction()!=MotionEvent.ACTION_DOWN){
				Drawable[] drawables = this.getCompoundDrawables();
				this.setCompoundDrawablesWithIntrinsicBounds(
						drawables[0], drawables[1],
						mClearIconNormal, drawables[3]);
			}
			
		}
		if (mTouchListener != null) {
            result = mTouchListener.onTouch(v, event);
        }
		// Returns only the outside listener's result, or false if there is none, so the base view
		// still handles the touch unless that listener consumes it.
		return result;
	}
	
	 protected void onTextChanged(CharSequence text, int start,
	            int lengthBefore, int lengthAfter) {
	        super.onTextChanged(text, start, lengthBefore, lengthAfter);
	        // Removes the right icon for blank text and shows it otherwise, keeping the other
	        // three compound drawables.
	        if (TextUtils.isEmpty(getText().toString().trim())) {
	        	Drawable[] drawables = this.getCompoundDrawables();
	        	this.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
	            setHint(mNormalHint);
	        } else {
	        	Drawable[] drawables = this.getCompoundDrawables();
	            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
	                    mClearIconNormal, drawables[3]);
	        }
	    }
	 
	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
		mTouchListener = listener;
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener listener){
		mClickListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		// A tap on an empty field resets the warning look by removing the icon, restoring the
		// default background if allowed and restoring the normal hint; the click is then
		// forwarded.
		if(TextUtils.isEmpty(getText().toString().trim())){
			Drawable[] drawables = this.getCompoundDrawables();
	    	this.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
	    	if(mDefaultBackground){
	    		setBackgroundDrawable(MapApplication.getInstance().getResources().getDrawable(R.drawable.box_search_bg));
	    	}
            setHint(mNormalHint);
		}
		if(mClickListener != null){
			mClickListener.onClick(v);
		}
	}
}
