/*
 * Checks the first tab, which reads an edge CSV and writes an adjacency-list graph file to a
 * chosen folder. The make helper picks the CSV and the folder through the file choosers, clicks
 * Make and types the number of sequences when asked. The tests compare the written file with the
 * expected text, check the overwrite question for both answers, and check the refusals, in order:
 * no input, then no folder, then no file name.
 */
package AppPackage;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** Job 1: the "Make Grappolo Input File" tab turns an edge CSV into a graph file. */
class MakeTabTest extends FrameTest {
    MakeTabTest() {
        super(0);
    }

    // i,j,length/max_length,matches/length,score/self_score: 8 vertices, 10 edges
    static final String EDGES = "0,1,0.5,0.11,0.9\n0,2,0.5,0.12,0.9\n1,2,0.5,0.13,0.9\n1,3,0.5,0.14,0.9\n"
            + "2,3,0.5,0.15,0.9\n3,4,0.5,0.16,0.9\n4,5,0.5,0.17,0.9\n4,6,0.5,0.18,0.9\n5,6,0.5,0.19,0.9\n6,7,0.5,0.2,0.9\n";

    /** Picks the edge file and the folder, clicks Make, and answers the number of sequences. */
    String make(File edges, String sequences) throws Exception {
        // Selects the option that uses a CSV made beforehand, which enables choosing the edge
        // file.
        Gui.click(frame, "prRdCSVcreatedBefore");
        Gui.click(frame, "btnChooseInputCsv");
        Gui.choose(edges);
        Gui.click(frame, "btnOutputDir");
        Gui.choose(dir);
        Gui.click(frame, "btnMakeFile");
        // The returned text is the prompt asking for the sequence count; the later message boxes
        // are answered by the caller.
        return Gui.answer(sequences);
    }

    @Test
    void makesGraphFileWithTheCountsOfEachChosenEdgeFile() throws Exception {
        // With this option selected, each edge's weight is its matches/length column, the fourth
        // value in a CSV line.
        Gui.click(frame, "prRdMatchesLength");
        assertEquals("Enter Number Sequences: Enter the number of sequences", make(file("a.csv", EDGES), "8"));
        assertEquals("File created successfully: File input.graph created successfully", Gui.answer(JOptionPane.OK_OPTION));
        Gui.settle();
        File graph = new File(dir, "input.graph");
        assertEquals("8 10 1\n2 0.11  3 0.12  \n3 0.13  4 0.14  1 0.11  \n4 0.15  1 0.12  2 0.13  \n"
                + "5 0.16  2 0.14  3 0.15  \n6 0.17  7 0.18  4 0.16  \n7 0.19  5 0.17  \n"
                + "8 0.2  5 0.18  6 0.19  \n7 0.2  \n", Files.readString(graph.toPath()));
        // The path of the file just written is also put in prTxtGrappoloInputFileCopy.
        assertEquals(graph.getPath(), ((JTextField) Gui.field(frame, "prTxtGrappoloInputFileCopy")).getText());

        // a second edge file in the same window is asked about and counted anew
        make(file("b.csv", "0,1,1,0.5,1\n1,2,1,0.25,1\n"), "3");
        // The graph file from the first run is still there, so Yes is given to overwrite it; the
        // next box is the success message.
        assertTrue(Gui.answer(JOptionPane.YES_OPTION).startsWith("File Already Exists: "));
        Gui.answer(JOptionPane.OK_OPTION);
        Gui.settle();
        // The counts come from this run alone: 3 vertices as answered and 2 edges, with nothing
        // carried over from the first file.
        assertEquals("3 2 1\n2 0.5  \n3 0.25  1 0.5  \n2 0.25  \n", Files.readString(graph.toPath()));
    }

    @Test
    void refusesMissingEdgeFileFolderAndName() throws Exception {
        String noInput = "Input File Not Selected: Please select select input data file";
        // The first refusal selects the CSV option as well as warning.
        Gui.click(frame, "btnMakeFile");
        assertEquals(noInput, Gui.answer(JOptionPane.OK_OPTION));
        Gui.settle();
        assertTrue(((JRadioButton) Gui.field(frame, "prRdCSVcreatedBefore")).isSelected());
        // A second click with the option now selected still has no file, so the refusal is
        // repeated and the option is marked red.
        assertRefused("btnMakeFile", noInput, "prRdCSVcreatedBefore");

        Gui.click(frame, "btnChooseInputCsv");
        Gui.choose(file("a.csv", EDGES));
        assertRefused("btnMakeFile", "Folder Not Selected: Please select output folder", "lblOutputDirForGrappoloInputFile");

        Gui.click(frame, "btnOutputDir");
        Gui.choose(dir);
        // Blanks the output name, which otherwise defaults to input.graph, so that the name check
        // is reached.
        Gui.setText(frame, "prTxtGrappoloInputFile", "");
        assertRefused("btnMakeFile", "Output File Not Specified: Please enter output file name (.graph)", "lblGrappoloInputFile");
        // Only the edge CSV is in the folder, so none of the refusals wrote anything.
        assertArrayEquals(new String[] {"a.csv"}, dir.list());
    }

    @Test
    void answeringNoLeavesTheExistingFileAsItWas() throws Exception {
        // A graph file of the default name already exists, so Make asks before overwriting it.
        File graph = file("input.graph", "kept\n");
        make(file("a.csv", EDGES), "8");
        assertTrue(Gui.answer(JOptionPane.NO_OPTION).startsWith("File Already Exists: "));
        Gui.settle();
        assertEquals("kept\n", Files.readString(graph.toPath()));
        // Answering No clears the name and marks its label red.
        assertEquals("", ((JTextField) Gui.field(frame, "prTxtGrappoloInputFile")).getText());
        assertEquals(Color.red, color("lblGrappoloInputFile"));
    }
}
