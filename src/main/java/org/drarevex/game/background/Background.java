package org.drarevex.game.background;

import org.drarevex.game.animation.Animation;

/**
 * The backdrop of a game screen, drawn from an animation.
 */
public class Background
{
    private Animation animation;

    public Background(Animation animation)
    {
        this.animation = animation;
    }

    public Animation getAnimation()
    {
        return animation;
    }
}
