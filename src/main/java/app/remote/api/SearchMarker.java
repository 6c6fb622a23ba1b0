/*
 * Declares no members, so implementing it adds no methods or behavior.
 */
package app.remote.api;

public interface SearchMarker {
}
