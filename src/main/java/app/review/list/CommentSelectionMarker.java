package app.review.list;

/**
 * An empty marker interface with no methods to implement.
 */
public interface CommentSelectionMarker {
}
