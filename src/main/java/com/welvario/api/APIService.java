/*
 * Declares the Retrofit endpoints the app calls: sign-in, sign-up, token refresh and password
 * changes; create, read, update and delete on sensors and targets; per-target sleep, event and
 * environment queries; and linking of view accounts, plus light-control and trigger services. Each
 * method returns an unexecuted Call that the caller must execute or enqueue. Bodies are converted
 * to and from the request and response classes. Relative paths resolve against the base URL of the
 * Retrofit instance used, so the light and trigger methods need an instance built for their own
 * host.
 */
package com.welvario.api;

import com.google.gson.JsonObject;
import com.welvario.api.request.AccountIdRequest;
import com.welvario.api.request.ChangePasswordRequest;
import com.welvario.api.request.CreateBridgeAccount;
import com.welvario.api.request.CreateSensor;
import com.welvario.api.request.CreateTarget;
import com.welvario.api.request.Email;
import com.welvario.api.request.LIFXRequest;
import com.welvario.api.request.LogIn;
import com.welvario.api.request.PhilipsRequest;
import com.welvario.api.request.RefreshRequest;
import com.welvario.api.request.SignUp;
import com.welvario.api.request.SleepDataRequest;
import com.welvario.api.request.SleepRequest;
import com.welvario.api.response.LIFXLight;
import com.welvario.api.response.ResponseAccountId;
import com.welvario.api.response.ResponseCreateSensor;
import com.welvario.api.response.ResponseCreateTarget;
import com.welvario.api.response.ResponseDelete;
import com.welvario.api.response.ResponseEnvironment;
import com.welvario.api.response.ResponseEvent;
import com.welvario.api.response.ResponseLIFX;
import com.welvario.api.response.ResponseNoData;
import com.welvario.api.response.ResponsePhilips;
import com.welvario.api.response.ResponsePhilipsBridge;
import com.welvario.api.response.ResponseSensor;
import com.welvario.api.response.ResponseSensorById;
import com.welvario.api.response.ResponseSleep;
import com.welvario.api.response.ResponseSleepSummary;
import com.welvario.api.response.ResponseSleepTime;
import com.welvario.api.response.ResponseTarget;
import com.welvario.api.response.ResponseTargetById;
import com.welvario.api.response.ResponseUser;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface APIService {

    /**
     * Sign-in, sign-up, refresh and password change all yield ResponseUser, so one handler can
     * treat their results alike.
     */
    @POST("api/v1/mobile/signin/")
    Call<ResponseUser> loginAccount(@Body LogIn logIn);

    @POST("api/v1/mobile/signup/")
    Call<ResponseUser> registerAccount(@Body SignUp signUp);
    
    @POST("api/v1/mobile/refresh/")
    Call<ResponseUser> refreshAccount(@Body RefreshRequest refreshRequest);
    
    @GET("api/v1/mobile/sensors/")
    Call<ResponseSensor> getSensors();

    @GET("api/v1/mobile/sensors/{sensor_id}/")
    Call<ResponseSensorById> getSensorbyId(@Path("sensor_id") int sensor_id);
    
    @DELETE("api/v1/mobile/sensors/{sensor_id}/")
    Call<ResponseDelete> deleteSensor(@Path("sensor_id") int sensor_id);
    
    @POST("api/v1/mobile/sensors/")
    Call<ResponseCreateSensor> createSensor(@Body CreateSensor createSensorRequest);
    
    @PUT("api/v1/mobile/sensors/{sensor_id}/")
    Call<ResponseNoData> updateSensor(@Path("sensor_id") int sensor_id, @Body CreateSensor createSensorRequest);
    
    @POST("api/v1/mobile/targets/")
    Call<ResponseCreateTarget> createTarget(@Body CreateTarget createTargetRequest);
    
    @DELETE("api/v1/mobile/targets/{target_id}/")
    Call<ResponseDelete> deleteTarget(@Path("target_id") int target_id);
    
    @PUT("api/v1/mobile/targets/{target_id}/")
    Call<ResponseNoData> updateTarget(@Path("target_id") int target_id, @Body CreateTarget createTargetRequest);
    
    @GET("api/v1/mobile/targets/{target_id}/")
    Call<ResponseTargetById> getTargetbyId(@Path("target_id") int target_id);
    
    @GET("api/v1/mobile/targets/")
    Call<ResponseTarget> getTargets();
    
    /**
     * The leading slash makes this path absolute from the base URL's host, dropping any path
     * segment the base URL carries, unlike the relative paths around it.
     */
    @POST("/api/v1/mobile/targets/{target_id}/sleep/")
    Call<ResponseSleep> getSleepData(@Path("target_id") int target_id, @Body SleepDataRequest sleepDataRequest);

    /**
     * Also absolute from the host because of the leading slash.
     */
    @POST("/api/v1/mobile/targets/{target_id}/sleeptime/")
    Call<ResponseSleepTime> getSleepTimes(@Path("target_id") int target_id, @Body SleepRequest sleepRequest);
            
    @POST("api/v1/mobile/targets/{target_id}/sleepsummary/")
    Call<ResponseSleepSummary> getSleepSummary(@Path("target_id") int target_id, @Body SleepRequest sleepRequest);
    
    @POST("api/v1/mobile/targets/{target_id}/events/")
    Call<ResponseEvent> getEvents(@Path("target_id") int target_id, @Body SleepDataRequest sleepDataRequest);
    
    @POST("api/v1/mobile/targets/{target_id}/envstats/")
    Call<ResponseEnvironment> getEnvironments(@Path("target_id") int target_id, @Body SleepDataRequest sleepDataRequest);
    
    @GET("api/v1/mobile/accountdetails/")
    Call<ResponseAccountId> getAccountId();
    
    @POST("api/v1/mobile/changepassword/")
    Call<ResponseUser> changePassword(@Body ChangePasswordRequest changePasswordRequest);
    
    @POST("api/v1/mobile/forgotpassword/")
    Call<String> forgotPassword(@Body Email email);
    
    @POST("api/v1/mobile/targets/{target_id}/link/")
    Call<ResponseNoData> linkViewAccounts(@Path("target_id") int target_id, @Body Email email);
    
    @POST("api/v1/mobile/targets/{target_id}/unlink/")
    Call<ResponseNoData> unlinkViewAccounts(@Path("target_id") int target_id, @Body AccountIdRequest accountIdRequest);
    
    /**
     * Same endpoint, method and body type as unlinkViewAccounts; the two differ only in name.
     */
    @POST("api/v1/mobile/targets/{target_id}/unlink/")
    Call<ResponseNoData> unlinkTarget(@Path("target_id") int target_id, @Body AccountIdRequest accountIdRequest);
    
    /**
     * Lies outside the api/v1/mobile prefix used above, and the response is a bare array mapped to
     * a list.
     */
    @GET("api/nupnp")
    Call<List<ResponsePhilips>> getPhilips();
    
    @POST
    Call<List<ResponsePhilipsBridge>> createAccountBridge(@Url String url, @Body CreateBridgeAccount createBridgeAccount);
    
    /**
     * Returned as a raw JsonObject because no class maps this response, so callers read fields by
     * key.
     */
    @GET
    Call<JsonObject> getLights(@Url String url);
    
    /**
     * Call<String> needs a converter able to produce a String body, such as a scalars converter,
     * registered on the Retrofit instance.
     */
    @PUT
    Call<String> changeLightState(@Url String url, @Body PhilipsRequest request);
    
    @GET("v1/lights/all")
    Call<List<LIFXLight>> getLifxLights();
    
    /**
     * The Authorization header is sent per call, so the caller passes the whole header value,
     * scheme prefix included, each time.
     */
    @PUT("v1/lights/{id}/state")
    Call<ResponseLIFX> changeLifxState(@Body LIFXRequest request, @Path("id") String lightID, @Header("Authorization") String token);
    
    /**
     * event and key are filled into URL path segments, and Retrofit percent-encodes them by
     * default.
     */
    @POST("trigger/{event}/with/key/{key}")
    Call<String> postIfttt(@Path("event") String event, @Path("key") String key);
    
    /**
     * Same trigger path as postIfttt, issued as a GET.
     */
    @GET("trigger/{event}/with/key/{key}")
    Call<String> getIfttt(@Path("event") String event, @Path("key") String key);
}
