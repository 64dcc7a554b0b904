/*
 * A light gray element with one output port, showing its value.
 */
package mpipeline;

import java.awt.Color;

public class MConstant extends MElementWithPorts {
    public MConstant(MCanvas c, String value)
    {   super(c, "value", value, Color.lightGray, 70, 35, 0, 1);
    }
}
