package com.soltabex.iranshao.entities;

/**
 * The backend's plain answer: success ("true" or "false") and the error it gives.
 */
public class BaseResponse {

    public String success;
    public String error;
}
