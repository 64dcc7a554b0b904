/*
 * A pale yellow note, 140 by 35, with no ports, showing its text.
 */
package mpipeline;

import java.awt.Color;

public class MAnnotation extends MElementSelectable {
    public MAnnotation(MCanvas c, String text)
    {   super(c, "text", text, new Color(255, 255, 200), 140, 35);
    }
}
