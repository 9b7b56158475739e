/*
 * Keeps a static, ordered registry of instance managers and routes create, save, list and delete
 * requests to the first manager whose matches accepts the class and parent. New managers are
 * inserted at the front, so the latest registration takes precedence. The first routed request
 * prints the registered managers once. When no manager matches, a JcImplementationException
 * listing all registered managers is thrown.
 */
package jc.lib.gui.dialog.generic.util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import jc.lib.exception.JcImplementationException;
import jc.lib.lang.JcInstanceManagerIf;

public class JcInstanceFactory {
	/**
	 * Checked in order; the first match wins and later managers are not asked.
	 */
	private static final ArrayList<JcInstanceManagerIf>	sProviders			= new ArrayList<>();
	/**
	 * Set on the first routed call, so the manager listing appears once per run.
	 */
	private static boolean										sProvidersDisplayed	= false;

	public static void addInstantiator(final JcInstanceManagerIf pInstantiator) {
		sProviders.add(0, pInstantiator);
	}

	/**
	 * Removes the first equal entry and reports whether one was found.
	 */
	public static boolean removeInstantiator(final JcInstanceManagerIf pInstantiator) {
		return sProviders.remove(pInstantiator);
	}

	public static <T, U> T createNewInstance(final Class<T> pClass, final U pParentInstance) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
		checkAndDisplayManagers();
		for (final JcInstanceManagerIf m : sProviders) {
			if (m.matches(pClass, pParentInstance)) return m.createNewInstance(pClass, pParentInstance);
		}
		throwExNoManagerFound(pClass, pParentInstance);
		// Not reached, since throwExNoManagerFound always ends by throwing.
		return null;
	}

	public static <T, U> boolean saveInstance(final Class<T> pClass, final U pParentInstance, final T pInstance) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
		checkAndDisplayManagers();
		for (final JcInstanceManagerIf m : sProviders) {
			if (m.matches(pClass, pParentInstance)) return m.saveInstance(pClass, pParentInstance, pInstance);
		}
		throwExNoManagerFound(pClass, pParentInstance);
		return false;
	}

	public static <T, U> Collection<T> getInstances(final Class<T> pClass, final U pParentInstance) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
		checkAndDisplayManagers();
		for (final JcInstanceManagerIf m : sProviders) {
			if (m.matches(pClass, pParentInstance)) return m.getInstances(pClass, pParentInstance);
		}
		throwExNoManagerFound(pClass, pParentInstance);
		return null;
	}

	public static <T, U> boolean deleteInstance(final Class<T> pClass, final U pParentInstance, final T pInstance) throws IllegalArgumentException, IllegalAccessException, SQLException {
		checkAndDisplayManagers();
		for (final JcInstanceManagerIf m : sProviders) {
			if (m.matches(pClass, pParentInstance)) return m.deleteInstance(pClass, pParentInstance, pInstance);
		}
		throwExNoManagerFound(pClass, pParentInstance);
		return false;
	}

	/**
	 * Builds a message naming the class, the parent and each registered manager class, or NONE for
	 * an empty registry, and always throws it.
	 */
	private static <T, U> void throwExNoManagerFound(final Class<T> pClass, final U pParentInstance) throws JcImplementationException {
		final StringBuilder sb = new StringBuilder();
		sb.append("No matching " + JcInstanceManagerIf.class.getSimpleName() + " found for class '" + pClass + "' on parent '" + pParentInstance + "'!\n");
		sb.append("\tRegistered Managers:\n");
		if (sProviders.size() >= 1) {
			for (final JcInstanceManagerIf im : sProviders) {
				sb.append("\t\t" + im.getClass().getName() + "\n");
			}
		} else {
			sb.append("\t\t[ NONE ]\n");
		}
		throw new JcImplementationException(sb.toString());
	}

	private static void checkAndDisplayManagers() {
		if (sProvidersDisplayed) return;
		// The flag is set before printing, so managers added after the first call are never
		// listed.
		sProvidersDisplayed = true;
		System.out.println("JcInstanceManager.checkAndDisplayManagers() listing registered managers:");
		for (final JcInstanceManagerIf im : sProviders) {
			System.out.println("\t" + im.getClass().getName());
		}
	}
}
