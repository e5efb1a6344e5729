/*
 * Retrofit service for the app's backend, covering login, scene records, safety locks, icons,
 * update checks and file download. Login is the only call that returns an RxJava Observable, and
 * every other method returns a Call that the caller must execute or enqueue. Most calls hand back
 * a raw ResponseBody, so callers parse the JSON themselves. getSafetyLock, safetyLock and
 * checkUpdate are the exceptions, decoded into BaseResponse wrappers.
 */
package com.ralrelix.smart.http.api;

import com.ralrelix.smart.entity.AppUpdateBean;
import com.ralrelix.smart.entity.LoginResponse;
import com.ralrelix.smart.entity.SceneLock;
import com.ralrelix.smart.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitApi {
    /**
     * Sent as a form-encoded body, with the mobile parameter posted under the field name account.
     */
    @FormUrlEncoded
    @POST("com_login.do")
    Observable<BaseResponse<LoginResponse>> login(@Field("account") String mobile, @Field("password") String password);

    @GET("api/v1/app")
    Call<ResponseBody> getSceneList(@QueryMap Map<String, Object> map);

    /**
     * The ids string is placed into the URL path as is, so the caller must format and escape it.
     */
    @GET("api/v1/app/updateOrder/{ids}")
    Call<ResponseBody> sortScene(@Path("ids") String ids);

    @POST("api/v1/app")
    Call<ResponseBody> saveScene(@Body Map<String, Object> map);

    @PUT("api/v1/app")
    Call<ResponseBody> updateScene(@Body Map<String, Object> map);

    /**
     * Unlike sortScene, the ids go in the query string here.
     */
    @DELETE("api/v1/app")
    Call<ResponseBody> deleteScene(@Query("ids") String ids);

    /**
     * 验证管理权限
     */
    @POST("api/v1/app/verifisuper")
    Call<ResponseBody> checkLock(@Body Map<String, Object> params);

    /**
     * 查询锁
     */
    @GET("api/v1/app/safetylock")
    Call<BaseResponse<SceneLock>> getSafetyLock(@Query("userId") String userId);

    /**
     * 获取图标
     */
    @GET("api/v1/app/getIcons")
    Call<ResponseBody> getIcons();

    @POST("api/v1/app/safetylock")
    Call<BaseResponse<SceneLock>> safetyLock(@Body Map<String, Object> params);

    @PUT("api/v1/app/safetylock")
    Call<ResponseBody> updateSafetyLock(@Body Map<String, Object> params);

    @DELETE("api/v1/app/safetylock")
    Call<ResponseBody> deleteSafetyLock(@Query("ids") String ids);

    /**
     * 检测更新
     */
    @GET("api/v1/app/getNewVersion/{osName}")
    Call<BaseResponse<AppUpdateBean>> checkUpdate(@Path("osName") String osName);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileUrl(@Url String url);
}
