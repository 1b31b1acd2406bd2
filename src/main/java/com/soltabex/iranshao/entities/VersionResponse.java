package com.soltabex.iranshao.entities;

/**
 * The latest release the backend offers: its version code, name, download link and notes.
 */
public class VersionResponse {

    public int version_code;
    public String version_name;
    public String download_url;
    public String description;
}
