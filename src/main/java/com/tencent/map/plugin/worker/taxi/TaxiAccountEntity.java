package com.tencent.map.plugin.worker.taxi;

import com.tencent.map.common.database.Entity;

/**
 * The signed-in taxi account: phone number and its verify code. Its table is created by
 * TaxiAccountEntityFactory.
 */
public class TaxiAccountEntity extends Entity
{
	public String phone = "";
	public String verifycode = "";
}
