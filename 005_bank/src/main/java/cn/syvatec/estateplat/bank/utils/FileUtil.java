/*
 * Writes content into an HttpServletResponse with a content type and a Content-Disposition header.
 * Server files go through the private write, remote URLs through downloadFile, and byte arrays
 * through showBase64ByteFile; deleteDirectory is a separate local helper. Headers are set before
 * any body bytes go out, because a committed response ignores later headers. File names are
 * URL-encoded as UTF-8 in the header.
 */
package cn.syvatec.estateplat.bank.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * 文件下载与显示: 服务器上的文件、文件中心地址的文件、字节内容写入应答。
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 下载服务器上 savePath 目录中的文件 fileName (附件)
     */
    public static void download(String savePath, String fileName, HttpServletResponse response) throws IOException {
        write(new File(savePath, fileName), fileName, "application/octet-stream", true, response);
    }

    /**
     * 在浏览器中显示服务器上 savePath 目录中的文件 fileName (PDF)
     */
    public static void show(String savePath, String fileName, HttpServletResponse response) throws IOException {
        write(new File(savePath, fileName), fileName, "application/pdf", false, response);
    }

    /**
     * 下载地址 url 的文件，以 name.pdf 为名
     */
    public static void downloadPdfFile(String url, String name, HttpServletResponse response) {
        downloadFile(url, name, response, "pdf");
    }

    /**
     * 下载地址 url 的文件，以 name.fileType 为名
     */
    public static void downloadFile(String url, String name, HttpServletResponse response, String fileType) {
        String fileName = name + "." + fileType;
        // Case is ignored, so PDF also gets application/pdf; any other type is sent as
        // octet-stream.
        response.setContentType("pdf".equalsIgnoreCase(fileType) ? "application/pdf" : "application/octet-stream");
        // If opening the URL or copying fails, the IOException is rethrown unchecked; the response
        // stream is closed after the copy.
        try (InputStream in = new URL(url).openStream(); OutputStream out = response.getOutputStream()) {
            // URLEncoder uses form encoding, so a space becomes '+'; for example, "a b.pdf" is
            // sent as "a+b.pdf".
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            IOUtils.copy(in, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 字节内容按文件名的类型在浏览器中显示
     */
    public static void showBase64ByteFile(byte[] content, String fileName, HttpServletRequest request, HttpServletResponse response) {
        // The container maps the file extension to a MIME type; an unknown extension, or no
        // servlet context, falls back to octet-stream.
        String type = request.getServletContext() == null ? null : request.getServletContext().getMimeType(fileName);
        response.setContentType(type == null ? "application/octet-stream" : type);
        try (OutputStream out = response.getOutputStream()) {
            response.setHeader("Content-Disposition", "inline;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            out.write(content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 删除目录及其中的文件; 目录不在时不做什么
     */
    public static void deleteDirectory(String path) throws IOException {
        File directory = new File(path);
        if (directory.exists()) {
            FileUtils.deleteDirectory(directory);
        }
    }

    private static void write(File file, String fileName, String contentType, boolean attachment, HttpServletResponse response) throws IOException {
        response.setContentType(contentType);
        response.setHeader("Content-Disposition", (attachment ? "attachment" : "inline") + ";filename=" + URLEncoder.encode(fileName, "UTF-8"));
        // The length is taken before the file is opened; for a missing file it is 0, and
        // FileInputStream then throws after the headers are already set.
        response.setContentLengthLong(file.length());
        try (InputStream in = new FileInputStream(file); OutputStream out = response.getOutputStream()) {
            IOUtils.copy(in, out);
        }
    }
}
