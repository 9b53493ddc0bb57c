/*
 * getPdfContent fills a FreeMarker template with data and returns the resulting text, and
 * getRender hands out a fresh ITextRenderer to lay such XHTML out as PDF.
 */
package cn.syvatec.estateplat.bank.utils;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;

import org.xhtmlrenderer.pdf.ITextRenderer;

/**
 * PDF 的内容: FreeMarker 模板(目录 ftlPath 中的，目录中没有时用类路径 templates/bank/query/bank/ 下的页面模板)
 * 填入数据得到的 XHTML，及把它排版为 PDF 的渲染器
 */
public class PdfHelper {

    private static final String CLASSPATH_TEMPLATES = "/templates/bank/query/bank";

    private PdfHelper() {
    }

    public static String getPdfContent(String ftlPath, String ftlName, Object data) throws IOException, TemplateException {
        // A new configuration is built per call, so templates are not cached between calls.
        Configuration configuration = new Configuration(Configuration.VERSION_2_3_31);
        configuration.setDefaultEncoding("UTF-8");
        // A null ftlPath, or a template file missing from it, selects the classpath folder
        // instead.
        if (ftlPath != null && new File(ftlPath, ftlName).isFile()) {
            configuration.setDirectoryForTemplateLoading(new File(ftlPath));
        } else {
            configuration.setClassForTemplateLoading(PdfHelper.class, CLASSPATH_TEMPLATES);
        }
        Template template = configuration.getTemplate(ftlName);
        StringWriter writer = new StringWriter();
        template.process(data, writer);
        return writer.toString();
    }

    /**
     * A new renderer is made each call, so no layout state is shared between documents.
     */
    public static ITextRenderer getRender() {
        return new ITextRenderer();
    }
}
