/*
 * Converts JSON arrays into typed lists and joins strings with trailing commas.
 */
package com.pelvino.www.fangjiatong.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 工具
 */
public class GsonUtils {

    //JSON 数组转 ArrayList
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> cls) {
        // getParameterized builds the ArrayList-of-cls type at runtime, so Gson creates cls
        // elements instead of generic maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }

    //列表转逗号分隔的字符串，每项后带逗号，如 "5,9,"；空列表返回 ""
    public static String getlistToString(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String s : list) {
            builder.append(s).append(",");
        }
        return builder.toString();
    }
}
