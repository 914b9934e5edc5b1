package org.drarevex.game.sprites;

import org.drarevex.game.animation.Animation;

/**
 * A sprite that does not move by itself, such as a tile of a map.
 */
public class Decor extends Sprite
{
    private Animation animation;

    public Decor(SpriteSize size)
    {
        super(size);
    }

    public void setAnimation(Animation animation)
    {
        this.animation = animation;
    }

    public Animation getAnimation()
    {
        return animation;
    }

    @Override
    public void copyBase(Sprite target)
    {
        super.copyBase(target);
        ((Decor)target).animation = animation;
    }
}
