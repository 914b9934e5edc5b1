/*
 * Wraps a parsed MIDI sequence so that a Sound can hold it as Audio; AudioFactory builds it from a
 * file or resource.
 */
package org.drarevex.game.sound.audio;

import javax.sound.midi.Sequence;

/**
 * Audio held as a MIDI sequence.
 */
public class MidiAudio implements Audio
{
    private Sequence sequence;

    public MidiAudio(Sequence sequence)
    {
        this.sequence = sequence;
    }

    public Sequence getSequence()
    {
        return sequence;
    }
}
