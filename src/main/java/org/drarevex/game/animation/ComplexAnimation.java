package org.drarevex.game.animation;

import java.util.List;

/**
 * An animation that joins other animations: their frames play one after the
 * other, in list order.
 */
public class ComplexAnimation extends Animation
{
    public ComplexAnimation(List<Animation> animations)
    {
        for (Animation animation : animations)
        {
            for (int i = 0; i < animation.getTotalDuration(); i++)
            {
                addFrame(animation.getImage(i), animation.getFrameDuration(i));
            }
        }
    }
}
