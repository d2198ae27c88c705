/*
 * Runs one MapService search in the background. executeSearch announces the start and runs the
 * provider for its mode, and handleResult delivers the code to the listener, announces the end and
 * clears the service's pending entries.
 */
package com.tencent.map.service;

import com.tencent.map.common.Listener;
import com.tencent.map.common.task.AsyncTaskBase;

class SearchTask extends AsyncTaskBase
{
  /**
   * Holds the provider mode from startSearch (0 net, 1 local, 2 auto), not a service type; the
   * service type comes from service.
   */
  final int searchType;
  final SearchParam param;
  final Listener listener;
  final int requestId;
  final MapService service;

  SearchTask(MapService sev, int type, SearchParam searchParam, Listener listener, int requestId)
  {
    this.service = sev;
    this.searchType = type;
    this.param = searchParam;
    this.listener = listener;
    this.requestId = requestId;
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    return executeSearch((SearchParam[])params);
  }

  @Override
  protected void onPostExecute(Object result) {
    handleResult((PlanResult)result);
  }

  /**
   * Auto mode counts as local only if preferOffline is true at start. handleResult tests it again
   * at the end, so a change in offline mode between the two can pair a local start with a network
   * end.
   */
  protected PlanResult executeSearch(SearchParam[] params)
  {
    // 本地搜索通知状态3，网络搜索通知状态1
    if ((searchType == 1) || ((searchType == 2) && 
      (this.service.preferOffline()))) {
      this.service.notifyStateListeners(3, this.param);
      this.service.logStatistics(3, 0, null);
    } else {
      this.service.notifyStateListeners(1, this.param);
      this.service.logStatistics(1, 0, null);
    }
    return service.getProvider(searchType).execute(service.serviceType, params[0]);
  }

  protected void handleResult(PlanResult result) {
    super.onPostExecute(result);
    int ret;
    Object obj = null;
    // A null result, which NetSearchProvider returns for a null parameter or an empty URL, becomes
    // code 2 with no object.
    if (result == null) {
      ret = 2;
    } else {
      ret = result.code;
      obj = result.result;
    }
    // A cancelled task skips the listener but still notifies state listeners and logs.
    if ((this.listener != null) && (!isCancelled()))
      this.listener.onResult(this.requestId, ret, obj);
    // 本地搜索结束通知状态4，网络搜索结束通知状态2
    if ((searchType == 1) || ((searchType == 2) && 
      (this.service.preferOffline()))) {
      this.service.notifyStateListeners(4, this.param);
      this.service.logStatistics(4, ret, this.param);
    } else {
      this.service.notifyStateListeners(2, this.param);
      this.service.logStatistics(2, ret, this.param);
    }

    // Clears the entries startSearch made. The type entry is removed only if no newer request of
    // this type has replaced it.
    MapService.pendingTasks.delete(this.requestId);
    if (MapService.pendingTaskIds.get(this.service.serviceType) == this.requestId) {
      MapService.pendingTaskIds.delete(this.service.serviceType);
    }
  }
}
