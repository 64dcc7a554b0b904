package mpipeline;

/**
 * A pipe as the names of the elements it joins and the numbers of their ports.
 */
public record MConnection(String srcName, int srcPort, String dstName, int dstPort) {
}
