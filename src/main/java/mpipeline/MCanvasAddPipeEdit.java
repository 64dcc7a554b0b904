/*
 * Undoable edit for a pipe drawn between two ports. It records the pipe as an MConnection of
 * source element name and port number and destination element name and port number, so undo and
 * redo work from that description rather than from the pipe object.
 */
package mpipeline;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class MCanvasAddPipeEdit extends AbstractUndoableEdit
{
    private MCanvas canvas = null;
    private MConnection pipe = null;
    
    public MCanvasAddPipeEdit(MCanvas c, MPipe p)
    {
        Utils.dmsg("Creating Add Pipe Event");
        MNode srcNode = p.getSrcNode();
        MNode dstNode = p.getDstNode();
        MPort srcPort = srcNode.getPort();
        MPort dstPort = dstNode.getPort();
        // Both port parents are cast to MElementWithPorts; a parent of another type makes the
        // constructor throw ClassCastException.
        MElementWithPorts srcEl = (MElementWithPorts) srcPort.getParent();
        MElementWithPorts dstEl = (MElementWithPorts) dstPort.getParent();

        pipe = new MConnection(srcEl.getName(), srcPort.getNumber(), dstEl.getName(), dstPort.getNumber());
        this.canvas = c;
    }
    
    public void undo() throws CannotUndoException 
    {
        Utils.dmsg("Undoing: " + this.getPresentationName());
        canvas.deleteConnection(pipe);
    }

    public void redo() throws CannotRedoException {
        Utils.dmsg("Redoing: " + this.getPresentationName());
        ArrayList<MElementSelectable> none = new ArrayList<MElementSelectable>();
        ArrayList<MConnection> conns = new ArrayList<MConnection>();
        conns.add(pipe);
        try {
            // Passes no elements and only this connection, so the pipe is rebuilt between elements
            // already on the canvas; failures are logged rather than thrown.
            canvas.restoreElements(none, conns, false);
        } catch (IOException ex) {
            Logger.getLogger(MCanvasAddPipeEdit.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MCanvasAddPipeEdit.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public String getPresentationName() {
        return "add element";
    }
}
