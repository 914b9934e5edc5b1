package org.drarevex.game.sprites;

import org.drarevex.game.motion.Motion;

/**
 * A sprite that moves: it holds the motions it moves with and those it shows
 * while still.
 */
public abstract class Actor extends Sprite
{
    private Motion[] moveMotions;
    private Motion[] stillMotion;

    public Actor(SpriteSize size)
    {
        super(size);
    }

    /**
     * Sets the one move motion of this actor.
     * @param motion - the motion
     */
    public void setMotion(Motion motion)
    {
        moveMotions = new Motion[]{motion};
    }

    public void setMoveMotions(Motion[] moveMotions)
    {
        this.moveMotions = moveMotions;
    }

    public Motion[] getMoveMotions()
    {
        return moveMotions;
    }

    public void setStillMotion(Motion[] stillMotion)
    {
        this.stillMotion = stillMotion;
    }

    /**
     * @return - the still motions, null until set
     */
    public Motion[] getStillMotion()
    {
        return stillMotion;
    }

    @Override
    public void copyBase(Sprite target)
    {
        super.copyBase(target);
        ((Actor)target).moveMotions = moveMotions;
        ((Actor)target).stillMotion = stillMotion;
    }
}
