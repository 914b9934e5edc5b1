/*
 * Holds the animations a sprite plays for one kind of movement, with an optional name and a
 * bounding box built from four side values. copy() gives the copy its own array filled by
 * Animation.copy, while the other fields stay shared through Object.clone.
 */
package org.drarevex.game.motion;

import org.drarevex.game.animation.Animation;
import org.drarevex.game.exception.GameException;
import org.drarevex.game.sprites.BoundingBox;

/**
 * A way a sprite moves: the animations it plays and the box it collides with.
 */
public class Motion implements Cloneable
{
    private Animation[] animations;
    private String name;
    private BoundingBox boundingBox;

    public Motion(Animation animation)
    {
        // Wraps the single animation in a one-element array, so callers index it like any other
        // motion.
        this(new Animation[]{animation});
    }

    public Motion(Animation[] animations)
    {
        this.animations = animations;
    }

    public Animation[] getAnimations()
    {
        return animations;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * A new box replaces the old one each time, so a box handed out earlier by getBoundingBox
     * keeps its old sides.
     */
    public void setBoundingBox(int left, int top, int right, int bottom)
    {
        boundingBox = new BoundingBox(left, top, right, bottom);
    }

    public BoundingBox getBoundingBox()
    {
        return boundingBox;
    }

    /**
     * A copy of the same class holding copies of the animations.
     * @return - the copy
     */
    public Motion copy()
    {
        try
        {
            // Object.clone copies fields shallowly, so the name and bounding box stay shared; only
            // the animation array is replaced below.
            Motion copy = (Motion)clone();
            copy.animations = new Animation[animations.length];
            for (int i = 0; i < animations.length; i++)
            {
                copy.animations[i] = animations[i].copy();
            }
            return copy;
        }
        catch (CloneNotSupportedException ex)
        {
            // Motion implements Cloneable, so this is rethrown unchecked only as a guard, with the
            // motion's name in the message.
            throw new GameException("Unable to copy motion " + name, ex);
        }
    }
}
