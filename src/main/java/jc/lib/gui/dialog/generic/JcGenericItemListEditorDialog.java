/*
 * Shows a modal list of the instances that JcInstanceFactory returns for one class and parent,
 * with buttons that add, change or remove entries. New and Edit open JcGenericEditorDialog on this
 * dialog. Delete goes to the factory directly. After each action the list is reloaded from the
 * factory, so it shows what the managers now hold, not local changes. Each button's action runs
 * through addButton, which shows any exception as an error message instead of letting it escape
 * the Swing event handler.
 */
package jc.lib.gui.dialog.generic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog.ModalityType;
import java.awt.FlowLayout;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jc.lib.gui.dialog.generic.util.JcInstanceFactory;

/**
 * A modal dialog listing the instances that JcInstanceFactory holds for a class, to create, edit
 * and delete them.
 */
public class JcGenericItemListEditorDialog {

	/**
	 * Unlike Runnable, this can throw checked exceptions such as SQLException, which addButton
	 * then reports.
	 */
	private interface Action {
		void run() throws Exception;
	}

	public static <T, U> void edit(final Component pParent, final U pParentInstance, final Class<T> pClass) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
		final JDialog dialog = new JDialog(JcGenericEditorDialog.getOwner(pParent), pClass.getSimpleName() + " list", ModalityType.APPLICATION_MODAL);
		final JList<T> list = new JList<>(new Vector<>(JcInstanceFactory.getInstances(pClass, pParentInstance)));
		// The list is reloaded from the factory rather than edited in place.
		final Action refresh = () -> list.setListData(new Vector<>(JcInstanceFactory.getInstances(pClass, pParentInstance)));

		final JPanel buttons = new JPanel(new FlowLayout());
		addButton(buttons, "New", () -> {
			// The editor is modal, so the refresh runs only after it closes, whether the user
			// chose OK or Cancel.
			JcGenericEditorDialog.edit(dialog, pParentInstance, JcInstanceFactory.createNewInstance(pClass, pParentInstance));
			refresh.run();
		});
		addButton(buttons, "Edit", () -> {
			// Edit and Delete do nothing while no row is selected.
			if (list.getSelectedValue() == null) return;
			JcGenericEditorDialog.edit(dialog, pParentInstance, list.getSelectedValue());
			refresh.run();
		});
		addButton(buttons, "Delete", () -> {
			if (list.getSelectedValue() == null) return;
			JcInstanceFactory.deleteInstance(pClass, pParentInstance, list.getSelectedValue());
			refresh.run();
		});
		addButton(buttons, "Close", dialog::dispose);

		dialog.add(new JScrollPane(list), BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
		dialog.setSize(500, 300);
		dialog.setLocationRelativeTo(pParent);
		// This blocks until Close is pressed or the window is closed.
		dialog.setVisible(true);
	}

	/** Adds a button whose action reports its failure in a message. */
	private static void addButton(final JPanel pPanel, final String pText, final Action pAction) {
		final JButton button = new JButton(pText);
		button.addActionListener(pE -> {
			try {
				pAction.run();
			} catch (final Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(pPanel, e.toString(), pText, JOptionPane.ERROR_MESSAGE);
			}
		});
		pPanel.add(button);
	}

}
