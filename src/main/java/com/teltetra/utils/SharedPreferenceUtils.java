/*
 * Stores and reads single typed values in named SharedPreferences files. The class keeps no data
 * of its own: every call resolves the named file through the application context in private mode,
 * so callers may pass any Context, including a short-lived one. Writers use commit, which writes
 * synchronously and returns whether the write succeeded. Readers take an explicit default or fall
 * back to an empty string, 0 or false.
 */
package com.teltetra.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {
    private static SharedPreferenceUtils instance;

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static SharedPreferenceUtils getInstance() {
	if (instance == null)
	    instance = new SharedPreferenceUtils();
	return instance;
    }

    /**
     * Each put opens its own editor and commits a single key, so writing several keys costs one
     * synchronous disk write per key.
     */
    public boolean put(Context ctx, String collectionName, String name, String value) {
	SharedPreferences.Editor editor = ctx.getApplicationContext().getSharedPreferences(collectionName,
		Context.MODE_PRIVATE)
		.edit();
	editor.putString(name, value);
	return editor.commit();
    }

    public boolean put(Context ctx, String collectionName, String name, int value) {
	SharedPreferences.Editor editor = ctx.getApplicationContext().getSharedPreferences(collectionName,
		Context.MODE_PRIVATE)
		.edit();
	editor.putInt(name, value);
	return editor.commit();
    }

    public boolean put(Context ctx, String collectionName, String name, long value) {
	SharedPreferences.Editor editor = ctx.getApplicationContext().getSharedPreferences(collectionName,
		Context.MODE_PRIVATE)
		.edit();
	editor.putLong(name, value);
	return editor.commit();
    }

    public boolean put(Context ctx, String collectionName, String name, boolean value) {
	SharedPreferences.Editor editor = ctx.getApplicationContext().getSharedPreferences(collectionName,
		Context.MODE_PRIVATE)
		.edit();
	editor.putBoolean(name, value);
	return editor.commit();
    }

    /**
     * Returns "" when the key is absent. A key stored under another type makes the
     * SharedPreferences getter throw ClassCastException rather than return the default, and the
     * same holds for the other getters.
     */
    public String getString(Context ctx, String collectionName, String name) {
	return getString(ctx, collectionName, name, "");
    }

    public String getString(Context ctx, String collectionName, String name, String defValue) {
	return ctx.getApplicationContext()
		.getSharedPreferences(collectionName, Context.MODE_PRIVATE)
		.getString(name, defValue);
    }

    public int getInt(Context ctx, String collectionName, String name) {
	return getInt(ctx, collectionName, name, 0);

    }

    public int getInt(Context ctx, String collectionName, String name, int defValue) {
	return ctx.getApplicationContext().getSharedPreferences(collectionName, Context.MODE_PRIVATE)
		.getInt(name, defValue);

    }

    public long getLong(Context ctx, String collectionName, String name) {
	return getLong(ctx, collectionName, name, 0);
    }

    public long getLong(Context ctx, String collectionName, String name, long defValue) {
	return ctx.getApplicationContext()
		.getSharedPreferences(collectionName, Context.MODE_PRIVATE)
		.getLong(name, defValue);
    }

    public boolean getBoolean(Context ctx, String collectionName, String name) {
	return getBoolean(ctx, collectionName, name, false);
    }

    public boolean getBoolean(Context ctx, String collectionName, String name, boolean defValue) {
	return ctx.getApplicationContext()
		.getSharedPreferences(collectionName, Context.MODE_PRIVATE)
		.getBoolean(name, defValue);
    }

    /**
     * Removes every key in the named file, not only those written through this class, and reports
     * the commit result.
     */
    public boolean clear(Context ctx, String collectionName) {
	return ctx.getApplicationContext().getSharedPreferences(collectionName, Context.MODE_PRIVATE)
		.edit().clear().commit();
    }
}
