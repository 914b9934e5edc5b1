package org.drarevex.game.sound;

import java.util.ArrayList;
import java.util.List;

import org.drarevex.game.exception.GameException;
import org.drarevex.game.sound.audio.Audio;

/**
 * A named sound made of one or more audios; the first is its default.
 */
public class Sound implements Cloneable
{
    private List<Audio> audios = new ArrayList<Audio>();
    private String name;
    private boolean continuous;

    public Sound(Audio audio, String name)
    {
        audios.add(audio);
        this.name = name;
    }

    public void addAudio(Audio audio)
    {
        audios.add(audio);
    }

    /**
     * The audios of this sound in the order added; the first is the default.
     */
    public List<Audio> getAudios()
    {
        return audios;
    }

    public String getName()
    {
        return name;
    }

    public void setContinuous(boolean continuous)
    {
        this.continuous = continuous;
    }

    public boolean isContinuous()
    {
        return continuous;
    }

    /**
     * A copy of the same class with its own audio list. The audios are shared.
     * @return - the copy
     */
    public Sound copy()
    {
        try
        {
            Sound copy = (Sound)clone();
            copy.audios = new ArrayList<Audio>(audios);
            return copy;
        }
        catch (CloneNotSupportedException ex)
        {
            throw new GameException("Unable to copy sound " + name, ex);
        }
    }
}
