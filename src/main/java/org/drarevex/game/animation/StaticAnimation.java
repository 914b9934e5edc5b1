package org.drarevex.game.animation;

import java.awt.Image;

/**
 * An animation of a single image that never changes.
 */
public class StaticAnimation extends Animation
{
    public StaticAnimation(Image image)
    {
        addFrame(image, 0);
    }
}
