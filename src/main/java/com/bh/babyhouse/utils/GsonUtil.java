/*
 * Converts between JSON and objects with Gson and returns null instead of throwing when a
 * conversion fails, logging the failure through GFLog or printing its stack trace.
 */
package com.bh.babyhouse.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import lib_mgson.MGson;

public class GsonUtil {

    /**
     * clas may be any Type, such as one from a TypeToken, for generic targets like List<Citys>.
     * Parsing uses the Gson from MGson.newGson, not the one toJson builds.
     */
    public static <T> T parseGson(String jsonStr, Type clas) {
        try {
            Gson gson = MGson.newGson();
            return gson.fromJson(jsonStr, clas);
        } catch (Exception e) {
            GFLog.getInstance().e("parseGson" + e.toString());
        }
        return null;
    }


    public static String toJson(Object object) {
        String gsonString = null;
        try {

            // A new Gson with NullStringToEmptyAdapterFactory registered is built on every call.
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
            gsonString = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gsonString;
    }
}
