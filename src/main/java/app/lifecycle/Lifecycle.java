/*
 * Marker interface with no methods.
 */
package app.lifecycle;

public interface Lifecycle {
}
