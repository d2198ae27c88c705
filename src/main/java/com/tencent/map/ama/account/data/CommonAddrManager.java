/*
 * Keeps the user's home and company addresses. The two POIs sit in static fields shared with
 * AddrViewUpdateTask and AddrConfirmListener, and the address list is mirrored into
 * CommonAddrStore. The first getInstance call fetches settings through MobileSettingManager, and
 * changes go out through requestAddr. Both results come back through the MobileSettingListener
 * methods, which save the list and pass it to the single current callback. startAddrSetting,
 * showConfirm, setAddr and initAddrs drive the UI and keep the last context and scene for later
 * dialogs, toasts and view updates.
 */
package com.tencent.map.ama.account.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.ama.protocol.userprotocol.AddrInfo;
import com.tencent.map.ama.protocol.userprotocol.MobileInfo;
import com.tencent.map.common.ui.LocationInputActivity;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class CommonAddrManager implements MobileSettingManager.MobileSettingListener {

    /**
     * Receives the full address list after each fetch or set; scene is -1 after a fetch and the
     * request field after a set.
     */
    public interface CommonAddrListener {
        public void onAddrChanged(ArrayList<AddrInfo> addrInfoList, int scene);
    }

    /**
     * Last context passed to startAddrSetting or initAddrs; onSetResult and AddrToastTask use it
     * until the next such call.
     */
    Context context;
    private static CommonAddrManager instance;
    private Intent intent;
    ConfirmDialog confirmDialog;
    private CustomerProgressDialog progressDialog;
    /**
     * Only one listener is held, and each register, request or initAddrs call replaces it, so a
     * result goes to whoever asked last.
     */
    private CommonAddrListener callback;
    static POI homePoi;
    static POI companyPoi;
    /**
     * Set before the first fetch to stop repeated fetches; onGetResult resets it to false on a
     * non-zero code, so the next getInstance call fetches again.
     */
    private static boolean initialized = false;
    /**
     * Set by startAddrSetting; scene 0 hides the marks in AddrViewUpdateTask, and scene 2 sets the
     * mobile-setting flag in startLocationInput.
     */
    int scene = 0;

    private CommonAddrManager() {
    }

    /**
     * Synchronized so only one instance is made. The flag is set before the nested getInstance
     * call, so that call does not recurse, and registerCallback(null) then starts a fetch with no
     * listener.
     */
    public static synchronized CommonAddrManager getInstance() {
        if (null == instance) {
            instance = new CommonAddrManager();
        }
        if (!initialized) {
            initialized = true;
            CommonAddrManager.getInstance().registerCallback(null);
        }
        return instance;
    }

    /**
     * Builds a fresh empty intent and resets scene to 0 whatever its value, since the switch has
     * only a default case.
     */
    public Intent takeIntent() {

        intent = new Intent();
        switch (this.scene) {
            default:
                this.scene = 0;
                break;
        }
        return intent;
    }

    /**
     * Scene selects the path. 0 opens location input for the position, and 1 and 3 open
     * MapActivity with code 20, with 1 adding a voice flag. 2 opens it with the input type, plugin
     * flags and optional addr, but only when the context is a MapActivity. Other scenes do
     * nothing; position 1 gives input type 1 and any other gives 2.
     */
    public void startAddrSetting(Context context, int position, String addr,
                                 int scene) {
        this.scene = scene;
        this.context = context;
        switch (scene) {
            case 0:
                this.startLocationInput(context, position);
                break;
            case 1:
                Intent intent = MapActivity.getIntentToMe(20, context);
                intent.putExtra("ACTION_FROM_VIOCE", true);
                context.startActivity(intent);
                break;
            case 2:
                Intent intent2 = MapActivity.getIntentToMe(20, context);
                if (1 == position) {
                    intent2.putExtra("location_input_type", 1);
                } else {
                    intent2.putExtra("location_input_type", 2);
                }
                intent2.putExtra("ACTION_FROM_PLUGIN", true);
                intent2.putExtra("ACTION_FROM_MOBILESETTING", true);
                if (addr != null) {
                    intent2.putExtra("ACTION_FROM_PLUGIN_LIST", addr);
                }

                if (context instanceof MapActivity) {
                    ((MapActivity) context).startActivity(intent2);
                    ((MapActivity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
            case 3:
                Intent intent3 = MapActivity.getIntentToMe(20, context);
                context.startActivity(intent3);
                break;
            default:
                break;
        }
    }

    public ArrayList<AddrInfo> loadAddrList() {
        return CommonAddrStore.getInstance().getAddrList();
    }

    public POI getAddr(boolean isHome) {
        return isHome ? homePoi : companyPoi;
    }

    /**
     * The fetch result comes back through onGetResult on this object.
     */
    private void registerCallback(CommonAddrListener callback) {
        this.callback = callback;
        MobileSettingManager.getInstance().fetchMobileSetting(this);
    }

    /**
     * Replaces the stored callback, then sends the change. setAddr sends types 2 and 3, and
     * AddrConfirmListener sends 6 and 7.
     */
    void requestAddr(int type, AddrInfo addrInfo,
                     CommonAddrListener callback) {
        this.callback = callback;
        MobileSettingManager.getInstance().setMobileSetting(type, addrInfo,
                this);
    }

    /**
     * Clears the store before writing, so it ends up holding exactly the given list; an empty list
     * leaves the store empty.
     */
    private void saveAddrs(ArrayList<AddrInfo> list) {
        CommonAddrStore.getInstance().clearAll();
        for (AddrInfo info : list) {
            CommonAddrStore.getInstance().saveAddr(info);
        }
    }

    @Override
    public void onGetResult(int code, MobileInfo mobileInfo) {
        // Code 0 means success; any other code leaves the store as it was and marks the manager
        // uninitialized.
        if (code == 0) {
            /** 保存结果 */
            saveAddrs(mobileInfo.getVAddrList());
            initialized = true;
            if (callback != null) {
                callback.onAddrChanged(mobileInfo.getVAddrList(), -1);
            }
        } else {
            initialized = false;
        }
    }

    @Override
    public void onSetResult(int code, int field, MobileInfo mobileInfo) {
        // The progress dialog is closed first whatever the code. On failure, the list already in
        // the store is read and written back, and the callback still gets it with the request
        // field.
        this.dismissProgress();
        ArrayList<AddrInfo> result;
        if (code == 0) {
            /** 保存结果 */
            result = mobileInfo.getVAddrList();
        } else {
            /** 获取最新保存的数据 */
            result = CommonAddrStore.getInstance().getAddrList();
        }
        saveAddrs(result);
        if (callback != null) {
            callback.onAddrChanged(result, field);
        }
        // The toast is posted to the UI thread only on success and when the stored context is an Activity.
        if (code == 0 && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new AddrToastTask(this,
                    R.string.common_addr_msg_setsuccess));
        }
    }

    /**
     * The context must be an Activity for the transition call; position 1 asks for input type 1,
     * anything else type 2, and the mobile-setting flag is true only when the current scene is 2.
     */
    public void startLocationInput(Context context, int position) {
        Intent intent = LocationInputActivity.createIntent(context);
        if (1 == position) {
            intent.putExtra("location_input_type", 1);
        } else {
            intent.putExtra("location_input_type", 2);
        }
        intent.putExtra("ACTION_FROM_PLUGIN", true);
        intent.putExtra("ACTION_FROM_MOBILESETTING", scene == 2);

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    void showProgress(Context context) {
        // A dialog is reused only while it belongs to the same context, otherwise a new one is
        // built; errors from show are ignored.
        if (progressDialog == null || progressDialog.getContext() != context) {
            progressDialog = new CustomerProgressDialog(context);
        }
        progressDialog.setTitle(R.string.common_addr_msg_setting);
        progressDialog.setCancelable(true);
        progressDialog.hideNegativeButton();

        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Any exception from dismiss is ignored, including when no progress dialog was ever built.
     */
    private void dismissProgress() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void showConfirm(Context context, boolean isHome,
                            CommonAddrListener callback) {
        // Reuses the dialog only for the same context; the message fills the confirm text's format
        // slot with the home or company label, and each call sets a new listener.
        if (this.confirmDialog == null
                || confirmDialog.getContext() != context) {
            this.confirmDialog = new ConfirmDialog(context);
        }

        confirmDialog.hideTitleView();

        if (isHome) {
            confirmDialog
                    .setMsg(String.format(
                            context.getString(R.string.common_addr_confirm_msg),
                            context.getResources().getString(
                                    R.string.common_addr_setting_home)));
        } else {
            confirmDialog
                    .setMsg(String.format(
                            context.getString(R.string.common_addr_confirm_msg),
                            context.getResources().getString(
                                    R.string.common_company)));
        }
        confirmDialog.getPositiveButton().setText(
                R.string.common_addr_confirm_positive);
        confirmDialog.setListener(new AddrConfirmListener(this, context,
                isHome, callback));

        if (!confirmDialog.isShowing()) {
            try {
                confirmDialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Flag 2 sets the company address and any other flag the home one; a null poi does nothing. A
     * POI equal to the other slot's is refused with a toast; equal means the same latitude and
     * longitude and an sAddr that matches ignoring case. Otherwise it is stored, progress is shown
     * and a request is sent, type 3 for company and 2 for home.
     */
    public void setAddr(Context context, POI poi, int flag,
                        TextView homeTextView, TextView companyTextView,
                        CommonAddrListener callback) {
        if (poi != null) {
            if (flag == 2) {
                if (homePoi != null
                        && (homePoi == null
                        || (poi.fLatitude == homePoi.fLatitude
                        && poi.fLongitude == homePoi.fLongitude && poi.sAddr
                        .equalsIgnoreCase(homePoi.sAddr)))) {
                    Toast.makeText(context, R.string.common_addr_error_add_same, Toast.LENGTH_SHORT).show();
                } else {
                    companyPoi = poi;
                    CommonAddrManager.getInstance().showProgress(context);
                    AddrInfo addrInfo = new AddrInfo();
                    addrInfo.bAddrType = 2;
                    addrInfo.stPoi = companyPoi;
                    this.requestAddr(3, addrInfo, callback);
                }
                // The text view is updated at once from the static field, so after a refused
                // duplicate it shows the previous company POI.
                if (companyTextView != null) {
                    companyTextView
                            .setText(companyPoi == null ? "" : companyPoi.sName);
                }
            } else {
                if (companyPoi != null
                        && (companyPoi == null
                        || (poi.fLatitude == companyPoi.fLatitude
                        && poi.fLongitude == companyPoi.fLongitude && poi.sAddr
                        .equalsIgnoreCase(companyPoi.sAddr)))) {
                    Toast.makeText(context, R.string.common_addr_error_add_same, Toast.LENGTH_SHORT).show();
                } else {
                    homePoi = poi;
                    CommonAddrManager.getInstance().showProgress(context);
                    AddrInfo addrInfo = new AddrInfo();
                    addrInfo.bAddrType = 1;
                    addrInfo.stPoi = homePoi;
                    this.requestAddr(2, addrInfo, callback);
                }
                if (homeTextView != null) {
                    homeTextView.setText(homePoi == null ? "" : homePoi.sName);
                }
            }
        }
    }

    /**
     * Stores context and callback, then rebuilds both POIs from the list: type 1 sets home, type 2
     * sets company, and a later entry of the same type wins. A type absent from the list leaves
     * that POI null. View updates are posted only when the context is an Activity.
     */
    public void initAddrs(Context context, ArrayList<AddrInfo> addrInfoList,
                          TextView homeTextView, TextView companyTextView, View homeIcon,
                          View companyIcon, CommonAddrListener callback) {
        this.context = context;
        this.callback = callback;
        if (addrInfoList.size() >= 0) {
            homePoi = null;
            companyPoi = null;
            for (AddrInfo addrInfo : addrInfoList) {
                if (addrInfo.getBAddrType() == 1) {
                    homePoi = addrInfo.getStPoi();
                } else if (addrInfo.getBAddrType() == 2) {
                    companyPoi = addrInfo.getStPoi();
                }
            }
        }
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new AddrViewUpdateTask(this,
                    homeTextView, companyTextView, homeIcon, companyIcon));
        }
    }

}
