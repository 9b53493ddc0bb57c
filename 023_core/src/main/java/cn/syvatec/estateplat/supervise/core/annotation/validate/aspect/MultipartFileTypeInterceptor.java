/*
 * Spring MVC interceptor that, before a handler method marked with CheckMultipartFile runs on a
 * multipart/form-data request, checks every uploaded file's extension against its declared content
 * type. Requests pass through untouched when the handler is not a method, lacks the annotation, or
 * is not multipart. The static whitelist maps lowercase content types to allowed lowercase
 * extensions, and a separate blocklist rejects script extensions outright. On the first file that
 * fails, it writes a JSON ReturnResult error into the response and returns false, so the handler
 * never executes.
 */
package cn.syvatec.estateplat.supervise.core.annotation.validate.aspect;

import cn.syvatec.estateplat.supervise.core.annotation.validate.CheckMultipartFile;
import cn.syvatec.estateplat.supervise.core.base.ReturnResult;

import com.alibaba.fastjson2.JSON;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * @description 文件类型校验(严格模式)
 */
@Component
public class MultipartFileTypeInterceptor implements HandlerInterceptor {
    // Content-Type 与对应的扩展名白名单
    private static final Map<String, List<String>> CONTENT_TYPE_EXTENSIONS = new HashMap<>();
    // 禁止的文件扩展名 (防止伪装成合法类型的脚本)
    private static final List<String> FORBIDDEN_EXTENSIONS = Arrays.asList(
            "jsp", "php", "asp"
    );

    static {
        // Keys and extensions must be lowercase, because isExtensionMatch lowercases both sides
        // before looking them up.
        CONTENT_TYPE_EXTENSIONS.put("application/pdf", Arrays.asList("pdf"));
        CONTENT_TYPE_EXTENSIONS.put("application/json", Arrays.asList("json"));
        CONTENT_TYPE_EXTENSIONS.put("application/msword", Arrays.asList("doc"));
        CONTENT_TYPE_EXTENSIONS.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", Arrays.asList("docx"));
        CONTENT_TYPE_EXTENSIONS.put("application/vnd.ms-excel", Arrays.asList("xls"));
        CONTENT_TYPE_EXTENSIONS.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", Arrays.asList("xlsx"));
        CONTENT_TYPE_EXTENSIONS.put("application/vnd.ms-powerpoint", Arrays.asList("ppt"));
        CONTENT_TYPE_EXTENSIONS.put("application/vnd.openxmlformats-officedocument.presentationml.presentation", Arrays.asList("pptx"));
        CONTENT_TYPE_EXTENSIONS.put("text/plain", Arrays.asList("txt"));
        CONTENT_TYPE_EXTENSIONS.put("image/png", Arrays.asList("png"));
        CONTENT_TYPE_EXTENSIONS.put("image/jpeg", Arrays.asList("jpg", "jpeg"));
        CONTENT_TYPE_EXTENSIONS.put("application/xml", Arrays.asList("xml"));
        CONTENT_TYPE_EXTENSIONS.put("video/mp4", Arrays.asList("mp4"));
        CONTENT_TYPE_EXTENSIONS.put("video/x-msvideo", Arrays.asList("avi"));
        CONTENT_TYPE_EXTENSIONS.put("video/quicktime", Arrays.asList("mov"));
        CONTENT_TYPE_EXTENSIONS.put("video/x-ms-wmv", Arrays.asList("wmv"));
        CONTENT_TYPE_EXTENSIONS.put("video/x-matroska", Arrays.asList("mkv"));
        CONTENT_TYPE_EXTENSIONS.put("video/webm", Arrays.asList("webm"));
        CONTENT_TYPE_EXTENSIONS.put("video/x-flv", Arrays.asList("flv"));
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Any other handler type carries no method annotations to inspect, so it is let through.
        if (!(handler instanceof HandlerMethod)) {
            return true;
        }
        HandlerMethod handlerMethod = (HandlerMethod) handler;
        // 检查接口是否标记了 @CheckMultipartFile 注解
        CheckMultipartFile annotation = handlerMethod.getMethodAnnotation(CheckMultipartFile.class);
        if (annotation == null) {
            return true;
        }

        String contentType = request.getContentType();
        // A prefix match is used because the header normally carries a boundary suffix, e.g.
        // "multipart/form-data; boundary=xyz"; lowercasing makes "Multipart/Form-Data" match too.
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            return true;
        }

        // 获取请求中的所有文件参数
        if (request instanceof MultipartHttpServletRequest) {
            MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
            Iterator<String> fileNames = multipartRequest.getFileNames();

            while (fileNames.hasNext()) {
                String fileName = fileNames.next();
                // One form field name can carry several files, and each of them is checked.
                List<MultipartFile> files = multipartRequest.getFiles(fileName);
                for (MultipartFile file : files) {
                    String originalFilename = file.getOriginalFilename();
                    String fileContentType = file.getContentType();

                    // Files are checked in iteration order, and checking stops at the first
                    // mismatch.
                    if (!isExtensionMatch(fileContentType, originalFilename)) {
                        response.setContentType("application/json;charset=UTF-8");
                        response.getWriter().write(
                                JSON.toJSONString(ReturnResult.error("500", "文件格式与Content-Type不匹配！"))
                        );
                        // Returning false halts the handler chain; the error body written above is
                        // the whole response.
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private boolean isExtensionMatch(String fileContentType, String fileName) {
        if (fileContentType == null || fileName == null) {
            return false;
        }
        int lastDotIndex = fileName.lastIndexOf(".");
        // A name with no dot ("report") or with a trailing dot ("report.") has no extension and is
        // rejected.
        if (lastDotIndex == -1 || lastDotIndex == fileName.length() - 1) {
            return false;
        }
        // Only the text after the last dot counts, so "scan.pdf.JPG" yields "jpg".
        String fileExtension = fileName.substring(lastDotIndex + 1).toLowerCase();

        // 检查是否在禁止列表中
        if (FORBIDDEN_EXTENSIONS.contains(fileExtension)) {
            return false;
        }

        // The lookup needs an exact key, so a type with parameters such as
        // "text/plain;charset=UTF-8" finds no entry and is rejected.
        List<String> allowedExtensions = CONTENT_TYPE_EXTENSIONS.get(fileContentType.toLowerCase());
        if (allowedExtensions == null) {
            return false;
        }
        // For example, image/jpeg with "photo.jpeg" gives ["jpg","jpeg"] and passes, while
        // image/jpeg with "photo.png" fails.
        return allowedExtensions.contains(fileExtension);
    }
}
