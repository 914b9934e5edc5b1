package org.drarevex.game.exception;

/**
 * A checked failure while setting up a game, such as a missing image or font.
 */
public class GameSetupException extends Exception
{
    public GameSetupException(String message)
    {
        super(message);
    }

    public GameSetupException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
