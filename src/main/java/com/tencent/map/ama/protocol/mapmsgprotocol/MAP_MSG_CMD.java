/*
 * An enum-like set of ten command codes, each held as one shared instance that can be found by its
 * numeric code or by its name. Each private constructor call stores its instance in the static
 * values array at the given index, and both convert methods scan that array. The array index and
 * the wire code differ: slot 0 holds code 1.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import java.io.Serializable;

/**
 * 客户端与服务器通信的命令字
 */
public final class MAP_MSG_CMD implements Serializable {
	/**
	 * 发送消息命令字
	 */
	public static final int _CMD_SEND_MSG = 1;
	/**
	 * 发送多条消息命令字
	 */
	public static final int _CMD_SEND_MULTI_MSG = 2;
	/**
	 * 上传图片命令字
	 */
	public static final int _CMD_PIC_UPLOAD = 3;
	/**
	 * 下载图片命令字
	 */
	public static final int _CMD_PIC_DOWNLOAD = 4;
	/**
	 * 获取离线消息命令字
	 */
	public static final int _CMD_GET_OFFLINE_MSG = 5;
	/**
	 * 确认离线消息命令字
	 */
	public static final int _CMD_CONFIRM_OFFLINE_MSG = 6;
	/**
	 * 上传文件命令字
	 */
	public static final int _CMD_FILE_UPLOAD = 7;
	/**
	 * 设置文件状态命令字
	 */
	public static final int _CMD_SET_FILE_SATE = 8;
	/**
	 * 获取多个文件命令字
	 */
	public static final int _CMD_GET_MULTI_FILE = 9;
	/**
	 * 获取单个文件命令字
	 */
	public static final int _CMD_GET_SINGLE_FILE = 10;

	// Must be initialized before the instances below register themselves in it
	private static MAP_MSG_CMD[] values = new MAP_MSG_CMD[10];

	/**
	 * The first argument is the slot in values and the second is the command code, so for each
	 * entry the slot equals the code minus one.
	 */
	public final static MAP_MSG_CMD CMD_SEND_MSG = new MAP_MSG_CMD(0, _CMD_SEND_MSG, "CMD_SEND_MSG");
	public final static MAP_MSG_CMD CMD_SEND_MULTI_MSG = new MAP_MSG_CMD(1, _CMD_SEND_MULTI_MSG, "CMD_SEND_MULTI_MSG");
	public final static MAP_MSG_CMD CMD_PIC_UPLOAD = new MAP_MSG_CMD(2, _CMD_PIC_UPLOAD, "CMD_PIC_UPLOAD");
	public final static MAP_MSG_CMD CMD_PIC_DOWNLOAD = new MAP_MSG_CMD(3, _CMD_PIC_DOWNLOAD, "CMD_PIC_DOWNLOAD");
	public final static MAP_MSG_CMD CMD_GET_OFFLINE_MSG = new MAP_MSG_CMD(4, _CMD_GET_OFFLINE_MSG, "CMD_GET_OFFLINE_MSG");
	public final static MAP_MSG_CMD CMD_CONFIRM_OFFLINE_MSG = new MAP_MSG_CMD(5, _CMD_CONFIRM_OFFLINE_MSG, "CMD_CONFIRM_OFFLINE_MSG");
	public final static MAP_MSG_CMD CMD_FILE_UPLOAD = new MAP_MSG_CMD(6, _CMD_FILE_UPLOAD, "CMD_FILE_UPLOAD");
	public final static MAP_MSG_CMD CMD_SET_FILE_SATE = new MAP_MSG_CMD(7, _CMD_SET_FILE_SATE, "CMD_SET_FILE_SATE");
	public final static MAP_MSG_CMD CMD_GET_MULTI_FILE = new MAP_MSG_CMD(8, _CMD_GET_MULTI_FILE, "CMD_GET_MULTI_FILE");
	public final static MAP_MSG_CMD CMD_GET_SINGLE_FILE = new MAP_MSG_CMD(9, _CMD_GET_SINGLE_FILE, "CMD_GET_SINGLE_FILE");

	public final int value() {
		return this.value;
	}

	/**
	 * Linear scan over all ten slots, e.g. convert(5) checks slots 0 to 4 and returns
	 * CMD_GET_OFFLINE_MSG.
	 */
	public static MAP_MSG_CMD convert(int value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].value() == value) {
				return values[i];
			}
		}
		// An unmatched input throws AssertionError only when assertions are enabled; otherwise the
		// caller gets null and must check for it.
		assert(false);
		return null;
	}

	public static MAP_MSG_CMD convert(String name) {
		for(int i = 0; i < values.length; ++i) {
			// Names match exactly and case-sensitively against the string given to the
			// constructor.
			if(values[i].toString().equals(name)) {
				return values[i];
			}
		}
		assert(false);
		return null;
	}

	public final String toString() {
		return this.name;
	}

	private MAP_MSG_CMD(int index, int value, String name) {
		this.name = name;
		this.value = value;
		// The array holds ten slots, so any index of ten or more would throw during class
		// initialization.
		values[index] = this;
	}
	private int value;
	private String name = new String();

}
