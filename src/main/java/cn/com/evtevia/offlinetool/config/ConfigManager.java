/*
 * Loads shared configuration into static fields: the constructor sets up log4j, parses BidFile.xml
 * through Dom4jParseXmlUtil1.parseXml into a key-to-file-values map and a key-to-templates map,
 * and loads InitProperties.properties from the classpath. The static helpers then read or write
 * that shared Properties object, so the constructor has to run before isElectric, isProService or
 * setProperty is called.
 */
package cn.com.evtevia.offlinetool.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;

/**
 * 功能描述：读取模板配置文件
 */
public class ConfigManager {
    private static final Log logger = LogFactory.getLog(ConfigManager.class);
    public static Properties props = null;
    public static Map<String,Map> filesMap = null;
    public static Map<String,Map> filesTemplate = null;

    public ConfigManager() {
        PropertyConfigurator.configure(this.getClass().getClassLoader().getResource(
                "cn/com/evtevia/offlinetool/config/log4j.properties"));

        List<Map> list = Dom4jParseXmlUtil1.parseXml(this.getClass().getClassLoader().getResource(
                "cn/com/evtevia/offlinetool/config/BidFile.xml"));
        props = readProperties();
        // parseXml returns an empty list when parsing fails, so this size check leaves both maps
        // null in that case instead of throwing on get.
        if (list != null && list.size() >= 2) {
            filesMap = list.get(0);
            filesTemplate = list.get(1);
        } else {
            logger.debug("模板配置文件读取错误");
        }
    }

    /**
     * If the resource is missing or unreadable, load throws and the exception is caught, leaving
     * an empty Properties that is still stored in the static field and returned.
     */
    public Properties readProperties() {
        props = new Properties();
        try (InputStream in = this.getClass().getClassLoader().getResourceAsStream(
                "cn/com/evtevia/offlinetool/config/InitProperties.properties")) {
            props.load(in);
        } catch (Exception e) {
            logger.debug("配置文件加载出错");
        }
        return props;
    }

    public static void setProperty(String Key, Object value) {
        FileOutputStream fos = null;
        try {
            // Writes to a file in the working directory, not to the classpath resource that
            // readProperties loads, and rewrites the whole current props set on each call.
            fos = new FileOutputStream(new File("InitProperties.properties"));
            props.setProperty(Key, String.valueOf(value));
            props.store(fos, null);
        } catch (Exception e) {
            logger.debug("修改键值失败");
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                logger.debug("流关闭失败");
            }
        }

    }

    //判断是否为电力版
    public static boolean isElectric(){
        boolean flag = false;
        // Properties.get returns the stored String, so a missing packtype key yields null and the
        // method returns false.
        if("3".equals(props.get("packtype"))){
            flag = true;
        }
        return flag;
    }
    
    //判断是否为工程服务版
    public static boolean isProService(){
        boolean flag = false;
        if("6".equals(props.get("packtype"))){
            flag = true;
        }
        return flag;
    }

}
