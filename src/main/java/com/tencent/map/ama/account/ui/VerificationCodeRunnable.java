/*
 * UI-thread handler for a picture verification code in LoginActivity. It dismisses the dialog,
 * shows the code area and displays the bitmap, so the next login click sends the typed code.
 */
package com.tencent.map.ama.account.ui;

import android.graphics.Bitmap;
import android.view.View;

class VerificationCodeRunnable implements Runnable{
	final LoginActivity activity;
	final Bitmap bitmap;
	
	VerificationCodeRunnable(LoginActivity loginActivity,Bitmap bitmap){
		this.activity = loginActivity;
		this.bitmap = bitmap;
	}
	@Override
	public void run() {
		
		activity.dismissProgressDialog();
		activity.verificationCodeArea.setVisibility(View.VISIBLE);
		
		activity.verificationCodeImage.setImageBitmap(bitmap);
	
	}

}
