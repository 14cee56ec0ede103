/*
 * Exercises the dialog that joins several chosen FASTA files into JoinedFastaFile.faa in a chosen
 * folder. It is opened either modally through showDialog(), whose result the test collects through
 * a CompletableFuture, or standalone through main. The tests pick files and the folder through the
 * real file choosers and answer the message boxes through Gui. They check the joined content, the
 * path that showDialog() returns, and the refusals, in order: a missing folder, then missing input
 * files, then an existing output file.
 */
package AppPackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 6: the FASTA joiner. */
class CreateInputFileDialogTest {
    /**
     * A fresh folder for each test, holding both the input FASTA files and the joined output.
     */
    @TempDir
    File dir;

    @AfterEach
    void close() throws Exception {
        // Disposes every window, so a dialog left open by one test cannot be found by the next
        // one's Gui.window.
        Gui.closeAll();
    }

    /** Opens the dialog modally, as a program that calls showDialog() does. */
    CompletableFuture<String> showDialog() {
        // showDialog() blocks on the event thread until the modal dialog closes, so it is started
        // with invokeLater and its return value arrives through this future; running it through
        // Gui.onEdt would block the test thread as well.
        CompletableFuture<String> joined = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> joined.complete(new CreateInputFileDialog(new JFrame(), true).showDialog()));
        return joined;
    }

    void closeByUser(CreateInputFileDialog dialog) throws Exception {
        // Sending WINDOW_CLOSING acts like the user closing the window from its title bar, so the
        // dialog's own close handling runs and showDialog() returns; dispose() would skip that
        // handling.
        Gui.onEdt(() -> { dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)); return null; });
    }

    @Test
    void joinsTheChosenFilesAndGivesTheirPathBack() throws Exception {
        CompletableFuture<String> joined = showDialog();
        CreateInputFileDialog dialog = Gui.window(CreateInputFileDialog.class);
        Gui.click(dialog, "btnSelectFiles");
        // The chooser allows several files at once; the joined output keeps them in the order
        // chosen, as the next assertions show.
        Gui.choose(Gui.write(dir, "a.faa", ">a\nMKV\n"), Gui.write(dir, "b.faa", ">b\nGGA\n"));
        Gui.click(dialog, "btnSelectOutputDir");
        Gui.choose(dir);
        Gui.click(dialog, "btnProcess");
        assertEquals("File created successfully: File JoinedFastaFile.faa created successfully", Gui.answer(JOptionPane.OK_OPTION));
        File out = new File(dir, "JoinedFastaFile.faa");
        // Each input is copied as it stands, so the two records follow each other with nothing
        // added between them.
        assertEquals(">a\nMKV\n>b\nGGA\n", Files.readString(out.toPath()));
        closeByUser(dialog);
        // After a successful join, showDialog() gives back the full path of the file it wrote.
        assertEquals(out.getPath(), joined.get(30, TimeUnit.SECONDS));
    }

    @Test
    void refusesMissingFolderAndFilesAndKeepsAnExistingFileOnNo() throws Exception {
        // Started through main, the dialog shows without blocking the test thread, so no future is
        // needed.
        CreateInputFileDialog.main(new String[0]);
        CreateInputFileDialog dialog = Gui.window(CreateInputFileDialog.class);
        Gui.click(dialog, "btnProcess");
        // With nothing chosen, the missing folder is reported first, before the missing input
        // files.
        assertTrue(Gui.answer(JOptionPane.OK_OPTION).startsWith("Could Not Create File: Please select the output folder."));
        Gui.settle();
        // The refusal also turns the folder label red; settle waits for that update after the box
        // closes.
        assertEquals(Color.red, Gui.color(dialog, "lblSelectOutputDir"));

        Gui.click(dialog, "btnSelectOutputDir");
        Gui.choose(dir);
        Gui.click(dialog, "btnProcess");
        // Once a folder is chosen, the next refusal is for the missing input files.
        assertTrue(Gui.answer(JOptionPane.OK_OPTION).startsWith("Could Not Find Input File(s): "));
        Gui.settle();
        assertEquals(Color.red, Gui.color(dialog, "lblSelectFiles"));

        // A JoinedFastaFile.faa already in the folder makes the next join ask before it
        // overwrites.
        File out = Gui.write(dir, "JoinedFastaFile.faa", ">kept\n");
        Gui.click(dialog, "btnSelectFiles");
        Gui.choose(Gui.write(dir, "a.faa", ">a\nMKV\n"));
        Gui.click(dialog, "btnProcess");
        // Answering No leaves the old file as it was and clears the output name field.
        assertTrue(Gui.answer(JOptionPane.NO_OPTION).startsWith("File Already Exists: "));
        Gui.settle();
        assertEquals(">kept\n", Files.readString(out.toPath()));
        assertEquals("", ((JTextField) Gui.field(dialog, "txtOutputFileName")).getText());
    }

    @Test
    void showDialogGivesNullWhenNothingWasJoined() throws Exception {
        CompletableFuture<String> joined = showDialog();
        closeByUser(Gui.window(CreateInputFileDialog.class));
        // Closing the dialog before anything has been joined makes showDialog() give back null.
        assertNull(joined.get(30, TimeUnit.SECONDS));
    }
}
