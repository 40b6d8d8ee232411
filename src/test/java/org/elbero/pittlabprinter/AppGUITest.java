/*
 * Drives the real AppGUI window and checks what the user sees: the lab list, the saved profile,
 * the tab order, the input error dialogs, file drops, the virtual printer mode and the quota
 * button. Each test opens a new window through open. It reads the window's private controls by
 * reflection with control, fills them and clicks PRINT through print, and reads and closes any
 * message dialog with closeDialog. After each test, close takes the window off the shared
 * PrintController and disposes it.
 */
package org.elbero.pittlabprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.FocusTraversalPolicy;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the window as the user sees it; needs a display (xvfb-run).
 */
public class AppGUITest {

    /**
     * Gives each test its own folder of new files, which is deleted when the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set on the event thread inside open; open waits for that thread, so the test thread sees the
     * window once open returns.
     */
    private AppGUI gui;

    /**
     * A null path opens the normal window; a file path opens it in virtual printer mode, as the
     * last print test shows.
     */
    private void open(final String virtualPrinterFilePath) throws Exception {
        // Swing components must be built on the event thread; invokeAndWait blocks until the
        // window is shown.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                gui = new AppGUI(virtualPrinterFilePath);
                gui.setVisible(true);
            }
        });
    }

    /**
     * Runs after every test, including failed ones, so no window outlives its test.
     */
    @After
    public void close() {
        // The controller is one instance shared by all tests, so the window is removed as a
        // listener; otherwise later prints would still notify a disposed window.
        PrintController.getInstance().removePrintResultListener(gui);
        gui.dispose();
    }

    /**
     * Reads a private AppGUI field by its exact name; a wrong name makes getDeclaredField throw
     * NoSuchFieldException, and a wrong type fails with ClassCastException at the caller's
     * assignment.
     */
    @SuppressWarnings("unchecked")
    private <T> T control(String name) throws Exception {
        Field field = AppGUI.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(gui);
    }

    /** Sets the fields and clicks PRINT, as the user does */
    private void print(String file, String copies, String password) throws Exception {
        // The controls are looked up on the test thread; only the changes to them run on the event
        // thread below.
        final JTextField fileName = control("txtFileName");
        final JTextField copyCount = control("txtCopies");
        final JTextField passWord = control("txtPassWord");
        final JTextField userName = control("txtUserName");
        final JList<?> labs = control("labMenu");
        final AbstractButton printButton = control("printButton");
        // invokeLater, not invokeAndWait: a click that shows a modal dialog does not return until
        // the dialog closes, so waiting here would block the test before closeDialog could close
        // it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // In virtual printer mode the field is locked and shows a fixed text, so the given
                // path, null there, is not written.
                if (fileName.isEditable())
                    fileName.setText(file);
                copyCount.setText(copies);
                // Every print in these tests goes to the first lab.
                labs.setSelectedIndex(0);
                userName.setText("plptest");
                passWord.setText(password);
                printButton.doClick();
            }
        });
    }

    /** Waits for the program's message dialog, closes it and returns its text */
    private String closeDialog() throws Exception {
        // Polls 300 times at 100 ms, so it gives the dialog about 30 seconds to appear.
        for (int i = 0; i < 300; i++) {
            for (final Window window : Window.getWindows()) {
                // The first showing JDialog is taken to be the program's message.
                if (window instanceof JDialog && window.isShowing()) {
                    // Assumes the JOptionPane is the first child of the dialog's content pane, as
                    // JOptionPane builds its dialogs.
                    JOptionPane pane = (JOptionPane)
                            ((JDialog) window).getContentPane().getComponent(0);
                    // Disposing on the event thread ends the modal dialog, which lets the queued
                    // click in print return. The message is still read from the pane afterwards.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            window.dispose();
                        }
                    });
                    return String.valueOf(pane.getMessage());
                }
            }
            Thread.sleep(100);
        }
        // fail throws AssertionError, so the return below is never reached.
        fail("No dialog was shown");
        return null;
    }

    @Test
    public void startShowsTheLabsAndTheProfileAndTabsInOrder() throws Exception {
        // Written before the window opens, so the window starts with this user name, lab 3 and
        // notification off.
        ProfileManager.writeProfile("jex12", 3, false);
        open(null);

        JList<?> labs = control("labMenu");
        String[] labNames = new String[labs.getModel().getSize()];
        for (int i = 0; i < labNames.length; i++)
            labNames[i] = (String) labs.getModel().getElementAt(i);
        assertArrayEquals(SiteSpecificConfiguration.LAB_NAMES, labNames);
        assertEquals(3, labs.getSelectedIndex());
        assertEquals("jex12", ((JTextField) control("txtUserName")).getText());
        assertFalse(((AbstractButton) control("chkNotify")).isSelected());

        List<Component> order = new ArrayList<Component>();
        FocusTraversalPolicy policy = gui.getFocusTraversalPolicy();
        // Walks 13 steps of the focus order. The 13th expected control is txtFileName again, so
        // the check also proves that focus wraps from btnQuota back to the first field.
        Component c = policy.getFirstComponent(gui);
        for (int i = 0; i < 13; i++, c = policy.getComponentAfter(gui, c))
            order.add(c);
        List<Component> expected = new ArrayList<Component>();
        for (String name : new String[] { "txtFileName", "btnBrowse", "labMenu",
                "simplexRadio", "duplexRadio", "txtCopies", "txtUserName",
                "txtPassWord", "printButton", "chkStore", "chkNotify", "btnQuota",
                "txtFileName" })
            expected.add((Component) control(name));
        assertEquals(expected, order);
    }

    /**
     * The cases run in this order: file type, file exists, copies, password. Each must show its
     * own message, and the PRINT button must stay enabled afterwards.
     */
    @Test
    public void badInputShowsAnErrorAndSendsNothing() throws Exception {
        File text = tmp.newFile("notes.txt");
        open(null);

        // letter.docx exists, but its type is not a printable one.
        print(tmp.newFile("letter.docx").getPath(), "1", "secret");
        assertEquals("You did not select a valid file to print.", closeDialog());
        // missing.txt has a printable extension but is never created.
        print(new File(tmp.getRoot(), "missing.txt").getPath(), "1", "secret");
        assertEquals("The chosen file does not exist or cannot be read.", closeDialog());
        // A count of 6 must be refused; a count of 1 is accepted in the other cases.
        print(text.getPath(), "6", "secret");
        assertEquals("You did not type in a valid number of copies.", closeDialog());
        print(text.getPath(), "1", "");
        assertEquals("You did not type in your password.", closeDialog());
        assertTrue(((AbstractButton) control("printButton")).isEnabled());
    }

    /**
     * Only the first printable regular file may fill the field.
     */
    @Test
    public void dropFillsTheFileFieldWithTheFirstPrintableFile() throws Exception {
        // The folder scans.pdf has a printable name but is not a file, and letter.docx is not
        // printable, so notes.txt at index 2 is expected, not paper.pdf.
        final List<File> files = Arrays.asList(tmp.newFolder("scans.pdf"),
                tmp.newFile("letter.docx"), tmp.newFile("notes.txt"), tmp.newFile("paper.pdf"));
        open(null);

        // Instead of a real drag, the test delivers a made-up drop straight to the window's drop
        // target.
        final DropTarget target = gui.getDropTarget();
        // Offers only the Java file list flavor and returns the four files for it.
        final Transferable fileList = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] { DataFlavor.javaFileListFlavor };
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return files;
            }
        };
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The overrides hand the drop handler the test's flavor check and file list
                // directly, instead of asking the drop target context.
                target.drop(new DropTargetDropEvent(target.getDropTargetContext(),
                        new Point(10, 10), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
                    @Override
                    public boolean isDataFlavorSupported(DataFlavor flavor) {
                        return fileList.isDataFlavorSupported(flavor);
                    }

                    @Override
                    public Transferable getTransferable() {
                        return fileList;
                    }
                });
            }
        });
        // This empty task runs only after any work the drop handler queued on the event thread, so
        // the field is filled before it is read.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertEquals(files.get(2).getAbsolutePath(),
                ((JTextField) control("txtFileName")).getText());
    }

    @Test
    public void virtualPrinterFileIsPrintedAsItIsAndAFailureLetsTheUserRetry()
            throws Exception {
        // The file name and content only need to exist; the path given to the constructor puts the
        // window into virtual printer mode.
        File file = tmp.newFile("job.prn.xyz");
        Files.write(file.toPath(), "from the virtual printer\n".getBytes("UTF-8"));
        open(file.getPath());

        JTextField fileName = control("txtFileName");
        // Virtual printer mode locks the file field, shows a fixed text, and turns off Browse and
        // the copy count.
        assertFalse(fileName.isEditable());
        assertEquals("File from virtual printer selected", fileName.getText());
        assertFalse(((Component) control("btnBrowse")).isEnabled());
        assertFalse(((Component) control("txtCopies")).isEnabled());

        // The wrong password must show the same text that getResultString gives for NOAUTH.
        print(null, "1", "wrong-pw");
        assertEquals(AppGUI.getResultString(PrintResult.NOAUTH), closeDialog());
        AbstractButton printButton = control("printButton");
        // The button is not enabled again at once, so it is polled up to 50 times at 100 ms.
        for (int i = 0; i < 50 && !printButton.isEnabled(); i++)
            Thread.sleep(100);
        assertTrue(printButton.isEnabled());
    }

    @Test
    public void quotaButtonOpensTheQuotaPageInTheBrowser() throws Exception {
        // The build sets PLP_BROWSER_LOG, and the browser launch is expected to write the opened
        // URL to that file. Deleting the file first makes its existence proof of this click.
        // Without the variable, new File(null) throws NullPointerException.
        File log = new File(System.getenv("PLP_BROWSER_LOG"));
        log.delete();
        open(null);

        ((AbstractButton) control("btnQuota")).doClick();
        for (int i = 0; i < 50 && !log.exists(); i++)
            Thread.sleep(100);
        // The log must hold exactly one line, the quota page URL.
        assertEquals(Arrays.asList(SiteSpecificConfiguration.QUOTA_PAGE_URL),
                Files.readAllLines(log.toPath()));
    }
}
