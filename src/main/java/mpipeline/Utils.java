/*
 * Prints status messages, such as the canvas's change reasons, to standard output.
 */
package mpipeline;

public class Utils {
    /** Prints a debug message on System.out. */
    public static void dmsg(String msg)
    {   System.out.println(msg);
    }
}
