/*
 * Plain holder for festival operation text plus two flags, filled once through the constructor and
 * read by FestivalOperationManager.
 */
package com.tencent.map.ama.me;

/**
 * 节日运营分享信息，包括运营文字和分享标志
 *
 *
 */
public class FestivalInfo {
	public String info = null;//运营信息
	public boolean isQuestionnaire;//是否为问卷
	public boolean isNormal;//是否为普通
	
	public FestivalInfo(String info,boolean isQuestionnaire,boolean isNormal)
	{
		this.info = info;
		this.isQuestionnaire = isQuestionnaire;
		this.isNormal = isNormal;
	}
}
