package com.soltabex.iranshao.entities;

import java.util.List;

/**
 * The devices whose runs can be imported, and whether the user has connected each.
 */
public class DevicesResponse extends BaseResponse {

    public List<Device> devices;

    public static class Device {
        public String name;
        public boolean connected;
    }
}
