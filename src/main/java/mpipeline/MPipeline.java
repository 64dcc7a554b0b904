/*
 * Starts the program on the Swing event thread and builds one window per canvas: a menu bar whose
 * items call the canvas's preference, undo, delete and add methods; the canvas in a scroll pane;
 * and its two table models shown as tables on the right. Every menu action runs inside a try
 * block, so a failure shows up as a message dialog instead of escaping the event thread. Subsystem
 * windows use the same code and are only disposed on close.
 */
package mpipeline;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.function.Function;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The main window: a canvas in a scroll pane with its properties and parameters tables beside it,
 * and the File, Edit and Add menus. A subsystem's canvas opens in a window of the same kind.
 */
public class MPipeline {
    /**
     * Written into saved preferences and passed to the preference readers along with the file's
     * own version.
     */
    public static final float VERSION = 1.0f;

    /**
     * Unlike Runnable, this lets a menu action throw checked exceptions such as those from loading
     * preferences.
     */
    private interface Action {
        void run() throws Exception;
    }

    public static void main(String[] args)
    {   SwingUtilities.invokeLater(() -> openWindow(new MCanvas(null), "MPipeline", JFrame.EXIT_ON_CLOSE));
    }

    static void openWindow(MCanvas canvas, String title, int closeOperation)
    {   if (canvas.isShowing())
        {   SwingUtilities.getWindowAncestor(canvas).toFront();
            return;
        }
        JFrame f = new JFrame(title);
        JMenuBar bar = new JMenuBar();
        JMenu file = bar.add(new JMenu("File"));
        // One chooser serves both open and save, so each starts in the folder used last.
        JFileChooser chooser = new JFileChooser();
        item(f, file, "Open Preferences...", null, () -> {
            if (chooser.showOpenDialog(f) == JFileChooser.APPROVE_OPTION)
                canvas.loadPreferences(chooser.getSelectedFile());
        });
        item(f, file, "Save Preferences...", null, () -> {
            if (chooser.showSaveDialog(f) == JFileChooser.APPROVE_OPTION)
                canvas.savePreferences(chooser.getSelectedFile());
        });
        JMenu edit = bar.add(new JMenu("Edit"));
        // The keys are KeyStroke strings such as ctrl Z.
        item(f, edit, "Undo", "ctrl Z", canvas::undo);
        item(f, edit, "Redo", "ctrl Y", canvas::redo);
        item(f, edit, "Delete", "DELETE", canvas::deleteSelection);
        JMenu add = bar.add(new JMenu("Add"));
        addItem(f, add, canvas, "Block", "Algorithm name:", s -> new MBlock(canvas, s));
        addItem(f, add, canvas, "Annotation", "Text:", s -> new MAnnotation(canvas, s));
        addItem(f, add, canvas, "Constant", "Value:", s -> new MConstant(canvas, s));
        // Items without a question get their label as the string, which these makers ignore.
        addItem(f, add, canvas, "MAT Block", null, s -> new MATBlock(canvas));
        addItem(f, add, canvas, "Subsystem", null, s -> new MSubsystemView(canvas));
        addItem(f, add, canvas, "Input Terminal", null, s -> new MTerminal(canvas, true));
        addItem(f, add, canvas, "Output Terminal", null, s -> new MTerminal(canvas, false));
        f.setJMenuBar(bar);
        JPanel tables = new JPanel(new GridLayout(2, 1));
        tables.add(new JScrollPane(new JTable(canvas.properties)));
        tables.add(new JScrollPane(new JTable(canvas.parameters)));
        tables.setPreferredSize(new Dimension(250, 0));
        f.add(new JScrollPane(canvas));
        f.add(tables, BorderLayout.EAST);
        // The main window exits the program; a subsystem window is only disposed, which leaves its
        // canvas for the next opening.
        f.setDefaultCloseOperation(closeOperation);
        f.setSize(1000, 700);
        f.setVisible(true);
    }

    /** A failing action says why in a message dialog. */
    private static void item(JFrame f, JMenu menu, String label, String key, Action action)
    {   JMenuItem it = menu.add(new JMenuItem(label));
        // KeyStroke.getKeyStroke returns null for a null string, which sets no accelerator.
        it.setAccelerator(KeyStroke.getKeyStroke(key));
        it.addActionListener(e -> {
            try {
                action.run();
            } catch (Exception ex) {
                // The dialog shows the exception's class and message.
                JOptionPane.showMessageDialog(f, ex.toString());
            }
        });
    }

    /** An Add item asks its question, if it has one; an empty or cancelled answer adds nothing. */
    private static void addItem(JFrame f, JMenu menu, MCanvas canvas, String label, String question, Function<String, MElementSelectable> make)
    {   item(f, menu, label, null, () -> {
            // A cancelled dialog returns null and an empty answer returns the empty string; both
            // skip the add. For example, answering 3 to Add Constant adds a constant with value 3.
            String s = question == null ? label : JOptionPane.showInputDialog(f, question);
            if (s != null && !s.isEmpty())
                canvas.addElement(make.apply(s));
        });
    }
}
