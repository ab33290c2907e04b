package com.altevia.hbcollection.buryingPoint;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.altevia.hbcollection.config.CollectionState;
import com.altevia.hbcollection.utils.ViewIdEncoder;
import com.altevia.hbcollection.utils.Logger;
import com.altevia.hbcollection.utils.PrefsStore;
import com.altevia.hbcollection.utils.MapJsonConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSaver {
    public DataSaver() {
    }

    public static void saveEvent(long time, String view, String type, String key, String viewId, String value) {
        try {
            saveEventWithButton(time,view, type, key, viewId,value, null);
        } catch (Exception e) {
        }
    }
    public static void saveEventWithButton(long time, String view, String type, String key, String viewId, String value, String btnTitle) {
        try {
            saveEventWithTouch(time, view, type, key,viewId, value, btnTitle, null);
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("Duplicates")
    public static void saveEventWithTouch(long time, String view, String type, String key, String viewId, String value, String btnTitle, String touch) {
        try {
            if(!"".equals(type)){
                Map dicData = CollectionState.getDataMap();
                if(dicData != null){
                    persistPoint(dicData, value);
                    CollectionState.setDataMap(null);
                }

                dicData = new HashMap();
                dicData.put("", time);
                dicData.put("view", view);
                dicData.put("type", type);
                dicData.put("key", key);
                dicData.put("viewId", TextUtils.isEmpty(viewId)?"":ViewIdEncoder.encode(viewId));
                dicData.put("value", value);
                Logger.log("SaveData","type -->" + type);
                Logger.log("SaveData",time + "");
                Logger.log("SaveData","viewId -->" + dicData.get("viewId"));
                if(btnTitle != null) {
                    dicData.put("btnT", btnTitle);
                    Logger.log("SaveData","btnT -->" + btnTitle);
                }

                if(touch != null) {
                    Logger.log("SaveData","touch -->" + touch);
                    dicData.put("touch", touch);
                }

                persistPoint(dicData, value);
            }else{
                // text input of the same key is gathered into one cached entry
                boolean needCache = false;
                Map dicData = CollectionState.getDataMap();
                if(dicData != null) {
                    Object cacheKey = dicData.get("key");
                    if(cacheKey.equals(key)) {
                        dicData.put("view", view);
                        dicData.put("type", type);
                        dicData.put("key", key);
                        dicData.put("viewId", TextUtils.isEmpty(viewId)?"":ViewIdEncoder.encode(viewId));
                        Logger.log("SaveData","viewId -->" + dicData.get("viewId"));
                        List values = (List)dicData.get("value");
                        values.add(value);
                        dicData.put("value", values);
                    } else {
                        persistPoint(dicData, value);
                        needCache = true;
                    }
                } else {
                    needCache = true;
                }

                if(needCache) {
                    startCache(time, view, type, key, viewId, value);
                }
            }
        } catch (Exception e) {
            Log.i("SaveData","111 saveData Exception -->" + e.toString());
        }

    }

    @SuppressWarnings("Duplicates")
    private static void persistPoint(Map dicData, String value) {

        try {
            org.json.JSONObject jsonObject = MapJsonConverter.toJson(dicData);
            JSONArray globaAarray = CollectionState.getPointArray();
            globaAarray.put(jsonObject);
            Context context = CollectionState.context;
            if (context != null) {
                PrefsStore prefsStore = PrefsStore.getInstance(context);
                String savedData = prefsStore.getString("burying_point_data","");
                if(!"".equals(savedData)) {
                    try {
                        JSONArray savedArray = new JSONArray(savedData);
                        for (int i = 0; i < globaAarray.length(); i++) {
                            savedArray.put(globaAarray.getJSONObject(i));
                        }
                        globaAarray = savedArray;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i("SaveData","222saveData Exception -->" + e.toString());
                    }
                }
                Log.i("SaveData","globaAarray.length -->" + globaAarray.length());
                prefsStore.putString("burying_point_data", globaAarray.toString());
                CollectionState.clearPointArray();
            }
        } catch (Exception e) {
            Log.i("SaveData","333saveData Exception -->" + e.toString());
        }


    }

    @NonNull
    private static void startCache(long time, String view, String type, String key, String viewId, String value) {
        try {
            Map dicData = new HashMap();
            dicData.put("", time);
            dicData.put("view", view);
            dicData.put("type", type);
            dicData.put("key", key);
            dicData.put("path", viewId);
            dicData.put("viewId", ViewIdEncoder.encode(viewId));
            List dataArray = new ArrayList();
            dataArray.add(value);
            dicData.put("value", dataArray);
            CollectionState.setDataMap(dicData);
        } catch (Exception e) {
        }

    }

    /**
     *  将传入的点追加到 burying_point_data 中已有的数据后, 存入 burying_point_data
     */
    public static void saveFailedPoints(JSONArray pointArray) {


        try {
            synchronized (DataSaver.class){
                Context context = CollectionState.context;
                if (context != null) {
                    PrefsStore prefsStore = PrefsStore.getInstance(context);
                    String savedData = prefsStore.getString("burying_point_data","");
                    if(!"".equals(savedData)){
                        try {
                            JSONArray savedArray = new JSONArray(savedData);
                            for (int i = 0; i < pointArray.length(); i++) {
                                savedArray.put(pointArray.getJSONObject(i));
                            }
                            prefsStore.putString("burying_point_data", savedArray.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        prefsStore.putString("burying_point_data", pointArray.toString());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
