/*
 * Account row type. onCreate passes an instance of it to TableBuilder to create its table.
 */
package com.tencent.map.plugin.worker.postoffice;

import com.tencent.map.common.database.Entity;

public class PostOfficeAccountEntity extends Entity
{
	public byte[] a8;
	public String qq = "";
	public String userid = "";
	public String nike = "";
	public String url = "";
	public int userType = 1;
}
