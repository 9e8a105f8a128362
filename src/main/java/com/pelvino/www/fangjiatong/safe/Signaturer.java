/*
 * Declares certificate checks against a sign string and signing from a p12 input, each overloaded
 * for stream, string or byte array input.
 */
package com.pelvino.www.fangjiatong.safe;

import java.io.InputStream;

public interface Signaturer {
	public boolean check(InputStream cert, String sign);

	public boolean check(String cert, String sign);

	/**
	 * The only check that takes an explicit algorithm.
	 */
	public boolean check(String cert, String sign, String algorithm);

	public boolean check(byte[] cert, String sign);

	public String sign(InputStream p12);

	public String sign(String p12);

	public String sign(String p12, String keyStorePwd);

	public String sign(byte[] p12);

	public String sign(byte[] p12, String keyStorePwd);
}
