/*
 * Returns the versionName of the Context's own package. A ComponentName built from the context and
 * cls supplies the package name to PackageManager, and the result is null if that package is not
 * found.
 */
package com.talvanex.ttyh.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 版本号.
 */
public final class VersionUtils {

    public static String getVersionName(Context mContext, Class cls) {

        PackageInfo packageInfo = null;
        try {
            ComponentName cn = new ComponentName(mContext, cls);
            packageInfo = mContext.getPackageManager().getPackageInfo(cn.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        return packageInfo.versionName;
    }
}
