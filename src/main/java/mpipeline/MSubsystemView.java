/*
 * Links a subsystem block on the parent canvas to its inner canvas. Terminals register ports on
 * this block through addInput and addOutput, keyed by the terminal, and removeTerminal takes them
 * off again.
 */
package mpipeline;

import java.util.HashMap;

/**
 * A subsystem on its parent canvas: a block holding its own inner canvas. Each terminal of the
 * inner canvas is registered here and gives this block a port, which goes when the terminal goes.
 */
public class MSubsystemView extends MBlock {
    private MCanvas innerCanvas;
    private HashMap<MTerminal, MPort> terminalPorts = new HashMap<MTerminal, MPort>();

    public MSubsystemView(MCanvas c)
    {   super(c, null, 0);
        innerCanvas = new MCanvas(this);
    }

    public MCanvas getInnerCanvas() {
        return innerCanvas;
    }

    public void addInput(MTerminal t) {
        terminalPorts.put(t, addPort(true));
    }

    public void addOutput(MTerminal t) {
        terminalPorts.put(t, addPort(false));
    }

    /** Takes off the terminal's port, with the pipes at it on the parent canvas. */
    public void removeTerminal(MTerminal t)
    {   MPort p = terminalPorts.remove(t);
        // A terminal that was never registered maps to null and changes nothing.
        if (p != null)
        {   canvas.removePipesAt(p);
            removePort(p);
        }
    }
}
