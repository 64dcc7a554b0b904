/*
 * Undoable edit for elements added to a canvas: it keeps its own list of the added elements,
 * removes them all on undo, and on redo puts each back through the canvas method for its type.
 * Terminals also get registered again as inputs or outputs of the canvas's subsystem view.
 */
package mpipeline;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class MCanvasAddElementsEdit extends AbstractUndoableEdit 
{
    private MCanvas canvas = null;
    private ArrayList<MElementSelectable> els = new ArrayList<MElementSelectable> ();
    
    /**
     * Copies the elements into a new list so later changes to the caller's list do not alter what
     * undo and redo act on.
     */
    public MCanvasAddElementsEdit(MCanvas c, ArrayList<MElementSelectable> els)
    {
        for (Iterator<MElementSelectable> it = els.iterator(); it.hasNext();)
        {
            MElementSelectable el = it.next();
            this.els.add(el);
        }
        this.canvas = c;
    }
    
    public void undo() throws CannotUndoException 
    {
        Utils.dmsg("Undoing: " + this.getPresentationName());
        canvas.deleteElements(els);
    }

    public void redo() throws CannotRedoException {
        Utils.dmsg("Redoing: " + this.getPresentationName());
        for (Iterator<MElementSelectable> it = els.iterator(); it.hasNext();)
        {
            MElementSelectable el = it.next();
            // Elements matching none of the tested types are skipped on redo.
            if (el instanceof MBlock)
                canvas.addBlock((MBlock) el);
            else if (el instanceof MAnnotation)
                canvas.addAnnotation((MAnnotation) el);
            else if (el instanceof MConstant)
                canvas.addMConstant((MConstant) el);
            else if (el instanceof MATBlock)
                canvas.addMATBlock((MATBlock) el);
            else if (el instanceof MTerminal)
            {
                canvas.addTerminal((MTerminal) el);
                
                MTerminal term = (MTerminal) el;
                
                // On a canvas that is not a subsystem the terminal is still added, but nothing
                // registers it and only a message is printed.
                if (canvas.isSubsystem())  // if canvas is subsystem,
                {   if (term.isInputTerminal()) // then register the terminal as an input/output of the subsystem
                        canvas.getMySubsystemView().addInput(term);
                    else
                        canvas.getMySubsystemView().addOutput(term);
                    canvas.revalidate();
                }
                else
                {   System.err.println("Adding terminal to something that is not a subsystem.");
                }
            }
        }
    }
    
    public String getPresentationName() {
        return "add element";
    }
}
