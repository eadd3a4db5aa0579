/*
 * Writes a map as a brace-wrapped list of 'key':'value' pairs in the map's iteration order, using
 * each entry's string form. For example, {a=1, b=null} gives {'a':'1','b':'null'}, and an empty
 * map gives {}.
 */
package com.mall.dk.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * json转换工具类
 */
public class JsonUtil {

	public static String hashMapToJson(HashMap map) {
		StringBuilder json = new StringBuilder();
		json.append("{");
		Set set = map.entrySet();
		for (Object aSet : set) {
			Map.Entry entry = (Map.Entry) aSet;
			json.append("\'").append(entry.getKey()).append("\'")
					.append(":").append("\'").append(entry.getValue())
					.append("\',");
		}
		// 去掉末尾的逗号（空map时没有逗号）
		int lastComma = json.lastIndexOf(",");
		String a = lastComma >= 0 ? json.substring(0, lastComma) : json.toString();
		json.delete(0, json.length());
		json.append(a).append("}");
		return json.toString();
	}

}
