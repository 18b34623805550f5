/*
 * Declares a sink for text, whole lines, single characters and longs.
 */
package unnamed;

public interface PrimitiveWriter {
    void writeText(String text);

    void writeLine(String text);

    void writeChar(char ch);

    void writeLong(long l);
}
