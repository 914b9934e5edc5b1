/*
 * Loads game documents through DocumentManager from a classpath stream, from a file in a temporary
 * folder and in as-needed mode. Each load is checked against one element of every kind with
 * assertEveryElement. The tests also cover class mappings declared in the document or added by
 * code, and the listing of map ids.
 */
package org.drarevex.gameDoc.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.drarevex.game.animation.ShapeAnimation;
import org.drarevex.game.component.GMenu;
import org.drarevex.game.sound.audio.ClipAudio;
import org.drarevex.game.sound.audio.MidiAudio;
import org.drarevex.game.sprites.BaseActor;
import org.drarevex.game.sprites.Decor;
import org.drarevex.game.sprites.SpriteSize;
import org.drarevex.gameDoc.document.GameDocument.ELEMENT;
import org.drarevex.gameDoc.utils.FactoryException;
import org.drarevex.gameDoc.utils.GameDocumentException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocumentManagerTest {

    /**
     * A Decor subclass used as the target of class mappings, so assertInstanceOf can tell a mapped
     * sprite from a plain Decor.
     */
    public static class BigDecor extends Decor {
        public BigDecor(SpriteSize size) {
            super(size);
        }
    }

    /** Reads back one of each element of full.xml. */
    private static void assertEveryElement(GameDocument doc) {
        // Expects "beep" to load as sampled audio and "tune" as MIDI, so the audio class named in
        // the document is the one built.
        assertInstanceOf(ClipAudio.class, doc.getAudio("beep"));
        assertInstanceOf(MidiAudio.class, doc.getAudio("tune"));
        assertEquals(2, doc.getSound("jingle").getAudios().size());
        assertEquals(3, doc.getAnimation("both").getTotalDuration());
        assertEquals(2, doc.getMotion("run").getAnimations()[0].getTotalDuration());
        assertInstanceOf(Decor.class, doc.getSprite("wall"));
        assertInstanceOf(BaseActor.class, doc.getSprite("hero"));
        assertEquals(1, ((GMenu) doc.getComponent("menu")).getComponents().size());
        assertEquals(1, doc.getLayout("main").getComponents().size());
        assertInstanceOf(ShapeAnimation.class, doc.getBackground("sky").getAnimation());
        // The section "room" is expected to hold two placed tiles, each at its own location key.
        assertEquals(2, doc.getSection("room").getTiles().size());
        assertEquals(List.of("level"), doc.getGameMapIds());
        assertInstanceOf(BaseActor.class, doc.getGameMap("level").getPlayer());
    }

    private static InputStream stream(String xml) {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void loadsEveryElementFromAStream() {
        GameDocument doc = new DocumentManager().loadGameDocument(getClass().getResourceAsStream("/full.xml"));
        assertEveryElement(doc);
        // An eager load builds each element once and shares it.
        assertSame(doc.getSprite("wall"), doc.getSprite("wall"));
    }

    @Test
    void loadsEveryElementFromAFileInAFolderWithASpace(@TempDir Path dir) throws Exception {
        // The space in the folder name checks that a file path with a space still resolves the
        // images and audio beside the document.
        Path game = dir.resolve("my game");
        for (String name : new String[]{"images/sheet.png", "audios/beep.wav", "audios/tune.mid"}) {
            Files.createDirectories(game.resolve(name).getParent());
            // Copies each resource to the same relative path under the game folder, where the file
            // load looks for it.
            Files.copy(getClass().getResourceAsStream("/" + name), game.resolve(name));
        }
        Files.copy(getClass().getResourceAsStream("/full.xml"), game.resolve("game.xml"));
        DocumentManager manager = new DocumentManager();
        GameDocument doc = manager.loadGameDocument(game.resolve("game.xml").toFile());
        // Everything was built from the files during the load, shapes and references further down included.
        for (String name : new String[]{"images/sheet.png", "audios/beep.wav", "audios/tune.mid"}) {
            // Deleting the files after the load proves that the eager load already read every
            // image and audio; a read from disk in assertEveryElement would fail.
            Files.delete(game.resolve(name));
        }
        assertTrue(doc.hasKey(ELEMENT.ANIMATION, "walk"));
        assertEveryElement(doc);
        // A later load from the classpath reads images and audio as resources again.
        GameDocument fromStream = manager.loadGameDocument("full.xml");
        assertInstanceOf(ClipAudio.class, fromStream.getAudio("beep"));
        assertEquals(2, fromStream.getAnimation("walk").getTotalDuration());
    }

    @Test
    void loadAsNeededBuildsEachElementOnRequest() {
        // Passing true makes the document build each element only when it is requested.
        GameDocument doc = new DocumentManager(true).loadGameDocument("full.xml");
        String[][] keys = {{"AUDIO", "beep"}, {"ANIMATION", "walk"}, {"BACKGROUND", "sky"}, {"COMPONENT", "menu"},
            {"LAYOUT", "main"}, {"MOTION", "run"}, {"SECTION", "room"}, {"SOUND", "jingle"}, {"SPRITE", "wall"}};
        for (String[] key : keys) {
            // Checks that every kind of element is known by key even though nothing has been built
            // yet; the kind name is the assertion message.
            assertTrue(doc.hasKey(ELEMENT.valueOf(key[0]), key[1]), key[0]);
        }
        assertFalse(doc.hasKey(ELEMENT.SPRITE, "nobody"));
        // In as-needed mode each request builds a new object, unlike the eager load, which returns
        // the same one.
        assertNotSame(doc.getSprite("wall"), doc.getSprite("wall"));
        assertEveryElement(doc);
        GameDocumentException ex = assertThrows(GameDocumentException.class, () -> doc.getSprite("nobody"));
        // An unknown key fails on request with this exact message, not at load time.
        assertEquals("Key 'nobody' is not defined in XML.", ex.getMessage());
    }

    @Test
    void classMappingsFromTheDocumentAndByCodeChooseTheClass() {
        DocumentManager manager = new DocumentManager(true);
        // A mapping added before the load applies to the sprite "gate", alongside the mapping that
        // the document itself declares for "wall".
        manager.addClassMapping("gate", ELEMENT.SPRITE, BigDecor.class);
        GameDocument doc = manager.loadGameDocument("mappings.xml");
        assertInstanceOf(BigDecor.class, doc.getSprite("wall"));
        assertInstanceOf(BigDecor.class, doc.getSprite("gate"));
        // The mapping to a class that does not exist was skipped.
        assertEquals(Decor.class, doc.getSprite("post").getClass());
        // A mapping added to the loaded document takes effect on the next request, because
        // as-needed mode builds the sprite again each time.
        doc.addClassMapping("post", ELEMENT.SPRITE, BigDecor.class);
        assertInstanceOf(BigDecor.class, doc.getSprite("post"));

        // GameXml rejects the el value "sprite" as an element name while it is being built, so the
        // failure comes before any document exists.
        FactoryException ex = assertThrows(FactoryException.class,
                () -> new GameXml(stream("<game><mappings><cm el=\"sprite\" id=\"a\">A</cm></mappings></game>")));
        assertEquals("Invalid Element Name", ex.getMessage());
    }

    @Test
    void listsTheMapsUnderTheShortContainerName() {
        // The tail shared by both maps: empty ks and ls children, then the close of the mp
        // element.
        String map = "<ks/><ls/></mp>";
        GameDocument doc = new DocumentManager().loadGameDocument(stream("<game><gn>g</gn><gd>d</gd><mps>"
                + "<mp id=\"a\" s=\"1/1\" gs=\"1/1\">" + map + "<mp id=\"b\" s=\"1/1\" gs=\"1/1\">" + map + "</mps></game>"));
        // The ids come back in document order from the mps container.
        assertEquals(List.of("a", "b"), doc.getGameMapIds());
    }
}
