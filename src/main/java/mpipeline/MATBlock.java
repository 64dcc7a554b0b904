/*
 * An orange element, 75 by 65, with one input and one output port.
 */
package mpipeline;

import java.awt.Color;

public class MATBlock extends MElementWithPorts {
    public MATBlock(MCanvas c)
    {   super(c, null, null, Color.orange, 75, 65, 1, 1);
    }
}
