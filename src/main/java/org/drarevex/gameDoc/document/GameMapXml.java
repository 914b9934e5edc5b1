/*
 * Parses one map element of a game file into a MapSize and, from version 1 on, into map keys
 * indexed by id and an ordered list of map layers. The constructor does all parsing at once, so
 * the size, key and layer getters only return what it built. The id, name, class, collision and
 * renderer getters read the kept element again on each call.
 */
package org.drarevex.gameDoc.document;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.drarevex.game.map.MapSize;
import org.dom4j.Element;

/**
 * <p>
 * Holds information about a maps xml
 * </p>
 * 
 */
public class GameMapXml {
    public static final String CONTROL = "control";
    public static final String NAME = "n";
    public static final String SIZE = "s";
    public static final String WIDTH = "w";
    public static final String HEIGHT = "h";
    public static final String GRID_SIZE = "gs";
    public static final String MAP_KEYS = "ks";
    public static final String MAP_KEY = "k";
    public static final String MAP_KEY_ID = "id";
    public static final String MAP_LAYER = "ll";
    public static final String MAP_LOCATIONS = "ls";
    public static final String MAP_SOLID = "solid";
    public static final String BACKGROUND = "b";
    public static final String MAP_RENDERER = "r";
    public static final String COLLISION = "c";
    private Element gameMapXml;
    private MapSize mapSize;
    private Map<String, MapKeyXml> mapKeys;
    private List<MapLayerXml> mapLayers;

    public GameMapXml(Element gameMapXml, int version) {
	mapKeys = new HashMap<String, MapKeyXml>();
	mapLayers = new ArrayList<MapLayerXml>();
	this.gameMapXml = gameMapXml;
	// Every version takes the default branch; the version number only decides below whether keys
	// and layers are read.
	switch (version) {
	default:
	    // The size attribute is slash-separated as height/width with an optional depth, so
	    // "20/30/2" gives height 20, width 30 and depth 2, and "20/30" leaves depth at 1. Split
	    // returns null for a missing or empty attribute, so the attribute must be present.
	    String size = gameMapXml.attributeValue(SIZE);
	    int[] sizes = GameXmlUtils.split(size);
	    int height = sizes[0];
	    int width = sizes[1];
	    int depth = 1;
	    if (sizes.length > 2) {
		depth = sizes[2];

	    }
	    // Grid size is also height first: "16/32" gives grid height 16 and grid width 32, which
	    // MapSize takes in width, height order.
	    String gridSize = gameMapXml.attributeValue(GRID_SIZE);
	    int grids[] = GameXmlUtils.split(gridSize);
	    int gridHeight = grids[0];
	    int gridWidth = grids[1];
	    mapSize = new MapSize(width, height, gridWidth, gridHeight);
	    mapSize.setDepth(depth);
	    // Version 0 maps carry only the size; from version 1 the ks and ls child elements must
	    // exist.
	    if (version > 0) {
		Iterator<Element> iter = gameMapXml.element(MAP_KEYS).elements(MAP_KEY).iterator();
		while (iter.hasNext()) {
		    MapKeyXml keyXml = new MapKeyXml(iter.next(), version);
		    // A later key with the same id replaces an earlier one.
		    mapKeys.put(keyXml.getId(), keyXml);
		}
		// Layers keep their document order.
		Iterator<Element> iterL = gameMapXml.element(MAP_LOCATIONS).elements(MAP_LAYER).iterator();
		while (iterL.hasNext()) {
		    Element layerXml = iterL.next();
		    mapLayers.add(new MapLayerXml(layerXml, version));
		}
	    }
	}
    }

    public String getId() {
	return gameMapXml.attributeValue("id");
    }

    public String getName() {
	return gameMapXml.attributeValue(NAME);
    }

    public String getClassName() {
	return gameMapXml.element("class").getText();
    }

    /**
     * Gives an empty string, not null, when no collision element exists; the renderer getter below
     * does the same.
     */
    public String getCollisionClass() {
	Element e = gameMapXml.element(COLLISION);
	if (e != null)
	    return e.getText();
	return "";
    }

    public Map<String, MapKeyXml> getMapKeys() {
	return mapKeys;
    }

    public List<MapLayerXml> getMapLayers() {
	return mapLayers;
    }

    public String getMapRendererClass() {
	Element e = gameMapXml.element(MAP_RENDERER);
	if (e != null)
	    return e.getText();

	return "";
    }

    public MapSize getMapSize() {
	return mapSize;
    }
}
