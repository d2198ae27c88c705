/*
 * Contact row: a phone number and the time in milliseconds it was last synced, checked by
 * PostOfficeContactDao against its 30-minute window.
 */
package com.tencent.map.plugin.worker.postoffice;

import com.tencent.map.common.database.Entity;

public class PostOfficeContactEntity extends Entity
{
	public String phone;
	public long timestample;
}
