/*
 * Loads the minimal game from the classpath by resource name and reads back its name and
 * description. It also checks that a name with no resource behind it fails the load.
 */
package org.drarevex.gameDoc.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class LoadClasspathTest {

    @Test
    void loadsNameAndDescriptionFromTheClasspath() {
        GameDocument doc = new DocumentManager().loadGameDocument("minimal.xml");
        assertEquals("Minimal", doc.getGameName());
        assertEquals("A game with nothing in it.", doc.getGameDescription());
    }

    @Test
    void missingResourceThrows() {
        // Only an unchecked exception is required here, whatever its exact type.
        assertThrows(RuntimeException.class, () -> new DocumentManager().loadGameDocument("no-such-game.xml"));
    }
}
