/*
 * Tests the canvas by dispatching synthetic mouse events straight to a sized canvas, then checking
 * its components, pipes, positions and tables before and after undo and redo. The helpers send
 * presses, drags and clicks, place an element by clicking where it should go, and find a port's
 * center on the canvas.
 */
package mpipeline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import org.junit.Test;

/** The canvas jobs, driven by mouse events as a user drives them. */
public class MCanvasTest {
    /**
     * dispatchEvent reaches the canvas's own listeners; every event uses button 1 and a click
     * count of 1, so no test double-clicks.
     */
    private static void mouse(MCanvas c, int id, Point p, int mods)
    {   c.dispatchEvent(new MouseEvent(c, id, 0, mods, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * With equal points no drag event is sent, so the release sees dragPoint null and records no
     * move, as for a plain click.
     */
    private static void drag(MCanvas c, Point from, Point to, int mods)
    {   mouse(c, MouseEvent.MOUSE_PRESSED, from, mods);
        if (!from.equals(to))
            mouse(c, MouseEvent.MOUSE_DRAGGED, to, mods);
        mouse(c, MouseEvent.MOUSE_RELEASED, to, mods);
    }

    /**
     * The click sets lastClick, which addElement uses as the position; on empty canvas it also
     * clears the selection.
     */
    private static <T extends MElementSelectable> T addAt(MCanvas c, int x, int y, T el)
    {   drag(c, new Point(x, y), new Point(x, y), 0);
        c.addElement(el);
        return el;
    }

    /** Sized, so that it finds the components under the mouse. */
    private static MCanvas canvas()
    {   MCanvas c = new MCanvas(null);
        c.setSize(c.getPreferredSize());
        return c;
    }

    /**
     * For example, the output of a constant at (20, 20) has its center at (86, 37).
     */
    private static Point at(MElementWithPorts el, boolean input)
    {   return new MNode(el.getPorts(input).get(0)).getPoint();
    }

    private static String ports(MElementWithPorts el) {
        return List.of(el.getPorts(true).size(), el.getPorts(false).size()).toString();
    }

    @Test
    public void addingEachTypeIsUndoneAndRedone()
    {   MCanvas c = canvas();
        MSubsystemView sub = new MSubsystemView(c);
        List<MElementSelectable> els = List.of(new MBlock(c, "fft"), new MAnnotation(c, "note"), new MConstant(c, "3"), new MATBlock(c), sub, new MTerminal(c, true));
        for (MElementSelectable el : els)
            c.addElement(el);
        assertEquals(6, els.stream().map(MElementSelectable::getName).distinct().count());
        // One more undo than there were edits; the canvas ignores the extra one, and the same
        // holds for redo below.
        for (int i = 0; i <= els.size(); i++)
            c.undo();
        assertEquals(0, c.getComponentCount());
        for (int i = 0; i <= els.size(); i++)
            c.redo();
        assertArrayEquals(els.toArray(), c.getComponents());

        MCanvas inner = sub.getInnerCanvas();
        // Terminals added inside the subsystem give its block ports, and undo takes them off
        // again.
        inner.addElement(new MTerminal(inner, true));
        inner.addElement(new MTerminal(inner, false));
        assertEquals("[1, 1]", ports(sub));
        inner.undo();
        inner.undo();
        assertEquals("[0, 0]", ports(sub));
        inner.redo();
        inner.redo();
        assertEquals("[1, 1]", ports(sub));
    }

    @Test
    public void dragIsUndoneAndRedone()
    {   MCanvas c = canvas();
        MBlock b = addAt(c, 20, 20, new MBlock(c, "fft"));
        // The press at (50, 30) hits the block, which moves by the offset (100, 40) from (20, 20).
        drag(c, new Point(50, 30), new Point(150, 70), 0);
        assertEquals(new Point(120, 60), b.getLocation());
        c.undo();
        assertEquals(new Point(20, 20), b.getLocation());
        c.redo();
        assertEquals(new Point(120, 60), b.getLocation());
    }

    @Test
    public void pipeIsUndoneAndRedone()
    {   MCanvas c = canvas();
        MConstant k = addAt(c, 20, 20, new MConstant(c, "3"));
        MBlock b = addAt(c, 200, 20, new MBlock(c, "fft"));
        // Released on empty canvas, this drag makes no pipe.
        drag(c, at(k, false), new Point(400, 400), 0);
        assertTrue(c.getPipes().isEmpty());
        drag(c, at(k, false), at(b, true), 0);
        c.undo();
        assertTrue(c.getPipes().isEmpty());
        c.redo();
        MPipe p = c.getPipes().get(0);
        // Redo brings back pipes joined to the very same port objects.
        assertSame(k.getPorts(false).get(0), p.getSrcNode().getPort());
        assertSame(b.getPorts(true).get(0), p.getDstNode().getPort());
    }

    @Test
    public void deleteBringsElementsBackWithTheirPipes()
    {   MCanvas c = canvas();
        MConstant k = addAt(c, 20, 20, new MConstant(c, "3"));
        MBlock b1 = addAt(c, 200, 20, new MBlock(c, "fft"));
        MBlock b2 = addAt(c, 200, 200, new MBlock(c, "ifft"));
        drag(c, at(k, false), at(b1, true), 0);
        drag(c, at(k, false), at(b2, true), 0);
        // A click on b1 selects it alone and fills the tables with its name and algorithm.
        drag(c, new Point(230, 30), new Point(230, 30), 0);
        assertEquals(b1.getName(), c.properties.getValueAt(0, 1));
        assertEquals("fft", c.parameters.getValueAt(0, 1));
        Point s = at(k, false), d = at(b2, true);
        // A Shift click on the midpoint of the pipe to b2 adds that pipe to the selection without
        // dropping b1.
        drag(c, new Point((s.x + d.x) / 2, (s.y + d.y) / 2), new Point((s.x + d.x) / 2, (s.y + d.y) / 2), InputEvent.SHIFT_DOWN_MASK);
        // b1 goes with its attached pipe, and the selected pipe goes too, which leaves k and b2
        // unconnected.
        c.deleteSelection();
        assertEquals(List.of(k, b2), List.of(c.getComponents()));
        assertTrue(c.getPipes().isEmpty());
        assertEquals(0, c.properties.getRowCount());
        c.undo();
        // Undo appends b1 after the other children and brings back both pipes.
        assertEquals(List.of(k, b2, b1), List.of(c.getComponents()));
        assertEquals(2, c.getPipes().size());
        c.redo();
        assertEquals(List.of(k, b2), List.of(c.getComponents()));
        assertTrue(c.getPipes().isEmpty());
    }
}
