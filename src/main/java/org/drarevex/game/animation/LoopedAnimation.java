package org.drarevex.game.animation;

import java.awt.Image;

/**
 * An animation that starts again from its first frame once its last has shown.
 */
public class LoopedAnimation extends Animation
{
    public LoopedAnimation(Image image, long duration)
    {
        addFrame(image, duration);
    }
}
