package org.drarevex.game.component;

/**
 * How the items of a menu line up.
 */
public enum Alignment
{
    LEFT, CENTER, RIGHT
}
