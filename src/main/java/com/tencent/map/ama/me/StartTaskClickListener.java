/*
 * Click handler that starts a new LogoutTask of PersonalCenterActivity with no arguments on each
 * click.
 */
package com.tencent.map.ama.me;

import android.view.View;

class StartTaskClickListener implements View.OnClickListener
{
	final PersonalCenterActivity owner;
	
	StartTaskClickListener(PersonalCenterActivity outer)
	{
		super();
		owner = outer;
	}
	
	@Override
	public void onClick(View view)
	{
		owner.new LogoutTask().execute(new Void[0]);
	}
}
