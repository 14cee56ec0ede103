/*
 * Presents a fixed-layout Swing dialog that concatenates user-selected FASTA files, byte for byte,
 * into one new file in a chosen folder. The Browse handlers fill the shared fields files and
 * outputDir, and typing in the name box keeps outputFileName current. The Join button builds the
 * target path from these fields and creates the file, asking before it replaces an existing one.
 * It then hands off to the copy routine, which streams every input in selection order and records
 * the absolute output path. showDialog returns that path once the dialog closes.
 */
package AppPackage;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.HeadlessException;
import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;

//This class reads in FASTA files and joins them into a new
//joined FASTA file

public class CreateInputFileDialog extends javax.swing.JDialog {
    /**
     * Sets up the widgets first, then loads spiral_logo.png from the same package as this class to
     * use as the title-bar icon.
     */
    public CreateInputFileDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        //Set the App Icon to show on top left when app is running
        ImageIcon appTitleBarimageIcon = new ImageIcon(getClass().getResource("spiral_logo.png"));
        Image appTitleBarIcon = appTitleBarimageIcon.getImage();
        setIconImage(appTitleBarIcon);
    }

    /**
     * Uses NetBeans AbsoluteLayout, so each AbsoluteConstraints gives x, y, width and height in
     * pixels, and -1 keeps the component's preferred size.
     */
    private void initComponents() {

        lblSelectFiles = new javax.swing.JLabel();
        txtSelectFiles = new javax.swing.JTextField();
        btnSelectFiles = new javax.swing.JButton();
        btnProcess = new javax.swing.JButton();
        lblSelectOutputDir = new javax.swing.JLabel();
        txtSelectOutputDir = new javax.swing.JTextField();
        btnSelectOutputDir = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtAreaTest = new javax.swing.JTextArea();
        txtOutputFileName = new javax.swing.JTextField();
        lblOutputFileName = new javax.swing.JLabel();
        txtOutputFileCopy = new javax.swing.JTextField();
        lblOutputFileNameCopy = new javax.swing.JLabel();
        lblSelectFiles1 = new javax.swing.JLabel();
        txtSelectFiles1 = new javax.swing.JTextField();
        btnSelectFiles1 = new javax.swing.JButton();

        // Closing the window disposes only this dialog; the standalone launcher in main adds its
        // own listener that exits the JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Create Joined FASTA File");
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lblSelectFiles.setText("Select fasta files to join:");
        getContentPane().add(lblSelectFiles, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));
        getContentPane().add(txtSelectFiles, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 390, -1));

        btnSelectFiles.setText("Browse");
        btnSelectFiles.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelectFilesActionPerformed(evt);
            }
        });
        getContentPane().add(btnSelectFiles, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 30, 80, -1));

        btnProcess.setText("Join Files");
        btnProcess.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProcessActionPerformed(evt);
            }
        });
        getContentPane().add(btnProcess, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 180, 200, 40));

        lblSelectOutputDir.setText("Select folder for storing the output file:");
        getContentPane().add(lblSelectOutputDir, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, -1, -1));
        getContentPane().add(txtSelectOutputDir, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 390, -1));

        btnSelectOutputDir.setText("Browse");
        btnSelectOutputDir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelectOutputDirActionPerformed(evt);
            }
        });
        getContentPane().add(btnSelectOutputDir, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 90, 80, -1));

        txtAreaTest.setColumns(20);
        txtAreaTest.setRows(5);
        jScrollPane1.setViewportView(txtAreaTest);

        getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 230, 500, 230));

        // This default must match the initial value of the outputFileName field, because that
        // field is updated only when a key is released in this box.
        txtOutputFileName.setText("JoinedFastaFile.faa");
        txtOutputFileName.setAutoscrolls(false);
        txtOutputFileName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtOutputFileNameKeyReleased(evt);
            }
        });
        getContentPane().add(txtOutputFileName, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 480, 20));

        lblOutputFileName.setText("Enter output file name:");
        getContentPane().add(lblOutputFileName, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 210, -1));

        txtOutputFileCopy.setEditable(false);
        txtOutputFileCopy.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Seeds the read-only preview with the default name so it is correct before the user types
        // anything.
        txtOutputFileCopy.setText(txtOutputFileName.getText());
        getContentPane().add(txtOutputFileCopy, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 170, -1));

        lblOutputFileNameCopy.setText("Your output file name is:");
        getContentPane().add(lblOutputFileNameCopy, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 170, -1));

        lblSelectFiles1.setText("Select fasta files to join:");
        getContentPane().add(lblSelectFiles1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));
        getContentPane().add(txtSelectFiles1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 390, -1));

        btnSelectFiles1.setText("Browse");
        btnSelectFiles1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelectFiles1ActionPerformed(evt);
            }
        });
        getContentPane().add(btnSelectFiles1, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 30, 80, -1));

        // The fixed 518 by 501 size together with setResizable(false) keeps the absolute pixel
        // positions valid; a null argument to setLocationRelativeTo centres the dialog on the
        // screen.
        setSize(new java.awt.Dimension(518, 501));
        setLocationRelativeTo(null);
    }

    /**
     * Lets the user pick one or more input files, starting in a Resources folder under the working
     * directory. The chosen array is stored in files, which the copy routine reads later.
     */
    private void btnSelectFilesActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        fc.setCurrentDirectory(new File("." + File.separator + "Resources"));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(true);
        int returnVal = fc.showOpenDialog(CreateInputFileDialog.this);
        String fileNames = "";

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The array order is the order in which the files will be concatenated in the output.
            files = fc.getSelectedFiles();

            for (int i = 0; i < files.length; i++) {
                // Names are joined with no separator, so picking a.faa and b.faa shows a.faab.faa
                // in the text box; the full paths go to the log area below.
                fileNames = fileNames + files[i].getName();
            }
            txtSelectFiles.setText(fileNames);
            
            txtAreaTest.append("Selected input files:" + newline);
            for (int i = 0; i < files.length; i++) {
                txtAreaTest.append(files[i].getAbsolutePath() + newline);
            }            
        } else {
            // On cancel only the text box is cleared; files keeps any earlier selection, and Join
            // still uses it.
            txtAreaTest.append("User canceled action" + newline + newline);
            txtSelectFiles.setText("");
        }
        // Resets the label in case an earlier failed join had turned it red.
        lblSelectFiles.setForeground(Color.BLACK);
    }


    /**
     * When the dialog was built as modal, setVisible blocks until the dialog closes, so the return
     * value reflects the last successful join, or null if none succeeded.
     */
    public String showDialog() {
        this.setVisible(true);
        return outputFileCompleteName;
    }
    
    /**
     * Shows a visible glass pane with a wait cursor over the top-level window, which intercepts
     * mouse input while the copy runs. The cast assumes the ancestor is a RootPaneContainer, which
     * holds for a JDialog.
     */
    public void startWaitCursor()// starts the wait cursor and locks app
    {
        RootPaneContainer root = ((RootPaneContainer)this.getRootPane().getTopLevelAncestor());
        root.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        root.getGlassPane().setVisible(true);
    }

    /**
     * Undoes startWaitCursor by restoring the default cursor and hiding the glass pane, so clicks
     * reach the components again.
     */
    public void stopWaitCursor() // stops the wait cursor and unlocks app
    {
        RootPaneContainer root = ((RootPaneContainer)this.getRootPane().getTopLevelAncestor());
        root.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        root.getGlassPane().setVisible(false);
    }

    /**
     * Appends each selected file's bytes to outFile in selection order, using a 1024-byte buffer.
     * Expects outFile to exist already and files to be set by the file chooser.
     */
    private void wrapperForProcessFastaFile(File outFile) {
        txtAreaTest.append("Output file: " + outFile.getAbsolutePath() + newline);
        OutputStream out = null;
        byte[] buf = new byte[1024];
        startWaitCursor();
        try {
            out = new FileOutputStream(outFile);

            // If no files were ever chosen, files is null, and the exception raised here goes to
            // the same catch branch as an unreadable input.
            for (int i = 0; i < files.length; i++) {
                // try-with-resources closes each input file even when a read or write throws.
                try (InputStream in = new FileInputStream(files[i])) {
                    int b = 0;

                    // read returns -1 only at end of file, so a 1500-byte file is copied as one
                    // 1024-byte chunk and then one 476-byte chunk. No newline is added between
                    // files, so an input that lacks a trailing newline runs into the next file's
                    // first line.
                    while ((b = in.read(buf)) >= 0) {
                        out.write(buf, 0, b);
                        out.flush();
                    }
                }
            }

            JOptionPane.showMessageDialog(this, "File " + outputFileName + " created successfully", "File created successfully", JOptionPane.INFORMATION_MESSAGE);
            lblOutputFileName.setForeground(Color.black);
            lblSelectFiles.setForeground(Color.black);
            lblSelectOutputDir.setForeground(Color.black);
            // Set only after every file was copied, so showDialog returns a path only for a
            // complete join.
            outputFileCompleteName = outFile.getAbsolutePath();
        } catch (Exception e) {
            // Any failure during the copy is reported as a missing input, and the input-files
            // field is cleared and highlighted so the user picks again.
            JOptionPane.showMessageDialog(this, "Could Not Find Input File(s). Make sure the specified file(s) exist." + newline + "Showing system diagnostic message:" + newline + e, "Could Not Find Input File(s)", JOptionPane.ERROR_MESSAGE);
            lblSelectFiles.setForeground(Color.red);
            txtSelectFiles.setCaretPosition(0);
            txtSelectFiles.setText("");
            txtSelectFiles.requestFocusInWindow();
        } finally {
            try {
                out.close();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "Could not close BufferedWriter. Showing system diagnostic message:" + newline + e + newline + "Close and restart this program.", "System Failure", JOptionPane.ERROR_MESSAGE);
            }
        }
        // Runs after both the success and the failure branches, so the glass pane is always
        // released once the copy routine finishes.
        stopWaitCursor();
    }

    /**
     * Creates the output file and decides whether to write it. createNewFile returns false when
     * the name already exists, which leads to the overwrite prompt.
     */
    private void btnProcessActionPerformed(java.awt.event.ActionEvent evt) {
        lblSelectFiles.setForeground(Color.black);
        lblSelectOutputDir.setForeground(Color.black);

        // With no folder chosen, outputDir is null and string concatenation turns the path into
        // null, a separator, then the file name. Unless a folder of that name exists,
        // createNewFile then throws IOException, which the final catch treats as a missing output
        // folder.
        File outFile = new File(outputDir + File.separator + outputFileName);
        try {
            boolean flag = outFile.createNewFile();
            if (flag == true) {
                wrapperForProcessFastaFile(outFile);
            } else {
                int userResponse;
                userResponse = JOptionPane.showConfirmDialog(this, "File " + outputFileName + " already exists. Do you want to overwrite it?", "File Already Exists", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                // A Yes answer deletes the old file and creates it again, so the copy always
                // starts from an empty file rather than appending.
                if (userResponse == JOptionPane.YES_OPTION) {
                    try {
                        outFile.delete();
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(this, "Could not delete the file. Make sure the file exists and is closed." + newline + "Showing Exception 7 message: " + e, "Could Not Delete File", JOptionPane.ERROR_MESSAGE);
                    }
                    // delete() reports failure by returning false rather than throwing;
                    // a failed delete shows up when createNewFile() below returns false.

                    flag = outFile.createNewFile();

                    // A false result here means the old file could not be removed or recreated, so
                    // no copy is tried.
                    if (flag == true) { //Proceed.
                        wrapperForProcessFastaFile(outFile);
                    } else {
                        JOptionPane.showMessageDialog(this, "Could not create the file. Close and restart this program.", "Could Not Create File", JOptionPane.ERROR_MESSAGE);
                    }
                }
                // A No answer clears the name box and highlights it. Closing the prompt matches
                // neither Yes nor No, so nothing happens.
                if (userResponse == JOptionPane.NO_OPTION) {
                    lblOutputFileName.setForeground(Color.red);
                    txtOutputFileName.setText("");
                    txtOutputFileName.setCaretPosition(0);
                    txtOutputFileName.requestFocusInWindow();
                }
            }
        } catch (IOException | HeadlessException e) {
            JOptionPane.showMessageDialog(this, "Please select the output folder." + newline + "Showing Exception 3:" + newline + e, "Could Not Create File", JOptionPane.ERROR_MESSAGE);
            lblSelectOutputDir.setForeground(Color.red);
            txtSelectOutputDir.setText("");
            txtSelectOutputDir.setCaretPosition(0);
            txtSelectOutputDir.requestFocusInWindow();
        }
    }


    /**
     * Lets the user pick the output folder and stores it in outputDir. A null starting directory
     * makes the chooser open in the user's default folder.
     */
    private void btnSelectOutputDirActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        fc.setCurrentDirectory(null);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnVal = fc.showOpenDialog(CreateInputFileDialog.this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            outputDir = fc.getSelectedFile();
            txtSelectOutputDir.setText(outputDir.getAbsolutePath());

            txtAreaTest.append("Selected output directory:" + newline + outputDir.getAbsolutePath() + newline + newline);
        } else {
            txtAreaTest.append("User canceled action" + newline + newline);
            // As with the input files, cancelling clears only the text box; outputDir keeps its
            // earlier value.
            txtSelectOutputDir.setText("");
        }
        lblSelectOutputDir.setForeground(Color.black);
    }

    /**
     * Runs on each key release, so outputFileName and the read-only preview follow the name box as
     * the user types.
     */
    private void txtOutputFileNameKeyReleased(java.awt.event.KeyEvent evt) {
        outputFileName = txtOutputFileName.getText();
        txtOutputFileCopy.setText(outputFileName);
    }

    private void btnSelectFiles1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Windows look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Windows is not available, stay with default look and feel. */
        try {
            // Uses the Windows look and feel only if it is installed; otherwise the default stays
            // in place, and any error setting it is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(CreateInputFileDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(CreateInputFileDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(CreateInputFileDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(CreateInputFileDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Creates a modal dialog with a new hidden frame as owner and builds it on the
                // event dispatch thread, as Swing requires.
                CreateInputFileDialog dialog = new CreateInputFileDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Exits the JVM when the window is closed, so this standalone launch does
                        // not keep running after the dialog goes away.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify
    private javax.swing.JButton btnProcess;
    private javax.swing.JButton btnSelectFiles;
    private javax.swing.JButton btnSelectFiles1;
    private javax.swing.JButton btnSelectOutputDir;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblOutputFileName;
    private javax.swing.JLabel lblOutputFileNameCopy;
    private javax.swing.JLabel lblSelectFiles;
    private javax.swing.JLabel lblSelectFiles1;
    private javax.swing.JLabel lblSelectOutputDir;
    private javax.swing.JTextArea txtAreaTest;
    private javax.swing.JTextField txtOutputFileCopy;
    private javax.swing.JTextField txtOutputFileName;
    private javax.swing.JTextField txtSelectFiles;
    private javax.swing.JTextField txtSelectFiles1;
    private javax.swing.JTextField txtSelectOutputDir;
    // End of variables declaration

    private final String newline = "\n";
    /**
     * Shared between the file-chooser handler, which sets it, and the copy routine, which reads
     * it; it stays null until the first approved selection.
     */
    private File files[];
    public int finalTotalSeq;
    /**
     * Null until a folder is approved in the chooser, and kept when a later chooser is cancelled.
     */
    private File outputDir;
    private String outputFileName = "JoinedFastaFile.faa";
    /**
     * Absolute path of the last file that was written completely, or null; showDialog returns this
     * value.
     */
    public String outputFileCompleteName;
}
