/*
 * Runs the configuration classes the way a caller would. It builds ConfigManager and prints its
 * static maps and edition checks, then parses and queries the XML file named by the first
 * argument. Finally it sets packtype and echoes the properties file that this writes.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.config.Dom4jParseXmlUtil1;

/**
 * 功能描述：示例，像调用方一样读取配置、解析命令行给出的xml文件并修改一个键值
 */
public class Example {
    public static void main(String[] args) throws Exception {
        new ConfigManager();
        System.out.println("filesMap: " + ConfigManager.filesMap);
        System.out.println("filesTemplate: " + ConfigManager.filesTemplate);
        System.out.println("props: " + ConfigManager.props);
        System.out.println("isElectric: " + ConfigManager.isElectric());
        System.out.println("isProService: " + ConfigManager.isProService());

        // args[0] must be supplied; its path becomes a file URL because parseXml takes a URL.
        System.out.println(args[0] + ": " + Dom4jParseXmlUtil1.parseXml(new File(args[0]).toURI().toURL()));
        System.out.println("//value/@key: " + Arrays.toString(Dom4jParseXmlUtil1.getStringElements("//value/@key")));

        // This writes InitProperties.properties into the working directory, which is why the next
        // lines read it from there.
        ConfigManager.setProperty("packtype", 6);
        System.out.println("InitProperties.properties:");
        Files.lines(Paths.get("InitProperties.properties")).forEach(System.out::println);
    }
}
