/*
 * Declares the HTTP endpoints as a Retrofit interface. Each method maps one verb and path to a
 * typed Call, and nothing is sent until the caller enqueues or executes that Call. The proxy is
 * built once in ContentLiveApi, so every relative path resolves against that base URL, and bodies
 * and responses pass through its Gson converter. Most calls send a request model as the JSON body
 * plus a header map applied to that call alone. The endpoints group by service path prefix: search
 * engine, platform, service facade, mobile service and a custom content service.
 */
package app.network.callbacks;

import app.search.model.GetEssenceDetailsRequest;
import app.search.model.GetObjectDetailsInBulkRequest;
import app.search.model.GetPredictionsRequest;
import app.search.model.SearchConfigRequest;
import app.search.model.SearchRequest;
import app.search.model.WaterMarkRequest;

import com.ralletec.mobile.contentlive.data.model.ApprovalHistoryResponse;
import com.ralletec.mobile.contentlive.data.model.CommentsResponse;
import com.ralletec.mobile.contentlive.data.model.RequestAddComments;
import com.ralletec.mobile.contentlive.data.model.RequestDeleteComments;
import com.ralletec.mobile.contentlive.data.model.RequestEditComments;
import com.ralletec.mobile.contentlive.data.model.RequestGetInboxDetails;
import com.ralletec.mobile.contentlive.data.model.RequestPerformReview;
import com.ralletec.mobile.contentlive.data.model.RequestSendFeedbackDTO;
import com.ralletec.mobile.contentlive.data.model.Response;
import com.ralletec.mobile.contentlive.data.model.ResponseAddComments;
import com.ralletec.mobile.contentlive.data.model.ResponseDeleteComments;
import com.ralletec.mobile.contentlive.data.model.ResponseEditComments;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetInboxDetailResponse;
import com.ralletec.mobile.contentlive.data.model.ResponsePerformReview;
import com.ralletec.mobile.contentlive.data.model.ResponseSendFeedback;
import com.ralletec.mobile.contentlive.data.model.SecureInfoBody;
import com.ralletec.mobile.contentlive.data.source.remote.model.EffectivePermissionResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetEssenceDetailsResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetFacetsResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetObjectDetailsInBulkResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetPredictionsResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetReviewRequestIdResultData;
import com.ralletec.mobile.contentlive.data.source.remote.model.MetadataRequest;
import com.ralletec.mobile.contentlive.data.source.remote.model.MetadataResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.SearchConfigResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.SearchResponse;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.HashMap;

public interface ApiService {

  /**
   * Takes the same SearchRequest type as search below, but this path answers with a JSON array, so
   * the result is a list of facet entries rather than one object. Header values are typed Object
   * here and in the other search, platform and facade calls; Retrofit turns each value into a
   * string when it builds the request.
   */
  @retrofit2.http.POST("/Nimbus.Clear.SearchEngine/ClearHunter.svc/json/GetFacets")
  public retrofit2.Call<ArrayList<GetFacetsResponse>> getFacets(@retrofit2.http.Body SearchRequest req, @retrofit2.http.HeaderMap HashMap<String, Object> headers);

  /**
   * Predictions use their own request model and come back as a single response object, not a list.
   */
  @retrofit2.http.POST("/Nimbus.Clear.SearchEngine/ClearHunter.svc/json/AdvancedGetPredictions")
  public retrofit2.Call<GetPredictionsResponse> getPredictions(@retrofit2.http.Body GetPredictionsRequest req, @retrofit2.http.HeaderMap HashMap<String, Object> headers);

  /**
   * There is no fixed path. The url argument is used as given, so an absolute URL replaces the
   * base host entirely while a relative one still resolves against it. The raw ResponseBody is
   * returned without conversion, which leaves reading and closing it to the caller.
   */
  @retrofit2.http.GET
  public retrofit2.Call<ResponseBody> fetchUrl(@retrofit2.http.Url String url, @retrofit2.http.HeaderMap HashMap<String, Object> headers);

  @retrofit2.http.POST("/Nimbus.Clear.SearchEngine/Library.svc/json/GetConfigurations")
  public retrofit2.Call<SearchConfigResponse> getSearchConfig(@retrofit2.http.Body SearchConfigRequest req, @retrofit2.http.HeaderMap HashMap<String, Object> headers);

  @retrofit2.http.POST("/Nimbus.Clear.SearchEngine/ClearHunter.svc/json/Search")
  public retrofit2.Call<SearchResponse> search(@retrofit2.http.Body SearchRequest req, @retrofit2.http.HeaderMap HashMap<String, Object> headers);

  /**
   * The mobile-service calls below take header maps with String values. Four of them (this one,
   * getAllComments, getReviewHistory and getComments) share MetadataRequest as the body, so a
   * change to that model affects all four.
   */
  @retrofit2.http.POST("/MobilityWCF/MobileService.svc/GetMetadata")
  public retrofit2.Call<MetadataResponse> getMetadata(@retrofit2.http.Body MetadataRequest req, @retrofit2.http.HeaderMap HashMap<String, String> headers);

  /**
   * Returns the generic Response model, unlike getComments further down, which posts the same
   * request type to a different path and gets CommentsResponse.
   */
  @retrofit2.http.POST("/MobilityWCF/MobileService.svc/GetAllComments")
  public retrofit2.Call<Response> getAllComments(@retrofit2.http.Body MetadataRequest req, @retrofit2.http.HeaderMap HashMap<String, String> headers);

  @retrofit2.http.POST("/MobilityWCF/MobileService.svc/PerformReview")
  public retrofit2.Call<ResponsePerformReview> performReview(@retrofit2.http.Body RequestPerformReview req, @retrofit2.http.HeaderMap HashMap<String, String> headers);

  @retrofit2.http.POST("/MobilityWCF/MobileService.svc/SendFeedback")
  public retrofit2.Call<ResponseSendFeedback> sendFeedback(@retrofit2.http.Body RequestSendFeedbackDTO req, @retrofit2.http.HeaderMap HashMap<String, String> headers);

  /**
   * Add, delete and edit each post their own request model and get their own response model, so
   * these three calls share no schema.
   */
  @retrofit2.http.POST("/MobilityWCF/MobileService.svc/AddComments")
  public retrofit2.Call<ResponseAddComments> addComment(@retrofit2.http.Body RequestAddComments req, @retrofit2.http.HeaderMap HashMap<String, String> headers);

  @retrofit2.http.POST("/MobilityWCF/MobileService.svc/DeleteComment")
  public retrofit2.Call<ResponseDeleteComments> deleteComment(@retrofit2.http.Body RequestDeleteComments req, @retrofit2.http.HeaderMap HashMap<String, String> headers);

  @retrofit2.http.POST("/MobilityWCF/MobileService.svc/EditComment")
  public retrofit2.Call<ResponseEditComments> editComment(@retrofit2.http.Body RequestEditComments req, @retrofit2.http.HeaderMap HashMap<String, String> headers);

  @retrofit2.http.POST("/MobilityWCF/MobileService.svc/GetReviewHistory")
  public retrofit2.Call<ApprovalHistoryResponse> getReviewHistory(@retrofit2.http.Body MetadataRequest req, @retrofit2.http.HeaderMap HashMap<String, String> headers);

  @retrofit2.http.POST("/MobilityWCF/MobileService.svc/GetComments")
  public retrofit2.Call<CommentsResponse> getComments(@retrofit2.http.Body MetadataRequest req, @retrofit2.http.HeaderMap HashMap<String, String> headers);

  /**
   * Takes no header map, so the only headers sent are those added by the client's interceptors;
   * the body alone carries the arguments.
   */
  @retrofit2.http.POST("/Custom/mobility_Orion/ContentLiveMobile.svc/GetInboxDetails")
  public retrofit2.Call<GetInboxDetailResponse> getInboxDetails(@retrofit2.http.Body RequestGetInboxDetails req);

  /**
   * Arguments go in map rather than in a request object. Both this method and getReviewRequestId
   * are declared with GET, not POST.
   */
  @retrofit2.http.GET("/Custom/mobility_Orion/ContentLiveMobile.svc/GetPreviewPermissionV2")
  public retrofit2.Call<EffectivePermissionResponse> getPreviewPermission(@retrofit2.http.QueryMap HashMap<String, String> map, @retrofit2.http.HeaderMap HashMap<String, String> headers);

  /**
   * This path lacks the leading slash the other paths have, so Retrofit resolves it relative to
   * the base URL's path rather than the host root; with a base URL that has no path, the two
   * resolve alike. Query map entries are appended as URL-encoded query parameters.
   */
  @retrofit2.http.GET("custom/mobility_Orion/ContentLiveMobile.svc/GetReviewRequestId")
  public retrofit2.Call<GetReviewRequestIdResultData> getReviewRequestId(@retrofit2.http.QueryMap HashMap<String, String> map, @retrofit2.http.HeaderMap HashMap<String, String> headers);

  /**
   * This lookup sits under the mobile-service path but, like the search calls, takes Object header
   * values.
   */
  @retrofit2.http.POST("/MobilityWCF/MobileService.svc/GetObjectDetailsInBulk")
  public retrofit2.Call<GetObjectDetailsInBulkResponse> getObjectDetailsInBulk(@retrofit2.http.Body GetObjectDetailsInBulkRequest req, @retrofit2.http.HeaderMap HashMap<String, Object> headers);

  /**
   * EssenceDetailsCallback handles this response type and maps its embedded details string into a
   * list.
   */
  @retrofit2.http.POST("/Nimbus.Clear.Platform/Platform.svc/json/GetEssenceDetails")
  public retrofit2.Call<GetEssenceDetailsResponse> getEssenceDetails(@retrofit2.http.Body GetEssenceDetailsRequest req, @retrofit2.http.HeaderMap HashMap<String, Object> headers);

  /**
   * Posts a watermark request to the service-facade path and returns SecureInfoBody.
   */
  @retrofit2.http.POST("/Nimbus.Clear.ServiceFacade/ServiceFacade.svc/json/GetSecureInfo")
  public retrofit2.Call<SecureInfoBody> getSecureInfo(@retrofit2.http.Body WaterMarkRequest req, @retrofit2.http.HeaderMap HashMap<String, Object> headers);

}
