/*
 * Builds and runs the Swing window that collects a file, a lab, a simplex or duplex setting, a
 * copy count and the user's credentials, then hands them to the shared PrintController on a
 * background thread. The constructor takes an optional virtual printer argument. When it is set,
 * file and copy choosing are disabled, and the given path is printed instead of the text box
 * contents. For "--stdin", that path is a temp file filled from standard input. setupWindow must
 * run after initComponents, because it loads the focus order, lab names and saved profile into the
 * created controls and registers this window for print results. Results arrive through
 * printingCompleted and printStatusChanged, which push control updates back onto the event
 * dispatch thread.
 */
package org.elbero.pittlabprinter;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

@SuppressWarnings("serial")
public class AppGUI extends javax.swing.JFrame implements PrintResultListener {

    /**
     * Directory of the last file picked in the Browse dialog, with slashes normalized by
     * getDirPath. It stays null until the first successful pick, so the chooser first opens at its
     * default directory.
     */
    private String lastFileOpenDialogPath = null;
    /**
     * A non-null value puts the window in virtual printer mode. It holds the constructor argument,
     * and for "--stdin" it is replaced by the temp file path; printButtonActionPerformed prints
     * this path instead of the text box.
     */
    private String virtualPrinterFilePath = null;
    /**
     * Placeholder shown in the read-only file box in virtual printer mode. It is never used as a
     * path, because printing then reads virtualPrinterFilePath.
     */
    private static final String NO_CHOICE_FILE_STRING =
            "File from virtual printer selected";
    
    /**
     * Shared by the Browse dialog and by print validation, so both accept the same extensions.
     */
    private static final FileFilter FILE_DIALOG_FILTER =
            new FileFilter() {
        
        @Override
        public boolean accept(File file) {
            // Directories must pass so the chooser can navigate into them. During validation a
            // directory path also passes here, but canReadFile then rejects it because it needs a
            // regular file.
            if (file.isDirectory())
                return true;
            
            String filePath = file.getAbsolutePath();
            // Checks the extension only, ignoring case: "Report.PDF" yields "pdf" and passes,
            // while "notes" with no dot yields "" and fails.
            return FileUtilities.isPrintableFileType(filePath);
        }
        
        @Override
        public String getDescription() {
            return "Supported File Types";
        }
    };
    
    /**
     * Handler for files dropped onto the window; it is registered only when no virtual printer
     * path was given.
     */
    private final FileDrop.Listener fileDropHandler =
            new FileDrop.Listener() {

        @Override
        public void filesDropped(File[] files) {

            // Takes the first dropped entry that is not a directory and has a printable extension,
            // then stops. For a drop of [folder, a.docx, b.pdf, c.txt], only b.pdf lands in the
            // text box; a drop with no match leaves the box unchanged.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory())
                    continue;

                if (FileUtilities.isPrintableFileType(files[i].getAbsolutePath())) {

                    // Copied to a final local so the Runnable below can capture it.
                    final String dropPath = files[i].getAbsolutePath();
                    // The text change is queued with invokeLater so it runs on the event dispatch
                    // thread.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            txtFileName.setText(dropPath);
                        }
                    });

                    break;
                }

            }
        }
    };

    /**
     * Filled in setupWindow. It needs this frame only to reach the root pane whose default button
     * it switches.
     */
    private final OrderedFocusTraversalPolicy focusPolicy =
            new OrderedFocusTraversalPolicy(this);
    
    /** 
     * Creates new form AppGUI
     */
    public AppGUI(String virtualPrinterFilePath) {
        
        // Stored before initComponents and setupWindow, because setupWindow reads it to decide
        // whether to enable drag-and-drop and which controls join the focus order.
        this.virtualPrinterFilePath = virtualPrinterFilePath;
        initComponents();
        setupWindow();
        
        // Disable choose file button if virtual printer file path is set
        if (virtualPrinterFilePath != null) {
            
            disableFileChoosing();
            disableNumberCopiesChoosing();
        }
        
        // "--stdin" is matched ignoring case. Because the argument is non-null, the window was
        // already set up in virtual printer mode above, without drag-and-drop or copy entry.
        if (virtualPrinterFilePath != null &&
                virtualPrinterFilePath.equalsIgnoreCase("--stdin")) {
            
            // Write stdin to temporary PS file
            this.virtualPrinterFilePath = FileUtilities.writeStdinToFile();
            // null means the temp file could not be created or written. The program exits with
            // status -1 after the message, before main can make the window visible.
            if (this.virtualPrinterFilePath == null) {
                
                JOptionPane.showMessageDialog(this,
                        "There was an error writing the print data\r\n" +
                        "to a temporary file.",
                        "Pitt Lab Printer",
                        JOptionPane.ERROR_MESSAGE);
                System.exit(-1);
            }
            
        }
    }
    
    /**
     * Setup drag-n-drop and save information
     * to JList
     */
    private void setupWindow() {
        
        // If we don't have a virtual printer path
        if (virtualPrinterFilePath == null) {
            
            // Set up drag-and-drop
            new FileDrop(this, fileDropHandler);
            
            // Add the file name text field and the browse button to the focus
            // policy because we need it to be able to get to it.
            focusPolicy.addComponent(txtFileName);
            focusPolicy.addComponent(btnBrowse);
        }
         
        // The remaining controls follow in tab order: lab, simplex, duplex, copies (normal mode
        // only), user name, password, PRINT, the two checkboxes and quota. That gives twelve
        // entries in normal mode and nine in virtual printer mode, so the list is never empty,
        // which the modulo in getComponentAfter relies on.
        focusPolicy.addComponent(labMenu);
        focusPolicy.addComponent(simplexRadio);
        focusPolicy.addComponent(duplexRadio);
        // In virtual printer mode the copy count stays at its default "1" and the disabled field
        // is left out of Tab order.
        if (virtualPrinterFilePath == null)
            focusPolicy.addComponent(txtCopies);
        focusPolicy.addComponent(txtUserName);
        focusPolicy.addComponent(txtPassWord);
        focusPolicy.addComponent(printButton);
        focusPolicy.addComponent(chkStore);
        focusPolicy.addComponent(chkNotify);
        focusPolicy.addComponent(btnQuota);
        setFocusTraversalPolicy(focusPolicy);
        
        // Populate lab menu
        labMenu.setListData(SiteSpecificConfiguration.LAB_NAMES);
               
        // Attempt to get profile
        ProfileManager profileManager = ProfileManager.getProfile();
        // Without a saved profile, the user name, lab selection and notify box keep their form
        // defaults. The stored lab index selects a position in LAB_NAMES, so it points at the same
        // lab only while that list keeps its order.
        if (profileManager != null) {
            
            txtUserName.setText(profileManager.getUserName());
            labMenu.setSelectedIndex(profileManager.getLabIndex());
            chkNotify.setSelected(profileManager.shouldNotify());
        }
        
        // Add print result listener
        PrintController.getInstance().addPrintResultListener(this);
    }
    
    /**
     * Makes the file name textbox read-only, disables the browse button
     * and shows a placeholder text in the textbox.
     */
    private void disableFileChoosing() {
        
        txtFileName.setEditable(false);
        btnBrowse.setEnabled(false);
        txtFileName.setText(NO_CHOICE_FILE_STRING);
    }

    /**
     * Sets the Copy textbox to disabled.
     */
    private void disableNumberCopiesChoosing() {
        
        // The field keeps its initial "1", which printButtonActionPerformed still parses, so
        // exactly one copy is sent.
        txtCopies.setEnabled(false);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        txtFileName = new javax.swing.JTextField();
        btnBrowse = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        btnQuota = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        labMenu = new javax.swing.JList();
        printButton = new javax.swing.JButton();
        txtPassWord = new javax.swing.JPasswordField();
        jLabel4 = new javax.swing.JLabel();
        txtUserName = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        simplexRadio = new javax.swing.JRadioButton();
        duplexRadio = new javax.swing.JRadioButton();
        jLabel6 = new javax.swing.JLabel();
        txtCopies = new javax.swing.JTextField();
        lblStatus = new javax.swing.JLabel();
        chkStore = new javax.swing.JCheckBox();
        chkNotify = new javax.swing.JCheckBox();

        // Closing the window ends the JVM, including a print thread that is still running.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Pitt Lab Printer v1.6");
        setFocusTraversalPolicyProvider(true);
        setResizable(false);
        // AbsoluteLayout places each control at a fixed x, y, width and height, where -1 keeps the
        // preferred size. Because the window is not resizable, these coordinates are the final
        // layout.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("Select a PDF, PostScript, or Text file to print below:");
        getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        txtFileName.setToolTipText("The selected file");
        getContentPane().add(txtFileName, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 320, 20));

        btnBrowse.setText("Browse...");
        btnBrowse.setToolTipText("Select the file to print");
        btnBrowse.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnBrowse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBrowseActionPerformed(evt);
            }
        });
        getContentPane().add(btnBrowse, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 20, -1, 30));

        jLabel2.setText("Select a Computing Lab to print to:");
        getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, -1));

        jLabel5.setText("Pitt Lab Printer, by Jordan Example");
        getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 260, 220, 20));

        btnQuota.setText("Check Print Quota");
        btnQuota.setToolTipText("Go to the Accounts page and view your print quota");
        btnQuota.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnQuota.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        btnQuota.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnQuotaActionPerformed(evt);
            }
        });
        getContentPane().add(btnQuota, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 230, -1, -1));
        btnQuota.getAccessibleContext().setAccessibleDescription("Go to the Accounts page and view your print quota");

        // Placeholder items; setupWindow replaces them with the configured lab names.
        labMenu.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Single selection, so getSelectedIndex identifies one lab, or returns -1 when none is
        // chosen.
        labMenu.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(labMenu);

        getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 130, 130));

        printButton.setText("PRINT");
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });
        getContentPane().add(printButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 150, -1, -1));
        getContentPane().add(txtPassWord, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 120, 130, -1));

        jLabel4.setText("Enter your Pitt password:");
        getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 100, -1, -1));
        getContentPane().add(txtUserName, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 80, 130, -1));

        jLabel3.setText("Enter your Pitt username:");
        getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 60, -1, -1));

        // Both radio buttons share buttonGroup1, so only one can be selected. Duplex starts
        // selected, which makes plex 2 by default.
        buttonGroup1.add(simplexRadio);
        simplexRadio.setText("Simplex");
        simplexRadio.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        simplexRadio.setMargin(new java.awt.Insets(0, 0, 0, 0));
        getContentPane().add(simplexRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 80, -1, -1));

        buttonGroup1.add(duplexRadio);
        duplexRadio.setSelected(true);
        duplexRadio.setText("Duplex");
        duplexRadio.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        duplexRadio.setMargin(new java.awt.Insets(0, 0, 0, 0));
        getContentPane().add(duplexRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 100, -1, -1));

        jLabel6.setText("Copies (1-5):");
        getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 130, -1, 20));

        // Default copy count, and the only value used in virtual printer mode.
        txtCopies.setText("1");
        getContentPane().add(txtCopies, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 150, 30, -1));
        getContentPane().add(lblStatus, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 230, 280, 20));

        chkStore.setSelected(true);
        chkStore.setText("Store username and computer lab settings");
        getContentPane().add(chkStore, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 180, 310, -1));

        // Notify starts checked; a saved profile overwrites it in setupWindow.
        chkNotify.setSelected(true);
        chkNotify.setText("Anonymously participate in testing program");
        chkNotify.setToolTipText("Send debugging data so I can fix bugs");
        chkNotify.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkNotify.setMargin(new java.awt.Insets(0, 0, 0, 0));
        getContentPane().add(chkNotify, new org.netbeans.lib.awtextra.AbsoluteConstraints(154, 210, 310, -1));

        pack();
    }

    /**
     * Opens the configured quota page in the system browser. Nothing in the form is read.
     */
    private void btnQuotaActionPerformed(ActionEvent evt) {
        
        // Open the print quota page in default system browser
        BareBonesBrowserLaunch.openURL(
                SiteSpecificConfiguration.QUOTA_PAGE_URL);
    }
    
    private void btnBrowseActionPerformed(java.awt.event.ActionEvent evt) {
        
        // Create a FileChooser for the user to select the file to print
        JFileChooser fc;
        // Reopens the chooser in the directory of the previous pick, if there was one.
        if (lastFileOpenDialogPath == null)
            fc = new JFileChooser();
        else
            fc = new JFileChooser(lastFileOpenDialogPath);
        
        // Used for getting the chosen file
        File selectedFile = null;

        // Add filter file extensions to FileChooser
        fc.setAcceptAllFileFilterUsed(false);
        // With the accept-all filter turned off, this is the only filter, so the chooser lists
        // only directories and printable extensions.
        fc.addChoosableFileFilter(FILE_DIALOG_FILTER);
        
        // Only files may be selected and only one at a time
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        // Get the chosen file
        int dialogResult = fc.showOpenDialog(txtFileName);
        
        // Any other result leaves selectedFile null, so the method returns without touching the
        // text box or the saved directory.
        if (dialogResult == JFileChooser.APPROVE_OPTION) {
            // user clicked ok, so we want to store the path for later.
            selectedFile = fc.getSelectedFile();
        }
                
        // The path is set to null if "Cancel" is clicked.
        if (selectedFile == null) {
            return;
        }
        
        // Save the path to the user's selected file
        txtFileName.setText(selectedFile.getAbsolutePath());
        
        // Save last directory opened to a variable for later use
        lastFileOpenDialogPath = 
                FileUtilities.getDirPath(selectedFile.getAbsolutePath());
    }
    
    /* (non-Javadoc)
     * @see org.elbero.pittlabprinter.PrintResultListener#printingCompleted(org.elbero.pittlabprinter.PrintResultEvent)
     */
    public void printingCompleted(PrintResultEvent evt) {
         
        // Get the result
        final PrintResult result = evt.getResult();
        
        // Set the correct message box type, dependent on the result
        int messageBoxType;
        // Every result other than SUCCESS, such as CORRUPT, SENDFAILED or NOAUTH, is shown as an
        // error dialog.
        if (result != PrintResult.SUCCESS) {
            messageBoxType = JOptionPane.ERROR_MESSAGE;
        } else {
            messageBoxType = JOptionPane.INFORMATION_MESSAGE;
        }
        
        // Display the result
        JOptionPane.showMessageDialog(this,
                getResultString(result),
                "Pitt Lab Printer",
                messageBoxType);
        
        // If we've received a file path from the virtual printer, then close
        // the application after the successful print or let the user try again
        // if there was an error
        if (virtualPrinterFilePath != null) {
            // In virtual printer mode, success exits with status 0 once the dialog is closed. A
            // failure only re-enables PRINT so the user can fix the credentials or lab and retry
            // the same file; the status text is left unchanged.
            if (result != PrintResult.SUCCESS) {
                
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        printButton.setEnabled(true);
                    }
                });
                
                return;
            } else {
                
                System.exit(0);
            }
        }
        
        // Update the controls on the event dispatch thread
        SwingUtilities.invokeLater(new Runnable() {
            
            // In normal mode, each finished job clears the status line and re-enables PRINT. The
            // file box is emptied only on success, so a failed file stays ready for another try.
            @Override
            public void run() {
            
                // Enable the print button
                printButton.setEnabled(true);

                // If success, clear the file name text box
                if (result == PrintResult.SUCCESS)
                    txtFileName.setText("");
                lblStatus.setText("");
            }
        });
    }
    
    /* (non-Javadoc)
     * @see org.elbero.pittlabprinter.PrintResultListener#printStatusChanged(org.elbero.pittlabprinter.PrintStatusEvent)
     */
    public void printStatusChanged(PrintStatusEvent evt) {

        // Get the status information
        final String status = evt.getStatus();
        
        // Update the printing status on the event dispatch thread
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Each PrintStatusEvent replaces the previous status text, and the label is
                // updated on the event dispatch thread.
                lblStatus.setText(status);
            }
        });
    }
    
    private void printButtonActionPerformed(
            java.awt.event.ActionEvent evt) {
        
        // Holds the message of the last failed check. The checks below never stop early, so the
        // latest failing one wins. For example, an empty form in normal mode with copies at 1
        // shows "does not exist or cannot be read", since canReadFile runs after the lab,
        // password, user name and file checks.
        String errorText = null;
        
        final int selectedLabIndex = labMenu.getSelectedIndex();
        final String userName = txtUserName.getText();
        // getPassword returns a char array; it is turned into a String here because print takes a
        // String.
        final String password = new String(txtPassWord.getPassword());
        final String localFilePath;
        // In virtual printer mode the text box holds only the placeholder, so the stored path is
        // printed instead.
        if (virtualPrinterFilePath != null) {
            localFilePath = virtualPrinterFilePath;
        } else {
            localFilePath = txtFileName.getText();
        }
        
        // 1 means one-sided (Simplex) and 2 means two-sided (Duplex); the value is passed to print
        // as plex.
        int plex = (simplexRadio.isSelected() ? 1 : 2);
        
        // Check and validate arguments
        if (selectedLabIndex == -1) {
            errorText =
                    "You did not select a computing lab to print to.";
        }
        if (password.equals("")) {
            errorText =
                    "You did not type in your password.";
        }
        if (userName.equals("")) {
            errorText =
                    "You did not type in your user name.";
        }
        if (localFilePath.equals("")) {
            errorText =
                    "You did not select a file to print.";
        }
        File localFile = new File(localFilePath);
        // If virtual printer is in use, then we don't need to check the file type
        if (virtualPrinterFilePath == null && !FILE_DIALOG_FILTER.accept(localFile)) {
            errorText =
                    "You did not select a valid file to print.";
        }
        // Runs in both modes and rejects missing paths, directories and unreadable files.
        if (!FileUtilities.canReadFile(localFile)) {
            errorText =
                    "The chosen file does not exist or cannot be read.";
        }
        // Non-numeric text throws NumberFormatException, and a count outside 1 to MAX_COPIES
        // throws here; both end in the same catch. So "0", "abc" or "" all give the copies
        // message, while "3" passes when MAX_COPIES is at least 3.
        int copyCount = 1;
        try {
            copyCount = Integer.parseInt(txtCopies.getText());
            if (copyCount < 1 || copyCount > SiteSpecificConfiguration.MAX_COPIES)
                throw new Exception("Invalid copy count given");
        } catch (Exception e) {
            e.printStackTrace();
            errorText =
                    "You did not type in a valid number of copies.";
        }
        // Final copy so the print thread can capture it.
        final int copies = copyCount;

        // If there was an error validating arguments
        if (errorText != null) {
            // Returning here leaves PRINT enabled and saves or removes no profile.
            JOptionPane.showMessageDialog(this,
                    errorText,
                    "Pitt Lab Printer",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // Disable the print button until the print job has completed
        printButton.setEnabled(false);

        // Save user information, if necessary
        if (chkStore.isSelected()) {
            // The profile, holding the user name, lab index and notify setting, is written before
            // the job starts. A failed write only shows a warning, and printing still proceeds;
            // when Store is unchecked, any saved profile is deleted instead.
            if (!ProfileManager.writeProfile(userName,
                    labMenu.getSelectedIndex(), chkNotify.isSelected())) {
                JOptionPane.showMessageDialog(this,
                        "There was an error saving your username and selected lab.",
                        "Pitt Lab Printer",
                        JOptionPane.ERROR_MESSAGE);
            }
        } else {
            // Remove the profile, if it exists
            ProfileManager.removeProfile();
        }

        // The print runs on its own thread so the event dispatch thread stays free to show status
        // updates. Completion comes back through printingCompleted, which re-enables PRINT;
        // chkNotify is read on this thread when the job starts.
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Perform the print job
                PrintController.getInstance().print(userName, password, localFilePath,
                        selectedLabIndex, plex, copies, chkNotify.isSelected());
            }
        }).start();

    }

    /**
     * Gets a string that corresponds to the given result.
     * @param result The print result
     * @return A result string description
     */
    public static String getResultString(PrintResult result) {
        
        // Maps each handled PrintResult to a dialog message, where "\r\n" splits it into lines.
        switch(result) {
            case SUCCESS:
                return "The file has successfully been sent to be printed.";
            case SENDFAILED:
                return "There was an error sending the file to be printed.";
            case CORRUPT:
                return "There was an error printing the file.\r\n" +
                        "The file you are trying to print may be corrupt.";
            case NOAUTH:
                return "There was an error connecting to the UNIX server.\r\n" +
                        "Please ensure that you have a working Internet connection\r\n" +
                        "and your username and password are correctly typed in.";
        }
        
        // Should never occur
        return null;
    }
    
    /**
     * Starts the program
     * @param args Optional file path from the virtual printer, or --stdin
     */
    public static void main(final String[] args) {
        // The window is built and shown on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Only the first argument is used: a file path from the virtual printer, or
                // "--stdin". With no arguments, the window starts in normal mode.
                new AppGUI(args.length > 0 ? args[0] : null).setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnBrowse;
    private javax.swing.JButton btnQuota;
    /**
     * Groups simplex and duplex so that selecting one deselects the other.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox chkNotify;
    private javax.swing.JCheckBox chkStore;
    private javax.swing.JRadioButton duplexRadio;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Its selected index is both the lab sent to print and the lab saved in the profile.
     */
    private javax.swing.JList labMenu;
    /**
     * Shows progress text during a job; it is cleared on completion in normal mode.
     */
    private javax.swing.JLabel lblStatus;
    private javax.swing.JButton printButton;
    private javax.swing.JRadioButton simplexRadio;
    private javax.swing.JTextField txtCopies;
    private javax.swing.JTextField txtFileName;
    private javax.swing.JPasswordField txtPassWord;
    private javax.swing.JTextField txtUserName;
    // End of variables declaration//GEN-END:variables

    /**
     * A focus traversal policy that is ordered by the
     * addComponent() method.
     */
    private class OrderedFocusTraversalPolicy extends FocusTraversalPolicy {

        /**
         * Traversal order is the order of addComponent calls.
         */
        private List<Component> components = new ArrayList<Component>();
        /**
         * Root pane whose default button follows the focused component.
         */
        JRootPane rpane;
        
        public OrderedFocusTraversalPolicy(JFrame parent) {
            rpane = parent.getRootPane();
        }
        
        public void addComponent(Component c) {
            components.add(c);
        }

        @Override
        public Component getComponentAfter(Container root, Component current) {
            // A component not in the list gives indexOf -1, so the next index is 0 and focus moves
            // to the first entry. From the last of twelve entries, (11 + 1) % 12 wraps to 0.
            int index = (components.indexOf(current) + 1) % components.size();
            Component c = components.get(index);
            setDefaultIfButton(c);
            return c;
        }

        @Override
        public Component getComponentBefore(Container root, Component current) {
            // Mirrors getComponentAfter: from index 0, or from an unlisted component (-1 - 1 =
            // -2), focus wraps to the last entry.
            int index = components.indexOf(current) - 1;
            if (index < 0) {
                index = components.size() - 1;
            }
            Component c = components.get(index);
            setDefaultIfButton(c);
            return c;
        }

        @Override
        public Component getDefaultComponent(Container root) {
            // The first entry gets initial focus: the file name box in normal mode, or the lab
            // list in virtual printer mode.
            Component c = components.get(0);
            setDefaultIfButton(c);
            return c;
        }

        @Override
        public Component getLastComponent(Container root) {
            Component c = components.get(components.size() - 1);
            setDefaultIfButton(c);
            return c;
        }

        @Override
        public Component getFirstComponent(Container root) {
            Component c = components.get(0);
            setDefaultIfButton(c);
            return c;
        }
        
        /**
         * When traversal lands on a JButton, it becomes the root pane's default button, so Enter
         * activates it; tabbing to PRINT, for example, lets Enter start the job. Landing on any
         * other component clears the default, so Enter does not press a button that lacks focus.
         */
        private void setDefaultIfButton(Component c) {
            if(!(c instanceof JButton)) {
                rpane.setDefaultButton(null);
                return;
            }
            rpane.setDefaultButton((JButton) c);
        }
        
    }
    
}
