/*
 * Lists the .log files in the directory named by the logPath setting and in its direct
 * subdirectories, and returns the bytes of one such file on request. findFilesMethod and
 * downloadLogFile turn the setting into a directory path with the same code. Because of that, a
 * fileUrl produced by the listing ("/name" or "/dir/name") can be split on "/" by downloadLogFile
 * to find the same file again. getFileSize formats each listed file's length, and
 * getSessionIdFromRedis reads the user_session cookie. No state is kept between calls: each call
 * re-reads the setting and the directory.
 */
package cn.syvatec.estateplat.olcommon.service.getLog.impl;

import cn.syvatec.estateplat.olcommon.service.getLog.GetLogService;
import cn.syvatec.estateplat.olcommon.util.ListUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 日志查看实现类
 */
@Service
public class GetLogImpl implements GetLogService {
    /**
     * Shared static logger; every listed entry logs its url, name, modification time and size at
     * info level.
     */
    private static final Logger logger = LoggerFactory.getLogger(GetLogService.class);

    /**
     * The page and size values must be text that Integer.parseInt accepts, and they are parsed
     * before findFilesMethod's try block, so a bad value surfaces as NumberFormatException rather
     * than WwException.
     */
    @Override
    public List<Map<String, Object>> getLog(Map<String, Object> map) {
        return findFilesMethod(String.valueOf(map.get("fileName")), Integer.parseInt(String.valueOf(map.get("page"))), Integer.parseInt(String.valueOf(map.get("size"))));
    }

    /**
     * 遍历目录以及目录子文件夹内的文件信息
     *
     * @param name 文件名称
     * @param page 分页查询页码
     * @param size 分页数据大小
     * @return java.util.List<java.util.Map < java.lang.String, java.lang.Object>>
     **/
    public static List<Map<String, Object>> findFilesMethod(String name, Integer page, Integer size) {
        // Any exception in this block, including a NullPointerException when the logPath setting
        // yields null, is turned into WwException code 7777 by the catch below.
        try {
            String realPath = AppConfig.getProperty("logPath");

            String logPath = null;
            if (realPath.contains("//")) {
                // 取首段与末段拼接为目录
                String[] splits = realPath.split("/");
                String s = !Objects.equals(File.separator, "/") ? "\\" : "/";
                logPath = splits[0] + s + splits[splits.length - 1] + s;
            } else {
                // Otherwise the path is used as given, with "/" appended unless it already ends in
                // "/" or "\", so "/opt/logs" becomes "/opt/logs/".
                logPath = !realPath.endsWith("/") && !realPath.endsWith("\\") ? realPath + "/" : realPath;
            }
            List<Map<String, Object>> files = new ArrayList<>();

            File file = new File(logPath);
            // listFiles returns null when the path is not a readable directory, and the result is
            // then an empty listing rather than an error.
            File[] tempList = file.listFiles();
            if (tempList != null) {
                // Only the top level and one level of subdirectories are scanned; files nested
                // deeper are not listed.
                for (File value : tempList) {
                    if (value.isFile()) {
                        String fileName = value.getName();
                        // The extension is taken from the last dot, so "app.1.log" counts as .log
                        // while "app.log.1" yields ".1" and is skipped; a name without a dot gets
                        // an empty extension.
                        String fileType = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf("."), fileName.length()) : "";
                        if (".log".equals(fileType)) {
                            Map<String, Object> filesMap = new HashMap<>();
                            // fileUrl is the key that downloadLogFile later receives: "/" plus the
                            // name, with backslashes turned into slashes.
                            filesMap.put("fileUrl", "/" + value.getName().replaceAll("\\\\", "/"));
                            logger.info("fileUrl:" + filesMap.get("fileUrl").toString());
                            filesMap.put("fileName", value.getName().replaceAll("\\\\", "/"));
                            logger.info("fileName:" + filesMap.get("fileName").toString());
                            long lastModified = value.lastModified();
                            Date date = new Date(lastModified);
                            // The modification time is formatted by CalendarUtil, and the size
                            // text comes from getFileSize.
                            filesMap.put("lastModifiedTime", CalendarUtil.formateToStrHMDate(date));
                            logger.info("lastModifiedTime:" + CalendarUtil.formateToStrHMDate(date));
                            filesMap.put("fileSize", getFileSize(value));
                            logger.info("fileSize:" + filesMap.get("fileSize"));
                            files.add(filesMap);
                        }
                    }
                    // A subdirectory contributes its own .log files but not those of its
                    // subdirectories.
                    if (value.isDirectory()) {
                        File[] fileList = value.listFiles();
                        if (fileList != null) {
                            for (File f : fileList) {
                                if (null != f && f.isFile()) {
                                    String fileName = f.getName();
                                    String fileType = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf("."), fileName.length()) : "";
                                    if (".log".equals(fileType)) {
                                        Map<String, Object> filesMap = new HashMap<>();
                                        // Files in a subdirectory get fileUrl "/dir/name", the
                                        // three-part form downloadLogFile recognises. fileName
                                        // keeps only the bare name, so two subdirectories can list
                                        // the same fileName under different fileUrl values.
                                        filesMap.put("fileUrl", "/" + value.getName() + "/" + f.getName().replaceAll("\\\\", "/"));
                                        logger.info("fileUrl:" + filesMap.get("fileUrl").toString());
                                        filesMap.put("fileName", f.getName().replaceAll("\\\\", "/"));
                                        logger.info("fileName:" + filesMap.get("fileName").toString());
                                        long lastModified = f.lastModified();
                                        logger.info("lastModified", lastModified);
                                        Date date = new Date(lastModified);
                                        filesMap.put("lastModifiedTime", CalendarUtil.formateToStrHMDate(date));
                                        logger.info("lastModifiedTime:" + CalendarUtil.formateToStrHMDate(date));
                                        filesMap.put("fileSize", getFileSize(f));
                                        logger.info("fileSize:" + filesMap.get("fileSize"));
                                        files.add(filesMap);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            List<Map<String, Object>> filterList = null;
            // The filter is a substring match on the whole fileUrl, so it also matches directory
            // names: "err" keeps both "/err/app.log" and "/x/err.log". A blank name keeps every
            // entry.
            if (StringUtils.isNotBlank(name)) {
                filterList = files.stream().filter(map -> String.valueOf(map.get("fileUrl")).contains(name)).collect(Collectors.toList());
            } else {
                filterList = files;
            }
            // Paging is handed to ListUtil.startPage only when the list is non-empty and size is
            // non-zero. Size 0 returns the whole filtered list, and an empty list is returned as
            // is.
            if (CollectionUtils.isNotEmpty(filterList) && size != 0) {
                filterList = ListUtil.startPage(filterList, page, size);
            }
            return filterList;
        } catch (Exception e) {
            // Whatever failed, the caller gets the same code and configuration message; the caught
            // exception is neither logged nor passed on as a cause.
            logger.info("配置信息不存在，请重新配置");
            throw new WwException("7777", "配置信息不存在，请重新配置");
        }
    }

    /**
     * Returns the full contents of the file that a listing fileUrl points to, or null when nothing
     * matches or the read fails.
     */
    @Override
    public byte[] downloadLogFile(String logFileName, HttpServletRequest request, HttpServletResponse response) {

        String logPath = null;
        ByteArrayOutputStream baos = null;
        byte[] buffer = null;
        String[] logNameArray = null;
        try {
            // The path derivation must stay identical to findFilesMethod, or listed URLs stop
            // resolving to the same directory.
            String realPath = AppConfig.getProperty("logPath");
            if (realPath.contains("//")) {
                String[] splits = realPath.split("/");
                String s = !Objects.equals(File.separator, "/") ? "\\" : "/";
                logPath = splits[0] + s + splits[splits.length - 1] + s;
            } else {
                logPath = !realPath.endsWith("/") && !realPath.endsWith("\\") ? realPath + "/" : realPath;
            }

            File file = new File(logPath);
            File[] tempList = file.listFiles();

            // A fileUrl split on "/" starts with an empty segment. "/app.log" gives ["",
            // "app.log"] (length 2, a top-level file), and "/dir/app.log" gives ["", "dir",
            // "app.log"] (length 3, a file in a subdirectory). Any other length, or a blank name,
            // matches nothing and leaves buffer null.
            if (StringUtils.isNotBlank(logFileName)) {
                logNameArray = logFileName.split("/");
            }
            if (tempList != null) {
                for (File value : tempList) {
                    // The segment count is checked again for every directory entry; only index 1,
                    // or indexes 1 and 2, are compared, and the leading empty segment is ignored.
                    if (null != logNameArray && CollectionUtils.isNotEmpty(Arrays.asList(logNameArray)) && logNameArray.length == 2) {
                        if (value.isFile()) {
                            String fileName = value.getName();
                            if (fileName.equals(logNameArray[1])) {
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(value);
                                    // The output buffer is sized from available(), and the read
                                    // chunk has at least 1024 bytes, so an empty file reads
                                    // straight to -1 and yields a zero-length array.
                                    baos = new ByteArrayOutputStream(fis.available());
                                    //从资料文件中读取资料.
                                    byte[] bytes = new byte[Math.max(fis.available(), 1024)];
                                    int temp;
                                    // read returns -1 at end of file, and each pass writes only
                                    // the temp bytes actually read into the chunk.
                                    while ((temp = fis.read(bytes)) != -1) {
                                        baos.write(bytes, 0, temp);
                                    }
                                    buffer = baos.toByteArray();

                                } catch (Exception e) {
                                    logger.error(e.getMessage());
                                    // On a read failure the loop moves on to the next entry
                                    // instead of stopping. The finally block still closes the
                                    // stream before that happens.
                                    continue;
                                } finally {
                                    if (fis != null) {
                                        try {
                                            fis.close();
                                        } catch (Exception e) {
                                            logger.error(e.getMessage());
                                        }
                                    }
                                }
                                // After a successful read the scan ends at this first match.
                                break;
                            }
                        }
                    } else if (null != logNameArray && CollectionUtils.isNotEmpty(Arrays.asList(logNameArray)) && logNameArray.length == 3) {
                        // For three-part names, the top-level entry must be a directory named
                        // after the middle segment, and the file inside it must match the last
                        // segment exactly.
                        if (value.isDirectory() && value.getName().equals(logNameArray[1])) {
                            File[] fileList = value.listFiles();
                            if (fileList != null) {
                                for (File f : fileList) {
                                    if (null != f && f.isFile()) {
                                        String fileName = f.getName();
                                        if (fileName.equals(logNameArray[2])) {
                                            FileInputStream fis = null;
                                            try {
                                                fis = new FileInputStream(f);
                                                baos = new ByteArrayOutputStream(fis.available());
                                                //从资料文件中读取资料.
                                                byte[] bytes = new byte[Math.max(fis.available(), 1024)];
                                                int temp;
                                                while ((temp = fis.read(bytes)) != -1) {
                                                    baos.write(bytes, 0, temp);
                                                }
                                                buffer = baos.toByteArray();

                                            } catch (Exception e) {
                                                logger.error(e.getMessage());
                                                continue;
                                            } finally {
                                                if (fis != null) {
                                                    try {
                                                        fis.close();
                                                    } catch (Exception e) {
                                                        logger.error(e.getMessage());
                                                    }
                                                }
                                            }
                                            // This break leaves only the loop over the
                                            // subdirectory. The outer loop continues, but no other
                                            // entry can carry the same directory name.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Failures outside the per-file reads, such as a null setting, become WwException
            // 7777; the finally below still closes baos afterwards.
            logger.info("配置信息不存在，请重新配置");
            throw new WwException("7777", "配置信息不存在，请重新配置");
        } finally {
            // Closing the ByteArrayOutputStream does not affect the bytes already copied into
            // buffer.
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    logger.error(e.getMessage());
                }
            }
        }
        // null here means no match, a blank or malformed name, or a failed read.
        return buffer;
    }

    /**
     * Lengths of at least 1048576 bytes are shown in MB and smaller ones in KB, each rounded to a
     * whole number but printed as a double: 2621440 bytes gives "3.0MB", 1536 bytes gives "2.0KB",
     * and 500 bytes gives "0.0KB". A missing path or a non-regular file gives the empty string.
     */
    public static String getFileSize(File file) {
        // 判断文件是否存在
        if (file.exists() && file.isFile()) {
            // 获取文件大小
            long d = file.length();
            // 输出 MB 或 KB
            if (d / 1024 / 1024 >= 1) {
                return (double) Math.round(d / (double) 1024 / (double) 1024) + "MB";
            } else if (d / 1024 / 1024 < 1) {
                return (double) Math.round(d / (double) 1024) + "KB";
            }

        }
        return "";
    }

    /**
     * Reads only the request's cookies and returns the value of the first one named user_session.
     * It returns the empty string when getCookies gives null, the array is empty, or no cookie has
     * that name.
     */
    @Override
    public String getSessionIdFromRedis(HttpServletRequest request) {
        Cookie[] cookies = request.getCookies();

        String sessionId = "";
        if (cookies != null && cookies.length > 0) {

            for (Cookie cookie : cookies) {
                if (org.apache.commons.lang3.StringUtils.equals("user_session", cookie.getName())) {
                    sessionId = cookie.getValue();
                    break;
                }
            }

        }
        return sessionId;
    }
}
