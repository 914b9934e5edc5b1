package org.drarevex.gameDoc.document;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.drarevex.game.animation.Animation;
import org.drarevex.game.background.Background;
import org.drarevex.game.component.GComponent;
import org.drarevex.game.component.layout.Layout;
import org.drarevex.game.map.GameMap;
import org.drarevex.game.map.Section;
import org.drarevex.game.motion.Motion;
import org.drarevex.game.sound.Sound;
import org.drarevex.game.sound.audio.Audio;
import org.drarevex.game.sprites.Sprite;
import org.drarevex.gameDoc.utils.FactoryException;

/**
 * <p>
 * Object that holds information about a Game file. The content of the file is viewable and retrievable but not editable.
 * </p>
 * <p>
 * Games maybe written in a user-friendly xml format, that can be interpreted by the game.jar.
 * </p>
 * 
 */
public class GameDocument {

    public static enum ELEMENT {

	AUDIO, ANIMATION, BACKGROUND, COMPONENT, GAMEMAP, LAYOUT, MOTION, SECTION, SOUND, SPRITE;

	/**
	 * Matching is on the exact constant name and is case-sensitive, so "SPRITE" matches but
	 * "sprite" does not.
	 */
	static ELEMENT get(String element) {
	    if (AUDIO.toString().equals(element)) {
		return AUDIO;
	    } else if (ANIMATION.toString().equals(element)) {
		return ANIMATION;
	    } else if (BACKGROUND.toString().equals(element)) {
		return BACKGROUND;
	    } else if (COMPONENT.toString().equals(element)) {
		return COMPONENT;
	    } else if (GAMEMAP.toString().equals(element)) {
		return GAMEMAP;
	    } else if (LAYOUT.toString().equals(element)) {
		return LAYOUT;
	    } else if (MOTION.toString().equals(element)) {
		return MOTION;
	    } else if (SECTION.toString().equals(element)) {
		return SECTION;
	    } else if (SOUND.toString().equals(element)) {
		return SOUND;
	    } else if (SPRITE.toString().equals(element)) {
		return SPRITE;
	    }

	    // Any unknown or null name throws. A bad "el" attribute in the class mappings therefore
	    // aborts building the whole GameXml.
	    throw new FactoryException("Invalid Element Name");
	}

    }

    private HashMap<String, Audio> audioMap;
    private HashMap<String, Animation> animationMap;
    private HashMap<String, Layout> layoutMap;
    private HashMap<String, Motion> motionMap;
    private HashMap<String, Sound> soundMap;
    private HashMap<String, Sprite> spriteMap;
    private HashMap<String, GComponent> componentMap;
    private HashMap<String, Section> sectionMap;
    private List<String> mapIds;
    private HashMap<String, GameMap> gameMapMap;
    private HashMap<String, Background> backgroundMap;
    private File gameFile;
    private String imageFolder;
    private String audioFolder;
    private String gameName;
    private String gameDescription;
    private DocumentManager documentManager;

    /**
     * All eleven caches start empty; each getter fills its cache on first request unless the
     * manager is in load-as-needed mode.
     */
    public GameDocument(DocumentManager documentManager) {

	audioMap = new HashMap<String, Audio>();
	animationMap = new HashMap<String, Animation>();
	layoutMap = new HashMap<String, Layout>();
	motionMap = new HashMap<String, Motion>();
	soundMap = new HashMap<String, Sound>();
	spriteMap = new HashMap<String, Sprite>();
	componentMap = new HashMap<String, GComponent>();
	sectionMap = new HashMap<String, Section>();
	mapIds = new ArrayList<String>();
	gameMapMap = new HashMap<String, GameMap>();
	backgroundMap = new HashMap<String, Background>();
	this.documentManager = documentManager;
    }

    /**
     * adds the {@link Animation} to the Document
     * 
     * @param animationId
     *            the id to add
     * @param animation
     *            the {@link Animation} object
     */
    public void addAnimation(String animationId, Animation animation) {
	animationMap.put(animationId, animation);
    }

    /**
     * adds an {@link Audio} object to the document
     * 
     * @param audioId
     * @param audio
     */
    public void addAudio(String audioId, Audio audio) {
	audioMap.put(audioId, audio);
    }

    public void addBackground(String backgroundId, Background background) {
	backgroundMap.put(backgroundId, background);
    }

    public void addClassMapping(String key, ELEMENT element, Class asClass) {
	documentManager.addClassMapping(key, element, asClass);
    }

    public void addGameMap(String mapId, GameMap gameMap) {
	gameMapMap.put(mapId, gameMap);
    }

    public void addLayout(String layoutId, Layout layout) {
	layoutMap.put(layoutId, layout);
    }

    public void addMotion(String motionId, Motion motion) {
	motionMap.put(motionId, motion);
    }

    public void addSound(String soundId, Sound sound) {
	soundMap.put(soundId, sound);
    }

    public void addSprite(String spriteId, Sprite sprite) {
	spriteMap.put(spriteId, sprite);
    }

    public void addComponent(String id, GComponent component) {
	componentMap.put(id, component);
    }

    public void addSection(String id, Section section) {
	sectionMap.put(id, section);
    }

    /**
     * Gets the {@link Animation} object associated with the argument id
     * 
     * @param animationId
     * @return {@link Animation} animation if found else null
     */
    public Animation getAnimation(String animationId) {
	// A cached animation is never handed out directly; callers get a copy so they can change it
	// without touching the stored one.
	Animation animation = animationMap.get(animationId);
	if (animation == null) {
	    animation = documentManager.loadAnimation(animationId);

	    // In load-as-needed mode the fresh object is returned uncached and uncopied, so every call
	    // loads it again.
	    if (documentManager.isLoadAsNeeded())
		return animation;
	    animationMap.put(animationId, animation);

	}
	return animation.copy();
    }

    /**
     * Return an {@link Audio} object
     * 
     * @param audioId
     * @return Audio or null if not found
     */
    public Audio getAudio(String audioId) {
	// Audio is returned as the shared cached instance, not a copy; changes made by a caller are
	// seen by later callers.
	Audio audio = audioMap.get(audioId);
	if (audio == null) {
	    audio = documentManager.loadAudio(audioId);
	    if (documentManager.isLoadAsNeeded())
		return audio;
	    audioMap.put(audioId, audio);
	}

	return audio;
    }

    public String getAudioFolder() {
	return audioFolder;
    }

    /**
     * Gets a {@link Background}
     * <p>
     * Note. No copy is made of the {@link Background}
     * object. get method on background only returns a reference
     * </p>
     * 
     * @param backgroundId
     *            the id to 'get' a Background for.
     * @return {@link Background}
     */
    public Background getBackground(String backgroundId) {

	// Same cache-or-load rule as the other getters; a cached background is shared, not copied.
	Background background = backgroundMap.get(backgroundId);
	if (background == null) {
	    background = documentManager.loadBackGround(backgroundId);

	    if (documentManager.isLoadAsNeeded())
		return background;
	    backgroundMap.put(backgroundId, background);
	}
	return background;
    }

    /**
     * Get a {@link GComponent}. Will return a copy of the GComponent so
     * modifications can be made without affecting the copy in this
     * document
     * 
     * @param componentId
     *            target component
     * @return {@link GComponent} null if not found
     */
    public GComponent getComponent(String componentId) {

	// Components are copied like animations, so callers may change the result freely.
	GComponent component = componentMap.get(componentId);

	if (component == null) {

	    component = documentManager.loadGComponent(componentId);

	    if (documentManager.isLoadAsNeeded())
		return component;
	    componentMap.put(componentId, component);
	}
	// If copy() yields null, the cached instance itself is returned, which callers then share.
	GComponent copy = component.copy();
	if (copy != null)
	    return copy;

	return component;
    }

    public String getGameDescription() {
	return gameDescription;
    }

    /**
     * The location of the game file
     * 
     * @return the game file
     */
    public File getGameFile() {
	return gameFile;
    }

    /**
     * Load-as-needed is switched off only while the map is loaded, and the caller's setting is
     * restored afterwards. The map is then cached only when that restored setting is off.
     */
    public GameMap getGameMap(String mapId) {
	GameMap gameMap = gameMapMap.get(mapId);
	if (gameMap == null) {
	    // Holds the caller's setting so it can be put back after the load.
	    boolean loadAsNeeded = documentManager.isLoadAsNeeded();
	    documentManager.setLoadAsNeeded(false);
	    gameMap = documentManager.loadGameMap(this, mapId);
	    documentManager.setLoadAsNeeded(loadAsNeeded);

	    if (documentManager.isLoadAsNeeded())
		return gameMap;
	    gameMapMap.put(mapId, gameMap);
	}

	return gameMap;
    }

    /**
     * This returns the live list, not a copy; the list can be replaced through setGameMapIds.
     */
    public List<String> getGameMapIds() {
	return mapIds;
    }

    /**
     * Name of the game
     * 
     * @return name
     */
    public String getGameName() {
	return gameName;
    }

    public String getImageFolder() {
	return imageFolder;
    }

    /**
     * A cached layout is shared, not copied.
     */
    public Layout getLayout(String layoutId) {
	Layout layout = layoutMap.get(layoutId);
	if (layout == null) {
	    layout = documentManager.loadLayout(layoutId);

	    if (documentManager.isLoadAsNeeded())
		return layout;

	    layoutMap.put(layoutId, layout);

	}

	return layout;
    }

    /**
     * Get a {@link Motion} by id
     * 
     * @param motionId
     * @return Motion
     */
    public Motion getMotion(String motionId) {
	// Motions are copied on a cache hit, as animations are.
	Motion motion = motionMap.get(motionId);
	if (motion == null) {
	    motion = documentManager.loadMotion(motionId);

	    if (documentManager.isLoadAsNeeded())
		return motion;
	    motionMap.put(motionId, motion);
	}
	return motion.copy();
    }

    public Sound getSound(String soundId) {

	// Sounds are copied on a cache hit; in load-as-needed mode the freshly loaded object is
	// returned as is.
	Sound sound = soundMap.get(soundId);
	if (sound == null) {
	    sound = documentManager.loadSound(soundId);
	    if (documentManager.isLoadAsNeeded())
		return sound;
	    soundMap.put(soundId, sound);
	}
	return sound.copy();
    }

    /**
     * @param spriteId
     *            target sprite id
     * @return {@link Sprite} or null if not found
     */
    public Sprite getSprite(String spriteId) {
	// A cached sprite is shared, not copied.
	Sprite sprite = spriteMap.get(spriteId);
	if (sprite == null) {
	    sprite = documentManager.loadSprite(spriteId);
	    if (documentManager.isLoadAsNeeded())
		return sprite;
	    spriteMap.put(spriteId, sprite);
	}

	return sprite;
    }

    public Section getSection(String sectionId) {
	// A cached section is shared, not copied.
	Section section = sectionMap.get(sectionId);
	if (section == null) {
	    section = documentManager.loadSection(sectionId);
	    if (documentManager.isLoadAsNeeded())
		return section;
	    sectionMap.put(sectionId, section);
	}

	return section;
    }

    /**
     * Indicates if a class Mapping is present for the key (id) and element.
     * 
     * @param key
     *            Maybe the Id
     * @param element
     *            AUDIO, SPRITE, Etc.
     * @return true if class for this element exists
     */
    public boolean hasKey(ELEMENT element, String key) {
	return documentManager.hasKey(element, key);
    }

    /**
     * set the audio folder
     * 
     * @param audioFolder
     */
    public void setAudioFolder(String audioFolder) {
	this.audioFolder = audioFolder;
    }

    /**
     * set the description of the game
     * 
     * @param gameDescription
     */
    public void setGameDescription(String gameDescription) {
	this.gameDescription = gameDescription;
    }

    /**
     * sets the location of the game file
     * 
     * @param gameFile
     */
    public void setGameFile(File gameFile) {
	// The image and audio folders are derived from the game file's parent folder. For example,
	// "my game/game.xml" gives "my game/images" and "my game/audios".
	this.gameFile = gameFile;
	String folderName = gameFile.getParent();
	imageFolder = new File(folderName, "images").toString();
	audioFolder = new File(folderName, "audios").toString();
    }

    public void setGameFile(String gameFile) {
	// Sets the relative folders "images" and "audios".
	imageFolder = "images";
	audioFolder = "audios";
    }

    public void setGameMapIds(List<String> mapIds) {
	this.mapIds = mapIds;
    }

    /**
     * sets the name of this game object
     * 
     * @param gameName
     */
    public void setGameName(String gameName) {
	this.gameName = gameName;
    }

    /**
     * set the folder from which to load images
     * 
     * @param imageFolder
     */
    public void setImageFolder(String imageFolder) {
	this.imageFolder = imageFolder;
    }

}
