/*
 * Adds ports to an element. Each added or removed port re-lays them out through scaleElement:
 * inputs along the left edge and outputs along the right, spread evenly down the height. A port's
 * number is its index in these lists, so removing one renumbers the ports after it.
 */
package mpipeline;

import java.awt.Color;
import java.util.ArrayList;

/**
 * An element with numbered input ports on its left edge and output ports on its right edge. The
 * ports are its child components.
 */
public class MElementWithPorts extends MElementSelectable {
    private ArrayList<MPort> inputs = new ArrayList<MPort>();
    private ArrayList<MPort> outputs = new ArrayList<MPort>();

    public MElementWithPorts(MCanvas c, String parameterName, String parameter, Color color, int width, int height, int ins, int outs)
    {   super(c, parameterName, parameter, color, width, height);
        for (int i = 0; i < ins; i++)
            addPort(true);
        for (int i = 0; i < outs; i++)
            addPort(false);
    }

    /**
     * Returns the live list, which MPort.getNumber searches for its index.
     */
    public ArrayList<MPort> getPorts(boolean input) {
        return input ? inputs : outputs;
    }

    public MPort addPort(boolean input)
    {   MPort p = new MPort(input);
        getPorts(input).add(p);
        add(p);
        scaleElement();
        return p;
    }

    public void removePort(MPort p)
    {   getPorts(p.isInput()).remove(p);
        remove(p);
        scaleElement();
    }

    /**
     * Ports are placed after the element's own bounds are set, because their positions depend on
     * its width and height.
     */
    public void scaleElement()
    {   super.scaleElement();
        placePorts(inputs, 0);
        placePorts(outputs, getWidth() - 8);
        repaint();
    }

    /**
     * Port i of n is centered at (i + 1) times the height divided by n + 1; height 35 with two
     * ports puts their tops at 7 and 19.
     */
    private void placePorts(ArrayList<MPort> ports, int x)
    {   for (int i = 0; i < ports.size(); i++)
            ports.get(i).setBounds(x, (i + 1) * getHeight() / (ports.size() + 1) - 4, 8, 8);
    }
}
