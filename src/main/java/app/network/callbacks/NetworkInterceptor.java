/*
 * Subclass of NoInternetInterceptor adding no members; installed first in ContentLiveApi.
 */
package app.network.callbacks;

import app.session.NoInternetInterceptor;

public final class NetworkInterceptor
        extends NoInternetInterceptor {
}
