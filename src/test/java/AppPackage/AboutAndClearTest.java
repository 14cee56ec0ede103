/*
 * Opens the main window on its first tab and works its controls through the Gui helpers inherited
 * from FrameTest. One test clicks each tab's icon button and expects the same About message box,
 * with an icon, each time. The other fills each tab's output area, clicks that tab's clear button
 * and expects the area to be empty.
 */
package AppPackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

/** Jobs 4 and 5: the About box and the clear button of each tab of the main window. */
class AboutAndClearTest extends FrameTest {
    AboutAndClearTest() {
        super(0);
    }

    @Test
    void iconButtonOfEachTabShowsTheAboutBox() throws Exception {
        // Each of the three tabs has its own icon button, and each must open the same message box.
        for (String button : new String[] {"btnIcon", "btnIcon1", "btnIcon2"}) {
            Gui.click(frame, button);
            assertNotNull(Gui.dialog(JOptionPane.class).getIcon());
            // Answering OK closes the box, so the next click in the loop opens a fresh one rather
            // than reusing this one.
            assertEquals("About Grappolo: Grappolo\nCopyright (2014) Example Labs\nAll rights reserved.", Gui.answer(JOptionPane.OK_OPTION));
        }
    }

    @Test
    void clearButtonOfEachTabEmptiesItsOutput() throws Exception {
        String[][] tabs = {{"prTxtAreaMkFile", "btnClear"}, {"prTxtArea", "btnClearOutput"},
            {"prTxtAreaProcessOutput", "btnClearOutputGrap"}};
        for (String[] tab : tabs) {
            Gui.setText(frame, tab[0], "output\n");
            Gui.click(frame, tab[1]);
            // The click is only queued on the event thread, so the test waits for it to run before
            // reading the text area.
            Gui.settle();
            // The button name is the assertion message, so a failure says which tab's clear button
            // left text behind.
            assertEquals("", ((JTextArea) Gui.field(frame, tab[0])).getText(), tab[1]);
        }
    }
}
