/*
 * Detects which dual-SIM telephony API the device exposes and which slot holds a ready SIM, then
 * reads that slot's subscriber id through the matching API. The constructor probes the APIs in a
 * fixed order. It stores the API kind in simType, the chosen slot in simSlot and the manager
 * objects in telephony and telephony2. getSubscriberId dispatches on simType using that state, and
 * probing happens once, in the shared instance from getInstance.
 */
package com.tencent.map.device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tencent.map.app.MapApplication;

import java.lang.reflect.Method;

public class SimCardManager {
	
	/**
	 * Creates the instance on the first call and reuses it afterwards, so the probing in the
	 * constructor runs once.
	 */
	public static SimCardManager getInstance(){
		if(instance == null){
			instance = new SimCardManager();
		}
		return instance;
	}
	
	public SimCardManager(){
		// Starts with the default TelephonyManager. The first two branches replace it with a
		// manager object returned by getDefault, while the phone2 and Gemini branches keep using
		// it.
		telephony = MapApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		Class<?> bambClass = null;
		try {
			// A missing class is the normal outcome on devices without this API. It only prints a
			// trace, and the next probe follows.
			bambClass = Class.forName("com.yulong.android.telephony.CPTelephonyManager");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if(bambClass != null){
			simType = BAMB;
			try {
				telephony = invokeStaticMethod("com.yulong.android.telephony.CPTelephonyManager", "getDefault", null, null);
				Method method = telephony.getClass().getDeclaredMethod("getDualSimState", new Class[] {int.class});
				// This API numbers slots 1 and 2, which map here to simSlot 0 and 1. Slot 0 is
				// preferred when both are ready, and simSlot stays -1 if neither is.
				int simState1 = (Integer) method.invoke(telephony, 1);
				int simState2 = (Integer) method.invoke(telephony, 2);
				if(simState1 == TelephonyManager.SIM_STATE_READY){
					simSlot = 0;
				} else if(simState2 == TelephonyManager.SIM_STATE_READY){
					simSlot = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				bambClass = Class.forName("android.telephony.MSimTelephonyManager");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if(bambClass != null){
				simType = QCOM;
				try {
					telephony = invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
					Method getSimState = telephony.getClass().getDeclaredMethod("getSimState", new Class[] {int.class});
					int simState1 = (Integer) getSimState.invoke(telephony, 0);
					int simState2 = (Integer) getSimState.invoke(telephony, 1);
					if(simState1 == TelephonyManager.SIM_STATE_READY){
						simSlot = 0;
					} else if(simState2 == TelephonyManager.SIM_STATE_READY){
						simSlot = 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Object obj = null;
				try {
					// A non-null second phone service means a second-slot manager. Whether it is a
					// TelephonyManager decides between DUAL_TELEPHONY and TELEPHONY, which
					// getSubscriberId then reads directly or through reflection.
					obj = MapApplication.getContext().getSystemService("phone2");
				} catch (Exception e) {
					Log.i("sosoMap", "Exception");
				}
				
				if(obj != null){
					if(obj instanceof TelephonyManager){
						simType = DUAL_TELEPHONY;
					} else {
						simType = TELEPHONY;
					}
					telephony2 = obj;
					try {
						Method getSimState2 = telephony2.getClass().getDeclaredMethod("getSimState");
						int simState1 = ((TelephonyManager)telephony).getSimState();
						int simState2 = (Integer)getSimState2.invoke(telephony2);
						if(simState1 == TelephonyManager.SIM_STATE_READY){
							simSlot = 0;
						} else if(simState2 == TelephonyManager.SIM_STATE_READY){
							simSlot = 1;
						}
					} catch (Exception e) {
					}
				} else {
				    Method method = null;
				    try {
						// The presence of getCallStateGemini marks the HTC_QCOM case. If it is
						// absent, simType and simSlot stay -1 and getSubscriberId returns null.
						method = TelephonyManager.class.getDeclaredMethod("getCallStateGemini", new Class[] {int.class});
					} catch (Exception e) {
					}
				    
				    if(method != null){
				    	simType = HTC_QCOM;
				    	try {
						    method = telephony.getClass().getDeclaredMethod("getSimStateGemini", new Class[] {int.class});
							int simState1 = (Integer)method.invoke(telephony, 0);
							int simState2 = (Integer)method.invoke(telephony, 1);
							if(simState1 == TelephonyManager.SIM_STATE_READY){
								simSlot = 0;
							} else if(simState2 == TelephonyManager.SIM_STATE_READY){
								simSlot = 1;
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}	
	}
	
	private static Object invokeStaticMethod(String className, String methodName,
		    Class[] paramTypes, Object[] argValues) throws Exception {
		    // Reflection treats null paramTypes and argValues as empty, so the callers here invoke
		    // no-argument methods. For a static method, the receiver passed to invoke is ignored.
		    Class<?> c = Class.forName(className);
		    Method m = c.getDeclaredMethod(methodName, paramTypes);
		    m.setAccessible(true);
		    return m.invoke(c, argValues);
		}
	
	private static SimCardManager instance = null;
	
	/**
	 * -1 means no dual-SIM API was detected; otherwise it holds one of the constants below.
	 */
	private int simType = -1;
	/**
	 * Index of the chosen ready slot, 0 or 1, or -1 when none was found or probing threw.
	 */
	private int simSlot = -1;
	
	private Object telephony = null;
	/**
	 * Set only in the phone2 branch.
	 */
	private Object telephony2 = null;
	
	// Kind of dual-SIM API detected on the device
    private static final int BAMB = 0;
    private static final int HTC_QCOM = 1;
    private static final int QCOM = 2;
    private static final int DUAL_TELEPHONY = 3;
    private static final int TELEPHONY = 4;
    
	public String getSubscriberId(){
		// simSlot is only ever set after simType, so -1 here covers both an undetected API and no
		// ready SIM.
		if(simSlot == -1){
			return null;
		} else {
			String result = null;
			try {
				Method method = null;
				switch(simType){
				case HTC_QCOM:
					// Methods are looked up by name on every call. Any failure, including a cast
					// mismatch, is caught below and yields null.
					method = telephony.getClass().getDeclaredMethod("getSubscriberIdGemini", Integer.TYPE);
					if(simSlot == 0){
						result = (String) method.invoke(telephony, 0);		
					} else {
						result = (String) method.invoke(telephony, 1);
					}
					break;
				case QCOM:
					method = telephony.getClass().getDeclaredMethod("getSubscriberId", Integer.TYPE);
					if(simSlot == 0){
						result = (String) method.invoke(telephony, 0);		
					} else {
						result = (String) method.invoke(telephony, 1);
					}
					break;
				case DUAL_TELEPHONY:
					if(simSlot == 0){
						result = ((TelephonyManager)telephony).getSubscriberId();
					} else {
						result = ((TelephonyManager)telephony2).getSubscriberId();
					}
					break;
				case TELEPHONY:
					if(simSlot == 0){
						result = ((TelephonyManager)telephony).getSubscriberId();
					} else {
						method = telephony2.getClass().getDeclaredMethod("getSubscriberId");
						result = (String) method.invoke(telephony2);
					}
					break;
				case BAMB:
					// Converts the slot index back to this API's 1-based numbering, so simSlot 0
					// becomes 1.
					method = telephony.getClass().getDeclaredMethod("getDualSubscriberId", new Class[] {int.class});
					if(simSlot == 0){
						result = (String) method.invoke(telephony, 1);		
					} else {
						result = (String) method.invoke(telephony, 2);
					}
					break;
				}
			} catch (Exception e) {
			}
			return result;
		}	
	}
}
