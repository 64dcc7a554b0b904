/*
 * A small black square marking a pipe end; the canvas finds it under the mouse and tells inputs
 * from outputs with isInput.
 */
package mpipeline;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * An input or output port, a child component of its MElementWithPorts. Its number is its place
 * among the element's inputs or outputs.
 */
public class MPort extends JComponent {
    private boolean input;

    public MPort(boolean input)
    {   this.input = input;
    }

    public boolean isInput() {
        return input;
    }

    /**
     * The index in the parent's input or output list, so it changes when an earlier port is
     * removed, and is -1 for a port not in that list.
     */
    public int getNumber()
    {   return ((MElementWithPorts) getParent()).getPorts(input).indexOf(this);
    }

    protected void paintComponent(Graphics g)
    {   g.setColor(Color.black);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
