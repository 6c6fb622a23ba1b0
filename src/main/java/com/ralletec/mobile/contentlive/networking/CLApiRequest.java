/*
 * Builds and sends POST requests with the androidnetworking request classes. selectEndpoint picks
 * a numeric API type and its URL, the with methods set the JSON body, headers, tag, callback or a
 * replacement URL, and start posts the request. Order matters: withJson ignores its argument until
 * a nonzero API type is set, and withKey after selectEndpoint replaces the chosen URL. Responses
 * go to an ApiResponseHandler carrying the API type, callback and context. After each send the URL
 * and JSON body are cleared, while the API type, headers, callback and tag object remain for the
 * next use.
 */
package com.ralletec.mobile.contentlive.networking;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Keep;

import app.callback.ParamCallback;
import app.callback.RequestBuilder;
import app.request.ApiResponseHandler;
import app.session.SessionPrefs;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANRequest.PostRequestBuilder;
import com.androidnetworking.common.ResponseType;
import com.androidnetworking.internal.ANRequestQueue;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CLApiRequest implements RequestBuilder {

  public Context context;
  public int apiType;
  public String url;
  public JSONObject requestParams;
  public Object requestBody;
  public ParamCallback callback;
  public SessionPrefs apiManager;
  /**
   * Header names mapped to values; each value must be a String when sent, and this map is reset
   * neither by clearApiData nor after sending.
   */
  public HashMap<String, Object> headers;


  public CLApiRequest(Context contextObject) {
    this.context = contextObject;
    // Session preferences supply the token endpoint, client id, user name and refresh token used
    // by API type 10.
    apiManager = SessionPrefs.getInstance(this.context);
    new Gson();
  }

  public RequestBuilder selectEndpoint(int api_type) {
    this.apiType = api_type;

    // Types without a case here, such as 9 or 11, leave url as it was, which is null after a
    // previous send.
    switch (this.apiType) {
      case 0:
        // Type 0 means no endpoint; start rejects it before any URL is used.
        this.url = "";
        break;
      case 1:
        this.url = "https://api.example" + "/Platform.UM/UMAccessImpl.svc/json/GetTenantRealmList";
        break;
      case 2:
        this.url = "https://api.example" + "/Platform.UM/UMAccessImpl.svc/json/GetServerTimeInformation";
        break;
      case 3:
        this.url = "https://api.example" + "/Platform.UM/UMAccessImpl.svc/json/GetServerClientTimeDiffInfo";
        break;
      case 4:
        this.url = "https://api.example" + "/Platform.UM/UMAccessImpl.svc/json/GetAccessToken";
        break;
      case 5:
        this.url = "https://api.example" + "/Platform.MFAService/Authentication.svc/json/GetConfigurations";
        break;
      case 6:
        this.url = "https://api.example" + "/Platform.MFAService/Authentication.svc/json/GetSendOTPResponse";
        break;
      case 7:
        this.url = "https://api.example" + "/Platform.MFAService/Authentication.svc/json/Validate";
        break;
      case 8:
        this.url = "https://api.example" + "/Platform.UM/UserManagement.svc/" + "" + "json/GetNavigatorItems";
        break;
      case 10:
          // Builds a token refresh URL from the stored endpoint plus query parameters; Uri.encode
          // escapes the client id and the current user's refresh token so characters like & or =
          // cannot break the query.
          StringBuilder urlInstance = new StringBuilder();
          urlInstance.append(apiManager.prefs.getString("OKTA_TOKEN_ENDPOINT", null));
          urlInstance.append("?grant_type=refresh_token");
          urlInstance.append("&client_id=");
          urlInstance.append(Uri.encode(apiManager.getOktaClientId()));
          urlInstance.append("&refresh_token=");
          urlInstance.append(Uri.encode(apiManager.getRefreshToken(apiManager.getUserName())));
          url = urlInstance.toString();
        break;
      case 12:
        this.url = "https://api.example" + "/Platform.UM/UserManagement.svc/" + "" + "json/GetUserDetails";
        break;
      case 13:
        this.url = "https://api.example" + "/Platform.UM/UserManagement.svc/" + "" + "json/GetUserDetailsEx";
        break;
      case 14:
        this.url = "https://api.example" + "/Platform.Configuration/Configuration.svc/json/GetDeviceConfigurations";
        break;
      case 15:
        this.url = "https://api.example" + "/Platform.UM/UMAccessImpl.svc/json/ExtendSession";
        break;
      case 16:
        this.url = "https://api.example" + "/Platform.MFAService/Authentication.svc/" + "" + "json/GetMFAOTPActiveremainingTimeResponse";
        break;
      case 17:
        this.url = "https://api.example" + "/Platform.UM/UserManagement.svc/json/GetAllUserList";
        break;
    }

    return this;
  }

  @Override
  public RequestBuilder withCallback(ParamCallback callback) {
    this.callback = callback;
    return this;
  }

  @Override
  public RequestBuilder withValue(Object projForm) {
    this.requestBody = projForm;
    return this;
  }

  @Override
  public RequestBuilder withKey(String key) {
    // A null key keeps the URL chosen by selectEndpoint.
    if (key != null) {
      this.url = key;
    }
    return this;
  }

  @Override
  public RequestBuilder withParams(HashMap<String, Object> json) {
    // A null map keeps earlier headers instead of clearing them.
    if (json != null) {
      this.headers = json;
    }
    return this;
  }

  @Override
  public RequestBuilder withJson(JSONObject json) {
    // without a selected endpoint the body is left untouched
    if (this.apiType != 0) {
      // A null body becomes an empty JSONObject, so the request is sent with {} as its JSON.
      if(json == null){
        json = new JSONObject();
      }
      requestParams = json;
    }
    return this;
  }

  /**
   * clear the internal api data
   */
  @Keep
  public void clearApiData() {
    // Headers are not reset here, so they carry over to the next request built on this object.
    this.apiType = 0;
    this.url=null;
    this.requestParams=null;
    this.requestBody=null;
    this.callback=null;
  }

  @Override
  public void start() {
    // validate the selected endpoint type
    if (this.apiType == 0) {
      if (this.callback != null) {
        this.callback.onText(this.apiType, "Missing api type. You have not set which api to call");
      }
      return;
    }

    // Types 1 and 3 are always sent without headers, even if withParams was called.
    if (this.apiType == 1 || this.apiType == 3) {
      makePostRequestWithJsonBody(requestParams, null);
    } else {
      makePostRequestWithJsonBody(requestParams, headers);
    }
  }

  public final void makePostRequestWithJsonBody(JSONObject requestParams,HashMap<String,Object> requestHeaders) {

      new StringBuilder("makePostRequestWithJsonBody ").append(apiType).append(" url=\"").append(url).append("\" headers=")
              .append(requestHeaders).append(" requestParams=").append(this.requestParams).toString();
      String finalUrl = url;
      PostRequestBuilder lib = new PostRequestBuilder(finalUrl);
      if (requestParams != null) {
        // The body is the JSONObject serialised to text; with a null body no JSON string is set.
        lib.mApplicationJsonString = requestParams.toString();
      }
      // The object given to withValue becomes the request tag.
      lib.mTag = requestBody;
      if(requestHeaders != null){
        for (HashMap.Entry<String, Object> entry : requestHeaders.entrySet()) {
          String key = entry.getKey();
          // Casts each header value to String, so a non-String value throws ClassCastException
          // before the request is queued.
          String value = (String) entry.getValue();
          List<String> values = (List<String>) lib.mHeadersMap.get(key);
          if (values == null) {
            values = new ArrayList<>();
            lib.mHeadersMap.put(key, values);
          }
          // Duplicate values for the same header name are added only once.
          if (!values.contains(value)) {
            values.add(value);
          }
        }
      }
      ANRequest request = new ANRequest(lib);
      ApiResponseHandler responseHandler = new ApiResponseHandler(this.apiType, this.callback,this.context);
      // The response is read as a string and handed to the handler built with the API type,
      // callback and context.
      request.mResponseType = ResponseType.STRING;
      request.mStringRequestListener = responseHandler;
      ANRequestQueue.getInstance().addRequest(request);
    // Cleared after queuing, so the next call must select an endpoint or key and a body again; the
    // queued request already holds the URL string and body text.
    this.url=null;
    this.requestParams=null;

  }
}
