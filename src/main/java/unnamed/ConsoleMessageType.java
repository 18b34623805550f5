/*
 * Console message severities: unknown, info, warning and error.
 */
package unnamed;

public enum ConsoleMessageType {
    CT_UNKNOWN,
    CT_INFO,
    CT_WARNING,
    CT_ERROR,
}
