package org.drarevex.game.sprites;

/**
 * The actor that the game builds when no other Actor class is named.
 */
public class BaseActor extends Actor
{
    public BaseActor(SpriteSize size)
    {
        super(size);
    }
}
