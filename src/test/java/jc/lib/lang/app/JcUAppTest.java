/*
 * Tests JcUApp registration of application data and JcAppVersion formatting and ordering. The
 * first test relies on no app being registered yet in this JVM. The first registered app becomes
 * the default for the dialog title and parent, and its lazy parent callback runs on the first
 * request and is then cached.
 */
package jc.lib.lang.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

import jc.lib.lang.app.JcAppVersion.ReleaseState;

public class JcUAppTest {

	@Test
	public void firstRegisteredAppStaysTheDefaultAndItsParentIsComputedOnce() {
		try {
			// With nothing registered this throws IllegalStateException, while the _noEx variant
			// and the parent getter return null.
			JcUApp.getDefaultDialogTitle();
			throw new AssertionError("no exception");
		} catch (final IllegalStateException e) {
			// expected: nothing registered yet
		}
		assertNull(JcUApp.getDefaultDialogTitle_noEx());
		assertNull(JcUApp.getDefaultDialogParent());

		final JPanel parent = new JPanel();
		// A one-element array lets the lambda count its calls while the variable stays effectively
		// final.
		final int[] calls = { 0 };
		final JcApp first = JcUApp.init("First", new JcAppVersion(1, 2, 3, ReleaseState.BETA), null, LocalDate.now(), pLazy -> {
			calls[0]++;
			pLazy.set(parent);
		});
		// init does not call the parent callback. The first getDefaultDialogParent call runs it
		// and the second reuses the result, so the count stays 1.
		assertEquals(0, calls[0]);
		assertSame(parent, JcUApp.getDefaultDialogParent());
		assertSame(parent, JcUApp.getDefaultDialogParent());
		assertEquals(1, calls[0]);
		assertEquals("First 1.2.3 beta", JcUApp.getDefaultDialogTitle());

		// Later registrations return their own JcApp but do not replace the default.
		final JcApp later = JcUApp.init();
		assertEquals("JC Test 0.0.0 RC", later.getDialogTitle());
		assertSame(first, JcUApp.getRegisteredApp());
		assertEquals("First 1.2.3 beta", JcUApp.getDefaultDialogTitle_noEx());

		final Component other = new JPanel();
		// An explicit title replaces the name-and-version title, and a Component passed directly
		// becomes the parent.
		assertSame(other, JcUApp.init("Other", new JcAppVersion(2), "Custom", LocalDate.now(), other).getDialogParent());
		assertEquals("Custom", JcUApp.init("Other", new JcAppVersion(2), "Custom", LocalDate.now()).getDialogTitle());
		assertSame(parent, JcUApp.getDefaultDialogParent());
	}

	@Test
	public void versionsPrintTheirPartsAndSortNewestFirst() {
		final JcAppVersion beta = new JcAppVersion(1, 2, 3, ReleaseState.BETA);
		assertEquals("1.2.3 beta", beta.toString());
		assertEquals("1.2.3.1.3", beta.toStringNumerical());
		assertEquals("1.2.3-b3", beta.toStringAlphaNumerical());
		// A stable release prints no state suffix.
		assertEquals("1.0.0", new JcAppVersion(1, 0, 0, ReleaseState.STABLE_RELEASE).toString());
		assertEquals(new JcAppVersion(1, 2, 3, ReleaseState.BETA), beta);
		// Without a state the version prints as RC, so it differs from the beta.
		assertNotEquals(new JcAppVersion(1, 2, 3), beta);

		final List<JcAppVersion> versions = new ArrayList<>(Arrays.asList(new JcAppVersion(1), beta, new JcAppVersion(2), new JcAppVersion(1, 2, 3)));
		Collections.sort(versions);
		// Sorting puts the newest first, and for equal numbers RC comes before beta.
		assertEquals("[2.0.0 RC, 1.2.3 RC, 1.2.3 beta, 1.0.0 RC]", versions.toString());
	}
}
