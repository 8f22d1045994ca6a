/*
 * Stores app settings and counters as single values in one private SharedPreferences file named
 * MakeMoney, through static getter and setter pairs that each take a Context. Every setter opens
 * an editor, writes one key and commits it synchronously, so the value is on disk when the call
 * returns. Every getter reads one key and falls back to a default when the key is absent.
 * ClearData wipes the whole file, after which each getter returns its default again.
 */
package com.bramerel.lab.effect.editor.services;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveData {
    /**
     * These string values are the keys actually stored on disk. Changing any of them, including
     * spellings such as FistTimeOpen or YourPromort, hides values already saved under the old
     * text.
     */
    static final String LastLaunchDate = "LastLaunchDate";
    static final String LastLaunchDatePic = "LastLaunchDatePic";

    static final String FistTimeOpen = "FistTimeOpen";
    static final String Role = "Role";
    static final String IsActive = "IsActive";

    static final String RID = "RID";
    static final String Name = "Name";
    static final String PromoCode = "PromoCode";
    static final String Email = "Email";
    static final String VideoHelp = "VideoHelp";
    static final String AppHelp = "AppHelp";
    static final String VideoRate = "VideoRate";
    static final String AppRate = "AppRate";
    static final String Earned = "Earned";
    static final String YourPromort = "YourPromort";
    static final String Bonus = "Bonus";
    static final String IsSuccess = "IsSuccess";
    static final String TodayCount = "TodayCount";
    static final String TodayDate = "TodayDate";
    static final String AppFistTimeOpen = "AppFistTimeOpen";
    static final String AllInstalledApp = "AllInstalledApp";



    /**
     * Package-private, so other classes in the package share the same file. MODE_PRIVATE limits
     * access to this app's user ID.
     */
    static SharedPreferences getSharedPreferences(Context ctx) {
        return ctx.getSharedPreferences("MakeMoney", Context.MODE_PRIVATE);
    }
    public static String getAllInstalledApp(Context ctx) {
        return getSharedPreferences(ctx).getString(AllInstalledApp, "");
    }

    /**
     * A null text removes the key, like Editor.remove, so the getter then returns the empty
     * default.
     */
    public static void setAllInstalledApp(Context ctx, String text) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(AllInstalledApp, text);
        editor.commit();
    }

    public static String getLastLaunchDate(Context ctx) {
        // With no stored value, the default is whatever GetServices.GetTodayDate returns for the
        // pattern dd/MM/yyyy. It is evaluated on every read and never stored.
        return getSharedPreferences(ctx).getString(LastLaunchDate, GetServices.GetTodayDate("dd/MM/yyyy", ""));
    }

    /**
     * Stores the date string as given; no format is checked.
     */
    public static void setLastLaunchDate(Context ctx, String date) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(LastLaunchDate, date);
        editor.commit();
    }
    public static String getLastLaunchDatePic(Context ctx) {
        // Same fallback as getLastLaunchDate but under its own key, so the two dates are tracked
        // independently.
        return getSharedPreferences(ctx).getString(LastLaunchDatePic, GetServices.GetTodayDate("dd/MM/yyyy", ""));
    }
    public static void setLastLaunchDatePic(Context ctx, String date) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(LastLaunchDatePic, date);
        editor.commit();
    }

    public static String getRole(Context ctx) {
        return getSharedPreferences(ctx).getString(Role, "");
    }

    public static void setRole(Context ctx, String role) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Role, role);
        editor.commit();
    }

    /**
     * Despite its name, this flag is stored and returned as a string, empty when unset.
     */
    public static String getIsActive(Context ctx) {
        return getSharedPreferences(ctx).getString(IsActive, "");
    }

    public static void setIsActive(Context ctx, String isActive) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(IsActive, isActive);
        editor.commit();
    }

    /**
     * Defaults to true, so it reads true until setFistTimeOpen(ctx, false) is committed.
     */
    public static boolean getFistTimeOpen(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(FistTimeOpen, true);
    }

    public static void setFistTimeOpen(Context ctx, boolean firstTimeOpen) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(FistTimeOpen, firstTimeOpen);
        editor.commit();
    }

    /**
     * Kept under a separate key from FistTimeOpen with the same true default; setting one does not
     * change the other.
     */
    public static boolean getAppFistTimeOpen(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(AppFistTimeOpen, true);
    }

    public static void setAppFistTimeOpen(Context ctx, boolean appFirstTimeOpen) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(AppFistTimeOpen, appFirstTimeOpen);
        editor.commit();
    }

    public static String getRID(Context ctx) {
        return getSharedPreferences(ctx).getString(RID, "");
    }

    public static void setRID(Context ctx, String rid) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(RID, rid);
        editor.commit();
    }

    public static String getName(Context ctx) {
        return getSharedPreferences(ctx).getString(Name, "");
    }

    public static void setName(Context ctx, String name) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Name, name);
        editor.commit();
    }

    public static String getPromoCode(Context ctx) {
        return getSharedPreferences(ctx).getString(PromoCode, "");
    }

    public static void setPromoCode(Context ctx, String code) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PromoCode, code);
        editor.commit();
    }

    public static String getEmail(Context ctx) {
        return getSharedPreferences(ctx).getString(Email, "");
    }

    public static void setEmail(Context ctx, String email) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Email, email);
        editor.commit();
    }

    public static String getVideoHelp(Context ctx) {
        return getSharedPreferences(ctx).getString(VideoHelp, "");
    }

    public static void setVideoHelp(Context ctx, String videoHelp) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(VideoHelp, videoHelp);
        editor.commit();
    }

    public static String getAppHelp(Context ctx) {
        return getSharedPreferences(ctx).getString(AppHelp, "");
    }

    public static void setAppHelp(Context ctx, String appHelp) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(AppHelp, appHelp);
        editor.commit();
    }

    public static String getVideoRate(Context ctx) {
        return getSharedPreferences(ctx).getString(VideoRate, "");
    }

    public static void setVideoRate(Context ctx, String videoRate) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(VideoRate, videoRate);
        editor.commit();
    }

    public static String getAppRate(Context ctx) {
        return getSharedPreferences(ctx).getString(AppRate, "");
    }

    public static void setAppRate(Context ctx, String appRate) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(AppRate, appRate);
        editor.commit();
    }

    /**
     * Stored as a float with default 0. Reading this key through another typed getter would throw
     * ClassCastException, so every access must stay float.
     */
    public static float getEarned(Context ctx) {
        return getSharedPreferences(ctx).getFloat(Earned, 0);
    }

    public static void setEarned(Context ctx, float earned) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putFloat(Earned, earned);
        editor.commit();
    }

    public static float getYourPromort(Context ctx) {
        return getSharedPreferences(ctx).getFloat(YourPromort, 0);
    }

    public static void setYourPromort(Context ctx, float yourPromort) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putFloat(YourPromort, yourPromort);
        editor.commit();
    }

    public static float getBonus(Context ctx) {
        return getSharedPreferences(ctx).getFloat(Bonus, 0);
    }

    public static void setBonus(Context ctx, float bonus) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putFloat(Bonus, bonus);
        editor.commit();
    }

    /**
     * Unlike the first-open flags, this one defaults to false.
     */
    public static boolean getIsSuccess(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(IsSuccess, false);
    }

    public static void setIsSuccess(Context ctx, boolean isSuccess) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(IsSuccess, isSuccess);
        editor.commit();
    }

    /**
     * An unset count reads as 10, not 0. Example: after ClearData, getTodayCount returns 10 until
     * setTodayCount stores another number.
     */
    public static int getTodayCount(Context ctx) {
        return getSharedPreferences(ctx).getInt(TodayCount, 10);
    }

    public static void setTodayCount(Context ctx, int num) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(TodayCount, num);
        editor.commit();
    }

    /**
     * Empty when unset, unlike the two launch-date getters, which fall back to a computed date.
     */
    public static String getTodayDate(Context ctx) {
        return getSharedPreferences(ctx).getString(TodayDate, "");
    }

    public static void setTodayDate(Context ctx, String date) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(TodayDate, date);
        editor.commit();
    }

    /**
     * Removes every key in the file, not only those listed here. Afterwards getFistTimeOpen and
     * getAppFistTimeOpen read true, getTodayCount reads 10, the floats read 0, and most strings
     * read empty.
     */
    public static void ClearData(Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.clear();
        editor.commit();
    }
}
