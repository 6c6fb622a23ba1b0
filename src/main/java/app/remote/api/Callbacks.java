/*
 * Holds ResultCallback, the success-or-failure listener that the search callbacks implement and
 * wrap.
 */
package app.remote.api;

public interface Callbacks {

  interface ResultCallback<T> {
    void onSuccess(T data);

    void onFailure(Throwable t);
  }
}
