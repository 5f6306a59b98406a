/*
 * A single static method that returns the text with its leading and trailing whitespace removed; a
 * null text throws NullPointerException.
 */
package com.talmevio.wishsms2x.common.util;

/**
 * The bundled assets and the update server's files are plain JSON text, so reading only trims
 * the surrounding whitespace. Nothing is decoded.
 */
public class JsonTextReader {

	private JsonTextReader() {
	}

	public static String read(String text) {
		return text.trim();
	}
}
