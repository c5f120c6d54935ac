/*
 * Holds one shared integer constant, VIP, with the value 1.
 */
package com.syvotix.mobile.media.api;

public interface MediaConstants {
    int VIP = 1;
}
