/*
 * Checks how JcInstanceFactory picks a manager. Each call goes to the most recently added manager
 * whose matches accepts the class. With no match, a JcImplementationException names the class and
 * lists the registered managers, or "[ NONE ]" when there are none. NamedManager accepts every
 * subclass of one class and answers every call with its fixed name. The factory's registrations
 * are static, so the first assertion holds only while no other manager has been added in this JVM.
 */
package jc.lib.gui.dialog.generic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;

import jc.lib.exception.JcImplementationException;
import jc.lib.lang.JcInstanceManagerIf;

public class JcInstanceFactoryTest {

	/** A manager for the subclasses of pMatched whose instances are its name alone. */
	private static class NamedManager implements JcInstanceManagerIf {
		private final Class<?>	mMatched;
		private final String	mName;

		NamedManager(final Class<?> pMatched, final String pName) {
			mMatched = pMatched;
			mName = pName;
		}

		@Override
		public <T, U> boolean matches(final Class<T> pClass, final U pParentInstance) {
			// Matches pClass itself and all of its subclasses and implementors, so a manager for
			// Object matches every class.
			return mMatched.isAssignableFrom(pClass);
		}

		@Override
		public <T, U> T createNewInstance(final Class<T> pClass, final U pParentInstance) {
			// This succeeds only when pClass can hold a String.
			return pClass.cast(mName);
		}

		@Override
		public <T, U> boolean saveInstance(final Class<T> pClass, final U pParentInstance, final T pInstance) {
			// True exactly when the instance equals the manager's name.
			return mName.equals(pInstance);
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T, U> Collection<T> getInstances(final Class<T> pClass, final U pParentInstance) {
			return (Collection<T>) Arrays.asList(mName);
		}

		@Override
		public <T, U> boolean deleteInstance(final Class<T> pClass, final U pParentInstance, final T pInstance) {
			return mName.equals(pInstance);
		}
	}

	private static String noManagerError(final Class<?> pClass) throws Exception {
		try {
			JcInstanceFactory.getInstances(pClass, null);
		} catch (final JcImplementationException e) {
			return e.getMessage();
		}
		throw new AssertionError("no exception");
	}

	@Test
	public void newestMatchingManagerServesEachCall() throws Exception {
		assertTrue(noManagerError(String.class).contains("[ NONE ]"));

		final NamedManager any = new NamedManager(Object.class, "any");
		JcInstanceFactory.addInstantiator(any);
		JcInstanceFactory.addInstantiator(new NamedManager(CharSequence.class, "text"));
		// Both managers match String, and the later one, "text", serves the call.
		assertEquals(Arrays.asList("text"), JcInstanceFactory.getInstances(String.class, null));
		assertEquals("text", JcInstanceFactory.createNewInstance(String.class, null));
		assertTrue(JcInstanceFactory.saveInstance(String.class, null, "text"));
		assertTrue(JcInstanceFactory.deleteInstance(String.class, null, "text"));
		// Only the Object manager matches Integer, and the parent instance 1 does not change that.
		assertEquals(Arrays.asList("any"), JcInstanceFactory.getInstances(Integer.class, 1));

		JcInstanceFactory.removeInstantiator(any);
		final String error = noManagerError(Integer.class);
		// With only the CharSequence manager left, Integer has no match. The message lists that
		// manager's class instead of "[ NONE ]".
		assertTrue(error, error.contains("class java.lang.Integer") && error.contains(NamedManager.class.getName()) && !error.contains("[ NONE ]"));
	}
}
