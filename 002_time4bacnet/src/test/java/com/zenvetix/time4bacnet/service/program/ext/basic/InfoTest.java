/*
 * Checks Info, the run context a program sees, built through InfoHelper from a simulation flag, an
 * execution type, two strings, URL parameters and cookies. Parameter and cookie getters parse text
 * and return the given default when the key is absent or the text does not parse. setCookie and
 * removeCookie only append to a change list.
 */
package com.zenvetix.time4bacnet.service.program.ext.basic;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

class InfoTest {

	@Test
	void runContextGivesParametersAndRecordsCookieChanges() {
		HashMap params = new HashMap();
		params.put("n", "12");
		params.put("bad", "12a");
		Info info = InfoHelper.createInfo(true, IExecutionTypeConstants.EXECUTION_WEB, "/opt/t4b", "http://host/run",
				params, new Cookie[] { new Cookie("user", "7") });
		assertTrue(info.isSimulation());
		assertTrue(info.isWebRun());
		assertFalse(info.isValueChangeTrigger());
		assertEquals(12, info.getUrlParameterInt("n", 0));
		// "12a" does not parse as an int, so the default 5 comes back instead of an exception.
		assertEquals(5, info.getUrlParameterInt("bad", 5));
		assertEquals(12L, info.getUrlParameterLong("n", null));
		assertEquals(2.5f, info.getUrlParameterFloat("none", 2.5f));
		assertEquals(7, info.getCookieInt("user", 0));
		assertNull(info.getCookie("other"));
		// Before any change the list is null, not empty.
		assertNull(info.getCookieChanges());

		info.setCookie("user", "8");
		info.removeCookie("user");
		// changes are only recorded; the getters still see the cookies of the request
		assertEquals("7", info.getCookieString("user"));
		ArrayList changes = info.getCookieChanges();
		assertEquals(2, changes.size());
		assertEquals("8", ((Cookie) changes.get(0)).getValue());
		assertEquals("user", ((Cookie) changes.get(1)).getName());
		// A removal is recorded as a cookie with the name and an empty value.
		assertEquals("", ((Cookie) changes.get(1)).getValue());
	}

	@Test
	void missingMapAndCookiesBecomeEmpty() {
		Info info = InfoHelper.createInfo(false, IExecutionTypeConstants.EXECUTION_VALUE_CHANGE_TRIGGER, null, null, null, null);
		assertTrue(info.isValueChangeTrigger());
		// Null parameters and cookies become an empty map and an empty array, so lookups give
		// their defaults.
		assertTrue(info.getUrlParameterMap().isEmpty());
		assertEquals(0, info.getCookies().length);
		assertEquals(-3, info.getCookieInt("x", -3));
	}
}
