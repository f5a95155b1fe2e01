/*
 * Tests ConfigManager through its static fields. The constructor fills filesMap, filesTemplate and
 * props and sets up log4j, and readProperties reloads props. setProperty saves the properties to
 * the working directory, and the edition checks read packtype. Because the fields are static and
 * shared, each test sets up the state it reads.
 */
package cn.com.evtevia.offlinetool.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.junit.Test;

public class ConfigManagerTest {

    @Test
    public void constructorConfiguresLog4jAndLoadsBundledFiles() {
        // Resetting log4j and nulling the statics first shows that the constructor itself rebuilds
        // all of them rather than reusing what an earlier test left.
        LogManager.resetConfiguration();
        ConfigManager.filesMap = null;
        ConfigManager.filesTemplate = null;
        ConfigManager.props = null;
        new ConfigManager();
        assertTrue(Logger.getRootLogger().getAllAppenders().hasMoreElements());
        // filesMap nests group, then file, then value key, and the file level must be cast to Map
        // before the value key can be read.
        assertEquals("0", ((Map) ConfigManager.filesMap.get("business").get("bidLetter")).get("bidPrice"));
        assertEquals("techPlan.doc", ConfigManager.filesTemplate.get("technical").get("techPlan"));
        assertEquals("3", ConfigManager.props.getProperty("packtype"));
    }

    @Test
    public void readPropertiesReloadsBundledSettings() {
        ConfigManager manager = new ConfigManager();
        // The empty Properties shows that readProperties refills the settings and returns the
        // object then held in ConfigManager.props.
        ConfigManager.props = new Properties();
        Properties props = manager.readProperties();
        assertSame(ConfigManager.props, props);
        assertEquals("3", props.getProperty("packtype"));
    }

    @Test
    public void setPropertyWritesWholeSetToWorkingDirectory() throws IOException {
        new ConfigManager();
        File file = new File("InitProperties.properties");
        Properties saved = new Properties();
        try {
            ConfigManager.setProperty("newKey", 6);
            try (FileInputStream in = new FileInputStream(file)) {
                saved.load(in);
            }
        } finally {
            // The file is deleted even when loading fails, so no written file stays in the working
            // directory.
            file.delete();
        }
        assertEquals("6", saved.getProperty("newKey"));
        // packtype still reading 3 shows that the whole set was saved, not only the new key.
        assertEquals("3", saved.getProperty("packtype"));
    }

    @Test
    public void editionFollowsPacktype() {
        ConfigManager.props = new Properties();
        // packtype 3 selects the electric edition and 6 the pro-service one, and for these two
        // values the checks exclude each other.
        ConfigManager.props.setProperty("packtype", "3");
        assertTrue(ConfigManager.isElectric());
        assertFalse(ConfigManager.isProService());
        ConfigManager.props.setProperty("packtype", "6");
        assertFalse(ConfigManager.isElectric());
        assertTrue(ConfigManager.isProService());
    }
}
