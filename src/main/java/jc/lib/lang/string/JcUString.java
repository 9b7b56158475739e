package jc.lib.lang.string;

public class JcUString {

	/** Splits at line breaks; a final line break yields no empty last line. */
	public static String[] toLines(final String pText) {
		// split drops trailing empty strings, so "a\n\nb\n\n" gives [a, , b]; an empty text gives
		// one empty line.
		return pText.split("\r?\n");
	}

	/** Null-safe: null stays null. */
	public static String trim(final String pText) {
		return pText == null ? null : pText.trim();
	}

	/** Null-safe: null stays null. */
	public static String replace(final String pText, final String pFind, final String pReplacement) {
		return pText == null ? null : pText.replace(pFind, pReplacement);
	}

	/** True for a non-empty text of digits only. */
	public static boolean isNumeric(final String pText) {
		// Character.isDigit also accepts non-ASCII digits; a sign or decimal point fails.
		return isValid(pText) && pText.chars().allMatch(Character::isDigit);
	}

	public static boolean isValid(final String pText) {
		return pText != null && pText.length() > 0;
	}

}
