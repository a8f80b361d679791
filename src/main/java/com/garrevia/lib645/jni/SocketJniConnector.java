/*
 * Same buffer-and-trim pattern as LightJniConnector, applied to socket commands. transCmd builds a
 * command and resolveResult parses a reply, each through a 200-byte buffer cut to the native
 * length.
 */
package com.garrevia.lib645.jni;

import com.garrevia.lib645.util.HexUtils;

public class SocketJniConnector {

	static {
		// Loads the same library as LightJniConnector; a repeat load of an already loaded library
		// is ignored.
		System.loadLibrary("protocol645-lib");
	}

	/**
	 * 生成插座命令，结果写入rst，返回有效长度
	 */
	public native static int transCmd(byte[] user, byte[] pwd, byte[] rst);

	/**
	 * 生成插座命令
	 */
	public static byte[] transCmd(byte[] user, byte[] pwd) {
		byte[] rst = new byte[200];
		int len = transCmd(user, pwd, rst);
		return HexUtils.intercept(rst, len);
	}

	/**
	 * 解析插座的返回指令，结果写入rst，返回有效长度
	 */
	public native static int resolveResult(byte[] user, byte[] pwd, byte[] rst);

	/**
	 * 解析插座命令
	 */
	public static byte[] resolveResult(byte[] user, byte[] pwd) {
		byte[] rst = new byte[200];
		int len = resolveResult(user, pwd, rst);
		return HexUtils.intercept(rst, len);
	}

}
