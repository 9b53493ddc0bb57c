/*
 * Wraps a storage service client and a file client, plus local-disk helpers, to create folders,
 * upload content, stream files into HTTP responses and delete stored items. Each remote upload
 * first creates a folder named folderName under nodeId, then places the content in the folder
 * whose id the service returns; getUploadParamDTO builds the request for byte-array uploads. The
 * static methods touch only the local filesystem and need no injected clients. Failures mostly
 * surface as BizException carrying an ErrorEnum code and message.
 */
package cn.syvatec.estateplat.supervise.core.utils.file;

import cn.syvatec.estateplat.supervise.core.enums.ErrorEnum;
import cn.syvatec.estateplat.supervise.core.exception.BizException;
import cn.syvatec.estateplat.supervise.core.utils.date.DateUtils;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IORuntimeException;
import cn.hutool.core.io.IoUtil;

import com.supermap.scp.base.common.storage.clients.v1.FileClient;
import com.supermap.scp.base.common.storage.clients.v1.StorageClient;
import com.supermap.scp.base.common.storage.dto.MultipartDTO;
import com.supermap.scp.base.common.storage.dto.StorageDTO;
import com.supermap.scp.base.common.storage.dto.StorageInfoDTO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * A Spring bean: the instance methods rely on the two injected clients, so they only work on a
 * container-managed instance, while the static methods can be called directly.
 */
@Component
public class FileUtils {
    private static final Logger log = LoggerFactory.getLogger(FileUtils.class);

    @Resource
    private StorageClient storageClient;
    @Resource
    private FileClient fileClient;

    /**
     * Passes only the client, space and name to the service; returns the new folder id, or logs
     * the folder name and returns null when the service gives no result or a blank id.
     */
    public String createRootFolder(String clientId, String spaceId, String folderName) {
        StorageDTO rootFolder = storageClient.createRootFolder(clientId, spaceId, folderName, null, null, null, null);
        if(rootFolder != null && !StringUtils.isBlank(rootFolder.getId())){
            return rootFolder.getId();
        }
        log.error("创建根目录失败！目录名：{}", folderName);
        return null;
    }

    /**
     * Same contract as createRootFolder, but creates the folder beneath the existing node nodeId.
     */
    public String createFolder(String clientId, String spaceId, String nodeId, String folderName) {
        StorageDTO childFolder = storageClient.createFolder(clientId, spaceId, nodeId, folderName, null, null, null, null);
        if(childFolder != null && !StringUtils.isBlank(childFolder.getId())){
            return childFolder.getId();
        }
        log.error("创建子目录失败！目录名：{}", folderName);
        return null;
    }

    /**
     * A null or empty array is rejected before any remote call. Every call creates a new folder
     * and uploads all files into it in one request; if folder creation returns null, nothing is
     * uploaded and null is returned. Any exception from either remote call is logged with the file
     * count and rethrown as an upload error.
     */
    public StorageDTO[] uploadFileToStorage(MultipartFile[] multipartFiles, String clientId, String spaceId, String nodeId, String folderName) {
        if(null == multipartFiles || multipartFiles.length < 1){
            throw new BizException(ErrorEnum.FJ_FILE_NOTEXISTS.getCode(),ErrorEnum.FJ_FILE_NOTEXISTS.getMsg());
        }
        try{
            StorageDTO storageDTO = storageClient.createFolder(clientId, spaceId, nodeId, folderName, null, 0, null, null);
            if(storageDTO == null) return null;
            return fileClient.upload(multipartFiles,clientId,spaceId,storageDTO.getId(),null,null,null,null,true,false,false,null);
        }catch (Exception e){
            log.error("文件上传异常！待上传文件个数：{}",multipartFiles.length,e);
            throw new BizException(ErrorEnum.FJ_FILE_UPLOAD_ERROR.getCode(),ErrorEnum.FJ_FILE_UPLOAD_ERROR.getMsg());
        }
    }
    /**
     * The MIME decoder accepts Base64 split across lines; input it cannot decode throws
     * IllegalArgumentException, which the catch turns into an upload error like any remote
     * failure. A blank string fails earlier with the not-exists code.
     */
    public StorageDTO uploadBase64ToStorage(String base64Data,String fileName, String clientId, String spaceId, String nodeId, String folderName, String owner, String tag){
        if(StringUtils.isBlank(base64Data)){
            throw new BizException(ErrorEnum.FJ_FILE_NOTEXISTS.getCode(),ErrorEnum.FJ_FILE_NOTEXISTS.getMsg());
        }
        try{
            StorageDTO storageDTO = storageClient.createFolder(clientId, spaceId, nodeId, folderName, null, 0, null, null);
            if(storageDTO == null) return null;
            byte[] fileByte = Base64.getMimeDecoder().decode(base64Data);
            // 文件上传参数实体
            MultipartDTO multipartDTO = getUploadParamDTO(owner, storageDTO, fileByte,fileName);
            return storageClient.multipartUpload(multipartDTO);
        }catch (Exception e){
            log.error("文件上传异常！",e);
            throw new BizException(ErrorEnum.FJ_FILE_UPLOAD_ERROR.getCode(),ErrorEnum.FJ_FILE_UPLOAD_ERROR.getMsg());
        }
    }

    /**
     * Loads the whole file into memory before uploading. A missing or unreadable file becomes an
     * upload error. The finally block closes the stream even when folder creation or the upload
     * fails, and a failure while closing is only logged.
     */
    public StorageDTO uploadFileToStorage(File file, String fileName, String clientId, String spaceId, String nodeId, String folderName, String owner, String tag) {
        InputStream input = null;
        try {
            StorageDTO storageDTO = storageClient.createFolder(clientId, spaceId, nodeId, folderName, null, 0, null, null);
            if(storageDTO == null) return null;
            input = new FileInputStream(file);
            // The whole stream is read until its end; a zero-length file gives an empty array
            // and an empty upload.
            byte[] fileByte = IoUtil.readBytes(input);
            // 文件上传参数实体
            MultipartDTO multipartDTO = getUploadParamDTO(owner, storageDTO, fileByte,fileName);
            return storageClient.multipartUpload(multipartDTO);
        }catch (Exception e){
            log.error("文件上传异常！{}",e);
            throw new BizException(ErrorEnum.FJ_FILE_UPLOAD_ERROR.getCode(),ErrorEnum.FJ_FILE_UPLOAD_ERROR.getMsg());
        }finally {
            if(input!=null){
                try {
                    input.close();
                } catch (IOException e) {
                    log.error("文件流关闭异常！{}",e);
                }
            }
        }

    }

    /**
     * Client failures become a Feign-error BizException that keeps the cause, and a null result or
     * null byte content becomes not-exists. Both checks run before the response stream is touched,
     * so no download headers have been set by this method when they fail.
     */
    public void downloadFileById(HttpServletResponse response, String wjid){
        StorageInfoDTO storageInfoDTO = null;
        try {
            storageInfoDTO = fileClient.downloadForByte(wjid);
        } catch (Exception e) {
            throw new BizException(ErrorEnum.FJ_FILE_FEIGN_ERROR, e);
        }
        if(storageInfoDTO == null || null == storageInfoDTO.getFiles()) throw new BizException(ErrorEnum.FJ_FILE_NOTEXISTS.getCode(),ErrorEnum.FJ_FILE_NOTEXISTS.getMsg());
        // Headers are set before any bytes are written, since a committed response ignores later
        // headers; a write failure becomes a download error without the cause.
        try (OutputStream outputStream = response.getOutputStream()) {
            response.setContentType("application/octet-stream");
            // The name is URL-encoded as UTF-8, as in downloadFile.
            response.setHeader("Content-Disposition",  "attachment;filename=" + URLEncoder.encode(storageInfoDTO.getFileName(), "utf-8"));
            outputStream.write(storageInfoDTO.getFiles());
            outputStream.flush();
        } catch (Exception e) {
            throw new BizException(ErrorEnum.FJ_FILE_DOWNLOAD_ERROR.getCode(),ErrorEnum.FJ_FILE_DOWNLOAD_ERROR.getMsg());
        }
    }

    /**
     * Unlike downloadFileById, exceptions from the file client propagate unchanged; only a null
     * result or null content is mapped to not-exists.
     */
    public StorageInfoDTO getStorageInfoById(String wjid){
        StorageInfoDTO storageInfoDTO = fileClient.downloadForByte(wjid);
        if(storageInfoDTO == null || null == storageInfoDTO.getFiles()) throw new BizException(ErrorEnum.FJ_FILE_NOTEXISTS.getCode(),ErrorEnum.FJ_FILE_NOTEXISTS.getMsg());
        return storageInfoDTO;
    }

    /**
     * Wraps the single id in a one-element list for the batch delete and returns the service's
     * boolean as is.
     */
    public boolean deleteFxxById(String wjid){
        List<String> ids = new ArrayList<>();
        ids.add(wjid);
        return storageClient.deleteStorages(ids);
    }
    
    /**
     * FileUtil.getName keeps only the last path segment of the client's file name. With a blank
     * uploadPath nothing is written and only separator plus name is returned, e.g. "/report.pdf"
     * on Unix. Otherwise the file goes to uploadPath/date/UUID/name and that full path is
     * returned.
     */
    public static String uploadFile(MultipartFile uploadFile, String uploadPath) {
        String fileName = FileUtil.getName(uploadFile.getOriginalFilename());
        String filePath = "";
        if (StringUtils.isNotBlank(uploadPath)) {
            String dateToStr = DateUtils.dateToStr(new Date(), DateUtils.DATE_FORMAT_FILE);
            filePath = dateToStr + File.separator + UUID.randomUUID();
            String uploadFilePath = uploadPath + File.separator + filePath;
            String path = uploadFilePath + File.separator + fileName;
            try {
                String baseDir = new File(uploadFilePath).getCanonicalPath();
                // Rejects any name whose canonical path leaves the fresh per-upload directory;
                // this BizException is not caught by the catch below and propagates as thrown.
                if (!new File(path).getCanonicalPath().startsWith(baseDir + File.separator)) {
                    throw new BizException(ErrorEnum.FJ_FILE_UPLOAD_ERROR.getCode(),ErrorEnum.FJ_FILE_UPLOAD_ERROR.getMsg());
                }
                FileUtil.mkdir(uploadFilePath);
                FileUtil.writeBytes(uploadFile.getBytes(), path);
                return path;
            } catch (IORuntimeException | IOException e) {
                throw new BizException(ErrorEnum.FJ_FILE_UPLOAD_ERROR.getCode(),ErrorEnum.FJ_FILE_UPLOAD_ERROR.getMsg(),e);
            }
        }
        return filePath + File.separator + fileName;
    }

    /**
     * Streams the local file in 4096-byte chunks, so large files are not held in memory. The
     * attachment name comes from fileName, not from filePath. A path that exists but cannot be
     * opened, such as a directory, ends in a download error.
     */
    public static void downloadFile(HttpServletResponse response, String filePath, String fileName) {
        File file = new File(filePath);
        if (!file.exists()) {
            log.error(ErrorEnum.FJ_FILE_NOTEXISTS.getMsg() + ":" + "{}", filePath);
            throw new BizException(ErrorEnum.FJ_FILE_NOTEXISTS.getCode(),ErrorEnum.FJ_FILE_NOTEXISTS.getMsg());
        }
        try (OutputStream outputStream = response.getOutputStream();
             FileInputStream inputStream = new FileInputStream(file)){
            // 设置HTTP头，告诉浏览器返回的内容格式为二进制流数据
            String downloadFile = URLEncoder.encode(fileName, "utf-8");
            response.setContentType("application/octet-stream");
            response.setHeader("Content-Disposition",  "attachment;filename=" + downloadFile);
            byte[] buffer = new byte[4096];
            int bytesRead;

            // 读取文件内容并写入响应输出流
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            // 刷新输出流以确保所有数据都被写入
            outputStream.flush();
        } catch (Exception e) {
            throw new BizException(ErrorEnum.FJ_FILE_DOWNLOAD_ERROR.getCode(),ErrorEnum.FJ_FILE_DOWNLOAD_ERROR.getMsg());
        }

    }
    /**
     * Lines are concatenated with their separators dropped, so "a\nb" yields "ab", and bytes are
     * decoded with the platform default charset. On an IOException the error is logged and the
     * text read so far is returned. Closing the reader also closes the caller's stream.
     */
    public static String readFileToString(InputStream inputStream) {
        BufferedReader reader = null;
        StringBuilder laststr = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String tempString = null;
            int line = 1;
            while ((tempString = reader.readLine()) != null) {
                laststr.append(tempString);
                line++;
            }
            reader.close();
        } catch (IOException e) {
            log.error("读取文件内容输出字符串异常：{}", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        return laststr.toString();
    }

    /**
     * storageDTO must be non-null, which each caller checks first. Node and client ids come from
     * the newly created folder. The stored name is the folder's name, while fileName goes to
     * originalFilename. With null bytes only node, client and data are set.
     */
    public MultipartDTO getUploadParamDTO(String owner, StorageDTO storageDTO, byte[] fileByte,String fileName) {
        MultipartDTO multipartDTO = new MultipartDTO();
        multipartDTO.setNodeId(storageDTO.getId());
        multipartDTO.setClientId(storageDTO.getClientId());
        multipartDTO.setData(fileByte);
        if(fileByte!=null) {
            multipartDTO.setOwner(owner);
            multipartDTO.setContentType("application/octet-stream");
            multipartDTO.setSize(fileByte.length);
            multipartDTO.setOriginalFilename(fileName);
            multipartDTO.setName(storageDTO.getName());
        }
        return multipartDTO;
    }
}
