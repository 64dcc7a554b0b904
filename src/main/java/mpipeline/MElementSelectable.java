/*
 * Gives every canvas element its box painting, its labels and the mapping from canvas units to
 * screen bounds. Subclasses change color and size by overriding getColor and getElementSize, which
 * scaleElement and paintComponent call. A new position appears on screen only after scaleElement
 * runs.
 */
package mpipeline;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;

/**
 * An element on a canvas. Its position is kept in canvas units; scaleElement sets its bounds from
 * position and size times the canvas's zoom factor. It paints a box with its name and its parameter
 * (a block's algorithm, a constant's value, an annotation's text), if it has one.
 */
public class MElementSelectable extends JComponent {
    /**
     * Set before any subclass constructor code runs, so overridden getters that read the canvas
     * already work while subclasses add their ports.
     */
    protected MCanvas canvas;
    private Point position = new Point();
    private String parameterName;
    private String parameter;
    private Color color;
    private Dimension size;

    public MElementSelectable(MCanvas c, String parameterName, String parameter, Color color, int width, int height)
    {   canvas = c;
        this.parameterName = parameterName;
        this.parameter = parameter;
        this.color = color;
        size = new Dimension(width, height);
    }

    /**
     * Returns the stored Point itself; setPosition never changes it in place, so a Point taken
     * from here keeps the old position after a move.
     */
    public Point getPosition() {
        return position;
    }

    /**
     * Copies, so the canvas's shared lastClick point is never held by the elements placed at it.
     */
    public void setPosition(Point p) {
        position = new Point(p);
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getParameter() {
        return parameter;
    }

    protected Color getColor() {
        return color;
    }

    protected Dimension getElementSize() {
        return size;
    }

    /**
     * Example at zoom 1.5: position (20, 20) and size 70 by 35 give bounds at (30, 30), 105 by 53,
     * since 52.5 rounds up.
     */
    public void scaleElement()
    {   float z = canvas.getZoomFactor();
        Dimension d = getElementSize();
        setBounds(Math.round(position.x * z), Math.round(position.y * z), Math.round(d.width * z), Math.round(d.height * z));
    }

    protected void paintComponent(Graphics g)
    {   MBlockPreferences bp = canvas.getBlockPreferences();
        g.setColor(getColor());
        // Fill and border stop one pixel short of the width and height, so the border stays inside
        // the component.
        g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
        g.setColor(canvas.getSelectedElements().contains(this) ? Color.blue : Color.darkGray);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        // The name's baseline sits just above the middle and the parameter's one font size below
        // the middle: height 35 with a font size of 12 gives 15 and 29.
        drawLabel(g, getName(), bp.getNameFontSize(), bp.getNameViewColor(), getHeight() / 2 - 2);
        drawLabel(g, parameter, bp.getAlgoFontSize(), bp.getAlgoViewColor(), getHeight() / 2 + bp.getAlgoFontSize());
    }

    private void drawLabel(Graphics g, String s, int fontSize, Color c, int y)
    {   if (s == null)
            return;
        // Reached only for non-null text; a terminal, which has no parameter, shows its name
        // alone.
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, fontSize));
        g.setColor(c);
        g.drawString(s, 10, y);
    }
}
