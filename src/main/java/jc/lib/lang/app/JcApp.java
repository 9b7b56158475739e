package jc.lib.lang.app;

import java.awt.Component;
import java.time.LocalDate;

import jc.lib.lang.variable.JcLazyInit;

/**
 * An application's registration; the first one created becomes the default app of JcUApp.
 */
public class JcApp {

	private final String				mDialogTitle;
	private final JcLazyInit<Component>	mDialogParentGetter;

	public JcApp(final String pTitle, final JcAppVersion pVersion, final String pCustomDialogTitle, final LocalDate pPatchDate) {
		// The cast selects the lazy-getter constructor; a bare null would be ambiguous with the
		// Component one.
		this(pTitle, pVersion, pCustomDialogTitle, pPatchDate, (JcLazyInit<Component>) null);
	}

	public JcApp(final String pTitle, final JcAppVersion pVersion, final String pCustomDialogTitle, final LocalDate pPatchDate, final Component pDialogParent) {
		// Wraps even a null parent in a getter, whose get() then returns null.
		this(pTitle, pVersion, pCustomDialogTitle, pPatchDate, new JcLazyInit<Component>(pLazy -> pLazy.set(pDialogParent)));
	}

	public JcApp(final String pTitle, final JcAppVersion pVersion, final String pCustomDialogTitle, final LocalDate pPatchDate, final JcLazyInit<Component> pDialogParentGetter) {
		// E.g. the title "Tools" with a version printing as "1.2" gives "Tools 1.2".
		mDialogTitle = pCustomDialogTitle != null ? pCustomDialogTitle : pTitle + " " + pVersion;
		mDialogParentGetter = pDialogParentGetter;
		// Runs last, so the registered app already has its fields set.
		JcUApp.tryRegisterDefaultApp(this);
	}

	/** @return the custom dialog title, or else the title and the version */
	public String getDialogTitle() {
		return mDialogTitle;
	}

	/** @return the given dialog parent, or the lazy getter's value, or null */
	public Component getDialogParent() {
		return mDialogParentGetter == null ? null : mDialogParentGetter.get();
	}

}
