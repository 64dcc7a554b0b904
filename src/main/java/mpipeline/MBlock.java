/*
 * Gives a block its look from the canvas's block preferences, read again on every call, so loading
 * preferences restyles every existing block at once.
 */
package mpipeline;

import java.awt.Color;
import java.awt.Dimension;

/**
 * A block with one input and one output. Its color and size come from the canvas's block
 * preferences.
 */
public class MBlock extends MElementWithPorts {
    public MBlock(MCanvas c, String algorithm)
    {   this(c, algorithm, 1);
    }

    /**
     * The null color and zero size passed up are never used, because the two getters below
     * override the ones that would return them.
     */
    protected MBlock(MCanvas c, String algorithm, int ports)
    {   super(c, "algorithm", algorithm, null, 0, 0, ports, ports);
    }

    protected Color getColor() {
        return canvas.getBlockPreferences().getBlockColor();
    }

    protected Dimension getElementSize()
    {   MBlockPreferences bp = canvas.getBlockPreferences();
        return new Dimension(bp.getDefaultWidth(), bp.getDefaultHeight());
    }
}
