/*
 * Joins two ports through two nodes. The canvas draws a pipe with getLine, finds pipes to delete
 * with touches, and stores them for undo as an MConnection of names and port numbers.
 */
package mpipeline;

import java.awt.Component;
import java.awt.geom.Line2D;

/**
 * A pipe from an output port (source) to an input port (destination).
 */
public class MPipe {
    private MNode srcNode;
    private MNode dstNode;

    public MPipe(MPort src, MPort dst)
    {   srcNode = new MNode(src);
        dstNode = new MNode(dst);
    }

    public MNode getSrcNode() {
        return srcNode;
    }

    public MNode getDstNode() {
        return dstNode;
    }

    /** True when either end is at the given port or at a port of the given element. */
    public boolean touches(Component c)
    {   MPort s = srcNode.getPort(), d = dstNode.getPort();
        return s == c || d == c || s.getParent() == c || d.getParent() == c;
    }

    public Line2D getLine() {
        // Builds a new line on every call from the current port centers.
        return new Line2D.Float(srcNode.getPoint(), dstNode.getPoint());
    }

    /**
     * A snapshot: port numbers are indexes as they stand now, so a later port removal can make
     * them stale.
     */
    public MConnection getConnection()
    {   MPort s = srcNode.getPort(), d = dstNode.getPort();
        return new MConnection(s.getParent().getName(), s.getNumber(), d.getParent().getName(), d.getNumber());
    }
}
