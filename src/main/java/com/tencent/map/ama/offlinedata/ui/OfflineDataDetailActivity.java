/*
 * Detail screen for one offline data item. handleIntent takes the serialized item from the
 * "offlinedata" extra and replaces it with the manager's item of the same name. updateViews then
 * sets labels, icon and sizes, and picks which of the five action buttons show, from the item's
 * type, name, status and priority. Button taps go through onClick to OfflineDataManager for
 * download, update, delete or cancel, gated by a storage check and a network check. While resumed
 * the activity is a download listener, and it closes or refreshes itself when the manager reports
 * a change to an item equal to its own.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.OfflineCityManager;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.ama.util.logupload.LogUploadManager;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.NavBar;
import com.tencent.qrom.map.R;

import java.util.List;

public class OfflineDataDetailActivity extends BaseActivity implements OnClickListener, OfflineDataManager.DownloadListener {
    private TextView downloadButton;// 下载
    private TextView viewButton;// 查看
    private TextView deleteButton;// 删除
    private TextView cancelButton;// 取消
    private TextView updateButton;// 更新
    private View closeButton;
    private ImageView cityIconView;
    private TextView cityNameView;
    private TextView updateTimeView;
    private TextView sizeView;// 下载大小
    private TextView patchSizeView;// 更新大小
    private TextView firstLabelView;
    private TextView secondLabelView;
    private TextView thirdLabelView;
    private TextView fourthLabelView;
    private TextView descriptionView;
    /**
     * Set from OfflineDataManager.getItemByName in handleIntent, not taken directly from the
     * intent extra.
     */
    OfflineDataItem offlineData;
    /**
     * Built in handleIntent only when the item is found; the update and download taps reuse it and
     * set a new listener on it each time.
     */
    private ConfirmDialog networkDialog;
    /**
     * Set only by the delete button, so onTaskDeleted closes the screen only for a deletion
     * started here.
     */
    private boolean deleting;

    @Override
    protected void initContentViews() {
        NavBar bar = NavBar.create(this, getString(R.string.offline_detail_title));
        navBar = bar.getRootView();
        closeButton = bar.getBackButton();
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void initNavigationViews() {
        // updateViews dereferences every view looked up here.
        navShadow = LayoutInflater.from(this).inflate(R.layout.offline_download_detail, null);
        cityIconView = (ImageView) navShadow.findViewById(R.id.cityicon);
        downloadButton = (TextView) navShadow.findViewById(R.id.citydownload);
        downloadButton.setOnClickListener(this);
        viewButton = (TextView) navShadow.findViewById(R.id.cityview);
        viewButton.setOnClickListener(this);
        deleteButton = (TextView) navShadow.findViewById(R.id.citydelete);
        deleteButton.setOnClickListener(this);
        cancelButton = (TextView) navShadow.findViewById(R.id.citycancel);
        cancelButton.setOnClickListener(this);
        updateButton = (TextView) navShadow.findViewById(R.id.cityupdate);
        updateButton.setOnClickListener(this);
        cityNameView = (TextView) navShadow.findViewById(R.id.cityname);
        updateTimeView = (TextView) navShadow.findViewById(R.id.citytime);
        sizeView = (TextView) navShadow.findViewById(R.id.citysize);
        patchSizeView = (TextView) navShadow.findViewById(R.id.patch_size);

        firstLabelView = (TextView) navShadow.findViewById(R.id.label1);
        secondLabelView = (TextView) navShadow.findViewById(R.id.label2);
        thirdLabelView = (TextView) navShadow.findViewById(R.id.label3);
        fourthLabelView = (TextView) navShadow.findViewById(R.id.label4);
        descriptionView = (TextView) navShadow.findViewById(R.id.data_description);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra or an unknown name finishes the screen at once.
        // DownloadItemClickListener sends the item with content cleared, so the full item is
        // looked up by name.
        if (intent.hasExtra("offlinedata")) {
            OfflineDataItem item = (OfflineDataItem) intent.getSerializableExtra("offlinedata");
            offlineData = OfflineDataManager.getInstance().getItemByName(item.name);
            if (offlineData == null) {
                try {
                    // Any failure of the log upload is swallowed so that finish is still reached.
                    LogUploadManager.getInstance().addLog("offlineDownload", 2, "offline detail page: data name:" + item.name);
                } catch (Exception e) {}
                finish();
            } else {
                updateViews();
                networkDialog = new ConfirmDialog(this);
                networkDialog.setMsg(R.string.offline_network_check_msg);
                networkDialog.hideTitleView();
                networkDialog.setPositiveButton(R.string.offline_network_check_sure);
                networkDialog.setNegativeButton(R.string.offline_network_check_cancel);
            }
        } else
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered in onResume and removed in onPause and again in onStop, so
        // callbacks reach only a resumed screen.
        OfflineDataManager.getInstance().addDownloadListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OfflineDataManager.getInstance().removeDownloadListener(this);
    }

    final void updateViews() {
        // The paint flags are reset to anti-alias only and the patch size is hidden at the start.
        // A repeat call therefore clears the strike-through and patch size that an earlier
        // priority-2 pass set.
        sizeView.getPaint().setAntiAlias(true);
        sizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        patchSizeView.setVisibility(View.GONE);

        cityNameView.setText(offlineData.name);

        // releaseDate is split into 4 characters of year, 2 of month and the rest as day, so
        // "YYYYMMDD" becomes "YYYY/MM/DD" after the update-time label.
        if (offlineData.releaseDate != null && offlineData.releaseDate.length() > 0) {
            updateTimeView.setVisibility(View.VISIBLE);
            String year = offlineData.releaseDate.substring(0, 4);
            String month = offlineData.releaseDate.substring(4, 6);
            String date = offlineData.releaseDate.substring(6);
            String timeformat = getString(R.string.offline_detail_update_time) + " " + year + "/" + month + "/" + date;
            updateTimeView.setText(timeformat);
        } else {
            updateTimeView.setVisibility(View.GONE);
        }

        // targetSize is the default size text; priority-2 items replace it at the end.
        sizeView.setText(SizeFormatter.format(offlineData.targetSize) + "");
        // Buttons by status: 5 shows view and delete, plus update when a newer version exists; 2
        // or 3 show delete only; 1 shows cancel only; 0 and 6 show download only; any other status
        // hides all five.
        if (5 == offlineData.getStatus()) {
            downloadButton.setVisibility(View.GONE);
            viewButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            if (offlineData.getHasNewVersion()) {
                updateButton.setVisibility(View.VISIBLE);
            } else {
                updateButton.setVisibility(View.GONE);
            }
            cancelButton.setVisibility(View.GONE);
        } else if (2 == offlineData.getStatus()
                || 3 == offlineData.getStatus()) {
            downloadButton.setVisibility(View.GONE);
            viewButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else if (1 == offlineData.getStatus()) {
            downloadButton.setVisibility(View.GONE);
            viewButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        } else if (offlineData.getStatus() == 0) {
            downloadButton.setVisibility(View.VISIBLE);
            viewButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else if (6 == offlineData.getStatus()) {
            downloadButton.setVisibility(View.VISIBLE);
            viewButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            downloadButton.setVisibility(View.GONE);
            viewButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }

        // This runs after the status block, so type 2 and type 3 items hide the view button
        // whatever status chose. Type 2 also hides all four labels and leaves the description text
        // as it was.
        if (2 == offlineData.type) {
            viewButton.setVisibility(View.GONE);
            cityIconView.setImageResource(R.drawable.ic_map_crossing);
            firstLabelView.setVisibility(View.GONE);
            secondLabelView.setVisibility(View.GONE);
            thirdLabelView.setVisibility(View.GONE);
            fourthLabelView.setVisibility(View.GONE);
        } else {
            // Items of other types whose name contains this fixed string get the default icon, one
            // label and a fixed description, and the type 3 check below is skipped.
            if (offlineData.name.contains("全国概略图")) {
                cityIconView.setImageResource(R.drawable.ic_map_default);
                firstLabelView.setText(R.string.offline_view_description);
                firstLabelView.setVisibility(View.VISIBLE);
                secondLabelView.setVisibility(View.GONE);
                thirdLabelView.setVisibility(View.GONE);
                fourthLabelView.setVisibility(View.GONE);
                descriptionView.setText(R.string.offline_detail_china_abstract_description);
            } else {
                if (offlineData.type == 3) {
                    viewButton.setVisibility(View.GONE);
                    cityIconView.setImageResource(R.drawable.ic_map_crossing);

                    firstLabelView.setText(R.string.offline_nav_description);
                    secondLabelView.setText(R.string.offline_audio_description);
                    thirdLabelView.setText(R.string.offline_pic_description);
                    fourthLabelView.setText(R.string.offline_walk_description);

                    firstLabelView.setVisibility(View.VISIBLE);
                    secondLabelView.setVisibility(View.VISIBLE);
                    thirdLabelView.setVisibility(View.VISIBLE);
                    fourthLabelView.setVisibility(View.VISIBLE);
                    // The description starts with the navigation text. If the province has
                    // sub-cities and the manager returns a non-empty name list, a count line and
                    // the names joined by 、 follow. Example: cities A and B give the text, a
                    // newline, the count line for 2, a newline, then A、B, because deleteCharAt
                    // removes the last separator.
                    StringBuffer sb = new StringBuffer();
                    sb.append(getString(R.string.offline_detail_nav_description));
                    CityData provinceData = (CityData) offlineData.content;
                    if (OfflineCityManager.hasSubCities(provinceData)) {
                        List<String> cities = OfflineDataManager.getInstance().getCityNamesByProvince(
                                provinceData.name);
                        if (cities != null && cities.size() > 0) {
                            sb.append("\n").append(String.format(getString(R.string.offline_detail_description_citys), cities.size())).append("\n");
                            for (String str : cities) {
                                sb.append(str).append("、");
                            }
                            sb.deleteCharAt(sb.length() - 1);
                        }
                    }
                    descriptionView.setText(sb.toString());
                } else {
                    // Any remaining type gets the default icon, three labels and the city
                    // description.
                    cityIconView.setImageResource(R.drawable.ic_map_default);

                    firstLabelView.setText(R.string.offline_view_description);
                    secondLabelView.setText(R.string.offline_search_description);
                    thirdLabelView.setText(R.string.offline_bus_description);

                    firstLabelView.setVisibility(View.VISIBLE);
                    secondLabelView.setVisibility(View.VISIBLE);
                    thirdLabelView.setVisibility(View.VISIBLE);
                    fourthLabelView.setVisibility(View.GONE);
                    descriptionView.setText(R.string.offline_detail_city_description);
                }
            }
        }

        // Priority 2 shows renderSize struck through in sizeView and targetSize in patchSizeView.
        if (offlineData.priority == 2) {
            sizeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            sizeView.setText(SizeFormatter.format(offlineData.renderSize));
            patchSizeView.setVisibility(View.VISIBLE);
            patchSizeView.setText(SizeFormatter.format(offlineData.targetSize));
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is matched by identity before the id switch; it records an event and
        // closes the screen.
        if (v == closeButton) {
            UserActionStat.statSimpleEvent("per_om_dl_x_r");
            finish();
            return;
        }
        switch (v.getId()) {
        case R.id.cityupdate:
            // Update needs more than 150 MiB free and a network. When refreshEnabled is set and
            // the connection is not Wi-Fi, the user must also confirm through networkDialog with a
            // DetailResetDialogListener. Otherwise curSize is reset to 0 before startDownload and
            // the screen closes.
            if (hasEnoughStorage()) {
                NetworkInfo network = NetUtil.getNetworkInfo();
                if (network == null) {
                    Toast.makeText(OfflineDataDetailActivity.this, R.string.offline_no_network, Toast.LENGTH_SHORT).show();
                } else {
                    if (OfflineDataManager.getInstance().refreshEnabled && network.getType() != ConnectivityManager.TYPE_WIFI) {
                        networkDialog.setListener(new DetailResetDialogListener(OfflineDataDetailActivity.this));
                        networkDialog.show();
                    } else {
                        offlineData.curSize = 0;
                        OfflineDataManager.getInstance().startDownload(offlineData);
                        finish();
                    }
                }
            }
            break;
        case R.id.cityview:
            UserActionStat.statSimpleEvent("per_om_dl_x_l");
            // Fetches the item again by name and casts its content to CityData for cityCenter.
            // Then it opens MapActivity in the map state, centred on that point converted to geo
            // coordinates at its scale index, shows the item name as a long toast and closes this
            // screen.
            OfflineDataItem cityItem = OfflineDataManager.getInstance().getItemByName(offlineData.name);
            Intent intent = MapActivity.getIntentToMe(0, this);
            intent.putExtra("EXTRA_STATE", R.id.map);
            intent.putExtra("EXTRA_CENTER", TransformUtil.clientPointToGeoPoint(((CityData) cityItem.content).cityCenter.x,
                    ((CityData) cityItem.content).cityCenter.y));
            intent.putExtra("EXTRA_SCALElEVEL", ((CityData) cityItem.content).cityCenter.scaleIdx);
            startActivity(intent);
            Toast.makeText(getApplication(), offlineData.name, Toast.LENGTH_LONG).show();
            finish();
            break;
        case R.id.citydownload:
            // Same storage and network gates as update, but the confirmation uses
            // DetailDeleteDialogListener, and a direct startDownload leaves the screen open until
            // a listener callback closes it.
            if (hasEnoughStorage()) {
                UserActionStat.statSimpleEvent("per_om_dl_x_dl");
                NetworkInfo network = NetUtil.getNetworkInfo();
                if (network == null) {
                    Toast.makeText(OfflineDataDetailActivity.this, R.string.offline_no_network, Toast.LENGTH_SHORT).show();
                } else {
                    if (OfflineDataManager.getInstance().refreshEnabled && network.getType() != ConnectivityManager.TYPE_WIFI) {
                        networkDialog.setListener(new DetailDeleteDialogListener(OfflineDataDetailActivity.this));
                        networkDialog.show();
                    } else {
                        OfflineDataManager.getInstance().startDownload(offlineData);
                    }
                }
            }
            break;
        case R.id.citydelete:
            UserActionStat.statSimpleEvent("per_om_dl_x_de");
            // deleting is set before deleteTask so that a deletion callback for this item,
            // whenever it arrives, finishes the screen. Disabling the button stops a second delete
            // request.
            deleting = true;
            OfflineDataManager.getInstance().deleteTask(offlineData, true);
            v.setEnabled(false);
            break;
        case R.id.citycancel:
            // 取消任务
            OfflineDataManager.getInstance().deleteTask(offlineData, false);
            // Cancel closes the screen right away without waiting for a callback; it passes false
            // to deleteTask where delete passes true.
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onStatusChanged(OfflineDataItem item, int oldStatus, int newStatus) {
        // Any status change on an item equal to offlineData copies the new status and closes the
        // screen, whichever action caused it.
        if (item.equals(offlineData)) {
            offlineData.setStatus(item.getStatus());
            finish();
        }
    }

    /**
     * Progress is not shown on this screen.
     */
    @Override
    public void onProgress(OfflineDataItem item, long deltaDownload,
            long deltaMerge) {
    }

    @Override
    public void onTaskUpdated(OfflineDataItem item) {
        // For this item, copies the status and hands DetailNotifyRunnable to runOnUiThread, which
        // runs it at once on the UI thread or posts it there from any other thread.
        if (item.equals(offlineData)) {
            offlineData.setStatus(item.getStatus());
            runOnUiThread(new DetailNotifyRunnable(this));
        }
    }

    @Override
    public void onTaskDeleted(OfflineDataItem item) {
        // A deletion closes the screen only when the delete button started it; cancel also calls
        // deleteTask but finishes by itself.
        if (deleting && item.equals(offlineData)) {
            offlineData.setStatus(item.getStatus());
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        OfflineDataManager.getInstance().removeDownloadListener(this);
    }

    public boolean hasEnoughStorage() {
        // 150 * 1024 * 1024 is 157,286,400 bytes, which fits in an int. Free space exactly equal
        // to that already fails because the test is <=. On failure a toast is shown and the caller
        // skips the action.
        long minSize = 150 * 1024 * 1024;
        if (OfflineDataManager.getInstance().getAvailableSpace() <= minSize) {
            Toast.makeText(this, getString(R.string.offline_storage_less), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
