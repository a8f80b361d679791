/*
 * Static helpers for Triple DES block encryption and for editing hex strings: hex and byte
 * conversion, a byte-sum checksum, adding or removing a 0x33 offset on each byte, reversing byte
 * order, left zero padding, and hex XOR. Most string helpers go through getBytes0 and byte2hex, so
 * they expect even-length strings of hex digits. The only shared state is the public deskey field.
 */
package com.garrevia.lib645.util;

import android.util.Log;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DESUtils {
    private static final String Algorithm = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/NoPadding";
    public static String deskey="YOUR_3DES_KEY_HEX";
    /**
     * 加密
     * @param keybyte 3DES的加密KEY
     * @param src 消息的byte数组
     */
    public static byte[] encryptMode(byte[] keybyte, byte[] src){
        try {
            SecretKey secretKey = new SecretKeySpec(keybyte, Algorithm);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // ECB with NoPadding transforms each 8-byte block on its own, so src must be a
            // multiple of 8 bytes or doFinal throws.
            return cipher.doFinal(src);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }catch(NoSuchPaddingException e2){
            e2.printStackTrace();
        } catch (Exception e) {
            // Any failure, such as a wrong key length in init or a bad block length, is printed
            // and ends in a null return, so callers must check for null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     * @param keybyte 3DES的解密KEY
     * @param src 消息的byte数组
     */
    public static byte[] decryptMode(byte[] keybyte, byte[] src){
        try {
            SecretKey secretKey = new SecretKeySpec(keybyte, Algorithm);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(src);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }catch(NoSuchPaddingException e2){
            e2.printStackTrace();
        } catch (Exception e) {
            // Failures are handled as in encryptMode: printed, then null.
            e.printStackTrace();
        }
        return null;
    }

    public static String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF gives the unsigned value, so byte -1 becomes "ff" and byte 5
            // becomes "5", which is then padded to "05".
            stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = hs + stmp;
        }
        return hs.toUpperCase();
    }

    public static byte[] getBytes0(String s) {
        // A trailing odd character is ignored, and a non-hex pair throws NumberFormatException;
        // for example, "FF" parses to 255 and is stored as -1.
        int len = s.length()/2;
        byte[] b = new byte[len];
        for(int i=0 ;i<len;i++){
            int v1 = Integer.parseInt(s.substring(i*2, i*2+2), 16);
            if(v1 >= 0x80){
                b[i] = (byte)(v1-256);
            } else {
                b[i] = (byte)v1;
            }
        }
        return b;
    }

    /**
     * 校验和：所有字节之和取低8位，返回两位十六进制
     */
    public static String acountYZW(String str) {
        byte[] bytes = getBytes0(str);
        int result = 0;
        for (int j = 0; j < bytes.length; j++) {
            // Negative bytes are shifted back to 0..255 before summing. For example, 0xFF and 0x02
            // give 257, and 257 % 256 = 1, which is padded to "01"; the result is lowercase.
            if (bytes[j] < 0) {
                result += bytes[j] + 256;
            } else {
                result += bytes[j];
            }
        }
        String value = Integer.toHexString(result % 256);
        if(value.length()!=2){
            value="0"+value;
        }
        return value;
    }

    public static String add33(String old) {
        byte[] b = getBytes0(old);
        for(int i=0;i< b.length;i++){
            // The byte cast wraps the sum, for example 0xE0 + 0x33 = 0x113 becomes 0x13, so
            // reduce33 restores the original value exactly.
            b[i] = (byte)(b[i] + Integer.parseInt("33", 16));
        }
        return byte2hex(b);
    }

    public static String reduce33(String old) {
        byte[] b = getBytes0(old);
        for(int i=0;i< b.length;i++){
            b[i] = (byte)(b[i] - Integer.parseInt("33", 16));
        }
        return byte2hex(b);
    }

    /**
     * 字符串数据按字节逆序
     */
    public static String reverseRst(String old) {
        StringBuffer newstr = new StringBuffer();
        int limit = old.length() /2;
        // Walks the two-character pairs from the end, so "123456" becomes "563412"; an odd last
        // character is dropped.
        for (int i = limit; i > 0; i--) {
            newstr.append(old.substring(i * 2 - 2, i * 2));
        }
        return newstr.toString();
    }

    /**
     * 字符串的填充
     */
    public static String addZeroForNum(String str, int length) {
        String strTemp = str;
        int strLen = str.length();
        if (strLen < length) {
            // Only pads and never truncates, so ("5A", 4) gives "005A" and a longer string is
            // returned unchanged.
            while (strLen < length) {
                StringBuffer sb = new StringBuffer();
                sb.append("0").append(strTemp);//左补0
                strTemp = sb.toString();
                strLen = strTemp.length();
            }
        }
        return strTemp;
    }

    public static String StringXor( String a,  String b) {
        Log.e("XOR1",a);
        Log.e("XOR2",b);
        // BigInteger.toString(16) is lowercase and drops leading zeros, so "0F" XOR "0F" yields
        // "0" before padding restores "00".
        BigInteger a_B = new BigInteger(a, 16);
        BigInteger b_B = new BigInteger(b, 16);
        // left-padded with zeros to the longer input, so equal leading digits are kept as zeros
        return addZeroForNum(a_B.xor(b_B).toString(16), Math.max(a.length(), b.length()));
    }
}
