/*
 * Receives the result of the car config request made by CarManager. For a successful check named
 * car with status 1 and data, it stores the bytes in car.cfg and, if the list is still unread,
 * reparses it from them.
 */
package com.tencent.map.ama.sendcar;

import com.tencent.map.common.ConfigFileChecker;
import com.tencent.map.common.Observer;

class CarUpdateObserver implements Observer
{
	final CarManager manager;

	CarUpdateObserver(CarManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onResult(int errCode, Object result) {
        ConfigFileChecker.ConfigInfo info = (ConfigFileChecker.ConfigInfo) result;
        if ((errCode == 0) && (info != null) && ("car".equals(info.name)) && (info.status == 1) && (info.data != null)) {
            // The file is written even when the in-memory list is left alone, so the next load
            // picks it up.
            manager.saveFile(info.data);
            try {
                String json = new String(info.data, "UTF-8");
                // Lock the manager so the list is not replaced while it is being read
                synchronized (manager) {
                    if (manager.queried == false)
                        manager.parseCars(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
