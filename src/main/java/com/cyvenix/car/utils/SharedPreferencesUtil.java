/*
 * Stores and reads app settings through Android SharedPreferences in three separate stores.
 * saveOrUpdateAttribute(s), getAttributeByKey, deleteAttributeByKey and clearSharePreference work
 * on a caller-named file opened through getSP in multi-process mode. saveData and getData work on
 * the fixed FILE_NAME file in private mode and pick the typed accessor from the runtime class of
 * the value or default. setObjectToShare and getObjectFromShare keep whole objects as Base64 text
 * of their Java serialization in the default preferences. The user-session helpers write through
 * saveData and read through getData, and they also copy each value into MyApplication's static
 * fields, so the stored and in-memory copies are meant to change together.
 */
package com.cyvenix.car.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvenix.car.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class SharedPreferencesUtil {
    public static final String FILE_NAME = "save_car_client";

    /**
     * Selector codes for the whatValue argument of getAttributeByKey; each one picks which typed
     * getter and default is used.
     */
    public static final int VALUE_IS_STRING = 0;
    public static final int VALUE_IS_BOOLEAN = 1;
    public static final int VALUE_IS_INT = 2;
    public static final int VALUE_IS_FLOAT = 3;
    public static final int VALUE_IS_LONG = 4;
    public static final int SHAREPREFERNECE_MODEL = Context.MODE_MULTI_PROCESS;

    /**
     * 保存或者更新某个属性值
     */
    public static void saveOrUpdateAttribute(Context context, String fileName, String key,
                                             Object value) {
        // Every write in this group goes through one editor and a single synchronous commit, so
        // all the keys in a call land together and are on disk when the method returns; the
        // boolean that commit returns is dropped.
        SharedPreferences.Editor editor = getSP(context, fileName, SHAREPREFERNECE_MODEL).edit();
        saveOrUpdateValue(editor, key, value);
        editor.commit();
    }

    /**
     * 保存或者更新多个属性值
     */
    public static void saveOrUpdateAttributes(Context context, String fileName,
                                              Map<String, ?> values) {
        SharedPreferences.Editor editor = getSP(context, fileName, SHAREPREFERNECE_MODEL).edit();
        // Entries with a null value are turned into removals by saveOrUpdateValue, so one map can
        // both set and delete keys.
        for (Map.Entry<String, ?> map : values.entrySet()) {
            saveOrUpdateValue(editor, map.getKey(), map.getValue());
        }
        editor.commit();
    }

    /**
     * 保存或更新值，值为null时删除该key
     */
    private static void saveOrUpdateValue(SharedPreferences.Editor editor, String key, Object value) {
        // Only String, Boolean, Integer, Float and Long are written; a value of any other type,
        // such as a Double, leaves the key as it was.
        if (value == null) {
            editor.remove(key);
        } else {
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            }
        }
    }

    /**
     * 获取SharedPreference对象，失败时返回null
     */
    private static SharedPreferences getSP(Context context, String fileName, int model) {
        try {
            // Returns null when getSharedPreferences throws; the exception is only printed.
            return context.getSharedPreferences(fileName, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过属性Key获取对应的值
     */
    public static Object getAttributeByKey(Context context, String fileName,
                                           String key, int whatValue) {
        // A null context gives null instead of a value; a whatValue outside the five selector
        // codes also falls through the switch and returns null.
        if (context == null) {
            return null;
        }
        Object value = null;
        SharedPreferences sp = getSP(context, fileName, SHAREPREFERNECE_MODEL);
        // Missing keys give "", false, 0, 0L or 0f depending on the selector, so a missing key
        // looks the same as a stored zero or empty value.
        switch (whatValue) {
            case VALUE_IS_STRING:
                value = sp.getString(key, "");
                break;
            case VALUE_IS_BOOLEAN:
                value = sp.getBoolean(key, false);
                break;
            case VALUE_IS_INT:
                value = sp.getInt(key, 0);
                break;
            case VALUE_IS_LONG:
                value = sp.getLong(key, 0);
                break;
            case VALUE_IS_FLOAT:
                value = sp.getFloat(key, (float) 0.0);
                break;
        }
        return value;
    }

    /**
     * 通过属性Key删除对应的值
     */
    public static void deleteAttributeByKey(Context context, String fileName,
                                            String key) {

        // Removes one key and commits at once; the other keys in the file are kept.
        SharedPreferences sp = getSP(context, fileName, SHAREPREFERNECE_MODEL);
        sp.edit().remove(key).commit();
    }

    /**
     * 删除多个属性记录
     */
    public static void clearSharePreference(Context context, String... fileNames) {
        // Each named file is emptied with its own commit, so an exception on a later file leaves
        // the earlier files already cleared.
        for (String fileName : fileNames) {
            SharedPreferences sp = getSP(context, fileName, SHAREPREFERNECE_MODEL);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
        }

    }

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     */
    public static void saveData(Context context, String key, Object object) {
        // The type is chosen by simple class name, so object must not be null; for example an
        // Integer 5 gives "Integer" and goes to putInt, while any type other than the five listed
        // commits an editor with no change.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        editor.commit();
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     */
    public static Object getData(Context context, String key, Object defaultObject) {
        // The default value decides both which getter is used and what comes back for a missing
        // key, so a key must be read with a default of the same type it was saved with.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        //defaultObject为默认值，如果在运行时无法获得key所对应的值.
        if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any default of another type returns null without reading the store.
        return null;
    }

    /**
     * A null obj removes the key; otherwise obj must be Java-serializable, and the result is the
     * commit result, or false when serialization throws.
     */
    public static boolean setObjectToShare(Context context, Object obj, String key) {
        String value = "";
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(context);
        if (obj == null)
            return pre.edit().remove(key).commit();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            // ObjectOutputStream reports a class that is not serializable with an IOException,
            // which lands in the catch below and stops the write before anything is stored.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Base64 turns the binary stream into text because SharedPreferences can only hold strings
        // for arbitrary data; getObjectFromShare reverses this with the same DEFAULT flag.
        value = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            // The encoded string is already built, so a failure while closing is only printed and
            // the save still goes ahead.
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();

        }
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static Object getObjectFromShare(Context context, String key) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // A missing key and an empty stored string both return null, the same result as the
            // removal done for a null obj.
            String words = pre.getString(key, "");
            if (words == null || words.equals("")) {
                return null;
            }
            // Any decode, stream or class-loading failure below is caught and turned into null, so
            // callers cannot tell a bad stored value from a missing one.
            byte[] wordBytes = Base64.decode(words.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(wordBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object obj = ois.readObject();
            bais.close();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Empty or null arguments are skipped, so a partial update keeps the earlier stored and
     * in-memory values for those fields; each saved value goes to disk first and then into its
     * MyApplication field.
     */
    public static void saveUserData(Activity activity, String userName, String mobile, String token, String imageUrl, String LoginId) {
        if (!TextUtils.isEmpty(LoginId)) {
            SharedPreferencesUtil.saveData(activity, "userId", LoginId);
            MyApplication.LoginId = LoginId;
        }
        if (!TextUtils.isEmpty(userName)) {
            SharedPreferencesUtil.saveData(activity, "userName", userName);
            MyApplication.userName = userName;
        }
        if (!TextUtils.isEmpty(mobile)) {
            SharedPreferencesUtil.saveData(activity, "mobile", mobile);
            MyApplication.userPhone = mobile;
        }
        if (!TextUtils.isEmpty(token)) {
            SharedPreferencesUtil.saveData(activity, "token", token);
            MyApplication.platformToken = token;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            SharedPreferencesUtil.saveData(activity, "imageUrl", imageUrl);
            MyApplication.imageUrl = imageUrl;
        }

    }

    /**
     * Clears the five session fields in memory and writes "" for the same keys instead of removing
     * them; getUserData reads both cases as "", and the dialogPrive and allowPrive flags are left
     * untouched.
     */
    public static void loginOut() {
        MyApplication.userName = "";
        MyApplication.userPhone = "";
        MyApplication.platformToken = "";
        MyApplication.imageUrl = "";
        MyApplication.LoginId = "";
        saveData(MyApplication.getContext(), "userName", "");
        saveData(MyApplication.getContext(), "mobile", "");
        saveData(MyApplication.getContext(), "token", "");
        saveData(MyApplication.getContext(), "imageUrl", "");
        saveData(MyApplication.getContext(), "userId", "");
    }

    /**
     * Loads every session field back from FILE_NAME into MyApplication, with "" for missing
     * strings.
     */
    public static void getUserData(Activity activity) {
        MyApplication.platformToken = (String) getData(activity, "token", "");
        MyApplication.userPhone = (String) getData(activity, "mobile", "");
        MyApplication.userName = (String) getData(activity, "userName", "");
        MyApplication.imageUrl = (String) getData(activity, "imageUrl", "");
        MyApplication.LoginId = (String) getData(activity, "userId", "");
        // The two flags use false as the default, so they read as Boolean and stay false until
        // some code saves true under these keys.
        MyApplication.dialogPrive = (Boolean) getData(activity, "dialogPrive", false);
        MyApplication.allowPrive = (Boolean) getData(activity, "allowPrive", false);
    }
}
