/*
 * Holds the car platform list as one lazily created instance for the whole process. load reads
 * car.cfg from the config directory, parses it, then registers CarUpdateObserver with the current
 * version so that a newer file can be fetched. That observer calls saveFile and parseCars. The
 * getters set the queried flag, so a download is always written to disk but replaces the in-memory
 * list only if nobody has read the list yet.
 */
package com.tencent.map.ama.sendcar;

import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.ConfigFileChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarManager
{
	/**
	 * Version read from the last parsed file; it stays -1 when nothing was parsed, and it is
	 * passed to the config request in registerObserver.
	 */
	private int version = -1;
	private ArrayList cars = new ArrayList();

	/**
	 * Set by any read; once it is true, downloaded updates reach only the file and not this list,
	 * until a later load parses the file again.
	 */
	boolean queried = false;

	private static CarManager instance;
	public static CarManager getInstance()
	{
		if (instance == null)
		{
			instance = new CarManager();
		}

		return instance;
	}

	public synchronized ArrayList getCars()
	{
		queried = true;

		return cars;
	}

	public synchronized CarInfo getCar(int id)
	{
		queried = true;

		for (int i = 0; i < cars.size(); i++)
		{
			if (((CarInfo)cars.get(i)).id == id)
			{
				return (CarInfo)cars.get(i);
			}
		}

		return null;
	}

	public void load()
	{
		{
			InputStream in = null;
			try
			{
				File dir = QStorageManager.getInstance().getConfigDir();
				File carTxt = new File(dir, "car.cfg");
				in = new FileInputStream(carTxt);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				for (int size = in.read(buf); size != -1; size = in.read(buf)) {
					out.write(buf, 0, size);
				}

				// Decodes with the platform default charset, while the observer decodes downloaded
				// bytes as UTF-8.
				String json = new String(out.toByteArray());
				if (!StringUtil.isEmpty(json)) {
					parseCars(json);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Runs even when reading failed, so a missing or corrupt file still leads to a request,
		// sent with version -1.
		registerObserver();
	}

	private void registerObserver()
	{
        ConfigFileChecker.getInstance().requestConfig("car", version, new CarUpdateObserver(this));
	}

	void saveFile(byte[] data)
	{
		File dir = QStorageManager.getInstance().getConfigDir();
		File carTxt = new File(dir, "car.cfg");

		FileOutputStream out = null;
		try
		{
			if (carTxt.exists())
			{
				carTxt.delete();
			}

			carTxt.createNewFile();
			out = new FileOutputStream(carTxt);
			out.write(data);
			out.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	void parseCars(String json)
	{
		// The list is cleared first, and version is set before the cars are read, so malformed
		// JSON leaves an empty or partial list, possibly with a new version.
		cars.clear();

		try
		{
			JSONObject root = new JSONObject(json);
			version = root.getInt("version");
			JSONArray carArray = root.getJSONArray("cars");

			for (int i = 0, c = carArray.length(); i < c; i++) {
                JSONObject carJson = carArray.getJSONObject(i);

                CarInfo ci = new CarInfo();
                ci.id = carJson.getInt("id");
                ci.name = carJson.getString("carname");
                ci.ownerHint = carJson.getString("owner_hint");
                ci.ownerType = carJson.getString("owner_type");

                cars.add(ci);
            }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
