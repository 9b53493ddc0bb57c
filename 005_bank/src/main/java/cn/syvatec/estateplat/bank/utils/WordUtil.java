/*
 * Fills a FreeMarker template with a data map and writes the result as a UTF-8 file. The
 * constructor builds one Configuration per instance that loads templates from classpath
 * /bank/template. createDoc creates savePath with any missing parents, loads templateName and
 * writes savePath/fileName.
 */
package cn.syvatec.estateplat.bank.utils;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Word 文档: FreeMarker 文档模板(类路径 bank/template/ 下)填入数据，写为 savePath 目录中的文件
 */
public class WordUtil {

    private final Configuration configuration;

    public WordUtil() {
        configuration = new Configuration(Configuration.VERSION_2_3_31);
        configuration.setDefaultEncoding("UTF-8");
        configuration.setClassForTemplateLoading(WordUtil.class, "/bank/template");
    }

    public void createDoc(HttpServletRequest request, String fileName, String savePath, String templateName, Map dataMap)
            throws IOException, TemplateException {
        File directory = new File(savePath);
        directory.mkdirs();
        Template template = configuration.getTemplate(templateName);
        // An existing file of that name is overwritten, and try-with-resources closes the writer
        // even when process throws.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(directory, fileName)), StandardCharsets.UTF_8)) {
            template.process(dataMap, out);
        }
    }
}
