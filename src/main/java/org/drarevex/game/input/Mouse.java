package org.drarevex.game.input;

/**
 * The mouse buttons a component can answer to.
 */
public enum Mouse
{
    BUTTON_1
}
