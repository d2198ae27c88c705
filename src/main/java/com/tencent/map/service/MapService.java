/*
 * Starts each search as a background SearchTask, picks a local or network SearchProvider for it,
 * and keeps bookkeeping so a search can be cancelled. Instances are small per-service-type
 * handles. All request state lives in static fields shared by every instance and by SearchTask,
 * which clears pendingTasks and pendingTaskIds when a result arrives. Registered
 * SearchStateListeners hear each start and end, and logStatistics turns finished searches into
 * offline event ids.
 */
package com.tencent.map.service;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.tencent.map.TencentMap;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.statistics.StatisticsHelper;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.common.Listener;
import com.tencent.map.common.task.AsyncTaskBase;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 地图服务类 此类完成功能包括"发送-取消网络请求以及回调"、"请求结果写入日志"、"请求方式做出本地-网络倾向性的消息通知"
 * 
 */
public class MapService {

	public static final int TYPE_POI_SEARCH = 1;
	public static final int TYPE_CIRCUM_SEARCH = 2;
	public static final int TYPE_GEO_CODER = 3;
	public static final int TYPE_CAR_ROUTE_PLAN = 4;
	public static final int TYPE_BUS_ROUTE_PLAN = 5;
	public static final int TYPE_WALK_ROUTE_PLAN = 6;
	public static final int TYPE_BUS_STOP = 7;
	public static final int TYPE_BUS_LINE = 8;
	public static final int TYPE_CAR_NAV_RECOMPUTE = 9;
	public static final int TYPE_WALK_NAV_RECOMPUTE = 10;
	public static final int TYPE_ANNO_CODER = 11;
	public static final int TYPE_FUZZY_SEARCH = 12;
	public static final int TYPE_BUS_LINES_SEARCH = 13;
	public static final int TYPE_SUGGESTION = 14;
	public static final int TYPE_POI_COMMENT = 15;
	public static final int TYPE_POI_DOT = 16;
	public static final int TYPE_STREET_VIEW_CODER = 17;
	public static final int TYPE_CAR_ROUTE_PLAN_WITH_TRAFFIC = 18;
	public static final int TYPE_UPLOAD_LOG_STATISTICS = 19;
	public static final int TYPE_ROUTE_TRAFFIC = 20;

	/**
	 * Created once and shared by every service type; LocalSearchProvider has no fields of its own.
	 */
	private static LocalSearchProvider localProvider;
	private static ArrayList stateListeners;

	/**
	 * Starts at 1, so 0, which SparseIntArray.get returns for a missing key, means no pending
	 * request.
	 */
	private static int requestSeq = 1;
	static SparseArray pendingTasks = new SparseArray();
	/**
	 * Maps a service type to the id of its most recently started request. An older request of the
	 * same type stays only in pendingTasks.
	 */
	static SparseIntArray pendingTaskIds = new SparseIntArray();

	int serviceType;

	/**
	 * These are the modes handed to SearchTask, which tests 1 and 2 as literals, so these values
	 * must not change.
	 */
	private final int netMode = 0;
	private final int localMode = 1;
	private final int autoMode = 2;

	public static MapService getService(int serviceType) {
		return new MapService(serviceType);
	}

	private MapService(int serviceType) {
		this.serviceType = serviceType;
	}

	// pure interface functions

	public int search(SearchParam param, Listener listener) {
		return startSearch(param, listener, autoMode);
	}

	public int searchNet(SearchParam param, Listener listener) {
		return startSearch(param, listener, netMode);
	}

	public int searchLocal(SearchParam param, Listener listener) {
		return startSearch(param, listener, localMode);
	}

	/**
	 * 取消网络请求
	 */
	public void cancel() {
		// Only the newest request of this type is cancelled. For example, after requests 3 and 5
		// of one type, 5 is cancelled and 3 keeps running.
		int requestId = pendingTaskIds.get(serviceType);
		if (requestId != 0) {
			cancel(requestId);
		}
	}

	public void cancel(int requestId) {
		AsyncTaskBase task = (AsyncTaskBase) pendingTasks.get(requestId);
		if (task != null) {
			task.cancel(true);
		}
		// The entry is removed even when no task was found. The type mapping is cleared only if it
		// still points at this id, so cancelling an older request leaves a newer one cancellable.
		pendingTasks.delete(requestId);
		if (pendingTaskIds.get(serviceType) == requestId) {
			pendingTaskIds.delete(serviceType);
		}
	}

	public synchronized static void addStateListener(
			SearchStateListener listener) {
		if (stateListeners == null) {
			stateListeners = new ArrayList();
		}
		if (!stateListeners.contains(listener))
			stateListeners.add(listener);
	}

	public synchronized static void removeStateListener(
			SearchStateListener listener) {
		if (stateListeners != null) {
			stateListeners.remove(listener);
		}
	}

	/**
	 * The task is started before it is recorded, and SearchTask.handleResult later removes the
	 * same two entries. Example: the first search returns id 1, and a second search of the same
	 * type returns 2 and replaces 1 in pendingTaskIds.
	 */
	private int startSearch(SearchParam param, Listener listener, int mode) {
		int requestId = requestSeq++;
		AsyncTaskBase task = new SearchTask(this, mode, param,
				listener, requestId).executeOnExecutor(AsyncTaskBase.executor,
				new SearchParam[] { param });
		pendingTasks.put(requestId, task);
		pendingTaskIds.put(serviceType, requestId);
		return requestId;
	}

	/**
	 * Mode 0 always uses the network and mode 1 always uses the local provider. Any other value,
	 * such as mode 2 from search, decides by preferOffline.
	 */
	final SearchProvider getProvider(int mode) {
		SearchProvider provider;
		switch (mode) {
		case netMode:
			provider = getNetProvider();
			break;
		case localMode:
			provider = getLocalProvider();
			break;
		default:
			if (preferOffline()) {
				provider = getLocalProvider();
			} else {
				provider = getNetProvider();
			}
		}
		return provider;
	}

	/**
	 * TYPE_ROUTE_TRAFFIC always prefers the local provider. Other types prefer it only when
	 * OfflineModeHelper.isOfflineModeNotWifi is true and supportsOffline allows the type.
	 */
	final boolean preferOffline() {
		return serviceType == TYPE_ROUTE_TRAFFIC
				|| (OfflineModeHelper.isOfflineModeNotWifi() && supportsOffline());
	}

	private SearchProvider getLocalProvider() {
		if (localProvider == null) {
			localProvider = new LocalSearchProvider();
		}
		return localProvider;
	}

	private SearchProvider getNetProvider() {
		SearchProvider provider;
		// A map data vendor of 2, or any car routing type, uses RouteHostFixer instead of
		// NetSearchProvider. Each search gets a provider of its own, as the provider keeps the
		// search's request until its answer is parsed.
		if ((TencentMap.getMapDataVender() == 2)
				|| (serviceType == TYPE_CAR_ROUTE_PLAN)
				|| (serviceType == TYPE_CAR_NAV_RECOMPUTE)
				|| (serviceType == TYPE_CAR_ROUTE_PLAN_WITH_TRAFFIC)) {
			provider = new RouteHostFixer();
		} else {
			provider = new NetSearchProvider();
		}
		return provider;
	}

	/**
	 * Street view coding, car routing with traffic and POI comments return false, so auto mode
	 * always sends them to the network.
	 */
	private boolean supportsOffline() {
		return (this.serviceType != TYPE_STREET_VIEW_CODER)
				&& (this.serviceType != TYPE_CAR_ROUTE_PLAN_WITH_TRAFFIC)
				&& (this.serviceType != TYPE_POI_COMMENT);
	}

	/**
	 * SearchTask calls this with state 1 or 3 at start and 2 or 4 at the end. Listeners are called
	 * in list order on the calling thread.
	 */
	final synchronized void notifyStateListeners(int state,
			SearchParam searchParam) {
		if (stateListeners != null) {
			Iterator i = stateListeners.iterator();
			while (i.hasNext()) {
				SearchStateListener l = (SearchStateListener) i.next();
				l.onStateChanged(state, this.serviceType, searchParam);
			}
		}
	}

	/**
	 * 日志统计
	 */
	void logStatistics(int mode, int errCode, SearchParam searchParam) {
		// Only POI, nearby, car, walk and bus searches are logged, and only at end states: mode 4
		// gives a LOCAL id, mode 2 an ONLINE id, and modes 1 and 3 give none. Online ids exist for
		// codes 0, 2 and 1. Local route ids count codes 0, 8 and 3 as success and all other codes
		// as failure. Local POI and nearby ids exist only for codes 0 and 2.
		String id = null;
		switch (serviceType) {
		case TYPE_POI_SEARCH:
			if (mode == 3)
				break;
			if (mode == 4) {
				if (errCode == 0) {
					id = "A_POI_LOCAL_SEARCH_SUCCESS";
				}
				if (errCode == 2) {
					id = "A_POI_LOCAL_SEARCH_DATAFAILED";
				}
			} else if ((mode != 1) && (mode == 2)) {
				if (errCode == 0) {
					id = "A_POI_ONLINE_SEARCH_SUCCESS";
				}
				if (errCode == 2) {
					id = "A_POI_ONLINE_SEARCH_DATAFAILED";
				}
				if (errCode == 1) {
					id = "A_POI_ONLINE_SEARCH_NETFAILED";
				}
			}
			break;
		case TYPE_CAR_ROUTE_PLAN:
			if (mode == 3)
				break;
			if (mode == 4) {
				if ((errCode == 0) || (errCode == 8) || (errCode == 3)) {
					id = "A_CAR_LOCAL_SEARCH_SUCCESS";
				} else {
					id = "A_CAR_LOCAL_SEARCH_DATAFAILED";
				}
			} else if ((mode != 1) && (mode == 2)) {

				if (errCode == 0) {
					id = "A_CAR_ONLINE_SEARCH_SUCCESS";
				}
				if (errCode == 2) {
					id = "A_CAR_ONLINE_SEARCH_DATAFAILED";
				}
				if (errCode == 1) {
					id = "A_CAR_ONLINE_SEARCH_NETFAILED";
				}
			}

			break;
		case TYPE_WALK_ROUTE_PLAN:
			if (mode == 3) {
				break;
			} else if (mode == 4) {
				if ((errCode == 0) || (errCode == 8) || (errCode == 3)) {
					id = "A_WALK_LOCAL_SEARCH_SUCCESS";
				} else {
					id = "A_WALK_LOCAL_SEARCH_DATAFAILED";
				}
			} else if ((mode != 1) && (mode == 2)) {
				if (errCode == 0) {
					id = "A_WALK_ONLINE_SEARCH_SUCCESS";
				}
				if (errCode == 2) {
					id = "A_WALK_ONLINE_SEARCH_DATAFAILED";
				}
				if (errCode == 1) {
					id = "A_WALK_ONLINE_SEARCH_NETFAILED";
				}
			}

			break;
		case TYPE_BUS_ROUTE_PLAN:
			if (mode == 3)
				break;
			if (mode == 4) {
				if ((errCode == 0) || (errCode == 8) || (errCode == 3)) {
					id = "A_BUS_LOCAL_SEARCH_SUCCESS";
				} else {
					id = "A_BUS_LOCAL_SEARCH_DATAFAILED";
				}
			} else if ((mode != 1) && (mode == 2)) {
				if (errCode == 0) {
					id = "A_BUS_ONLINE_SEARCH_SUCCESS";
				}
				if (errCode == 2) {
					id = "A_BUS_ONLINE_SEARCH_DATAFAILED";
				}
				if (errCode == 1) {
					id = "A_BUS_ONLINE_SEARCH_NETFAILED";
				}
			}

			break;
		case TYPE_CIRCUM_SEARCH:
			if (mode == 3)
				break;
			if (mode == 4) {
				if (errCode == 0) {
					id = "A_CIRCUM_LOCAL_SEARCH_SUCCESS";
				}
				if (errCode == 2) {
					id = "A_CIRCUM_LOCAL_SEARCH_DATAFAILED";
				}
			} else if ((mode != 1) && (mode == 2)) {
				if (errCode == 0) {
					id = "A_CIRCUM_ONLINE_SEARCH_SUCCESS";
				}
				if (errCode == 2) {
					id = "A_CIRCUM_ONLINE_SEARCH_DATAFAILED";
				}
				if (errCode == 1) {
					id = "A_CIRCUM_ONLINE_SEARCH_NETFAILED";
				}
			}

			break;
		}

		// The parameter's text is attached only for failure codes. For example, a car route with
		// mode 2 and code 1 logs A_CAR_ONLINE_SEARCH_NETFAILED with the parameter's toString,
		// while code 0 logs no extra text.
		if (!StringUtils.isBlank(id)) {
			StatisticsHelper
					.trackOfflineEvent(
							id,
							(searchParam != null) && (errCode != 0)
									&& (errCode != 8) && (errCode != 3) ? searchParam
									.toString() : null);
		}
	}
}
