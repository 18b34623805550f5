/*
 * Annotation without members; default retention keeps it out of runtime reflection.
 */
package unnamed;

public @interface MarkerAnnotation {}
