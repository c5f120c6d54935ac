/*
 * Stores the laser pointer's two page percentages.
 */
package com.talmeno.bean;

/** The laser pointer's position in percent of the page; (0,0) hides it. */
public class LaserPenBean {
    /**
     * Both start at 0.0, so a new instance means hidden.
     */
    public double left;
    public double top;
}
