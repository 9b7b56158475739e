/*
 * Returns whichever element the set's iterator yields first, or null for a null or empty set.
 */
package jc.lib.lang;

import java.util.Iterator;
import java.util.Set;

public class JcUSet {

	public static <T> T getFirst(Set<T> pSet) {
		if (pSet == null) return null;
		final Iterator<T> iter = pSet.iterator();
		if (iter == null) return null;
		if (!iter.hasNext()) return null;
		return iter.next();
	}

}
