/*
 * Singleton that receives statistics events from the game as string maps. onUmengEvent requires
 * init to have stored an activity, then queues umengEvent on the UI thread. umengEvent validates
 * the event fields and logs the event in one of four forms. getEventValueMap turns the JSON string
 * of event values into a string map for that validation.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengStatistics {
    private static final String TAG = "UmengStatistics";
    private static UmengStatistics _instance = null;
    private Activity mActivity = null;

    private UmengStatistics() {
    }

    public static UmengStatistics getInstance() {
        if (_instance == null) {
            _instance = new UmengStatistics();
        }
        return _instance;
    }

    public void init(Activity act) {
        mActivity = act;
    }

    /**
     * Uses the most detailed form available: value plus map, map alone, label alone, or the id
     * only. Missing keys count as empty strings. For example, eventValue "5" with {"k":"v"} takes
     * the first branch, while eventValue "x" there is rejected because it does not parse as an
     * int.
     */
    private void umengEvent(HashMap<String, String> datas) {
        String eventLabel = "";
        String eventValue = "";
        String eventValueMapJsonStr = "";
        String eventId = datas.get("eventId");
        if (eventId == null || eventId.length() == 0) {
            Log.e(TAG, "友盟统计事件id无效");
            return;
        }
        if (datas.get("eventLabel") != null)
            eventLabel = datas.get("eventLabel");
        if (datas.get("eventValueMapJsonStr") != null)
            eventValueMapJsonStr = datas.get("eventValueMapJsonStr");

        if (datas.get("eventValue") != null)
            eventValue = datas.get("eventValue");

        // An eventValue without a map is ignored, and the label or id-only form is used instead.
        if (eventValue != null && eventValue.length() > 0 && eventValueMapJsonStr != null && eventValueMapJsonStr.length() > 0) {
            HashMap<String, String> valueMap = getEventValueMap(eventValueMapJsonStr);
            if (valueMap == null || valueMap.isEmpty()) {
                Log.e(TAG, "友盟统计 map为空1");
                return;
            }
            try {
                Integer.parseInt(eventValue);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d(TAG, "友盟统计参数类型错误， int");
                return;
            }

            Log.d(TAG, "eventId:" + eventId + "  valueMap:" + eventValueMapJsonStr + "  eventValue:" + eventValue);

        } else if (eventValueMapJsonStr != null && eventValueMapJsonStr.length() > 0) {

            HashMap<String, String> valueMap = getEventValueMap(eventValueMapJsonStr);
            if (valueMap == null || valueMap.isEmpty()) {
                Log.e(TAG, "友盟统计 map为空2");
                return;
            }
            Log.d(TAG, "eventId:" + eventId + "  valueMap:" + eventValueMapJsonStr);

        } else if (eventLabel != null && eventLabel.length() > 0) {

            Log.d(TAG, "eventId:" + eventId + "  eventLabel:" + eventLabel);

        } else {

            Log.d(TAG, "eventId:" + eventId);
        }

    }

    /**
     * @param resultStr 要解析的json
     * @return HashMap, 解析失败时为null
     */
    private HashMap<String, String> getEventValueMap(String resultStr) {
        // Returns null for malformed JSON and an empty map for "{}". Callers reject both. Number
        // and boolean values are kept as their text.
        HashMap<String, String> map = null;
        try {
            JSONObject rootJson = new JSONObject(resultStr);
            Iterator<String> iter = rootJson.keys();
            map = new HashMap<String, String>();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = rootJson.getString(key);
                map.put(key, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }


    public String onUmengEvent(final HashMap<String, String> datas) {
        // Returns "" when init has not run; otherwise it returns "onUmengEvent" once the event is
        // queued, before it has been processed.
        if (mActivity == null) {
            Log.e(TAG, "友盟统计 activity 尚未初始化");
            return "";
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                umengEvent(datas);
            }
        });


        return "onUmengEvent";
    }


    public void onResume() {
    }

    public void onPause() {
    }
}
