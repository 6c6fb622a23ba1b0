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
import com.ralletec.mobile.contentlive.data.model.ResponseGetInboxDetails;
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

import j.g0;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Endpoint declarations for the Retrofit service built in ContentLiveApi. Each path resolves
 * against the base URL set there, and each method returns a call that the caller must run.
 */
public interface ApiService {

  /**
   * The search engine endpoints take header maps with Object values, and the MobilityWCF ones
   * mostly take String values, so a map cannot be passed between the two groups. getFacets and
   * search take the same SearchRequest type.
   */
  @m.d0.m_2("/Nimbus.Clear.SearchEngine/ClearHunter.svc/json/GetFacets")
  public m.b_2<ArrayList<GetFacetsResponse>> getFacets(@m.d0.a SearchRequest req, @m.d0.i_2 HashMap<String, Object> headers);

  @m.d0.m_2("/Nimbus.Clear.SearchEngine/ClearHunter.svc/json/AdvancedGetPredictions")
  public m.b_2<GetPredictionsResponse> getPredictions(@m.d0.a GetPredictionsRequest req, @m.d0.i_2 HashMap<String, Object> headers);

  /**
   * No path is given in the annotation; the url argument names the target.
   */
  @m.d0.e_2
  public m.b_2<g0> fetchUrl(@m.d0.v String url, @m.d0.i_2 HashMap<String, Object> headers);

  @m.d0.m_2("/Nimbus.Clear.SearchEngine/Library.svc/json/GetConfigurations")
  public m.b_2<SearchConfigResponse> getSearchConfig(@m.d0.a SearchConfigRequest req, @m.d0.i_2 HashMap<String, Object> headers);

  @m.d0.m_2("/Nimbus.Clear.SearchEngine/ClearHunter.svc/json/Search")
  public m.b_2<SearchResponse> search(@m.d0.a SearchRequest req, @m.d0.i_2 HashMap<String, Object> headers);

  /**
   * getAllComments, getReviewHistory and getComments also take MetadataRequest, so a field change
   * in it affects all four calls.
   */
  @m.d0.m_2("/MobilityWCF/MobileService.svc/GetMetadata")
  public m.b_2<MetadataResponse> getMetadata(@m.d0.a MetadataRequest req, @m.d0.i_2 HashMap<String, String> headers);

  @m.d0.m_2("/MobilityWCF/MobileService.svc/GetAllComments")
  public m.b_2<Response> getAllComments(@m.d0.a MetadataRequest req, @m.d0.i_2 HashMap<String, String> headers);

  @m.d0.m_2("/MobilityWCF/MobileService.svc/PerformReview")
  public m.b_2<ResponsePerformReview> performReview(@m.d0.a RequestPerformReview req, @m.d0.i_2 HashMap<String, String> headers);

  @m.d0.m_2("/MobilityWCF/MobileService.svc/SendFeedback")
  public m.b_2<ResponseSendFeedback> sendFeedback(@m.d0.a RequestSendFeedbackDTO req, @m.d0.i_2 HashMap<String, String> headers);

  @m.d0.m_2("/MobilityWCF/MobileService.svc/AddComments")
  public m.b_2<ResponseAddComments> addComment(@m.d0.a RequestAddComments req, @m.d0.i_2 HashMap<String, String> headers);

  @m.d0.m_2("/MobilityWCF/MobileService.svc/DeleteComment")
  public m.b_2<ResponseDeleteComments> deleteComment(@m.d0.a RequestDeleteComments req, @m.d0.i_2 HashMap<String, String> headers);

  @m.d0.m_2("/MobilityWCF/MobileService.svc/EditComment")
  public m.b_2<ResponseEditComments> editComment(@m.d0.a RequestEditComments req, @m.d0.i_2 HashMap<String, String> headers);

  @m.d0.m_2("/MobilityWCF/MobileService.svc/GetReviewHistory")
  public m.b_2<ApprovalHistoryResponse> getReviewHistory(@m.d0.a MetadataRequest req, @m.d0.i_2 HashMap<String, String> headers);

  @m.d0.m_2("/MobilityWCF/MobileService.svc/GetComments")
  public m.b_2<CommentsResponse> getComments(@m.d0.a MetadataRequest req, @m.d0.i_2 HashMap<String, String> headers);

  /**
   * This is the only endpoint without a headers parameter, so no per-call headers can be added.
   */
  @m.d0.m_2("/Custom/mobility_Orion/ContentLiveMobile.svc/GetInboxDetails")
  public m.b_2<ResponseGetInboxDetails> getInboxDetails(@m.d0.a RequestGetInboxDetails req);

  /**
   * Arguments go in map rather than in a request object. Both this method and getReviewRequestId
   * are declared with e_2, not m_2.
   */
  @m.d0.e_2("/Custom/mobility_Orion/ContentLiveMobile.svc/GetPreviewPermissionV2")
  public m.b_2<EffectivePermissionResponse> getPreviewPermission(@m.d0.s HashMap<String, String> map, @m.d0.i_2 HashMap<String, String> headers);

  /**
   * Unlike the other paths, this one has no leading slash. The base URL has no path, so it still
   * resolves from the host root.
   */
  @m.d0.e_2("custom/mobility_Orion/ContentLiveMobile.svc/GetReviewRequestId")
  public m.b_2<GetReviewRequestIdResultData> getReviewRequestId(@m.d0.s HashMap<String, String> map, @m.d0.i_2 HashMap<String, String> headers);

  /**
   * This is a MobilityWCF endpoint that takes Object-valued headers, the one exception to the
   * grouping above.
   */
  @m.d0.m_2("/MobilityWCF/MobileService.svc/GetObjectDetailsInBulk")
  public m.b_2<GetObjectDetailsInBulkResponse> getObjectDetailsInBulk(@m.d0.a GetObjectDetailsInBulkRequest req, @m.d0.i_2 HashMap<String, Object> headers);

  @m.d0.m_2("/Nimbus.Clear.Platform/Platform.svc/json/GetEssenceDetails")
  public m.b_2<GetEssenceDetailsResponse> getEssenceDetails(@m.d0.a GetEssenceDetailsRequest req, @m.d0.i_2 HashMap<String, Object> headers);

  @m.d0.m_2("/Nimbus.Clear.ServiceFacade/ServiceFacade.svc/json/GetSecureInfo")
  public m.b_2<SecureInfoBody> getSecureInfo(@m.d0.a WaterMarkRequest req, @m.d0.i_2 HashMap<String, Object> headers);

}
