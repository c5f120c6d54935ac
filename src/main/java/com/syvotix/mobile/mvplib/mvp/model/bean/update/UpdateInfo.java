package com.syvotix.mobile.mvplib.mvp.model.bean.update;

import java.io.Serializable;

/**
 * The update on offer; nothing in the app reads its fields yet.
 */
public class UpdateInfo implements Serializable {
}
