package com.ad.adcoresdk.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * Serializes a fastjson array back to text and parses it into a typed list of clazz; a null array
 * throws.
 */
public class JsonUtil {
    public static  <T> List<T> parseArray(JSONArray jsonArray, Class<T> clazz) {
        return JSON.parseArray(jsonArray.toJSONString(), clazz);
    }
}
