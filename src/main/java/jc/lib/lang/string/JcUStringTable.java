package jc.lib.lang.string;

public class JcUStringTable {

	/**
	 * Lines are rows and tabs separate their cells; each cell is padded to its column's widest cell
	 * and the cells of a row are joined with pSeparator.
	 */
	public static String formatAsTable(final String pText, final String pSeparator) {
		// An empty text is a single empty row and yields "\n".
		final String[] lines = JcUString.toLines(pText);
		final String[][] rows = new String[lines.length][];
		int columns = 0;
		for (int i = 0; i < lines.length; i++) {
			// split drops trailing empty cells, so "a\t\t" counts as one cell.
			rows[i] = lines[i].split("\t");
			columns = Math.max(columns, rows[i].length);
		}
		final int[] widths = new int[columns];
		for (final String[] row : rows)
			for (int i = 0; i < row.length; i++)
				widths[i] = Math.max(widths[i], row[i].length());

		final StringBuilder sb = new StringBuilder();
		for (final String[] row : rows) {
			for (int i = 0; i < row.length; i++) {
				if (i > 0) sb.append(pSeparator);
				// Every cell, the last too, is padded; with widths 3 and 2, "a\tbb" becomes "a  "
				// + separator + "bb".
				sb.append(row[i]).append(" ".repeat(widths[i] - row[i].length()));
			}
			sb.append("\n");
		}
		return sb.toString();
	}

}
