package com.tencent.map.ama.splash;

import com.tencent.map.common.database.Entity;

/**
 * A cached splash image: shown between startT and endT (yyyyMMddHHmm numbers), downloaded from url
 * to path.
 */
public class SplashEntity extends Entity {
	public long startT;
	public long endT;
	public String url;
	public String path;
}
