/*
 * Base for one screen state of a plugin shown inside MapActivity. A state builds its content view
 * with initView, is put into a container by add2Map, and gets messages through its own Handler,
 * which passes them to handleMessageImpl. Subclasses fill the view for entry in initStateView and
 * clean up on exit in offStateView.
 */
package com.tencent.map.plugin.comm;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.map.app.MapActivity;

public abstract class PluginViewState implements View.OnClickListener {
	
	public MapActivity mapActivity;
	public PluginViewStateManager stateManager; // 当前plugin对应的状态机
	protected View contentView;
	
	public Handler handler = null;//处理消息为主
	
	public PluginViewState(MapActivity mapActivity, PluginViewStateManager stateManager){
		this.mapActivity = mapActivity;
		this.stateManager = stateManager;
		// The Handler binds to the looper of the thread that builds the state, so states must be
		// created on a looper thread such as the main thread.
		handler = new Handler(){
            @Override
            public void handleMessage(Message msg)
            {
            	handleMessageImpl(msg);
            }
        };

	}
	public View getContenetView(){
		return contentView;
	}
	
	public void add2Map(ViewGroup layout) {
        // The layout is emptied first, so a content view that was in this same layout loses its
        // parent and can be reused below.
        layout.removeAllViews();
        // A view still attached elsewhere after the clear is not reused; initView builds a fresh
        // one, and the next check detaches it if initView returned an attached view.
        if(contentView == null || contentView.getParent() != null){
			contentView = initView();
		}
        if(contentView.getParent() != null){
        	ViewGroup parentViewGroup = (ViewGroup)contentView.getParent();
        	parentViewGroup.removeView(contentView);
        }
        
        layout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }
	
	/**
	 *  处理返回键
	 */
	public abstract void onBackKey();
	public abstract void initStateView(Intent intent);
	/**
	 *  在切换状态时调用，用于本状态退出时的数据清除工作
	 */
	public abstract void offStateView();

	public abstract View initView();
	public void onDestory(){};
	
	/**
	 *  处理回调事件
	 * @param msg
	 * @return true:已经处理， false:未处理
	 */
	public boolean handleMessageImpl(Message msg)
	{
		return false;
	}
	
	/**
	 * 处理touch事件
	 * @param x
	 * @param y
	 * @return 是否消耗事件
	 */
	public boolean onTap(float x, float y)
	{
		// Taps are consumed unless a subclass returns false.
		return true;//默认消耗事件
	}
}
