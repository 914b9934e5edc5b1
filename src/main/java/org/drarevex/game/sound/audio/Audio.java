package org.drarevex.game.sound.audio;

/**
 * Audio data that a Sound plays.
 */
public interface Audio
{
}
