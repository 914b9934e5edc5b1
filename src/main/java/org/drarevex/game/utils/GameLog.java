package org.drarevex.game.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs the messages and failures of the game through java.util.logging, under
 * the name of the class that reports them.
 */
public class GameLog
{
    public static void log(Class clazz, String message)
    {
        Logger.getLogger(clazz.getName()).info(message);
    }

    public static void log(Class clazz, Throwable throwable)
    {
        Logger.getLogger(clazz.getName()).log(Level.WARNING, throwable.getMessage(), throwable);
    }
}
