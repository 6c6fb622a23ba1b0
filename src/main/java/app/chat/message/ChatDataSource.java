/*
 * Declares one operation, clearIntent, for implementations to provide.
 */
package app.chat.message;

public interface ChatDataSource {

    void clearIntent();
}
