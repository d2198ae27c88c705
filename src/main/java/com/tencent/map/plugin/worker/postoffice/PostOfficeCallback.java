/*
 * Callback contract for results of team, friend, template, weather, share, bitmap and login
 * requests. Each result comes with an int retCode next to its payload.
 */
package com.tencent.map.plugin.worker.postoffice;

import android.graphics.Bitmap;

import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateWeather;

import java.util.ArrayList;

public abstract interface PostOfficeCallback
{

	/**
	 * The lists are raw ArrayLists, so each implementer must know which element type is delivered.
	 */
	public abstract void onTeamsLoaded(int retCode, ArrayList teams);

	public abstract void onFriendsLoaded(int retCode, ArrayList friendTeams);

	public abstract void onTemplatesLoaded(int retCode, ArrayList templates);

	public abstract void onFriendInfosLoaded(int retCode, ArrayList friends);

	public abstract void onWeatherLoaded(int retCode, TemplateWeather weather);

	public abstract void onShareSent(int retCode, String shareUrl, String orgUrl, String audioUrl, int shareType);

	public abstract void onBitmapLoaded(int retCode, Bitmap bitmap);

	public abstract void onLoginResult(int retCode, String synckey, byte[] image);
}
