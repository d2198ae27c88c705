/*
 * Thin subclass of wtlogin's WtloginHelper that adds no behavior; it defines only a constructor
 * taking a Context.
 */
package com.tencent.map.ama.account.ui;

import android.content.Context;

import oicq.wlogin_sdk.request.WtloginHelper;

public class QloginHelper extends WtloginHelper {

	public QloginHelper(Context context) {
		super(context);
	
	}

}
