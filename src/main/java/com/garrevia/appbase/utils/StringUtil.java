/*
 * String helpers: encode a string with the platform default charset, round numeric text to a fixed
 * number of decimals, and insert a decimal point a given number of digits from the right.
 */
package com.garrevia.appbase.utils;

public class StringUtil {
    public static byte[] strToByteArray(String str) {
        if (str == null) {
            return null;
        }
        return str.getBytes();
    }
    public static String reserve(int size, String source) {
        String v = source;
        try {
            float fValue = Float.parseFloat(v);
            // Builds a pattern such as "%.2f" for size 2, so "3.14159" becomes "3.14"; formatting
            // uses the default locale.
            v = String.format("%."+Integer.toString(size)+"f", fValue);
        } catch (Throwable ignored) {
            // not a number: return the source unchanged
        }
        return v;
    }

    public static  String showStrChangeFormat(int digit, String s){
        if(s.length() > digit) {
            String tempBefore = s.substring(0, s.length() - digit);
            String tempAfter = s.substring(s.length() - digit);
            // Parsing drops leading zeros: with digit 2, "00123" gives "1.23"; a non-numeric
            // prefix throws NumberFormatException.
            int tempBeforeNum = Integer.parseInt(tempBefore);
            return String.valueOf(tempBeforeNum) +"." + tempAfter;
        }else if(s.length() == digit) {
            return 0 +"." +s;
        }else {
            return s;
        }
    }

}
