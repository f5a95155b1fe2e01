/*
 * Turns an XML file of nested files, file and value elements into two nested maps. parseXml first
 * collects attribute values into arrays with document-wide XPath queries. It then walks
 * root/files/file/value in order and consumes those arrays with running counters, so keys and
 * values pair up by position. getDocument and getStringElements share the static document field,
 * which must be set before any XPath query runs.
 */
package cn.com.evtevia.offlinetool.config;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 功能描述：使用dom4j的api读取xml文档
 */
public class Dom4jParseXmlUtil1 {
    private static final Log logger = LogFactory.getLog(Dom4jParseXmlUtil1.class);
    public static Document document = null;

    public static List<Map> parseXml(URL filePath) {

        Map<String, Map> filesMap = null;
        Map<String, Map> fileMap = null;
        Map<String, String> valueMap = null;
        Map<String, Map> filesTemplate = null;
        Map<String, String> filesTemplates = null;
        List<Map> xmllist = new ArrayList<Map>();
        try {
            // 获取document对象
            document = getDocument(filePath);
            Element element = document.getRootElement();

            int filesKeyIndex = 0;
            // Each array holds one attribute per matching element in document order, and the
            // counters below stay aligned only if every files, file and value element carries its
            // attribute and sits under root/files/file.
            String[] filesKeyString = getStringElements("//files/@key");

            int fileDescIndex = 0;
            String[] fileDescString = getStringElements("//file/@desc");

            int fileKeyIndex = 0;
            String[] fileKeyString = getStringElements("//file/@key");

            int templateIndex = 0;
            String[] fileTemplateString = getStringElements("//file/@template");

            int valueDescIndex = 0;
            String[] valueDescString = getStringElements("//value/@desc");

            int valueKeyIndex = 0;
            String[] valueKeyString = getStringElements("//value/@key");

            int valueIndex = 0;
            String[] valuesString = getStringElements("//value/@value");
            // For files key="a" holding file key="f1" template="t1" with value key="k" value="v",
            // the result is filesMap {a={f1={k=v}}} and filesTemplate {a={f1=t1}}.
            List listElement = element.selectNodes("files");

            Iterator iterator = listElement.iterator();
            filesMap = new HashMap<String, Map>();
            filesTemplate = new HashMap<String, Map>();
            while (iterator.hasNext()) {
                Element ElementNode = (Element) iterator.next();
                List fileElement = ElementNode.selectNodes("file");
                Iterator iteratorFile = fileElement.iterator();
                fileMap = new HashMap<String, Map>();
                filesTemplates = new HashMap<String, String>();
                while (iteratorFile.hasNext()) {
                    Element ElementNodeFile = (Element) iteratorFile.next();
                    List listFileValue = ElementNodeFile.selectNodes("value");
                    Iterator iteratorValue = listFileValue.iterator();
                    valueMap = new HashMap<String, String>();
                    while (iteratorValue.hasNext()) {
                        Element ElementNodeFileValue = (Element) iteratorValue.next();
                        valueMap.put(valueKeyString[valueKeyIndex++],
                                valuesString[valueIndex++]);
                    }
                    String filekey = fileKeyString[fileKeyIndex++];
                    // A repeated file key inside one files element overwrites the earlier entry,
                    // and the same holds for repeated value keys and files keys.
                    fileMap.put(filekey, valueMap);
                    filesTemplates.put(filekey, fileTemplateString[templateIndex++]);
                }
                String fileskey = filesKeyString[filesKeyIndex++];
                filesMap.put(fileskey, fileMap);
                filesTemplate.put(fileskey, filesTemplates);
            }
            xmllist.add(filesMap);
            xmllist.add(filesTemplate);
        } catch (Exception e) {
            logger.debug("解析XML文件出现问题!");
        }

        return xmllist;
    }

    /**
     * 获取document
     */
    public static Document getDocument(URL filePath) {
        try {
            SAXReader saxReader = new SAXReader();
            // 不解析外部实体
            try {
                saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (SAXException e) {
                logger.debug("获取Document对象异常!");
            }
            document = saxReader.read(filePath);
        } catch (DocumentException e) {
            // On a read error the static document keeps its earlier value (null on first use), and
            // that value is returned.
            logger.debug("获取Document对象异常!");
        }
        return document;
    }

    /**
     * 按XPath获取属性值
     */
    public static String[] getStringElements(String string) {
        // Runs the XPath against the static document, so getDocument must have succeeded first.
        // Each selected node is cast to Attribute, so the expression must select attributes only.
        List list = document.selectNodes(string);
        String[] strings = new String[list.size()];
        int index = 0;
        Iterator iters = list.iterator();
        while (iters.hasNext()) {
            Attribute attribute = (Attribute) iters.next();
            strings[index++] = attribute.getValue();
        }
        return strings;
    }
}
