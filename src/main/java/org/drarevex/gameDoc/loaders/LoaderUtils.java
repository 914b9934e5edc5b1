package org.drarevex.gameDoc.loaders;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.drarevex.game.utils.GameLog;
import org.drarevex.gameDoc.document.ClassMapping;
import org.drarevex.gameDoc.document.GameDocument;
import org.drarevex.gameDoc.document.GameXml;
import org.drarevex.gameDoc.utils.FactoryException;

public class LoaderUtils {

    private GameDocument gameDoc;

    private Map<ClassMapping, Class> classMapping;

    public LoaderUtils() {
        classMapping = new HashMap<>();
    }

    public void addClassMapping(ClassMapping overRide, Class asClass) {
        classMapping.put(overRide, asClass);
    }

    /**
     * Tries to load the class file according to the incoming key and
     * Element type based on the Class Mappings. If no such class mapping exists
     * the class name is directly used.
     *
     * @param className fully qualified class name used when no mapping exists
     * @param key key value that the override may exist for
     * @param element type of element to use to identify a class overwrite
     * @return the class specified by the override or the className if the no
     * overwrite for the class exists
     */
    public Class getClassForName(String className, String key, GameDocument.ELEMENT element) throws FactoryException {
        ClassMapping mapping = new ClassMapping(element, key);
        if (classMapping.containsKey(mapping)) {
            return classMapping.get(mapping);
        } else {
            return getClassForName(className);
        }
    }

    /**
     * loads the class with the specified name
     *
     * @param className fully qualified class name
     * @return a new Class
     * @throws FactoryException if the class cannot be loaded
     */
    public Class getClassForName(String className) throws FactoryException {
        Class cls = null;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new FactoryException(ex);
        }
        return cls;
    }

    /**
     * Loads all class mappings specified in the GameXml file into the
     * GameDocument. Mappings whose class cannot be found are logged and
     * skipped.
     *
     * @param gameXml the GameXml object that mostly represents the game.xml
     * file
     */
    public void loadClassMappings(GameXml gameXml) {
        if (gameXml.getClassMappings().size() > 0) {
            for (Iterator<Map.Entry<ClassMapping, String>> iter = gameXml.getClassMappings().entrySet().iterator(); iter.hasNext();) {
                Map.Entry<ClassMapping, String> entry = iter.next();
                ClassMapping cm = entry.getKey();
                try {
                    Class cls = Class.forName(entry.getValue());
                    gameDoc.addClassMapping(cm.getKey(), cm.getElement(), cls);
                } catch (ClassNotFoundException ex) {
                    GameLog.log(getClass(), "No Class found for Name: " + entry.getValue());
                }
            }
        }
    }

    /**
     * Sets the GameDocument that contains all other dependencies for this
     * object.
     *
     * @param gameDoc
     */
    public void setGameDocument(GameDocument gameDoc) {
        this.gameDoc = gameDoc;
    }
}
