/*
 * Drives the bottom bar of car navigation. initWithMode must run first: it inflates the layout,
 * finds the left, right and middle controls, and picks the real-navigation widgets in mode 1 or a
 * time/distance view in any other mode. The setters then keep the fields mode, isMenu,
 * isInBrowsed, distance and progress in step with what is shown. onClick reads isInBrowsed and
 * isMenu to decide which listener callback a tap becomes. Every child view is null-checked, so
 * state setters called before initWithMode change no child view.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.qrom.map.R;

/**
 * 车载导航 - 底栏
 */
public class CarNavBottomInfo extends RelativeLayout implements View.OnClickListener {
	
	/**
	 * Callbacks for the bar's three tap targets. onClick calls at most one per tap, chosen by the
	 * view that was tapped and the current isInBrowsed or isMenu flag.
	 */
	public interface BottomInfoClickListener {
		public void onExitClick();
		public void onContinueClick();
		public void onSimulateClick();
		public void onMenuClick();
		public void onQuickClick();
	}
	
	//模式
	private int mode;
	
	private View leftButton;
	private ImageView exitIcon;
	private TextView exitText;
	private View rightButton;
	private ImageView rightIcon;
	
	//----------------------------------------
	//实地导航底栏
	//----------------------------------------
	
	//巡航底栏
	private View middleView;
	//剩余距离/时间
	private TextView distanceText;
	private TextView timeText;
	
	//----------------------------------------
	//模拟导航底栏
	//----------------------------------------
	
	//模拟巡航底栏
	private View simulateMiddleButton;
	private ImageView simulateMiddleIcon;
	private TextView simulateMiddleText;
	private ProgressBar simuProgress;
	
	//----------------------------------------
	//实地预览导航 / 路线浏览底栏
	//----------------------------------------
	
	//预览/浏览时间/距离视图
	private CarNavTimeDisView timeDisView;
	
	//距离剩余值
	private int distance;
	//距离剩余百分比
	private int progress;
	
	//点击事件接口
	private BottomInfoClickListener clickListener;
	//菜单
	private boolean isMenu;

	//是否浏览地图
	private boolean isInBrowsed;

	public void setOnClickedListener(BottomInfoClickListener listener) {
		clickListener = listener;
	}
	
	public CarNavBottomInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

//	------------------初始化---------------------
	
	/**
	 * 初始化底栏
	 * @param mode 导航模式，1为实地导航
	 */
	public void initWithMode(int mode, CarNavBottomInfo statusNavInfo) {
		// Stored first because setIsMenu and setDistance branch on it, including the calls made
		// below from statusNavInfo.
		this.mode = mode;
		
		View view = LayoutInflater.from(getContext()).inflate(R.layout.car_nav_bottom_bar, null);
		addView(view);
		
		//左键
		leftButton = findViewById(R.id.left_btn);
		exitIcon = (ImageView)leftButton.findViewById(R.id.exit_icon);
		exitText = (TextView)leftButton.findViewById(R.id.exit_text);
		leftButton.setOnClickListener(this);
		
		//右键
		rightButton = findViewById(R.id.right_btn);
		rightIcon = (ImageView)rightButton.findViewById(R.id.right_icon);
		rightButton.setOnClickListener(this);
		
		//中间状态与导航模式相关
		if (mode == 1) {
			//实地导航
			middleView = findViewById(R.id.real_middle);
			distanceText = (TextView)middleView.findViewById(R.id.real_distance);
			timeText = (TextView)middleView.findViewById(R.id.real_time);
			
			//模拟导航
			simulateMiddleButton = findViewById(R.id.simulate_middle_btn);
			simulateMiddleIcon = (ImageView)simulateMiddleButton.findViewById(R.id.simulate_middle_icon);
			simulateMiddleText = (TextView)simulateMiddleButton.findViewById(R.id.simulate_middle_text);
			simulateMiddleButton.setOnClickListener(this);
			
			// The progress bar is only looked up in mode 1, so setProgress only moves a bar there;
			// in other modes it just records the value.
			simuProgress = (ProgressBar)findViewById(R.id.simu_nav_progress);
		}else {
			//如果是路线预览
			timeDisView = (CarNavTimeDisView)findViewById(R.id.real_middle);
		}
		
		// Copies state from another bar so this newly inflated one starts with the same menu,
		// browse and distance state. setProgress runs after setDistance, so the source's stored
		// progress replaces the percentage that setDistance just computed.
		if (statusNavInfo != null) 
		{
			
			this.setIsMenu(statusNavInfo.isMenu);
			this.setIsInBrowsed(statusNavInfo.isInBrowsed);
			this.setDistance(statusNavInfo.distance);
			this.setProgress(statusNavInfo.progress);
		}
	}
	
	//------------------状态设置----------------
	
	/**
	 * 是否开启菜单
	 * @param isMenu
	 */
	public void setIsMenu(boolean isMenu) {
		this.isMenu = isMenu;
		// In mode 1 the flag swaps the middle area. Menu on shows the distance/time view and the
		// menu icon; menu off shows the simulation button and progress bar instead, and the right
		// icon becomes the quick icon.
		if (mode == 1) {
			if (this.isMenu) {
				if (middleView != null) {
					middleView.setVisibility(View.VISIBLE);
				}
				if (simulateMiddleButton != null) {
					simulateMiddleButton.setVisibility(View.GONE);
				}
				if (simuProgress != null) {
					simuProgress.setVisibility(View.GONE);
				}
				if (rightIcon != null) {
					rightIcon.setBackgroundResource(R.drawable.nav_menu);
				}
			}else {
				if (middleView != null) {
					middleView.setVisibility(View.GONE);
				}
				if (simulateMiddleButton != null) {
					simulateMiddleButton.setVisibility(View.VISIBLE);
				}
				if (simuProgress != null) {
					simuProgress.setVisibility(View.VISIBLE);
				}
				if (rightIcon != null) {
					rightIcon.setBackgroundResource(R.drawable.nav_quick);
				}
			}
		}else {
			// Outside mode 1 only turning the menu on does anything. middleView is only looked up
			// in mode 1, so here the null guard skips it and only the right icon changes.
			if (this.isMenu) {
				if (middleView != null) {
					middleView.setVisibility(View.VISIBLE);
				}
				if (rightIcon != null) {
					rightIcon.setBackgroundResource(R.drawable.nav_menu);
				}
			}
		}
	}
	public void setIsInBrowsed(boolean isInBrowsed) {
		this.isInBrowsed = isInBrowsed;
		// While browsing the route, the left button loses its icon and reads as continue, and
		// onClick then reports onContinueClick instead of onExitClick.
		if (isInBrowsed) {
			if (exitIcon != null) {
				exitIcon.setVisibility(View.GONE);
			}
			if (exitText != null) {
				exitText.setText(R.string.navi_goon);
			}
		}else {
			if (exitIcon != null) {
				exitIcon.setVisibility(View.VISIBLE);
			}
			if (exitText != null) {
				exitText.setText(R.string.exit);
			}
		}
	}


	/**
	 * 刷新剩余距离时间百分比
	 */	
	public void setDistance(int dis) {
		distance = dis;
		
		if (mode == 1) {
			if (distanceText != null) {
				distanceText.setText(CarNavUtil.formatDistance(distance));
			}
			if (timeText != null) {
				// Below 100 the remaining-time line is hidden. At 100 or more it is filled from
				// CarNavUtil and made visible again if it was hidden.
				if (distance >= 100) {
					timeText.setText(CarNavUtil.formatRemainingTime((long) distance));
					if (timeText.getVisibility() != View.VISIBLE) {
						timeText.setVisibility(View.VISIBLE);
					}
				}else {
					timeText.setVisibility(View.GONE);
				}
			}
			// RouteNavData turns the remaining distance into a route percentage, which is clamped
			// to 0..100 before it reaches the bar: for example -5 becomes 0 and 130 becomes 100.
			int value = RouteNavData.getInstance().getProgressPercent(dis);
			if (value < 0) { //进度为负时纠正为0
				value = 0;
			}
			value = Math.min(value, 100);  //不超过100
			setProgress(value);
		}else {
			if (timeDisView != null) {
				// Other modes hand the raw distance to the time/distance view to format.
				timeDisView.updateDistanceAndTime(dis);
			}
		}
	}
	
	/**
	 * 模拟时 暂停/播放状态
	 * @param isPause
	 */	
	public void setIsSimulatePause(boolean isPause) {
		if (isPause) {
			if (simulateMiddleIcon != null) {
				simulateMiddleIcon.setBackgroundResource(R.drawable.nav_pause);
			}
			if (simulateMiddleText != null) {
				simulateMiddleText.setText(R.string.simu_nav_pause);
			}
		}else {
			if (simulateMiddleIcon != null) {
				simulateMiddleIcon.setBackgroundResource(R.drawable.nav_play);
			}
			if (simulateMiddleText != null) {
				simulateMiddleText.setText(R.string.simu_nav_play);
			}
		}
	}
	
	/**
	 * 设置是否开启 模拟 跳跨功能
	 * @param isEnable
	 */	
	public void setIsSimulateSkipEnabled(boolean isEnable) {
		// Only acts while the right button is in quick mode; in menu mode the icon's selected
		// state is left as it is.
		if (!isMenu) {
			if (rightIcon != null) {
				if (isEnable) {
					rightIcon.setSelected(true);
				}else {
					rightIcon.setSelected(false);
				}
			}
		}
	}
	
	/**
	 * 设置进度百分比
	 * @param value
	 */
	public void setProgress(int value) {
		// Stored even when there is no progress bar, so a later initWithMode that copies from this
		// bar can pass the value on.
		progress = value;
		if (simuProgress != null) {
			simuProgress.setProgress(progress);
		}
	}
	
	
	//-----------------View 相关-------------------
	
	/**
	 * 设置显示或隐藏
	 * @param visible
	 */
	public void setVisible(boolean visible) {
		this.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	//-----------------外提规范---------------------
	
	/**
	 * 同步距离信息
	 * @param source
	 */
	public void syncDistanceFrom(CarNavBottomInfo source) {
		// Reads the other bar's private distance directly and goes through setDistance, so text
		// and progress are recomputed here rather than copied.
		this.setDistance(source.distance);
	}
	
	//--------------------事件---------------------
	
	@Override
	public void onClick(View view) {
		// With no listener attached, taps on all three buttons are ignored.
		if (clickListener != null) {
			if (view == leftButton) {
				if (isInBrowsed) 
				{
					clickListener.onContinueClick();//路线浏览继续导航
				}
				else
				{
					clickListener.onExitClick();//退出导航
				}
			}

			else if (view == simulateMiddleButton) {
				clickListener.onSimulateClick();
			}
			else if (view == rightButton) {
				// The right button's meaning follows isMenu, which matches the icon that setIsMenu
				// chose.
				if (isMenu) {
					clickListener.onMenuClick();
				}else {
					clickListener.onQuickClick();
				}
			}
		}
	}
}
