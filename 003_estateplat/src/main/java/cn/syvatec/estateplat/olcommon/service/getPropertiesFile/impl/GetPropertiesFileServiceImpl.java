/*
 * Lists the .properties and .xml files in the directory named by the propertiesFilePath setting
 * and in its direct subdirectories, and returns the bytes of one of them by the URL the listing
 * produced. findFilesMethod and downloadPropertiesFile derive the directory with identical code.
 * That is why a fileUrl such as "/app.properties" or "/conf/app.xml" from the listing, split on
 * "/", leads back to the same file. getFileSize supplies each entry's display size and
 * getSessionIdFromRedis reads the user_session cookie. Nothing is cached, so files added or
 * removed show up on the next call.
 */
package cn.syvatec.estateplat.olcommon.service.getPropertiesFile.impl;

import cn.syvatec.estateplat.olcommon.service.getLog.GetLogService;
import cn.syvatec.estateplat.olcommon.service.getPropertiesFile.GetPropertiesFileService;
import cn.syvatec.estateplat.olcommon.util.ListUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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
 * 配置文件查看实现类
 */
@Service
public class GetPropertiesFileServiceImpl implements GetPropertiesFileService {
    /**
     * Static logger shared by all calls; each listed entry logs its url, name, raw and formatted
     * modification time, and size.
     */
    private static final Logger logger = LoggerFactory.getLogger(GetLogService.class);

    /**
     * page and size are parsed here, outside findFilesMethod's try block, so non-numeric values
     * raise NumberFormatException instead of WwException 7777.
     */
    @Override
    public List<Map<String, Object>> getProperties(Map<String, Object> map) {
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
        // Every exception inside this block, including a NullPointerException from a null
        // propertiesFilePath setting, ends as WwException 7777 with the same configuration
        // message.
        try {
            String realPath = AppConfig.getProperty("propertiesFilePath");

            String propertiesFilePath = null;
            if (realPath.contains("//")) {
                // 取首段与末段拼接为目录
                String[] splits = realPath.split("/");
                String s = !Objects.equals(File.separator, "/") ? "\\" : "/";
                propertiesFilePath = splits[0] + s + splits[splits.length - 1] + s;
            } else {
                // Without "//", the setting is kept and a trailing "/" is added only if it ends in
                // neither "/" nor "\".
                propertiesFilePath = !realPath.endsWith("/") && !realPath.endsWith("\\") ? realPath + "/" : realPath;
            }
            List<Map<String, Object>> files = new ArrayList<>();

            File file = new File(propertiesFilePath);
            // A path that is not a readable directory makes listFiles return null, which yields an
            // empty result instead of an error.
            File[] tempList = file.listFiles();
            if (tempList != null) {
                // The scan covers the top level and one level of subdirectories; deeper files
                // never appear.
                for (File value : tempList) {
                    if (value.isFile()) {
                        String fileName = value.getName();
                        // The extension runs from the last dot to the end: "app.xml" gives ".xml",
                        // "app.properties.bak" gives ".bak" and is skipped, and a name without a
                        // dot gives "".
                        String fileType = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
                        if (".properties".equals(fileType) || ".xml".equals(fileType)) {
                            Map<String, Object> filesMap = new HashMap<>();
                            // The fileUrl built here is what downloadPropertiesFile must later
                            // receive; backslashes in the name are replaced with slashes.
                            filesMap.put("fileUrl", "/" + value.getName().replaceAll("\\\\", "/"));
                            logger.info("fileUrl:" + filesMap.get("fileUrl").toString());
                            filesMap.put("fileName", value.getName().replaceAll("\\\\", "/"));
                            logger.info("fileName:" + filesMap.get("fileName").toString());
                            long lastModified = value.lastModified();
                            Date date = new Date(lastModified);
                            // The time text comes from CalendarUtil and the size text from
                            // getFileSize, and both are logged again after being stored.
                            filesMap.put("lastModifiedTime", CalendarUtil.formateToStrHMDate(date));
                            logger.info("lastModifiedTime:" + CalendarUtil.formateToStrHMDate(date));
                            filesMap.put("fileSize", getFileSize(value));
                            logger.info("fileSize:" + filesMap.get("fileSize"));
                            files.add(filesMap);
                        }
                    }
                    // Each subdirectory adds its own matching files; its own subdirectories are
                    // not opened.
                    if (value.isDirectory()) {
                        File[] fileList = value.listFiles();
                        if (fileList != null) {
                            for (File f : fileList) {
                                if (null != f && f.isFile()) {
                                    String fileName = f.getName();
                                    String fileType = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
                                    if (".properties".equals(fileType) || ".xml".equals(fileType)) {
                                        Map<String, Object> filesMap = new HashMap<>();
                                        // Files inside a subdirectory get fileUrl "/dir/name",
                                        // which splits into three parts for the download. fileName
                                        // is only the bare name and may repeat across
                                        // subdirectories.
                                        filesMap.put("fileUrl", "/" + value.getName() + "/" + f.getName().replaceAll("\\\\", "/"));
                                        logger.info("fileUrl:" + filesMap.get("fileUrl").toString());
                                        filesMap.put("fileName", f.getName().replaceAll("\\\\", "/"));
                                        logger.info("fileName:" + filesMap.get("fileName").toString());
                                        long lastModified = f.lastModified();
                                        logger.info("lastModified:" + lastModified);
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
            // The name filter is a substring test on fileUrl, so "conf" keeps "/conf/a.xml" and
            // "/b.conf.properties" alike; a blank name skips filtering.
            if (StringUtils.isNotBlank(name)) {
                filterList = files.stream().filter(map -> String.valueOf(map.get("fileUrl")).contains(name)).collect(Collectors.toList());
            } else {
                filterList = files;
            }
            // Only a non-empty list with a non-zero size is paged through ListUtil.startPage. With
            // size 0 the caller receives every matching entry.
            if (CollectionUtils.isNotEmpty(filterList) && size != 0) {
                filterList = ListUtil.startPage(filterList, page, size);
            }
            return filterList;
        } catch (Exception e) {
            // The original exception is dropped: only this fixed message is logged, and
            // WwException is built without a cause.
            logger.info("配置信息不存在，请重新配置");
            throw new WwException("7777", "配置信息不存在，请重新配置");
        }
    }

    /**
     * Resolves a listing fileUrl back to a file under the configured directory and returns all its
     * bytes. It returns null when no file matches or the read fails.
     */
    @Override
    public byte[] downloadPropertiesFile(String propertiesFileName, HttpServletRequest request, HttpServletResponse response) {
        String propertiesFilePath = null;
        ByteArrayOutputStream baos = null;
        byte[] buffer = null;
        String[] properties = null;
        try {
            // This derivation duplicates findFilesMethod and has to keep producing the same
            // directory for listed URLs to work.
            String realPath = AppConfig.getProperty("propertiesFilePath");
            if (realPath.contains("//")) {
                String[] splits = realPath.split("/");
                String s = !Objects.equals(File.separator, "/") ? "\\" : "/";
                propertiesFilePath = splits[0] + s + splits[splits.length - 1] + s;
            } else {
                propertiesFilePath = !realPath.endsWith("/") && !realPath.endsWith("\\") ? realPath + "/" : realPath;
            }

            File file = new File(propertiesFilePath);
            File[] tempList = file.listFiles();

            // A leading "/" gives an empty first segment: "/app.properties" splits to length 2,
            // and "/conf/app.xml" splits to length 3 with the directory at index 1. Other lengths,
            // or a blank name, leave the result null.
            if (StringUtils.isNotBlank(propertiesFileName)) {
                properties = propertiesFileName.split("/");
            }
            if (tempList != null) {
                for (File value : tempList) {
                    // The segment-count branch is re-evaluated for each entry: two parts target a
                    // top-level file, three parts a file inside a named subdirectory.
                    if (null != properties && CollectionUtils.isNotEmpty(Arrays.asList(properties)) && properties.length == 2) {
                        if (value.isFile()) {
                            String fileName = value.getName();
                            if (fileName.equals(properties[1])) {
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(value);
                                    // The output buffer's initial capacity comes from available(),
                                    // and the read chunk is never under 1024 bytes. An empty file
                                    // therefore produces a zero-length array, not null.
                                    baos = new ByteArrayOutputStream(fis.available());
                                    //从资料文件中读取资料.
                                    byte[] bytes = new byte[Math.max(fis.available(), 1024)];
                                    int temp;
                                    // Each read returns the count placed in the chunk, and only
                                    // that many bytes are copied, until -1 marks end of file.
                                    while ((temp = fis.read(bytes)) != -1) {
                                        baos.write(bytes, 0, temp);
                                    }
                                    buffer = baos.toByteArray();

                                } catch (Exception e) {
                                    logger.error(e.getMessage());
                                    // A failed read skips to the next entry without stopping the
                                    // loop; the stream is closed by the finally before the loop
                                    // continues.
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
                                // The first successfully read match ends the scan of the top-level
                                // entries.
                                break;
                            }
                        }
                    } else if (null != properties && CollectionUtils.isNotEmpty(Arrays.asList(properties)) && properties.length == 3) {
                        // Three-part names require a directory whose name equals the middle
                        // segment, and inside it a regular file whose name equals the last
                        // segment.
                        if (value.isDirectory() && value.getName().equals(properties[1])) {
                            File[] fileList = value.listFiles();
                            if (fileList != null) {
                                for (File f : fileList) {
                                    if (null != f && f.isFile()) {
                                        String fileName = f.getName();
                                        if (fileName.equals(properties[2])) {
                                            FileInputStream fis = null;
                                            // This inner read catches only IOException. Any other
                                            // exception escapes to the outer catch and becomes
                                            // WwException 7777 after the stream is closed.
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

                                            } catch (IOException e) {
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
                                            // This break exits only the subdirectory loop. The
                                            // outer loop still visits the remaining entries, but
                                            // no other directory has the same name.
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
            // Setup failures such as a null setting surface as WwException 7777, and baos is still
            // closed in the finally.
            logger.info("配置信息不存在，请重新配置");
            throw new WwException("7777", "配置信息不存在，请重新配置");
        } finally {
            // baos holds the last file read, and its bytes were already copied into buffer, so
            // closing it changes nothing in the result.
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    logger.error(e.getMessage());
                }
            }
        }
        // The result is null for a missing match, a malformed or blank name, or a read that
        // failed.
        return buffer;
    }

    /**
     * Files of 1048576 bytes or more are reported in MB, smaller ones in KB, rounded to whole
     * units and printed as a double: 3145728 bytes gives "3.0MB", 2048 bytes gives "2.0KB", and
     * 300 bytes gives "0.0KB". A missing or non-regular file gives "".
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
     * Looks only at the request cookies and takes the first cookie named user_session. With no
     * cookies (getCookies returning null), an empty array, or no such cookie, the result is the
     * empty string.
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
