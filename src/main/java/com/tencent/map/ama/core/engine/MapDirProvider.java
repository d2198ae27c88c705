/*
 * Supplies directory paths; MapResourceCache saves configs under getRttDir and data under
 * getCacheDir.
 */
package com.tencent.map.ama.core.engine;

/**
 * 配置文件加载接口
 */
public interface MapDirProvider {
	String getRttDir();
	String getCacheDir();
	String getBaseDir();
}
