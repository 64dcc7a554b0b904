/*
 * Marks where data enters or leaves a subsystem, as a green element with a single port.
 */
package mpipeline;

import java.awt.Color;

/**
 * A subsystem's input or output inside its canvas. An input terminal has one output port, an output
 * terminal one input port.
 */
public class MTerminal extends MElementWithPorts {
    public MTerminal(MCanvas c, boolean inputTerminal)
    {   super(c, null, null, new Color(170, 230, 170), 70, 35, inputTerminal ? 0 : 1, inputTerminal ? 1 : 0);
    }

    /**
     * An input terminal has no input ports, so the port lists tell the kind.
     */
    public boolean isInputTerminal() {
        return getPorts(true).isEmpty();
    }
}
