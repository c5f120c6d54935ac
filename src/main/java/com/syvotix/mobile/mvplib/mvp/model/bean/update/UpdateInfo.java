/*
 * Describes one offered version: number, name, download location and change notes.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.update;

import java.io.Serializable;

/**
 * The update on offer, as GetVersion answers it.
 */
public class UpdateInfo implements Serializable {
    public int VersionCode;
    public String VersionName;
    public String DownloadUrl;
    public String UpdateContent;
}
