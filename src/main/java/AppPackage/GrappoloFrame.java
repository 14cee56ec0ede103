/*
 * Drives a three-step clustering pipeline from one Swing window. First, a CSV edge list becomes a
 * weighted adjacency-list graph file. Next, an external clustering program under /usr/local/bin is
 * run on that graph. Last, the program's vertex-to-cluster output is joined with the header lines
 * of a FASTA file to write a cluster membership listing. Each step has its own tab, and the steps
 * hand work forward through shared fields: grappoloInputFileName carries the graph path from the
 * first tab to the run, a successful run writes its output path into the third tab's cluster
 * field, and switching tabs copies output folders forward and rereads both files of the third tab.
 * num_seqs and num_edges keep the vertex and edge counts of the current edge file between makes,
 * and every handler runs on the event thread, the run handler blocking it until the external
 * program exits.
 */
package AppPackage;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Holds every widget and all pipeline state as instance fields, with no separate model. The
 * handlers therefore read each other's results straight from these fields and from the text fields
 * they fill.
 */
public class GrappoloFrame extends javax.swing.JFrame {

    /**
     * Creates new form GrappoloFrame
     */
    public GrappoloFrame() {
        // All widgets are built and laid out before the window icon is set. The icon name has no
        // leading slash, so Class.getResource looks for it in this class's own package folder. The
        // button images in initComponents use absolute paths under /AppPackage/Images instead.
        initComponents();
        setIconImage((new ImageIcon(getClass().getResource("grapes_small.png"))).getImage());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every component, wires each listener to its handler method and places widgets at
        // fixed pixel positions. The starting state set here matches what the toggle handlers
        // would produce. The just-created edge file, the length/max_length weight, the
        // just-created graph file, Coloring and Print all start selected. The text fields and
        // Browse buttons of the unselected options start disabled.
        prRdGroupChooseInputFile = new javax.swing.ButtonGroup();
        prRdGroupSelectWeight = new javax.swing.ButtonGroup();
        prRdGroupChooseGrappoloInputFile = new javax.swing.ButtonGroup();
        prRdGroupColoringMap = new javax.swing.ButtonGroup();
        prRdGroupPrint = new javax.swing.ButtonGroup();
        prTabbedPaneGrappolo = new javax.swing.JTabbedPane();
        prPanelMakeInputGrap = new javax.swing.JPanel();
        prRdCSVjustCreated = new javax.swing.JRadioButton();
        prRdCSVcreatedBefore = new javax.swing.JRadioButton();
        prTxtInputFileJustCreated = new javax.swing.JTextField();
        prTxtInputFileCreatedBefore = new javax.swing.JTextField();
        btnChooseInputCsv = new javax.swing.JButton();
        btnMakeFile = new javax.swing.JButton();
        lblSelectWeight = new javax.swing.JLabel();
        prRdLengthMaxLength = new javax.swing.JRadioButton();
        prRdMatchesLength = new javax.swing.JRadioButton();
        prRdScoreSelfScore = new javax.swing.JRadioButton();
        prTxtOutputDirForGrappoloInputFile = new javax.swing.JTextField();
        btnOutputDir = new javax.swing.JButton();
        lblOutputDirForGrappoloInputFile = new javax.swing.JLabel();
        lblGrappoloInputFile = new javax.swing.JLabel();
        prTxtGrappoloInputFile = new javax.swing.JTextField();
        jScrollPane2 = new javax.swing.JScrollPane();
        prTxtAreaMkFile = new javax.swing.JTextArea();
        btnClear = new javax.swing.JButton();
        prChBoxShowOutputMakeFile = new javax.swing.JCheckBox();
        btnIcon = new javax.swing.JButton();
        prPanelRunGrappolo = new javax.swing.JPanel();
        prChkBoxStrongScaling = new javax.swing.JCheckBox();
        prChkBoxVF = new javax.swing.JCheckBox();
        prChkBoxShowOutputGrappolo = new javax.swing.JCheckBox();
        lblMinSize = new javax.swing.JLabel();
        lblCthreshold = new javax.swing.JLabel();
        prTxtMinSize = new javax.swing.JTextField();
        prTxtCthreshold = new javax.swing.JTextField();
        lblThreshold = new javax.swing.JLabel();
        prTxtThreshold = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        prTxtArea = new javax.swing.JTextArea();
        btnGrappolo = new javax.swing.JButton();
        prTxtGrappoloInputFileCopy = new javax.swing.JTextField();
        prTxtGrappoloOutputFile = new javax.swing.JTextField();
        lblGrappoloOutputFile = new javax.swing.JLabel();
        btnOutputDirGrappolo = new javax.swing.JButton();
        prTxtOutputDirForGrappoloFile = new javax.swing.JTextField();
        lblOutputDirForGrappoloFile = new javax.swing.JLabel();
        prRdUseGrappoloInputFileJustCreated = new javax.swing.JRadioButton();
        prRdUseGrappoloInputFileCreatedBefore = new javax.swing.JRadioButton();
        prTxtSelectGrappoloInputFile = new javax.swing.JTextField();
        btnChooseInputGrap = new javax.swing.JButton();
        btnClearOutput = new javax.swing.JButton();
        prRdColoring = new javax.swing.JRadioButton();
        prRdMap = new javax.swing.JRadioButton();
        prChBoxColorMap = new javax.swing.JCheckBox();
        btnIcon1 = new javax.swing.JButton();
        prPanelProcessGrappoloOutput = new javax.swing.JPanel();
        prTxtOriginalFastaFile = new javax.swing.JTextField();
        lblOriginalFastaFile = new javax.swing.JLabel();
        prTxtGrappoloAssociatedFile = new javax.swing.JTextField();
        lblGrappoloAssociatedFile = new javax.swing.JLabel();
        btnChooseOrigFastaFile = new javax.swing.JButton();
        btnChooseAssocGrapFile = new javax.swing.JButton();
        lblGrappoloAssociatedOutputInfo = new javax.swing.JLabel();
        lblOrigFastaInfo = new javax.swing.JLabel();
        btnProcessGrappoloOutput = new javax.swing.JButton();
        prChkBoxShowOutputProcessGrappolo = new javax.swing.JCheckBox();
        btnClearOutputGrap = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        prTxtAreaProcessOutput = new javax.swing.JTextArea();
        btnIcon2 = new javax.swing.JButton();
        lblOutputDirForFinalFile = new javax.swing.JLabel();
        prTxtOutputDirForFinalFile = new javax.swing.JTextField();
        btnOutputDirFinalFile = new javax.swing.JButton();
        lblFinalFile = new javax.swing.JLabel();
        prTxtFinalFile = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        prRdSingles = new javax.swing.JRadioButton();
        prRdNonSingles = new javax.swing.JRadioButton();
        prRdPrintAll = new javax.swing.JRadioButton();

        // Closing disposes only this frame. Resizing is off because every widget sits at a fixed
        // pixel position under AbsoluteLayout and would not move with the window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Grappolo");
        setResizable(false);
        // With this layout each add takes AbsoluteConstraints of x, y, width and height. A width
        // or height of -1 uses the component's preferred size.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        prTabbedPaneGrappolo.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // Fires on each tab switch. The handler acts only for the second and third tabs, copying
        // output folders forward and reloading the third tab's two files.
        prTabbedPaneGrappolo.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                prTabbedPaneGrappoloStateChanged(evt);
            }
        });

        prPanelMakeInputGrap.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The ButtonGroup keeps only one of the two edge-file options selected. The action
        // handlers then enable the text field and Browse button of the chosen option and disable
        // the other's.
        prRdGroupChooseInputFile.add(prRdCSVjustCreated);
        prRdCSVjustCreated.setSelected(true);
        prRdCSVjustCreated.setText("Use the edge file just created: ");
        prRdCSVjustCreated.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prRdCSVjustCreatedActionPerformed(evt);
            }
        });
        prPanelMakeInputGrap.add(prRdCSVjustCreated, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 290, -1));

        prRdGroupChooseInputFile.add(prRdCSVcreatedBefore);
        prRdCSVcreatedBefore.setText("Or use an edge file created before:");
        prRdCSVcreatedBefore.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prRdCSVcreatedBeforeActionPerformed(evt);
            }
        });
        prPanelMakeInputGrap.add(prRdCSVcreatedBefore, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 300, -1));

        // Read-only in the window. When its option is selected, btnMakeFile only checks that this
        // field is non-empty; the edge file itself is opened from inputFileName.
        prTxtInputFileJustCreated.setEditable(false);
        prPanelMakeInputGrap.add(prTxtInputFileJustCreated, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 340, -1));

        // Disabled together with its Browse button to match the default selection of the
        // just-created option.
        prTxtInputFileCreatedBefore.setEnabled(false);
        prPanelMakeInputGrap.add(prTxtInputFileCreatedBefore, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 340, -1));

        btnChooseInputCsv.setText("Browse");
        btnChooseInputCsv.setEnabled(false);
        btnChooseInputCsv.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChooseInputCsvActionPerformed(evt);
            }
        });
        prPanelMakeInputGrap.add(btnChooseInputCsv, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 100, 80, -1));

        btnMakeFile.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        btnMakeFile.setIcon(new javax.swing.ImageIcon(getClass().getResource("/AppPackage/Images/grappolo_button.png"))); // NOI18N
        btnMakeFile.setText("Make Grappolo Input File");
        btnMakeFile.setToolTipText("");
        btnMakeFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMakeFileActionPerformed(evt);
            }
        });
        prPanelMakeInputGrap.add(btnMakeFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 240, 230, 50));

        // The bordered label is a frame drawn behind the three weight options below. The selected
        // option decides which CSV column btnMakeFile reads as the edge weight.
        lblSelectWeight.setBorder(javax.swing.BorderFactory.createTitledBorder("Select number for weight"));
        prPanelMakeInputGrap.add(lblSelectWeight, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 510, 50));

        prRdGroupSelectWeight.add(prRdLengthMaxLength);
        prRdLengthMaxLength.setSelected(true);
        prRdLengthMaxLength.setText("length/max_length");
        prPanelMakeInputGrap.add(prRdLengthMaxLength, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 150, -1, -1));

        prRdGroupSelectWeight.add(prRdMatchesLength);
        prRdMatchesLength.setText("matches/length");
        prPanelMakeInputGrap.add(prRdMatchesLength, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 150, -1, -1));

        prRdGroupSelectWeight.add(prRdScoreSelfScore);
        prRdScoreSelfScore.setText("score/self_score ");
        prPanelMakeInputGrap.add(prRdScoreSelfScore, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 150, -1, -1));

        prTxtOutputDirForGrappoloInputFile.setToolTipText("Select folder");
        prPanelMakeInputGrap.add(prTxtOutputDirForGrappoloInputFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 190, -1));

        btnOutputDir.setText("Browse");
        btnOutputDir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOutputDirActionPerformed(evt);
            }
        });
        prPanelMakeInputGrap.add(btnOutputDir, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 210, -1, -1));

        lblOutputDirForGrappoloInputFile.setText("Select folder for graph file:");
        lblOutputDirForGrappoloInputFile.setToolTipText("");
        prPanelMakeInputGrap.add(lblOutputDirForGrappoloInputFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, -1, -1));

        lblGrappoloInputFile.setText("Enter name for graph file:");
        prPanelMakeInputGrap.add(lblGrappoloInputFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 190, 190, -1));

        // Each key release in this field copies the name into grappoloInputFileName and shows
        // folder plus name on the Run tab.
        prTxtGrappoloInputFile.setText("input.graph");
        prTxtGrappoloInputFile.setToolTipText("");
        prTxtGrappoloInputFile.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                prTxtGrappoloInputFileKeyReleased(evt);
            }
        });
        prPanelMakeInputGrap.add(prTxtGrappoloInputFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 210, 150, -1));

        prTxtAreaMkFile.setColumns(20);
        prTxtAreaMkFile.setRows(5);
        jScrollPane2.setViewportView(prTxtAreaMkFile);

        prPanelMakeInputGrap.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, 510, 110));

        btnClear.setText("Clear output window");
        btnClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnClearActionPerformed(evt);
            }
        });
        prPanelMakeInputGrap.add(btnClear, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 263, 180, 30));

        prChBoxShowOutputMakeFile.setSelected(true);
        prChBoxShowOutputMakeFile.setText("Show diagnostic messages");
        prPanelMakeInputGrap.add(prChBoxShowOutputMakeFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 233, -1, 30));

        btnIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/AppPackage/Images/grapes_small.png"))); // NOI18N
        btnIcon.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnIcon.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnIconActionPerformed(evt);
            }
        });
        prPanelMakeInputGrap.add(btnIcon, new org.netbeans.lib.awtextra.AbsoluteConstraints(363, 0, 80, 80));

        prTabbedPaneGrappolo.addTab("Make Grappolo Input File", prPanelMakeInputGrap);

        prPanelRunGrappolo.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        prChkBoxStrongScaling.setText("Strong Scaling");
        prPanelRunGrappolo.add(prChkBoxStrongScaling, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 200, -1, -1));

        prChkBoxVF.setText("Vertex following");
        prChkBoxVF.setEnabled(false);
        prPanelRunGrappolo.add(prChkBoxVF, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 180, -1, -1));

        prChkBoxShowOutputGrappolo.setSelected(true);
        prChkBoxShowOutputGrappolo.setText("Show diagnostic messages");
        prPanelRunGrappolo.add(prChkBoxShowOutputGrappolo, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 180, -1, -1));

        lblMinSize.setText("Min Size");
        lblMinSize.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        prPanelRunGrappolo.add(lblMinSize, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 240, 60, 20));

        lblCthreshold.setText("C-threshold");
        lblCthreshold.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        prPanelRunGrappolo.add(lblCthreshold, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, -1, 20));

        // Default minimum size, C-threshold and threshold. btnGrappolo places each value right
        // after its own option flag in the argument list.
        prTxtMinSize.setText("100000");
        prPanelRunGrappolo.add(prTxtMinSize, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 240, 70, -1));

        prTxtCthreshold.setText("0.01");
        prPanelRunGrappolo.add(prTxtCthreshold, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 210, 70, -1));

        lblThreshold.setText("Threshold");
        lblThreshold.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        prPanelRunGrappolo.add(lblThreshold, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 80, 20));

        prTxtThreshold.setText("0.000001");
        prPanelRunGrappolo.add(prTxtThreshold, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 180, 70, -1));

        prTxtArea.setColumns(20);
        prTxtArea.setRows(5);
        jScrollPane1.setViewportView(prTxtArea);

        prPanelRunGrappolo.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 510, 130));

        btnGrappolo.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        btnGrappolo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/AppPackage/Images/grappolo_button.png"))); // NOI18N
        btnGrappolo.setToolTipText("");
        btnGrappolo.setLabel("Run Grappolo");
        btnGrappolo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrappoloActionPerformed(evt);
            }
        });
        prPanelRunGrappolo.add(btnGrappolo, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 240, 150, 30));

        // Not editable by the user. It is filled by the key listener of the graph-name field and,
        // after a make, with the full path of the written file.
        prTxtGrappoloInputFileCopy.setEditable(false);
        prTxtGrappoloInputFileCopy.setToolTipText("");
        prPanelRunGrappolo.add(prTxtGrappoloInputFileCopy, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 340, -1));

        // Default name of the cluster file the program writes into the chosen output folder.
        prTxtGrappoloOutputFile.setText("ClusterInfo.grap");
        prTxtGrappoloOutputFile.setToolTipText("");
        prPanelRunGrappolo.add(prTxtGrappoloOutputFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 150, 150, -1));

        lblGrappoloOutputFile.setText("Enter name for cluster file:");
        prPanelRunGrappolo.add(lblGrappoloOutputFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 130, 180, -1));

        btnOutputDirGrappolo.setText("Browse");
        btnOutputDirGrappolo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOutputDirGrappoloActionPerformed(evt);
            }
        });
        prPanelRunGrappolo.add(btnOutputDirGrappolo, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 150, -1, -1));

        prTxtOutputDirForGrappoloFile.setToolTipText("Select folder");
        prPanelRunGrappolo.add(prTxtOutputDirForGrappoloFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 190, -1));

        lblOutputDirForGrappoloFile.setText("Select output folder for cluster file:");
        prPanelRunGrappolo.add(lblOutputDirForGrappoloFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, -1, -1));

        prRdGroupChooseGrappoloInputFile.add(prRdUseGrappoloInputFileJustCreated);
        prRdUseGrappoloInputFileJustCreated.setSelected(true);
        prRdUseGrappoloInputFileJustCreated.setText("Use your just created graph file:");
        prRdUseGrappoloInputFileJustCreated.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prRdUseGrappoloInputFileJustCreatedActionPerformed(evt);
            }
        });
        prPanelRunGrappolo.add(prRdUseGrappoloInputFileJustCreated, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        prRdGroupChooseGrappoloInputFile.add(prRdUseGrappoloInputFileCreatedBefore);
        prRdUseGrappoloInputFileCreatedBefore.setText("Or choose previously created graph file:");
        prRdUseGrappoloInputFileCreatedBefore.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prRdUseGrappoloInputFileCreatedBeforeActionPerformed(evt);
            }
        });
        prPanelRunGrappolo.add(prRdUseGrappoloInputFileCreatedBefore, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, -1, -1));

        prTxtSelectGrappoloInputFile.setEnabled(false);
        prPanelRunGrappolo.add(prTxtSelectGrappoloInputFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 340, -1));

        btnChooseInputGrap.setText("Browse");
        btnChooseInputGrap.setEnabled(false);
        btnChooseInputGrap.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChooseInputGrapActionPerformed(evt);
            }
        });
        prPanelRunGrappolo.add(btnChooseInputGrap, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 100, 80, -1));

        btnClearOutput.setText("Clear output");
        btnClearOutput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnClearOutputActionPerformed(evt);
            }
        });
        prPanelRunGrappolo.add(btnClearOutput, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 210, 150, -1));

        // Coloring and Map are exclusive, and they only matter while the Coloring/Map box is
        // checked; btnGrappolo then adds -c or -r.
        prRdGroupColoringMap.add(prRdColoring);
        prRdColoring.setSelected(true);
        prRdColoring.setText("Coloring");
        prPanelRunGrappolo.add(prRdColoring, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 240, -1, -1));

        prRdGroupColoringMap.add(prRdMap);
        prRdMap.setText("Map");
        prPanelRunGrappolo.add(prRdMap, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 240, -1, -1));

        prChBoxColorMap.setSelected(true);
        prChBoxColorMap.setText("Coloring/Map");
        prChBoxColorMap.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prChBoxColorMapActionPerformed(evt);
            }
        });
        prPanelRunGrappolo.add(prChBoxColorMap, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 220, -1, -1));

        btnIcon1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/AppPackage/Images/grapes_small.png"))); // NOI18N
        btnIcon1.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnIcon1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnIcon1ActionPerformed(evt);
            }
        });
        prPanelRunGrappolo.add(btnIcon1, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 0, 80, 80));

        prTabbedPaneGrappolo.addTab("Run Grappolo", prPanelRunGrappolo);

        prPanelProcessGrappoloOutput.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The third tab pairs a FASTA file with a cluster file, shows the sequence count found in
        // each and writes the joined listing.
        prPanelProcessGrappoloOutput.add(prTxtOriginalFastaFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 330, -1));

        lblOriginalFastaFile.setText("Fasta input file:");
        prPanelProcessGrappoloOutput.add(lblOriginalFastaFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 180, -1));
        prPanelProcessGrappoloOutput.add(prTxtGrappoloAssociatedFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 330, -1));

        lblGrappoloAssociatedFile.setText("Associated Grappolo output file:");
        prPanelProcessGrappoloOutput.add(lblGrappoloAssociatedFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 220, -1));

        btnChooseOrigFastaFile.setText("Browse");
        btnChooseOrigFastaFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChooseOrigFastaFileActionPerformed(evt);
            }
        });
        prPanelProcessGrappoloOutput.add(btnChooseOrigFastaFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 20, 80, -1));

        btnChooseAssocGrapFile.setText("Browse");
        btnChooseAssocGrapFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChooseAssocGrapFileActionPerformed(evt);
            }
        });
        prPanelProcessGrappoloOutput.add(btnChooseAssocGrapFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 90, 80, -1));

        // The two info labels are rewritten by processGrappoloOutput and processFastaSeqs after
        // each read that closes cleanly.
        lblGrappoloAssociatedOutputInfo.setFont(new java.awt.Font("Tahoma", 2, 11)); // NOI18N
        lblGrappoloAssociatedOutputInfo.setText("Total number of sequences: 0");
        prPanelProcessGrappoloOutput.add(lblGrappoloAssociatedOutputInfo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 330, 20));

        lblOrigFastaInfo.setFont(new java.awt.Font("Tahoma", 2, 11)); // NOI18N
        lblOrigFastaInfo.setText("Total number of sequences: 0");
        prPanelProcessGrappoloOutput.add(lblOrigFastaInfo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 330, 20));

        btnProcessGrappoloOutput.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        btnProcessGrappoloOutput.setText("Print");
        btnProcessGrappoloOutput.setActionCommand("Process Output");
        btnProcessGrappoloOutput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProcessGrappoloOutputActionPerformed(evt);
            }
        });
        prPanelProcessGrappoloOutput.add(btnProcessGrappoloOutput, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 170, 90, 40));

        prChkBoxShowOutputProcessGrappolo.setSelected(true);
        prChkBoxShowOutputProcessGrappolo.setText("Show diagnostic messages");
        prPanelProcessGrappoloOutput.add(prChkBoxShowOutputProcessGrappolo, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 220, -1, -1));

        btnClearOutputGrap.setText("Clear output");
        btnClearOutputGrap.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnClearOutputGrapActionPerformed(evt);
            }
        });
        prPanelProcessGrappoloOutput.add(btnClearOutputGrap, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 250, 150, -1));

        prTxtAreaProcessOutput.setColumns(20);
        prTxtAreaProcessOutput.setRows(5);
        jScrollPane3.setViewportView(prTxtAreaProcessOutput);

        prPanelProcessGrappoloOutput.add(jScrollPane3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 430, 120));

        btnIcon2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/AppPackage/Images/grapes_small.png"))); // NOI18N
        btnIcon2.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnIcon2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnIcon2ActionPerformed(evt);
            }
        });
        prPanelProcessGrappoloOutput.add(btnIcon2, new org.netbeans.lib.awtextra.AbsoluteConstraints(363, 0, 80, 80));

        lblOutputDirForFinalFile.setText("Select output folder for processed file:");
        prPanelProcessGrappoloOutput.add(lblOutputDirForFinalFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, -1, -1));

        prTxtOutputDirForFinalFile.setToolTipText("Select folder");
        prPanelProcessGrappoloOutput.add(prTxtOutputDirForFinalFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 190, -1));

        btnOutputDirFinalFile.setText("Browse");
        btnOutputDirFinalFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOutputDirFinalFileActionPerformed(evt);
            }
        });
        prPanelProcessGrappoloOutput.add(btnOutputDirFinalFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 200, 80, -1));

        lblFinalFile.setText("Enter name for processed file:");
        prPanelProcessGrappoloOutput.add(lblFinalFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 230, 240, -1));

        prTxtFinalFile.setText("ClusterMembership.txt");
        prTxtFinalFile.setToolTipText("");
        prPanelProcessGrappoloOutput.add(prTxtFinalFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 260, -1));

        // A titled-border label drawn behind the two file pickers as a frame.
        jLabel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Select associated files"));
        prPanelProcessGrappoloOutput.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 350, 160));

        // The print group sets printFlag in the Print handler: singletons only, real clusters
        // only, or everything.
        prRdGroupPrint.add(prRdSingles);
        prRdSingles.setText("Print singles");
        prPanelProcessGrappoloOutput.add(prRdSingles, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 100, -1, -1));

        prRdGroupPrint.add(prRdNonSingles);
        prRdNonSingles.setText("Non-singles");
        prPanelProcessGrappoloOutput.add(prRdNonSingles, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 120, -1, -1));

        prRdGroupPrint.add(prRdPrintAll);
        prRdPrintAll.setSelected(true);
        prRdPrintAll.setText("Print all");
        prPanelProcessGrappoloOutput.add(prRdPrintAll, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 140, -1, -1));

        prTabbedPaneGrappolo.addTab("Process Grappolo Output", prPanelProcessGrappoloOutput);

        // The tabbed pane fills a fixed 560 by 460 area of the content pane.
        getContentPane().add(prTabbedPaneGrappolo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 560, 460));

        // The frame is sized slightly larger than the pane and centered on the screen.
        setSize(new java.awt.Dimension(573, 499));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shows a folder-only chooser that opens at the user's default folder, because null is passed.
     * Approval writes the absolute path into the field. Any other outcome, cancel included,
     * empties the field, so later validation treats the folder as missing. The label goes back to
     * black either way, which clears a red mark left by a failed validation.
     */
    private void chooseDirWrapper(JTextField prTxtField, JLabel lbl) {
       final JFileChooser fc = new JFileChooser();
       fc.setCurrentDirectory(null);
       fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
       int returnVal = fc.showOpenDialog(this);
       if (returnVal == JFileChooser.APPROVE_OPTION) {
           File selectedFile = fc.getSelectedFile();
           prTxtField.setText(selectedFile.getAbsolutePath());
       } else {
          prTxtField.setText("");
       }
       lbl.setForeground(Color.BLACK);
   }
    
    /**
     * Puts a wait cursor on the glass pane of the top-level window and shows the pane over the
     * whole frame. The cast holds because the top-level ancestor here is this JFrame. Each call
     * must be followed by stopWaitCursor, which hides the pane and restores the default cursor.
     */
    public void startWaitCursor() {
        javax.swing.RootPaneContainer root = ((javax.swing.RootPaneContainer) this.getRootPane().getTopLevelAncestor() );
        root.getGlassPane().setCursor( java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR) );
        root.getGlassPane().setVisible(true);
    }
    
    /**
     * Acts only when txtField is empty: it shows a warning, marks lbl red, and clears and focuses
     * the field. A non-empty field leaves everything as it was.
     */
    private void outputNotSelectedWarning(String msgMain, String msgTitle, JLabel lbl, JTextField txtField) {
        if (txtField.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, msgMain, msgTitle, JOptionPane.WARNING_MESSAGE);
            lbl.setForeground(Color.red);
            getFieldFocus(txtField);
        }
    }
    
    /**
     * Undoes startWaitCursor on the same glass pane. btnGrappolo calls it both on the non-zero
     * exit path and after a normal finish.
     */
    public void stopWaitCursor() {
        javax.swing.RootPaneContainer root = ((javax.swing.RootPaneContainer) this.getRootPane().getTopLevelAncestor());
        root.getGlassPane().setCursor(java.awt.Cursor.getPredefinedCursor( java.awt.Cursor.DEFAULT_CURSOR));
        root.getGlassPane().setVisible(false);
    }
    
    /**
     * Empties the field, puts the caret at its start and asks for focus so the user retypes the
     * value. Validation failures call this, so a rejected value is discarded rather than left in
     * place for editing.
     */
    private void getFieldFocus(JTextField txt) {
        txt.setText("");
        txt.setCaretPosition(0);
        txt.requestFocusInWindow();
    }  
    
    /**
     * Prompts only when an existing regular file sits at the path; a directory never prompts. Yes
     * deletes the file. No marks lbl red and clears txt through getFieldFocus. Returns true only
     * when the caller may write the file: no file was there, or the answer was Yes.
     */
    private boolean tryOverwriteFile(String outputfilename, JTextField txt, JLabel lbl) {
       File out = new File(outputfilename);
       // Existence is checked on the full path, but the dialog names only the field's text,
       // without the folder.
       if (out.exists() && out.isFile()) {
            int userResponse = JOptionPane.showConfirmDialog(this, "File " + txt.getText() + 
                    " already exists. Do you want to overwrite it?", "File Already Exists", 
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            if (userResponse == JOptionPane.YES_OPTION) {
               try { 
                  out.delete();
               } catch (Exception e) {
                   JOptionPane.showMessageDialog(this, "Showing system diagnostic message of Exception 12:"
                           + "\n" + e + "\n" + "Could not delete file " + txt.getText() 
                           + ". Make sure the file exists and is closed.",
                           "Could Not Delete File", JOptionPane.ERROR_MESSAGE);
                }
            }
            if (userResponse == JOptionPane.NO_OPTION) {
                lbl.setForeground(Color.red);
                getFieldFocus(txt);
             }
            // Closing the dialog without answering gives CLOSED_OPTION. The method then returns
            // false, but the field keeps its text and the label is not marked.
            return userResponse == JOptionPane.YES_OPTION;
        }
        return true;
    }
    
    /**
     * Runs when the just-created option is clicked. It enables that option's field and disables
     * the created-before field and its Browse button, so only one source looks active.
     */
    private void prRdCSVjustCreatedActionPerformed(java.awt.event.ActionEvent evt) {
        if (prRdCSVjustCreated.isSelected()) {
            prTxtInputFileCreatedBefore.setEnabled(false);
            btnChooseInputCsv.setEnabled(false);
            prRdCSVjustCreated.setSelected(true);
            prTxtInputFileJustCreated.setEnabled(true);
        }
    }

    /**
     * Mirror of the handler above: it enables the created-before field and Browse and disables the
     * just-created field.
     */
    private void prRdCSVcreatedBeforeActionPerformed(java.awt.event.ActionEvent evt) {
        if (prRdCSVcreatedBefore.isSelected()) {
            prTxtInputFileCreatedBefore.setEnabled(true);
            btnChooseInputCsv.setEnabled(true);
            prRdCSVjustCreated.setSelected(false);
            prTxtInputFileJustCreated.setEnabled(false);
        }
    }
        
    /**
     * inputFileName is public, and this is its only assignment in this class. A cancel sets it to
     * the empty string. The counts of a newly chosen edge file are unknown, so num_seqs goes back
     * to -1.
     */
    private void btnChooseInputCsvActionPerformed(java.awt.event.ActionEvent evt) {
        // The filter lists .csv files first. The chooser still offers its all-files filter, so a
        // file with another extension can be picked.
        final JFileChooser fc = new JFileChooser();
        FileNameExtensionFilter ft = new FileNameExtensionFilter("pGraph Files *.csv", "csv");
        fc.setFileFilter(ft);
        fc.setCurrentDirectory(null);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fc.getSelectedFile();
            prTxtInputFileCreatedBefore.setText(selectedFile.getAbsolutePath());
        } else {
            prTxtInputFileCreatedBefore.setText("");
        }
        // Clears the red mark that btnMakeFile puts on this option when no file was chosen.
        prRdCSVcreatedBefore.setForeground(Color.BLACK);
        inputFileName = prTxtInputFileCreatedBefore.getText();
        num_seqs = -1;
    }
    
    /**
     * Folder for the graph file. The Run tab copies this text as its own output folder each time
     * it is selected.
     */
    private void btnOutputDirActionPerformed(java.awt.event.ActionEvent evt) {
       chooseDirWrapper(prTxtOutputDirForGrappoloInputFile, lblOutputDirForGrappoloInputFile);
    }
 
    /**
     * grappoloInputFileName gets the bare name without a folder, while the copy field shows
     * folder, separator and name. A make replaces the bare name with the full path; until then, a
     * run would receive only the name.
     */
    private void prTxtGrappoloInputFileKeyReleased(java.awt.event.KeyEvent evt) {
        grappoloInputFileName = prTxtGrappoloInputFile.getText();
        prTxtGrappoloInputFileCopy.setText(prTxtOutputDirForGrappoloInputFile.getText() + File.separator + grappoloInputFileName);
    }
    
    /**
     * Folder for the cluster file. When non-empty, the third tab copies it as its output folder on
     * opening.
     */
    private void btnOutputDirGrappoloActionPerformed(java.awt.event.ActionEvent evt) {
       chooseDirWrapper(prTxtOutputDirForGrappoloFile, lblOutputDirForGrappoloFile);
    }
    
    /**
     * These two handlers only toggle which input field looks active; neither changes
     * grappoloInputFileName. The run reads that field, so the file it uses is the one last set by
     * a make, the name field or the chooser.
     */
    private void prRdUseGrappoloInputFileJustCreatedActionPerformed(java.awt.event.ActionEvent evt) {
        if (prRdUseGrappoloInputFileJustCreated.isSelected()) {
            prTxtGrappoloInputFileCopy.setEnabled(true);
            prTxtSelectGrappoloInputFile.setEnabled(false);
            btnChooseInputGrap.setEnabled(false);
        }
    }

    /**
     * Enables the picker for an existing graph file and disables the copy field.
     */
    private void prRdUseGrappoloInputFileCreatedBeforeActionPerformed(java.awt.event.ActionEvent evt) {
        if (prRdUseGrappoloInputFileCreatedBefore.isSelected()) {
            prTxtSelectGrappoloInputFile.setEnabled(true);
            btnChooseInputGrap.setEnabled(true);
            prTxtGrappoloInputFileCopy.setEnabled(false);
        }
    }
    
    private void btnChooseInputGrapActionPerformed(java.awt.event.ActionEvent evt) {
        final JFileChooser fc = new JFileChooser();
        // The chooser opens in a Resources folder under the current working directory.
        fc.setCurrentDirectory(new File("." + File.separator + "Resources"));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fc.getSelectedFile();
            prTxtSelectGrappoloInputFile.setText(selectedFile.getAbsolutePath());
            // Approval makes the chosen file the run input and logs it. A cancel only empties the
            // field and leaves grappoloInputFileName at its last value.
            grappoloInputFileName = prTxtSelectGrappoloInputFile.getText();
            prTxtArea.append("User selected file: " + grappoloInputFileName + newline + newline);   
        } else {
            prTxtArea.append("User canceled action" + newline);
            prTxtSelectGrappoloInputFile.setText("");
        }
    }

    /**
     * Checks, in order, the edge-file option, the output folder and the graph name, and stops at
     * the first gap with a dialog, a red label and a cleared field. It then reads the CSV at
     * inputFileName into a map from source vertex to its edges and asks before overwriting. Last,
     * it writes the graph file and stores that file's full path in grappoloInputFileName for the
     * run.
     */
    private void btnMakeFileActionPerformed(java.awt.event.ActionEvent evt) {
        // Labels start black so that only the check that fails below ends up red.
        prRdCSVcreatedBefore.setForeground(Color.BLACK);
        lblOutputDirForGrappoloInputFile.setForeground(Color.BLACK);
        lblGrappoloInputFile.setForeground(Color.BLACK);
        if ((prRdCSVcreatedBefore.isSelected()) && (prTxtInputFileCreatedBefore.getText().isEmpty())) {
            prRdCSVcreatedBefore.setForeground(Color.red);
            getFieldFocus(prTxtInputFileCreatedBefore);
            JOptionPane.showMessageDialog(this, "Please select select input data file", 
                    "Input File Not Selected", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // An empty just-created field moves the choice to the created-before option and unlocks
        // its picker, so the user can pick a file straight away.
        if ((prRdCSVjustCreated.isSelected()) && (prTxtInputFileJustCreated.getText().isEmpty())) {
            prRdCSVjustCreated.setSelected(false);
            prRdCSVcreatedBefore.setSelected(true);
            prTxtInputFileCreatedBefore.setEnabled(true);
            btnChooseInputCsv.setEnabled(true);
            prRdCSVcreatedBefore.setForeground(Color.red);
            getFieldFocus(prTxtInputFileCreatedBefore);
            JOptionPane.showMessageDialog(this, "Please select select input data file", 
                    "Input File Not Selected", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (prTxtOutputDirForGrappoloInputFile.getText().isEmpty()) {
            lblOutputDirForGrappoloInputFile.setForeground(Color.red);
            getFieldFocus(prTxtOutputDirForGrappoloInputFile);
            JOptionPane.showMessageDialog(this, "Please select output folder", 
                    "Folder Not Selected", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (prTxtGrappoloInputFile.getText().isEmpty()) {
            lblGrappoloInputFile.setForeground(Color.red);
            getFieldFocus(prTxtGrappoloInputFile);
            JOptionPane.showMessageDialog(this, "Please enter output file name (.graph)", 
                    "Output File Not Specified", JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // From here on, grappoloInputFileName holds the full output path, replacing the bare name
        // set by the key listener.
        makeFileWorkingDir = prTxtOutputDirForGrappoloInputFile.getText();
        grappoloInputFileName = makeFileWorkingDir + File.separator + prTxtGrappoloInputFile.getText();
        if (prChBoxShowOutputMakeFile.isSelected()) {
            prTxtAreaMkFile.append("The input file is:\n" + inputFileName + newline);
            prTxtAreaMkFile.append("The output file is:\n" + grappoloInputFileName + newline);
        }
        String filename = inputFileName;
        String outputfilename = grappoloInputFileName;
      
        // flag picks the weight column: 1 reads toks[2] (length/max_length), 2 reads toks[3]
        // (matches/length) and 3 reads toks[4] (score/self_score). The group always has one option
        // selected, so the starting value 1 is only a fallback.
        int flag = 1;
        if (prRdLengthMaxLength.isSelected()) {
            flag = 1;
        }
        if (prRdMatchesLength.isSelected()) {
            flag = 2;
        }
        if (prRdScoreSelfScore.isSelected()) {
            flag = 3;
        }
        String line = "";
        Float w = 0f;
        List<VertexWeight> currentList = null;
        Integer cur = 0;
        String lineToPrint = "";
        
        
        int numVertices = num_seqs;
        int numEdges = num_edges;
        boolean entryFlag = true;
        String s = "";
        // A num_seqs of -1 means the counts are unknown. The user is asked for the vertex count,
        // and edges are counted while reading (entryFlag false). Any other value uses the counts
        // stored by the last make from the same edge file.
        if (numVertices == -1) {
            numEdges = 0;
            entryFlag = false;
            // Repeats until the text parses as an integer. Cancel returns null, which parseInt
            // rejects with NumberFormatException, so cancelling only brings the prompt back.
            while (true) {
                s = JOptionPane.showInputDialog(this,
                        "Enter the number of sequences",
                        "Enter Number Sequences",
                        JOptionPane.QUESTION_MESSAGE);
                try {
                    numVertices = Integer.parseInt(s);
                    break;
                } catch (NumberFormatException e) {
                    JOptionPane.showMessageDialog(this, "Input is not a number. Try again.", "Invalid Input", JOptionPane.ERROR_MESSAGE);
                }
            }
        }

        // Sized for numVertices source vertices with load factor 1, so the map does not rehash
        // while edges are read. For example, 1000 vertices give a table of 1024 slots.
        HashMap<Integer, List<VertexWeight>> graph = new HashMap<Integer, List<VertexWeight>>(numVertices, 1f);
        FileReader infile = null;
        BufferedReader inr = null;

        try {
            infile = new FileReader(filename);
            inr = new BufferedReader(infile);
            try {
                // each edge line: vertex i, vertex j, then the three candidate weights
                while (true) {
                    if ((line = inr.readLine()) == null)  
                       break; 
                    // Integer.valueOf throws NumberFormatException on a non-numeric row such as a
                    // header, and a row shorter than the chosen weight column throws
                    // ArrayIndexOutOfBoundsException; the read-error catch below reports both.
                    String[] toks = line.split(",");
                    Integer i = Integer.valueOf(toks[0]);
                    Integer j = Integer.valueOf(toks[1]);
                    // Each data row counts as one edge, duplicates included, and only while the
                    // counts are being derived.
                    if (!entryFlag) {
                        numEdges++;
                    }
                    switch (flag) {
                        case 1:
                            w = Float.valueOf(toks[2]);
                            break;
                        case 2:
                            w = Float.valueOf(toks[3]);
                            break;
                        case 3:
                            w = Float.valueOf(toks[4]);
                            break;
                        default: break;
                    }
                    // Only the direction i to j is stored while reading. The reverse entry is
                    // added while writing, so each row ends up as two output entries.
                    VertexWeight el = new VertexWeight();
                    el.vertex = j;
                    el.weight = w;
                    currentList = graph.get(i);
                    if (currentList != null) {
                        graph.get(i).add(el);
                    } else {
                        List<VertexWeight> tempList = new ArrayList<VertexWeight>();
                        tempList.add(el);
                        graph.put(i, tempList);
                    }
                }
                // The buffered reader is closed before the FileReader under it, and each close has
                // its own error dialog.
                try {
                    inr.close();
                    try {
                        infile.close();
                        if (prChBoxShowOutputMakeFile.isSelected()) {
                            prTxtAreaMkFile.append("Done reading input file" + newline);
                        }
                        // Counts are stored back into num_seqs and num_edges only when they were
                        // derived here; counts stored before are left untouched.
                        if (!entryFlag) {
                            num_seqs = numVertices;
                            num_edges = numEdges;
                        }
                        if (prChBoxShowOutputMakeFile.isSelected()) {
                            prTxtAreaMkFile.append("Number of sequences is: " + num_seqs.toString() + newline);
                            prTxtAreaMkFile.append("Number of edges is: " + num_edges.toString()+ newline);
                        }
                    } catch (IOException e) {
                        JOptionPane.showMessageDialog(this, "Showing system diagnostic message of Exception 7:"
                                + newline + e + newline + "Close and restart this program.", "Error Closing Reading File", JOptionPane.ERROR_MESSAGE);
                    }
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(this, "Showing system diagnostic message of Exception 6:"
                            + newline + e + newline + "Close and restart this program.", "Error Closing Reading File Pointer", JOptionPane.ERROR_MESSAGE);
                }
            } catch (IOException | RuntimeException e) {
                // A read failure or a bad row is reported, and no graph file is written.
                JOptionPane.showMessageDialog(this, "Showing system diagnostic message of Exception 5:"
                        + newline + e + newline + "Close and restart this program.", "Error Reading Line", JOptionPane.ERROR_MESSAGE);
                return;
             }
        } catch (FileNotFoundException e) {
            // An open failure is reported as well, and nothing is written.
            JOptionPane.showMessageDialog(this, "Showing system diagnostic message of Exception 8:"
                    + newline + e + newline + "Close and restart this program.", "Error Opening File For Reading", JOptionPane.ERROR_MESSAGE);
            return;
        }
       
        // if file already exists, ask user for permission to overwrite the file 
        if (!tryOverwriteFile(outputfilename, prTxtGrappoloInputFile, lblGrappoloInputFile)) return;
 
        try {
            // The writer encodes with the platform default charset and buffers output until it is
            // closed.
            Writer owr = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputfilename)));
            try {
                // The header holds the vertex count, the edge count, and then the constant 1. The
                // edge count is the number of CSV rows read, or num_edges when the counts were
                // kept. Each edge then appears on two adjacency lines, so 3 CSV rows give "n 3
                // 1" followed by six entries.
                lineToPrint = Integer.toString(numVertices) + " " + Integer.toString(numEdges) + " " + 1 + newline;
                owr.write(lineToPrint);
                // cur walks vertex numbers upward from 0. Each pass of the outer loop ends with
                // exactly one body line written for cur.
                cur = 0;
                // one line per vertex; each edge is also recorded for its higher-numbered endpoint
                while (!graph.isEmpty()) {
                    currentList = graph.get(cur);
                    // Vertices with no pending list get an empty line, so line k after the header
                    // belongs to vertex k.
                    while (currentList == null) {
                        lineToPrint = newline;
                        owr.write(lineToPrint);
                        cur = cur +1;
                        currentList = graph.get(cur);
                    }
                    // The list is removed before it is walked. A later lookup of cur then finds
                    // nothing, so an edge from cur to itself is written once and not mirrored.
                    graph.remove(cur);
                    for (VertexWeight el : currentList) {
                        // Neighbors are written 1-based: vertex 4 is written as 5, followed by a
                        // space, its weight and two spaces.
                        lineToPrint = Integer.toString(el.vertex + 1) + " " + Float.toString(el.weight) + "  ";
                        owr.write(lineToPrint);
                        // The mirror entry points back at cur with the same weight. If the
                        // neighbor still has a pending list, the entry is appended there;
                        // otherwise a new list is created only for a higher-numbered neighbor.
                        // Trace with rows 0,1 0,2 1,2: vertex 0 writes 2 and 3 and queues itself
                        // on vertices 1 and 2, vertex 1 writes 3 and 1, and vertex 2 writes 1 and
                        // 2.
                        VertexWeight jl = new VertexWeight();
                        jl.vertex = cur;
                        jl.weight = el.weight;
                        Integer i = el.vertex;
                        if (graph.get(i) != null) {
                            graph.get(i).add(jl);
                            continue;
                        }
                        if (i > cur) {
                            List<VertexWeight> tempList = new ArrayList<VertexWeight>();
                            tempList.add(jl);
                            graph.put(i, tempList);
                        }
                    }
                    lineToPrint = newline;
                    owr.write(lineToPrint);
                    cur = cur +1;
                }
                // Vertices above the highest one reached still need their empty lines, so the body
                // is padded up to numVertices lines.
                while (cur < numVertices) {
                    lineToPrint = newline;
                    owr.write(lineToPrint);
                    cur=cur +1;
                }
            } catch (IOException e) {
                 JOptionPane.showMessageDialog(this, "Showing system diagnostic message of Exception 9:"
                                + newline + e + newline + "Close all files and restart this program.", "Error Writing Line", JOptionPane.ERROR_MESSAGE);
            } finally {
                // Closing flushes the buffered text. Only after that are the path copied to the
                // Run tab and the completion message shown.
                try {
                    owr.close();
                    prTxtGrappoloInputFileCopy.setText(outputfilename);
                    if (prChBoxShowOutputMakeFile.isSelected()) {
                        prTxtAreaMkFile.append("Done writing output file" + newline);
                    }
                    JOptionPane.showMessageDialog(this, "File " + prTxtGrappoloInputFile.getText() + 
                            " created successfully", "File created successfully", JOptionPane.INFORMATION_MESSAGE);
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(this, "Showing system diagnostic message of Exception 10:"
                            + newline + e + newline + "Close all files and restart this program.", "Error Closing Output File Pointer", JOptionPane.ERROR_MESSAGE);
                }
            }
        } catch (FileNotFoundException e1) {
                JOptionPane.showMessageDialog(this, "Showing system diagnostic message of Exception 11:"
                        + newline + e1 + newline + "Close all files and restart this program.", "Error Opening Output File", JOptionPane.ERROR_MESSAGE);
        }
    }       

    /**
     * Validates the input path, the output folder and the output name, asks before overwriting the
     * cluster file, then runs the program and waits for it on the event thread. A zero exit code
     * passes the output path to the third tab. A non-zero code is shown to the user and leaves
     * that tab's field untouched.
     */
    private void btnGrappoloActionPerformed(java.awt.event.ActionEvent evt) {
        lblOutputDirForGrappoloFile.setForeground(Color.BLACK);
        prRdUseGrappoloInputFileCreatedBefore.setForeground(Color.BLACK);
        lblGrappoloOutputFile.setForeground(Color.BLACK);
        // grappoloInputFileName is empty only while no make, name edit or file choice has set it.
        // In that case the picker for an existing graph file is selected, unlocked and focused.
        if (grappoloInputFileName.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please select select input data file", 
                    "Input File Not Selected", JOptionPane.WARNING_MESSAGE);
            prRdUseGrappoloInputFileCreatedBefore.setSelected(true);
            prRdUseGrappoloInputFileCreatedBefore.setForeground(Color.red);
            prTxtSelectGrappoloInputFile.setEnabled(true);
            btnChooseInputGrap.setEnabled(true);
            getFieldFocus(prTxtSelectGrappoloInputFile);
            return;
        }   
        if (prTxtOutputDirForGrappoloFile.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please select output folder", "Folder Not Selected", JOptionPane.WARNING_MESSAGE);
            lblOutputDirForGrappoloFile.setForeground(Color.red);
            getFieldFocus(prTxtOutputDirForGrappoloFile);
            return;
        }    
        if (prTxtGrappoloOutputFile.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please enter output file name", "Output File Not Specified", JOptionPane.WARNING_MESSAGE);
            lblGrappoloOutputFile.setForeground(Color.red);
            getFieldFocus(prTxtGrappoloOutputFile);
            return;
        }
        
        // The overwrite check runs before the program starts, so answering No leaves the existing
        // cluster file alone.
        if (!tryOverwriteFile(prTxtOutputDirForGrappoloFile.getText() + File.separator + prTxtGrappoloOutputFile.getText(), prTxtGrappoloOutputFile, lblGrappoloOutputFile)) return;
        
        String cmd = "";
        String strongScaling = "";
        String vf = "";
        String coloring = "";
        // Each unchecked option stays an empty string and is removed from the argument list below.
        if (prChkBoxStrongScaling.isSelected()) strongScaling = "-s";
        if (prChkBoxVF.isSelected()) vf = "-v";
        if(prChBoxColorMap.isSelected()) {
            if(prRdColoring.isSelected()) coloring = "-c";
            if(prRdMap.isSelected()) coloring = "-r";
        }
        String inputFile = "";
        // A path wrapped in double quotes loses them, so "a b.graph" becomes a b.graph. The path
        // is passed as a single argument and needs no quoting.
        if (grappoloInputFileName.startsWith("\"") && grappoloInputFileName.endsWith("\""))
            inputFile = grappoloInputFileName.substring(1, grappoloInputFileName.length() - 1);
        else 
            inputFile = grappoloInputFileName;
        String outputFile = prTxtOutputDirForGrappoloFile.getText() + File.separator + prTxtGrappoloOutputFile.getText();
        // The fixed option "-f 5" is always passed. The -m, -d and -t values are the field text as
        // typed, with no numeric check. This line is only shown; the program gets the same
        // options as a list below, each path as one argument and the empty options left out.
        cmd = theExec + " -f 5 " + strongScaling + " " + vf + " -o " + outputFile +
              " " + coloring + 
              " -m " + prTxtMinSize.getText() +
              " -d " + prTxtCthreshold.getText() +  
              " -t " + prTxtThreshold.getText() +
              " " + inputFile;
        try {
            // Only the display string gets the folder prefix here. The real executable path is
            // built again in the argument list.
            cmd = "/usr/local/bin" + File.separator + cmd;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Showing system diagnostic message of Exception 1:"
                    + newline + e + newline + "Close and restart this program.","System Failure", JOptionPane.ERROR_MESSAGE);
            }
        try {
            Process p;
            int ret = -1;
            Runtime rt = Runtime.getRuntime();
            // The executable is looked up in the fixed folder /usr/local/bin, joined to theExec
            // with the platform separator.
            List<String> args = new ArrayList<String>(Arrays.asList("/usr/local/bin" + File.separator + theExec,
                    "-f", "5", strongScaling, vf, "-o", outputFile, coloring, "-m", prTxtMinSize.getText(),
                    "-d", prTxtCthreshold.getText(), "-t", prTxtThreshold.getText(), inputFile));
            // removeAll drops every empty string. With no boxes checked, for example, the list
            // goes straight from -f 5 to -o and the output path.
            args.removeAll(Collections.singleton(""));
            // Runtime.exec with an array starts the program directly, without a shell. Spaces in
            // paths therefore need no escaping, and shell characters have no special effect.
            p = rt.exec(args.toArray(new String[0]));

            InputStream is = p.getInputStream();
            InputStream es = p.getErrorStream();
            InputStreamReader isr = new InputStreamReader(is); // get Input Stream
            InputStreamReader esr = new InputStreamReader(es); // get Error Stream
            
         // read input stream:

            char [] plainText = new char[1024];
            // Standard output is read on this thread in chunks of up to 1024 characters.
            int numChars;
            StringBuffer standardOutput = new StringBuffer();
            StringBuffer standardError = new StringBuffer();   
            // Standard error is read on its own thread while standard output is read here, so
            // neither pipe fills and stops the program. waitFor runs only after both streams have
            // ended, so the handler blocks the window until the program finishes.
            Thread errorReader = new Thread(() -> {
                char [] errorText = new char[1024];
                int errorChars;
                try {
                    // read returns -1 at end of stream, which ends the loop. A read failure is
                    // appended to the error text instead of being thrown.
                    while ((errorChars = esr.read(errorText)) > 0)
                        standardError.append(errorText, 0, errorChars);
                } catch (IOException e) {
                    standardError.append(e);
                }
            });
            // The reader thread starts before standard output is drained here.
            errorReader.start();
            // The wait cursor goes up only after the program has started, so an exec failure above
            // skips it.
            startWaitCursor();
            // The loop ends once the program closes its standard output.
            while ((numChars = isr.read(plainText)) > 0) 
        standardOutput.append(plainText, 0, numChars);
          // Standard output is shown only when the diagnostics box is checked and the program
          // printed something.
          if (prChkBoxShowOutputGrappolo.isSelected() && standardOutput.length() > 0)
              prTxtArea.append("Grappolo standard output:" + newline + standardOutput.toString());
        
         // wait for the error stream:

        errorReader.join();
                // join has returned by now, so standardError is complete before it is shown.
                if (prChkBoxShowOutputGrappolo.isSelected() && standardError.length() > 0)
                    prTxtArea.append("Grappolo issued error message:" + newline + standardError.toString());
                try {
                   // Only after the process exits with 0 is the output path handed to the Process
                   // tab's cluster file field.
                   ret = p.waitFor();
                   // A non-zero exit code stops here: the cursor is restored and the third tab's
                   // cluster field keeps its old value.
                   if (ret != 0) {
                       stopWaitCursor();
                       JOptionPane.showMessageDialog(this, "Grappolo failed with exit code " + ret + "." + newline
                               + "Check the options and the input file.", "Grappolo Failed", JOptionPane.ERROR_MESSAGE);
                       return;
                   }
                   // With the path handed over, the third tab reads the new cluster file the next
                   // time it is opened.
                   prTxtGrappoloAssociatedFile.setText(outputFile);
                   if (prChkBoxShowOutputGrappolo.isSelected())
                       prTxtArea.append("The output file is stored at:\n" + outputFile + newline);
                   // The display command line is appended last, with no trailing newline.
                   prTxtArea.append(cmd);
                   JOptionPane.showMessageDialog(this, "File " + prTxtGrappoloOutputFile.getText() + 
                            " created successfully", "File Created Successfully", JOptionPane.INFORMATION_MESSAGE);
                } catch (InterruptedException e) {
                     JOptionPane.showMessageDialog(this, "Showing system diagnostic message of Exception 2:"
                             + newline + e + newline + "Close and restart this program.","System Failure", JOptionPane.ERROR_MESSAGE);
                   }
            stopWaitCursor();
        } catch (IOException | InterruptedException e) {
            JOptionPane.showMessageDialog(this, "Showing system diagnostic message of Exception 3:"
                     + newline + e + newline + "Close and restart this program.","System Failure", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void btnClearOutputActionPerformed(java.awt.event.ActionEvent evt) {
        prTxtArea.setText("");
    }    

    private void btnClearActionPerformed(java.awt.event.ActionEvent evt) {
        prTxtAreaMkFile.setText("");
    }    

     private void btnClearOutputGrapActionPerformed(java.awt.event.ActionEvent evt) {
        prTxtAreaProcessOutput.setText("");
    }    

    /**
     * Shows an information dialog asking the user to pick matching files.
     */
    private void issueWarningFilesDontMatch() {
        JOptionPane.showMessageDialog(this, "Files do not match.\nSelect matching files.", "Select Matching Files", JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Index 1 is the Run tab and index 2 the Process tab; selecting the first tab does nothing.
     */
    private void prTabbedPaneGrappoloStateChanged(javax.swing.event.ChangeEvent evt) {
        if (prTabbedPaneGrappolo.getSelectedIndex()==1)
 processRunGrappoloTabClick();
        if (prTabbedPaneGrappolo.getSelectedIndex()==2)
processOnTab3Click();
    }
    
    /**
     * Each opening of the third tab overwrites its output folder with the run's cluster folder, or
     * with the graph folder when that is empty. It then rereads the cluster file and, after it,
     * the FASTA file. When both file fields are empty, the FASTA field is handled last and ends up
     * with the focus.
     */
    private void processOnTab3Click() {
            if (!"".equals(prTxtOutputDirForGrappoloFile.getText()))  
                prTxtOutputDirForFinalFile.setText(prTxtOutputDirForGrappoloFile.getText());
            else 
                prTxtOutputDirForFinalFile.setText(prTxtOutputDirForGrappoloInputFile.getText());
           processGrappoloOutput();
           processFastaSeqs();
    }

    /**
     * Marks the label red, enables the button and field, and clears and focuses the field, which
     * sends the user back to pick that file again.
     */
    private void enableFields(JLabel lbl, JButton btn, JLabel lblInfo, JTextField txt, Integer numSeqs) {
        lbl.setForeground(Color.red);
        btn.setEnabled(true);
        txt.setEnabled(true);
        getFieldFocus(txt);
    }
    
    /**
     * Checking the box re-enables the two options and resets the choice to Coloring. Unchecking
     * disables both, and btnGrappolo then passes neither -c nor -r.
     */
    private void prChBoxColorMapActionPerformed(java.awt.event.ActionEvent evt) {
        if (prChBoxColorMap.isSelected()) {
            prRdColoring.setEnabled(true);
            prRdMap.setEnabled(true);
            prRdColoring.setSelected(true);
            prRdMap.setSelected(false);
        } else {
            prRdColoring.setEnabled(false);
            prRdMap.setEnabled(false);
            prRdMap.setSelected(false);
        }
    }
    
    /**
     * Each time the Run tab is selected, its cluster folder is replaced with the graph file's
     * folder, even when that folder is empty.
     */
    private void processRunGrappoloTabClick() {
        prTxtOutputDirForGrappoloFile.setText(prTxtOutputDirForGrappoloInputFile.getText());
    }
    
    /**
     * Approval stores the path in the field and in origInputFastaFile, while cancel clears the
     * field through getFieldFocus. processFastaSeqs runs in both cases, so after a cancel it finds
     * the field empty and marks it red.
     */
    private void btnChooseOrigFastaFileActionPerformed(java.awt.event.ActionEvent evt) {
        final JFileChooser fc = new JFileChooser();
        fc.setCurrentDirectory(null);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fc.getSelectedFile();
            prTxtOriginalFastaFile.setText(selectedFile.getAbsolutePath());
            origInputFastaFile = prTxtOriginalFastaFile.getText();
            lblOriginalFastaFile.setForeground(Color.BLACK);
            if (prChkBoxShowOutputProcessGrappolo.isSelected())
            prTxtAreaProcessOutput.append("User selected file: " + origInputFastaFile + newline + newline);   
        } else {
            if (prChkBoxShowOutputProcessGrappolo.isSelected()) prTxtAreaProcessOutput.append("User canceled action" + newline);
            getFieldFocus(prTxtOriginalFastaFile);
        }
        processFastaSeqs();
    }
   
    /**
     * Collects every line starting with > into fastaSeqs in file order. The list index becomes the
     * sequence number, so the third header is sequence 2 for printCluster. numSeqFasta becomes the
     * header count and the info label shows it. An empty field is marked red, and the method
     * returns with the earlier list and count unchanged.
     */
    private void processFastaSeqs() {
        String filename = "";
        if (prTxtOriginalFastaFile.getText().isEmpty()) {
            enableFields(lblOriginalFastaFile, btnChooseOrigFastaFile, lblOrigFastaInfo, prTxtOriginalFastaFile, numSeqFasta);
            return;
        }

        if (prTxtOriginalFastaFile.getText().startsWith("\"") && prTxtOriginalFastaFile.getText().endsWith("\"")) 
            filename = prTxtOriginalFastaFile.getText().substring(1, prTxtOriginalFastaFile.getText().length() - 1);
        else
            filename = prTxtOriginalFastaFile.getText();
        String line = "";
        FileReader infile = null;
        BufferedReader inr = null;
        // A fresh list replaces the old one before the file is opened, so a failed open leaves
        // fastaSeqs empty while numSeqFasta keeps its last value.
        fastaSeqs = new ArrayList<String>();

        try {
            infile = new FileReader(filename);
            inr = new BufferedReader(infile);
            try {
                // keep only the fasta header lines
                while (true) {
                    if ((line = inr.readLine()) == null) break; {
                    // Sequence lines and blank lines are skipped; only header lines are kept.
                    if (line.startsWith(">")) 
                        fastaSeqs.add(line); 
                    }    
                 }   
        
            inr.close();
                try {
                    infile.close();
                    // The count is taken only after both closes succeed.
                    numSeqFasta = fastaSeqs.size();
                    lblOrigFastaInfo.setText("Total number of sequences: " + numSeqFasta.toString());
                    if (prChkBoxShowOutputProcessGrappolo.isSelected()) {
                        prTxtAreaProcessOutput.append("Total number of sequences in fasta file: " + numSeqFasta.toString() + newline);
                    }
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(this, "Showing system diagnostic message of IOException 14:"
                            + newline + e + newline + "Close and restart this program.", "Error Reading Line", JOptionPane.ERROR_MESSAGE);
                }
            } catch (IOException e) {
                JOptionPane.showMessageDialog(this, "Showing system diagnostic message of IOException 14:"
                        + newline + e + newline + "Close and restart this program.", "Error Reading Line", JOptionPane.ERROR_MESSAGE);
             }
            
        } catch (FileNotFoundException e) {
           JOptionPane.showMessageDialog(this, "Showing system diagnostic message of FileNotFoundException Exception 13:"
                    + newline + e + newline + "Close and restart this program.", "Error Opening File For Reading", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Reads lines holding a vertex id and a cluster id separated by whitespace, and groups the
     * vertex ids by cluster in grapSeqs, in file order. numSeqGrap is the largest vertex id plus
     * one, not the line count: vertices 0 to 4 give 5 even if some of them are missing. An empty
     * field is marked red, and the method returns with the earlier map and count.
     */
    private void processGrappoloOutput() {
        String filename = "";
        if (prTxtGrappoloAssociatedFile.getText().isEmpty()) {
            enableFields(lblGrappoloAssociatedFile, btnChooseAssocGrapFile, lblGrappoloAssociatedOutputInfo, prTxtGrappoloAssociatedFile, numSeqGrap);
            return;
        }
 
        if (prTxtGrappoloAssociatedFile.getText().startsWith("\"") && prTxtGrappoloAssociatedFile.getText().endsWith("\"")) 
            filename = prTxtGrappoloAssociatedFile.getText().substring(1, prTxtGrappoloAssociatedFile.getText().length() - 1);
        else 
            filename = prTxtGrappoloAssociatedFile.getText();
        Integer maxSeqNum = 0;
        String line = "";
        FileReader infile = null;
        BufferedReader inr = null;
        String[] toks = null;
        // The map is replaced before reading, so grapSeqs never mixes two files.
        grapSeqs = new HashMap<Integer, List<Integer>>();
  
        try {
            infile = new FileReader(filename);
            inr = new BufferedReader(infile);
            try {
                // each line: vertex, cluster id; group vertices by cluster
                while (true) {
                    if ((line = inr.readLine()) == null) break; {
                    // Splitting on runs of whitespace accepts tabs or several spaces between the
                    // two numbers.
                    toks = line.split("\\s+");
                    Integer clust = Integer.valueOf(toks[1]);
                    Integer vert = Integer.valueOf(toks[0]);
                    if (grapSeqs.containsKey(clust)) 
                        grapSeqs.get(clust).add(vert);
                    else {
                        List<Integer> l = new ArrayList<Integer>();
                        l.add(vert);
                        grapSeqs.put(clust, l);
                    }
                    // maxSeqNum starts at 0, so a file whose ids are all negative still reports
                    // one sequence.
                    if (vert > maxSeqNum) maxSeqNum = vert;
                    }
                  }   
       
        inr.close();
        try {
            infile.close();
            // The count is set only after both closes succeed.
            numSeqGrap = maxSeqNum + 1;
            lblGrappoloAssociatedOutputInfo.setText("Total number of sequences: " + numSeqGrap.toString());
            if (prChkBoxShowOutputProcessGrappolo.isSelected()) {
                prTxtAreaProcessOutput.append("Total number of sequences in Grappolo file: " + numSeqGrap.toString() + newline);
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, "Showing system diagnostic message of IOException 16:"
                    + newline + e + newline + "Close and restart this program.", "Error Reading Line", JOptionPane.ERROR_MESSAGE);
           }
            
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, "Showing system diagnostic message of IOException 16:"
                    + newline + e + newline + "Close and restart this program.", "Error Reading Line", JOptionPane.ERROR_MESSAGE);
         }
            
        } catch (FileNotFoundException e) {
           JOptionPane.showMessageDialog(this, "Showing system diagnostic message of FileNotFoundException Exception 15:"
                    + newline + e + newline + "Close and restart this program.", "Error Opening File For Reading", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reports one failed line write, showing the line text together with the exception.
     */
    private void errorWritingLineMessagePopup(IOException e, String line) {
        JOptionPane.showMessageDialog(this, "Could not write a line." + line
                                + "Showing system diagnostic message of Exception 18:"
                                + newline + e + newline + "Close all files and restart this program.", "Error Writing Line", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Reports a failed close of the final output file.
     */
    private void errorClosingOutputFileMessage(IOException e) {
        JOptionPane.showMessageDialog(this, "Could not close file pointer."
                        + newline + "Showing system diagnostic message of Exception 19:"
                        + newline + e + newline + "Close all files and restart this program.", "Error Closing Output File Pointer", JOptionPane.ERROR_MESSAGE);
    }
    
   /**
    * Approval stores the path in the field and in assocGrappoloOutputFile, while cancel empties
    * and focuses the field. processGrappoloOutput runs either way, so a cancel leaves the field
    * marked red.
    */
   private void btnChooseAssocGrapFileActionPerformed(java.awt.event.ActionEvent evt) {
        final JFileChooser fc = new JFileChooser();
        fc.setCurrentDirectory(null);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fc.getSelectedFile();
            prTxtGrappoloAssociatedFile.setText(selectedFile.getAbsolutePath());
            assocGrappoloOutputFile = prTxtGrappoloAssociatedFile.getText();
            lblGrappoloAssociatedFile.setForeground(Color.BLACK);
            if (prChkBoxShowOutputProcessGrappolo.isSelected())
                prTxtAreaProcessOutput.append("User selected file: " + assocGrappoloOutputFile + newline + newline);   
        } else {
            if (prChkBoxShowOutputProcessGrappolo.isSelected()) prTxtAreaProcessOutput.append("User canceled action" + newline);
            prTxtGrappoloAssociatedFile.setText("");
            prTxtGrappoloAssociatedFile.requestFocus();
            prTxtGrappoloAssociatedFile.setCaretPosition(0);
        }
            processGrappoloOutput();
    }
    
    /**
     * Writes one line per vertex in the cluster: the vertex id, a space and the FASTA header at
     * that index. For example, vertex 2 with header >seqC gives "2 >seqC". Vertex ids index
     * fastaSeqs directly; the Print handler compares numSeqFasta with numSeqGrap before this is
     * called. A failed write is reported, and the next vertex is still tried.
     */
    private void printCluster(Map.Entry<Integer, List<Integer>> entry, Writer owr)
    {
        String lineToPrint = "";
        for (Integer j : entry.getValue()) {
            lineToPrint = j.toString() + " " + fastaSeqs.get(j) + newline;
            try {      
                        owr.write(lineToPrint);
                    } catch (IOException e) {
                        errorWritingLineMessagePopup(e, lineToPrint);
                    }
        }
    }

    /**
     * Loads either file that has never been read, then requires equal counts before writing. The
     * counts are compared with Objects.equals because == on two Integer objects compares
     * references, which can differ for values outside the small Integer cache.
     */
    private void btnProcessGrappoloOutputActionPerformed(java.awt.event.ActionEvent evt) {
        lblFinalFile.setForeground(Color.BLACK);
        if (fastaSeqs == null) 
            processFastaSeqs();
        if (grapSeqs == null)
            processGrappoloOutput();
        // On a mismatch, both file fields are cleared and marked red; the FASTA field is handled
        // last and keeps the focus.
        if (!Objects.equals(numSeqFasta, numSeqGrap)) {
            enableFields(lblGrappoloAssociatedFile, btnChooseAssocGrapFile, lblGrappoloAssociatedOutputInfo, prTxtGrappoloAssociatedFile, numSeqGrap);
            enableFields(lblOriginalFastaFile, btnChooseOrigFastaFile, lblOrigFastaInfo, prTxtOriginalFastaFile, numSeqFasta);
            JOptionPane.showMessageDialog(this, "Number of sequences in Fasta and Cluster files do not match.\nSelect different files",
            "Input Files Do Not Match", JOptionPane.ERROR_MESSAGE);
          return;
      }
      // The output folder may have been filled when the tab opened. An empty one is marked red,
      // and the write is refused.
      if (prTxtOutputDirForFinalFile.getText().isEmpty()) {
              getFieldFocus(prTxtOutputDirForFinalFile);
              lblOutputDirForFinalFile.setForeground(Color.red);
              JOptionPane.showMessageDialog(this, "Please select output folder", "Folder Not Selected", JOptionPane.ERROR_MESSAGE);
              return;
        }
      if (prTxtFinalFile.getText().isEmpty()) {
              getFieldFocus(prTxtFinalFile); 
              lblFinalFile.setForeground(Color.red);
              JOptionPane.showMessageDialog(this, "Please enter file name", "Filename Not Specified", JOptionPane.ERROR_MESSAGE);
              return;
        }
         // The listing goes to folder, separator and file name; the overwrite prompt names only
         // the file.
         String outputfilename = prTxtOutputDirForFinalFile.getText() + File.separator + prTxtFinalFile.getText();
         
        // if file already exists, ask user for permission to overwrite the file 
        if (!tryOverwriteFile(outputfilename, prTxtFinalFile, lblFinalFile)) return;
        String lineToPrint = "";
        // printFlag 0 prints singletons only, 1 prints every real cluster and 2 prints everything.
        // The value 2 stays when Print all is selected.
        int printFlag = 2;
        if (prRdSingles.isSelected()) printFlag = 0;
        if (prRdNonSingles.isSelected()) printFlag = 1;
        try {
            Writer owr = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputfilename)));
            Integer i;        
            // Entries come in HashMap iteration order; the code does not sort clusters by id. In
            // singles mode, the loop stops right after the -1 entry has been handled, since no
            // other entry would print.
            for (Map.Entry<Integer, List<Integer>> entry : grapSeqs.entrySet()) {
                i = entry.getKey();
                switch (printFlag) {
                    
                    case 0:
                        // Cluster id -1 holds the singletons. Its header gives their count, so
                        // four such vertices give "4 Singletons:".
                        if (i == -1) {
                        lineToPrint = entry.getValue().size() + " Singletons:" + newline;
                        try {
                            owr.write(lineToPrint);
                            printCluster(entry, owr);
                        } catch (IOException e) {
                            errorWritingLineMessagePopup(e, lineToPrint);
                        }
                        }
                        break;
                    case 1:
                        // Every other cluster gets a header such as "7 Sequences: Cluster: 3" for
                        // seven vertices in cluster 3, followed by its member lines.
                        if (i != -1) {
                        lineToPrint = entry.getValue().size() + " Sequences: Cluster: " + i.toString() + newline;
                        try {
                            owr.write(lineToPrint);
                            printCluster(entry, owr);
                        } catch (IOException e) {
                            errorWritingLineMessagePopup(e, lineToPrint);
                        }
                        }
                        break;
                    case 2:
                        // Print all writes either kind of header, each followed by the member
                        // lines.
                        if (i == -1) {
                            lineToPrint = entry.getValue().size() + " Singletons:" + newline;
                        } else {
                            lineToPrint = entry.getValue().size() + " Sequences: Cluster: " + i.toString() + newline;
                        }{
                             try {
                                  owr.write(lineToPrint);
                                  printCluster(entry, owr);
                             } catch (IOException e) {
                                  errorWritingLineMessagePopup(e, lineToPrint);
                        } 
                    }
                    break;
                } if (printFlag == 0 && i == -1) break;
            }
            try {
                // Closing flushes the buffered writer; the success dialog follows only a clean
                // close.
                owr.close();
                JOptionPane.showMessageDialog(this, "File " + prTxtFinalFile.getText() + " created successfully", "File Created Successfully", JOptionPane.INFORMATION_MESSAGE);
                if (prChkBoxShowOutputProcessGrappolo.isSelected())
                   prTxtAreaProcessOutput.append("The output is stored at:" + newline + outputfilename);
               } catch (IOException e) {
                   errorClosingOutputFileMessage(e);
            }
        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(this, "Could not open file for writing." 
                                + newline + "Showing system diagnostic message of Exception 17:"
                                + newline + e + newline + "Close all files and restart this program.", "Error Opening Output File", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * All three grape buttons open the same about dialog.
     */
    private void btnIconActionPerformed(java.awt.event.ActionEvent evt) {
        showGrappoloCopyrights();
    }
    
    private void btnIcon1ActionPerformed(java.awt.event.ActionEvent evt) {
        showGrappoloCopyrights();
    }

    private void btnIcon2ActionPerformed(java.awt.event.ActionEvent evt) {
        showGrappoloCopyrights();
    }

    private void btnOutputDirFinalFileActionPerformed(java.awt.event.ActionEvent evt) {
        chooseDirWrapper(prTxtOutputDirForFinalFile, lblOutputDirForFinalFile);
    }
    
    /**
     * The icon is loaded with a name relative to this class's package.
     */
    private void showGrappoloCopyrights() {
        JOptionPane.showMessageDialog(this, "Grappolo\nCopyright (2014) Example Labs\nAll rights reserved.", 
              "About Grappolo", JOptionPane.INFORMATION_MESSAGE, new ImageIcon(getClass().getResource("grapes_small.png")));
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Switches to the Windows look and feel when it is installed; otherwise the loop finds no
        // match and the default stays. Any failure is logged and startup goes on. The frame is
        // then built and shown on the event dispatch thread.
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(GrappoloFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(GrappoloFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(GrappoloFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(GrappoloFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new GrappoloFrame().setVisible(true);  
            }
        });
    }

    /**
     * num_seqs of -1, set for each newly chosen edge file, makes btnMakeFile ask for the vertex
     * count and count the edges itself; the counts it finds are kept for that file.
     */
    public Integer num_seqs = -1; 
    /**
     * Edge count paired with num_seqs. btnMakeFile writes it into the graph header when it reuses
     * the counts.
     */
    public Integer num_edges = 0; 
    /**
     * Graph folder recorded by the last make.
     */
    private String makeFileWorkingDir;
    /**
     * Path of the graph file the run will use. It is set by a make, by the graph-name field and by
     * the graph chooser.
     */
    private String grappoloInputFileName = "";
    /**
     * A plain line feed is used in text areas and in every written file, whatever the platform.
     */
    private final String newline = "\n";
    /**
     * Program name, run from /usr/local/bin by btnGrappolo.
     */
    private String theExec = "driverForGraphClustering";
    /**
     * The counts start unequal, so Print refuses until a cluster file has been read.
     */
    private Integer numSeqFasta = 0;
    /**
     * Largest vertex id in the cluster file plus one.
     */
    private Integer numSeqGrap = -1;
    /**
     * Set by the FASTA chooser. processFastaSeqs reads the text field, not this field.
     */
    public String origInputFastaFile = "";
    /**
     * Set by the cluster-file chooser. processGrappoloOutput reads the text field, not this field.
     */
    public String assocGrappoloOutputFile = "";
    /**
     * Maps each cluster id to its vertex ids. It stays null until the first read, which the Print
     * handler checks for.
     */
    private Map<Integer, List<Integer>> grapSeqs = null;
    /**
     * FASTA header lines indexed by sequence number; null until the first read.
     */
    private List<String> fastaSeqs = null; 
  
    /**
     * The widget fields below are each created once in initComponents.
     */
    private javax.swing.JButton btnChooseAssocGrapFile;
    private javax.swing.JButton btnChooseInputCsv;
    private javax.swing.JButton btnChooseInputGrap;
    private javax.swing.JButton btnChooseOrigFastaFile;
    private javax.swing.JButton btnClear;
    private javax.swing.JButton btnClearOutput;
    private javax.swing.JButton btnClearOutputGrap;
    private javax.swing.JButton btnGrappolo;
    private javax.swing.JButton btnIcon;
    private javax.swing.JButton btnIcon1;
    private javax.swing.JButton btnIcon2;
    private javax.swing.JButton btnMakeFile;
    private javax.swing.JButton btnOutputDir;
    private javax.swing.JButton btnOutputDirFinalFile;
    private javax.swing.JButton btnOutputDirGrappolo;
    private javax.swing.JButton btnProcessGrappoloOutput;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JLabel lblCthreshold;
    private javax.swing.JLabel lblFinalFile;
    private javax.swing.JLabel lblGrappoloAssociatedFile;
    private javax.swing.JLabel lblGrappoloAssociatedOutputInfo;
    private javax.swing.JLabel lblGrappoloInputFile;
    private javax.swing.JLabel lblGrappoloOutputFile;
    private javax.swing.JLabel lblMinSize;
    private javax.swing.JLabel lblOrigFastaInfo;
    private javax.swing.JLabel lblOriginalFastaFile;
    private javax.swing.JLabel lblOutputDirForFinalFile;
    private javax.swing.JLabel lblOutputDirForGrappoloFile;
    private javax.swing.JLabel lblOutputDirForGrappoloInputFile;
    private javax.swing.JLabel lblSelectWeight;
    private javax.swing.JLabel lblThreshold;
    private javax.swing.JCheckBox prChBoxColorMap;
    private javax.swing.JCheckBox prChBoxShowOutputMakeFile;
    private javax.swing.JCheckBox prChkBoxShowOutputGrappolo;
    private javax.swing.JCheckBox prChkBoxShowOutputProcessGrappolo;
    private javax.swing.JCheckBox prChkBoxStrongScaling;
    private javax.swing.JCheckBox prChkBoxVF;
    private javax.swing.JPanel prPanelMakeInputGrap;
    private javax.swing.JPanel prPanelProcessGrappoloOutput;
    private javax.swing.JPanel prPanelRunGrappolo;
    private javax.swing.JRadioButton prRdCSVcreatedBefore;
    private javax.swing.JRadioButton prRdCSVjustCreated;
    private javax.swing.JRadioButton prRdColoring;
    private javax.swing.ButtonGroup prRdGroupChooseGrappoloInputFile;
    private javax.swing.ButtonGroup prRdGroupChooseInputFile;
    private javax.swing.ButtonGroup prRdGroupColoringMap;
    private javax.swing.ButtonGroup prRdGroupPrint;
    private javax.swing.ButtonGroup prRdGroupSelectWeight;
    private javax.swing.JRadioButton prRdLengthMaxLength;
    private javax.swing.JRadioButton prRdMap;
    private javax.swing.JRadioButton prRdMatchesLength;
    private javax.swing.JRadioButton prRdNonSingles;
    private javax.swing.JRadioButton prRdPrintAll;
    private javax.swing.JRadioButton prRdScoreSelfScore;
    private javax.swing.JRadioButton prRdSingles;
    private javax.swing.JRadioButton prRdUseGrappoloInputFileCreatedBefore;
    private javax.swing.JRadioButton prRdUseGrappoloInputFileJustCreated;
    private javax.swing.JTabbedPane prTabbedPaneGrappolo;
    private javax.swing.JTextArea prTxtArea;
    private javax.swing.JTextArea prTxtAreaMkFile;
    private javax.swing.JTextArea prTxtAreaProcessOutput;
    private javax.swing.JTextField prTxtCthreshold;
    private javax.swing.JTextField prTxtFinalFile;
    private javax.swing.JTextField prTxtGrappoloAssociatedFile;
    private javax.swing.JTextField prTxtGrappoloInputFile;
    private javax.swing.JTextField prTxtGrappoloInputFileCopy;
    private javax.swing.JTextField prTxtGrappoloOutputFile;
    private javax.swing.JTextField prTxtInputFileCreatedBefore;
    /**
     * Protected rather than private, so code in the same package or a subclass can reach this
     * field.
     */
    protected javax.swing.JTextField prTxtInputFileJustCreated;
    private javax.swing.JTextField prTxtMinSize;
    protected javax.swing.JTextField prTxtOriginalFastaFile;
    private javax.swing.JTextField prTxtOutputDirForFinalFile;
    protected javax.swing.JTextField prTxtOutputDirForGrappoloFile;
    protected javax.swing.JTextField prTxtOutputDirForGrappoloInputFile;
    private javax.swing.JTextField prTxtSelectGrappoloInputFile;
    private javax.swing.JTextField prTxtThreshold;
    /**
     * btnMakeFile opens this path in both edge-file modes; the edge-file chooser sets it.
     */
    public String inputFileName;
}
