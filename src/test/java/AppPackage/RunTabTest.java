/*
 * Checks the second tab, which runs the external clustering program found under /usr/local/bin on
 * a chosen graph file. A successful run writes ClusterInfo.grap, prints a summary to the output
 * area and puts that file's path in the next tab's field. A failing run is reported with its exit
 * code and passes nothing on. The refusals come in order: no graph file, then no folder, then no
 * output name.
 */
package AppPackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Job 2: the "Run Grappolo" tab runs /usr/local/bin/driverForGraphClustering (the stand-in from
 * stubs/, installed as the README says) on a graph file.
 */
class RunTabTest extends FrameTest {
    RunTabTest() {
        // Index 1 selects the second tab.
        super(1);
    }

    void chooseGraphAndFolder(File graph, File folder) throws Exception {
        // Selects the option that uses a graph file made beforehand, then chooses the file and the
        // folder and starts the run.
        Gui.click(frame, "prRdUseGrappoloInputFileCreatedBefore");
        Gui.click(frame, "btnChooseInputGrap");
        Gui.choose(graph);
        Gui.click(frame, "btnOutputDirGrappolo");
        Gui.choose(folder);
        Gui.click(frame, "btnGrappolo");
    }

    @Test
    void runsTheClusteringProgramOnTheChosenGraphFile() throws Exception {
        // two triangles joined by a weak edge, and a vertex with no edges; a space in the folder
        File folder = new File(dir, "my graphs");
        // The space in the folder name checks that the path reaches the program as a single
        // argument.
        folder.mkdir();
        // Two triangles, vertices 1-3 and 4-6, joined by the weak edge 3-4; the empty last line
        // leaves vertex 7 without edges.
        File graph = Gui.write(folder, "input.graph", "7 7 1\n2 1.0  3 1.0  \n1 1.0  3 1.0  \n1 1.0  2 1.0  4 0.1  \n"
                + "3 0.1  5 1.0  6 1.0  \n4 1.0  6 1.0  \n4 1.0  5 1.0  \n\n");
        chooseGraphAndFolder(graph, folder);
        assertEquals("File Created Successfully: File ClusterInfo.grap created successfully", Gui.answer(JOptionPane.OK_OPTION));
        Gui.settle();
        File clusters = new File(folder, "ClusterInfo.grap");
        // Each line is a 0-based vertex and its cluster: the triangles become clusters 0 and 1,
        // and the isolated vertex gets -1 as a singleton.
        assertEquals("0 0\n1 0\n2 0\n3 1\n4 1\n5 1\n6 -1\n", Files.readString(clusters.toPath()));
        assertTrue(((JTextArea) Gui.field(frame, "prTxtArea")).getText().contains("Clusters: 2\nSingletons: 1\n"));
        assertEquals(clusters.getPath(), ((JTextField) Gui.field(frame, "prTxtGrappoloAssociatedFile")).getText());
    }

    /** A program that writes more to standard error than a pipe holds, then fails. */
    @Test
    @Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void reportsAFailedRunAndHandsNothingOn() throws Exception {
        // The script writes 100000 bytes to standard error before exiting with 3. If that stream
        // were not read while the program runs, the program would block and the 20-second limit
        // would fail the test before timeout 40 ended it.
        File noisy = file("noisy", "#!/bin/sh\ntimeout 40 dd if=/dev/zero bs=100000 count=1 status=none >&2\nexit 3\n");
        noisy.setExecutable(true);
        java.lang.reflect.Field exec = GrappoloFrame.class.getDeclaredField("theExec");
        exec.setAccessible(true);
        // The tab prefixes /usr/local/bin/, so three ".." steps climb back to the root; for a
        // script at /tmp/x/noisy the command becomes /usr/local/bin/../../../tmp/x/noisy, which
        // resolves to /tmp/x/noisy.
        exec.set(frame, "../../.." + noisy.getAbsolutePath()); // the Run tab starts /usr/local/bin/ + theExec
        // A graph with one vertex and no edges; its content does not matter because the script
        // ignores it.
        chooseGraphAndFolder(file("input.graph", "1 0 1\n\n"), dir);
        assertEquals("Grappolo Failed: Grappolo failed with exit code 3.\nCheck the options and the input file.", Gui.answer(JOptionPane.OK_OPTION));
        Gui.settle();
        // After a failure, the next tab's cluster file field stays empty.
        assertEquals("", ((JTextField) Gui.field(frame, "prTxtGrappoloAssociatedFile")).getText());
    }

    @Test
    void refusesMissingGraphFileFolderAndName() throws Exception {
        assertRefused("btnGrappolo", "Input File Not Selected: Please select select input data file", "prRdUseGrappoloInputFileCreatedBefore");

        // A valid one-vertex graph, so the later checks are reached.
        File graph = file("input.graph", "1 0 1\n\n");
        Gui.click(frame, "btnChooseInputGrap");
        Gui.choose(graph);
        assertRefused("btnGrappolo", "Folder Not Selected: Please select output folder", "lblOutputDirForGrappoloFile");

        Gui.click(frame, "btnOutputDirGrappolo");
        Gui.choose(dir);
        // Blanks the output name, which otherwise has a default, so that the name check is
        // reached.
        Gui.setText(frame, "prTxtGrappoloOutputFile", "");
        assertRefused("btnGrappolo", "Output File Not Specified: Please enter output file name", "lblGrappoloOutputFile");
        // Only the graph file is in the folder, so none of the refusals ran the program or wrote
        // output.
        assertEquals(1, dir.list().length);
    }
}
