package com.tencent.map.plugin.worker.taxi;

import android.content.Context;
import android.content.Intent;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginWorkerInPara;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerPara;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetNearByRsp;
import com.tencent.qrom.map.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The taxi plugin's entry: builds the taxi map state (function 1), looks up the taxis near a
 * point (1003) and opens the order screen for a given start and destination (1008).
 */
public class Taxi extends SimplePluginWorker {
	TaxiMapState mapState = null;

	public Taxi() {
		id = 1;
		sort = 1;
		ver = 1;
		type = 1 | 256 | 1048576;
		screen = true;
	}

	@Override
	public void initWorker(Context context) {
		name = PluginRes.getIns().getString(1, R.string.taxi_calling_title);
		if (context instanceof MapActivity) {
			MapActivity mapAct = (MapActivity) context;
			if (null == mapState) {
				mapAct.runOnUiThread(new MapStateInitTask(this, mapAct));
			} else {
				mapState.setBackState(mapAct.getState());
			}
		}
	}

	@Override
	protected PluginWorkerOutPara doWork(PluginWorkerInPara para) {
		PluginWorkerOutPara out = new PluginWorkerOutPara(para);
		switch (para.funcID) {
		case 1: {
			MapActivity mapAct = (MapActivity) para.getFirstPara();
			if (null == mapState) {
				mapState = new TaxiMapState(mapAct, mapAct.getState(), null, this);
			} else {
				mapState.setBackState(mapAct.getState());
			}
			mapState.initMapState(null);
			out.addPara(mapState);
			break;
		}
		case 1003: {
			// [lat, lng] in; the taxis around it out, or the error text with the error code.
			float[] latLng = (float[]) para.getFirstPara();
			SCGetNearByRsp rsp = TaxiApi.getInstance().getNearByTaxis(latLng[0], latLng[1]);
			if (rsp.iErrNo == 0 && rsp.vTaxiInfoList != null) {
				out.setData(objectToByte(new ArrayList(rsp.vTaxiInfoList)));
			} else {
				out.iRet = PluginWorkerPara.WORKER_RESULT_ERR_SERVER_DATA;
				out.setData(objectToByte(PluginRes.getIns().getString(1, R.string.taxi_jce_err)));
			}
			break;
		}
		case 1008: {
			// The start and destination POIs open the order screen, on the UI thread.
			final Intent data = new Intent();
			data.putExtra("frompoi", (POI) para.getParaAt(0));
			data.putExtra("topoi", (POI) para.getParaAt(1));
			final TaxiMapState state = mapState;
			if (state != null) {
				state.getMapActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						state.changeState(258, data);
					}
				});
			}
			break;
		}
		default:
			break;
		}
		return out;
	}

	/** Java serialization of a Serializable value; null when it can't be written. */
	public static byte[] objectToByte(Object obj) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			oos.close();
			return bos.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}

	/** The value objectToByte wrote; null for null or unreadable bytes. */
	public static Object byteToObject(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
			try {
				return ois.readObject();
			} finally {
				ois.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
