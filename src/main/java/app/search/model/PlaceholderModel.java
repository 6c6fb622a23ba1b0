/*
 * Declares an empty final class with no fields or methods.
 */
package app.search.model;

public final class PlaceholderModel {
}
