/*
 * Builds animations, sprites, a tile map and a canvas directly through the factory classes, with
 * no game document, and checks each result's class and contents. Frames cut from the classpath
 * sheet are identified by their red channel, which assertFrames compares against the cell each
 * frame is expected to come from.
 */
package org.drarevex.gameDoc.factories;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import org.drarevex.game.GameCanvas;
import org.drarevex.game.animation.Animation;
import org.drarevex.game.animation.LoopedAnimation;
import org.drarevex.game.animation.StaticAnimation;
import org.drarevex.game.images.Measurements;
import org.drarevex.game.map.MapSize;
import org.drarevex.game.map.TileMap;
import org.drarevex.game.sprites.BaseActor;
import org.drarevex.game.sprites.Decor;
import org.drarevex.game.sprites.SpriteSize;
import org.junit.jupiter.api.Test;

class HandBuiltTest {

    /**
     * Checks that an animation is a LoopedAnimation with one frame per listed cell, each lasting
     * 70. Each frame is recognised by its pixel (4,4), whose red value must be 10 * (cell + 1);
     * for example, cell 2 gives red 30.
     */
    private static void assertFrames(Animation animation, int... cells) {
        assertEquals(LoopedAnimation.class, animation.getClass());
        assertEquals(cells.length, animation.getTotalDuration());
        for (int i = 0; i < cells.length; i++) {
            // Shift binds tighter than the mask, so this keeps bits 16 to 23, the red byte.
            int red = ((BufferedImage) animation.getImage(i)).getRGB(4, 4) >> 16 & 0xFF;
            assertEquals(10 * (cells[i] + 1), red);
            assertEquals(70L, animation.getFrameDuration(i));
        }
    }

    @Test
    void animationsSpritesMapAndCanvasBuiltByHand() throws Exception {
        BufferedImage sheet = ImageIO.read(getClass().getResource("/images/sheet.png"));
        AnimationFactory animations = new AnimationFactory();
        Animation still = animations.createStaticAnimation(sheet);
        assertEquals(StaticAnimation.class, still.getClass());
        assertSame(sheet, still.getImage());
        Measurements cells = new Measurements(8, 8, 0, 0, 0);
        assertFrames(animations.createLoopedAnimation(sheet, cells, 3, 70), 0, 1, 2);
        // Bouncing over 5 cells runs up 0 to 4 and back down to 1 without repeating either end,
        // giving 8 frames. When the loop restarts at 0, the motion stays smooth.
        assertFrames(animations.createBounceAnimation(sheet, cells, 5, 70), 0, 1, 2, 3, 4, 3, 2, 1);

        SpriteSize size = new SpriteSize(8, 16);
        SpriteFactory sprites = new SpriteFactory();
        Decor decor = sprites.createDecor(size);
        assertEquals(Decor.class, decor.getClass());
        assertSame(size, decor.getSize());
        BaseActor actor = sprites.createActor(size);
        assertEquals(BaseActor.class, actor.getClass());
        assertSame(size, actor.getSize());

        MapSize mapSize = new MapSize(3, 2, 8, 8);
        TileMap map = new MapFactory().createTileMap(mapSize, "Hand");
        assertEquals("Hand", map.getName());
        assertSame(mapSize, map.getMapSize());

        // Height is passed before width here, while Dimension takes width first, so 480, 640
        // becomes a 640 by 480 preferred size.
        GameCanvas canvas = new GameFactory().createGenericGameCanvas(GameCanvas.class, 480, 640);
        assertEquals(new Dimension(640, 480), canvas.getPreferredSize());
    }
}
