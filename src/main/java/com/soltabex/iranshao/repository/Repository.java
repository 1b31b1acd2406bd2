package com.soltabex.iranshao.repository;

/**
 * The app's backend calls; {@link com.soltabex.iranshao.rest.RestDataSource} makes them over REST.
 */
public interface Repository {

    // == accounts and settings ==

    rx.Observable<com.soltabex.iranshao.entities.VersionResponse> getVersion();


    // == main screen ==



    // == train tab ==



    // == plans, statistics and tools ==



}
