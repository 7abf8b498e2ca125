package com.talretor.hb.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The request signatures (IM login, pay) rest on one lower-case MD5 hex digest under two names. */
public class InfoHandlerTest {

	@Test
	public void digestIsLowerCaseMd5AndHashIsTheSame() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", InfoHandler.digest("abc"));
		assertEquals(InfoHandler.digest("中文"), InfoHandler.hash("中文"));
	}
}
