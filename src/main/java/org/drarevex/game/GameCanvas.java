package org.drarevex.game;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Plain stand-in for the engine's drawing surface: a panel of the screen's
 * size. Nothing in this library draws on it.
 */
public class GameCanvas extends JPanel
{
    public GameCanvas(int width, int height)
    {
        setPreferredSize(new Dimension(width, height));
    }
}
