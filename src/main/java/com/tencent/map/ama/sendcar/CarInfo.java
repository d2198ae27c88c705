package com.tencent.map.ama.sendcar;

/**
 * One car maker from car.cfg: its id (also the icon name ic_car_&lt;id&gt;), display name, and how the
 * owner is identified (ownerType "phone" or "number", with ownerHint shown in the input).
 */
public class CarInfo
{
	public int id;
	public String name;
	public String ownerHint;
	public String ownerType;
}
