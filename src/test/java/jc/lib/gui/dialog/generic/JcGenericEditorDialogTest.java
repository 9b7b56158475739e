/*
 * Drives the JcGenericEditorTest demo from a second thread while the test thread plays the user.
 * It finds dialogs by title and components by type or label text, and it changes Swing state only
 * on the event thread. Buttons are clicked with invokeLater, and the list is polled, because each
 * click may open a modal dialog or refresh the list later. Standard output is captured so that the
 * test can check the line the demo prints at the end.
 */
package jc.lib.gui.dialog.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import jc.lib.gui.dialog.generic.test.JcGenericEditorTest;

/** Drives the dialogs that the demo main opens, as a user would. */
public class JcGenericEditorDialogTest {

	/**
	 * Runs the call on the event thread and waits. task.get rethrows a failure wrapped in
	 * ExecutionException.
	 */
	private static <T> T onEdt(final Callable<T> pCall) throws Exception {
		final FutureTask<T> task = new FutureTask<>(pCall);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/**
	 * Polls every 50 ms for at most 400 rounds, about 20 seconds.
	 */
	private static JDialog waitForDialog(final String pTitle) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			for (final Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && pTitle.equals(((JDialog) w).getTitle())) return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + pTitle);
	}

	/**
	 * Depth first through nested containers, so components inside scroll panes and option panes
	 * are found too.
	 */
	private static <T extends Component> List<T> find(final Container pContainer, final Class<T> pType, final List<T> pFound) {
		for (final Component c : pContainer.getComponents()) {
			if (pType.isInstance(c)) pFound.add(pType.cast(c));
			if (c instanceof Container) find((Container) c, pType, pFound);
		}
		return pFound;
	}

	/** Presses the button later, as its action may open a modal dialog. */
	private static void press(final Container pDialog, final String pText) {
		final AbstractButton button = find(pDialog, AbstractButton.class, new ArrayList<>()).stream().filter(b -> pText.equals(b.getText())).findFirst().get();
		// invokeAndWait would block the test thread for as long as a modal dialog opened by the
		// click stays open.
		SwingUtilities.invokeLater(button::doClick);
	}

	private static Component editor(final JDialog pDialog, final String pField) {
		// Depends on the editor dialog labelling each editor with its field's name through
		// setLabelFor.
		return find(pDialog, JLabel.class, new ArrayList<>()).stream().filter(l -> pField.equals(l.getText())).findFirst().get().getLabelFor();
	}

	/**
	 * pBrother is a combo index in which 0 is the leading null entry. pChildren are indices into
	 * the children list.
	 */
	private static void edit(final JDialog pDialog, final String pName, final int pBrother, final int... pChildren) throws Exception {
		onEdt(() -> {
			((JTextField) editor(pDialog, "mName")).setText(pName);
			((JComboBox<?>) editor(pDialog, "mBrother")).setSelectedIndex(pBrother);
			((JList<?>) editor(pDialog, "mChildren")).setSelectedIndices(pChildren);
			return null;
		});
		press(pDialog, "OK");
	}

	/**
	 * After up to about 20 seconds it returns the elements' texts even if the size never matched,
	 * and the caller's assertions then report the difference.
	 */
	private static List<String> waitForList(final JList<?> pList, final int pSize) throws Exception {
		for (int i = 0; i < 400 && onEdt(pList.getModel()::getSize) != pSize; i++)
			Thread.sleep(50);
		return onEdt(() -> {
			final List<String> ret = new ArrayList<>();
			for (int i = 0; i < pList.getModel().getSize(); i++)
				ret.add(pList.getModel().getElementAt(i).toString());
			return ret;
		});
	}

	@Test(timeout = 120000)
	public void demoCreatesEditsAndDeletesPersons() throws Exception {
		final PrintStream out = System.out;
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The demo's prints go to the buffer, and the finally block restores the real stream.
		System.setOut(new PrintStream(buffer, true));
		try {
			final Thread demo = new Thread(() -> JcGenericEditorTest.main(new String[0]));
			demo.start();

			final JDialog listDialog = waitForDialog("JcGenericEditorTest list");
			final JList<?> list = find(listDialog, JList.class, new ArrayList<>()).get(0);
			assertEquals(4, waitForList(list, 4).size());

			press(listDialog, "New");
			final JDialog created = waitForDialog("Edit JcGenericEditorTest");
			onEdt(() -> {
				((JTextField) editor(created, "mId")).setText("abc");
				return null;
			});
			press(created, "OK");
			final JDialog message = waitForDialog("Edit");
			final String text = onEdt(() -> find(message, JOptionPane.class, new ArrayList<>()).get(0).getMessage().toString());
			assertTrue(text, text.contains("'mId'"));
			press(message, "OK");
			onEdt(() -> {
				((JTextField) editor(created, "mId")).setText("77");
				return null;
			});
			// Brother index 0 clears the reference, and no children are selected, which shows as
			// an empty Children list.
			edit(created, "Fifth", 0);
			assertTrue(waitForList(list, 5).get(4).contains("[ID=77, Name=Fifth, Brother=null, Children=]"));

			onEdt(() -> {
				list.setSelectedIndex(0);
				return null;
			});
			press(listDialog, "Edit");
			edit(waitForDialog("Edit JcGenericEditorTest"), "Anna", 2, 1, 2);
			// The row changes only after the modal editor has closed and the list has been
			// reloaded, so this polls for the new name.
			for (int i = 0; i < 400 && !waitForList(list, 5).get(0).contains("Anna"); i++)
				Thread.sleep(50);
			assertTrue(waitForList(list, 5).get(0).matches(".*Name=Anna, Brother=N@\\d+, Children=N@\\d+,N@\\d+\\]"));

			onEdt(() -> {
				list.setSelectedIndex(4);
				return null;
			});
			// Index 4 is the person added above, so the list goes back to four entries.
			press(listDialog, "Delete");
			assertEquals(4, waitForList(list, 4).size());
			press(listDialog, "Close");

			// After Close, the demo opens one more editor. The demo thread ends once it is
			// confirmed, which join waits for.
			edit(waitForDialog("Edit JcGenericEditorTest"), "Zed", 1, 0, 1);
			demo.join();
		} finally {
			System.setOut(out);
		}
		// Brother and children were chosen by index, so the brother here shows as Anna.
		assertTrue(buffer.toString(), buffer.toString().matches("(?s).*\nPerson 2: JcGenericEditorTest \\[ID=\\d+, Name=Zed, Brother=Anna, Children=Anna,N@\\d+\\]\n.*"));
	}
}
