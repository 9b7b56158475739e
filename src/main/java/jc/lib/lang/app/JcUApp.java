package jc.lib.lang.app;

import java.awt.Component;
import java.time.LocalDate;

import jc.lib.lang.JcULambda;
import jc.lib.lang.variable.JcLazyInit;

public class JcUApp {

	/**
	 * Holds the first app registered; later registrations leave it unchanged.
	 */
	private static JcApp sApp = null;

	/**
	 * First registration wins, so a second JcApp never replaces the default one.
	 */
	static void tryRegisterDefaultApp(JcApp pApp) {
		if (!isAppRegistered())
			sApp = pApp;
	}

	public static boolean isAppRegistered() {
		if (sApp != null) return true;
		return false;
	}

	/** Same as getRegisteredApp_Ex() */
	public static JcApp ensureAppIsRegistered() {
		return getRegisteredApp_Ex();
	}

	public static JcApp getRegisteredApp() {
		return sApp;
	}

	public static JcApp getRegisteredApp_Ex() {
		if (!isAppRegistered())
			throw new IllegalStateException("App has not yet been initialized!");
		return sApp;
	}

	/**
	 * @return JcApp.getDialogTitle()
	 *@throws IllegalStateException If no JcApp was registered
	 */
	public static String getDefaultDialogTitle() {
		return getRegisteredApp_Ex().getDialogTitle();
	}

	/** A version of getDefaultDialogTitle() that does not throw an exception if no JcApp was registered. Returns null in that case. */
	public static String getDefaultDialogTitle_noEx() {
		// Check first so the throwing getter is never reached when no app is registered.
		if (!isAppRegistered())
			return null;
		return getDefaultDialogTitle();
	}

	/**
	 * Returns null when no app is registered, unlike getDefaultDialogTitle().
	 */
	public static Component getDefaultDialogParent() {
		if (!isAppRegistered())
			return null;
		return getRegisteredApp_Ex().getDialogParent();
	}

	/**
	 * The app passes a null custom dialog title to JcApp.
	 */
	public static JcApp init(String pTitle, JcAppVersion pVersion, LocalDate pPatchDate) {
		return new JcApp(pTitle, pVersion, null, pPatchDate);
	}

	/**
	 * Initializes the application by providing a custom dialog title
	 * @param pTitle
	 */
	public static JcApp init(String pTitle, JcAppVersion pVersion, String pCustomDialogTitle, LocalDate pPatchDate) {
		return new JcApp(pTitle, pVersion, pCustomDialogTitle, pPatchDate);
	}

	public static JcApp init(String pTitle, JcAppVersion pVersion, String pCustomDialogTitle, LocalDate pPatchDate, Component pDefaultDialogParent) {
		return new JcApp(pTitle, pVersion, pCustomDialogTitle, pPatchDate, pDefaultDialogParent);
	}

	public static JcApp init(String pTitle, JcAppVersion pVersion, String pCustomDialogTitle, LocalDate pPatchDate, JcLazyInit<Component> pDefaultDialogParentGetter) {
		return new JcApp(pTitle, pVersion, pCustomDialogTitle, pPatchDate, pDefaultDialogParentGetter);
	}

	/**
	 * Wraps the lambda in a JcLazyInit, which receives the lambda itself.
	 */
	public static JcApp init(String pTitle, JcAppVersion pVersion, String pCustomDialogTitle, LocalDate pPatchDate, JcULambda.JcLambda_T<JcLazyInit<Component>> pDefaultDialogParentGetterLambda) {
		return new JcApp(pTitle, pVersion, pCustomDialogTitle, pPatchDate, new JcLazyInit<>(pDefaultDialogParentGetterLambda));
	}

	/**
	 * Major version only.
	 * @param pTitle
	 * @param pVersion
	 * @param pPatchDate
	 * @return
	 */
	public static JcApp init(String pTitle, int pVersion, LocalDate pPatchDate) {
		return new JcApp(pTitle, new JcAppVersion(pVersion), null, pPatchDate);
	}

	/**
	 * Builds a test app with major version 0 and today's date as the patch date.
	 */
	public static JcApp init() {
		return new JcApp("JC Test", new JcAppVersion(0), null, LocalDate.now());
	}

}//end class
