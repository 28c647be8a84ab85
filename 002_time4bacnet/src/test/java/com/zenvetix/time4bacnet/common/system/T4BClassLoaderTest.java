/*
 * Checks the byte scrambling and name encoding of T4BClassLoader through its static methods:
 * scramble must keep the length, give the same output for the same input and be reversed by
 * unscramble, and encodeName must give a stable name without a slash that differs between class
 * names.
 */
package com.zenvetix.time4bacnet.common.system;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;

class T4BClassLoaderTest {

	@Test
	void unscrambleRestoresScrambledBytes() {
		// The fixed seed makes the random data the same on every run.
		Random random = new Random(7);
		for (int size : new int[] { 0, 1, 2, 3, 63, 64, 65, 1000, 70000 }) {
			byte[] data = new byte[size];
			random.nextBytes(data);
			// Each call gets a copy, so data stays intact for the later comparisons even if
			// scramble works in place.
			byte[] scrambled = T4BClassLoader.scramble(data.clone());
			assertEquals(size, scrambled.length);
			// Scrambling must change the data only from three bytes on; shorter inputs may come
			// back unchanged.
			if (size >= 3) assertFalse(Arrays.equals(data, scrambled), "size " + size);
			assertArrayEquals(scrambled, T4BClassLoader.scramble(data.clone()), "size " + size);
			assertArrayEquals(data, T4BClassLoader.unscramble(scrambled), "size " + size);
		}
	}

	@Test
	void encodedNameIsScrambledBase64WithoutSlash() {
		String name = "com/example/Made.class";
		String encoded = T4BClassLoader.encodeName(name);
		assertFalse(encoded.contains("/"));
		assertFalse(encoded.contains(name));
		assertTrue(encoded.matches("[A-Za-z0-9+_=]+"), encoded);
		assertEquals(encoded, T4BClassLoader.encodeName(name));
		assertNotEquals(encoded, T4BClassLoader.encodeName("com/example/Made2.class"));
	}
}
