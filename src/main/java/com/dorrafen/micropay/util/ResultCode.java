package com.dorrafen.micropay.util;

/**
 * Result codes that YijiPayActivity hands back to the screen that started it.
 */
public final class ResultCode {
	public static final int SUCCESS = 200;
	public static final int PROCESSING = 201;
	/** The user left the pages before a result. */
	public static final int DEFAULT = 300;
	public static final int FAILURE = 400;
	public static final int PARAM_ERROR = 401;
}
