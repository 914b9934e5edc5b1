package org.drarevex.game.sound.audio;

import javax.sound.sampled.AudioFormat;

/**
 * Audio held as sampled data: its format and sample bytes.
 */
public class ClipAudio implements Audio
{
    private AudioFormat format;
    private byte[] data;

    public ClipAudio(AudioFormat format, byte[] data)
    {
        this.format = format;
        this.data = data;
    }

    public AudioFormat getFormat()
    {
        return format;
    }

    public byte[] getData()
    {
        return data;
    }
}
