/*
 * Undoable edit for a deletion from a canvas. It keeps the deleted elements, the connections that
 * belong with them, and the separately deleted pipes; undo restores them through the canvas and
 * redo deletes them again, each ending by refreshing the property and parameter tables from the
 * current selection.
 */
package mpipeline;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class MCanvasDeleteEdit extends AbstractUndoableEdit 
{
    ArrayList<MConnection> connections = new ArrayList<MConnection> ();
    ArrayList<MElementSelectable> elements = new ArrayList<MElementSelectable> ();
    ArrayList<MConnection> pipes = new ArrayList<MConnection> ();
    MCanvas canvas = null;
    /**
     * The elements are copied into this edit's own list, while delpipes and conns are kept as the
     * caller's list objects, so later changes to those lists show up here.
     */
    public MCanvasDeleteEdit(MCanvas c, ArrayList<MElementSelectable> els, ArrayList<MConnection> delpipes,ArrayList<MConnection> conns)
    {   Utils.dmsg("Registering delete event");
        for (Iterator<MElementSelectable> it = els.iterator(); it.hasNext();)
        {
            MElementSelectable el = it.next();
            elements.add(el);
        }    
        pipes = delpipes;
        Utils.dmsg("Deleted elements: " + elements.size());
        Utils.dmsg("Deleted pipes: " + pipes.size());
        this.connections = conns;
        this.canvas = c;
    }
    
    public void undo() throws CannotUndoException 
    {
        Utils.dmsg("Undoing: " + this.getPresentationName());
        try {
            ArrayList<MElementSelectable> none = new ArrayList<MElementSelectable>();
            canvas.restoreElements(elements, connections, false);
            // Pipes go back in a second call with no elements, after the elements and their
            // connections are on the canvas again.
            canvas.restoreElements(none, pipes, false);
            canvas.updatePropertiesAndParametersTables(canvas.getSelectedElements());
        } catch (IOException ex) {
            Logger.getLogger(MCanvasDeleteEdit.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MCanvasDeleteEdit.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void redo() throws CannotRedoException {
        Utils.dmsg("Redoing: " + this.getPresentationName());
        canvas.deleteElements(elements);
        canvas.deleteConnections(pipes);
        // Clearing first means the tables are refreshed from an empty selection.
        canvas.clearSelection();
        canvas.updatePropertiesAndParametersTables(canvas.getSelectedElements());
    }
    
    public String getPresentationName() {
        return "delete element(s)";
    }
}
