package com.soltabex.iranshao.rest;

/**
 * The backend's REST endpoints, for Retrofit.
 */
public interface ApiService {
}
