/*
 * Static helpers for null-tolerant type checks, validity tests, equality, hashing and ordering,
 * plus a call that opens a file in the desktop's default application. Validity means non-null with
 * a non-empty toString for single objects, and non-empty for collections. The comparison overloads
 * funnel into the generic compareTo, which puts null first; the key-extractor overload and the
 * Comparatorr class build on it. No state is shared between calls.
 */
package jc.lib.lang;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Comparator;
import java.util.Objects;
import java.util.function.Function;

import jc.lib.lang.string.JcUString;

public class JcUObject {


	/**
	 * Prints 0, -17 ('h' 104 minus 'y' 121 from String.compareTo), -1, 1 and 0.
	 */
	public static void main(String[] pargs) {
		System.out.println(compareTo("hey", "hey"));
		System.out.println(compareTo("hey", "yo"));
		System.out.println(compareTo(null, "hey"));
		System.out.println(compareTo("hey", null));
		System.out.println(compareTo((Comparable) null, (Comparable) null));
		
	}
	/**
	 * Returns null both for a null object, since isInstance(null) is false, and for an object of
	 * another type.
	 */
	public static <T>T as(Class<T> pClass, Object pObject) {
		if (pClass.isInstance(pObject)) {
			return pClass.cast(pObject);
		}
		return null;
	}

	public static <T>T ensureInstanceOf(Class<T> pClass, Object pObject) {
		if (!pClass.isInstance(pObject))
			throw new IllegalArgumentException("Class '" + (pObject == null ? null : pObject.getClass()) + "' is not of type '" + pClass + "'!");
		return as(pClass, pObject);
	}

	/**
	 * A value counts as valid by its text, so 0 is valid ("0") while "" is not; Object elements
	 * passed through isValid_any or isValid_all take this overload, so an empty list there counts
	 * as valid ("[]").
	 */
	public static <T> boolean isValid(T pObject) {
		if (pObject != null && pObject.toString().length() > 0)
			return true;
		return false;
	}

	public static <T> boolean isInvalid(T pObject) {
		return !isValid(pObject);
	}

	public static <T> boolean isValid(Collection<T> pCollection) {
		if (pCollection != null && pCollection.size() > 0)
			return true;
		return false;
	}

	public static <T> boolean isInvalid(Collection<T> pCollection) {
		return !isValid(pCollection);
	}

	/**
	 * With no items this returns false, while isValid_all returns true.
	 */
	public static boolean isValid_any(Object... pItems) {
		for (final Object o : pItems)
			if (isValid(o))
				return true;
		return false;
	}

	public static boolean isValid_all(Object... pItems) {
		for (final Object o : pItems)
			if (!isValid(o))
				return false;
		return true;
	}

	public static boolean isValidFile(String pText) {
		return new File(pText).exists();
	}

	public static <T> void ensureValid(T pObject) {
		if (pObject == null || pObject.toString().length() < 1) throw new IllegalArgumentException("Invalid parameter!");
	}

	/**
	 * Handles identity and nulls itself, so the equalizer only ever receives two non-null objects
	 * whose second is an instance of the first one's runtime class.
	 */
	public static <T> boolean equals_internal(T pThisObject, Object pOtherObject, JcULambda.JcLambda_TTrBool<T> pEqualizer) {
		if (pThisObject == pOtherObject)
			return true;
		if (pThisObject == null) {
			if (pOtherObject == null)
				return true;
			return false;
		} else if (pOtherObject == null)
			return false;

		final Class<? extends Object> thisClass = pThisObject.getClass();
		if (!thisClass.isInstance(pOtherObject))
			return false;
		// The cast holds because pOtherObject passed isInstance against the runtime class of a T.
		@SuppressWarnings("unchecked")
		final T other = (T) pOtherObject;
		final boolean res = pEqualizer.run(pThisObject, other);
		return res;
	}

	public static boolean equals(Object pO1, Object pO2) {
		return Objects.equals(pO1, pO2);
	}

	public static int hashCode(Object pObject) {
		if (pObject == null)
			return 0;
		return pObject.hashCode();
	}

	/**
	 * Returns without doing anything for an invalid name or a platform without desktop support;
	 * only Desktop.open can throw.
	 */
	public static void openDefaultApp(String pFileName) throws IOException {
		if (!JcUString.isValid(pFileName))
			return;
		if (!Desktop.isDesktopSupported())
			return;
		final Desktop d = Desktop.getDesktop();
		if (d == null)
			return;
		d.open(new File(pFileName));
	}

	public static boolean isPrimitiveOrPrimitiveWrapperOrString(Class<?> type) {
		// void.class is excluded because Class.isPrimitive reports true for it.
		if ((type.isPrimitive() && type != void.class) || isPrimitiveWrapper(type) || type == String.class)
			return true;
		return false;
	}

	public static boolean isPrimitiveWrapper(Class<?> pClass) {
		if (pClass == Byte.class ||
				pClass == Short.class ||
				pClass == Integer.class ||
				pClass == Long.class ||
				pClass == Float.class ||
				pClass == Double.class ||
				pClass == Character.class ||
				pClass == Boolean.class) {
			return true;
		}
		return false;
	}

	public static String toString(Object pObject) {
		// Null becomes an empty string, not "null".
		if (pObject == null)
			return "";
		return pObject.toString();
	}

	public static <T, U> U valueOf(T pNullObj, U pDefault, JcULambda.JcLambda_TrU<T, U> pLambda) {
		if (pNullObj == null)
			return pDefault;
		else
			return pLambda.run(pNullObj);
	}

	/** Null-safe comparison; null sorts before any non-null value. */
	public static <T extends Comparable<T>> int compareTo(T pT1, T pT2) {
		// The identity test comes first so that two nulls compare as 0.
		if (pT1 == pT2)
			return 0;
		if (pT1 == null)
			return -1;
		if (pT2 == null)
			return 1;
		return pT1.compareTo(pT2);
	}

	/**
	 * Extractor exceptions are swallowed and the key becomes null, so such an item sorts first.
	 */
	public static <T, U extends Comparable<U>> int compareTo(T pT1, T pT2, Function<T, U> pLambda) {
		U u1 = null;
		U u2 = null;
		try { u1 = pLambda.apply(pT1); } catch(Exception e) {}
		try { u2 = pLambda.apply(pT2); } catch(Exception e) {}
		return compareTo(u1, u2);
	}

	/**
	 * Non-null arrays of different lengths return pValues2.length minus pValues1.length, so
	 * lengths 2 and 3 give 1; equal lengths compare element by element, nulls after non-nulls,
	 * others by text, so 10 against 9 compares "10" with "9" and is negative.
	 */
	public static int compareTo(Object[] pValues1, Object[] pValues2) {
		if (pValues1 == null) {
			if (pValues2 == null)
				return 0;
			else return 1;
		} else {
			final int sizes = pValues2.length - pValues1.length;
			if (sizes != 0)
				return sizes;
			for (int i = 0; i < pValues1.length; i++) {
				final Object o1 = pValues1[i];
				final Object o2 = pValues2[i];
				if (o1 == null) {
					if (o2 != null)
						return 1;
				} else {
					if (o2 == null)
						return -1;
					final int diff = JcUObject.compareTo(o1.toString(), o2.toString());
					if (diff != 0)
						return diff;
				}
			}
			return 0;
		}
	}

	/**
	 * Uses comparisons rather than subtraction, so extreme values cannot overflow the result; the
	 * int overload widens to long.
	 */
	public static int compareTo(long pT1, long pT2) {
		if (pT1 == pT2)
			return 0;
		if (pT1 < pT2)
			return -1;
		return 1;
	}

	public static int compareTo(int pT1, int pT2) {
		return compareTo((long)pT1, (long)pT2);
	}

	/**
	 * Comparator that orders items by a key from mLambda, with null or unobtainable keys first.
	 */
	public static class Comparatorr<T, U extends Comparable<U>> implements Comparator<T> {

		private final Function<T, U> mLambda;

		public Comparatorr(Function<T, U> pLambda) {
			mLambda = pLambda;
		}

		@Override
		public int compare(T pO1, T pO2) {
			return JcUObject.compareTo(pO1, pO2, mLambda);
		}

	}

	/**
	 * Returns null for a null array, an empty one, or one holding only nulls.
	 */
	@SafeVarargs
	public static <T> T getFirstNotNull(T... pItems) {
		if (pItems == null)
			return null;
		for (final T item : pItems)
			if (item != null)
				return item;
		return null;
	}
	@SafeVarargs
	public static <T> T getFirstNotNull_throwEx(T... pItems) {
		final T ret = getFirstNotNull(pItems);
		if (ret == null)
			throw new IllegalArgumentException("You only provided null items!");
		return ret;
	}

	/**
	 * Runs the lambdas in order and stops at the first non-zero result, so later keys are only
	 * computed on ties; no lambdas gives 0.
	 */
	public static int compareToCascading(JcULambda.JcLambda_rInt... pLambdas) {
		for (final JcULambda.JcLambda_rInt l : pLambdas) {
			final int result = l.run();
			if (result != 0)
				return result;
		}
		return 0;
	}

}
