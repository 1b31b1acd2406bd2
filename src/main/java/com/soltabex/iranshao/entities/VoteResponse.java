package com.soltabex.iranshao.entities;

/**
 * A post's votes after the user voted.
 */
public class VoteResponse extends BaseResponse {

    public String id;
    public int votes_up;
    public int votes_down;
    public int my_vote;
}
