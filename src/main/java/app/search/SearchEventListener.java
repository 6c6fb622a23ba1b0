/*
 * Marker interface with no methods; it only names a type for implementers.
 */
package app.search;

public interface SearchEventListener {
}
