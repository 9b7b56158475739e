/*
 * Wraps StringJoiner, whose appendItem returns this so that calls can be chained. With no items,
 * toString gives an empty string.
 */
package jc.lib.lang.string;

import java.util.StringJoiner;

/**
 * Joins items with a separator.
 */
public class JcStringBuilder {

	private final StringJoiner mJoiner;

	public JcStringBuilder(final String pSeparator) {
		mJoiner = new StringJoiner(pSeparator);
	}

	public JcStringBuilder appendItem(final String pItem) {
		mJoiner.add(pItem);
		return this;
	}

	@Override
	public String toString() {
		return mJoiner.toString();
	}

}
