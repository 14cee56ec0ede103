package AppPackage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the main window as its main does, on the tab a test class works in; closes it after. */
abstract class FrameTest {
    @TempDir
    File dir;
    GrappoloFrame frame;
    private final int tab;

    FrameTest(int tab) {
        this.tab = tab;
    }

    @BeforeEach
    void start() throws Exception {
        frame = Gui.startFrame();
        JTabbedPane tabs = Gui.field(frame, "prTabbedPaneGrappolo");
        Gui.onEdt(() -> { tabs.setSelectedIndex(tab); return null; });
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    File file(String name, String content) throws Exception {
        return Gui.write(dir, name, content);
    }

    Color color(String label) throws Exception {
        return Gui.color(frame, label);
    }

    /** Clicks the button, and checks that it warns with "title: message" and marks the label red. */
    void assertRefused(String button, String warning, String label) throws Exception {
        Gui.click(frame, button);
        assertEquals(warning, Gui.answer(JOptionPane.OK_OPTION));
        Gui.settle();
        assertEquals(Color.red, color(label));
    }
}
