/*
 * Demo that creates four instances in a shared list and registers an in-memory manager with
 * JcInstanceFactory that answers every class from that list. It then opens the list editor for
 * this class and the single-object editor on the last created instance, printing what comes back.
 * Creating, listing and deleting through the dialogs all act on the same list.
 */
package jc.lib.gui.dialog.generic.test;

import java.util.ArrayList;
import java.util.Collection;

import jc.lib.exception.JcImplementationException;
import jc.lib.gui.dialog.generic.JcGenericEditorDialog;
import jc.lib.gui.dialog.generic.JcGenericItemListEditorDialog;
import jc.lib.gui.dialog.generic.util.JcInstanceFactory;
import jc.lib.lang.JcInstanceManagerIf;
import jc.lib.lang.string.JcStringBuilder;

public class JcGenericEditorTest extends LolParent {
	/**
	 * Random id from 0 to 99, so ids can repeat between instances.
	 */
	int			mId		= (int) (Math.random() * 100);
	String		mName	= "N@" + mId;
	JcGenericEditorTest			mBrother;
	ArrayList<JcGenericEditorTest>	mChildren;

	public static void main(final String[] args) {
		try {
			final ArrayList<JcGenericEditorTest> persons = new ArrayList<>();
			
			JcGenericEditorTest p1 = null;
			for (int i = 0; i < 4; i++) {
				p1 = new JcGenericEditorTest();
				System.out.println("new: " + p1);
				persons.add(p1);
			}
			
			final JcInstanceManagerIf ip = new JcInstanceManagerIf() {
				@Override
				public <T, U> boolean matches(final Class<T> pClass, final U pParentInstance) {
					// Accepting every class makes this manager handle all factory requests while
					// it is first in the registry.
					return true; // manages any class
				}

				@SuppressWarnings("unchecked")
				@Override
				public <T, U> T createNewInstance(final Class<T> pClass, final U pParentInstance) throws IllegalArgumentException {
					// Ignores pClass and always builds this type, adding it to the list so later
					// listing includes it.
					final JcGenericEditorTest t = new JcGenericEditorTest();
					persons.add(t);
					return (T) t;
				}

				@Override
				public <T, U> boolean saveInstance(final Class<T> pClass, final U pParentInstance, final T pInstance) throws IllegalArgumentException {
					return true; // no db, just in ram
				}

				@SuppressWarnings("unchecked")
				@Override
				public <T, U> Collection<T> getInstances(final Class<T> pClass, final U pParentInstance) throws IllegalArgumentException {
					// Returns the live list, so changes made through the collection affect the
					// shared list.
					return (Collection<T>) persons;
				}

				@Override
				public <T, U> boolean deleteInstance(final Class<T> pClass, final U pParentInstance, final T pInstance) throws IllegalArgumentException {
					return persons.remove(pInstance);
				}
			};
			// Registered at the front of the factory's list, so it is consulted before earlier
			// managers.
			JcInstanceFactory.addInstantiator(ip);
			JcGenericItemListEditorDialog.edit(null, null, JcGenericEditorTest.class);
			
			// p1 holds the last of the four instances built in the loop.
			final JcGenericEditorTest edited = JcGenericEditorDialog.edit(null, null, p1);
			System.out.println("Person 2: " + edited);
		} catch (final JcImplementationException e) {
			// ignored
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	JcGenericEditorTest() {}

	/**
	 * Shows the brother by name only and the children as comma-separated names, which keeps linked
	 * instances from being printed recursively.
	 */
	@Override
	public String toString() {
		final JcStringBuilder sb = new JcStringBuilder(",");
		if (mChildren != null) {
			for (final JcGenericEditorTest c : mChildren) {
				sb.appendItem(c.mName);
			}
		}
		final String childrenNames = sb.toString();


		return getClass().getSimpleName() + " [ID=" + this.mId + ", Name=" + this.mName +
				", Brother=" + (this.mBrother==null?null:this.mBrother.mName) +
				", Children=" + childrenNames + "]";
	}
}
