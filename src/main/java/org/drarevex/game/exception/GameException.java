package org.drarevex.game.exception;

/**
 * An unchecked failure of the game engine, such as an object that cannot be
 * built or a resource that cannot be read.
 */
public class GameException extends RuntimeException
{
    public GameException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
