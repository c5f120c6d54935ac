/*
 * Plain public fields describing the format of one audio buffer, with no logic of their own.
 */
package com.velmeren.media.entity;

/** Format of the audio handed to the native mixer (field names are the native side's). */
public class TKAudioInfo {
    public int bytes_per_sample;
    public int fromat;
    public int number_of_channels;
    public int number_of_frames;
    public int sample_rate;
}
