package org.drarevex.gameDoc.document;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.drarevex.gameDoc.utils.NumberUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/*
 * The format of the game.xml. This class does not perform any validation so validation of the xml must occur.
 * All references in this class to the resource are relative to the root location of the
 * 'game'.
 * 
 * <p>
 * Under 'game' define:<br>
 * gd: Game Description<br>
 * gn: Game name<br>
 * ver: version, '1' is the default
 * 
 * <p>
 * under 'sprites' ss: Define all sprites<br>
 * s: Information on a specific sprite characteristics (id, image location,
 * motions) [see SpriteXml]<br>
 * 
 * <p>
 * under 'layouts' layouts: Define a panel consisting of components<br>
 * lo: Information on a specific layout appearance. [see LayoutXml]<br>
 * 
 * <p>
 * under 'motions' ms: Define different ways a sprite may move<br>
 * m: Information of how a sprite will move.[see MotionXml]<br>
 * 
 * <p>
 * under 'animations' as: Define animations<br>
 * a: Information on animation [see AnimationXml]
 * 
 * <p>
 * under 'audios' aus: define audios<br>
 * au: Information on audio. Id, Classes, Location [see AudioXml]
 * 
 * <p>
 * under 'sound' sds: define sounds<br>
 * sd: Information on sound. Id, Location[see SoundXml]
 * 
 * <p>
 * under 'backgrounds' bs: define backgrounds<br>
 * b: definition on background [see BackgroundXml]
 * 
 * <p>
 * under 'maps': define gameMaps<br>
 * mp: definition of map [see GameMapXml]
 * 
 */
public class GameXml {
    public static final String ANIMATION = "a";
    public static final String ANIMATIONS = "animations";
    public static final String ANIMATIONS_SH = "as";
    public static final String AUDIO = "au";
    public static final String AUDIOS = "audios";
    public static final String AUDIOS_SH = "aus";
    public static final String BACKGROUND = "b";
    public static final String BACKGROUNDS = "backgrounds";
    public static final String BACKGROUNDS_SH = "bs";
    public static final String CLASS_MAPPINGS = "mappings";
    public static final String CLASS_MAPPING = "cm";
    public static final String CLASS_MAP_ELEMENT = "el";
    public static final String COMPONENT = "cp";
    public static final String COMPONENTS = "components";
    public static final String COMPONENTS_SH = "cps";
    public static final String FONTS = "ft";
    public static final String GAME_DESCRIPTION = "gd";
    public static final String GAME_NAME = "gn";
    public static final String LAYOUTS = "layouts";
    public static final String LAYOUT = "lo";
    public static final String MAP = "mp";
    public static final String MAPS = "maps";
    public static final String MAPS_SH = "mps";
    public static final String MOTION = "m";
    public static final String MOTIONS = "motions";
    public static final String MOTIONS_SH = "ms";
    public static final String SECTION = "sc";
    public static final String SECTIONS = "sections";
    public static final String SECTIONS_SH = "scs";
    public static final String SOUND = "sd";
    public static final String SOUNDS = "sounds";
    public static final String SOUNDS_SH = "sds";
    public static final String SPRITE = "s";
    public static final String SPRITES = "sprites";
    public static final String SPRITES_SH = "ss";
    public static final String SLASH = "/";
    public static final String VERSION = "ver";
    private Map<String, GameMapXml> gameMapXmls;
    private Element gameXml;
    private int version;
    private Map<ClassMapping, String> classMapping;

    /**
     * Reads and caches a 'game.xml' file.
     * 
     * @param documentFile
     *            location of game.xml
     * @throws DocumentException
     */
    public GameXml(File documentFile) throws DocumentException {
	// The root element must be assigned before setVersion and setClassMappings run, since both
	// read from it.
	gameMapXmls = new HashMap<String, GameMapXml>();
	// This default holds until setVersion overwrites it. Every parsed child gets the version read
	// here.
	version = 1; // default version
	classMapping = new HashMap<ClassMapping, String>();

	// Create a new XML Document
	SAXReader reader = createReader();
	Document document = reader.read(documentFile);
	// Find base tag 'game'

	this.gameXml = document.getRootElement();
	setVersion();
	setClassMappings();
    }

    /**
     * The stream variant follows the same steps and order as the File constructor.
     */
    public GameXml(InputStream inputStream) throws DocumentException {
	gameMapXmls = new HashMap<String, GameMapXml>();
	version = 1; // default version
	classMapping = new HashMap<ClassMapping, String>();

	// Create a new XML Document
	SAXReader reader = createReader();
	Document document = reader.read(inputStream);
	// Find base tag 'game'

	this.gameXml = document.getRootElement();
	setVersion();
	setClassMappings();
    }

    /**
     * Creates a reader that does not resolve external entities
     */
    private static SAXReader createReader() {
	// External general and parameter entities are turned off so that parsing cannot pull in
	// outside content.
	SAXReader reader = new SAXReader();
	try {
	    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	} catch (SAXException e) {
	    // parser does not support these features; keep its defaults
	}
	return reader;
    }

    /**
     * @return a collection of {@link AnimationXml} found from the game.xml file
     */
    public List<AnimationXml> getAnimations() {
	List<AnimationXml> animationsXml = new ArrayList<AnimationXml>();
	// The short container name is tried first, and the long name is used only when the short one
	// is absent. The same rule applies to each of the other sections that have a short form.
	Element animations = gameXml.element(ANIMATIONS_SH);
	if (animations == null) {
	    animations = gameXml.element(ANIMATIONS);
	}
	if (animations != null) {
	    Iterator<Element> iter = animations.elements(ANIMATION).iterator();
	    while (iter.hasNext()) {
		Element animation = iter.next();
		AnimationXml animationXml = new AnimationXml(animation, version);
		animationsXml.add(animationXml);
	    }
	}
	return animationsXml;
    }

    /**
     * @return a collection of {@link AudioXml} found from the game.xml file
     */
    public List<AudioXml> getAudios() {
	List<AudioXml> audiosXml = new ArrayList<AudioXml>();

	Element audios = gameXml.element(AUDIOS_SH);
	if (audios == null) {
	    audios = gameXml.element(AUDIOS);
	}
	if (audios != null) {
	    Iterator<Element> iter = audios.elements(AUDIO).iterator();
	    while (iter.hasNext()) {
		Element audio = iter.next();
		AudioXml audioXml = new AudioXml(audio);
		audiosXml.add(audioXml);
	    }
	}
	return audiosXml;
    }

    /**
     * @return a collection of {@link BackgroundXml} found from the game.xml
     *         file
     */
    public List<BackgroundXml> getBackgrounds() {
	List<BackgroundXml> backgroundsXml = new ArrayList<BackgroundXml>();

	Element backgrounds = gameXml.element(BACKGROUNDS_SH);
	if (backgrounds == null) {
	    backgrounds = gameXml.element(BACKGROUNDS);
	}
	if (backgrounds != null) {
	    Iterator<Element> iter = backgrounds.elements(BACKGROUND).iterator();
	    while (iter.hasNext()) {
		Element background = iter.next();
		BackgroundXml backgroundXml = new BackgroundXml(background);
		backgroundsXml.add(backgroundXml);
	    }
	}
	return backgroundsXml;
    }

    /**
     * Get all class Mappings (id / element to class)
     * 
     * @return collection of {@link ClassMapping}
     */
    public Map<ClassMapping, String> getClassMappings() {
	return classMapping;
    }

    /**
     * @return a collection of {@link ComponentXml} found from the game.xml file
     */
    public List<ComponentXml> getComponents() {
	List<ComponentXml> componentsXml = new ArrayList<ComponentXml>();

	Element components = gameXml.element(COMPONENTS_SH);
	if (components == null) {
	    components = gameXml.element(COMPONENTS);
	}
	if (components != null) {
	    Iterator<Element> iter = components.elements(COMPONENT).iterator();
	    while (iter.hasNext()) {
		Element component = iter.next();
		ComponentXml componentXml = new ComponentXml(component);
		componentsXml.add(componentXml);
	    }
	}
	return componentsXml;
    }

    /**
     * @return a collection of all fonts defined in the game
     */
    public List<String> getFonts() {
	List<String> fonts = new ArrayList<String>();
	// Font elements are read directly under the root, not inside a container. Their text is kept
	// in file order.
	Iterator<Element> iter = gameXml.elements(FONTS).iterator();
	while (iter.hasNext()) {
	    Element element = iter.next();
	    fonts.add(element.getText());
	}

	return fonts;
    }

    /**
     * @return The description of the game
     */
    public String getGameDescription() {
	// The "gd" element must be present under the root.
	Element element = gameXml.element(GAME_DESCRIPTION);
	return element.getText();
    }

    /**
     * Get GameMaps
     * 
     * @return List of maps found in game.xml
     */
    public List<String> getGameMapIDs() {
	// Each call parses every map again and replaces the cached GameMapXml entries with the same id.
	List<String> gameMapIds = new ArrayList<String>();
	Element maps = gameXml.element(MAPS_SH);
	if (maps == null) {
	    maps = gameXml.element(MAPS);
	}

	if (maps != null) {
	    Iterator<Element> iter = maps.elements(MAP).iterator();
	    while (iter.hasNext()) {
		Element map = iter.next();
		GameMapXml gameMapXml = new GameMapXml(map, version);
		String id = gameMapXml.getId();
		gameMapXmls.put(id, gameMapXml);
		gameMapIds.add(id);
	    }
	}
	return gameMapIds;
    }

    /**
     * returns a game map xml
     * 
     * @param id
     * @return null if not found
     */
    public GameMapXml getGameMapXml(String id) {
	// The map cache is filled on first use. If a game has no maps, it stays empty and the maps are
	// scanned again on every call.
	if (gameMapXmls.isEmpty()) {
	    // load gameMapIds so that gameMapXMLs is populated
	    getGameMapIDs();
	}

	return gameMapXmls.get(id);
    }

    /**
     * @return The name of the game
     */
    public String getGameName() {
	// The "gn" element must be present under the root.
	Element element = gameXml.element(GAME_NAME);
	return element.getText();
    }

    /**
     * @return a collection of {@link LayoutXml} found from the game.xml file
     */
    public List<LayoutXml> getLayouts() {
	List<LayoutXml> layoutsXml = new ArrayList<LayoutXml>();

	// Layouts have no short container name; only "layouts" is searched.
	Element layouts = gameXml.element(LAYOUTS);
	if (layouts != null) {
	    Iterator<Element> iter = layouts.elements(LAYOUT).iterator();
	    while (iter.hasNext()) {
		Element layout = iter.next();
		LayoutXml layoutXml = new LayoutXml(layout);
		layoutsXml.add(layoutXml);
	    }
	}
	return layoutsXml;
    }

    /**
     * @return a collection of {@link MotionXml} found from the game.xml file
     */
    public List<MotionXml> getMotions() {
	List<MotionXml> motionsXml = new ArrayList<MotionXml>();

	Element motions = gameXml.element(MOTIONS_SH);
	if (motions == null) {
	    motions = gameXml.element(MOTIONS);
	}

	if (motions != null) {
	    Iterator<Element> iter = motions.elements(MOTION).iterator();
	    while (iter.hasNext()) {
		Element motion = iter.next();
		MotionXml motionXml = new MotionXml(motion);
		motionsXml.add(motionXml);
	    }
	}
	return motionsXml;
    }

    /**
     * A collection of [SectionXml]
     * 
     * @return empty list or all sections found.
     */
    public List<SectionXml> getSections() {
	List<SectionXml> sectionXmls = new ArrayList<SectionXml>();

	Element sections = gameXml.element(SECTIONS_SH);
	if (sections == null)
	    sections = gameXml.element(SECTIONS);
	if (sections != null) {
	    Iterator<Element> iter = sections.elements(SECTION).iterator();
	    while (iter.hasNext()) {
		Element section = iter.next();
		SectionXml sectionXml = new SectionXml(section, version);
		sectionXmls.add(sectionXml);
	    }
	}
	return sectionXmls;
    }

    /**
     * @return a collection of {@link SoundXml} found from the game.xml file
     */
    public List<SoundXml> getSounds() {
	List<SoundXml> soundsXml = new ArrayList<SoundXml>();

	Element sounds = gameXml.element(SOUNDS_SH);
	if (sounds == null) {
	    sounds = gameXml.element(SOUNDS);
	}

	if (sounds != null) {
	    Iterator<Element> iter = sounds.elements(SOUND).iterator();
	    while (iter.hasNext()) {
		Element sound = iter.next();
		SoundXml soundXml = new SoundXml(sound);
		soundsXml.add(soundXml);
	    }
	}
	return soundsXml;
    }

    /**
     * @return a collection of {@link SpriteXml} found from the game.xml file
     */
    public List<SpriteXml> getSprites() {
	List<SpriteXml> spritesXml = new ArrayList<SpriteXml>();
	Element sprites = gameXml.element(SPRITES_SH);
	if (sprites == null) {
	    sprites = gameXml.element(SPRITES);
	}

	if (sprites != null) {
	    Iterator<Element> iter = sprites.elements(SPRITE).iterator();
	    while (iter.hasNext()) {
		Element sprite = iter.next();
		SpriteXml spriteXml = new SpriteXml(sprite, version);
		spritesXml.add(spriteXml);
	    }
	}
	return spritesXml;
    }

    /**
     * @return the version of this 'game.xml'
     */
    public int getVersion() {
	return version;
    }

    /**
     * Reads all class mappings into the class mapping map
     */
    private void setClassMappings() {
	// Each mapping joins an element kind and an id to the class name held in the mapping's text.
	Element mappings = gameXml.element(CLASS_MAPPINGS);
	if (mappings != null) {
	    Iterator<Element> iter = mappings.elements(CLASS_MAPPING).iterator();
	    while (iter.hasNext()) {
		Element mapping = iter.next();
		String element = mapping.attributeValue(CLASS_MAP_ELEMENT);
		GameDocument.ELEMENT el = GameDocument.ELEMENT.get(element);
		ClassMapping cm = new ClassMapping(el, mapping.attributeValue("id"));
		classMapping.put(cm, mapping.getText());
	    }
	}
    }

    /**
     * Determines the the 'game.xml' version. 1 is the default
     */
    private void setVersion() {
	// A missing version attribute leaves the version at 1.
	String ver = gameXml.attributeValue(VERSION);
	version = NumberUtils.toInt(ver, 1);
    }
}
