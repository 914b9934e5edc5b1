package org.drarevex.game.animation;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import org.drarevex.game.exception.GameException;
import org.drarevex.game.sound.TimeListeningSound;

/**
 * A named sequence of frames, each an image shown for a number of
 * milliseconds, drawn at an offset and optionally played with a sound.
 */
public abstract class Animation implements Cloneable
{
    private List<Image> images = new ArrayList<Image>();
    private List<Long> durations = new ArrayList<Long>();
    private int xOffset;
    private int yOffset;
    private String name;
    private TimeListeningSound sound;

    /**
     * Adds a frame at the end of the animation.
     * @param image - the frame's image
     * @param duration - how long it shows, in milliseconds
     */
    public void addFrame(Image image, long duration)
    {
        images.add(image);
        durations.add(duration);
    }

    /**
     * The image of the first frame.
     */
    public Image getImage()
    {
        return images.get(0);
    }

    public Image getImage(int frame)
    {
        return images.get(frame);
    }

    public long getFrameDuration(int frame)
    {
        return durations.get(frame);
    }

    /**
     * The length of the animation counted in frames.
     */
    public int getTotalDuration()
    {
        return images.size();
    }

    public void setOffsets(int xOffset, int yOffset)
    {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public int getXOffset()
    {
        return xOffset;
    }

    public int getYOffset()
    {
        return yOffset;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setSound(TimeListeningSound sound)
    {
        this.sound = sound;
    }

    public TimeListeningSound getSound()
    {
        return sound;
    }

    /**
     * A copy of the same class with its own frame list and offsets. The images
     * are shared.
     * @return - the copy
     */
    public Animation copy()
    {
        try
        {
            Animation copy = (Animation)clone();
            copy.images = new ArrayList<Image>(images);
            copy.durations = new ArrayList<Long>(durations);
            return copy;
        }
        catch (CloneNotSupportedException ex)
        {
            throw new GameException("Unable to copy animation " + name, ex);
        }
    }
}
