/*
 * Static, stateless helpers that convert between string maps, key=value query strings and JSON
 * text, plus an MD5 hex digest. setData and setDataToSort write maps as pairs joined by "&", and
 * getData reads such a string back. The setMapToJson and setListToJson overloads write JSON, and
 * parseDatas and parseList read it into string maps. Several catch JSONException, print it, and
 * return an empty or partly built result instead of throwing.
 */
package com.lanlalor.xdlight.util;

import android.text.TextUtils;

import com.teltetra.utils.StringUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUtils {


	/**
	 * Hashes data's bytes in the given charset and returns 32 lowercase hex characters; any
	 * exception, such as an unknown charset name, returns null.
	 */
	public static String MD5Encoder(String data,String charset){
		try {
			byte[] by = data.getBytes(charset);
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(by);
			byte[] md5bytes = md5.digest();//加密  
			StringBuffer hexValue = new StringBuffer();
			   
			for (int i = 0; i < md5bytes.length; i++) {
				// Masking maps the signed byte to 0..255, and values below 16 get a leading zero:
				// byte -1 gives "ff" and byte 10 gives "0a".
				int val = md5bytes[i] & 0xff;
			    if (val < 16) {
			    	hexValue.append("0");
			    }
			    hexValue.append(Integer.toHexString(val));
			}
			return hexValue.toString();
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 把以map形式存储的参数转换为key=value&key1=value1的字符串形式
	 * @mothod:setData
	 * @param data
	 * @return
	 */
	public static String setData(HashMap<String, String> data) {
		// Pairs follow the HashMap's iteration order, which is not fixed. Only values pass through
		// StringUtil.toURLEncoded, and a null value is written as the text "null".
		StringBuffer params = new StringBuffer();
		for (Map.Entry<String, String> entry : data.entrySet()) {
			if (params.length() == 0) {
				params.append(entry.getKey() + "=" + (entry.getValue() == null ? null : StringUtil.toURLEncoded(entry.getValue())));
			} else {
				if (entry.getValue()==null) {
					params.append("&" + entry.getKey() + "=" + entry.getValue());
				} else {
					params.append("&" + entry.getKey() + "=" + StringUtil.toURLEncoded(entry.getValue()));
				}
				
			}
		}
		return params.toString();
	}
	
	/**
	 * 将url地址中的参数字符串转换为key-value的map集合
	 * @mothod:getData
	 * @param data
	 * @return
	 */
	public static HashMap<String, Object> getData(String data){
		HashMap<String, Object> params = new HashMap<String, Object>();
		// A repeated key keeps its last value. For Utils.isJson, 0 keeps the decoded text, 1 and 2
		// parse an array or object, and text that fails to parse stays text; any other result
		// stores nothing.
		String[] array = data.split("&");
		for(int i=0;i<array.length;i++){
			// The -1 limit keeps trailing empty fields, so "a=" gives ["a", ""] and the value is
			// empty. A pair with no "=" also gets an empty value.
			String[] pair = array[i].split("=",-1);
			String rs = StringUtil.toURLDecoded(pair.length > 1 ? pair[1] : "");

			int isJson = Utils.isJson(rs);

			if (isJson==0) {
				params.put(pair[0], rs);
			} else {
				try {
					if (isJson == 1){
						JSONArray json = new JSONArray(rs);
						params.put(pair[0], json);
					} else if(isJson == 2) {
						JSONObject json = new JSONObject(rs);
						params.put(pair[0], json);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					params.put(pair[0], rs);
				}
			}


		}
		return params;
	}
	/**
	 * 将所有参数根据名字排序，拼接为key=value&key1=value1的字符串，空值跳过
	 * @param data
	 * @return
	 */
	public static String setDataToSort(HashMap<String, String> data) {
		StringBuffer params = new StringBuffer();
		// Keys sort by String.compareTo, so uppercase comes before lowercase. Null or empty values
		// are dropped and values are not encoded: {b=2, a=1, c=} gives a=1&b=2.
		List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(data.entrySet());  
		// 对HashMap中的key 进行排序  
	    Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
	        public int compare(Map.Entry<String, String> o1,  
	                           Map.Entry<String, String> o2) {  
	            return (o1.getKey()).compareTo(o2.getKey());  
	        }
	    });
		for(int j=0;j<infoIds.size();j++){
			if (!TextUtils.isEmpty(infoIds.get(j).getValue())){
				if (params.length() == 0) {
					params.append(infoIds.get(j).getKey() + "=" + infoIds.get(j).getValue());
				} else {
					params.append("&" + infoIds.get(j).getKey() + "=" + infoIds.get(j).getValue());
				}
			}
		}
		return params.toString();
	}


	/**
	 * map转换为json字符串
	 * @param hashMap
	 * @return
	 */
	public static String setMapToJson(HashMap<String, String> hashMap) {
		// Keys and values must be non-null, since toString is called on each; a JSONException
		// returns an empty string.
		try {
			JSONObject jsonObject = new JSONObject();
			for (Map.Entry<String, String> entry : hashMap.entrySet()) {
				jsonObject.put(entry.getKey().toString(), entry.getValue().toString());
			}
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * map转换为json字符串
	 * @param hashMap
	 * @return
	 */
	public static String setMapToJson(HashMap<String, String> hashMap,String[] keyName) {
		// Writes only the keyName keys; a key missing from the map gets a null value, and
		// org.json's put drops a key whose value is null.
		JSONObject jObject = new JSONObject();
		try {
			for (String key : keyName) {
				jObject.put(key, hashMap.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObject.toString();
	}
	
	/**
	 * list数组转换为json字符串
	 * @param dataSet
	 * @return
	 */
	public static String setListToJson(ArrayList<HashMap<String, String>> dataSet) {
		JSONArray jArray;
		try {
			jArray = new JSONArray();
			for (int m = 0; m < dataSet.size(); m++) {
				// Each map is placed at its own index, so the array keeps list order; a
				// JSONException returns an empty string.
				jArray.put(m, new JSONObject(dataSet.get(m)));
			}
			return jArray.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * list数组转换为json字符串
	 * @param hashMaps
	 * @param keyName
	 * @return
	 */
	public static String setListToJson(ArrayList<HashMap<String, String>> hashMaps,String[] keyName) {
		HashMap<String, String> hashMap;
		JSONArray jArray = new JSONArray();
		JSONObject jsonObject;
		try {
			// Because the catch is outside the loop, a JSONException returns the objects built
			// before it.
			for (int i = 0; i < hashMaps.size(); i++) {
				hashMap = hashMaps.get(i);
				jsonObject = new JSONObject();
				for (String key : keyName) {
					jsonObject.put(key, hashMap.get(key));
				}
				jArray.put(jsonObject);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jArray.toString();
	}

	
	/**
	 * 根据需要解析的字段将json字符串转换为HashMap
	 * @param json
	 * @param keyName
	 */
	public static HashMap<String, String> parseDatas(String json,String[] keyName){
		HashMap<String, String> itemValue = new HashMap<String, String>();
		// The result holds exactly the keyName keys, and a key absent from the JSON maps to null.
		if (Utils.jsonIsNull(json)) return itemValue;
		HashMap<String, String> keyValue = parseDatas(json);
		for (int m = 0; m < keyName.length; m++) {
			itemValue.put(keyName[m], keyValue.get(keyName[m]));
		}
		return itemValue;
	}
	
	public static HashMap<String, String> parseDatas(String json){
		HashMap<String, String> itemValue = new HashMap<String, String>();
		if (Utils.jsonIsNull(json)) return itemValue;
		try {
			JSONObject data = new JSONObject(json);
			Iterator<String> keys = data.keys();
			while(keys.hasNext()){
				String key = keys.next();
				// A JSON null becomes an empty string and every other value becomes its text, so
				// nested objects stay JSON text; unparsable input leaves the map empty.
				String value = "";
				if (!data.isNull(key)){
					value = data.optString(key,"");
				}
				itemValue.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return itemValue;
	}

	/**
	 * list数据转换
	 * @param json
	 * @param list
     */
	public static void parseList(String json,ArrayList<HashMap<String, String>> list){
		// Appends one map per element, in array order, to the caller's list without clearing it.
		if (Utils.jsonIsNull(json)) return;
		try {
			JSONArray array = new JSONArray(json);
			for (int i=0;i<array.length();i++) {
				HashMap<String, String> item = new HashMap<String, String>();
				JSONObject data = array.optJSONObject(i);
				Iterator<String> keys = data.keys();
				while(keys.hasNext()){
					String key = keys.next();
					String value = "";
					if (!data.isNull(key)){
						value = data.optString(key,"");
					}
					item.put(key, value);
				}
				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
