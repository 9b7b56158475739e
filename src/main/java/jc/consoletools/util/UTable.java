/*
 * Parses fixed-width text tables and prints tab-separated rows as aligned columns. readTable
 * splits lines wherever a column is blank in every line. The printTable overloads all end in the
 * Iterable<String> version. It splits rows on tabs, sizes each column to its widest cell and pads
 * the cells to that width. A row that is the TITLE_SEPARATOR_LINE instance itself is drawn as
 * dashes instead.
 */
package jc.consoletools.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jc.lib.lang.string.JcUString;

public class UTable {
	/**
	 * Printed after every cell, including the last in a row, so adjacent columns are always
	 * separated.
	 */
	public static final String NBSP = "\u00A0";
	/** Identifier to misuse for row content that is to be treated as nothing but separator */
	public static final String TITLE_SEPARATOR_LINE = new String(); // don't use ""!
	/** internal: empty array marking a separator row */
	private static final String[] TITLE_SEPARATOR_LINE_INTERNAL = new String[0];

	/**
	 * Builds one tab-separated row from an item for the resolver overload of printTable.
	 */
	public interface IWordResolver<T> {
		String toString(T pItem);
	}

	/**
	 * Returns one row per line from pMinLine on, all with the same cell count, each cell trimmed.
	 * Example: "ab  cd" and "x   yz" share blank columns 2 and 3, only 3 survives, giving bounds
	 * [0,3,6] and rows {"ab","cd"} and {"x","yz"}.
	 */
	public static String[][] readTable(final String[] pLines, final int pMinLine) {
		{ // get longest line
			int longestLine = 0;
			for (int i = pMinLine; i < pLines.length; i++) {
				final String line = pLines[i];
				final int len = line.length();
				if (len > longestLine) {
					longestLine = len;
				}
			}

			// mark every column as a possible separator
			final boolean[] isSeparatorColumn = new boolean[longestLine];
			for (int i = 0; i < isSeparatorColumn.length; i++) {
				isSeparatorColumn[i] = true;
			}
			// columns holding a non-space char in any line are no separators
			for (int li = pMinLine; li < pLines.length; li++) {
				final String line = pLines[li];
				final char[] chars = line.toCharArray();
				for (int i = 0; i < chars.length; i++) {
					final char c = chars[i];
					if (c != ' ') {
						isSeparatorColumn[i] = false;
					}
				}
			}

			// optimise: remove double skips
			for (int i = 0; i < (isSeparatorColumn.length - 1); i++) {
				if (isSeparatorColumn[i] && isSeparatorColumn[i + 1]) {
					isSeparatorColumn[i] = false;
				}
			}

			int countColSeparators = 0;
			for (final boolean b : isSeparatorColumn) {
				if (b) {
					countColSeparators++;
				}
			}

			// Bounds are 0, each separator column and longestLine, so n separators give n+1 cells.
			final int[] sepPos = new int[countColSeparators + 2];
			int sepPosIndex = 0;
			sepPos[sepPosIndex++] = 0;
			for (int i = 0; i < isSeparatorColumn.length; i++) {
				if (isSeparatorColumn[i]) {
					sepPos[sepPosIndex++] = i;
				}
			}
			sepPos[sepPosIndex++] = longestLine;

			final String[][] ret = new String[pLines.length - pMinLine][sepPos.length - 1];
			for (int i = pMinLine; i < pLines.length; i++) {
				final String line = pLines[i];
				// Echoes each parsed line to stdout as a side effect.
				System.out.println("\t table line " + i + ": " + line);
				final int retIndex = i - pMinLine;
				final String[] retLine = ret[retIndex];
				for (int j = 0; j < (sepPos.length - 1); j++) {
					// Clamping to the line length turns cells past the end of a short line into
					// empty strings instead of failing.
					final int from = Math.min(line.length(), sepPos[j]);
					final int to = Math.min(line.length(), sepPos[j + 1]);
					final String s = line.substring(from, to);
					retLine[j] = s.trim(); // cut off front + trailing spaces!
				}
			}

			return ret;
		}
	}

	/**
	 * Collapses each run of spaces to its first space, e.g. "a   b" becomes "a b"; tabs and other
	 * characters are copied unchanged.
	 */
	public static String removeSpaces(final String pText) {
		System.out.println("NetStat.removeSpaces()");

		final char[] chars = pText.toCharArray();
		final char[] out = new char[chars.length];

		int outIndex = 0;

		boolean isSpace = false;
		for (final char c : chars) {
			if (c == ' ') {
				if (!isSpace) {
					out[outIndex++] = c;
				} else {
					// skip!
				}
			} else {
				out[outIndex++] = c;
			}
			isSpace = c == ' ';
		}

		final String ret = new String(out, 0, outIndex);
		return ret;
	}

	/**
	 * Maps each header cell to its column index; if a name repeats, the later index overwrites the
	 * earlier.
	 */
	public static HashMap<String, Integer> createHeaderIndicesMap(final String[] pLine) {
		final HashMap<String, Integer> ret = new HashMap<>();
		for (int i = 0; i < pLine.length; i++) {
			final String part = pLine[i];
			ret.put(part, i);
		}
		return ret;
	}

	public static void printTable(final Iterable<String> pLines) {
		final ArrayList<String[]> lines = new ArrayList<>();

		for (final String line : pLines) {
			// Compared by reference, so only the TITLE_SEPARATOR_LINE object itself is a
			// separator, not another string with equal content.
			if (line == TITLE_SEPARATOR_LINE) {
				lines.add(TITLE_SEPARATOR_LINE_INTERNAL);
			} else {
				final String[] words = line.split("\t");
				lines.add(words);
			}
		}

		// Without any rows there is no maximum to take below, so nothing is printed.
		if (lines.size() < 1) return;
		// There is a column width for each cell of the row with the most cells.
		final int[] wordLengths = new int[lines.stream().mapToInt(l -> l.length).max().getAsInt()];
		for (final String[] line : lines) {
			// Separator rows carry no cells and do not affect column widths.
			if (line == TITLE_SEPARATOR_LINE_INTERNAL) continue;
			for (int i = 0; i < line.length; i++) {
				final String word = line[i];
				final int wordLen = word.length();
				if (wordLengths[i] < wordLen) {
					wordLengths[i] = wordLen;
				}
			}
		}
		for (final String[] line : lines) {
			if (line == TITLE_SEPARATOR_LINE_INTERNAL) {
				// A separator spans every column, even ones that shorter rows lack.
				for (int i = 0; i < wordLengths.length; i++) {
					final String padding = createEmptyString("-", wordLengths[i]);
					System.out.print(padding + NBSP);
				}
			} else {
				for (int i = 0; i < line.length; i++) {
					final String word = line[i];
					final int wordLen = wordLengths[i];
					// A width of 5 and the word "ab" give 3 padding spaces before the NBSP.
					final int missing = wordLen - word.length();
					final String padding = createEmptyString(" ", missing);
					System.out.print(word + padding + NBSP);
				}
			}
			System.out.println();
		}
	}

	/**
	 * Converts each item to a row with the resolver, then prints them through the Iterable<String>
	 * overload.
	 */
	public static <T> void printTable(final Iterable<T> pItems, final IWordResolver<T> pItemToStringResolver) {
		final ArrayList<String> lines = new ArrayList<>();
		for (final T t : pItems) {
			final String line = pItemToStringResolver.toString(t);
			lines.add(line);
		}
		printTable(lines);
	}

	/**
	 * Splits the whole text into lines with JcUString.toLines before printing.
	 */
	public static void printTable(final String pTable) {
		final String[] linesArr = JcUString.toLines(pTable);
		final List<String> lines = Arrays.asList(linesArr);
		printTable(lines);
	}

	/**
	 * Repeats pChar pCount times; a zero or negative count yields an empty string.
	 */
	private static String createEmptyString(final String pChar, final int pCount) {
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pCount; i++) {
			sb.append(pChar);
		}
		return sb.toString();
	}
}
