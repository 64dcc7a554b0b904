/*
 * Holds a diagram's elements as child components and draws the pipes between their ports. It turns
 * mouse presses, drags and releases into selection, moves and new pipes. Each user change (add,
 * move, new pipe, delete) is recorded in this canvas's undo manager as an edit and marks the
 * canvas not saved. The single selected element is mirrored into the two table models the window
 * shows. Elements must have unique names, since connections find their ends by name.
 */
package mpipeline;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The canvas: elements are its child components, and pipes are drawn between their ports. Elements
 * and ports have no mouse listeners, so every mouse event comes here. Each canvas keeps its own
 * undo history and its own preferences.
 */
public class MCanvas extends JPanel {
    /**
     * Replaced as a whole by loadPreferences, so code that keeps this object instead of calling
     * getCanvasPreferences again would miss a load.
     */
    private MCanvasPreferences canvasPreferences = new MCanvasPreferences();
    private MBlockPreferences blockPreferences = new MBlockPreferences();
    private UndoManager undoManager = new UndoManager();
    /**
     * Every pipe on this canvas in drawing order; deletes remove from it by port, by element or by
     * connection.
     */
    private ArrayList<MPipe> pipes = new ArrayList<MPipe>();
    /**
     * Kept in the order the elements were picked, because mouseDragged pairs index i here with
     * index i of startPoints.
     */
    private ArrayList<MElementSelectable> selected = new ArrayList<MElementSelectable>();
    private ArrayList<MPipe> selectedPipes = new ArrayList<MPipe>();
    /**
     * Null for the top-level canvas; otherwise the block that stands for this canvas on its parent
     * canvas.
     */
    private MSubsystemView mySubsystemView;
    /**
     * Elements multiply their canvas-unit position and size by this in scaleElement.
     */
    private float zoomFactor = 1.0f;
    private boolean notSaved;
    /**
     * Only ever incremented, so names stay unique across types and after deletes: MBlock1,
     * MAnnotation2, MBlock3, and so on.
     */
    private int elementCount;
    /**
     * Where addElement puts the next element; the start value places an element added before any
     * click inside the canvas.
     */
    private Point lastClick = new Point(20, 20);
    // A drag moves the selected elements from startPoints, or draws a pipe from dragPort.
    private Point dragStart, dragPoint;
    /**
     * Non-null from a press on an output port until the release; meanwhile a drag draws a pipe
     * instead of moving elements.
     */
    private MPort dragPort;
    private ArrayList<Point> startPoints = new ArrayList<Point>();
    /** The properties and the parameters of the one selected element, shown beside the canvas. */
    final DefaultTableModel properties = new DefaultTableModel(new String[] {"property", "value"}, 0);
    final DefaultTableModel parameters = new DefaultTableModel(new String[] {"parameter", "value"}, 0);

    /** A subsystem's inner canvas starts with copies of its parent canvas's preferences. */
    public MCanvas(MSubsystemView view)
    {   mySubsystemView = view;
        // The parent is reached through the view's canvas field, which the view's superclass
        // constructor has already set before the view builds this canvas.
        if (view != null)
        {   canvasPreferences = new MCanvasPreferences(view.canvas.canvasPreferences);
            blockPreferences = new MBlockPreferences(view.canvas.blockPreferences);
        }
        // With no layout manager, children keep only the bounds that scaleElement gives them.
        setLayout(null);
        // A fixed large size, so the scroll pane around the canvas has room to scroll.
        setPreferredSize(new Dimension(2000, 1500));
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e)
            {   Component c = findComponentAt(e.getPoint());
                // Every press moves the spot for the next added element, even a press that lands
                // on an element.
                lastClick = e.getPoint();
                // Clears the last drag, so that a plain click is not taken for a move when the
                // button is released.
                dragPoint = null;
                // findComponentAt returns the deepest child, so a press on a port yields the port
                // rather than its element. A press on an output port only arms a pipe and leaves
                // the selection alone.
                if (c instanceof MPort && !((MPort) c).isInput())
                {   dragPort = (MPort) c; // a pipe starts at an output port
                    return;
                }
                // A press on an input port counts as a press on its element.
                if (c instanceof MPort)
                    c = c.getParent();
                // Pipes are hit-tested only on empty canvas, within 4 pixels of their segment; the
                // first match wins.
                MPipe pipe = c != MCanvas.this ? null : pipes.stream().filter(p -> p.getLine().ptSegDist(e.getPoint()) < 4).findFirst().orElse(null);
                // Without Shift, a press on anything not yet selected starts a new selection,
                // while a press on a selected element keeps the whole group so it can be dragged
                // together.
                if (!e.isShiftDown() && !selected.contains(c) && !selectedPipes.contains(pipe))
                    clearSelection();
                if (c instanceof MElementSelectable && !selected.contains(c))
                    selected.add((MElementSelectable) c);
                if (pipe != null && !selectedPipes.contains(pipe))
                    selectedPipes.add(pipe);
                // A double click opens the inner canvas in its own window, or brings that window
                // forward if it is already open.
                if (c instanceof MSubsystemView && e.getClickCount() == 2)
                    MPipeline.openWindow(((MSubsystemView) c).getInnerCanvas(), c.getName(), JFrame.DISPOSE_ON_CLOSE);
                dragStart = e.getPoint();
                startPoints.clear();
                // These are the elements' own Point objects, but setPosition replaces rather than
                // changes them, so they keep the start positions through the drag.
                for (MElementSelectable el : selected)
                    startPoints.add(el.getPosition());
                updatePropertiesAndParametersTables(selected);
                repaint();
            }

            public void mouseDragged(MouseEvent e)
            {   dragPoint = e.getPoint();
                // While a pipe is being drawn, the loop condition keeps the elements still. Each
                // element moves by the mouse offset from the press: an element at (20, 20), with a
                // press at (50, 30) dragged to (150, 70), ends up at (120, 60).
                for (int i = 0; dragPort == null && i < selected.size(); i++)
                {   Point p = startPoints.get(i);
                    selected.get(i).setPosition(new Point(p.x + e.getX() - dragStart.x, p.y + e.getY() - dragStart.y));
                    // Bounds have to follow the new position by hand, because there is no layout
                    // manager.
                    selected.get(i).scaleElement();
                }
                repaint();
            }

            public void mouseReleased(MouseEvent e)
            {   Component c = findComponentAt(e.getPoint());
                // A pipe is kept only when released on an input port of another element; a release
                // on empty canvas or on the source's own input drops it.
                if (dragPort != null && c instanceof MPort && ((MPort) c).isInput() && c.getParent() != dragPort.getParent())
                {   MPipe pipe = new MPipe(dragPort, (MPort) c);
                    // The pipe is added directly, so the edit below is only recorded and not run.
                    pipes.add(pipe);
                    undoManager.addEdit(new MCanvasAddPipeEdit(MCanvas.this, pipe));
                    setNotSaved("Added pipe");
                }
                else if (dragPort == null && dragPoint != null && !selected.isEmpty())
                {   ArrayList<Point> endPoints = new ArrayList<Point>();
                    // Reached only after a real drag of selected elements, since a plain click
                    // leaves dragPoint null and records no move. The end positions pair index by
                    // index with startPoints.
                    for (MElementSelectable el : selected)
                        endPoints.add(el.getPosition());
                    undoManager.addEdit(new MCanvasMoveElementEdit(MCanvas.this, selected, startPoints, endPoints));
                    setNotSaved("Moved elements");
                }
                // Reset for the next press, including when the release made nothing.
                dragPort = null;
                dragPoint = null;
                updatePropertiesAndParametersTables(selected);
                repaint();
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    /**
     * Paints the whole background itself instead of calling the superclass, then the grid, the
     * pipes and any pipe being drawn; the element components paint after this, so they sit on top
     * of the pipes.
     */
    protected void paintComponent(Graphics g)
    {   g.setColor(canvasPreferences.getBackgroundColor());
        g.fillRect(0, 0, getWidth(), getHeight());
        if (canvasPreferences.isGrid())
        {   g.setColor(canvasPreferences.getGridColor());
            // Grid lines every 20 pixels, in screen pixels regardless of zoom.
            for (int x = 0; x < getWidth(); x += 20)
                g.drawLine(x, 0, x, getHeight());
            for (int y = 0; y < getHeight(); y += 20)
                g.drawLine(0, y, getWidth(), y);
        }
        for (MPipe pipe : pipes)
        {   g.setColor(selectedPipes.contains(pipe) ? Color.blue : Color.black);
            ((Graphics2D) g).draw(pipe.getLine());
        }
        // A pipe being drawn runs from the center of its source port to the mouse.
        if (dragPort != null && dragPoint != null)
        {   Point s = new MNode(dragPort).getPoint();
            g.drawLine(s.x, s.y, dragPoint.x, dragPoint.y);
        }
    }

    public MCanvasPreferences getCanvasPreferences() {
        return canvasPreferences;
    }

    public MBlockPreferences getBlockPreferences() {
        return blockPreferences;
    }

    public float getZoomFactor() {
        return zoomFactor;
    }

    public boolean isSubsystem() {
        return mySubsystemView != null;
    }

    public MSubsystemView getMySubsystemView() {
        return mySubsystemView;
    }

    public ArrayList<MPipe> getPipes() {
        return pipes;
    }

    /**
     * Returns the live list, which elements read to choose their outline color.
     */
    public ArrayList<MElementSelectable> getSelectedElements() {
        return selected;
    }

    public void clearSelection()
    {   selected.clear();
        selectedPipes.clear();
        repaint();
    }

    public void setNotSaved(String reason)
    {   notSaved = true;
        Utils.dmsg(reason);
    }

    /**
     * With nothing left to undo, the UndoManager's exception is dropped and the call does nothing;
     * redo below works the same way.
     */
    public void undo()
    {   try {
            undoManager.undo();
        } catch (CannotUndoException ex) {
        }
    }

    public void redo()
    {   try {
            undoManager.redo();
        } catch (CannotRedoException ex) {
        }
    }

    /** Adds a new element, named uniquely on this canvas, at the point last clicked. */
    public void addElement(MElementSelectable el)
    {   el.setName(el.getClass().getSimpleName() + (++elementCount));
        // setPosition copies lastClick, so later clicks do not move this element.
        el.setPosition(lastClick);
        // The edit's redo adds the element once; UndoManager.addEdit only records the edit and
        // does not run it.
        MCanvasAddElementsEdit edit = new MCanvasAddElementsEdit(this, new ArrayList<MElementSelectable>(List.of(el)));
        edit.redo();
        undoManager.addEdit(edit);
        setNotSaved("Added " + el.getName());
    }

    private void place(MElementSelectable el)
    {   add(el);
        // A new child has no bounds under the null layout until scaleElement sets them.
        el.scaleElement();
        repaint();
    }

    /**
     * All of the typed add methods only place the element; none of them records an edit.
     */
    public void addBlock(MBlock b) {
        place(b);
    }

    public void addAnnotation(MAnnotation a) {
        place(a);
    }

    public void addMConstant(MConstant c) {
        place(c);
    }

    public void addMATBlock(MATBlock b) {
        place(b);
    }

    public void addTerminal(MTerminal t) {
        place(t);
    }

    /** Takes the elements off with their pipes; a terminal of a subsystem takes its port along. */
    public void deleteElements(ArrayList<MElementSelectable> els)
    {   for (MElementSelectable el : els)
        {   removePipesAt(el);
            // The element also leaves the selection, so the tables and the outline painting stop
            // showing it.
            remove(el);
            selected.remove(el);
            // Inside a subsystem, the matching port on the parent's block goes too, along with the
            // parent canvas's pipes at that port.
            if (el instanceof MTerminal && isSubsystem())
                mySubsystemView.removeTerminal((MTerminal) el);
        }
        updatePropertiesAndParametersTables(selected);
        repaint();
    }

    /**
     * Matches pipes with an end at c itself or at a port of c, so the same method works for a
     * whole element or a single port.
     */
    void removePipesAt(Component c)
    {   pipes.removeIf(p -> p.touches(c));
        repaint();
    }

    /** Deletes the selected elements with the pipes attached to them, and the selected pipes. */
    public void deleteSelection()
    {   ArrayList<MConnection> attached = new ArrayList<MConnection>(), others = new ArrayList<MConnection>();
        // A selected pipe that also touches a selected element is listed once, under attached;
        // others gets only the selected pipes that are not attached. With no element selected,
        // attached is always empty, which is what the early return relies on.
        for (MPipe p : pipes)
            if (selected.stream().anyMatch(el -> p.touches(el)))
                attached.add(p.getConnection());
            else if (selectedPipes.contains(p))
                others.add(p.getConnection());
        if (selected.isEmpty() && others.isEmpty())
            return;
        MCanvasDeleteEdit edit = new MCanvasDeleteEdit(this, selected, others, attached);
        edit.redo();
        undoManager.addEdit(edit);
        setNotSaved("Deleted elements");
    }

    public void deleteConnection(MConnection c)
    {   pipes.removeIf(p -> p.getConnection().equals(c));
        repaint();
    }

    public void deleteConnections(ArrayList<MConnection> conns)
    {   for (MConnection c : conns)
            deleteConnection(c);
    }

    /**
     * Puts the elements back through MCanvasAddElementsEdit, then rebuilds each connection as a
     * pipe. Every caller passes unused as false.
     */
    public void restoreElements(ArrayList<MElementSelectable> els, ArrayList<MConnection> conns, boolean unused) throws IOException, ClassNotFoundException
    {   new MCanvasAddElementsEdit(this, els).redo();
        // The recorded port numbers index the source's outputs and the destination's inputs. The
        // named elements must already be on this canvas, which is why they are put back first.
        for (MConnection c : conns)
            pipes.add(new MPipe(findElement(c.srcName()).getPorts(false).get(c.srcPort()), findElement(c.dstName()).getPorts(true).get(c.dstPort())));
        repaint();
    }

    /**
     * Searches only direct children that have ports, and returns null when none has the name.
     */
    private MElementWithPorts findElement(String name)
    {   for (Component c : getComponents())
            if (c instanceof MElementWithPorts && name.equals(c.getName()))
                return (MElementWithPorts) c;
        return null;
    }

    /** Shows the one selected element in the tables; both stay empty for none or several. */
    public void updatePropertiesAndParametersTables(ArrayList<MElementSelectable> sel)
    {   properties.setRowCount(0);
        parameters.setRowCount(0);
        // For example, a single selected MBlock3 at (120, 60) gives the rows name MBlock3, type
        // MBlock and position "120, 60", plus the parameter row algorithm, fft.
        if (sel.size() != 1)
            return;
        MElementSelectable el = sel.get(0);
        properties.addRow(new Object[] {"name", el.getName()});
        properties.addRow(new Object[] {"type", el.getClass().getSimpleName()});
        properties.addRow(new Object[] {"position", el.getPosition().x + ", " + el.getPosition().y});
        // Terminals and MAT blocks have no parameter, so for them the parameter table stays empty.
        if (el.getParameter() != null)
            parameters.addRow(new Object[] {el.getParameterName(), el.getParameter()});
    }

    /** Writes both preferences into an XML file whose root element carries the program's version. */
    public void savePreferences(File f) throws Exception
    {   Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("MPipeline");
        // The float VERSION is written as text, here 1.0.
        root.setAttribute("version", "" + MPipeline.VERSION);
        doc.appendChild(root);
        // loadPreferences expects children named MCanvasPreferences and MBlockPreferences under
        // this root.
        canvasPreferences.attachToDom(doc, root);
        blockPreferences.attachToDom(doc, root);
        // A Transformer created without a stylesheet copies the DOM to the file unchanged.
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(f));
    }

    /** Reads both preferences back. A file that is not such XML throws and changes nothing. */
    public void loadPreferences(File f) throws Exception
    {   Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
        // A missing version attribute comes back from the DOM as an empty string, and parseFloat
        // then throws before anything has changed.
        float fileVer = Float.parseFloat(root.getAttribute("version"));
        // The canvas preferences are built into a local first, so if the block preferences then
        // fail to load, neither field has changed.
        MCanvasPreferences cp = new MCanvasPreferences(child(root, "MCanvasPreferences"), MPipeline.VERSION, fileVer);
        blockPreferences = new MBlockPreferences(child(root, "MBlockPreferences"), MPipeline.VERSION, fileVer);
        canvasPreferences = cp;
        // Element sizes and colors may come from the new block preferences, so every child is
        // rescaled; the cast assumes that every child is an element.
        for (Component c : getComponents())
            ((MElementSelectable) c).scaleElement();
        repaint();
    }

    private static Node child(Element root, String name) throws IOException
    {   Node n = root.getElementsByTagName(name).item(0);
        if (n == null)
            throw new IOException("The file has no " + name + " element.");
        return n;
    }
}
