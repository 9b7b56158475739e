/*
 * Builds a modal Swing dialog from an object's instance fields by reflection, then writes the
 * entered values back and saves the object through JcInstanceFactory. edit walks the runtime class
 * and each superclass, asks createEditor for one component per non-static field, and keeps the
 * field-to-component pairs in insertion order. When OK is pressed, readEditor turns every
 * component back into a value of its field's type. Fields are written only when every value could
 * be read. The instance is then passed to JcInstanceFactory.saveInstance. getOwner is shared with
 * JcGenericItemListEditorDialog, so that both dialogs attach to the caller's window.
 */
package jc.lib.gui.dialog.generic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog.ModalityType;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jc.lib.gui.dialog.generic.util.JcInstanceFactory;
import jc.lib.lang.JcUObject;

/**
 * A modal dialog with one labelled editor for each non-static field of an instance: a text field
 * for primitives, their wrappers and strings, a multiple selection for collections and a choice
 * for fields of other classes, whose values come from JcInstanceFactory.
 */
public class JcGenericEditorDialog {

	/**
	 * @return the instance, with the values entered written and saved, or null when cancelled
	 */
	@SuppressWarnings("unchecked")
	public static <T, U> T edit(final Component pParent, final U pParentInstance, final T pInstance) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
		// The runtime class is used, so a subclass instance also gets editors for the fields it
		// adds.
		final Class<T> cls = (Class<T>) pInstance.getClass();
		// Because the dialog is application modal, setVisible further down blocks until the dialog
		// is disposed.
		final JDialog dialog = new JDialog(getOwner(pParent), "Edit " + cls.getSimpleName(), ModalityType.APPLICATION_MODAL);
		final JPanel fieldsPanel = new JPanel(new GridBagLayout());
		final GridBagConstraints cell = new GridBagConstraints();
		cell.insets = new Insets(3, 5, 3, 5);
		cell.fill = GridBagConstraints.HORIZONTAL;
		// Insertion order is kept, so on OK the fields are read in the same order as their rows:
		// the subclass's own fields first, then those of each superclass.
		final LinkedHashMap<Field, JComponent> editors = new LinkedHashMap<>();
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			for (final Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) continue;
				// This lets private fields be both read here and written by the OK handler.
				field.setAccessible(true);
				final JComponent editor = createEditor(field, field.get(pInstance), pInstance);
				final JLabel label = new JLabel(field.getName());
				label.setLabelFor(editor);
				// The label takes a single narrow cell. REMAINDER then ends the row after the
				// editor, and weightx 1 gives all extra width to the editor, so each field gets
				// exactly one row.
				cell.gridwidth = 1;
				cell.weightx = 0;
				fieldsPanel.add(label, cell);
				cell.gridwidth = GridBagConstraints.REMAINDER;
				cell.weightx = 1;
				// Only the panel gets the scroll pane; the map and setLabelFor keep the bare
				// JList, which readEditor checks by type.
				fieldsPanel.add(editor instanceof JList ? new JScrollPane(editor) : editor, cell);
				editors.put(field, editor);
			}
		}

		// A one-element array lets the OK lambda hand its result back to edit.
		final Object[] result = { null };
		final JButton ok = new JButton("OK");
		ok.addActionListener(pE -> {
			// All values are read before any field is written, so a single invalid entry leaves
			// the instance unchanged.
			final LinkedHashMap<Field, Object> values = new LinkedHashMap<>();
			for (final Map.Entry<Field, JComponent> e : editors.entrySet()) {
				try {
					values.put(e.getKey(), readEditor(e.getKey().getType(), e.getValue()));
				} catch (final Exception ex) {
					// A parse failure inside the reflective valueOf arrives wrapped in
					// InvocationTargetException, so the cause is unwrapped to show, for example,
					// the NumberFormatException's own text.
					final Throwable cause = ex instanceof InvocationTargetException ? ex.getCause() : ex;
					JOptionPane.showMessageDialog(dialog, "Invalid value for field '" + e.getKey().getName() + "': " + cause.getMessage(), "Edit", JOptionPane.ERROR_MESSAGE);
					// Returning here keeps the dialog open, so the user can correct the value.
					return;
				}
			}
			try {
				for (final Map.Entry<Field, Object> v : values.entrySet())
					v.getKey().set(pInstance, v.getValue());
				// If saving throws, the fields already hold the new values, but result stays null
				// and the dialog stays open.
				JcInstanceFactory.saveInstance(cls, pParentInstance, pInstance);
				result[0] = pInstance;
				dialog.dispose();
			} catch (final Exception ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(dialog, ex.toString(), "Edit", JOptionPane.ERROR_MESSAGE);
			}
		});
		final JButton cancel = new JButton("Cancel");
		cancel.addActionListener(pE -> dialog.dispose());
		final JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(ok);
		buttons.add(cancel);

		dialog.add(new JScrollPane(fieldsPanel), BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(pParent);
		dialog.setVisible(true);
		// This runs only after the modal dialog is closed. It gives null for Cancel, for closing
		// the window, or when OK never succeeded.
		return (T) result[0];
	}

	/** @return the window that holds pParent, or pParent itself where it is a window, or null */
	static Window getOwner(final Component pParent) {
		// A null parent gives a dialog with no owner.
		return pParent == null || pParent instanceof Window ? (Window) pParent : SwingUtilities.getWindowAncestor(pParent);
	}

	private static <T> JComponent createEditor(final Field pField, final Object pValue, final T pInstance) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
		final Class<?> type = pField.getType();
		if (JcUObject.isPrimitiveOrPrimitiveWrapperOrString(type)) return new JTextField(JcUObject.toString(pValue), 20);

		if (Collection.class.isAssignableFrom(type)) {
			// The element type is taken from the field's declared type argument, so for a List<N>
			// field the choices are the instances of N.
			final Class<?> elementType = (Class<?>) ((ParameterizedType) pField.getGenericType()).getActualTypeArguments()[0];
			// The factory is given the edited instance as parent, so a manager can offer choices
			// that depend on it.
			final Vector<Object> items = new Vector<>(JcInstanceFactory.getInstances(elementType, pInstance));
			final JList<Object> list = new JList<>(items);
			list.setVisibleRowCount(5);
			// Each current member is selected at its index in the choices, which are found with
			// equals.
			if (pValue != null)
				for (final Object member : (Collection<?>) pValue)
					list.addSelectionInterval(items.indexOf(member), items.indexOf(member));
			return list;
		}

		final Vector<Object> items = new Vector<>();
		// A leading null entry lets the user clear the reference. A null field value selects that
		// entry.
		items.add(null);
		items.addAll(JcInstanceFactory.getInstances(type, pInstance));
		final JComboBox<Object> choice = new JComboBox<>(items);
		choice.setSelectedItem(pValue);
		return choice;
	}

	@SuppressWarnings("unchecked")
	private static Object readEditor(final Class<?> pType, final JComponent pEditor) throws Exception {
		if (pEditor instanceof JComboBox) return ((JComboBox<?>) pEditor).getSelectedItem();
		if (pEditor instanceof JList) {
			// For List, Collection and other types that ArrayList satisfies, an ArrayList is
			// created. Any other collection type must have a public no-argument constructor.
			final Collection<Object> ret = pType.isAssignableFrom(ArrayList.class) ? new ArrayList<>() : (Collection<Object>) pType.getDeclaredConstructor().newInstance();
			ret.addAll(((JList<?>) pEditor).getSelectedValuesList());
			return ret;
		}
		final String text = ((JTextField) pEditor).getText();
		if (pType == String.class) return text;
		// Only the first character is kept. An empty text throws, and the OK handler reports that
		// as an invalid value.
		if (pType == char.class || pType == Character.class) return text.charAt(0);
		// every other wrapper parses with its static valueOf(String)
		final Class<?> wrapper = MethodType.methodType(pType).wrap().returnType();
		// Numbers are trimmed but strings are not, so an entry of " 42 " for an int field gives
		// Integer.valueOf("42").
		return wrapper.getMethod("valueOf", String.class).invoke(null, text.trim());
	}

}
