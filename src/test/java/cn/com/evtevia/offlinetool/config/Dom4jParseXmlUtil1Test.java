/*
 * Tests Dom4jParseXmlUtil1 against XML written to a temporary folder. parseXml turns files, file
 * and value elements into two nested maps, and getDocument keeps a parsed document that
 * getStringElements then queries. Failures give an empty list or leave the kept document in place.
 */
package cn.com.evtevia.offlinetool.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Dom4jParseXmlUtil1Test {
    /**
     * Two groups, one holding two values, so the expected maps and the attribute order cover more
     * than one entry.
     */
    private static final String TWO_GROUPS = "<root>"
            + "<files key='a'><file key='a1' desc='' template='a1.doc'>"
            + "<value key='k1' desc='' value='v1'/><value key='k2' desc='' value='v2'/></file></files>"
            + "<files key='b'><file key='b1' desc='' template='b1.doc'>"
            + "<value key='k3' desc='' value='v3'/></file></files></root>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call writes a fresh temporary file as UTF-8 and returns its file URL, the form that
     * both parseXml and getDocument take.
     */
    private URL write(String xml) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), xml.getBytes("UTF-8"));
        return file.toURI().toURL();
    }

    @Test
    public void parseXmlMapsFilesToValuesAndTemplates() throws IOException {
        List<Map> list = Dom4jParseXmlUtil1.parseXml(write(TWO_GROUPS));
        // The first map runs group key, file key, then value key to value, and the second maps
        // group and file key to the template name.
        assertEquals("{a={a1={k1=v1, k2=v2}}, b={b1={k3=v3}}}", list.get(0).toString());
        assertEquals("{a={a1=a1.doc}, b={b1=b1.doc}}", list.get(1).toString());
    }

    @Test
    public void getStringElementsListsAttributeInDocumentOrder() throws IOException {
        Dom4jParseXmlUtil1.getDocument(write(TWO_GROUPS));
        assertArrayEquals(new String[] {"k1", "k2", "k3"}, Dom4jParseXmlUtil1.getStringElements("//value/@key"));
    }

    @Test
    public void failuresGiveEmptyListOrKeepDocument() throws IOException {
        // Dropping a single template attribute makes parseXml return an empty list rather than a
        // partial one.
        assertTrue(Dom4jParseXmlUtil1.parseXml(write(TWO_GROUPS.replace(" template='b1.doc'", ""))).isEmpty());
        Document kept = Dom4jParseXmlUtil1.getDocument(write(TWO_GROUPS));
        // A missing file leaves getDocument returning the very document it kept before.
        assertSame(kept, Dom4jParseXmlUtil1.getDocument(new File(folder.getRoot(), "missing.xml").toURI().toURL()));
    }
}
