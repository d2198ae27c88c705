/*
 * Synchronizes locally stored street-view favorites with a remote favorites service in one
 * background pass. startSync runs a SyncTask, which holds the favorite manager's lock and runs
 * five steps in order: push local deletions, prune stale local rows against the server's id list,
 * upload never-synced items, download server items missing or outdated locally, and push renamed
 * items. The pruning step fills pendingFavIds, which the download step drains, so those two must
 * run in that order. Every step reaches the server through the static request helpers, which wrap
 * a Jce request in a Package, post it, and decode the reply into a caller-supplied response whose
 * error number starts at -1. The task adds up processedCount across steps and reports it, together
 * with a mapped result code, to the SyncCallback.
 */
package com.tencent.map.ama.favorite.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.app.DatabaseManager;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.favorite.data.FavoriteStreetEntity;
import com.tencent.map.ama.favorite.data.FavoriteStreetManager;
import com.tencent.map.ama.favorite.storage.FavoriteDeleteItem;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.protocol.favoriteprotocol.CSDelFavReq;
import com.tencent.map.ama.protocol.favoriteprotocol.CSGetFavAllInfoReq;
import com.tencent.map.ama.protocol.favoriteprotocol.CSListFavSimpleReq;
import com.tencent.map.ama.protocol.favoriteprotocol.CSUpdateFavReq;
import com.tencent.map.ama.protocol.favoriteprotocol.CSUploadNewReq;
import com.tencent.map.ama.protocol.favoriteprotocol.FavAllInfo;
import com.tencent.map.ama.protocol.favoriteprotocol.FavBasicInfo;
import com.tencent.map.ama.protocol.favoriteprotocol.FavDetailInfo;
import com.tencent.map.ama.protocol.favoriteprotocol.FavNewReqInfo;
import com.tencent.map.ama.protocol.favoriteprotocol.FavNewRspInfo;
import com.tencent.map.ama.protocol.favoriteprotocol.FavSimpleInfo;
import com.tencent.map.ama.protocol.favoriteprotocol.FavUpdateReqInfo;
import com.tencent.map.ama.protocol.favoriteprotocol.HeaderInfo;
import com.tencent.map.ama.protocol.favoriteprotocol.SCDelFavRsp;
import com.tencent.map.ama.protocol.favoriteprotocol.SCGetFavAllInfoRsp;
import com.tencent.map.ama.protocol.favoriteprotocol.SCListFavSimpleRsp;
import com.tencent.map.ama.protocol.favoriteprotocol.SCUpdateFavRsp;
import com.tencent.map.ama.protocol.favoriteprotocol.SCUploadNewRsp;
import com.tencent.map.ama.protocol.favoriteprotocol.StreetViewContent;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.ama.street.model.StreetScene;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.common.database.SQLiteDatabase;
import com.tencent.map.common.net.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteSyncManager {
    /**
     * The only instance, since the constructor is private; callers reach the sync entry point
     * through it.
     */
    public static FavoriteSyncManager sInstance = new FavoriteSyncManager();
    /**
     * Replaced on each startSync call; the earlier task is not cancelled or awaited here.
     */
    private SyncTask mSyncTask;

    private FavoriteSyncManager() {

    }
    /**
     * One sync pass. Its result is 0 for success, 1 for no session or user id, or a server error
     * mapped by mapErrorCode; onPostExecute passes that result to the listener.
     */
    private static class SyncTask extends AsyncTaskBase<Void, Void, Integer>{
        /**
         * Running total of favorites deleted, pruned, uploaded, downloaded or updated in this
         * pass, reported to the listener as progress.
         */
        private int processedCount;
        /**
         * Server favorite ids still to download. removeStaleFavorites fills it, downloadFavorites
         * empties it and then sets it to null, so each task instance supports a single pass.
         */
        private List pendingFavIds = new ArrayList();;
        /**
         * Cleared after the first callback, so each task reports at most once.
         */
        private SyncCallback listener;
        public SyncTask(SyncCallback listener){
            this.listener = listener;
        }
        @Override
        protected Integer doInBackground(Void... params) {
            // The whole pass holds the favorite manager's lock, so any other code that
            // synchronizes on that lock waits until all five steps finish.
            synchronized (FavoriteStreetManager.instance.lock) {
                processedCount = 0;
                int errCode = 0;
                String session = AccountJceManager.getInstance().getSession();
                String userId = AccountJceManager.getInstance()
                        .getuserId();
                // Without a session or user id no request can carry a header, so the task stops
                // before touching the database and returns 1.
                if (session == null || userId == null) {
                    return 1;
                }

                // Deletions go first so the id list fetched in the next step no longer contains
                // favorites the user already removed. After each step a nonzero code or a
                // cancellation ends the pass; if the task is cancelled after a step succeeded, the
                // result is still 0.
                errCode = syncDeletedFavorites(session, userId);
                if (isCancelled() || errCode != 0) {
                    return mapErrorCode(errCode);
                }

                errCode = removeStaleFavorites(session, userId);
                if (isCancelled() || errCode != 0) {
                    return mapErrorCode(errCode);
                }

                // Upload runs after the server id list has been captured, so ids the server
                // assigns to new items are not in pendingFavIds and are not downloaded back.
                errCode = uploadLocalFavorites(session, userId);
                if (isCancelled() || errCode != 0) {
                    return mapErrorCode(errCode);
                }

                errCode = downloadFavorites(session, userId);
                if (isCancelled() || errCode != 0) {
                    return mapErrorCode(errCode);
                }

                // Runs last because it reads the modified flag from the database rather than the
                // in-memory list.
                errCode = pushModifiedFavorites(session, userId);
                if (isCancelled() || errCode != 0) {
                    return mapErrorCode(errCode);
                }

                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer r) {
            if (listener != null) {
                listener.onSyncResult(r, processedCount);
                listener = null;
            }
        }
        /**
         * Collects rows flagged deleted=1 and sends their ids in a single delete request. The
         * local rows are removed only if the server answers with error 0; otherwise they stay
         * flagged for the next sync and the error number is returned.
         */
        private int syncDeletedFavorites(String session, String userId){
            /**
             * 获取删除列表
             */
            SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
            List<FavoriteDeleteItem> deleteItems = new ArrayList<FavoriteDeleteItem>();
            Cursor cursor = db.query(
                    FavoriteStreetEntity.class.getSimpleName(),
                    "deleted=?",
                    new String[] { "1" });
            int ret = 0;
            if (cursor != null) {
                try {
                    // moveToFirst on an empty cursor leaves it after the last row, so the loop
                    // body never runs and no request is sent.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        FavoriteItem item = FavoriteItem.fromCursor(cursor);
                        FavoriteDeleteItem delItem = new FavoriteDeleteItem();
                        delItem.favoriteId = item.favoriteId;
                        delItem.type = item.type;
                        deleteItems.add(delItem);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int deleteCount = deleteItems.size();
            if (deleteCount > 0) {
                ArrayList<String> favIds = new ArrayList<String>();
                for (int i = 0; i < deleteCount; i++) {
                    favIds.add(deleteItems.get(i).favoriteId);
                }

                /**
                 * 请求删除服务端数据
                 */
                SCDelFavRsp delRes = deleteFavorites(favIds, session, userId);
                if (delRes.getIErrNo() == 0) {
                    /**
                     * 如果成功,删除数据库数据
                     */
                    for (int i = 0; i < favIds.size(); i++) {
                        db.delete(
                                FavoriteStreetEntity.class.getSimpleName(),
                                "favoriteid=?",
                                new String[] { favIds.get(i) });
                    }
                    // Counts every id that was sent, whether or not the server actually held it.
                    processedCount += favIds.size();
                } else {
                    ret = delRes.getIErrNo();
                }
            }
            return ret;
        }
        /**
         * Fetches the server's id-to-edit-time list and decides, for each local item that has an
         * id, whether to keep it. Local items missing on the server, or older than the server
         * copy, are deleted from the database. Ids whose local copy is at least as new are removed
         * from pendingFavIds, so only server items that are new or newer remain to be downloaded.
         */
        private int removeStaleFavorites(String session, String userId){
            SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
            Map remoteFavs = new HashMap();
            /**
             * 获取服务端收藏id
             */
            SCListFavSimpleRsp listRes = listFavoritesSimple(session, userId);
            int ret = 0;
            if (listRes.getIErrNo() == 0) {
                ArrayList<FavSimpleInfo> remoteIDList = listRes.getVFavSimpleInfos();
                for (int i = 0; i < remoteIDList.size(); i++) {
                    // The map stores the edit time as a string; it is parsed back to an int below
                    // for the comparison.
                    remoteFavs.put(remoteIDList.get(i).getIFavId(), String.valueOf(remoteIDList.get(i).getLast_edit_time()));
                    // Every server id starts as pending, and ids already current locally are
                    // removed from the list further down.
                    pendingFavIds.add(String.valueOf(remoteIDList.get(i).getIFavId()));
                }
                /**
                 * 删除失效本地收藏
                 */
                List items = FavoriteStreetManager.instance.getItems();
                List<FavoriteItem> staleFavs = new ArrayList<FavoriteItem>();
                for (int i = 0; i < items.size(); i++) {
                    FavoriteItem favItem = (FavoriteItem)items.get(i);
                    // An empty id marks an item never uploaded; it is left for
                    // uploadLocalFavorites.
                    if (!favItem.favoriteId.equals("")) {
                        boolean needDelete = false;
                        /**
                         * 先判断local收藏中的ID是否存在于远程ID列表，不存在则删除
                         */
                        if (!remoteFavs.containsKey(favItem.favoriteId)) {
                            needDelete = true;
                            // Only removals caused by a missing server id are counted; outdated
                            // items are counted again when they are downloaded.
                            processedCount++;
                        } else {
                            /**
                             * 如果存在于远程ID列表中，
                             * 判断local收藏中的last_edit_time是否小于远程的last_edit_time
                             */
                            int local = 0;
                            // An unparseable or missing local time stays 0. For example, a local
                            // "" against a server time of 1500 gives 0 < 1500, so the item is
                            // deleted and downloaded again.
                            try {
                                local = Integer.parseInt(favItem.lastEditTime);
                            } catch (Exception e) {
                            }

                            int remote = Integer
                                    .parseInt((String)remoteFavs.get(favItem.favoriteId));
                            // Equal times keep the local copy. With local 1500 and remote 1500 the
                            // item stays and is not downloaded.
                            if (local < remote) {
                                needDelete = true;
                            } else {
                                /**
                                 * 如果local收藏中的last_edit_time不小于远程last_edit_time，
                                 * 从远程ID列表中删除
                                 */
                                remoteFavs.remove(favItem.favoriteId);
                                pendingFavIds.remove(favItem.favoriteId);
                            }
                        }

                        if (needDelete) {
                            staleFavs.add(favItem);
                        }
                    }
                }
                /**
                 * 根据已下载的远程收藏ID删除不存在的本地收藏
                 */
                remoteFavs.clear();
                // Deletion happens after the scan so the list from getItems is not changed while
                // it is being iterated.
                for (int i = 0; i < staleFavs.size(); i++) {
                    db.delete(
                            FavoriteStreetEntity.class.getSimpleName(),
                            "favoriteid=?",
                            new String[] { staleFavs.get(i).favoriteId });
                }

                staleFavs.clear();
                // Reloads the manager so the next steps see the pruned list.
                FavoriteStreetManager.instance.load();
            } else {
                ret = listRes.getIErrNo();
            }
            return ret;
        }
        /**
         * Uploads items with an empty favoriteId in batches of at most 20 (0x14), then writes each
         * returned server id back into the matching row by its local _id. With 45 new items the
         * loop sends 20 and 20, and the block after the loop sends the last 5. With exactly 20,
         * the loop ends after adding them and the block after the loop sends all 20.
         */
        private int uploadLocalFavorites(String session, String userId){
            List items = FavoriteStreetManager.instance.getItems();
            SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
            List<FavoriteItem> newItems = new ArrayList<FavoriteItem>();
            /**
             * 获取新收藏列表
             */
            for (int i = 0; i < items.size(); i++) {
                if (((FavoriteItem)items.get(i)).favoriteId.equals("")) {
                    newItems.add((FavoriteItem)items.get(i));
                }
            }

            /**
             * 上传收藏列表
             */
            int ret = 0;
            ArrayList<FavNewReqInfo> reqInfos = null;
            ArrayList<FavoriteItem> uploadItems = null;
            while (!newItems.isEmpty()) {
                if (reqInfos == null) {
                    reqInfos = new ArrayList<FavNewReqInfo>();
                    uploadItems = new ArrayList<FavoriteItem>();
                }
                // A batch is sent only on an iteration where it is already full. That iteration
                // takes no item, so the loop runs again and the next item starts a fresh batch.
                if (reqInfos.size() < 0x14) {
                    FavoriteItem item = newItems.remove(0);
                    FavNewReqInfo reqInfo = new FavNewReqInfo();
                    FavBasicInfo basic = new FavBasicInfo(item.name, item.description);
                    reqInfo.setStBasic(basic);

                    StreetViewContent detail = new StreetViewContent();
                    try {
                        // item.data is expected to be a JSON string with svid, heading and pitch.
                        // On a JSONException the fields set before the failure are kept and the
                        // item is still uploaded.
                        JSONObject detailJo = new JSONObject(((String)item.data));
                        detail.setSvid(detailJo.getString("svid"));
                        detail.setHeading(detailJo.getDouble("heading"));
                        detail.setPitch(detailJo.getDouble("pitch"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The street-view detail is serialized to Jce bytes and sent as the opaque
                    // content of the favorite.
                    byte content[] = detail.toByteArray("UTF-8");
                    FavDetailInfo detailInfo = new FavDetailInfo(content);
                    reqInfo.setStDetail(detailInfo);
                    reqInfos.add(reqInfo);
                    uploadItems.add(item);
                } else {
                    SCUploadNewRsp uploadRes = uploadNewFavorites(reqInfos, session, userId);
                    // A failed batch stops the step at once. Items from earlier batches keep their
                    // new ids, and the rest stay without ids until the next sync.
                    if (uploadRes.getIErrNo() != 0) {
                        return uploadRes.getIErrNo();
                    }
                    ArrayList<FavNewRspInfo> rspInfos = uploadRes.getVFavResult();
                    // Result i is paired with uploaded item i by position, so the response list is
                    // taken to follow the order of the request.
                    for (int i = 0; i < rspInfos.size(); i++) {
                        uploadItems.get(i).favoriteId = rspInfos
                                .get(i).iFavId;
                        ContentValues cv = uploadItems.get(i).toContentValues();
                        db.update(
                                FavoriteStreetEntity.class.getSimpleName(),
                                cv,
                                "_id=?",
                                new String[] {
                                        (new StringBuilder()).append(
                                                uploadItems.get(i).id)
                                                .toString()
                                });
                    }
                    processedCount += reqInfos.size();
                    reqInfos.clear();
                    uploadItems.clear();
                }
            }
            /**
             * 处理剩余的收藏
             */
            if (reqInfos != null && !reqInfos.isEmpty()) {
                SCUploadNewRsp rsp = uploadNewFavorites(reqInfos, session, userId);
                if (rsp.getIErrNo() != 0) {
                    return rsp.getIErrNo();
                }
                ArrayList<FavNewRspInfo> rspInfos = rsp.getVFavResult();
                for (int i = 0; i < rspInfos.size(); i++) {
                    uploadItems.get(i).favoriteId = rspInfos.get(i).iFavId;
                    ContentValues cv = uploadItems.get(i).toContentValues();
                    db.update(
                            FavoriteStreetEntity.class.getSimpleName(),
                            cv,
                            "_id=?",
                            new String[] {
                                    (new StringBuilder()).append(uploadItems.get(i).id)
                                            .toString()
                            });
                }
                processedCount += reqInfos.size();
                reqInfos.clear();
                uploadItems.clear();
            }
            return ret;
        }
        /**
         * Fetches full records for the ids left in pendingFavIds, in batches of at most 20 using
         * the same send-when-full loop as the upload. Each result is decoded into a new type-3
         * FavoriteItem, appended to the list returned by getItems, and inserted into the database.
         */
        private int downloadFavorites(String session, String userId){
            List items = FavoriteStreetManager.instance.getItems();
            SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
            /**
             * 批量提交获取时使用的id列表
             */
            ArrayList<String> reqIDList = new ArrayList<String>();
            int ret = 0;
            while (!pendingFavIds.isEmpty()) {
                if (reqIDList.size() < 0x14) {
                    reqIDList.add((String)pendingFavIds.remove(0));
                } else {
                    /**
                     * 从服务器获取上传的收藏数据
                     */
                    SCGetFavAllInfoRsp getAllRsp = getAllInfoByFavIds(reqIDList, session, userId);
                    if (getAllRsp.getIErrNo() != 0) {
                        return getAllRsp.getIErrNo();
                    }

                    ArrayList<FavAllInfo> favList = getAllRsp.getVFavs();
                    for (int i = 0; i < favList.size(); i++) {
                        StreetScene scene = new StreetScene();
                        FavoriteItem item = new FavoriteItem(scene);
                        item.type = 3;
                        // The server id, name, description and edit time come from the simple and
                        // basic parts of the record; the street-view fields come from the detail
                        // bytes below.
                        item.favoriteId = favList.get(i).getStSimple().getIFavId();
                        item.name = favList.get(i).getStBasic().getSName();
                        item.description = favList.get(i).getStBasic().getSDesc();
                        item.lastEditTime = (new StringBuilder())
                                .append(
                                        favList.get(i).getStSimple()
                                                .getLast_edit_time()).toString();
                        JSONObject dataJO = new JSONObject();
                        // The detail content is the Jce-encoded street-view struct written during
                        // upload, decoded here with UTF-8 to rebuild the item's JSON data.
                        JceInputStream jcis = new JceInputStream(favList.get(i)
                                .getStDetail().getVContent());
                        jcis.setServerEncoding("UTF-8");
                        StreetViewContent streetViewContent = new StreetViewContent();
                        streetViewContent.readFrom(jcis);
                        item.uid = streetViewContent.getSvid();
                        // Records without an svid are skipped and not stored, yet they still count
                        // toward processedCount through the batch size.
                        if (item.uid == null || item.uid.length() == 0) {
                            continue;
                        }
                        try {
                            dataJO.put("svid", streetViewContent.getSvid());
                            dataJO.put("heading", streetViewContent.getHeading());
                            dataJO.put("pitch", streetViewContent.getPitch());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        item.data = dataJO.toString();
                        items.add(item);

                        db.insert(
                                FavoriteStreetEntity.class.getSimpleName(),
                                null,
                                item.toContentValues());
                    }
                    // Adds the number of ids requested, not the number of items inserted.
                    processedCount += reqIDList.size();
                    reqIDList.clear();
                }
            }
            /**
             * 处理剩余的ID
             */
            if (!reqIDList.isEmpty()) {
                // Sends the last batch that is left when pendingFavIds runs out.
                SCGetFavAllInfoRsp rsp = getAllInfoByFavIds(reqIDList, session, userId);
                if (rsp.getIErrNo() != 0) {
                    return rsp.getIErrNo();
                }
                ArrayList<FavAllInfo> favList = rsp.getVFavs();
                for (int i = 0; i < favList.size(); i++) {
                    StreetScene scene = new StreetScene();
                    FavoriteItem item = new FavoriteItem(scene);
                    item.type = 3;
                    item.favoriteId = favList.get(i).getStSimple().getIFavId();
                    item.name = favList.get(i).getStBasic().getSName();
                    item.description = favList.get(i).getStBasic().getSDesc();
                    item.lastEditTime = (new StringBuilder())
                            .append(
                                    favList.get(i).getStSimple()
                                            .getLast_edit_time()).toString();
                    JSONObject dataJO = new JSONObject();
                    JceInputStream jcis = new JceInputStream(favList.get(i)
                            .getStDetail().getVContent());
                    jcis.setServerEncoding("UTF-8");
                    StreetViewContent streetViewContent = new StreetViewContent();
                    streetViewContent.readFrom(jcis);
                    item.uid = streetViewContent.getSvid();
                    if (item.uid == null || item.uid.length() == 0) {
                        continue;
                    }
                    try {
                        dataJO.put("svid", streetViewContent.getSvid());
                        dataJO.put("heading", streetViewContent.getHeading());
                        dataJO.put("pitch", streetViewContent.getPitch());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    item.data = dataJO.toString();
                    items.add(item);
                    db.insert(
                            FavoriteStreetEntity.class.getSimpleName(),
                            null,
                            item.toContentValues());
                }
                processedCount += reqIDList.size();
                reqIDList.clear();
            }
            // Drops the list once all batches have been fetched; an early error return leaves it
            // unchanged.
            pendingFavIds.clear();
            pendingFavIds = null;
            return ret;
        }
        /**
         * Sends every row flagged modified=1 as a type-1 update carrying only the id and name, all
         * in one request with no batching. On success it clears the flag on all modified rows and
         * reloads the manager; a failure leaves the flags set for the next sync.
         */
        private int pushModifiedFavorites(String session, String userId){
            SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
            /**
             * 获取修改收藏列表
             */
            ArrayList<FavUpdateReqInfo> reqInfos = new ArrayList<FavUpdateReqInfo>();
            Cursor cursor = db.query(
                    FavoriteStreetEntity.class.getSimpleName(),
                    "modified=?",
                    new String[] { "1" });
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        FavoriteItem item = FavoriteItem.fromCursor(cursor);
                        FavUpdateReqInfo reqInfo = new FavUpdateReqInfo();
                        reqInfo.iFavId = item.favoriteId;
                        reqInfo.type = 1;
                        reqInfo.sName = item.name;
                        reqInfos.add(reqInfo);
                        cursor.moveToNext();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // The cursor is closed even if reading a row throws, since the close call sits
                // outside the try.
                cursor.close();
            }
            if (reqInfos.size() != 0) {
                /**
                 * 推送修改收藏列表
                 */
                SCUpdateFavRsp rsp = updateFavorites(reqInfos, session, userId);
                if (rsp.getIErrNo() != 0) {
                    return rsp.getIErrNo();
                }

                /**
                 * 更新modified标记
                 */
                ContentValues cv = new ContentValues();
                // The clear is applied by the same modified=1 condition that was queried rather
                // than by the ids that were sent.
                cv.put("modified", Integer.valueOf(0));
                db.update(
                        FavoriteStreetEntity.class.getSimpleName(),
                        cv,
                        "modified=?",
                        new String[] {
                                "1"
                        });
                processedCount += reqInfos.size();
            }

            // Reloads even when nothing was modified, so the manager reflects the rows that the
            // earlier steps inserted, updated and deleted.
            FavoriteStreetManager.instance.load();

            return 0;
        }
    }

    /**
     * Starts a new asynchronous pass; the listener is called on completion with the mapped code
     * and processedCount.
     */
    public void startSync(SyncCallback listener) {
        mSyncTask = new SyncTask(listener);
        mSyncTask.execute(false);
    }

    /**
     * Builds a delete request for the given server ids and returns the decoded response.
     */
    public static SCDelFavRsp deleteFavorites(ArrayList<String> favIds, String session, String userId){
        final String format = "UTF-8";
        final String registerDomain = "http://favorites.example:8080/";
        CSDelFavReq delReq = new CSDelFavReq();
        delReq.setIData_type(3);

        SCDelFavRsp delRsp = new SCDelFavRsp();
        // The response starts with error -1, so a failed or unparseable reply reads as an error;
        // mapErrorCode turns -1 into 2.
        delRsp.iErrNo = -1;
        // A null or empty id list returns the -1 response without sending anything.
        if (favIds == null || favIds.size() == 0) {
            return delRsp;
        }
        delReq.setVFavIds(favIds);
        HeaderInfo header = new HeaderInfo(userId, session);
        delReq.setHeader(header);

        sendRequest(registerDomain, "CMD_DEL_FAV", 14, delReq, delRsp, format);
        return delRsp;
    }
    /**
     * Requests the id and last-edit-time list of every server favorite of data type 3 for this
     * user. The error stays -1 if the reply cannot be read.
     */
    public static SCListFavSimpleRsp listFavoritesSimple(String session, String userId){
        final String format = "UTF-8";
        final String registerDomain = "http://favorites.example:8080/";
        CSListFavSimpleReq listReq = new CSListFavSimpleReq();
        listReq.setIDdata_type(3);

        SCListFavSimpleRsp listRsp = new SCListFavSimpleRsp();
        listRsp.iErrNo = -1;

        HeaderInfo header = new HeaderInfo(userId, session);
        listReq.setHeader(header);
        sendRequest(registerDomain, "CMD_LIST_FAV_SIMPLE", 14, listReq, listRsp, format);
        return listRsp;
    }
    /**
     * Uploads new favorites. On success the response lists a server id for each entry, which the
     * caller pairs with its items by position.
     */
    public static SCUploadNewRsp uploadNewFavorites(ArrayList<FavNewReqInfo> favs, String session, String userId){
        final String format = "UTF-8";
        final String registerDomain = "http://favorites.example:8080/";
        CSUploadNewReq uploadReq = new CSUploadNewReq();
        uploadReq.setVFavs(favs);
        uploadReq.setIData_type(3);

        SCUploadNewRsp uploadRsp = new SCUploadNewRsp();
        uploadRsp.iErrNo = -1;

        HeaderInfo header = new HeaderInfo(userId, session);
        uploadReq.setHeader(header);

        sendRequest(registerDomain, "CMD_UPLOAD_NEW_FAV", 14, uploadReq, uploadRsp, format);
        return uploadRsp;
    }
    /**
     * Fetches the full record for each given server id; the error stays -1 on any transport or
     * parse failure.
     */
    public static SCGetFavAllInfoRsp getAllInfoByFavIds(ArrayList<String> ids, String session, String userId){
        final String format = "UTF-8";
        final String registerDomain = "http://favorites.example:8080/";
        CSGetFavAllInfoReq getReq = new CSGetFavAllInfoReq();
        getReq.setVFavIds(ids);
        getReq.setIData_type(3);

        SCGetFavAllInfoRsp getRsp = new SCGetFavAllInfoRsp();
        getRsp.iErrNo = -1;

        HeaderInfo header = new HeaderInfo(userId, session);
        getReq.setHeader(header);
        sendRequest(registerDomain, "CMD_GET_ALL_BY_FAVID", 14, getReq, getRsp, format);
        return getRsp;
    }
    /**
     * Sends the update list in one request; the caller treats any nonzero error, including the
     * preset -1, as failure.
     */
    public static SCUpdateFavRsp updateFavorites(ArrayList<FavUpdateReqInfo> reqInfos, String session, String userId){
        final String format = "UTF-8";
        final String registerDomain = "http://favorites.example:8080/";
        CSUpdateFavReq updateReq = new CSUpdateFavReq();
        updateReq.setVFavs(reqInfos);
        updateReq.setIData_type(3);

        SCUpdateFavRsp updateRsp = new SCUpdateFavRsp();
        updateRsp.iErrNo = -1;

        HeaderInfo header = new HeaderInfo(userId, session);
        updateReq.setHeader(header);

        sendRequest(registerDomain, "CMD_UPDATE_FAV", 14, updateReq, updateRsp, format);
        return updateRsp;
    }
    /**
     * Wraps a serialized Jce request in the outer Package. The command name and number identify
     * the operation, and the Header, itself serialized to bytes, carries the current time,
     * platform, device id and app version.
     */
    public static Package buildPackage(String sSubCmd, int iCmd,
                                       JceStruct jceStruct, String sEncoding) {
        Package pkg = new Package();
        pkg.shVer = 0;
        pkg.setECmd(iCmd);
        pkg.setStrSubCmd(sSubCmd);
        pkg.iSeqNo = 0;
        pkg.setCEncodeType((byte) 0);
        pkg.sAppId = "0";
        pkg.uin = "0";

        Header head = new Header();
        head.setLCurrTime(System.currentTimeMillis());
        // The platform string is "Android" followed by the OS release, for example "Android9".
        head.setStrPf("Android" + Build.VERSION.RELEASE);
        TelephonyManager tm = (TelephonyManager) MapApplication.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Reads the device id from the telephony service on every request.
        head.setStrImei(tm.getDeviceId());

        // Stays "-1" if the package manager lookup throws.
        String curver = "-1";
        try {
            curver = MapApplication
                    .getInstance()
                    .getPackageManager()
                    .getPackageInfo(
                            MapApplication.getInstance().getApplicationInfo().packageName,
                            0).versionName;
        } catch (Exception e) {
        }
        head.setStrMobver(curver);

        // Header and body are stored as byte arrays encoded with the same charset the caller
        // passes for the whole package.
        pkg.setHead(head.toByteArray(sEncoding));
        pkg.busiBuff = jceStruct.toByteArray(sEncoding);
        return pkg;
    }

    /**
     * Decodes the outer Package, then its embedded Header. Returns null if decoding throws or the
     * header reports a nonzero error code, and prints the server's error description.
     */
    private static Package parsePackage(byte[] data, String sEncoding) {
        Package pkg = null;
        try {
            pkg = new Package();
            JceInputStream jcis = new JceInputStream(data);
            jcis.setServerEncoding(sEncoding);
            pkg.readFrom(jcis);

            byte[] headData = pkg.head;
            jcis = new JceInputStream(headData);
            Header head = new Header();
            head.readFrom(jcis);
            // A nonzero header error is thrown and caught just below, so callers see only the null
            // result.
            if (head.getStResult().getIErrCode() != 0) {
                String desc = head.getStResult().getStrErrDesc();
                throw new Exception(desc);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            pkg = null;
        }
        return pkg;
    }

    /**
     * Performs one round trip: build the package, post it, parse the reply, then decode the body
     * into rsp. Being static synchronized, requests from any thread run one at a time. On any
     * failure rsp is left as the caller set it, which is why each caller presets iErrNo to -1.
     */
    public static synchronized void sendRequest(String domain, String cmd, int iCmd,
                                                JceStruct req, JceStruct rsp, String format) {
        try {
            Package pkg = buildPackage(cmd, iCmd, req, format);
            byte[] reqData = pkg.toByteArray(format);
            byte[] rspData = postData(domain, "", reqData, 0);

            pkg = parsePackage(rspData, format);
            // With no usable package the body is never read, so rsp keeps its preset error.
            if (pkg == null) {
                return;
            }
            JceInputStream jcis = new JceInputStream(pkg.getBusiBuff());
            jcis.setServerEncoding(format);
            rsp.readFrom(jcis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the bytes through NetUtil and returns the response body, or null if the call throws.
     */
    public static byte[] postData(String serverAddr, String extInfo,
                                  byte[] post, int socketTimeOut) {
        byte[] datas = null;
        try {
            datas = NetUtil.doPost(serverAddr, extInfo, post, socketTimeOut).data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * Reduces any error to the three codes of SyncCallback: 0 stays 0, 10001 becomes 1 (not logged
     * in), and every other value, including the preset -1, becomes 2.
     */
    private static int mapErrorCode(int errCode) {
        if (errCode == 0) {
            return 0;
        } else if (errCode == 10001) {
            return 1;
        } else {
            return 2;
        }
    }
}
