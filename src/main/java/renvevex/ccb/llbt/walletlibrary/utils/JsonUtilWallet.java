/*
 * Turns a JSON object string into a map of its top-level keys; nested objects and arrays stay as
 * org.json values and are not converted.
 */
package renvevex.ccb.llbt.walletlibrary.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtilWallet {

    /**
     * 将json格式的字符串转成Map对象: each top-level key with its value as JSONObject holds it
     * (String, Number, Boolean, JSONObject, JSONArray or JSONObject.NULL).
     */
    public static Map<String, Object> jsonToMap(String json) throws JSONException {
        // Throws JSONException when the text is not a JSON object, for example when it is an
        // array.
        JSONObject jsonObject = new JSONObject(json);
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonObject.get(key));
        }
        return map;
    }
}
