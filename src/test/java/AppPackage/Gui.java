/*
 * Drives real Swing windows from the JUnit thread. Buttons are clicked with invokeLater so that a
 * modal dialog they open does not block the test, while reads and writes of components go through
 * onEdt, which runs them on the event thread and waits. Message boxes and file choosers are found
 * by polling the showing windows for up to 30 seconds and are then answered from the test thread.
 * Private fields of the windows under test are reached by reflection.
 */
package AppPackage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the real windows from the test thread: buttons are clicked on the event thread, and the
 * modal message boxes and file choosers they open are answered from here.
 */
final class Gui {

    /**
     * The field is looked up in the owner's own runtime class only, so a field declared in a
     * superclass is not found; access checks are switched off so private fields can be read.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /**
     * invokeAndWait blocks until the call has run on the event thread, so this must not be called
     * from the event thread itself. An exception thrown by the call is kept and thrown again here
     * on the test thread.
     */
    static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /**
     * Polls every 50 ms for up to 30 seconds. Each check runs on the event thread, and the first
     * non-null result is returned.
     */
    static <T> T waitFor(Callable<T> find) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            T found = onEdt(find);
            if (found != null) return found;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for the window");
    }

    /**
     * Only a showing window counts, so a window that is already disposed or not yet visible is
     * skipped.
     */
    static <T extends Window> T window(Class<T> type) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing()) return type.cast(w);
            return null;
        });
    }

    /** Clicks without waiting, since the click may open a modal dialog. */
    static void click(Object owner, String button) throws Exception {
        AbstractButton b = field(owner, button);
        // invokeLater returns at once; invokeAndWait would hang here if doClick opened a modal
        // dialog, because doClick would not return until that dialog closed.
        SwingUtilities.invokeLater(b::doClick);
    }

    static void setText(Object owner, String textField, String text) throws Exception {
        javax.swing.text.JTextComponent t = field(owner, textField);
        onEdt(() -> { t.setText(text); return null; });
    }

    /**
     * Depth-first search through the container tree; the first component of the wanted type is
     * returned, or null when there is none.
     */
    static <T extends Component> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) return type.cast(k);
            if (k instanceof Container) {
                T t = find((Container) k, type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static <T extends Component> T dialog(Class<T> type) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && find(w, type) != null) return find(w, type);
            return null;
        });
    }

    /**
     * Answers the next message box with an option such as JOptionPane.YES_OPTION, or with typed
     * text, and gives back its "title: message".
     */
    static String answer(Object value) throws Exception {
        JOptionPane pane = dialog(JOptionPane.class);
        // The title and message are read before answering, because answering closes the box.
        String shown = ((JDialog) SwingUtilities.getWindowAncestor(pane)).getTitle() + ": " + pane.getMessage();
        onEdt(() -> {
            // For a text answer the typed value is set first and OK is given; otherwise the value
            // itself, such as YES_OPTION, becomes the chosen option.
            if (value instanceof String) pane.setInputValue(value);
            pane.setValue(value instanceof String ? JOptionPane.OK_OPTION : value);
            return null;
        });
        return shown;
    }

    static void choose(File... files) throws Exception {
        JFileChooser fc = dialog(JFileChooser.class);
        onEdt(() -> {
            // In multi-selection mode every given file is selected; otherwise only the first one
            // is. An empty list fails with an index exception, which onEdt throws again on the
            // test thread.
            if (fc.isMultiSelectionEnabled()) fc.setSelectedFiles(files);
            else fc.setSelectedFile(files[0]);
            // approveSelection closes the chooser as if its approve button had been pressed.
            fc.approveSelection();
            return null;
        });
    }

    /** Waits until the event thread has finished what the last answer let go on. */
    static void settle() throws Exception {
        // An empty call run through invokeAndWait returns only after every event queued before it
        // has run.
        onEdt(() -> null);
    }

    static File write(File dir, String name, String content) throws Exception {
        File f = new File(dir, name);
        java.nio.file.Files.writeString(f.toPath(), content);
        return f;
    }

    static java.awt.Color color(Object owner, String label) throws Exception {
        return ((Component) field(owner, label)).getForeground();
    }

    static GrappoloFrame startFrame() throws Exception {
        // main only starts the window, so the frame is found by waiting until it is showing.
        GrappoloFrame.main(new String[0]);
        return window(GrappoloFrame.class);
    }

    static void closeAll() throws Exception {
        onEdt(() -> {
            // Every window is disposed, hidden ones included, so nothing is left over for the next
            // test.
            for (Window w : Window.getWindows()) w.dispose();
            return null;
        });
    }
}
