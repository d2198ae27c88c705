/*
 * Runnable posted to the UI thread after a successful login that refreshes MeState's login
 * display.
 */
package com.tencent.map.ama.me;

class LoginSuccessTask implements Runnable
{
	final PersonalLoginListener parent;
	
	LoginSuccessTask(PersonalLoginListener p)
	{
		super();
		parent = p;
	}

	@Override
	public void run()
	{
		parent.owner.refreshLogin();
	}
}
