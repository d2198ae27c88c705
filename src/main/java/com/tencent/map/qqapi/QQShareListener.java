package com.tencent.map.qqapi;

/**
 * Listener handed to the QQ share API for one share to a friend; the share needs no follow-up.
 */
class QQShareListener {

	QQShareListener(QQManager manager, String imageUrl) {
	}
}
