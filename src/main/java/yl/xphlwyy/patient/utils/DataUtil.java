/*
 * Thin wrappers around SharedPreferences that write and read string, int, boolean and long values.
 * Each type has three setters and three getters that differ only in which file they touch. One
 * form takes a Context and a file name, one takes a Context and uses the PREKEY file, and one uses
 * App.getContext() with the PREKEY file. Setters open an editor, put one value and commit
 * synchronously, while getters return the caller's default when the key is absent. A value written
 * through one overload is visible to another only when both resolve to the same file.
 */
package yl.xphlwyy.patient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import yl.xphlwyy.patient.App;

/**
 * 缓存工具类
 */
public class DataUtil {

    /**
     * Name of the preferences file used by every overload that takes no file name. MPaasImpl reads
     * its token and mp_push_userId keys from this file.
     */
    private static final String PREKEY = "XPHLWYY_HZD";

    /**
     * commit() writes on the calling thread before returning. Its boolean result is dropped, so
     * the caller is not told whether the write succeeded.
     */
    public static void setStringData(Context context, String prefile, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefile, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Same as the four-argument form, with the file fixed to PREKEY. The context only provides
     * access to the preferences.
     */
    public static void setStringData(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Uses App.getContext() instead of a caller's context, so it can be called from code that
     * holds none, such as MPaasImpl.
     */
    public static void setStringData(String key, String value) {
        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void setIntData(Context context, String prefile, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefile, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setIntData(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setIntData(String key, int value) {
        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * putBoolean unboxes value, so passing null throws a NullPointerException before anything is
     * written.
     */
    public static void setBooleanData(Context context, String prefile, String key, Boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefile, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setBooleanData(Context context, String key, Boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setBooleanData(String key, Boolean value) {
        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setLongData(Context context, String prefile, String key, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefile, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void setLongData(Context context, String key, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void setLongData(String key, long value) {
        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Returns value when key is absent. A key stored under another type, such as an int written by
     * setIntData, makes getString throw ClassCastException.
     */
    public static String getStringData(Context context, String prefile, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefile, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, value);
    }

    /**
     * Reads from the PREKEY file, so it sees values written by the two PREKEY setters but not
     * those written with an explicit file name.
     */
    public static String getStringData(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, value);
    }

    public static String getStringData(String key, String value) {
        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, value);
    }

    /**
     * Example: getIntData(ctx, "prefs", "count", 0) returns 0 until setIntData(ctx, "prefs",
     * "count", 5) has been called, and returns 5 after that.
     */
    public static int getIntData(Context context, String prefile, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefile, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, value);
    }

    public static int getIntData(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, value);
    }

    public static int getIntData(String key, int value) {
        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, value);
    }

    /**
     * The default is unboxed when passed to getBoolean, so a null default throws even when the key
     * exists. The primitive result is boxed back to Boolean.
     */
    public static Boolean getBooleanData(Context context, String prefile, String key, Boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefile, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, value);
    }

    public static Boolean getBooleanData(Context context, String key, Boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, value);
    }

    public static Boolean getBooleanData(String key, Boolean value) {
        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, value);
    }

    public static long getLongData(Context context, String prefile, String key, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefile, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, value);
    }

    public static long getLongData(Context context, String key, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, value);
    }

    public static long getLongData(String key, long value) {
        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences(PREKEY, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, value);
    }
}
