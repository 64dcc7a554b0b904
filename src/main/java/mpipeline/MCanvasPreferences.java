/*
 * Holds canvas display settings: background and grid colors, whether the grid is shown, and three
 * colors named for ready, executed and idle states. The settings can be built from defaults,
 * copied, or read from an XML node, and attachToDom writes them as one MCanvasPreferences element.
 * Only the background color, grid color and grid flag go through the XML constructor and
 * attachToDom; the three state colors keep their defaults there.
 */
package mpipeline;

import java.awt.Color;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class MCanvasPreferences {
    private Color backgroundColor = Color.white;
    private Color gridColor = new Color(224, 230, 255);
    private boolean grid = true;
    private Color readyColor = new Color(0, 180, 10);
    private Color executedColor = new Color(210, 190, 255);
    private Color idleColor = new Color(170, 200, 255);

    /**
     * Copies every field, sharing the Color instances; Color is immutable, so a setter on one copy
     * does not change the other.
     */
    public MCanvasPreferences(MCanvasPreferences prefs) {
        backgroundColor = prefs.backgroundColor; 
        gridColor = prefs.gridColor; 
        grid = prefs.grid;
        readyColor = prefs.readyColor; 
        executedColor = prefs.executedColor; 
        idleColor = prefs.idleColor; 
        
    }

    public MCanvasPreferences() {
        
    }

    public MCanvasPreferences(Node n, float version, float fileVer)
    {   NamedNodeMap nm = n.getAttributes();
        backgroundColor  = MXMLUtils.getColorFromNode("backgroundColor", nm, version, fileVer); 
        gridColor  = MXMLUtils.getColorFromNode("gridColor", nm, version, fileVer);
        grid = MXMLUtils.getBooleanFromNode("grid", nm, version, fileVer);
    }
    
    public void attachToDom(Document doc, Element node)
    {   Element gn = doc.createElement("MCanvasPreferences");
        gn.setAttribute("backgroundColor",""+ backgroundColor.getRGB());
        gn.setAttribute("gridColor",""+ gridColor.getRGB());
        // The flag is written as the text true or false, from string concatenation of the boolean.
        gn.setAttribute("grid",""+ grid);
        
        // Appends the element as the last child of node.
        node.appendChild(gn);
    }
    

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Color getExecutedColor() {
        return executedColor;
    }

    public void setExecutedColor(Color executedColor) {
        this.executedColor = executedColor;
    }

    public Color getGridColor() {
        return gridColor;
    }

    public void setGridColor(Color gridColor) {
        this.gridColor = gridColor;
    }

    public Color getIdleColor() {
        return idleColor;
    }

    public void setIdleColor(Color idleColor) {
        this.idleColor = idleColor;
    }

    public Color getReadyColor() {
        return readyColor;
    }

    public void setReadyColor(Color readyColor) {
        this.readyColor = readyColor;
    }

    public boolean isGrid() {
        return grid;
    }

    public void setGrid(boolean grid) {
        this.grid = grid;
    }

}
