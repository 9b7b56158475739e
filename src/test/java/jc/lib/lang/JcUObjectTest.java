/*
 * JUnit tests for the static helpers in JcUObject: null-aware and key-based comparison, array
 * comparison, cascading comparators, validity checks, type casts, class-sensitive equality and
 * first-non-null lookups, plus JcUSet.getFirst. The main test swaps System.out for a buffered
 * stream so it can check what JcUObject.main prints.
 */
package jc.lib.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;

public class JcUObjectTest {

	@Test
	public void mainPrintsItsFiveComparisons() {
		final PrintStream out = System.out;
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer, so the buffer holds all output when it is
		// read after main returns.
		System.setOut(new PrintStream(buffer, true));
		try {
			JcUObject.main(new String[0]);
		} finally {
			// Restored in finally so a failing main does not leave later tests printing into the
			// buffer.
			System.setOut(out);
		}
		// split drops trailing empty strings, so the final newline does not add a sixth element.
		final String[] lines = buffer.toString().split("\n");
		assertEquals(5, lines.length);
		assertEquals("0", lines[0]);
		// Only the sign of the second printed value is checked, not its size.
		assertTrue(Integer.parseInt(lines[1]) < 0);
		assertEquals(Arrays.asList("-1", "1", "0"), Arrays.asList(lines).subList(2, 5));
	}

	@Test
	public void comparisonsOrderNullsAndArrays() {
		assertEquals(-1, JcUObject.compareTo(null, "a"));
		assertEquals(1, JcUObject.compareTo("a", null));
		// a key function that throws gives a null key, which sorts first
		assertTrue(JcUObject.compareTo("x", "", (String s) -> s.substring(0, 1)) > 0);
		final List<String> words = new ArrayList<>(Arrays.asList("ccc", "a", "bb"));
		// Comparatorr orders by the key function, here the string length, so 1 < 2 < 3 gives a,
		// bb, ccc.
		Collections.sort(words, new JcUObject.Comparatorr<>(String::length));
		assertEquals(Arrays.asList("a", "bb", "ccc"), words);

		assertEquals(0, JcUObject.compareTo((Object[]) null, (Object[]) null));
		// For arrays a null sorts after an empty array, unlike the single-object case above, where
		// null sorts first.
		assertEquals(1, JcUObject.compareTo(null, new Object[0]));
		// A shorter array with an equal prefix compares greater: {1,2} against {1,2,3} gives 1.
		assertEquals(1, JcUObject.compareTo(new Object[] { 1, 2 }, new Object[] { 1, 2, 3 }));
		// Inside arrays a null element sorts after a non-null one, in both argument orders.
		assertEquals(1, JcUObject.compareTo(new Object[] { null }, new Object[] { 1 }));
		assertEquals(-1, JcUObject.compareTo(new Object[] { 1 }, new Object[] { null }));
		assertEquals(0, JcUObject.compareTo(new Object[] { null, "a" }, new Object[] { null, "a" }));
		// Elements compare in descending order: 10 against 9 gives a negative result.
		assertTrue(JcUObject.compareTo(new Object[] { 10 }, new Object[] { 9 }) < 0);

		assertEquals(-1, JcUObject.compareTo(3, 7));
		// The first nonzero result wins: 0 is skipped and 5 is returned.
		assertEquals(5, JcUObject.compareToCascading(() -> 0, () -> 5, () -> -5));
		assertEquals(0, JcUObject.compareToCascading(() -> 0));
	}

	@Test
	public void validityEqualityAndFirsts() {
		// An empty string is invalid, but a single space counts as valid.
		assertFalse(JcUObject.isValid(""));
		assertTrue(JcUObject.isValid(" "));
		assertFalse(JcUObject.isValid(new ArrayList<String>()));
		// With no arguments, any is false and all is true.
		assertFalse(JcUObject.isValid_any());
		assertTrue(JcUObject.isValid_all());
		assertTrue(JcUObject.isValid_any(null, "", "x"));
		assertFalse(JcUObject.isValid_all("x", null));

		// A failed cast gives null instead of throwing; ensureInstanceOf below throws instead.
		assertNull(JcUObject.as(Integer.class, "x"));
		assertEquals("x", JcUObject.ensureInstanceOf(CharSequence.class, "x"));
		try {
			JcUObject.ensureInstanceOf(Integer.class, "x");
			throw new AssertionError("no exception");
		} catch (final IllegalArgumentException e) {
			// expected
		}

		// the first object's class decides: a subclass is accepted only as the other side
		final ArrayList<String> list = new ArrayList<>();
		final ArrayList<String> subList = new ArrayList<>() {
			private static final long serialVersionUID = 1L;
		};
		assertTrue(JcUObject.equals_internal(list, subList, List::equals));
		assertFalse(JcUObject.equals_internal(subList, list, List::equals));
		assertFalse(JcUObject.equals_internal(list, null, List::equals));

		assertEquals("none", JcUObject.valueOf(null, "none", Object::toString));
		assertEquals("1", JcUObject.valueOf(1, "none", Object::toString));
		assertEquals("b", JcUObject.getFirstNotNull(null, "b", "c"));
		try {
			JcUObject.getFirstNotNull_throwEx(null, null);
			throw new AssertionError("no exception");
		} catch (final IllegalArgumentException e) {
			// expected
		}
		// LinkedHashSet keeps insertion order, so the first element is "a"; an empty set gives
		// null.
		assertEquals("a", JcUSet.getFirst(new LinkedHashSet<>(Arrays.asList("a", "b"))));
		assertNull(JcUSet.getFirst(new LinkedHashSet<>()));
	}
}
