/*
 * Java front end to native routines in protocol645-lib that build and parse lighting switch
 * commands. Each byte[] overload allocates an output buffer and lets the native call fill it. It
 * then returns only the reported length through HexUtils.intercept.
 */
package com.garrevia.lib645.jni;

import com.garrevia.lib645.util.HexUtils;

/**
* @Description:调用本地照明控制命令
*/
public class LightJniConnector {
	static {
		// Runs once, when the class is first used; a missing library surfaces as
		// UnsatisfiedLinkError.
		System.loadLibrary("protocol645-lib");
	}

	/**
	 * 生成照明命令，结果写入rst，返回有效长度
	 */
	public native static int getLightSwitchCmd(byte[] user, byte[] pwd,
			byte[] rst);

	/**
	 * 生成照明命令
	 */
	public static byte[] getLightSwitchCmd(byte[] user, byte[] pwd) {
		byte[] rst = new byte[200];
		// The native side reports how many of the 200 bytes it filled.
		int len = getLightSwitchCmd(user, pwd, rst);
		return HexUtils.intercept(rst, len);
	}

	/**
	 * 解析照明的返回指令，结果写入rst，返回有效长度
	 */
	public native static int resolveLightSwitchCmd(byte[] user, byte[] pwd,
			byte[] rst);

	/**
	 * 解析照明命令
	 */
	public static byte[] resolveLightSwitchCmd(byte[] user, byte[] pwd) {
		byte[] rst = new byte[200];
		int len = resolveLightSwitchCmd(user, pwd, rst);
		return HexUtils.intercept(rst, len);
	}
}
