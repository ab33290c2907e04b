package com.altevia.hbcollection.config;

import android.content.Context;

import com.altevia.hbcollection.core.CacheLock;

import java.util.Map;

import org.json.JSONArray;

/**
 * Collection State
 *
 */
public class CollectionState {

    public static Context context;

    public static boolean ready;

    public static Map dataMap;

    private static JSONArray pointArray;

    public static JSONArray getPointArray() {
        if(pointArray == null){
            synchronized (CacheLock.class){
                if (pointArray == null){
                    pointArray = new JSONArray();
                }
            }
        }
        return pointArray;
    }

    public static void setDataMap(Map map){
        dataMap = map;
    }

    public static Map getDataMap(){
        return dataMap;
    }

    public static void clearPointArray() {
        pointArray = null;
    }
}
