/*
 * Builds province and city name lists from the in-memory map Config.provinceList.
 */
package com.aldera.platform.model;

import android.content.Context;

import com.aldera.platform.config.Config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * 本地数据管理实现类
 */
public class DatabaseModel {
	
	private Context mContext;
	
	
	
	public DatabaseModel(Context context){
		mContext = context;
	}

	
	/**
	 * 获得城市列表数据
	 * @param key 省份数据的key如果为空则返回的是省份数据，否则是这个省份下的城市列表
	 * @return
	 */
	public ArrayList<String> getCityList(String key){
		ArrayList<String> list = new ArrayList<String>();
		
		// A null key lists the map's keys, the provinces, in the map's iteration order; any other
		// key returns that key's city list itself, or null for an unknown key.
		if(key == null){
			//获得省份数据
			Set<String> keys = Config.provinceList.keySet();
			Iterator<String> iterator = keys.iterator();
			while(iterator.hasNext()){
				list.add(iterator.next());
			}
		}else{
			list= Config.provinceList.get(key);
		}
		
		return list;
	}
}
