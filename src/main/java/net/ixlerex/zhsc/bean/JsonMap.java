/*
 * Turns JSON text into Java maps and lists with org.json, or into a Gson JsonObject. getList runs
 * getMap on each array element. Both org.json methods print the stack trace on a parse failure
 * instead of throwing.
 */
package net.ixlerex.zhsc.bean;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMap {
    /**
     * Copies only the top-level keys: nested objects and arrays stay org.json values, and a JSON
     * null arrives as JSONObject.NULL. Returns null if the text is not a valid object.
     */
    public static Map<String, Object> getMap(String jsonString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
            @SuppressWarnings("unchecked") Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            Map<String, Object> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Each element is re-serialized and passed to getMap. On failure the list built so far is
     * returned, so [{"a":1},2] yields one map; the result is null only when the array itself fails
     * to parse.
     */
    public static List<Map<String, Object>> getList(String jsonstring) {
        List<Map<String, Object>> list = null;
        JSONArray array;
        try {
            array = new JSONArray(jsonstring);
            JSONObject json;
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                json = array.getJSONObject(i);
                list.add(getMap(json.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Gson throws here instead of returning null, for example IllegalStateException from
     * getAsJsonObject when the root is not an object.
     */
    public static JsonObject parseJson(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

}
