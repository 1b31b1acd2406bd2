package com.soltabex.iranshao.entities;

/**
 * The app's fixed keys and picker values.
 */
public class Const {

    // == train tab ==



    // == plans, statistics and tools ==



}
