/*
 * Runnable that PostOffice.initWorker posts to the UI thread. It creates the worker's
 * PostOfficeState with the activity's current state as the back state and stores it in the owner's
 * mapState field.
 */
package com.tencent.map.plugin.worker.postoffice;

import com.tencent.map.app.MapActivity;

class PostOfficeStateStarter
  implements Runnable
{
  final PostOffice owner;
  final MapActivity activity;

  PostOfficeStateStarter(PostOffice owner, MapActivity activity)
  {
    this.owner = owner;
    this.activity = activity;
  }

  public void run()
  {
    this.owner.mapState = new PostOfficeState(this.activity, this.activity.getState(), null, this.owner);
  }
}
