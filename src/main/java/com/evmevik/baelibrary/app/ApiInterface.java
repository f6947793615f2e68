package com.evmevik.baelibrary.app;

import android.app.Activity;

import com.evmevik.baelibrary.model.request.GamesRequest;
import com.evmevik.baelibrary.model.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    String BASE_URL = "http://app.example/";


    /**
     * All four values travel as query parameters in the URL, not in a request body.
     */
    @POST("SDK/Games")
    Call<BaseResponse> Games(
            @Query("data") String data ,
            @Query("Sign") String Sign ,
            @Query("R") int R ,
            @Query("AppId") String AppId );


    class ApiFactory {
        public static ApiInterface createApi() {
            return RestApi.getInstance().create(ApiInterface.class);
        }

        public static void Games(Callback cb,Activity activity) {
            final GamesRequest request = new GamesRequest();
            try {
                // A failure here is only logged; the request is still sent with whatever fields it
                // holds.
                request.toPrames(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            createApi().Games(request.getData(),request.getSign(),request.getR(),request.getAppId()).enqueue(cb);
        }

    }
}
