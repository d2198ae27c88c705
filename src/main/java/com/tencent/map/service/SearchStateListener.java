/*
 * Receives search states 1 to 4 from MapService, with the service type and the parameter.
 */
package com.tencent.map.service;

public abstract interface SearchStateListener
{
  public abstract void onStateChanged(int mode, int service, SearchParam parameter);
}
