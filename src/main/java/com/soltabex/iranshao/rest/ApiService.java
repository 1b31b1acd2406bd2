package com.soltabex.iranshao.rest;

/**
 * The backend's REST endpoints, for Retrofit.
 */
public interface ApiService {

    // == accounts and settings ==

    @retrofit2.http.GET("api/v1/version")
    rx.Observable<com.soltabex.iranshao.entities.VersionResponse> getVersion(@retrofit2.http.Query("platform") String platform);


    // == main screen ==



    // == train tab ==



    // == plans, statistics and tools ==



}
