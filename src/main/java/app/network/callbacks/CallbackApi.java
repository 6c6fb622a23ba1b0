/*
 * Empty subinterface of Callbacks, implemented by ContentLiveApi.
 */
package app.network.callbacks;

import app.remote.api.Callbacks;

public interface CallbackApi extends Callbacks {
}
