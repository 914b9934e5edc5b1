/*
 * Loads world-game.xml through DocumentManager and checks how the resulting GameDocument builds
 * motions, sprites, backgrounds, sections and maps. It also checks how SpriteConverterFactory and
 * MotionFactory create objects from class objects. The nested public static classes are the custom
 * types that the document names or that the factories are asked to create. The NoSize types offer
 * only no-argument constructors, so creating them through the factories must fail. world-bad.xml,
 * loaded through DocumentManager(true), supplies definitions that must throw.
 */
package org.drarevex.gameDoc.factories;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.drarevex.game.animation.Animation;
import org.drarevex.game.animation.StaticAnimation;
import org.drarevex.game.background.Background;
import org.drarevex.game.exception.GameException;
import org.drarevex.game.map.GameLocation;
import org.drarevex.game.map.GameMap;
import org.drarevex.game.map.Section;
import org.drarevex.game.map.TileMap;
import org.drarevex.game.map.TileSection;
import org.drarevex.game.motion.Motion;
import org.drarevex.game.sprites.Actor;
import org.drarevex.game.sprites.BaseActor;
import org.drarevex.game.sprites.BoundingBox;
import org.drarevex.game.sprites.Decor;
import org.drarevex.game.sprites.Sprite;
import org.drarevex.game.sprites.SpriteConverterFactory;
import org.drarevex.game.sprites.SpriteSize;
import org.drarevex.gameDoc.document.DocumentManager;
import org.drarevex.gameDoc.document.GameDocument;
import org.drarevex.gameDoc.utils.FactoryException;
import org.drarevex.gameDoc.utils.GameDocumentException;
import org.junit.jupiter.api.Test;

class SpriteMapTest {

    /**
     * Background subclass whose speed field is public, so the tests can read directly the value
     * the document passed to setSpeed.
     */
    public static class Sky extends Background {
        public double speed;

        public Sky(Animation animation) {
            super(animation);
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }
    }

    public static class Dawn extends Sky {
        public Dawn(Animation animation) {
            super(animation);
        }
    }

    /**
     * Decor subclass with the size constructor, used both as a conversion target and as a sprite
     * class named by the document.
     */
    public static class Tile extends Decor {
        public Tile(SpriteSize size) {
            super(size);
        }
    }

    /**
     * BaseActor subclass with the size constructor, used as a conversion target and as the class
     * of the "solo" and "guard" actors.
     */
    public static class Hero extends BaseActor {
        public Hero(SpriteSize size) {
            super(size);
        }
    }

    /**
     * Has only a no-argument constructor, so converting a decor to it is expected to throw
     * FactoryException.
     */
    public static class NoSize extends Decor {
        public NoSize() {
            super(null);
        }
    }

    /**
     * The actor counterpart of NoSize: converting an actor to it is expected to throw
     * FactoryException.
     */
    public static class NoSizeActor extends BaseActor {
        public NoSizeActor() {
            super(null);
        }
    }

    /**
     * Accepts exactly one Animation; MotionFactory must choose this constructor only when given a
     * single animation.
     */
    public static class One extends Motion {
        public One(Animation animation) {
            super(animation);
        }
    }

    /**
     * Accepts an Animation array; MotionFactory must choose this constructor for several
     * animations and reject a single one.
     */
    public static class Many extends Motion {
        public Many(Animation[] animations) {
            super(animations);
        }
    }

    /**
     * JUnit creates a new test instance for each test method by default, so every test reads a
     * freshly loaded document.
     */
    private final GameDocument doc = new DocumentManager().loadGameDocument("world-game.xml");

    /**
     * Collects the animation names in array order, so tests can check both which animations a
     * motion holds and where they sit.
     */
    private static String[] names(Motion motion) {
        Animation[] animations = motion.getAnimations();
        String[] names = new String[animations.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = animations[i].getName();
        }
        return names;
    }

    /**
     * Sides are compared in the order left, top, right, bottom.
     */
    private static void assertBox(BoundingBox box, int... sides) {
        assertArrayEquals(sides, new int[] {box.getLeft(), box.getTop(), box.getRight(), box.getBottom()});
    }

    /**
     * Motion "two" holds r0 and r1 in that order. Each getMotion call returns a new Motion with
     * new animation objects, so changing one result cannot affect later ones.
     */
    @Test
    void motionPlacesAnimationsByIdAndIsHandedOutAsCopy() {
        Motion two = doc.getMotion("two");
        assertEquals(Motion.class, two.getClass());
        assertEquals("two", two.getName());
        assertArrayEquals(new String[] {"r0", "r1"}, names(two));
        assertArrayEquals(new String[] {"r0"}, names(doc.getMotion("one")));
        Motion again = doc.getMotion("two");
        assertNotSame(two, again);
        assertNotSame(two.getAnimations()[0], again.getAnimations()[0]);
    }

    /**
     * The decor "wall" is 8 by 16, with box (1, 2, 3, 4) and animation r1. "thing" names no
     * subclass and is built as a plain Sprite of width 2.
     */
    @Test
    void decorGetsAnimationAndBoxOtherSpriteSizeAndName() {
        Decor wall = (Decor) doc.getSprite("wall");
        assertEquals(8, wall.getSize().getWidth());
        assertEquals(16, wall.getSize().getHeight());
        assertEquals("wall", wall.getName());
        assertBox(wall.getBoundingBox(), 1, 2, 3, 4);
        assertEquals("r1", wall.getAnimation().getName());
        Sprite thing = doc.getSprite("thing");
        assertEquals(Sprite.class, thing.getClass());
        assertEquals(2, thing.getSize().getWidth());
        assertEquals("thing", thing.getName());
    }

    /**
     * The actor's move motions sit at the indices the document gives them: 0 holds "two" and 1
     * holds "one". The box (1, 1, 7, 7) belongs only to the actor's copy of "two"; both the other
     * move and the motion fetched directly by id have no box.
     */
    @Test
    void actorGetsStillAndNumberedMoveMotionsWithTheirOwnBox() {
        Actor hero = (Actor) doc.getSprite("hero");
        assertEquals(BaseActor.class, hero.getClass());
        assertEquals("one", hero.getStillMotion()[0].getName());
        Motion[] moves = hero.getMoveMotions();
        assertEquals("two", moves[0].getName());
        assertEquals("one", moves[1].getName());
        assertBox(moves[0].getBoundingBox(), 1, 1, 7, 7);
        assertNull(moves[1].getBoundingBox());
        assertNull(doc.getMotion("two").getBoundingBox());
    }

    /**
     * Sky receives r0, its first animation, and the double 2.5 through setSpeed.
     */
    @Test
    void backgroundGetsFirstAnimationAndDoubleAttributes() {
        Sky sky = (Sky) doc.getBackground("sky");
        assertEquals("r0", sky.getAnimation().getName());
        assertEquals(2.5, sky.speed);
        // A setter inherited from the background's superclass is found too.
        assertEquals(1.5, ((Dawn) doc.getBackground("dawn")).speed);
    }

    /**
     * Map equality requires exactly these three wall tiles, all on layer 1, and no others. The
     * section's name comes out capitalised as "Sec" while its id is "sec".
     */
    @Test
    void sectionHoldsDecorTilesByColumnRowAndLayer() {
        Section sec = doc.getSection("sec");
        Sprite wall = doc.getSprite("wall");
        assertEquals(TileSection.class, sec.getClass());
        assertEquals("Sec", sec.getName());
        assertEquals(Map.of(new GameLocation(0, 0, 1), wall, new GameLocation(2, 0, 1), wall,
                new GameLocation(1, 1, 1), wall), sec.getTiles());
    }

    /**
     * Map "m1" is 3 by 2 cells of 8 by 16 pixels. It holds two wall tiles and the sprite "thing"
     * on layer 0, with the hero as player at (2, 0, 0). The renderer and the collision map both
     * point back to this same map.
     */
    @Test
    void mapPlacesTilesSpritesAndPlayerAndBuildsRendererAndCollision() {
        GameMap map = doc.getGameMap("m1");
        assertEquals(TileMap.class, map.getClass());
        assertEquals("Level", map.getName());
        assertArrayEquals(new int[] {3, 2, 8, 16}, new int[] {map.getMapSize().getWidth(),
                map.getMapSize().getHeight(), map.getMapSize().getGridWidth(), map.getMapSize().getGridHeight()});
        Sprite wall = doc.getSprite("wall");
        assertEquals(Map.of(new GameLocation(0, 0, 0), wall, new GameLocation(1, 1, 0), wall), map.getTiles());
        assertEquals(Map.of(new GameLocation(1, 0, 0), doc.getSprite("thing")), map.getSprites());
        assertSame(doc.getSprite("hero"), map.getPlayer());
        assertEquals(new GameLocation(2, 0, 0), map.getPlayerLocation());
        assertSame(map, map.getMapRenderer().getGameMap());
        assertSame(map, map.getCollisionMap().getGameMap());
    }

    /**
     * A converted sprite takes over the old one's size, name, box and animation as the same
     * objects, and a converted actor takes over both motion arrays. The target class must offer a
     * size constructor, or FactoryException is thrown.
     */
    @Test
    void convertedSpritesHoldWhatTheOldOnesHeld() {
        Decor wall = (Decor) doc.getSprite("wall");
        Decor tile = SpriteConverterFactory.convertDecor(Tile.class, wall);
        assertEquals(Tile.class, tile.getClass());
        assertSame(wall.getSize(), tile.getSize());
        assertEquals("wall", tile.getName());
        assertSame(wall.getBoundingBox(), tile.getBoundingBox());
        assertSame(wall.getAnimation(), tile.getAnimation());
        Actor hero = (Actor) doc.getSprite("hero");
        Actor converted = SpriteConverterFactory.convertActor(Hero.class, hero);
        assertEquals(Hero.class, converted.getClass());
        assertSame(hero.getMoveMotions(), converted.getMoveMotions());
        assertSame(hero.getStillMotion(), converted.getStillMotion());
        assertThrows(FactoryException.class, () -> SpriteConverterFactory.convertDecor(NoSize.class, wall));
        assertThrows(FactoryException.class, () -> SpriteConverterFactory.convertActor(NoSizeActor.class, hero));
    }

    /**
     * The constructor is chosen by the number of animations: one animation calls One's
     * single-animation constructor and two call Many's array constructor. A count that fits
     * neither throws GameException.
     */
    @Test
    void motionConstructorFollowsTheAnimationCount() {
        MotionFactory factory = new MotionFactory();
        Animation a = new StaticAnimation(null);
        assertEquals(One.class, factory.createMotion(One.class, new Animation[] {a}).getClass());
        assertEquals(2, factory.createMotion(Many.class, new Animation[] {a, a}).getAnimations().length);
        assertThrows(GameException.class, () -> factory.createMotion(Many.class, new Animation[] {a}));
        assertThrows(GameException.class, () -> factory.createMotion(One.class, new Animation[] {a, a}));
    }

    /**
     * "runner" has move motions but no still motion, so a still Motion is derived from move 0. It
     * holds one StaticAnimation per animation of move 0, each sharing that animation's image and
     * name; the second is r1. "solo" is a Hero with one move, so its still motion has one
     * animation.
     */
    @Test
    void spriteClassesAndActorsWithoutStillMotion() {
        assertEquals("r0", ((Tile) doc.getSprite("tile")).getAnimation().getName());
        Actor runner = (Actor) doc.getSprite("runner");
        assertEquals(BaseActor.class, runner.getClass());
        Motion[] moves = runner.getMoveMotions();
        assertEquals("two", moves[0].getName());
        assertEquals("one", moves[1].getName());
        Motion still = runner.getStillMotion()[0];
        assertEquals(Motion.class, still.getClass());
        for (int i = 0; i < 2; i++) {
            assertEquals(StaticAnimation.class, still.getAnimations()[i].getClass());
            assertSame(moves[0].getAnimations()[i].getImage(), still.getAnimations()[i].getImage());
        }
        assertEquals("r1", still.getAnimations()[1].getName());
        Actor solo = (Actor) doc.getSprite("solo");
        assertEquals(Hero.class, solo.getClass());
        assertEquals(1, solo.getMoveMotions().length);
        assertEquals("one", solo.getMoveMotions()[0].getName());
        assertEquals(1, solo.getStillMotion()[0].getAnimations().length);
        // An actor with no class element takes the class its mapping names.
        assertEquals(Hero.class, doc.getSprite("guard").getClass());
    }

    /**
     * Setters the background class lacks, and attributes of other types, are skipped without
     * failing, and only the matching value, 4.0, reaches speed.
     */
    @Test
    void backgroundSkipsUnknownSettersAndOtherTypes() {
        assertEquals(4.0, ((Sky) doc.getBackground("dusk")).speed);
    }

    /**
     * Map "m2" lacks the key for player one, so it gets no player, sprites, renderer or collision
     * map. An unknown map id gives null, while the "bad" map in world-bad.xml is expected to throw
     * NullPointerException.
     */
    @Test
    void mapKeysOnlyPlayerOneIsPlacedAndMissingKeyFails() {
        GameMap two = doc.getGameMap("m2");
        assertNull(two.getPlayer());
        assertTrue(two.getSprites().isEmpty());
        assertNull(two.getMapRenderer());
        assertNull(two.getCollisionMap());
        assertNull(doc.getGameMap("none"));
        DocumentManager manager = new DocumentManager(true);
        GameDocument bad = manager.loadGameDocument("world-bad.xml");
        assertThrows(NullPointerException.class, () -> bad.getGameMap("bad"));
    }

    /**
     * Each broken sprite definition in world-bad.xml is expected to throw its own exception type:
     * FactoryException, GameException or GameDocumentException.
     */
    @Test
    void badSpriteDefinitionsFail() {
        GameDocument bad = new DocumentManager(true).loadGameDocument("world-bad.xml");
        assertThrows(FactoryException.class, () -> bad.getSprite("ghost"));
        assertThrows(GameException.class, () -> bad.getSprite("odd"));
        assertThrows(GameDocumentException.class, () -> bad.getSprite("nope"));
    }
}
