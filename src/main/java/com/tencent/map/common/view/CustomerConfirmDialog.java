/*
 * A two-button dialog on CustomerDialog whose body comes from a layout the caller chooses, with
 * CustomerConfirmSureListener and CustomerConfirmCancelListener bound to the positive and negative
 * buttons. createContentView inflates layoutId, falling back to legalterm_body when it is 0, and
 * keeps the result in bodyView. setViewVisibility and setViewText look up views in bodyView by id.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qrom.map.R;

public class CustomerConfirmDialog extends CustomerDialog {

	public CustomerConfirmDialog(Context context, int layoutId) {
		super(context);
		this.layoutId = layoutId;
		bindButtons();
	}

	ActionListener listener;
	
	public interface ActionListener {

       public void onPositive(); 

       public void onNegative(); 

    }

    private void bindButtons() {
        getPositiveButton().setOnClickListener(
            new CustomerConfirmSureListener(this));
        getNegativeButton()
            .setOnClickListener(
                new CustomerConfirmCancelListener(this));
    }
	
    public void setListener(ActionListener  listener) {
        this.listener = listener;
    }

    private int layoutId;
    
    private View bodyView;
    
    public void setViewVisibility(int id, int visibility) {
        // Both view setters do nothing while bodyView is null, that is, before createContentView
        // has run.
        if(bodyView != null) {
            bodyView.findViewById(id).setVisibility(visibility);
        }
    }

    public void setViewText(int resId, Spanned msg) {
        if(bodyView != null) {
            TextView tv = (TextView) bodyView.findViewById(resId);
            tv.setText(msg);
        }
    }

    public void setPositiveText(String msg) {
        getPositiveButton().setText(msg);
    }

    public void setPositiveText(int resId) {
        this.setPositiveText(getString(resId));
    }

    public void setNegativeText(String msg) {
        getNegativeButton().setText(msg);
    }
		
    public void setNegativeText(int resId) {
        this.setNegativeText(getString(resId));
    }

	@Override
	protected View createContentView() {
	    // A layoutId of 0 selects legalterm_body and is overwritten with it, so any later call
	    // inflates that same layout.
	    if(this.layoutId == 0) {
	        this.layoutId = R.layout.legalterm_body;
	    }
	    bodyView = LayoutInflater.from(context).inflate(
				this.layoutId, null);
		return bodyView;
	}

}
