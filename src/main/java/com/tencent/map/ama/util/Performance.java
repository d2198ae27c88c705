/*
 * Times named sections of work and keeps a running integer average in milliseconds for each name,
 * then saves those averages to a file named "performance" in the app root directory. handleStart
 * records a start timestamp, handleEnd turns it into a duration and folds it into the shared
 * averages map, and dump merges that map with the counts and averages already in the file before
 * rewriting it. In averages, each name maps to its average and the name plus "_C" maps to its
 * sample count, so the two entries are always written together.
 */
package com.tencent.map.ama.util;

import com.tencent.map.ama.storage.QStorageManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Performance {
	
	/**
	 * Start timestamps keyed by name; handleEnd removes each entry after reading it.
	 */
	private static HashMap startTimes = new HashMap();
	private static Map averages = new HashMap();
	

	public static void dump(){
		File performanFile = new File(QStorageManager.getInstance().getAppRootDir(3,"") , "performance");
		
		if(performanFile.exists()){
			// 之前有文件，读取并且更新对应的均值
			BufferedReader br = null;
			try {
				// 读取文件
				br = new BufferedReader(new FileReader(performanFile));
				
				Map temp_averages = new HashMap();
				String dataRecord = null;
				while( (dataRecord = br.readLine()) != null){
					// 进行解析
					String [] fields = dataRecord.split(" ");
					// Each line holds a name, a count and an average separated by single spaces,
					// matching what the writer below emits; lines with fewer fields are skipped.
					if( fields != null && fields.length > 2){
						try{
							temp_averages.put(fields[0] + "_C", Integer.parseInt(fields[1]));
							temp_averages.put(fields[0], Integer.parseInt(fields[2]));
						}catch(NumberFormatException e2){
							e2.printStackTrace();
						}						
					}
				}
				
				// 更新入内存的均值
				for(String key : (Set<String>) temp_averages.keySet()){
					if( !key.endsWith("_C")){
						int tValue = (Integer) temp_averages.get(key);
						int tCount = (Integer) temp_averages.get(key+"_C");
						if( averages.containsKey(key)){
							int mValue = (Integer) averages.get(key);
							int mCount = (Integer) averages.get(key+"_C");
							
							averages.put(key+"_C", tCount+mCount);
							// Weighted merge with integer division, e.g. a file average of 50 over
							// 2 samples and a memory average of 80 over 1 sample gives (100 + 80)
							// / 3 = 60.
							averages.put(key, (tValue * tCount + mValue * mCount) / (mCount+tCount) );
							
						}else{
							averages.put(key+"_C", tCount);
							averages.put(key, tValue);
						}
					}
				}
				
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The file is removed once read and recreated below from the merged map.
			performanFile.delete(); 
		}				
		
		
		try {
			
			BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(performanFile));
			
			for(String key : (Set<String>) averages.keySet()){
				if( !key.endsWith("_C") ){
					// One line per name with \r\n endings, which readLine accepts on the next
					// dump.
					bufferedWriter.write(key + " " + averages.get(key+"_C") + " " + averages.get(key)+"\r\n");
				}
			}
			
			bufferedWriter.flush();
			bufferedWriter.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static void handleStart(String className){
		startTimes.put(className, System.currentTimeMillis());
	}
	
	
	public static void handleEnd(String className){
		Long startTime = (Long)startTimes.get(className);
		if( startTime != null ){
			int param = (int) (System.currentTimeMillis() - startTime);
			// Durations of zero milliseconds are not recorded, but the start entry is still
			// removed below.
			if(param > 0){
				updateAverage(className, param);
			}
			startTimes.remove(className);
		}
	}
	

	private static void updateAverage(String className, int newValue){
		String count_tag = className+"_C";
		Integer temp_Value = (Integer) averages.get(className);
		if (temp_Value == null) {
			temp_Value = 0;
		}
		
		Integer temp_count = (Integer) averages.get(count_tag);
		if( temp_count == null){
			temp_count = 0;
		}

		// Running mean truncated to an int, e.g. an average of 100 over 2 samples plus a new 130
		// gives (200 + 130) / 3 = 110.
		int average = ( (temp_Value * temp_count) + newValue) / (temp_count+1) ;

		averages.put(className, average);
		averages.put(count_tag, temp_count+1);
	}
	
}
