package com.talmevio.wishsms2x.common.util;

/**
 * The bundled assets and the update server's files are plain JSON text, so reading only trims
 * the surrounding whitespace. Nothing is decoded.
 */
public class JsonTextReader {

	private JsonTextReader() {
	}

	/**
	 * Null gives "", which the JSON parsers reject like any other empty text.
	 */
	public static String read(String text) {
		if (text == null) {
			return ""; //$NON-NLS-1$
		}
		return text.trim();
	}
}
