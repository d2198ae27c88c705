/*
 * Synchronises the user's favourite POIs between the local favourite database and the favourites
 * server, and also holds static helpers that wrap a request struct in a Package, post it and read
 * the reply struct. startSync runs a SyncTask whose doSync holds FavoriteManager's lock for the
 * whole run and works in a fixed order: it uploads rows marked deleted, fetches the server's id
 * list with edit times, drops stale local copies, uploads items that have no server id, downloads
 * missing ones, then uploads modified members. The result code (0 done or cancelled, 1 no session,
 * 2 failure) and a count of changes go to the SyncCallback once.
 */
package com.tencent.map.ama.favorite.sync;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.TencentMap;
import com.tencent.map.app.DatabaseManager;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.favorite.data.FavoritePOIEntity;
import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.ama.favorite.storage.FavoriteDeleteItem;
import com.tencent.map.ama.favorite.storage.FavoriteModifyItem;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.poitransprotocol.CSPoiTransReq;
import com.tencent.map.ama.protocol.poitransprotocol.SCPoiTransRsp;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.ama.util.ZipUtil;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.common.database.EntityManager;
import com.tencent.map.common.database.SQLiteDatabase;
import com.tencent.map.common.net.NetUtil;
import com.tencent.net.NetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritePoiSyncManager {
	
	/**
	 * Eagerly created singleton. The private constructor leaves this field as the only instance.
	 */
	public static FavoritePoiSyncManager instance = new FavoritePoiSyncManager();
	
	private SyncTask syncTask;
	
	private FavoritePoiSyncManager() {
		
	}
	
	/**
	 * Each call creates a new SyncTask and overwrites the field, so stopSync can only cancel the
	 * most recent one.
	 */
	public void startSync(SyncCallback listener) {
		syncTask = new SyncTask(listener);
		syncTask.execute(false, new Void[0]);
	}
	
	/**
	 * Cancelling does not stop a request in flight. doSync checks isCancelled after each network
	 * call and returns 0 there.
	 */
	public void stopSync() {
		if (syncTask != null) {
			syncTask.cancel(true);
			syncTask = null;
		}
	}
	
	/**
	 * Fills the transfer request from the session, account and uin and sends it synchronously on
	 * the caller's thread.
	 */
	public static SCPoiTransRsp sendPoiTrans(
			String sessionId, String account, String uin) {
		CSPoiTransReq req = new CSPoiTransReq();
		req.sSessionId = sessionId;
		req.sUin = uin;
		req.sUser_id = account;
		SCPoiTransRsp rsp = new SCPoiTransRsp();
        // Preset so that a failed send, which leaves rsp unread, still reports a non-zero iRet.
        rsp.iRet = -1;
        sendRequest("http://auth.example:8080/", "CMD_POI_TRANS", 23,
        		req, rsp, "UTF-8");
        return rsp;
	}
	
	/**
	 * Static and synchronized, so every caller across the class is serialised. Any failure (no
	 * response bytes, a rejected header, a decode error) is caught and printed, and rsp is left as
	 * the caller set it.
	 */
	public static synchronized void sendRequest(String url, String subCmd, int cmd, JceStruct req,
			JceStruct rsp, String sEncoding) {
		try {
			byte[] data = buildPackage(subCmd, cmd, req, sEncoding).toByteArray(sEncoding);
			byte[] responseData = postBytes(url, "", data, 0);
			Package rspPackage = parsePackage(responseData, sEncoding);
			JceInputStream is = new JceInputStream(rspPackage.getBusiBuff());
            is.setServerEncoding(sEncoding);
            rsp.readFrom(is);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the post throws, which sendRequest then turns into a caught exception.
	 */
	public static byte[] postBytes(String urlStr, String userAgent, byte[] data, int needEnc) {
		byte[] result = null;
		try {
			NetResponse response = NetUtil.doPost(urlStr, userAgent, data, needEnc);
			result = response.data;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Builds the outer Package: version, sequence number, encode type, app id and uin are all
	 * fixed at zero values, the header is serialised into head and the request struct into
	 * busiBuff, both with the given charset.
	 */
	public static Package buildPackage(String subCmd, int cmd, JceStruct req,
			String charset) {
		Package p = new Package();
        p.shVer = 0;
        p.setECmd(cmd);
        p.setStrSubCmd(subCmd);

        // sequence number
        p.iSeqNo = 0;

        p.setCEncodeType((byte) 0);

        // application id
        p.sAppId = "0";
        p.uin = "0";

        // The header carries the current time, "Android" plus the OS release, the device id from
        // TelephonyManager and the app's version name.
        Header header = new Header();
        header.setLCurrTime(System.currentTimeMillis());
        header.setStrPf("Android" + Build.VERSION.RELEASE);

        TelephonyManager tm = (TelephonyManager) MapApplication.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		header.setStrImei(tm.getDeviceId());
        
        // Stays "-1" when the package lookup throws.
        String verName = "-1";
        try {
            PackageInfo pInfo = MapApplication.getInstance().getPackageManager()
                            .getPackageInfo(MapApplication.getInstance()
                            		.getApplicationInfo().packageName, 0);
            verName = pInfo.versionName;
        } catch (Exception e) {
        }
        header.setStrMobver(verName);
        p.setHead(header.toByteArray(charset));
        p.busiBuff = req.toByteArray(charset);
        return p;
	}
	
	/**
	 * Decodes the reply Package, then decodes its head as a Header. It returns the package only
	 * when the header's error code is 0; otherwise the thrown description is printed and null is
	 * returned.
	 */
	private static Package parsePackage(byte[] responseData, String charset) {
		Package p = null;
		try {
			p = new Package();
            JceInputStream is = new JceInputStream(responseData);
            is.setServerEncoding(charset);
            p.readFrom(is);
            byte[] sHead = p.head;
            JceInputStream isHead = new JceInputStream(sHead);
            Header stHead = new Header();
            stHead.readFrom(isHead);

            if (stHead.getStResult().getIErrCode() == 0) {
            	return p;
            }
            throw new Exception(stHead.getStResult().getStrErrDesc());
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Runs doSync in the background and hands its Integer result to onPostExecute.
	 */
	private static class SyncTask extends AsyncTaskBase {
		
		/**
		 * Number of changes counted during one run: deletions uploaded, local items dropped
		 * because the server no longer has them, successful uploads, newly added downloads and
		 * accepted modifications. It is reset at the start of doSync.
		 */
		private int changedCount;
		private SyncCallback listener;
		
		public SyncTask(SyncCallback listener) {
			this.listener = listener;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return doSync((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onPostExecute((Integer) result);
		}

		/**
		 * Returns 0 when finished or cancelled, 1 when there is no session or the server reports
		 * error 10001, and 2 on a network or parse failure. A failure in one step does not always
		 * stop the later ones.
		 */
		protected Integer doSync(Void... params) {
		    // The whole sync runs under FavoriteManager's lock, so the local list and database are
		    // not changed by other lock holders in the middle of a run.
		    synchronized (FavoriteManager.instance.lock) {
		    	changedCount = 0;
		    	String sessionId = AccountJceManager.getInstance().getSessionString();
		    	// 无sessionid，退出
		    	if (sessionId == null) {
		    		return 1;
		    	}
		    	SQLiteDatabase dbFav = DatabaseManager.getInstance()
		    			.getFavoriteDatabase();
		    	
		    	// 上传已删除收藏夹
	    		List<FavoriteDeleteItem> deleteList = new ArrayList<FavoriteDeleteItem>();
				// Collects favouriteId and type of every row with deleted=1.
				Cursor deleteCursor = dbFav.query(FavoritePOIEntity.class.getSimpleName(),
						"deleted=?", new String[] { "1" });
				if (deleteCursor != null) {
					try {
						deleteCursor.moveToFirst();
						while (!deleteCursor.isAfterLast()) {
							FavoriteItem item = FavoriteItem.fromCursor(deleteCursor);
							FavoriteDeleteItem dItem = new FavoriteDeleteItem();
							dItem.favoriteId = item.favoriteId;
							dItem.type = item.type;
							deleteList.add(dItem);
							deleteCursor.moveToNext();
						}
						deleteCursor.close();
					} catch (Exception ex) {
			            ex.printStackTrace();
			        }
				}
				
				int deleteCount = deleteList.size();
				// Every deleted row goes into one request: the body is the session id, then
				// "&reqs=", then one "{action=del&cmd_no=fav&id=X}" per item with no separator.
				if (deleteCount > 0) {
					StringBuffer deleteUrlBuf = new StringBuffer();
					deleteUrlBuf.append("&reqs=");
					int deleteReqCount = 0;
	    			for (int i = 0; i < deleteCount;) {
						final FavoriteDeleteItem item = deleteList.get(i);
						LogUtil.traceLog("deleting fav " + item.favoriteId);
						deleteUrlBuf.append("{action=del&cmd_no=fav&id=" + item.favoriteId + "}");
						i++;
						deleteReqCount++;
					}
	    			byte[] postByte = (sessionId 
	    					+ deleteUrlBuf.toString()).getBytes();
	    			NetResponse response = null;
					try {
						response = NetUtil.doPost(
								"http://favorites.example/?s=2&action=update&cmd_no=upfavbatch&fm=1",
								"Mobile Client", postByte);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// 上传请求返回，判断是否被取消
					if (isCancelled()) {
						return 0;
					}

					// If doPost threw, response is null and checkResponse returns 2. On 2 the rows
					// stay marked deleted for the next sync and the run continues; only 0 deletes
					// them locally.
					int result = checkResponse(response);
					if (result == 0) {
						dbFav.delete(FavoritePOIEntity.class.getSimpleName(),
								"deleted=?",
								new String[] { "1" });
						deleteList.clear();
						changedCount += deleteReqCount;
					} else if (result == 1) {// 无sessionid，退出
						return 1;
					}
		    	}

				// Maps hold server id to last edit time, and the id lists keep server order; line
				// entries are collected but only cleared later.
				Map<String, String> remoteFavTimeMap = new HashMap<String, String>();
				List<String> downFavIdList = new ArrayList<String>();
				
				Map<String, String> remoteLineTimeMap = new HashMap<String, String>();
				List<String> downLineIdList = new ArrayList<String>();
				
				// 获取全部收藏夹id
				LogUtil.traceLog("getting all fav ids");
				byte[] postByte = sessionId.getBytes();
				NetResponse response = null;
				try {
					response = NetUtil.doPost("http://favorites.example/?s=2&action=get&qt=favdown&fm=1",
							"Mobile Client", postByte);
				} catch (Exception ex) {
					ex.printStackTrace();
					// Unlike the other requests, a failure to fetch the id list ends the sync with
					// 2.
					return 2;
				}

				if (isCancelled()) {
					return 0;
				}
				
				// A non-zero code from the server's info object, or any parse failure, ends the
				// sync here with that code.
				int result = parseFavList(response, remoteFavTimeMap, downFavIdList,
						remoteLineTimeMap, downLineIdList);
				if (result != 0) {
					return result;
				}
				
				// find local favorites that are gone from the server or older than the server's copy
		    	List<FavoriteItem> allLocalFav = FavoriteManager.instance.getItems();
    			// Items that must be dropped locally before the download step.
    			List<FavoriteItem> preUploadList = new ArrayList<FavoriteItem>();
    			int localFavCount = allLocalFav.size();
    			for (int i = 0; i < localFavCount; i++) {
    				FavoriteItem item = allLocalFav.get(i);
    				// Items with an empty favoriteId have never been uploaded and are handled by
    				// the upload step below.
    				if (!item.favoriteId.equals("")) {
    					boolean modified = false;
    	    			// A server id the server no longer lists is treated as deleted remotely
    	    			// and counted as a change.
    	    			if (!remoteFavTimeMap.containsKey(item.favoriteId)) {
    	    				modified = true;
    	    				changedCount++;
    	    			} else if (Integer.parseInt(item.lastEditTime)
    	    					< Integer.parseInt(remoteFavTimeMap.get(item.favoriteId))) {
    	    				// Local copy is older than the server copy, compared as integers; its
    	    				// id stays in downFavIdList so the newer copy is downloaded.
    	    				modified = true;
    	    			} else {
    	    				// Local copy is current, so it is neither dropped nor downloaded.
    	    				remoteFavTimeMap.remove(item.favoriteId);
    	    				downFavIdList.remove(item.favoriteId);
    	    			}
    	    			if (modified) {
    	    				preUploadList.add(item);
    	    			}
    				}
    			}
    			// The map is no longer needed once every local item has been compared.
    			remoteFavTimeMap.clear();
    			
    			// remove those local copies
				int preUploadCount = preUploadList.size();
				// Removes each stale item from the in-memory list and deletes its row by _id.
				for (int i = 0; i < preUploadCount; i++) {
					allLocalFav.remove(preUploadList.get(i));
					dbFav.delete(FavoritePOIEntity.class.getSimpleName(),
							"_id=?", new String[] { preUploadList.get(i).id + "" });
				}
				preUploadList.clear();
				
    			int allLocalFavCount = allLocalFav.size();
    			List<FavoriteItem> localNoServiceIdList = new ArrayList<FavoriteItem>();
    			
				// Collects every local item that has no server id yet.
				for (int i = 0; i < allLocalFavCount; i++) {
					FavoriteItem item = allLocalFav.get(i);
					if (item.favoriteId.equals("")) {
						localNoServiceIdList.add(allLocalFav.get(i));
					}
				}
				// 分批上传，每20个一批，保存本地临时id
				while (!localNoServiceIdList.isEmpty()) {
					List<FavoriteItem> uploadList = new ArrayList<FavoriteItem>();
					StringBuffer uploadUrlBuf = new StringBuffer();
					uploadUrlBuf.append("&reqs=");
					// Batches hold at most 20 items; 45 pending items go out as 20, 20 and 5.
					while (!localNoServiceIdList.isEmpty()
							&& uploadList.size() < 20) {
						FavoriteItem item = localNoServiceIdList.remove(0);
						LogUtil.traceLog("adding fav poi " + item.name);
						try {
							uploadUrlBuf.append("{" + buildAddParams(item, true) + buildPoiContent(item.getPoi()) + "}");
							uploadList.add(item);
						} catch (Exception ex) {
							// An item whose content cannot be built is not added to uploadList and
							// has already left the pending list, so it is not sent in this run.
							ex.printStackTrace();
						}
					}
					if (!uploadList.isEmpty()) {
						byte[] uploadPostBytes = (sessionId
								+ uploadUrlBuf.toString()).getBytes();
						// Upload bodies are deflated before posting; the delete, list and download
						// bodies are not.
						uploadPostBytes = ZipUtil.deflate(uploadPostBytes);
						NetResponse uploadResponse = null;
						try {
							uploadResponse = NetUtil
									.doPost("http://favorites.example/?s=2&action=update&cmd_no=upfavbatch&upfm=1&fm=1",
											"Mobile Client", uploadPostBytes);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						if (isCancelled()) {
							return 0;
						}
						
						// parseUploadResult writes the server id and op_time back into each
						// accepted item and its row.
						result = parseUploadResult(uploadResponse, uploadList);
						// Success is judged per item by whether it now has a non-empty favoriteId.
						int uploadSuccessCount = 0;
						for (FavoriteItem item : uploadList) {
							if (!item.favoriteId.equals("")) {
								uploadSuccessCount++;
							}
						}
						uploadList.clear();
						if (result == 1) {// 无sessionid，退出
							return 1;
						}
						if (uploadSuccessCount > 0) {
							changedCount += uploadSuccessCount;
						}
					}
				}

    			// keep the total number of favorites within 5000
				trimList(downFavIdList, 5000 - allLocalFav.size());
				// 分批下载，每20个一批，逐个保存本地
				ArrayList<String> downSuccessIdList = new ArrayList<String>();
				// trimList keeps only the last (5000 minus local count) ids. Each batch of up to
				// 20 ids is posted as "&ids=" followed by the ids joined with commas, for example
				// "&ids=a,b,c".
				while (!downFavIdList.isEmpty()) {
					StringBuffer preDownBuf = new StringBuffer();
					preDownBuf.append("&ids=");
					
					int downBatchCount = 0;
					boolean isFirst = true;
					
					while (!downFavIdList.isEmpty() && downBatchCount < 20) {
						String id = downFavIdList.remove(0);
						LogUtil.traceLog("downloading fav poi " + id);
						
						if (!isFirst) {
							preDownBuf.append(",");
						}
						
						preDownBuf.append(id);
						isFirst = false;
						downBatchCount++;
						
		    			// Every requested id is recorded, whether or not the download succeeds, so
		    			// uploadModified skips them all.
		    			downSuccessIdList.add(id);
					}
					
					if (downBatchCount > 0) {
						byte[] postBytes = (sessionId + preDownBuf.toString()).getBytes();
						NetResponse downResponse = null;
						try {
							downResponse = NetUtil.doPost(
									"http://favorites.example/?s=2&action=get&qt=favbatch&fm=1",
									"Mobile Client", postBytes);
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						if (isCancelled()) {
							return 0;
						}
						
						// Only items appended to allLocalFav count as changes; a download that
						// replaces a matching local item in place leaves the size unchanged.
						int imageCount = allLocalFav.size();
						if (parseDownloadedFavs(downResponse, allLocalFav) == 1) {
							return 1;
						}
						imageCount = allLocalFav.size() - imageCount;
						if (imageCount > 0) {
							changedCount += imageCount;
						}
					}
				}

				downFavIdList.clear();
				downLineIdList.clear();

				// The modify step's code becomes the result of the whole sync.
				result = uploadModified(sessionId, allLocalFav, downSuccessIdList);

				return result;
		    }
		}
		
		/**
		 * Delivers the result once and then drops the listener.
		 */
		protected void onPostExecute(Integer result) {
			if (listener != null) {
				listener.onSyncResult(result, changedCount);
				listener = null;
			}
		}
		
		/**
		 * Uploads changed members of rows marked modified=1, skipping favourites downloaded in
		 * this run. Returns 0 when there is nothing to send, 1 when the server reports no session
		 * and otherwise 0.
		 */
		private int uploadModified(String sessionId, List<FavoriteItem> allLocalFav, ArrayList<String> downSuccessIdList) {
			int result = 0;
			List<FavoriteModifyItem> modifyList = new ArrayList<FavoriteModifyItem>();
			SQLiteDatabase dbFav = DatabaseManager.getInstance()
					.getFavoriteDatabase();
			Cursor modifyCursor = dbFav.query(FavoritePOIEntity.class.getSimpleName(),
					"modified=?", new String[] { "1" });
			if (modifyCursor != null) {
				try {
					modifyCursor.moveToFirst();
					while (!modifyCursor.isAfterLast()) {
						FavoriteItem item = FavoriteItem.fromCursor(modifyCursor);
						// member is a "|"-separated list of numbers; "2||5" yields members 2 and
						// 5, empty parts and negative values are skipped, and a non-numeric part
						// throws and ends reading with what was collected.
						String[] memberStrs = item.member.split("\\|");
						for (int i = 0; i < memberStrs.length; i++) {
							if (memberStrs[i].length() > 0) {
								if (Integer.valueOf(memberStrs[i]) >= 0) {
									FavoriteModifyItem mItem = new FavoriteModifyItem();
									mItem.favoriteId = item.favoriteId;
									mItem.member = Integer.valueOf(memberStrs[i]);
									modifyList.add(mItem);
								}
							}
						}
						modifyCursor.moveToNext();
					}
				} catch (Exception ex) {
		            // The cursor is still closed after a failed read.
		            ex.printStackTrace();
		        }
				modifyCursor.close();
			}

			int modifyCount = modifyList.size();
			if (modifyCount <= 0) {
				return result;
			}

			StringBuffer modifyUrlBuf = new StringBuffer();
			modifyUrlBuf.append("&reqs=");

			int modifyReqCount = 0;
			for (int i = 0; i < modifyCount; i++) {
				FavoriteModifyItem modifyItem = modifyList.get(i);
				// A modification is sent only when a local item with the same non-empty server id
				// exists. The value sent is always that item's name in GBK.
				for (FavoriteItem item : allLocalFav) {
					if (!StringUtil.isEmpty(item.favoriteId)
							&& item.favoriteId.equals(modifyItem.favoriteId)) {
						if (!downSuccessIdList.contains(modifyItem.favoriteId)) {
							LogUtil.traceLog("modifing fav "
									+ modifyItem.favoriteId);
							modifyUrlBuf
									.append("{action=set&cmd_no=fav&id="
											+ modifyItem.favoriteId
											+ "&member="
											+ modifyItem.member
											+ "&value="
											+ StringUtil.toGBK(item.name)
											+ "}");
							modifyReqCount++;
						}
					}
				}
			}

			if (modifyReqCount > 0) {
				byte[] modifyPostBytes = (sessionId + modifyUrlBuf.toString()).getBytes();
				NetResponse modifyResponse = null;
				try {
					modifyResponse = NetUtil
							.doPost("http://favorites.example/?s=2&action=update&cmd_no=upfavbatch&fm=1",
									"Mobile Client", modifyPostBytes);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (isCancelled()) {
					return 0;
				}

				// On success the rows themselves are reset inside parseModifyResult; code 2 leaves
				// them marked for the next sync.
				int returnCode = parseModifyResult(modifyResponse, allLocalFav);
				if (returnCode == 0) {
					modifyList.clear();
				} else if (returnCode == 1) {
					result = 1;
				}
			}
			
			return result;
		}
		
		
		/**
		 * Produces "action=add&cmd_no=fav&data_type=<type code>&fav_type=1&name=<name>", with the
		 * name in GBK when isGBK is true, as doSync always passes.
		 */
		private static String buildAddParams(FavoriteItem item, boolean isGBK) {
	    	StringBuilder sb = new StringBuilder();
	    	sb.append("action=add&cmd_no=fav&data_type=" + item.getTypeCode() + "&fav_type=1&name=" +
				(isGBK ? StringUtil.toGBK(item.name) : StringUtil.toUTF8(item.name)));
	    	return sb.toString();
	    }
		
		/**
		 * Produces "&content=" followed by the POI's fields as a JSON object, GBK-converted; a
		 * JSONException reaches the caller, which drops the item.
		 */
		private static String buildPoiContent(Poi poi) throws JSONException {
			StringBuffer params = new StringBuffer();
	        params.append("&content=");
			JSONObject json = new JSONObject();
			
			json.put("uid", poi.uid);
			json.put("addr", poi.addr);
			json.put("phone", poi.phone);
			json.put("classes", poi.classes);
			json.put("zip", poi.zip);
			json.put("pinfo", poi.pInfo);
			// The POI point is converted to server coordinates and sent as strings.
			Point servicePoint = TransformUtil.geoPointToServerPoint(poi.point);
			json.put("pointx", servicePoint.x + "");
			json.put("pointy", servicePoint.y + "");
			json.put("geotype", poi.geotype);
			json.put("src", poi.src);
			String jsonString = StringUtil.toGBK(json.toString());
			params.append(jsonString);
			return params.toString();
		}
		
		/**
		 * 解析上传响应
		 * 
		 * @return 0:解析完毕；2：解析异常退出
		 */
		private static int parseUploadResult(NetResponse response, List<FavoriteItem> favList) {
			int resultCode = 0;
			try {
				byte[] inflateData = ZipUtil.inflate(response.data);
				
				if (inflateData == null || inflateData.length == 0) {
					return 2;
				}
				
				String responseString = new String(inflateData, response.charset);
				
				JSONObject jsonContent = new JSONObject(responseString);

				JSONArray jsonInfoList = jsonContent.getJSONArray("info");
				
				int infoCount = jsonInfoList.length();
				// Replies are matched to the batch by position, so a count mismatch rejects the
				// whole batch and no item gets a server id.
				if (infoCount != favList.size()) {
					return 2;
				}

				for (int j = 0; j < infoCount; j++) {
					JSONObject jsonInfo = jsonInfoList.getJSONObject(j);
					int errorCode = getErrorCode(jsonInfo);
					// Entries with a non-zero error are skipped, and those items keep an empty id
					// for the next sync.
					if (errorCode == 0) {
						updateFavoriteFromJson(jsonInfo, favList.get(j));
					}
				}
			} catch (Exception ex) {
				resultCode = 2;
			}
			
			return resultCode;
		}

		/**
		 * Creation and last edit time are both set to the server's op_time, and the row is updated
		 * by its local _id.
		 */
		private static void updateFavoriteFromJson(JSONObject jsonInfo, FavoriteItem item) {
			item.favoriteId = JsonUtil.getString(jsonInfo, "id");
			item.creatTime = item.lastEditTime = JsonUtil.getString(jsonInfo, "op_time");
			SQLiteDatabase dbFav = DatabaseManager.getInstance()
					.getFavoriteDatabase();
			ContentValues cv = new ContentValues();
			cv.put("favoriteid", item.favoriteId);
			cv.put("creatTime", item.creatTime);
			cv.put("lastEditTime", item.lastEditTime);
			dbFav.update(FavoritePOIEntity.class.getSimpleName(),
					cv, "_id=?", new String[] { item.id + "" });
		}

		/**
		 * Returns the mapped error code of the "info" object, 0 when "info" exists but is not an
		 * object, and 2 when "info" is missing or the reply cannot be inflated or parsed.
		 */
		private static int checkResponse(NetResponse response) {
			try {
				byte[] inflateData = ZipUtil.inflate(response.data);
				
				if (inflateData == null || inflateData.length == 0) {
					return 2;
				}
				
				String responseString = new String(inflateData, response.charset);
				JSONObject jsonContent = new JSONObject(responseString);
				
				if (jsonContent.has("info")) {
					JSONObject info = jsonContent.optJSONObject("info");
					return info == null ? 0 : getErrorCode(info);
				}
			} catch (Exception ex) {
				return 2;
			}
			return 2;
		}
		
		/**
		 * Every accepted entry counts as a change and clears modified and member on the rows with
		 * that server id. Rejected entries are left marked.
		 */
		private int parseModifyResult(NetResponse response, List<FavoriteItem> localFav) {
			int resultCode = 0;
			try {
				byte[] inflateData = ZipUtil.inflate(response.data);
				
				if (inflateData == null || inflateData.length == 0) {
					return 2;
				}
				
				String responseString = new String(inflateData, response.charset);
				
				JSONObject jsonContent = new JSONObject(responseString);

				JSONArray jsonInfoList = jsonContent.getJSONArray("info");
				
				int modifyCount = jsonInfoList.length();
				
				for (int j = 0; j < modifyCount; j++) {
					JSONObject jsonInfo = jsonInfoList.getJSONObject(j);
					if (getErrorCode(jsonInfo) == 0) {
						changedCount++;
						String id = JsonUtil.getString(jsonInfo, "id");
						SQLiteDatabase dbFav = DatabaseManager.getInstance()
						.getFavoriteDatabase();
						ContentValues cv = new ContentValues();
						cv.put("modified", 0);
						cv.put("member", "");
						dbFav.update(FavoritePOIEntity.class.getSimpleName(),
								cv, "favoriteid=?", new String[] { id });
					}
				}
			} catch (Exception ex) {
				resultCode = 2;
			}
			
			return resultCode;
		}
		
		/**
		 * The fav_list and line_list arrays are each optional; a missing one leaves its map and
		 * list empty.
		 */
		private static int parseFavList(NetResponse response,
				Map<String, String> remoteFavTimeMap,
				List<String> downFavIdList,
				Map<String, String> remoteLineTimeMap,
				List<String> downLineIdList) {
			try {
				byte[] inflateData = ZipUtil.inflate(response.data);
				
				if (inflateData == null || inflateData.length == 0) {
					return 2;
				}
				
				String responseString = new String(inflateData,
						response.charset);
				JSONObject jsonContent = new JSONObject(responseString);
				JSONObject infoObject = jsonContent.getJSONObject("info");
				int ret = getErrorCode(infoObject);

				if (ret != 0) {
					return ret;
				}
				
				JSONObject detailObject = jsonContent.getJSONObject("detail");
				JSONArray favArray = null;
				if (detailObject.has("fav_list")) {
					favArray = detailObject.getJSONArray("fav_list");
					collectIds(favArray, remoteFavTimeMap, downFavIdList);
				}
				
				JSONArray lineListArray = null;
				if (detailObject.has("line_list")) {
					lineListArray = detailObject.getJSONArray("line_list");
					collectIds(lineListArray, remoteLineTimeMap, downLineIdList);
				}
				return 0;
			} catch (Exception ex) {
				return 2;
			}
		}
		
		/**
		 * Fills the map with id to last_edit_time and the list with ids in reply order.
		 */
		private static void collectIds(JSONArray jsonArray,
				Map<String, String> map, List<String> ids) throws JSONException {
			try {
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonFav = jsonArray.getJSONObject(i);
					String id = JsonUtil.getString(jsonFav, "id");
					
					LogUtil.traceLog("sync download id=" + id);
					
					// A repeated id keeps its first edit time and is listed once.
					if (!map.containsKey(id)) {
						String editTime = JsonUtil.getString(jsonFav, "last_edit_time");
						map.put(id, editTime);
						ids.add(id);
					}
				}
			} catch (Throwable e) {
				throw e;
			}
		}
			
		/**
		 * Returns the server's mapped error code, or 2 when the reply cannot be read; callers act
		 * only on 1.
		 */
		private static int parseDownloadedFavs(NetResponse response,
				List<FavoriteItem> allLocalFav) {
			JSONArray remoteFavArray;
			try {
				String responseString = new String(ZipUtil
						.inflate(response.data), response.charset);
				JSONObject jsonContent = new JSONObject(responseString);
				JSONObject infoObject = jsonContent.getJSONObject("info");
				int ret = getErrorCode(infoObject);

				if (ret != 0) {
					return ret;
				}

				JSONObject detailObject = jsonContent.getJSONObject("detail");
				remoteFavArray = detailObject.getJSONArray("fav_list");

				if (remoteFavArray == null) {
					return 2;
				}
			} catch (Exception ex) {
				return 2;
			}
				
			int downloadCount = remoteFavArray.length();
			EntityManager favoriteFactory = DatabaseManager.getInstance()
					.getFavoriteFactory().createEntityManager();
			
			for (int j = 0; j < downloadCount; j++) {
				try {
					JSONObject obj = remoteFavArray.getJSONObject(j);
					Poi poi = new Poi();
					poi.name = JsonUtil.getString(obj, "name");
					
					JSONObject jsonContent2 = new JSONObject(JsonUtil
							.getString(obj, "content"));
					poi.uid = JsonUtil.getString(jsonContent2, "uid");
					poi.addr = JsonUtil.getString(jsonContent2, "addr");
					poi.phone = JsonUtil.getString(jsonContent2, "phone");
					poi.classes = JsonUtil.getString(jsonContent2, "classes");
					poi.zip = JsonUtil.getString(jsonContent2, "zip");
					poi.pInfo = JsonUtil.getString(jsonContent2, "pinfo");
					
					// Entries without both server coordinates, or whose converted point is not a
					// valid position, are skipped; any other exception skips just that entry.
					if (!jsonContent2.has("pointx")) {
						continue;
					}
					int sPointX = (int)jsonContent2.getDouble("pointx");
					
					if (!jsonContent2.has("pointy")) {
						continue;
					}
					int sPointY = (int)jsonContent2.getDouble("pointy");
					
					poi.point = TransformUtil.serverPointToGeoPoint(
							sPointX, sPointY);
					if (!TencentMap.isValidPosition(poi.point)) {
						continue;
					}
					
					FavoriteItem item = new FavoriteItem(poi);
					
					item.favoriteId = JsonUtil.getString(obj, "id");
					item.tags = JsonUtil.getString(obj, "tag");
					item.description = JsonUtil.getString(obj, "description");
					item.creatTime = JsonUtil.getString(obj, "create_time");
					item.lastEditTime = JsonUtil.getString(obj, "last_edit_time");
					
					// A local item with the same name and address and a point within 20 of the
					// downloaded one is replaced in the list at the same index, keeping its local
					// row id; no row is written for it here.
					int allLocalFavCount = allLocalFav.size();
					boolean existPoi = false;
					for (int i = 0; i < allLocalFavCount; i++) {
						Poi poi2 = allLocalFav.get(i).getPoi();
						if (poi2.name.equals(poi.name)) {
							if (poi2.addr.equals(poi.addr)) {
								if (poi2.isNear(poi, 20)) {
									existPoi = true;
									item.id = allLocalFav.get(i).id;
									allLocalFav.remove(i);
									allLocalFav.add(i, item);
									break;
								}
							}
						}
					}
					// Unmatched entries are appended and persisted as new rows, and the generated
					// row id is stored on the item.
					if (!existPoi) {
						allLocalFav.add(item);
						FavoritePOIEntity favoritePOIEntity = FavoriteItem.toPoiEntity(item);
						favoriteFactory.persist(favoritePOIEntity);
						item.id = favoritePOIEntity.getId();
					}
				} catch (Exception ex) {
					continue;
				}
			}
			return 0;
		}
		
		/**
		 * Maps the "error" field: 0 stays 0, 10001 becomes 1 and any other value, or a missing or
		 * non-integer field, becomes 2.
		 */
		private static int getErrorCode(JSONObject infoObject) {
			try {
				int ret = infoObject.getInt("error");
				return ret == 0 ? 0 : (ret == 10001 ? 1 : 2);
			} catch (JSONException e) {
				return 2;
			}
		}

		/**
		 * Keeps the last limitCount ids; with 7 ids and a limit of 5, start is 2 and ids 2 to 6
		 * remain. A limit of zero or less empties the list.
		 */
		private static void trimList(List<String> downIdList, int limitCount) {
			if (downIdList.size() > limitCount) {
				List<String> tmpList = new ArrayList<String>();
				int start = downIdList.size() - limitCount;
				for (int i = 0; i < limitCount; i++) {
					tmpList.add(downIdList.get(start + i));
				}
				downIdList.clear();
				downIdList.addAll(tmpList);
				tmpList.clear();
			}
		}

	}
	
}
