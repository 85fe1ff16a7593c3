/*
 * Keeps all app data in one private SharedPreferences file named "setting" through static methods.
 * Devices form a registry with 1-based ids: count_device holds the highest id, active_device the
 * selected one, and each device stores device_<id>_name, _number, _password and _isValid. putValue
 * and getValue add the active device's prefix to a key, so one name keeps a separate value per
 * device, while SavePublic and getPublicValue use the key as given. setAppContext must run before
 * any other method, since each one reads the file through the stored context; every write commits
 * synchronously.
 */
package com.rentazo.a600;

import android.content.Context;
import android.content.SharedPreferences;

public class mshDevice {
    /**
     * Set by setAppContext; every method here dereferences it, so a null value throws
     * NullPointerException on first use.
     */
    public static Context context;
    public static boolean Login = false;

    public static void setAppContext(Context appContext) {
        context = appContext;
    }

    public static Context getAppContext() {
        return context;
    }

    public static String[] getDeviceList() {
        SharedPreferences DevicesList = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // With no count stored the default is 1, unlike getDeviceCount's 0, so an empty or reset
        // store yields one entry holding the default name.
        int count = DevicesList.getInt("count_device", 1);
        if (count == 0) return null;
        String[] d = new String[count];
        int k = 0;
        // Entry i holds device i + 1 and devices flagged invalid are included, so an index maps
        // straight to an id; k ends equal to count.
        for (int i = 0; i < count; i++) {
            d[k] = DevicesList.getString("device_" + (i + 1) + "_name", "دستگاهی ثبت نشده است");
            k++;
        }
        if (k == 0)
            return null;
        String[] devicename = new String[k];
        for (int i = 0; i < k; i++) {
            devicename[i] = d[i];
        }
        return devicename;
    }

    /**
     * The device is only flagged invalid. Its keys and count_device stay, so no other device's id
     * shifts, and the first device still valid becomes active (device 1 when none is left).
     */
    public static void DeleteActiveDevice() {
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // With no active_device stored this reads 0, so the flag is written for device_0.
        int ActiveDevice = prefs.getInt("active_device", 0);
        int NextDevice = 1;
        // Scanning down from the highest id, the last match wins, so the lowest valid id other
        // than the active one is chosen: with count 3, active 1 and device 2 invalid, i = 3 sets
        // 3, i = 2 is skipped, and 3 becomes active.
        for (int i = getDeviceCount(); i >= 1; i--)
            if (i != ActiveDevice && getDeviceValidById(i)) NextDevice = i;
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("device_" + String.valueOf(ActiveDevice) + "_isValid", false);
        ed.putInt("active_device", NextDevice);
        ed.commit();
        setActiveDeviceId(NextDevice);
    }

    public static int getDeviceCount() {
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        int count = prefs.getInt("count_device", 0);
        return count;
    }

    public static int getActiveDeviceId() {
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Defaults to 1 here and in the number and password getters, but getActiveDeviceName and
        // DeleteActiveDevice default to 0.
        int ActiveDevice = prefs.getInt("active_device", 1);
        return ActiveDevice;
    }

    public static void setActiveDeviceId(int ActiveDeviceId) {
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("active_device", ActiveDeviceId);
        ed.commit();
    }

    public static String getActiveDeviceNumber() {
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        int ActiveDevice = prefs.getInt("active_device", 1);
        String PhoneNumber = prefs.getString("device_" + String.valueOf(ActiveDevice) + "_number", "");
        return PhoneNumber;
    }

    public static String getActiveDevicePassword() {
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        int ActiveDevice = prefs.getInt("active_device", 1);
        String DevicePassword = prefs.getString("device_" + String.valueOf(ActiveDevice) + "_password", "");
        return DevicePassword;
    }

    public static String getActiveDeviceName() {
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        int ActiveDevice = prefs.getInt("active_device", 0);
        String DeviceName = prefs.getString("device_" + String.valueOf(ActiveDevice) + "_name", "");
        return DeviceName;
    }

    public static String getDeviceNameById(int DeviceId) {
        // Works for any id, including ones flagged invalid or past the count, returning an empty
        // string when nothing is stored.
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        String DeviceName = prefs.getString("device_" + String.valueOf(DeviceId) + "_name", "");
        return DeviceName;
    }

    public static String getDeviceNumberById(int DeviceId) {
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        String PhoneNumber = prefs.getString("device_" + String.valueOf(DeviceId) + "_number", "");
        return PhoneNumber;
    }

    public static String getDevicePasswordById(int DeviceId) {
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        String DevicePassword = prefs.getString("device_" + String.valueOf(DeviceId) + "_password", "");
        return DevicePassword;
    }

    public static boolean getDeviceValidById(int DeviceId) {
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Defaults to true, so a device added by addDevice, which never writes this key, counts as
        // valid until DeleteActiveDevice flags it.
        boolean Validity = prefs.getBoolean("device_" + String.valueOf(DeviceId) + "_isValid", true);
        return Validity;
    }

    public static void addDevice(String DeviceName, String PhoneNumber, String Password) {
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        // The new id is always one past the count, so slots of deleted devices are never reused:
        // with two devices stored, this writes device_3_* keys, sets count_device to 3 and makes 3
        // active.
        int devicecount = prefs.getInt("count_device", 0) + 1;

        ed.putInt("count_device", devicecount);
        ed.putString("device_" + String.valueOf(devicecount) + "_name", DeviceName);
        ed.putString("device_" + String.valueOf(devicecount) + "_number", PhoneNumber);
        ed.putString("device_" + String.valueOf(devicecount) + "_password", Password);
        ed.commit();
        // The count and device keys are committed first; the active id follows in a second commit.
        setActiveDeviceId(devicecount);
    }

    public static void putValue(String KeyName, String Value) {
        // With active device 2, putValue("speaker", 1) writes device_2_speaker; the prefix is the
        // registry's own, so a KeyName of name, number, password or isValid overwrites that
        // device's registry entry.
        KeyName = "device_" + String.valueOf(getActiveDeviceId()) + "_" + KeyName;
        SharedPreferences settings = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KeyName, Value);
        editor.commit();
    }

    public static void putValue(String KeyName, int Value) {
        KeyName = "device_" + String.valueOf(getActiveDeviceId()) + "_" + KeyName;
        SharedPreferences settings = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(KeyName, Value);
        editor.commit();
    }

    public static void putValue(String KeyName, Float Value) {
        KeyName = "device_" + String.valueOf(getActiveDeviceId()) + "_" + KeyName;
        SharedPreferences settings = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // putFloat takes a primitive, so a null Value throws NullPointerException when unboxed.
        editor.putFloat(KeyName, Value);
        editor.commit();
    }

    public static void putValue(String KeyName, long Value) {
        KeyName = "device_" + String.valueOf(getActiveDeviceId()) + "_" + KeyName;
        SharedPreferences settings = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // A key must be read back with the getter of the same type, since SharedPreferences throws
        // ClassCastException when the stored type differs; SMSdate, stored as a long, needs the
        // long getValue.
        editor.putLong(KeyName, Value);
        editor.commit();
    }

    public static void putValue(String KeyName, boolean Value) {
        KeyName = "device_" + String.valueOf(getActiveDeviceId()) + "_" + KeyName;
        SharedPreferences settings = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KeyName, Value);
        editor.commit();
    }

    /**
     * KeyName is used unprefixed, so the value is shared across devices and can overwrite registry
     * keys such as count_device or active_device.
     */
    public static void SavePublic(String KeyName, String Value) {
        SharedPreferences settings = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KeyName, Value);
        editor.commit();
    }

    public static void SavePublic(String KeyName, int Value) {
        SharedPreferences settings = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(KeyName, Value);
        editor.commit();
    }

    public static void SavePublic(String KeyName, boolean Value) {
        SharedPreferences settings = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KeyName, Value);
        editor.commit();
    }

    public static String getValue(String KeyName, String DefaultValue) {
        // Reads the key of whichever device is active at the call, so a value written before the
        // active device changes is not seen afterwards.
        KeyName = "device_" + String.valueOf(getActiveDeviceId()) + "_" + KeyName;
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        String Value = prefs.getString(KeyName, DefaultValue);
        return Value;
    }

    public static int getValue(String KeyName, int DefaultValue) {
        KeyName = "device_" + String.valueOf(getActiveDeviceId()) + "_" + KeyName;
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        int Value = prefs.getInt(KeyName, DefaultValue);
        return Value;
    }

    public static long getValue(String KeyName, long DefaultValue) {
        KeyName = "device_" + String.valueOf(getActiveDeviceId()) + "_" + KeyName;
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        long Value = prefs.getLong(KeyName, DefaultValue);
        return Value;
    }

    public static Float getValue(String KeyName, Float DefaultValue) {
        KeyName = "device_" + String.valueOf(getActiveDeviceId()) + "_" + KeyName;
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // A null DefaultValue throws NullPointerException when unboxed for getFloat, even if the
        // key exists.
        Float Value = prefs.getFloat(KeyName, DefaultValue);
        return Value;
    }

    public static boolean getValue(String KeyName, boolean DefaultValue) {
        KeyName = "device_" + String.valueOf(getActiveDeviceId()) + "_" + KeyName;
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        boolean Value = prefs.getBoolean(KeyName, DefaultValue);
        return Value;
    }

    /**
     * Reads a key exactly as given, matching what SavePublic writes; a prefixed value can also be
     * read here by passing its full name, such as device_1_speaker.
     */
    public static String getPublicValue(String KeyName, String DefaultValue) {
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        String Value = prefs.getString(KeyName, DefaultValue);
        return Value;
    }

    public static int getPublicValue(String KeyName, int DefaultValue) {
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        int Value = prefs.getInt(KeyName, DefaultValue);
        return Value;
    }

    public static boolean getPublicValue(String KeyName, boolean DefaultValue) {
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        boolean Value = prefs.getBoolean(KeyName, DefaultValue);
        return Value;
    }

    /**
     * Removes every key, devices included, so afterwards getDeviceCount returns 0,
     * getActiveDeviceId returns 1 and getDeviceList returns one entry with the default name.
     */
    public static void Reset() {
        SharedPreferences prefs = getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }
}
