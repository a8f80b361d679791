/*
 * Turns byte arrays into uppercase hex text and looks up mipmap or drawable resource ids by name
 * in the app's own package, using the static context held by BaseApplication.
 */
package com.garrevia.appbase.utils;

import android.content.Context;

import com.garrevia.appbase.BaseApplication;

public class ComFuncs {

    public final static String byteToHexString( byte[] bytes) {
        StringBuffer buff = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            String str = Integer.toHexString(bytes[i] & 0xFF);
            // Pads single-digit values so each byte always yields two characters, e.g. 0x0A
            // becomes "0A".
            if (str.length() < 2) buff.append( '0');
            buff.append( str.toUpperCase());
        }
        return buff.toString();
    }

    public static int getMipmapResource(String name) {
        Context context = BaseApplication.context;
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
    public static int getDrawableResource(String name) {
        Context context = BaseApplication.context;
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
