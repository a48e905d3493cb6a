/*
 * Type-dispatching wrapper around one private SharedPreferences file. init must run before
 * getInstance, which otherwise returns null. After that, put picks the editor method from the
 * value's runtime type and commits, and get picks the getter from the default value's type.
 */
package com.velvarel.agent.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SpHelper {
    private static SpHelper instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private static Map<String, SpHelper> instances = new HashMap<String, SpHelper>();

    @SuppressLint("CommitPrefEdits")
    private SpHelper(Context context, String fileName) {
        prefs = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // One editor is kept for the instance's whole life and reused by every put.
        editor = prefs.edit();
    }

    public static void init(Context context) {
        instance = new SpHelper(context, "meicang.xml");
        instances.put("meicang.xml", instance);
    }

    public static SpHelper getInstance() {
        return instance;
    }

    @TargetApi(11)
    public void put(String key, Object value) {
        // A null value writes nothing and returns without committing.
        if (value == null) {
            return;
        }

        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Set<?>) {
            // String sets need API 11. On older devices the set is dropped, yet the commit below
            // still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                editor.putStringSet(key, (Set<String>) value);
            }
        } else {
            // Any other type, such as Double, is ignored without committing.
            return;
        }

        // commit writes synchronously on the calling thread; its success flag is discarded.
        editor.commit();
    }

    @TargetApi(11)
    public <T> T get(String key, T defValue) {
        // A null default, or a default of a type not listed, yields null. A Long default such as
        // 0L returns the stored long or 0L. A stored value whose type differs from the default's
        // makes SharedPreferences throw a ClassCastException.
        T returnValue = null;
        if (defValue instanceof Boolean) {
            returnValue = (T) (Boolean) prefs.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            returnValue = (T) (Float) prefs.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Integer) {
            returnValue = (T) (Integer) prefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            returnValue = (T) (Long) prefs.getLong(key, (Long) defValue);
        } else if (defValue instanceof String) {
            returnValue = (T) prefs.getString(key, (String) defValue);
        } else if (defValue instanceof Set<?>) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                returnValue = (T) prefs.getStringSet(key, (Set<String>) defValue);
            }
        }

        return returnValue;
    }
}
