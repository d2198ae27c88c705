/*
 * Observer that refreshes MeState's login display when a result arrives with code 0; other codes
 * are ignored.
 */
package com.tencent.map.ama.me;

import com.tencent.map.common.Observer;

class RefreshObserver implements Observer
{
	final MeState owner;
	
	RefreshObserver(MeState outer)
	{
		super();
		owner = outer;
	}
	
	@Override
	public void onResult(int resultCode, Object object)
	{
		if (resultCode == 0)
		{
			owner.refreshLogin();
		}
	}
}
