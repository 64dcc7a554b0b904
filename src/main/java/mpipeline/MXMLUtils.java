/*
 * Turns a named attribute of a preferences node into a color, an int or a boolean; the program and
 * file versions are used only in the message printed when the attribute is missing.
 */
package mpipeline;

import java.awt.Color;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads attributes as attachToDom writes them. A missing one is reported and read as black, 0 or
 * false.
 */
public class MXMLUtils {
    private static String getAttribute(String name, NamedNodeMap nm, float version, float fileVer)
    {   Node a = nm.getNamedItem(name);
        if (a == null)
        {   System.err.println("Attribute " + name + " is missing (file version " + fileVer + ", program version " + version + ")");
            return null;
        }
        return a.getNodeValue();
    }

    /** A color is the signed int from getRGB, with alpha in the top byte. */
    public static Color getColorFromNode(String name, NamedNodeMap nm, float version, float fileVer)
    {   String s = getAttribute(name, nm, version, fileVer);
        // Example: opaque red is saved as -65536 and read back with alpha 255; text that is not a
        // number throws NumberFormatException.
        return s == null ? Color.black : new Color(Integer.parseInt(s), true);
    }

    public static int getIntegerFromNode(String name, NamedNodeMap nm, float version, float fileVer)
    {   String s = getAttribute(name, nm, version, fileVer);
        return s == null ? 0 : Integer.parseInt(s);
    }

    public static boolean getBooleanFromNode(String name, NamedNodeMap nm, float version, float fileVer)
    {   return Boolean.parseBoolean(getAttribute(name, nm, version, fileVer));
    }
}
