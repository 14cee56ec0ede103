/*
 * Checks the third tab, which joins a FASTA file with a cluster file of "index cluster" lines and
 * prints the sequences by cluster. Once both files are chosen, each label shows that file's
 * sequence count. The printed output depends on the chosen radio button: singletons only, clusters
 * only, or everything. The refusals come in order: counts that do not match, then no folder, then
 * no file name.
 */
package AppPackage;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/** Job 3: the "Process Grappolo Output" tab prints cluster membership against a FASTA file. */
class PrintTabTest extends FrameTest {
    /**
     * Index 2 selects the third tab of the tabbed pane.
     */
    PrintTabTest() {
        super(2);
    }

    void chooseInputs(File fasta, File clusters) throws Exception {
        Gui.click(frame, "btnChooseOrigFastaFile");
        Gui.choose(fasta);
        Gui.click(frame, "btnChooseAssocGrapFile");
        Gui.choose(clusters);
    }

    File fasta(int sequences) throws Exception {
        StringBuilder s = new StringBuilder();
        // Builds a FASTA file with the given number of records, named s0, s1 and so on, so a
        // record's index and name agree.
        for (int i = 0; i < sequences; i++) s.append(">s").append(i).append("\nMKV\n");
        return file("seqs" + sequences + ".faa", s.toString());
    }

    @Test
    void printsSinglesNonSinglesAndAll() throws Exception {
        // Cluster -1 marks a singleton: s1 is alone, s0 and s2 form cluster 0, and s3 and s4 form
        // cluster 1.
        chooseInputs(fasta(5), file("ClusterInfo.grap", "0 0\n1 -1\n2 0\n3 1\n4 1\n"));
        Gui.click(frame, "btnOutputDirFinalFile");
        Gui.choose(dir);
        // Settles so that both count labels have been updated before they are read.
        Gui.settle();
        assertEquals("Total number of sequences: 5", ((JLabel) Gui.field(frame, "lblOrigFastaInfo")).getText());
        assertEquals("Total number of sequences: 5", ((JLabel) Gui.field(frame, "lblGrappoloAssociatedOutputInfo")).getText());

        String cluster0 = "2 Sequences: Cluster: 0\n0 >s0\n2 >s2\n";
        String singles = "1 Singletons:\n1 >s1\n";
        String cluster1 = "2 Sequences: Cluster: 1\n3 >s3\n4 >s4\n";
        String[][] choices = {{"prRdSingles", singles}, {"prRdNonSingles", cluster0 + cluster1},
            {"prRdPrintAll", cluster0 + singles + cluster1}};
        for (String[] choice : choices) {
            // Each choice writes to its own file, named after the radio button, so no overwrite
            // question appears.
            Gui.setText(frame, "prTxtFinalFile", choice[0] + ".txt");
            Gui.click(frame, choice[0]);
            Gui.click(frame, "btnProcessGrappoloOutput");
            assertEquals("File Created Successfully: File " + choice[0] + ".txt created successfully", Gui.answer(JOptionPane.OK_OPTION));
            Gui.settle();
            assertEquals(choice[1], Files.readString(new File(dir, choice[0] + ".txt").toPath()));
        }
    }

    @Test
    void refusesUnmatchedFilesMissingFolderAndName() throws Exception {
        String unmatched = "Input Files Do Not Match: Number of sequences in Fasta and Cluster files do not match.\nSelect different files";
        // no file chosen yet
        Gui.setText(frame, "prTxtOutputDirForFinalFile", dir.getPath());
        // With neither file chosen, the count check fails before the folder is looked at, even
        // though a folder is set.
        assertRefused("btnProcessGrappoloOutput", unmatched, "lblOriginalFastaFile");
        // The folder is cleared again, so the folder refusal can be reached once the counts match.
        Gui.setText(frame, "prTxtOutputDirForFinalFile", "");

        File clusters = file("ClusterInfo.grap", "0 0\n1 0\n2 -1\n");
        chooseInputs(fasta(2), clusters);
        // Two FASTA records against three cluster lines do not match.
        assertRefused("btnProcessGrappoloOutput", unmatched, "lblOriginalFastaFile");

        chooseInputs(fasta(3), clusters);
        // Three records against three lines do match, so the next check is the missing folder.
        assertRefused("btnProcessGrappoloOutput", "Folder Not Selected: Please select output folder", "lblOutputDirForFinalFile");

        Gui.click(frame, "btnOutputDirFinalFile");
        Gui.choose(dir);
        Gui.setText(frame, "prTxtFinalFile", "");
        assertRefused("btnProcessGrappoloOutput", "Filename Not Specified: Please enter file name", "lblFinalFile");
        // The listing is sorted because File.list gives no order; it holds only the inputs, so no
        // refusal wrote an output file.
        assertArrayEquals(new String[] {"ClusterInfo.grap", "seqs2.faa", "seqs3.faa"}, java.util.Arrays.stream(dir.list()).sorted().toArray());
    }
}
