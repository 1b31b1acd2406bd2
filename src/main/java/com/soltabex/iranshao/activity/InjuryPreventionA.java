/*
 * Lists the articles of the fixed "injury" column through PlainListA, under the injury-prevention
 * title.
 */
package com.soltabex.iranshao.activity;

/**
 * Articles on preventing running injuries.
 */
public class InjuryPreventionA extends PlainListA {

    @Override
    protected String title() {
        return "运动损伤预防";
    }

    @Override
    protected String kind() {
        return "articles/column";
    }

    @Override
    protected String id() {
        return "injury";
    }
}
