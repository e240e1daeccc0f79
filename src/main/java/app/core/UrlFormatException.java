/*
 * Checked exception for URL format errors, with an optional cause.
 */
package app.core;

public final class UrlFormatException extends java.lang.Exception {


	public UrlFormatException(String s) {
		super(s);
		
	}

	public UrlFormatException(String s, Throwable cause) {
		super(s, cause);
		
	}
}
