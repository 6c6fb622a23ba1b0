/*
 * Marker interface with no methods.
 */
package app.image;

public interface Target {
}
