package org.drarevex.game.sound;

/**
 * A sound timed against an animation: it plays at the given times within the
 * animation's total time, in milliseconds.
 */
public class TimeListeningSound
{
    private Sound sound;
    private long totalTime;
    private long[] playTimes;

    public TimeListeningSound(Sound sound, long totalTime, long[] playTimes)
    {
        this.sound = sound;
        this.totalTime = totalTime;
        this.playTimes = playTimes;
    }

    public Sound getSound()
    {
        return sound;
    }

    public long getTotalTime()
    {
        return totalTime;
    }

    public long[] getPlayTimes()
    {
        return playTimes;
    }
}
