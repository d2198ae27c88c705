/*
 * Holds plugin-wide settings as static fields: four worker path strings that can be changed, fixed
 * names for the worker package, update address and config file, and integer ids for plugins and
 * plugin functions.
 */
package com.tencent.map.plugin.constant;

public class PluginConfig {
	/**
	 * The four path fields are public, non-final and start as null, so reading one before any code
	 * assigns it gives null.
	 */
	public static String STR_WORKER_PATH 			= null;
	public static String STR_NEW_WORKER_PATH 		= null;
	public static String STR_WORKER_CACHE_PATH 		= null;
	public static String STR_WORKER_FILE_PATH		= null;
	
	public static final String STR_PACKAGE_NAME 		= "com.tencent.map.plugin.worker";
	public static final String STR_WORKER_UPDATE_URL	= "http://1.1.1.1/ver.json";
	public static final String STR_CONF_FILE_NAME 		= "plugin_worker_conf.json";
	public static final String STR_LAST_UPDATE_TIME 	= "lastUpdateTime";

	public final static int ID_PLUGIN_TAXI 				= 1;
	public final static int ID_PLUGIN_GROUPBUY		 	= 2;
	public final static int ID_PLUGIN_DISCOUNT 			= 3;
	public final static int ID_PLUGIN_TENCENTBUS 		= 4;
	public final static int ID_PLUGIN_POSTOFFICE		= 5;
	public final static int ID_PLUGIN_PUSH				= 6;
	public final static int ID_PLUGIN_FEEDBACK			= 7;
	public final static int ID_PLUGIN_PRIVATETRAFFIC	= 8;

	/**
	 * Function ids reuse the values 1 to 4 that plugin ids also use, so an int alone does not tell
	 * the two kinds apart.
	 */
	public final static int ID_FUNC_PLUGIN_START 			= 1;
	public final static int ID_FUNC_PLUGIN_STOP 			= 2;
	public final static int ID_FUNC_PLUGIN_ADD_CALLBACK 	= 3;
	public final static int ID_FUNC_PLUGIN_REMOVE_CALLBACK	= 4;


}
