/*
 * Registers an in-memory image under "anim-ext.png" and then loads anim-game.xml once for all
 * tests, checking the animations, audios and sounds the document builds from it. Frames are told
 * apart by pixel colour: red levels mark which cell or sheet image a frame came from, and green
 * top-left pixels show where rotation moved the corner. The document is shared by every test, so
 * gettersHandOutCopies also ensures that tests changing returned objects cannot disturb the
 * others.
 */
package org.drarevex.gameDoc.loaders;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;

import org.drarevex.game.animation.Animation;
import org.drarevex.game.animation.ComplexAnimation;
import org.drarevex.game.animation.LoopedAnimation;
import org.drarevex.game.animation.StaticAnimation;
import org.drarevex.game.sound.Sound;
import org.drarevex.game.sound.TimeListeningSound;
import org.drarevex.game.sound.audio.Audio;
import org.drarevex.game.sound.audio.ClipAudio;
import org.drarevex.game.sound.audio.MidiAudio;
import org.drarevex.gameDoc.document.DocumentManager;
import org.drarevex.gameDoc.document.GameDocument;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AnimationSoundTest {

    /**
     * Sound subclass with the (Audio, String) constructor, loaded as "chime" to check that
     * settings reach a subclass.
     */
    public static class Chime extends Sound {
        public Chime(Audio audio, String name) {
            super(audio, name);
        }
    }

    /**
     * Marks each cell's top-left corner, so a rotated frame shows where that corner ended up.
     */
    private static final int GREEN = 0x00FF00;
    private static GameDocument doc;

    @BeforeAll
    static void load() {
        // Two 4x4 cells, red 100 and red 200, each with a green top-left pixel.
        BufferedImage ext = new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 4; y++) {
                // The left cell (x below 4) gets red 100 and the right cell red 200, shifted into
                // the red byte.
                ext.setRGB(x, y, (x < 4 ? 100 : 200) << 16);
            }
        }
        ext.setRGB(0, 0, GREEN);
        ext.setRGB(4, 0, GREEN);
        DocumentManager manager = new DocumentManager();
        // Registered before loading, because the document refers to this image by name instead of
        // a file.
        manager.addExternalImage("anim-ext.png", ext);
        doc = manager.loadGameDocument("anim-game.xml");
    }

    /**
     * getRGB also returns the alpha byte, so the mask keeps only RGB. For example, opaque red 100
     * reads 0xFF640000 and becomes 0x640000, which equals 100 << 16.
     */
    private static int rgb(Animation a, int frame, int x, int y) {
        return ((BufferedImage) a.getImage(frame)).getRGB(x, y) & 0xFFFFFF;
    }

    /**
     * Reds 20, 40 and 60 match sheet frames 1, 3 and 5, since sheet frame i has red 10 * (i + 1).
     * Each listed cell lasts 50, and offsets 1 and 2 are kept.
     */
    @Test
    void listedCellsAreTheFramesInOrder() {
        Animation a = doc.getAnimation("cells");
        assertInstanceOf(LoopedAnimation.class, a);
        assertEquals(3, a.getTotalDuration());
        int[] reds = {20, 40, 60};
        for (int i = 0; i < 3; i++) {
            assertEquals(reds[i] << 16, rgb(a, i, 0, 0));
            assertEquals(50, a.getFrameDuration(i));
        }
        assertEquals(1, a.getXOffset());
        assertEquals(2, a.getYOffset());
    }

    /**
     * The animation's sound wraps the audios of "both", plays at times 100 and 250, and has a
     * total time of 400.
     */
    @Test
    void animationSoundKnowsItsTimes() {
        TimeListeningSound s = doc.getAnimation("sheet").getSound();
        assertEquals(doc.getSound("both").getAudios(), s.getSound().getAudios());
        assertArrayEquals(new long[] {100, 250}, s.getPlayTimes());
        assertEquals(400, s.getTotalTime());
    }

    /**
     * The first frame has red 200 and the green corner, so it is the right-hand cell. The
     * left-hand cell follows as frame 1.
     */
    @Test
    void externalImageIsCutWithoutAFile() {
        Animation a = doc.getAnimation("ext");
        assertEquals(2, a.getTotalDuration());
        assertEquals(200 << 16, rgb(a, 0, 1, 1));
        assertEquals(GREEN, rgb(a, 0, 0, 0));
        assertEquals(100 << 16, rgb(a, 1, 1, 1));
    }

    /**
     * "beep" is a clip with an 8000 Hz sample rate and 400 bytes of data, and "tune" is a MIDI
     * sequence with one track.
     */
    @Test
    void audiosAreReadFromTheClasspath() {
        ClipAudio beep = (ClipAudio) doc.getAudio("beep");
        assertEquals(8000f, beep.getFormat().getSampleRate());
        assertEquals(400, beep.getData().length);
        assertEquals(1, ((MidiAudio) doc.getAudio("tune")).getSequence().getTracks().length);
    }

    /**
     * The audios keep document order, tune before beep, and the sound is continuous.
     */
    @Test
    void soundHoldsItsAudiosInOrder() {
        Sound s = doc.getSound("both");
        assertEquals(List.of(doc.getAudio("tune"), doc.getAudio("beep")), s.getAudios());
        assertTrue(s.isContinuous());
        // A Sound subclass takes the setting through the setter it inherits.
        assertTrue(doc.getSound("chime").isContinuous());
    }

    /**
     * Without listed cells, "sheet" becomes all 8 cells in order, each lasting 50. "single"
     * becomes a StaticAnimation of the whole 36 by 16 image.
     */
    @Test
    void cellsElementWithoutCellsGivesTheWholeSheetOrTheImage() {
        Animation sheet = doc.getAnimation("sheet");
        assertEquals(8, sheet.getTotalDuration());
        for (int i = 0; i < 8; i++) {
            assertEquals(10 * (i + 1) << 16, rgb(sheet, i, 0, 0));
            assertEquals(50, sheet.getFrameDuration(i));
        }
        Animation single = doc.getAnimation("single");
        assertInstanceOf(StaticAnimation.class, single);
        assertEquals(1, single.getTotalDuration());
        assertEquals(36, single.getImage().getWidth(null));
        assertEquals(16, single.getImage().getHeight(null));
    }

    /**
     * Green moving from (0, 0) to (3, 3) in a 4 by 4 frame is a half turn. In "rotOne", the whole
     * 8 by 4 image turns as one frame: the corner at (0, 0) goes to (7, 3), the one at (4, 0) goes
     * to (3, 3), and the red 200 cell ends up on the left.
     */
    @Test
    void rotationTurnsEveryFrame() {
        Animation listed = doc.getAnimation("rot");
        assertEquals(GREEN, rgb(listed, 0, 3, 3));
        assertEquals(200 << 16, rgb(listed, 0, 0, 0));
        Animation whole = doc.getAnimation("rotAll");
        for (int i = 0; i < 2; i++) {
            assertEquals(GREEN, rgb(whole, i, 3, 3));
            assertEquals(100 * (i + 1) << 16, rgb(whole, i, 0, 0));
        }
        Animation single = doc.getAnimation("rotOne");
        assertEquals(GREEN, rgb(single, 0, 7, 3));
        assertEquals(GREEN, rgb(single, 0, 3, 3));
        assertEquals(200 << 16, rgb(single, 0, 0, 0));
    }

    /**
     * The frames run as both ext frames (reds 200 and 100) followed by the three "cells" frames.
     * The probe at (1, 1) avoids the green corners.
     */
    @Test
    void complexJoinsAnimationsInIndexOrder() {
        Animation a = doc.getAnimation("combo");
        assertInstanceOf(ComplexAnimation.class, a);
        assertEquals(5, a.getTotalDuration());
        int[] reds = {200, 100, 20, 40, 60};
        for (int i = 0; i < 5; i++) {
            assertEquals(reds[i] << 16, rgb(a, i, 1, 1));
        }
    }

    /**
     * "box" is a 5 by 3 rectangle filled blue. "frame" is only outlined, so its edge is blue while
     * its inside has alpha 0; the unsigned shift isolates the alpha byte.
     */
    @Test
    void shapeIsAFilledOrOutlinedRectangle() {
        Animation box = doc.getAnimation("box");
        assertEquals("box", box.getName());
        assertEquals(5, box.getImage().getWidth(null));
        assertEquals(3, box.getImage().getHeight(null));
        assertEquals(0x0000FF, rgb(box, 0, 2, 1));
        Animation frame = doc.getAnimation("frame");
        assertEquals(0x0000FF, rgb(frame, 0, 0, 0));
        assertEquals(0, ((BufferedImage) frame.getImage()).getRGB(2, 1) >>> 24);
    }

    /**
     * Adding a frame, changing offsets, adding an audio and clearing continuous on the returned
     * objects leaves what the document hands out next unchanged.
     */
    @Test
    void gettersHandOutCopies() {
        Animation a = doc.getAnimation("cells");
        a.addFrame(a.getImage(), 1);
        a.setOffsets(9, 9);
        assertEquals(3, doc.getAnimation("cells").getTotalDuration());
        assertEquals(1, doc.getAnimation("cells").getXOffset());
        Sound s = doc.getSound("both");
        s.addAudio(s.getAudios().get(0));
        s.setContinuous(false);
        assertEquals(2, doc.getSound("both").getAudios().size());
        assertTrue(doc.getSound("both").isContinuous());
    }

    /**
     * For both a WAV and a MIDI reference to a missing file, loading must fail with a message that
     * names the file.
     */
    @Test
    void missingAudioFileFailsNamingIt() {
        for (String ext : new String[] {"wav", "mid"}) {
            RuntimeException e = assertThrows(RuntimeException.class,
                    () -> new DocumentManager().loadGameDocument("anim-no-" + ext + ".xml"));
            assertTrue(e.getMessage().contains("gone." + ext), e.getMessage());
        }
    }
}
