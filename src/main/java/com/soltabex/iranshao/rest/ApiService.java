package com.soltabex.iranshao.rest;

/**
 * The backend's REST endpoints, for Retrofit.
 */
public interface ApiService {

    // == accounts and settings ==



    // == main screen ==



    // == train tab ==



    // == plans, statistics and tools ==



}
