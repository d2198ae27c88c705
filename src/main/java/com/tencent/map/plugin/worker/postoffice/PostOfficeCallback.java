package com.tencent.map.plugin.worker.postoffice;

import android.graphics.Bitmap;

import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateWeather;

import java.util.ArrayList;

/**
 * Every method takes an int first, then the loaded payload. The ArrayList parameters are raw, so
 * implementers must know each list's element type.
 */
public abstract interface PostOfficeCallback
{

	public abstract void onTeamsLoaded(int paramInt, ArrayList paramArrayList);

	public abstract void onFriendsLoaded(int paramInt, ArrayList paramArrayList);

	public abstract void onContactsLoaded(int paramInt, ArrayList paramArrayList);

	public abstract void onTemplatesLoaded(int paramInt, ArrayList paramArrayList);

	public abstract void onWeatherLoaded(int paramInt, TemplateWeather paramTemplateWeather);

	public abstract void onShareSent(int paramInt1, String paramString1, String paramString2, String paramString3, int paramInt2);

	public abstract void onBitmapLoaded(int paramInt, Bitmap paramBitmap);

	public abstract void onVoiceLoaded(int paramInt, String paramString, byte[] paramArrayOfByte);
}
