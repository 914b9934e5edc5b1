/*
 * Reads MIDI sequences and sampled audio, either from a file or from a classpath resource at
 * /folder/name, and wraps them in MidiAudio or ClipAudio. Sampled data is read fully into memory,
 * so the stream can be closed before the audio is returned. Each read failure becomes a
 * GameException naming the file or resource. getInstance creates a single instance on its first
 * call.
 */
package org.drarevex.game.sound.audio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.drarevex.game.exception.GameException;

/**
 * Reads audio from files or from the classpath. Nothing is played, so no sound
 * device is needed. One instance is shared.
 */
public class AudioFactory
{
    private static AudioFactory audioFactory;

    private AudioFactory()
    {
    }

    public static AudioFactory getInstance()
    {
        // Creates the instance on the first call and returns that same one on later calls.
        if (audioFactory == null)
        {
            audioFactory = new AudioFactory();
        }
        return audioFactory;
    }

    public MidiAudio loadMidiAudio(File file)
    {
        try
        {
            return new MidiAudio(MidiSystem.getSequence(file));
        }
        catch (IOException | InvalidMidiDataException ex)
        {
            throw new GameException("Unable to load MIDI audio " + file, ex);
        }
    }

    public MidiAudio loadMidiAudio(String folder, String name)
    {
        // For folder "audios" and name "tune.mid" this gives "/audios/tune.mid", resolved from the
        // classpath root.
        String resource = "/" + folder + "/" + name;
        // try-with-resources closes the stream once the sequence is read; a missing resource
        // reaches the catch as the IOException from openResource.
        try (InputStream is = openResource(resource))
        {
            return new MidiAudio(MidiSystem.getSequence(is));
        }
        catch (IOException | InvalidMidiDataException ex)
        {
            throw new GameException("Unable to load MIDI audio " + resource, ex);
        }
    }

    public ClipAudio loadClipAudio(File file)
    {
        try (AudioInputStream ais = AudioSystem.getAudioInputStream(file))
        {
            // readAllBytes reads every remaining sample frame, so the ClipAudio holds the whole
            // clip and no longer needs the stream.
            return new ClipAudio(ais.getFormat(), ais.readAllBytes());
        }
        catch (IOException | UnsupportedAudioFileException ex)
        {
            throw new GameException("Unable to load clip audio " + file, ex);
        }
    }

    public ClipAudio loadClipAudio(String folder, String name)
    {
        String resource = "/" + folder + "/" + name;
        // Closing the AudioInputStream also closes the buffered resource stream it wraps.
        try (AudioInputStream ais = AudioSystem.getAudioInputStream(openResource(resource)))
        {
            return new ClipAudio(ais.getFormat(), ais.readAllBytes());
        }
        catch (IOException | UnsupportedAudioFileException ex)
        {
            throw new GameException("Unable to load clip audio " + resource, ex);
        }
    }

    /**
     * Opens a classpath resource with mark support, as the audio readers need.
     */
    private InputStream openResource(String resource) throws IOException
    {
        InputStream is = getClass().getResourceAsStream(resource);
        if (is == null)
        {
            // Turning a missing resource into an IOException lets the callers' catch blocks wrap
            // it in GameException like any other read failure.
            throw new IOException("Resource not found: " + resource);
        }
        // Buffering adds mark and reset, which AudioSystem and MidiSystem use to probe the format
        // of a stream before reading it.
        return new BufferedInputStream(is);
    }
}
