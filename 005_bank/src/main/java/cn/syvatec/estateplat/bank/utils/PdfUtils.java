/*
 * Turns a template and its data into an HTML string through PdfHelper, then lays that HTML out
 * with a Flying Saucer ITextRenderer into a PDF, written either to a file on disk or to the
 * servlet response stream. Both rendering paths register the same two font files from the web
 * application's static/fonts folder before loading the HTML. Both can also point relative links in
 * the HTML at an image directory. addPageNum works on finished PDFs instead: it copies each page
 * of one file onto new A4 pages of another, with the page event from setFooter attached to the
 * writer.
 */
package cn.syvatec.estateplat.bank.utils;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xhtmlrenderer.pdf.ITextRenderer;

/**
 * pdf工具类
 */
public class PdfUtils {
    /**
     * 生成pdf文件到本地磁盘
     *
     * @param ftlPath       模板路径
     * @param ftlName       模板名称
     * @param imageDiskPath 图片存放路径，可为xhtml中的相对路径
     * @param data          模板数据
     * @param outputFile    要输出的pdf路径
     * @param request
     */
    public static void generateToFile(String ftlPath, String ftlName, String imageDiskPath, Object data, String outputFile, HttpServletRequest request) throws Exception {
        String html = PdfHelper.getPdfContent(ftlPath, ftlName, data);
        OutputStream out = null;
        ITextRenderer render = null;
        render = PdfHelper.getRender();
        // Calling getSession() creates a session when the request has none; only its servlet
        // context is used, to find the web root on disk where the font files sit.
        String path = request.getSession().getServletContext().getRealPath("/");
        // Identity-H encoding lets the renderer map Unicode text, Chinese characters included, to
        // glyphs of these fonts; they are added before the document is set so layout can resolve
        // them.
        render.getFontResolver().addFont(path + "/static/fonts/ARIALUNI.TTF", BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
        render.getFontResolver().addFont(path + "/static/fonts/simsun.ttc", BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
        // The stream is closed in a finally block, so the file handle is released even if layout
        // or rendering throws.
        out = new FileOutputStream(outputFile);
        try {
            render.setDocumentFromString(html);
            // An empty base URL is the default, replaced only when an image directory is given:
            // imageDiskPath "D:/img/" gives base "file:/D:/img/", so an img src "a.png" resolves
            // inside that folder.
            render.getSharedContext().setBaseURL("");
            if (imageDiskPath != null && !imageDiskPath.equals("")) {
                // 以图片目录作为基础路径
                render.getSharedContext().setBaseURL("file:/" + imageDiskPath);
            }
            // The order matters: layout first, then createPDF writes into the stream, then
            // finishPDF completes the document.
            render.layout();
            render.createPDF(out);
            render.finishPDF();
        } finally {
            out.close();
        }
    }

    /**
     * 生成pdf到servlet输出流
     *
     * @param ftlPath       模板路径
     * @param ftlName       模板名称
     * @param imageDiskPath 图片存放路径，可为xhtml中的相对路径
     * @param data          模板数据
     * @param response
     * @param request
     * @return 输出pdf流
     */
    public static OutputStream generateToServletOutputStream(String ftlPath, String ftlName, String imageDiskPath, Object data, HttpServletResponse response, HttpServletRequest request) throws Exception {
        String html = PdfHelper.getPdfContent(ftlPath, ftlName, data);
        OutputStream out = null;
        ITextRenderer render = null;

        // The response stream is returned still open, so flushing or closing it is left to the
        // caller; no content type is set here.
        out = response.getOutputStream();
        render = PdfHelper.getRender();
        String path = request.getSession().getServletContext().getRealPath("/");
        render.getFontResolver().addFont(path + "/static/fonts/ARIALUNI.TTF", BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
        render.getFontResolver().addFont(path + "/static/fonts/SIMSUN.TTC", BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
        render.setDocumentFromString(html);
        if (imageDiskPath != null && !imageDiskPath.equals("")) {
            // 以图片目录作为基础路径
            render.getSharedContext().setBaseURL("file:/" + imageDiskPath);
        }
        render.layout();
        render.createPDF(out);
        render.finishPDF();
        return out;
    }

    /**
     * 设置页眉管理
     *
     * @param writer
     */
    public static void setFooter(PdfWriter writer) {
        ItextPdfHeaderFooter headerFooter = new ItextPdfHeaderFooter();
        writer.setPageEvent(headerFooter);
    }

    /**
     * The output path is returned in every case and exceptions are only printed, so a caller that
     * needs to know the copy worked must check the output file itself.
     */
    public static String addPageNum(String orgPdfPath, String outputPdfPath) {
        FileOutputStream fos = null;
        PdfReader reader = null;
        try {
            fos = new FileOutputStream(
                    outputPdfPath);
            Document document = new Document(PageSize.A4);
            PdfWriter writer = PdfWriter.getInstance(document, fos);
            setFooter(writer);//设置页眉
            document.open();
            PdfContentByte pdfContent = writer.getDirectContent();//获得PdfContent
            reader = new PdfReader(orgPdfPath);
            int num = reader.getNumberOfPages();
            System.out.println("总页数：" + num);
            for (int i = 1; i <= num; i++) {
                document.newPage();
                // Marking the page non-empty makes the next newPage() start a fresh page; iText
                // ignores newPage on a page it considers empty, which would stack every imported
                // page on one sheet.
                writer.setPageEmpty(false);
                PdfImportedPage page = writer.getImportedPage(reader, i);
                // The imported page is drawn at its own size at the lower-left origin, not scaled
                // to the A4 page.
                pdfContent.addTemplate(page, 0, 0);
            }
            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outputPdfPath;

    }


}
