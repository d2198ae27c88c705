/*
 * Stores favorite overseas POIs in the SQLite table worldmap, keyed in practice by name, country
 * and city. Each row keeps the whole POI as JSON in obj and a user label in customName.
 * getInstance builds the singleton lazily and creates the table if it is missing. Each operation
 * ends by closing the database and clearing the singleton, so callers must call getInstance again
 * before each operation; a kept reference points at a closed database.
 */
package com.tencent.map.ama.world.favorites;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.map.ama.world.mapDisplay.WorldPoi;

import java.util.ArrayList;
import java.util.List;

public class FavoritesDatabase  {
    /**
     * Public and cleared by close, so it only stays non-null between getInstance and the next
     * operation.
     */
    public static FavoritesDatabase instance=null;//数据库单例模式
    private static SQLiteDatabase database;
    private static WorldMapDbHelper dbHelper;

    private FavoritesDatabase(Context context) {
        dbHelper = new WorldMapDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public static FavoritesDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new FavoritesDatabase(context);
        }

            // Runs on every getInstance call, not only on first creation, so a dropped table is
            // recreated before use.
            database.execSQL("CREATE TABLE IF NOT EXISTS worldmap(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "category TEXT, createTime TEXT, deleted INTEGER, "
    				+ "description TEXT, favoriteid TEXT, fileName TEXT, " +
                    "lastEditTime TEXT, member TEXT, modified INTEGER, "
    				+ "name TEXT, obj TEXT, tags TEXT, type INTEGER, country TEXT, city TEXT," +
                    "  customName TEXT,uid TEXT)");
        return instance;
    }

    public void insertPoi(WorldPoi poi) {
        // The label starts equal to the POI name until updateCustomName changes it.
        poi.extraInfo = poi.name;
        // Values are positional: a null _id lets AUTOINCREMENT assign the key, deleted and
        // modified are 0, type is 1, and the six parameters fill name, obj, country, city,
        // customName and uid.
        String sql = "INSERT INTO worldmap" +
				" VALUES(null,null,null,0,null,null,null,null,null,0," +
                "?,?,null,1,?,?,?,?)";
        Object[] params = { poi.name, poi.toJsonString(), poi.country, poi.city, poi.extraInfo, poi.uid };
		database.execSQL(sql, params);
        close();
	}

    public void deleteByNameCountryCity(String name, String country, String city) {
		String sql = "delete from worldmap where name = ? and country = ? and city = ?";
		String[] params = { name, country, city };
		database.execSQL(sql, params);
        close();
	}

    public void deleteByCountryCity(String country, String city) {
        String sql = "delete from worldmap where country = ? and city = ?";
        String[] params = { country, city };
        database.execSQL(sql, params);
        close();
    }

    public void updateCustomName(String name, String country, String city, String newName) {
        // Only the label changes; the stored name stays the lookup key for later deletes and
        // queries.
        String sql = "update worldmap set customName = ? where country = ? and city = ? and name = ?";
        String[] params = { newName, country, city, name };
        database.execSQL(sql, params);
        close();
    }

    /**
     * 判断收藏中同名POI的地址是否一致
     * @param name 名称
     * @param address 地址
     * @param city 城市
     * @param country 国家
     * @return 存在且地址一致时返回true
     */
    public boolean matchesAddress(String name,String address, String city,String country){
    	
    	boolean result=false;
		String sql = "select * from worldmap where name = ? and city = ? and country = ?";
		String[] params = { name, city, country };
		Cursor cursor = database.rawQuery(sql,params);
		if(cursor.moveToNext()){
			WorldPoi poi = WorldPoi.fromJsonString(cursor.getString(cursor.getColumnIndex("obj")));
			if(address.equals(poi.addr)){
		    	result=true;
		    }else{
		    	result=false;
		    }
			cursor.close();
			close();
		} else {
			result=false;
			cursor.close();
			close();
		}

    	return result;
    }

    public List queryByCountryCity(String country, String city) {
        List<WorldPoi> list = new ArrayList<>();
        // A null country or city returns an empty list without querying or closing the database.
        if (country != null && city != null) {
            String sql = "select * from worldmap where country = ? and city = ?";
            String[] params = { country, city };
            Cursor cursor = database.rawQuery(sql, params);

            while (cursor.moveToNext()) {
                WorldPoi current = WorldPoi.fromJsonString(cursor.getString(cursor.getColumnIndex("obj")));
                // The stored label is copied into extraInfo, so callers show the custom name and
                // the POI keeps its original name.
                current.extraInfo = cursor.getString(cursor.getColumnIndex("customName"));
                list.add(current);
            }

            cursor.close();
            close();
        }
        return list;
    }

    public String queryObjByName(String poiName) {
        String result = "";
        // Returns an empty string for a null name and null when no row matches; the country and
        // city come from FavoritesActivity's static fields.
        if(poiName==null){
        	return result;
        }
        	String sql = "select * from worldmap where country = ? and city = ? and name = ?";
            String[] params = { FavoritesActivity.countryName, FavoritesActivity.cityName, poiName };
            Cursor cursor = database.rawQuery(sql,params);
        	if(cursor.moveToNext()){
        		result = cursor.getString(cursor.getColumnIndex("obj"));
        		cursor.close();
        		close();
        	} else {
        		cursor.close();
        		close();
        		result=null;
        	}
        
        return result;
    }

    public void close() {
        if(database!=null){
            database.close();
            // Clearing the singleton makes the next getInstance build a new helper and reopen the
            // database.
            instance = null;
		}
    }

}
