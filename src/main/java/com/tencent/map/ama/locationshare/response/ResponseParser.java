/*
 * Decodes server reply bytes in the given charset as JSON whose "info" object carries an "error"
 * code, where 0 means success. parseDetail returns the "detail" object only on success, and
 * getErrorCode returns the code itself. Both log the raw text and swallow encoding and JSON
 * errors, answering null or -2 instead of throwing.
 */
package com.tencent.map.ama.locationshare.response;

import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.ama.util.LogUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {


	public static JSONObject parseDetail(byte[] data, String charset) {
		JSONObject ret = null;
		if (data != null) {
			try {
				String jsonStr = new String(data,charset);
				LogUtil.i("jsonStr:" + jsonStr);
				
				JSONObject json = new JSONObject(jsonStr);
				// A reply with no "info" or "detail" object makes getJSONObject throw
				// JSONException, so the result stays null.
				if (hasNoError(json.getJSONObject("info"))) {
					ret = json.getJSONObject("detail");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static int getErrorCode(byte[] data, String charset) {
		// Stays -2 for null data, an unknown charset or unparsable JSON, so isSuccess is false in
		// all those cases.
		int ret = -2;
		if (data != null) {
			try {
				String jsonStr = new String(data,charset);
				LogUtil.i("getErrorCode:" + jsonStr);
				
				JSONObject json = new JSONObject(jsonStr);
				JSONObject info = json.getJSONObject("info");
				ret = JsonUtil.getInt(info, "error");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return ret;
	}
	
	public static boolean isSuccess(byte[] data, String charset) {
		return getErrorCode(data, charset) == 0;
	}
	
	private static boolean hasNoError(JSONObject info) {
		return JsonUtil.getInt(info, "error") == 0;
	}
}
