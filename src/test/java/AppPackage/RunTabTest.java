package AppPackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * Job 2: the "Run Grappolo" tab runs /usr/local/bin/driverForGraphClustering (the stand-in from
 * stubs/, installed as the README says) on a graph file.
 */
class RunTabTest extends FrameTest {
    RunTabTest() {
        super(1);
    }

    @Test
    void runsTheClusteringProgramOnTheChosenGraphFile() throws Exception {
        // two triangles joined by a weak edge, and a vertex with no edges
        File graph = file("input.graph", "7 7 1\n2 1.0  3 1.0  \n1 1.0  3 1.0  \n1 1.0  2 1.0  4 0.1  \n"
                + "3 0.1  5 1.0  6 1.0  \n4 1.0  6 1.0  \n4 1.0  5 1.0  \n\n");
        Gui.click(frame, "prRdUseGrappoloInputFileCreatedBefore");
        Gui.click(frame, "btnChooseInputGrap");
        Gui.choose(graph);
        Gui.click(frame, "btnOutputDirGrappolo");
        Gui.choose(dir);
        Gui.click(frame, "btnGrappolo");
        assertEquals("File Created Successfully: File ClusterInfo.grap created successfully", Gui.answer(JOptionPane.OK_OPTION));
        Gui.settle();
        File clusters = new File(dir, "ClusterInfo.grap");
        assertEquals("0 0\n1 0\n2 0\n3 1\n4 1\n5 1\n6 -1\n", Files.readString(clusters.toPath()));
        assertTrue(((JTextArea) Gui.field(frame, "prTxtArea")).getText().contains("Clusters: 2\nSingletons: 1\n"));
        assertEquals(clusters.getPath(), ((JTextField) Gui.field(frame, "prTxtGrappoloAssociatedFile")).getText());
    }

    @Test
    void refusesMissingGraphFileFolderAndName() throws Exception {
        assertRefused("btnGrappolo", "Input File Not Selected: Please select select input data file", "prRdUseGrappoloInputFileCreatedBefore");

        File graph = file("input.graph", "1 0 1\n\n");
        Gui.click(frame, "btnChooseInputGrap");
        Gui.choose(graph);
        assertRefused("btnGrappolo", "Folder Not Selected: Please select output folder", "lblOutputDirForGrappoloFile");

        Gui.click(frame, "btnOutputDirGrappolo");
        Gui.choose(dir);
        Gui.setText(frame, "prTxtGrappoloOutputFile", "");
        assertRefused("btnGrappolo", "Output File Not Specified: Please enter output file name", "lblGrappoloOutputFile");
        assertEquals(1, dir.list().length);
    }
}
