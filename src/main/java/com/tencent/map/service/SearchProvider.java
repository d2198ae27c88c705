/*
 * Runs one search of a service type synchronously and returns its coded result.
 */
package com.tencent.map.service;

public abstract interface SearchProvider {
	public abstract PlanResult execute(int serviceType, SearchParam param);
}
