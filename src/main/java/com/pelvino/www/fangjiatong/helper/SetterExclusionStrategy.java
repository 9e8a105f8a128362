/*
 * Serializes objects with Gson while dropping every field whose name is listed, whichever class
 * declares it. Whole classes are never skipped, and getJson builds a one-off Gson with this
 * strategy.
 */
package com.pelvino.www.fangjiatong.helper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.List;

/**
 * 序列化时按字段名（任意层级）排除字段
 */
public class SetterExclusionStrategy implements ExclusionStrategy {

    private final List<String> fields;

    public SetterExclusionStrategy(String[] fields) {
        // Arrays.asList wraps the passed array without copying it, so later changes to that array
        // change which fields are skipped.
        this.fields = Arrays.asList(fields);
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return fields.contains(f.getName());
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    //序列化 src，排除 excludedFieldNames 中的字段
    public static String getJson(Object src, String[] excludedFieldNames) {
        return new GsonBuilder().setExclusionStrategies(new SetterExclusionStrategy(excludedFieldNames)).create().toJson(src);
    }
}
