/*
 * Runnable posted to the UI thread that opens MeState's login dialog after a code request returns
 * 0.
 */
package com.tencent.map.ama.me;

class LoginCodeTask implements Runnable
{
	final PersonalLoginListener parent;
	
	LoginCodeTask(PersonalLoginListener p)
	{
		super();
		parent = p;
	}
	
	@Override
	public void run()
	{
		parent.owner.showLoginDialog();
	}
}
