/*
 * Holds the drawing defaults for blocks: body color, default size, and font sizes and colors for
 * the algorithm and name views. Instances start from built-in defaults, can be read from the
 * attributes of an XML node, copied, or edited through setters, and are written back as one
 * MBlockPreferences element by attachToDom. The attribute names in the node constructor and in
 * attachToDom are the same, which is what lets a saved element be read back into equal settings.
 */
package mpipeline;

import java.awt.Color;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class MBlockPreferences {
    private Color blockColor = Color.red; // basic block color
    private int defaultWidth = 75;
    private int defaultHeight = 65;
    private int algoFontSize = 11;
    private int nameFontSize = 11;
    private Color algoViewColor = new Color(30,30,200);
    private Color nameViewColor = Color.black;
    
    public MBlockPreferences() {
        
    }
    /**
     * Replaces every default with the value MXMLUtils returns for the attribute of the same name,
     * passing the version pair through unchanged; the no-argument defaults are not kept as
     * fallbacks here.
     */
    public MBlockPreferences(Node n, float version, float fileVer)
    {   NamedNodeMap nm = n.getAttributes();
        blockColor  = MXMLUtils.getColorFromNode("blockColor", nm, version, fileVer); 
        defaultWidth  = MXMLUtils.getIntegerFromNode("defaultWidth", nm, version, fileVer); 
        defaultHeight  = MXMLUtils.getIntegerFromNode("defaultHeight", nm, version, fileVer); 
        algoFontSize  = MXMLUtils.getIntegerFromNode("algoFontSize", nm, version, fileVer); 
        nameFontSize  = MXMLUtils.getIntegerFromNode("nameFontSize", nm, version, fileVer); 
        algoViewColor  = MXMLUtils.getColorFromNode("algoViewColor", nm, version, fileVer); 
        nameViewColor  = MXMLUtils.getColorFromNode("nameViewColor", nm, version, fileVer); 
    }
       
    public void attachToDom(Document doc, Element node)
    {   Element gn = doc.createElement("MBlockPreferences");
        // Colors are stored as the signed decimal of getRGB, alpha included, so the default red is
        // written as -65536 (0xFFFF0000).
        gn.setAttribute("blockColor",""+ blockColor.getRGB());
        gn.setAttribute("defaultWidth",""+ defaultWidth);
        gn.setAttribute("defaultHeight",""+ defaultHeight);
        gn.setAttribute("algoFontSize",""+ algoFontSize);
        gn.setAttribute("nameFontSize",""+ nameFontSize);
        gn.setAttribute("algoViewColor",""+ algoViewColor.getRGB());
        gn.setAttribute("nameViewColor",""+ nameViewColor.getRGB());
        
        
        // The new element is appended as the last child of node; calling this twice adds two
        // elements.
        node.appendChild(gn);
    }
    /**
     * Copies field by field; the Color references are shared, but since java.awt.Color is
     * immutable a setter on either copy only rebinds its own field.
     */
    public MBlockPreferences(MBlockPreferences mblockPreferences) {
        blockColor = mblockPreferences.blockColor; 
        defaultWidth = mblockPreferences.defaultWidth; 
        defaultHeight = mblockPreferences.defaultHeight; 
        algoFontSize = mblockPreferences.algoFontSize; 
        algoViewColor = mblockPreferences.algoViewColor; 
        nameFontSize = mblockPreferences.nameFontSize; 
        nameViewColor = mblockPreferences.nameViewColor; 
    }
    public int getAlgoFontSize() {
        return algoFontSize;
    }

    public void setAlgoFontSize(int algoFontSize) {
        this.algoFontSize = algoFontSize;
    }

    public Color getAlgoViewColor() {
        return algoViewColor;
    }

    public void setAlgoViewColor(Color algoViewColor) {
        this.algoViewColor = algoViewColor;
    }
    
    public Color getBlockColor() {
        return blockColor;
    }
    
    public void setBlockColor(Color blockColor) {
        this.blockColor = blockColor;
    }
    
    public int getDefaultHeight() {
        return defaultHeight;
    }

    public void setDefaultHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }

    public void setDefaultWidth(int defaultWidth) {
        this.defaultWidth = defaultWidth;
    }

    public int getNameFontSize() {
        return nameFontSize;
    }

    public void setNameFontSize(int nameFontSize) {
        this.nameFontSize = nameFontSize;
    }

    public Color getNameViewColor() {
        return nameViewColor;
    }

    public void setNameViewColor(Color nameViewColor) {
        this.nameViewColor = nameViewColor;
    }

}
