package com.talretor.hb.app.util;

/**
 * code and param come back as the caller supplied them; result is the looked-up value.
 */
public abstract interface ResultCallback
{
	  public abstract void onResult(int code, String result, String param);
}
