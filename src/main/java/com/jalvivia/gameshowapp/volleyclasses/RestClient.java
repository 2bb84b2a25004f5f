/*
 * Builds one Volley request per server call, configures it and queues it through a single
 * VolleyManager created from the app context. Most methods take the same steps: build a typed
 * request bound to the caller's RequestCallBack, turn caching off, set the retry timing, add a
 * "token" header where the call needs a session, enqueue the request and return a RequestHandler.
 * Each method returns before any reply comes back. Results and mapped errors arrive later through
 * the callback's onRestResponse, and the handler lets the caller cancel the request in the
 * meantime.
 */
package com.jalvivia.gameshowapp.volleyclasses;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.jalvivia.gameshowapp.Configuration;
import com.jalvivia.gameshowapp.authentication.models.category.CategoryGsonRequest;
import com.jalvivia.gameshowapp.authentication.models.category.CategoryListResponse;
import com.jalvivia.gameshowapp.authentication.models.forgotpassword.ForgotPasswordRequest;
import com.jalvivia.gameshowapp.authentication.models.forgotpassword.ForgotPasswordResponse;
import com.jalvivia.gameshowapp.authentication.models.login.request.LoginRequest;
import com.jalvivia.gameshowapp.authentication.models.login.response.LoginResponse;
import com.jalvivia.gameshowapp.authentication.models.registration.FilePart;
import com.jalvivia.gameshowapp.authentication.models.registration.RegistrationRequest;
import com.jalvivia.gameshowapp.authentication.models.registration.response.RegistrationResponse;
import com.jalvivia.gameshowapp.authentication.models.season.GetActiveSeasonResponse;
import com.jalvivia.gameshowapp.authentication.models.states.StateGsonRequest;
import com.jalvivia.gameshowapp.authentication.models.states.StateListResponse;
import com.jalvivia.gameshowapp.authentication.models.states.StateResponse;
import com.jalvivia.gameshowapp.general_settings.model.change_password.ChangePasswordRequest;
import com.jalvivia.gameshowapp.modify_game_result.ModifyGameResultListReuest;
import com.jalvivia.gameshowapp.modify_game_result.ModifyGameResultResponse;
import com.jalvivia.gameshowapp.quiz.model.GetQuestionRequest;
import com.jalvivia.gameshowapp.quiz.model.GetQuestionResponse;
import com.jalvivia.gameshowapp.quiz.model.criteria.GetAnswerCriteriaResponse;
import com.jalvivia.gameshowapp.quiz.model.criteria.GetAnswerScoreCriteriaRequest;
import com.jalvivia.gameshowapp.quiz.model.stage_criteria.GetStageCriteriaRequest;
import com.jalvivia.gameshowapp.quiz.model.stage_criteria.GetStageCriteriaResponse;
import com.jalvivia.gameshowapp.sidemenu_fragments.models.faq.FAQRequest;
import com.jalvivia.gameshowapp.sidemenu_fragments.models.faq.FAQResponse;
import com.jalvivia.gameshowapp.sidemenu_fragments.models.feedback.FeedbackRequest;
import com.jalvivia.gameshowapp.sidemenu_fragments.models.push_enable_disable.PushStatus;
import com.jalvivia.gameshowapp.sidemenu_fragments.models.scoreboard.TopTenPerformerResponse;
import com.jalvivia.gameshowapp.volleyclasses.GsonRequest.AuthRequest;
import com.jalvivia.gameshowapp.volleyclasses.GsonRequest.AuthRequestRegister;
import com.jalvivia.gameshowapp.volleyclasses.GsonRequest.GsonRequest;

/**
 * A simplified REST http client with all the Volley and Gson stuff buried inside.
 */
public class RestClient {

    /**
     * This manager is the only path to the network for every method here. Each RestClient builds
     * its own in the constructor.
     */
    private VolleyManager mVolleyManager;

    public RestClient (Context appContext) {
        mVolleyManager = new VolleyManager(appContext);
    }


    /**
     * Hands callers the same manager that these methods queue through.
     */
    public VolleyManager getmVolleyManager() {
        return mVolleyManager;
    }


    public RequestHandler login(String url, RequestCallBack<LoginResponse> listener, LoginRequest request) {
        // AuthRequest receives the listener as its callback, so how the reply is parsed and
        // delivered follows that class.
        AuthRequest gsonRequest = new AuthRequest(Request.Method.POST, url, request, listener);
        // With caching off, Volley neither stores this reply nor answers from a stored one, so
        // each login reaches the server.
        gsonRequest.setShouldCache(false);
        // The first attempt times out at 11000 ms, and after each timeout the limit grows by
        // itself times 1.0 (Volley's default): 11000, 22000, 44000 ms and so on, for at most 6
        // attempts (1 plus 5 retries). The other methods reuse this exact policy.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        // The request returned by addToRequestQueue is wrapped, so cancel() on the handler cancels
        // exactly this request. If the result is null, cancel does nothing.
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }


    public RequestHandler register(String url, RequestCallBack<RegistrationResponse> listener, RegistrationRequest registrationRequest, String mode) {
        AuthRequestRegister gsonRequest = new AuthRequestRegister(Request.Method.POST, url, registrationRequest, listener);
        // No retry policy is set here, so this request keeps whatever policy AuthRequestRegister
        // carries instead of the 11000 ms one.
        gsonRequest.setShouldCache(false);
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }


    public RequestHandler getStates(String url, RequestCallBack<StateListResponse> listener) {
        // Sends no token header, unlike the session calls further down.
        StateGsonRequest request = new StateGsonRequest(Request.Method.GET, url, StateResponse.class, null, null, listener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        return new RequestHandler(mVolleyManager.addToRequestQueue(request));
    }


    public RequestHandler getActiveSeason(String url, RequestCallBack<GetActiveSeasonResponse> listener) {
        GsonRequest request = new GsonRequest(Request.Method.GET, url, GetActiveSeasonResponse.class, null, null, listener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        return new RequestHandler(mVolleyManager.addToRequestQueue(request));
    }


    public RequestHandler forgotPassword(String url, RequestCallBack<ForgotPasswordResponse> listener, ForgotPasswordRequest request, String email) {
        String Finalurl = url + "?emailid=" + Uri.encode(email);
        // The email travels in the query string built above.
        GsonRequest gsonRequest = new GsonRequest(Request.Method.GET, Finalurl, ForgotPasswordResponse.class, request, null, listener);
        gsonRequest.setShouldCache(false);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }


    public RequestHandler getCategory(String url, RequestCallBack<CategoryListResponse> listener) {
        // Like getStates, this needs no token and sends only the URL.
        CategoryGsonRequest request = new CategoryGsonRequest(Request.Method.GET, url, CategoryListResponse.class, null, null, listener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        return new RequestHandler(mVolleyManager.addToRequestQueue(request));
    }


    public RequestHandler getFaq(String url, RequestCallBack<FAQResponse> listener, FAQRequest request) {
        // No query string and no token header are added. The FAQ request object goes to
        // GsonRequest unchanged.
        GsonRequest gsonRequest = new GsonRequest(Request.Method.GET, url, FAQResponse.class, request, null, listener);
        gsonRequest.setShouldCache(false);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }

    public RequestHandler getQuestions(String url, RequestCallBack<GetQuestionResponse> listener, GetQuestionRequest request, String tokenID, String userID) {
        // The ids are appended as they are, with no encoding. For example, season 3, level 1 and
        // category 4 give "url?seasonid=3&levelid=1&categoryid=4".
        String Finalurl = url + "?seasonid=" + request.getSeasonId() + "&levelid=" + request.getLevelId()
                + "&categoryid=" + request.getCategoryId();
        GsonRequest gsonRequest = new GsonRequest(Request.Method.GET, Finalurl, GetQuestionResponse.class, request, null, listener);
        gsonRequest.setShouldCache(false);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        // The session token goes in a header named "token". The query above carries the rest of
        // the selection.
        gsonRequest.putHeader("token", tokenID);
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }


    public RequestHandler changePasswordService(String url, RequestCallBack<FAQResponse> listener, ChangePasswordRequest request, String token) {
        // Sent as POST with the caller's token. The reply is read as the FAQResponse type.
        GsonRequest gsonRequest = new GsonRequest(Request.Method.POST, url, FAQResponse.class, request, null, listener);
        gsonRequest.setShouldCache(false);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        gsonRequest.putHeader("token", token);
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }


    public RequestHandler getPlayerDetails(String url, RequestCallBack<RegistrationResponse> listener, RegistrationRequest registrationRequest, String token) {
        // A GET for the session's player. The token header is the only per-user value added to the
        // request.
        GsonRequest gsonRequest = new GsonRequest(Request.Method.GET, url, RegistrationResponse.class, registrationRequest, null, listener);
        gsonRequest.putHeader("token", token);
        gsonRequest.setShouldCache(false);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }


    public RequestHandler modifyPlayer(String url, RequestCallBack<RegistrationResponse> listener, RegistrationRequest registrationRequest, String token) {
        // Same shape as getPlayerDetails, but sent as POST with the registration object.
        GsonRequest gsonRequest = new GsonRequest(Request.Method.POST, url, RegistrationResponse.class, registrationRequest, null, listener);
        gsonRequest.putHeader("token", token);
        gsonRequest.setShouldCache(false);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }


    public RequestHandler getAnswerCriteria(String url, RequestCallBack<GetAnswerCriteriaResponse> listener, GetAnswerScoreCriteriaRequest request, String tokenID,
                                            String level, String season, String category) {
        // The query order here is levelid, seasonid, categoryid. For example, level "2", season
        // "5" and category "7" give "url?levelid=2&seasonid=5&categoryid=7". The strings are
        // appended unencoded, so they must already be URL-safe.
        String Finalurl = url + "?levelid=" + level + "&seasonid=" + season + "&categoryid=" + category;
        GsonRequest gsonRequest = new GsonRequest(Request.Method.GET, Finalurl, GetAnswerCriteriaResponse.class, request, null, listener);
        gsonRequest.putHeader("token", tokenID);
        gsonRequest.setShouldCache(false);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }

    public RequestHandler getStageCriteria(String url, RequestCallBack<GetStageCriteriaResponse> listener, GetStageCriteriaRequest request, String tokenID,
                                           String level, String season, String category) {
        // Builds the same query as getAnswerCriteria. Only the response type differs.
        String Finalurl = url + "?levelid=" + level + "&seasonid=" + season + "&categoryid=" + category;
        GsonRequest gsonRequest = new GsonRequest(Request.Method.GET, Finalurl, GetStageCriteriaResponse.class, request, null, listener);
        gsonRequest.putHeader("token", tokenID);
        gsonRequest.setShouldCache(false);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }


    public RequestHandler getTopPerformers(String url, RequestCallBack<TopTenPerformerResponse> listener, String tokenID) {
        // No request body or query is added. The token alone identifies the session.
        GsonRequest gsonRequest = new GsonRequest(Request.Method.GET, url, TopTenPerformerResponse.class, null, null, listener);
        gsonRequest.putHeader("token", tokenID);
        gsonRequest.setShouldCache(false);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }


    public RequestHandler SyncData(String url, RequestCallBack<ModifyGameResultResponse> listener, String tokenID, ModifyGameResultListReuest request) {
        // Posts the whole list of game results in one request, authorised by the "token" header.
        GsonRequest gsonRequest = new GsonRequest(Request.Method.POST, url, ModifyGameResultResponse.class, request, null, listener);
        gsonRequest.putHeader("token", tokenID);
        gsonRequest.setShouldCache(false);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }


    public RequestHandler getAboutUs(String url, RequestCallBack<LoginResponse> listener, String Token) {
        // A GET with only the token header. The reply is read as the LoginResponse type.
        GsonRequest gsonRequest = new GsonRequest(Request.Method.GET, url, LoginResponse.class, null, null, listener);
        gsonRequest.putHeader("token", Token);
        gsonRequest.setShouldCache(false);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }


    public RequestHandler saveFeedback(String url, RequestCallBack<LoginResponse> listener, FeedbackRequest request, String tokenID) {
        // Posts the feedback object with the caller's token.
        GsonRequest gsonRequest = new GsonRequest(Request.Method.POST, url, LoginResponse.class, request, null, listener);
        gsonRequest.putHeader("token", tokenID);
        gsonRequest.setShouldCache(false);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }

    public RequestHandler uploadProfileImage(RequestCallBack<LoginResponse> listener, FilePart image, String token) {
        // The upload address is fixed from Configuration's BASE_URL plus UPLOAD_IMAGE_URL instead
        // of coming from a parameter. The reply is parsed as LoginResponse.
        MultiRequest<String, LoginResponse> gsonRequest = new MultiRequest(Request.Method.POST, Configuration.BASE_URL + Configuration.UPLOAD_IMAGE_URL, listener, LoginResponse.class);
        gsonRequest.setShouldCache(false);
        // The image is sent as a multipart part named "file".
        gsonRequest.putFilePart("file", image);
        // The token header is set before the request is queued, in the same order as the other
        // calls.
        gsonRequest.putHeader("token", token);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }


    public RequestHandler ChangeNotificationStatus(String url, RequestCallBack<LoginResponse> listener, PushStatus request, String Token) {
        // setShouldCache is never called here, so the request keeps its own cache setting, which
        // is Volley's default unless GsonRequest changes it. The other calls turn caching off.
        GsonRequest gsonRequest = new GsonRequest(Request.Method.POST, url, LoginResponse.class, request, null, listener);
        gsonRequest.putHeader("token", Token);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(11000, 5, 1.0F));
        return new RequestHandler(mVolleyManager.addToRequestQueue(gsonRequest));
    }
}
