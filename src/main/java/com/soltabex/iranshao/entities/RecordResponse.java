package com.soltabex.iranshao.entities;

/**
 * The record the backend has just saved.
 */
public class RecordResponse extends BaseResponse {

    public DayRecord record;
}
