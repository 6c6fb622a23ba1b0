/*
 * An interface with no methods; implementing it adds no behavior.
 */
package app.util;

public interface Marker {
}
