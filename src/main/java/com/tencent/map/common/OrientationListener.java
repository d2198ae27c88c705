package com.tencent.map.common;

/**
 * ClassName: OrientationListener
 * Fuction: 用于收听地图显示方向变化的监听器
 */
public interface OrientationListener {
	/**
	 * 地图显示方向变化监听器的回调方法
	 * @param azimuth 水平偏离正北方向的角度 
	 * @param pitch 当手機平放在水平地面上时，该值约等于0，当手機向上翹起時，该值慢慢變成負值，當手機向下俯時，該值增大直至正值產生，該角度的范围是(-90,90)
	 * @param roll 当手機平放在水平地面上時，該值約為0,當手機向左滾動時，該值慢慢增大，並且為正值，當手機向右滾動時，該值慢慢變小，並且為負值。該角度的范围是(-180,180)
	 */
	public void onOrientationChanged(float azimuth, float pitch, float roll);
}
