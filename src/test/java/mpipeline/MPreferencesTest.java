/*
 * Checks that canvas and block preferences survive saving to a file and loading back, and that bad
 * files are rejected. One test round-trips set values and checks that a second save writes
 * identical text. The other checks plain values for absent attributes and that a failed load keeps
 * the existing preference objects.
 */
package mpipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MPreferencesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void preferencesComeBackFromTheirFile() throws Exception
    {   MCanvas c = new MCanvas(null);
        c.getCanvasPreferences().setBackgroundColor(new Color(1, 2, 3, 4));
        c.getCanvasPreferences().setGrid(false);
        c.getBlockPreferences().setDefaultWidth(90);
        File f = folder.newFile(), g = folder.newFile();
        c.savePreferences(f);

        MCanvas d = new MCanvas(null);
        // The block exists before the load, so its width of 90 shows that loading applies the
        // default width to blocks already on the canvas.
        MBlock b = new MBlock(d, "fft");
        d.addElement(b);
        d.loadPreferences(f);
        assertEquals(new Color(1, 2, 3, 4), d.getCanvasPreferences().getBackgroundColor());
        assertEquals(90, b.getWidth());
        d.savePreferences(g);
        // Identical text means nothing was lost or reordered between save and load.
        assertEquals(Files.readString(f.toPath()), Files.readString(g.toPath()));
    }

    @Test
    public void missingAttributesReadPlainAndAFileOfAnotherKindChangesNothing() throws Exception
    {   MCanvas c = new MCanvas(null);
        File f = folder.newFile();
        Files.writeString(f.toPath(), "<MPipeline version=\"0.5\"><MCanvasPreferences/><MBlockPreferences/></MPipeline>");
        c.loadPreferences(f);
        assertEquals(Color.black, c.getCanvasPreferences().getGridColor());
        assertFalse(c.getCanvasPreferences().isGrid());
        assertEquals(0, c.getBlockPreferences().getDefaultWidth());

        MCanvasPreferences cp = c.getCanvasPreferences();
        MBlockPreferences bp = c.getBlockPreferences();
        // Both are rejected: text that is not XML, and a version other than the 0.5 accepted
        // above.
        for (String text : new String[] {"not xml", "<MPipeline version=\"1.0\"><MCanvasPreferences/></MPipeline>"})
        {   Files.writeString(f.toPath(), text);
            try {
                c.loadPreferences(f);
                fail(text);
            } catch (Exception expected) {
            }
            // A failed load must replace neither preference object.
            assertSame(cp, c.getCanvasPreferences());
            assertSame(bp, c.getBlockPreferences());
        }
    }
}
