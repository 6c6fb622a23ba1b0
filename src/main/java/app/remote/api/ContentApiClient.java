/*
 * Sends each content-service request the app makes and routes its result to a caller's
 * ResultCallback. Every public method follows the same path: it returns at once when the static
 * service is null, wraps the caller's callback in a typed forwarder from this package, wraps that
 * in a matching Retrofit callback from app.network.callbacks, asks the static
 * ContentLiveApi.apiService for a fresh retrofit2.Call and enqueues it. Both static fields are
 * shared by all users of the client. Whenever a method returns early or no Call is built, the
 * caller's callback is never invoked, so callers must not wait on it unconditionally.
 */
package app.remote.api;

import app.network.callbacks.ApiService;
import app.network.callbacks.ContentLiveApi;
import app.network.callbacks.GenericResponseCallback;
import app.network.callbacks.GetObjectDetailsInBulkCallback;
import app.network.callbacks.ResponseBodyCallback;
import app.remote.api.Callbacks.ResultCallback;
import app.search.model.GetEffectivePermissionRequest;
import app.search.model.GetEssenceDetailsRequest;
import app.search.model.GetObjectDetailsInBulkRequest;
import app.search.model.WaterMarkRequest;

import com.google.gson.Gson;

import com.ralletec.mobile.contentlive.data.model.ApprovalHistoryResponse;
import com.ralletec.mobile.contentlive.data.model.CommentsResponse;
import com.ralletec.mobile.contentlive.data.model.EffectivePermission;
import com.ralletec.mobile.contentlive.data.model.EssenceDetailsDataModel;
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
import com.ralletec.mobile.contentlive.data.source.remote.model.GetObjectDetailsInBulkResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetObjectDetailsInBulkResult;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetReviewRequestIdResultData;
import com.ralletec.mobile.contentlive.data.source.remote.model.MetadataRequest;
import com.ralletec.mobile.contentlive.data.source.remote.model.MetadataResponse;

import okhttp3.ResponseBody;

import java.util.HashMap;

public final class ContentApiClient implements SearchMarker {
    /**
     * Shared client; the class declares no constructor, so other instances can still be made, but
     * they all read the same static fields below.
     */
    public static final ContentApiClient instance = new ContentApiClient();

    /**
     * Taken from ContentLiveApi.instance when this class is initialized, and public and non-final.
     * The request methods test only this field before proceeding, while the Call itself comes from
     * ContentLiveApi.apiService, which is read afresh each time and checked separately.
     */
    public static ContentLiveApi service = ContentLiveApi.instance;

    /**
     * Requests details for several objects in one call. The Retrofit call yields
     * GetObjectDetailsInBulkResponse but the caller receives GetObjectDetailsInBulkResult, so
     * GetObjectDetailsInBulkCallback stands between the two types. Headers here are an
     * Object-valued map, unlike the String-valued maps most other methods take.
     */
    public void getObjectDetailsInBulk(GetObjectDetailsInBulkRequest request, HashMap<String, Object> headers, final ResultCallback<GetObjectDetailsInBulkResult> callback) {
        if (service == null) {
            return;
        }

        // Typed forwarder around the caller's callback; it passes onSuccess and onFailure through
        // as received.
        final ResultCallback<GetObjectDetailsInBulkResult> resultCallback = new ObjectDetailsBulkCallback(callback);

        String params = "API getObjectDetailsInBulk PARAM::" + new Gson().toJson(request);
        String toJson = "API getObjectDetailsInBulk HEADER::" + new Gson().toJson(headers);
        final GetObjectDetailsInBulkCallback trackerObject = new GetObjectDetailsInBulkCallback(resultCallback);
        ApiService apiService = ContentLiveApi.apiService;
        retrofit2.Call<GetObjectDetailsInBulkResponse> call;
        // apiService is copied into a local once so the null check and the call use the same
        // reference even if the static field changes in between.
        if (apiService != null) {
            call = apiService.getObjectDetailsInBulk(request, headers);
        } else {
            call = null;
        }

        // A null Call means nothing is sent and neither callback method ever runs. enqueue returns
        // at once and the outcome reaches trackerObject later, asynchronously.
        if (call != null) {
            call.enqueue(trackerObject);
        }
    }

    /**
     * Fetches the review history for the item in requestBody via apiService.getReviewHistory; the
     * network-layer callback is written fully qualified because this package has its own class
     * named ApprovalHistoryCallback.
     */
    public void getApprovalHistory(MetadataRequest requestBody, HashMap<String, String> headers, ResultCallback<ApprovalHistoryResponse> callback) {
        if (service == null) {
            return;
        }

        final ResultCallback<ApprovalHistoryResponse> resultCallback = new ApprovalHistoryCallback(callback);

        String params = "API REQUEST PARAM::" + new Gson().toJson(requestBody);
        String body = "API REQUEST HEADER::" + new Gson().toJson(headers);
        final app.network.callbacks.ApprovalHistoryCallback trackerObject = new app.network.callbacks.ApprovalHistoryCallback(resultCallback);
        retrofit2.Call<ApprovalHistoryResponse> categoriesResponseCall;
        ApiService apiService = ContentLiveApi.apiService;

        if (apiService != null) {
            categoriesResponseCall = apiService.getReviewHistory(requestBody, headers);
        } else {
            categoriesResponseCall = null;
        }
        if (categoriesResponseCall != null) {
            categoriesResponseCall.enqueue(trackerObject);
        }
    }

    /**
     * Loads comments for the item in requestBody. A Retrofit Call can be executed only once, so a
     * new one is requested from apiService on every invocation instead of being kept and reused.
     */
    public void getComments(final MetadataRequest requestBody, final HashMap<String, String> headers, final ResultCallback<CommentsResponse> callback) {
        if (service == null) {
            return;
        }

        final ResultCallback<CommentsResponse> resultCallback = new CommentsCallback(callback);

        String params = "API REQUEST PARAM::" + new Gson().toJson(requestBody);
        String message = "API REQUEST HEADER::" + new Gson().toJson(headers);

        final app.network.callbacks.CommentsCallback trackerObject = new app.network.callbacks.CommentsCallback(resultCallback);
        retrofit2.Call<CommentsResponse> categoriesResponseCall;
        ApiService apiService = ContentLiveApi.apiService;
        if (apiService != null) {
            categoriesResponseCall = apiService.getComments(requestBody, headers);
        } else {
            categoriesResponseCall = null;
        }

        if (categoriesResponseCall != null) {
            categoriesResponseCall.enqueue(trackerObject);
        }
    }

    /**
     * Fetches metadata for requestBody along the same path as getComments, with MetadataCallback
     * forwarders on both layers and the same response type from Call to caller.
     */
    public void getMetadata(final MetadataRequest requestBody, final HashMap<String, String> headers, final ResultCallback<MetadataResponse> callback) {
        if (service == null) {
            return;
        }
        final ResultCallback<MetadataResponse> resultCallback = new MetadataCallback(callback);

        String params = "API REQUEST PARAM::" + new Gson().toJson(requestBody);
        String message = "API REQUEST HEADER::" + new Gson().toJson(headers);
        final app.network.callbacks.MetadataCallback trackerObject = new app.network.callbacks.MetadataCallback(resultCallback);
        retrofit2.Call<MetadataResponse> categoriesResponseCall;

        ApiService apiService = ContentLiveApi.apiService;
        if (apiService != null) {
            categoriesResponseCall = apiService.getMetadata(requestBody, headers);
        } else {
            categoriesResponseCall = null;
        }

        if (categoriesResponseCall != null) {
            categoriesResponseCall.enqueue(trackerObject);
        }
    }

    /**
     * Posts a new comment with apiService.addComment and reports ResponseAddComments through
     * AddCommentsCallback forwarders on both layers.
     */
    public void addComments(final RequestAddComments requestAddComments, HashMap<String, String> headers, final ResultCallback<ResponseAddComments> callback) {
        if (service == null) {
            return;
        }

        final ResultCallback<ResponseAddComments> resultCallback = new AddCommentsCallback(callback);

        final app.network.callbacks.AddCommentsCallback trackerObject = new app.network.callbacks.AddCommentsCallback(resultCallback);
        retrofit2.Call<ResponseAddComments> categoriesResponseCall;

        ApiService apiService = ContentLiveApi.apiService;
        if (apiService != null) {
            categoriesResponseCall = apiService.addComment(requestAddComments, headers);
        } else {
            categoriesResponseCall = null;
        }

        if (categoriesResponseCall != null) {
            categoriesResponseCall.enqueue(trackerObject);
        }
    }

    /**
     * Removes a comment with apiService.deleteComment; request and headers go to the call as
     * given, with no checks on their contents here.
     */
    public void deleteComments(final RequestDeleteComments requestDeleteComments, final HashMap<String, String> headers, final ResultCallback<ResponseDeleteComments> callback) {
        if (service == null) {
            return;
        }
        final ResultCallback<ResponseDeleteComments> resultCallback = new DeleteCommentsCallback(callback);

        final app.network.callbacks.DeleteCommentsCallback trackerObject = new app.network.callbacks.DeleteCommentsCallback(resultCallback);
        retrofit2.Call<ResponseDeleteComments> categoriesResponseCall;
        ApiService apiService = ContentLiveApi.apiService;
        if (apiService != null) {
            categoriesResponseCall = apiService.deleteComment(requestDeleteComments, headers);
        } else {
            categoriesResponseCall = null;
        }

        if (categoriesResponseCall != null) {
            categoriesResponseCall.enqueue(trackerObject);
        }
    }

    /**
     * Downloads the file at fileUrl through apiService.fetchUrl and hands the raw okhttp3
     * ResponseBody to the caller. A ResponseBody holds an open stream that has to be closed once
     * read; this method neither reads nor closes it.
     */
    public void getSubtitle(String fileUrl, HashMap<String, Object> headers, final ResultCallback<ResponseBody> callback) {
        if (service == null) {
            return;
        }

        final ResultCallback<ResponseBody> resultCallback = new SubtitleCallback(callback);
        String message = "sub title url" + fileUrl;

        final ResponseBodyCallback trackerObject = new ResponseBodyCallback(resultCallback);
        retrofit2.Call<ResponseBody> categoriesResponseCall;
        ApiService apiService = ContentLiveApi.apiService;
        if (apiService != null) {
            categoriesResponseCall = apiService.fetchUrl(fileUrl, headers);
        } else {
            categoriesResponseCall = null;
        }

        if (categoriesResponseCall != null) {
            categoriesResponseCall.enqueue(trackerObject);
        }
    }

    /**
     * Updates an existing comment via apiService.editComment, in the same shape as deleteComments,
     * with EditCommentsCallback forwarders on both layers.
     */
    public void editComments(final RequestEditComments requestEditComments, final HashMap<String, String> headers, final ResultCallback<ResponseEditComments> callback) {
        if (service == null) {
            return;
        }
        final ResultCallback<ResponseEditComments> resultCallback = new EditCommentsCallback(callback);

        final app.network.callbacks.EditCommentsCallback trackerObject = new app.network.callbacks.EditCommentsCallback(resultCallback);
        retrofit2.Call<ResponseEditComments> categoriesResponseCall;
        ApiService apiService = ContentLiveApi.apiService;
        if (apiService != null) {
            categoriesResponseCall = apiService.editComment(requestEditComments, headers);
        } else {
            categoriesResponseCall = null;
        }

        if (categoriesResponseCall != null) {
            categoriesResponseCall.enqueue(trackerObject);
        }
    }

    /**
     * Asks for the permissions of a role on a tab and content type. Unlike the other methods it
     * turns the request into a string map, and it can throw to the caller instead of reporting
     * through the callback.
     */
    public void getEffectivePermission(final GetEffectivePermissionRequest request, final HashMap<String, String> headers, final ResultCallback<EffectivePermission> callback) {
        if (service == null) {
            return;
        }

        final ResultCallback<EffectivePermission> resultCallback = new EffectivePermissionCallback(callback);

        String params = "API REQUEST PARAM::" + new Gson().toJson(request);
        String message = "API REQUEST HEADER::" + new Gson().toJson(headers);

        // Query parameters for the permission lookup; every value is required
        HashMap<String, String> roleMap = new HashMap<String, String>();
        // Each value is checked before it goes into the map; a null one throws
        // NullPointerException synchronously and onFailure is not called. Example: roleName set
        // but tabName null leaves roleMap holding only RoleName when the throw happens, and the
        // map is dropped with no request sent.
        String roleName = request.roleName;
        if (roleName == null) {
            throw new NullPointerException();
        }

        roleMap.put("RoleName", roleName);
        String tabName = request.tabName;
        if (tabName == null) {
            throw new NullPointerException();
        }

        roleMap.put("tabName", tabName);
        String contentType = request.getContentType();
        if (contentType == null) {
            throw new NullPointerException();
        }

        roleMap.put("ContentType", contentType);
        String roleId = request.roleId;
        if (roleId == null) {
            throw new NullPointerException();
        }

        // Key spellings differ in case (RoleName and ContentType against tabName and roleId); they
        // are passed to getPreviewPermission exactly as written, so renaming any of them changes
        // what that call receives.
        roleMap.put("roleId", roleId);
        final app.network.callbacks.EffectivePermissionCallback trackerObject = new app.network.callbacks.EffectivePermissionCallback(resultCallback);
        retrofit2.Call<EffectivePermissionResponse> categoriesResponseCall;
        ApiService apiService = ContentLiveApi.apiService;
        // getPreviewPermission returns EffectivePermissionResponse while the caller gets
        // EffectivePermission; app.network.callbacks.EffectivePermissionCallback sits between the
        // two.
        if (apiService != null) {
            categoriesResponseCall = apiService.getPreviewPermission(roleMap, headers);
        } else {
            categoriesResponseCall = null;
        }

        if (categoriesResponseCall != null) {
            categoriesResponseCall.enqueue(trackerObject);
        }
    }

    /**
     * Fetches essence details; the call yields GetEssenceDetailsResponse while the caller receives
     * EssenceDetailsDataModel, with app.network.callbacks.EssenceDetailsCallback between them.
     * Headers are an Object-valued map.
     */
    public void getEssenceDetails(final GetEssenceDetailsRequest request, final HashMap<String, Object> headers, final ResultCallback<EssenceDetailsDataModel> callback) {
        if (service == null) {
            return;
        }

        final ResultCallback<EssenceDetailsDataModel> resultCallback = new EssenceDetailsCallback(callback);

        String params = "API REQUEST PARAM::" + new Gson().toJson(request);
        String message = "API REQUEST HEADER::" + new Gson().toJson(headers);
        final app.network.callbacks.EssenceDetailsCallback trackerObject = new app.network.callbacks.EssenceDetailsCallback(resultCallback);
        retrofit2.Call<GetEssenceDetailsResponse> categoriesResponseCall;
        ApiService apiService = ContentLiveApi.apiService;
        if (apiService != null) {
            categoriesResponseCall = apiService.getEssenceDetails(request, headers);
        } else {
            categoriesResponseCall = null;
        }

        if (categoriesResponseCall != null) {
            categoriesResponseCall.enqueue(trackerObject);
        }
    }

    /**
     * Looks up a review request id; the request is a plain String map handed to
     * apiService.getReviewRequestId as it is, so its keys are whatever the caller supplies.
     */
    public void getReviewRequestId(final HashMap<String, String> request, final HashMap<String, String> headers, final ResultCallback<GetReviewRequestIdResultData> callback) {
        if (service == null) {
            return;
        }

        final ResultCallback<GetReviewRequestIdResultData> resultCallback = new ReviewRequestIdCallback(callback);

        final app.network.callbacks.ReviewRequestIdCallback trackerObject = new app.network.callbacks.ReviewRequestIdCallback(resultCallback);
        // Starts as null and is set only when apiService exists, which has the same effect as the
        // if/else used by the other methods.
        retrofit2.Call<GetReviewRequestIdResultData> response = null;
        ApiService apiService = ContentLiveApi.apiService;
        if (apiService != null) {
            response = apiService.getReviewRequestId(request, headers);
        }

        if (response != null) {
            response.enqueue(trackerObject);
        }
    }

    /**
     * Loads inbox details; the only method here without a headers map, so
     * apiService.getInboxDetails receives the request object alone.
     */
    public void getInboxDetails(final RequestGetInboxDetails requestGetInboxDetails, final ResultCallback<GetInboxDetailResponse> callback) {
        if (service == null) {
            return;
        }

        final ResultCallback<GetInboxDetailResponse> resultCallback = new InboxDetailsCallback(callback);

        final app.network.callbacks.InboxDetailsCallback trackerObject = new app.network.callbacks.InboxDetailsCallback(resultCallback);
        retrofit2.Call<GetInboxDetailResponse> categoriesResponseCall;
        ApiService apiService = ContentLiveApi.apiService;
        if (apiService != null) {
            categoriesResponseCall = apiService.getInboxDetails(requestGetInboxDetails);
        } else {
            categoriesResponseCall = null;
        }

        String message = "getInboxResponse REQUEST PARAM::" + new Gson().toJson(requestGetInboxDetails);

        if (categoriesResponseCall != null) {
            categoriesResponseCall.enqueue(trackerObject);
        }
    }

    /**
     * Calls apiService.getAllComments for requestBody and delivers the generic Response model
     * through ResponseCallback and GenericResponseCallback.
     */
    public void fetchResponse(final MetadataRequest requestBody, final HashMap<String, String> headers, final ResultCallback<Response> callback) {
        if (service == null) {
            return;
        }

        final ResultCallback<Response> resultCallback = new ResponseCallback(callback);

        String params = "API REQUEST PARAM::" + new Gson().toJson(requestBody);
        String message = "API REQUEST HEADER::" + new Gson().toJson(headers);
        final GenericResponseCallback trackerObject = new GenericResponseCallback(resultCallback);
        retrofit2.Call<Response> categoriesResponseCall;
        ApiService apiService = ContentLiveApi.apiService;

        if (apiService != null) {
            categoriesResponseCall = apiService.getAllComments(requestBody, headers);
        } else {
            categoriesResponseCall = null;
        }

        if (categoriesResponseCall != null) {
            categoriesResponseCall.enqueue(trackerObject);
        }
    }

    /**
     * Requests the SecureInfoBody for a WaterMarkRequest; headers are Object-valued, as in
     * getObjectDetailsInBulk, getSubtitle and getEssenceDetails.
     */
    public void getSecureInfo(final WaterMarkRequest waterMarkRequest, final HashMap<String, Object> headers, final ResultCallback<SecureInfoBody> callback) {
        if (service == null) {
            return;
        }

        final ResultCallback<SecureInfoBody> resultCallback = new SecureInfoCallback(callback);

        String params = "API REQUEST PARAM::" + new Gson().toJson(waterMarkRequest);
        String message = "API REQUEST HEADER::" + new Gson().toJson(headers);
        final app.network.callbacks.SecureInfoCallback trackerObject = new app.network.callbacks.SecureInfoCallback(resultCallback);
        retrofit2.Call<SecureInfoBody> categoriesResponseCall;
        ApiService apiService = ContentLiveApi.apiService;

        if (apiService != null) {
            categoriesResponseCall = apiService.getSecureInfo(waterMarkRequest, headers);
        } else {
            categoriesResponseCall = null;
        }

        if (categoriesResponseCall != null) {
            categoriesResponseCall.enqueue(trackerObject);
        }
    }

    /**
     * Submits a review action through apiService.performReview; its parameters are not final but,
     * as in the other methods, are only read.
     */
    public void performReview(RequestPerformReview requestPerformReview, HashMap<String, String> headers, ResultCallback<ResponsePerformReview> callback) {
        if (service == null) {
            return;
        }

        final ResultCallback<ResponsePerformReview> resultCallback = new PerformReviewCallback(callback);

        app.network.callbacks.PerformReviewCallback trackerObject = new app.network.callbacks.PerformReviewCallback(resultCallback);
        retrofit2.Call<ResponsePerformReview> categoriesResponseCall;
        ApiService apiService = ContentLiveApi.apiService;

        if (apiService != null) {
            categoriesResponseCall = apiService.performReview(requestPerformReview, headers);
        } else {
            categoriesResponseCall = null;
        }

        if (categoriesResponseCall != null) {
            categoriesResponseCall.enqueue(trackerObject);
        }
    }

    /**
     * Sends user feedback through apiService.sendFeedback and reports ResponseSendFeedback back
     * through SendFeedbackCallback forwarders on both layers.
     */
    public void sendFeedback(RequestSendFeedbackDTO requestSendFeedbackDTO, HashMap<String, String> headers, ResultCallback<ResponseSendFeedback> callback) {
        if (service == null) {
            return;
        }

        ResultCallback<ResponseSendFeedback> resultCallback = new SendFeedbackCallback(callback);

        app.network.callbacks.SendFeedbackCallback trackerObject = new app.network.callbacks.SendFeedbackCallback(resultCallback);
        retrofit2.Call<ResponseSendFeedback> categoriesResponseCall;
        ApiService apiService = ContentLiveApi.apiService;

        if (apiService != null) {
            categoriesResponseCall = apiService.sendFeedback(requestSendFeedbackDTO, headers);
        } else {
            categoriesResponseCall = null;
        }

        if (categoriesResponseCall != null) {
            categoriesResponseCall.enqueue(trackerObject);
        }
    }
}
