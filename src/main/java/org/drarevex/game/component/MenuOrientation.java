package org.drarevex.game.component;

/**
 * The direction in which the items of a menu follow each other.
 */
public enum MenuOrientation
{
    HORIZONTAL, VERTICAL
}
