/*
 * Receives login callbacks for MeState. Success and failure both close the progress dialog if it
 * is showing. Success then refreshes the login display on the UI thread, and a code result of 0
 * opens the login dialog on the UI thread. Verification-code images are ignored.
 */
package com.tencent.map.ama.me;

import android.graphics.Bitmap;

import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.LoginListener;

class PersonalLoginListener implements LoginListener
{
	final MeState owner;
	
	PersonalLoginListener(MeState outer)
	{
		super();
		owner = outer;
	}

	@Override
	public void onVerificationCode(Bitmap bitmap)
	{
		
	}

	@Override
	public void onSuccess(Account account)
	{
		if (owner.progressDialog != null && owner.progressDialog.isShowing())
		{
			// Any exception from dismiss is dropped, so the refresh below still gets posted.
			try
			{
				owner.progressDialog.dismiss();
			}
			catch (Exception e)
			{
			}
		}
		
		owner.mMapActivity.runOnUiThread(new LoginSuccessTask(this));
	}

	@Override
	public void onFailed(int errorCode)
	{
		if (owner.progressDialog != null && owner.progressDialog.isShowing())
		{
			try
			{
				owner.progressDialog.dismiss();
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	public void onGetCode(int resultCode)
	{
		if (resultCode == 0)
		{
			owner.mMapActivity.runOnUiThread(new LoginCodeTask(this));
		}
	}
}
