/*
 * Ties one pipe end to its port and computes that port's center on the canvas anew each time, so
 * pipe ends follow moved elements.
 */
package mpipeline;

import java.awt.Point;

/**
 * One end of a pipe, standing at a port.
 */
public class MNode {
    private MPort port;

    public MNode(MPort port)
    {   this.port = port;
    }

    public MPort getPort() {
        return port;
    }

    /** The center of the port in the coordinates of the canvas. */
    public Point getPoint()
    {   return new Point(port.getParent().getX() + port.getX() + port.getWidth() / 2, port.getParent().getY() + port.getY() + port.getHeight() / 2);
    }
}
