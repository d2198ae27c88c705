/*
 * Shows the personal-info screen: the saved phone number and a list of past taxi orders, fetched
 * each time the screen is entered. initView must run first, because the handlers below use the
 * views it looks up. Entering the state starts a history load and hides the map's buttons, and
 * leaving restores them. Message 8001 carries a list that fills the rows and reveals the clear
 * button, while 8002 shows the empty view instead. showHistory drops records that lack a driver
 * name or taxi number, and a holder binds each visible row to one HistoryInfo.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.taxi.TaxiAccountHelper;
import com.tencent.map.plugin.worker.taxi.TaxiStateManager;
import com.tencent.map.plugin.worker.taxi.TaxiViewState;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.HistoryInfo;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息界面
 */
public class PersonalInfoView extends TaxiViewState {
    
    // 返回按钮
    private View backButton;
    
    // 个人中心按钮
    private View personButton;
    
    private TextView titleView;
    
    // 历史信息按钮
    private View historyButton;
    
    // 历史信息列表
    ListView historyList;
    List historyItems;
    
    // 修改按钮
    private View alterButton;
    
    // 清空历史信息按钮
    private View clearHistoryButton;
    
    private TextView emptyHeaderView;
    
    private View emptyView;
    
    // 历史信息列表底部阴影效果
    private ImageView bottomShadowView;
    
    private TextView driverPhoneView;
    
    public PersonalInfoView(final MapActivity activity, ViewGroup container, TaxiStateManager taxiStateManager) {
        super(activity, taxiStateManager);
    }
    
    @Override
    public View initView() {
        // Both layouts come from the plugin's resources; the header is inflated separately so it
        // can be added to the list before showHistory first sets an adapter.
        contentView = PluginRes.getIns().getInflater(1, R.layout.taxi_personal_info);
        
        emptyHeaderView = (TextView)PluginRes.getIns().getInflater(1, R.layout.taxi_setting_empty);
        historyButton = contentView.findViewById(R.id.taxi_history);
        historyButton.setOnClickListener(this);
        historyList = (ListView)contentView.findViewById(R.id.taxi_history_list);
        // From here on list positions include this header, so the first record sits at position 1.
        historyList.addHeaderView(emptyHeaderView);
        historyList.setOnItemClickListener(new HistoryItemClickListener3(this));
        backButton = contentView.findViewById(R.id.taxi_btn_back);
        backButton.setOnClickListener(this);
        personButton = contentView.findViewById(R.id.taxi_person);
        // INVISIBLE rather than GONE keeps the space this button takes in the layout.
        personButton.setVisibility(View.INVISIBLE);
        titleView = (TextView)contentView.findViewById(R.id.taxi_title);
        titleView.setText(PluginRes.getIns().getString(1, R.string.taxi_personinfo));
        
        driverPhoneView = (TextView)contentView.findViewById(R.id.taxi_driver_phone);
        
        alterButton = contentView.findViewById(R.id.taxi_alter);
        alterButton.setOnClickListener(this);
        clearHistoryButton = contentView.findViewById(R.id.taxi_clear_history);
        // Stays hidden until message 8001 delivers a history list; 8002 hides it again.
        clearHistoryButton.setVisibility(View.GONE);
        clearHistoryButton.setOnClickListener(this);
        
        emptyView = contentView.findViewById(R.id.taxi_history_null);
        // The empty view and bottom shadow start hidden; handleMessageImpl later shows one or the
        // other depending on the fetch result.
        emptyView.setVisibility(View.GONE);
        bottomShadowView = (ImageView)contentView.findViewById(R.id.taxi_history_bottom_shadow);
        bottomShadowView.setVisibility(View.GONE);
        ImageView topShadowView = (ImageView)contentView.findViewById(R.id.taxi_shadow);
        // The top shadow is never shown by this screen, so it is held only as a local.
        topShadowView.setVisibility(View.GONE);
        return contentView;
    }
    

    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 清空历史信息按钮点击
            case R.id.taxi_clear_history:
                // Clearing asks for confirmation first; what happens on confirm is left to
                // OwnerResultCallback, which receives this view.
                getTaxiStateManager().getTaxiWorkerState().showAlert(PluginRes.getIns().getString(1, R.string.taxi_enter_name), PluginRes.getIns().getString(1, R.string.taxi_del_history_conform), new OwnerResultCallback(this));
                break;
            case R.id.taxi_btn_back:
                // The back button and the back key both pop to the previous state with no data.
                getTaxiStateManager().backState(null);
                break;
            case R.id.taxi_alter:
                // Unlike back, the alter button pushes a new state instead of popping.
                getTaxiStateManager().changeState(259, null);
                break;
        }
    }
    
    @Override
    public void onBackKey() {
        getTaxiStateManager().backState(null);
    }
    
    @Override
    public void initStateView(Intent data) {
        // The history is reloaded on every entry, and the phone shown is whatever
        // TaxiAccountHelper holds at that moment.
        loadHistory();
        driverPhoneView.setText(TaxiAccountHelper.getSavedPhone());
        // The map buttons hidden here are restored in offStateView, so the two calls must stay
        // paired.
        PluginUtil.hideButtionInMap(mapActivity, -1);
    }
    
    @Override
    public void offStateView() {
        PluginUtil.showButtionInMap(mapActivity);
    }
    
    /**
     * Whitespace counts as empty: null, "" and "  " all return true, while " a " returns false.
     */
    static public boolean isBlank(String param) {
        return (null == param) || (0 == param.trim().length());
    }
    
    final void loadHistory() {
        // initStateView and onHistoryDeleted share this method, so both paths refresh the list in
        // the same way.
        TaxiAccountHelper.fetchHistory(getTaxiStateManager(), new FeeListCallback(this));
    }
    
    /**
     * Deletes the order history: the saved phone is read on the caller's thread and then handed to
     * a new DeleteHistoryThread.
     */
    final void queryHistoryAsync() {
        String phone = TaxiAccountHelper.getSavedPhone();
        // The phone is read before start(), so a later change to the saved phone does not affect
        // this delete.
        new DeleteHistoryThread(PersonalInfoView.this, phone).start();
    }

    /**
     * Called on the delete thread once the server has dropped the history; the list is fetched
     * again so it shows what the server still keeps.
     */
    final void onHistoryDeleted() {
        loadHistory();
    }
    
    @Override
    public boolean handleMessageImpl(Message msg) {
        // For 8001, msg.obj must hold a List of HistoryInfo; any other code goes straight to the
        // base class.
        switch (msg.what) {
            case 8001:
                emptyView.setVisibility(View.GONE);
                clearHistoryButton.setVisibility(View.VISIBLE);
                bottomShadowView.setVisibility(View.VISIBLE);
                showHistory((List)msg.obj);
                break;
            case 8002:
                // Mirrors 8001: the empty view replaces the clear button and shadow, and the list
                // is reset to zero rows.
                emptyView.setVisibility(View.VISIBLE);
                clearHistoryButton.setVisibility(View.GONE);
                bottomShadowView.setVisibility(View.GONE);
                showHistory(null);
                break;
        }
        // The base handler runs for every message, including 8001 and 8002, and its result is what
        // gets returned.
        return super.handleMessageImpl(msg);
    }
    
    public void showHistory(List histories) {
        ArrayList<HistoryInfo> items = null;
        
        // A null list is treated as empty, so 8002 still produces an adapter, one with no rows.
        if (null == histories)
            histories = new ArrayList<HistoryInfo>();
        
        items = new ArrayList<HistoryInfo>();
        
        // A record is kept only when both its driver name and taxi number are non-blank; for
        // example, three records where one has taxi number "  " give two rows. Every element must
        // be a HistoryInfo, or the cast fails.
        for (int i = 0; i < histories.size(); ++i) {
            HistoryInfo tmpItem = (HistoryInfo)(histories.get(i));
            if (!isBlank(tmpItem.getStrDriverName()) && !isBlank(tmpItem.getStrTaxiNo()))
                items.add(tmpItem);
        }
        
        // Each call replaces the previous adapter, so the list shows only this batch.
        historyList.setAdapter(new HistoryAdapter(mapActivity, R.layout.taxi_listitem, items));
    }
    
    /**
     * Holds one row's views and the HistoryInfo they show; bind copies the record's fields into
     * those views.
     */
    class HistoryItemHolder {
        
        TextView dateView;
        
        // 起始地址View
        TextView startAddressView;
        
        // 终点View
        TextView endAddressView;
        
        TextView driverNameView;
        
        TextView companyView;
        
        TextView numberView;
        
        ImageButton contactButton;
        
        // 订单标签View
        TextView orderTagView;
        
        // 箭头
        ImageView arrowView;
        
        /**
         * Assigned only when getView builds a new holder; bind reads every field from it.
         */
        HistoryInfo info;
        
        private HistoryItemHolder() {}
        
        // bind数据
        public void bind() {
            // The date line is a string resource prefix followed by the formatted creation time.
            dateView.setText(PluginRes.getIns().getString(1, R.string.taxi_order_time_info)
                    + PluginUtil.getStringDate(info.getLCreateTime()));
            
            // 起始地址
            if (info.getStrRouteStart() == null || info.getStrRouteStart().length() == 0) {
                // Unlike isBlank, this check does not trim, so a whitespace-only address is still
                // shown.
                startAddressView.setVisibility(View.GONE);
            } else {
                startAddressView.setVisibility(View.VISIBLE);
                startAddressView.setText(info.getStrRouteStart());
            }
            
            if (info.getStrRouteEnd() == null || info.getStrRouteEnd().length() == 0) {
                endAddressView.setVisibility(View.GONE);
            } else {
                endAddressView.setText(info.getStrRouteEnd());
                endAddressView.setVisibility(View.VISIBLE);
            }
            
            driverNameView.setText(info.getStrDriverName());
            companyView.setText(info.getStrTaxiCompany());
            numberView.setText(info.getStrTaxiNo());
            
            // Type 11 is the same type the list's click listener acts on. Those rows show the
            // order tag and arrow, while other rows hide the arrow but keep its space.
            if (info.getUiOrderType() == 11L) {
                orderTagView.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.VISIBLE);
            } else {
                orderTagView.setVisibility(View.GONE);
                arrowView.setVisibility(View.INVISIBLE);
            }
            
            // The contact button appears only when the record has a phone number, and its listener
            // receives this holder and that number.
            if (info.getStrPhoneNum() == null || info.getStrPhoneNum().length() == 0) {
                contactButton.setVisibility(View.GONE);
            } else {
                final String phone = info.getStrPhoneNum();
                contactButton.setVisibility(View.VISIBLE);
                contactButton.setOnClickListener(new ContactClickListener(this, phone));
            }
        }
    }
    
    /**
     * Keeps its own references to the items and the context and serves count and items from that
     * list, while also handing the list to ArrayAdapter.
     */
    public class HistoryAdapter extends ArrayAdapter {
        
        private int itemLayoutId;
        
        private List items;
        
        private Context context;
        
        public HistoryAdapter(Context context, int itemLayoutId, List items) {
            super(context, itemLayoutId, items);
            this.setContext(context);
            this.itemLayoutId = itemLayoutId;
            this.items = items;
        }
        
        public void setContext(Context context) {
            this.context = context;
        }
        
        @Override
        public Context getContext() {
            return context;
        }
        
        @Override
        public int getCount() {
            // Counts records only; the header is added by the ListView's wrapping adapter, not
            // here.
            return this.items.size();
        }
        
        @Override
        public Object getItem(int index) {
            return this.items.get(index);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View itemView = convertView;
            
            if(itemView == null) {
                itemView = PluginRes.getIns().getInflater(1, itemLayoutId, parent, false);
            }
            
            // An existing holder is looked for in the row's tag; if none is there, the row's views
            // are looked up and a new holder is made.
            HistoryItemHolder holder = (HistoryItemHolder)itemView.getTag();
            
            if (null == holder) {
                holder = new HistoryItemHolder();
                
                holder.dateView = (TextView)itemView.findViewById(R.id.taxi_item_date);
                holder.startAddressView = (TextView)itemView.findViewById(R.id.taxi_item_address);
                holder.endAddressView = (TextView)itemView.findViewById(R.id.taxi_item_address_end);
                holder.driverNameView = (TextView)itemView.findViewById(R.id.taxi_drivername);
                holder.companyView = (TextView)itemView.findViewById(R.id.taxi_taxicompany);
                holder.numberView = (TextView)itemView.findViewById(R.id.taxi_number);
                holder.contactButton = (ImageButton)itemView.findViewById(R.id.taxi_contact);
                holder.orderTagView = (TextView)itemView.findViewById(R.id.taxi_item_order);
                holder.arrowView = (ImageView)itemView.findViewById(R.id.taxi_arrow);
                
                // info is set only while building a new holder, so a holder taken from the tag
                // keeps the record it was built with.
                holder.info = (HistoryInfo)this.getItem(position);
            }
            
            (holder).bind();
            
            return itemView;
        }
    }
}
