package com.soltabex.iranshao.entities;

import java.util.List;

/**
 * A training video's action set, with the actions it plays in order.
 */
public class ActionSetResponse extends BaseResponse {

    public ActionSetBean action_set;

    public static class ActionSetBean {
        public String id;
        public String name;
        public List<Action> actions;
    }
}
