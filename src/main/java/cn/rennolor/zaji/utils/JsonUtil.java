package cn.rennolor.zaji.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON results of the iFlytek dictation (IAT) recogniser.
 */
public class JsonUtil {

    /**
     * Joins the recognised words of one result, {"ws":[{"cw":[{"w":"..."}]}]}: the first
     * candidate ("cw") of every word ("ws"), separated by separator. Bad JSON gives "".
     */
    public static String parseTransResult(String json, String separator) {
        StringBuilder result = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            if (words == null) {
                return "";
            }
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                if (candidates == null || candidates.length() == 0) {
                    continue;
                }
                if (result.length() > 0) {
                    result.append(separator);
                }
                result.append(candidates.getJSONObject(0).optString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return result.toString();
    }
}
