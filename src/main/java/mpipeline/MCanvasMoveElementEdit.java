/*
 * Undoable edit recorded once a move of one or more elements has finished. It keeps the moved
 * elements with their start and end positions, matched by list index, and undo or redo sets each
 * element to its recorded position, rescales it, and marks the canvas as not saved.
 */
package mpipeline;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * This is performed after completion of a move.
 */
public class MCanvasMoveElementEdit extends AbstractUndoableEdit 
{
    ArrayList<Point> oldPoints = new ArrayList<Point> ();
    ArrayList<Point> newPoints = new ArrayList<Point> ();
    MCanvas canvas = null;
    ArrayList<MElementSelectable> elements = new ArrayList<MElementSelectable> ();
    private float scaleFactor = 1.0f;
    
    /**
     * The two point lists should have one entry per element, in the same order as els; a mismatch
     * only prints a message, and fewer points than elements later makes undo or redo throw
     * IndexOutOfBoundsException.
     */
    public MCanvasMoveElementEdit(MCanvas c, ArrayList<MElementSelectable> els, ArrayList<Point> ops, ArrayList<Point> nps)
    {   Utils.dmsg("Moved elements");
        if  (ops.size() != els.size())
            System.err.println("Don't have enough origins for moved elements. This shouldn't happen.");
        for (Iterator<Point> it = ops.iterator(); it.hasNext();)
        {
            Point p = it.next();
            // New Point copies are stored because Point is mutable, so moving the caller's points
            // later does not change the recorded positions.
            oldPoints.add(new Point(p.x, p.y));
            Utils.dmsg("  recording start point: " + p.toString());
        }        
        for (Iterator<Point> it = nps.iterator(); it.hasNext();)
        {
            Point p = it.next();
            newPoints.add(new Point(p.x, p.y));
            Utils.dmsg("  recording end point: " + p.toString());
        }  
        elements.addAll(els);
        this.canvas = c;
        scaleFactor = canvas.getZoomFactor();
    }
    
    public void undo() throws CannotUndoException 
    {
        Utils.dmsg("Undoing: " + this.getPresentationName() + " of " +elements.size() + " elements" );

        // kk walks oldPoints in step with the element iterator, so with two elements the first
        // goes to oldPoints.get(0) and the second to oldPoints.get(1).
        int kk = 0;
        for (Iterator<MElementSelectable> it = elements.iterator(); it.hasNext();)
        {
            Point op = oldPoints.get(kk);
            Utils.dmsg("  moving element "+ kk + " back to " + op.toString());
            MElementSelectable el = it.next();
            el.setPosition(op);
            el.scaleElement();
            kk++;
        }
        canvas.setNotSaved("Moved elements");
    }

    public void redo() throws CannotRedoException {
        Utils.dmsg("Redoing: " + this.getPresentationName());
        int kk = 0;
        for (Iterator<MElementSelectable> it = elements.iterator(); it.hasNext();)
        {
            Point np = newPoints.get(kk);
            Utils.dmsg("  moving element "+ kk + " back to " + np.toString());
            MElementSelectable el = it.next();
            el.setPosition(np);
            el.scaleElement();
            kk++;
        }
        canvas.setNotSaved("Moved elements");
    }    
    
    public String getPresentationName() {
        return "move element(s)";
    }
}
