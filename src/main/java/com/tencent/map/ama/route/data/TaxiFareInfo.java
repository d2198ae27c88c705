/*
 * Plain holder for taxi fare details: company, fares, phone and type.
 */
package com.tencent.map.ama.route.data;

import java.util.ArrayList;

/**
 * 打车费用信息
 */

public class TaxiFareInfo {
	public String company;

	public ArrayList fares;

	public String phone;

	public int type;

	public TaxiFareInfo() {
	}
}
