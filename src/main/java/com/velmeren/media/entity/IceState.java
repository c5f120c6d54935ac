package com.velmeren.media.entity;

/**
 * ICE agent connection state. Declaration order fixes each ordinal(), so inserting or reordering
 * constants changes any stored or compared ordinal value.
 */
public enum IceState {
  /**
   * ICE agent is gathering addresses or waiting for remote candidates to be
   * supplied.
   */
  NEW,

  /**
   * ICE agent has remote candidates on at least one component, and is checking
   * candidate pairs but has not yet found a connection. In addition to
   * checking, it may also still be gathering.
   */
  CHECKING,

  /**
   * ICE agent has found a usable connection for all components but is still
   * checking other candidate pairs to see if there is a better connection. It
   * may also still be gathering.
   */
  CONNECTED,

  /**
   * ICE agent has finished gathering, checking and found a connection for all
   * components.
   */
  COMPLETED,

  /**
   * ICE agent never found a connection for at least one component. Gathering
   * and checking both terminated in failure. Another way to think of this is if
   * a
   * previously connected component failed (see below).
   */
  FAILED,

  /**
   * Liveness checks have failed for one or more components. All components are
   * still in the connected state (since all have a viable candidate pair). If
   * any component transitions to failed, then the ICE agent state also
   * transitions to failed.
   */
  DISCONNECTED,

  /**
   * ICE agent has shut down and is no longer responding to STUN requests
   */
  CLOSED;
}
