/*
 * Checks that ExtendReflectionUtil.getMethodParamNames returns declared parameter names for a
 * method picked by class name, method name and exact parameter types, using this test class's own
 * methods as targets. It also checks that a javassist NotFoundException is thrown when no overload
 * matches or the method is abstract.
 */
package com.melnelor.bdf.util.ext;

import static org.junit.Assert.assertArrayEquals;

import java.util.List;

import javassist.NotFoundException;

import org.junit.Test;

public class ExtendReflectionUtilTest {
	private static final String NAME = ExtendReflectionUtilTest.class.getName();

	/**
	 * The locals n, s and q come after the parameters, so only items and seps count as parameter
	 * names.
	 */
	public int loop(List<String> items, String[] seps) {
		int n = 0;
		for (String s : items) {
			String q = s + seps[0];
			n += q.length();
		}
		return n;
	}

	/**
	 * Static, so there is no this slot, and long and double each take two local-variable slots,
	 * which shifts third's position.
	 */
	public static long wide(long first, double second, Object third) {
		return first;
	}

	public void over(String text) {
	}

	public void over(Integer number) {
	}

	@Test
	public void readsNamesBySlot() throws Exception {
		assertArrayEquals(new String[] { "items", "seps" }, ExtendReflectionUtil.getMethodParamNames(NAME, "loop", new Class<?>[] { List.class, String[].class }));
		assertArrayEquals(new String[] { "first", "second", "third" }, ExtendReflectionUtil.getMethodParamNames(NAME, "wide", new Class<?>[] { long.class, double.class, Object.class }));
	}

	@Test
	public void picksOverloadByTypes() throws Exception {
		assertArrayEquals(new String[] { "text" }, ExtendReflectionUtil.getMethodParamNames(NAME, "over", new Class<?>[] { String.class }));
		assertArrayEquals(new String[] { "number" }, ExtendReflectionUtil.getMethodParamNames(NAME, "over", new Class<?>[] { Integer.class }));
	}

	@Test(expected = NotFoundException.class)
	public void unknownTypesThrow() throws Exception {
		// There is no over(Long), and Long is not taken as a match for Integer.
		ExtendReflectionUtil.getMethodParamNames(NAME, "over", new Class<?>[] { Long.class });
	}

	@Test(expected = NotFoundException.class)
	public void abstractMethodThrows() throws Exception {
		// Runnable.run is abstract and has no body.
		ExtendReflectionUtil.getMethodParamNames(Runnable.class.getName(), "run", new Class<?>[0]);
	}
}
