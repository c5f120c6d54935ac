/*
 * Empty callback contract that MediaSession stores through setCallback and returns from
 * getCallback.
 */
package media.api;

public interface MediaCallback {

}
