/*
 * Chainable request setup: each with-method returns a RequestBuilder so settings can be chained
 * before start runs the request.
 */
package app.callback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Chain builder interface for requests
 */
public interface RequestBuilder {

    RequestBuilder withParams(HashMap<String, Object> params);

    RequestBuilder withJson(JSONObject json);

    RequestBuilder withCallback(ParamCallback callback);

    RequestBuilder withKey(String key);

    RequestBuilder withValue(Object value);

    void start();
}
