/*
 * Wraps the library's video renderer, keeping the callbacks it was built with readable and
 * recording disposal in a flag; dispose drops the callbacks, releases the base renderer, then
 * marks it released.
 */
package com.velmeren.media;

import org.tkwebrtc.VideoRenderer;

public class TKVideoRenderer extends VideoRenderer implements Cloneable {

  public Callbacks callbacks;
  public boolean released;

  public TKVideoRenderer(Callbacks callbacks) {
    super(callbacks);
    this.callbacks = callbacks;
    this.released = false;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  @Override
  public void dispose() {
    callbacks = null;
    super.dispose();
    // Set only after the base dispose returns, so if that call throws, isReleased stays false.
    released = true;
  }

  public Callbacks getCallbacks() {
    return callbacks;
  }

  public boolean isReleased() {
    return released;
  }
}
