/*
 * Stores files on disk and records them as Fjxm rows (one per xmid) that hold Fjxx rows, each Fjxx
 * pointing at its file through a relative filepath plus fjmc under a root of upload.path, or
 * catalina.home/egov-home/bdc/data when that property is blank. Inbound paths take a tree of
 * nodes, base64 payloads, remote URLs or a rendered PDF, write the bytes first and then save Fjxx.
 * Outbound paths read Fjxm and Fjxx for an slbh or sqid and build request or response entities,
 * choosing each file's download URL from configuration and writing the numbered display name back
 * through updateFjxxByFjid. transDjFj pushes local files to a remote store on the
 * uploadFileExecutor pool and tracks progress in the wjzxcczt column. initFjxm caches what it
 * receives in Redis under FJXM_FJXX:<slbh>, and zhRestSqxxFjxmAndFjxx and zhModelSqxxFjxmAndFjxx
 * read that key before falling back to the database. Many methods report results as string codes
 * such as "0000", or as a map holding one, instead of throwing.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxClnrDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHtfjListDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.MultipartDto;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestStoragesFolder;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseStoragesFolder;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.StorageDto;
import cn.syvatec.estateplat.olcommon.entity.rest.fjUpload.ResponseRestFjUploadEntity;
import cn.syvatec.estateplat.olcommon.entity.rest.fjUpload.ResponseRestFjUploadFjData;
import cn.syvatec.estateplat.olcommon.entity.rest.fjUpload.ResponseRestFjUploadFjxmData;
import cn.syvatec.estateplat.olcommon.entity.rest.fjxx.RequestRestFjxmFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.rest.fjxx.ResponseRestFjxxData;
import cn.syvatec.estateplat.olcommon.entity.rest.fjxx.ResponseRestFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.rest.fjxx.ResponseRestFjxxFjData;
import cn.syvatec.estateplat.olcommon.entity.rest.fjxx.ResponseRestFjxxFjxmData;
import cn.syvatec.estateplat.olcommon.model.fjxx.ResponseFjxxModelData;
import cn.syvatec.estateplat.olcommon.model.fjxx.ResponseFjxxModelEntity;
import cn.syvatec.estateplat.olcommon.model.fjxx.ResponseFjxxModelFjData;
import cn.syvatec.estateplat.olcommon.model.fjxx.ResponseFjxxModelFjxmData;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.sort.WindowsExplorerStringComparator;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.FjclxxQueryService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.Lists;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.impl.File;
import com.alnerex.fileCenter.service.FileService;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.MimetypesFileTypeMap;
import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class ApplyFjModelServiceImpl implements ApplyFjModelService {
    @Autowired
    FileService fileService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    FjService fjService;
    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    ZdService zdService;
    @Autowired
    ExchangeModelService exchangeModelService;
    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    FjclxxQueryService fjclxxQueryService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;
    /**
     * transDjFj submits one upload task per file to this pool; the Qualifier selects the executor
     * bean named uploadFileExecutor rather than any other ThreadPoolTaskExecutor in the context.
     */
    @Autowired
    @Qualifier("uploadFileExecutor")
    private ThreadPoolTaskExecutor uploadFileExecutor;

    /**
     * Both loggers write to the same category; LOGGER is used only in HtfjList and logger
     * everywhere else.
     */
    private static final Logger logger = LoggerFactory.getLogger(ApplyFjModelServiceImpl.class);
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyFjModelServiceImpl.class);
    /**
     * Both constants are read once when the class loads and are used only by downloadFileToServer;
     * other methods re-read upload.path on each call. CATALINA_HOME comes from AppConfig, while
     * the other methods read catalina.home from system properties.
     */
    private static final String UPLOAD_PATH = AppConfig.getProperty("upload.path");
    private static final String CATALINA_HOME = AppConfig.getProperty("catalina.home");

    /**
     * Given a File, downloads the file-center entry with that id to path; given null, creates path
     * as a directory unless it already exists or ends with the separator. A blank path does
     * nothing and is returned unchanged. Any exception is logged and turns into null, which
     * creatHtfjListFile treats as a node to skip.
     */
    @Override
    public String creatFileToDisk(String path, File file) {
        try {
            logger.info("creatFileToDisk:{}", path);
            if (StringUtils.isNotBlank(path)) {
                java.io.File dir = new java.io.File(path);
                if (file != null) {
                    fileService.downloadToFile(file.getId(), path);
                    logger.info("creatFileToDisk,下载完成:{}", path);
                } else {
                    if (!dir.exists() && !path.endsWith(java.io.File.separator)) {
                        dir.mkdirs();
                    }
                    logger.info("creatFileToDisk,创建目录:{}", path);
                }
            }
        } catch (Exception e) {
            logger.error("creatFileToDisk ERROR:{} ", e);
            return null;
        }
        return path;

    }

    /**
     * Walks a tree of maps recursively: a node with type "1" and a url is a file, and any other
     * node with a non-empty "node" list is a folder whose children are processed with savePath and
     * filepath extended by its name. Nodes lacking type or name are skipped. The code starts at
     * "0005" and becomes "0000" once a file at this level is saved; the recursive call's code is
     * not used, so a tree whose files all sit in subfolders returns "0005" from the top call. The
     * same fjxx object is saved again for each file with a fresh fjid.
     */
    @Override
    public String creatHtfjListFile(List<HashMap> htfjList, String savePath, String filepath, Fjxx fjxx) {
        String code = "0005";
        for (int i = 0; i < htfjList.size(); i++) {
            // fromObject turns the map and its nested lists into JSONObject and JSONArray, which
            // implement Map and List, so the nested "node" value can be cast to List and fed back
            // into this method.
            JSONObject myJson = JSONObject.fromObject(htfjList.get(i));
            Map node = myJson;
            if (StringUtils.isNoneBlank(CommonUtil.formatEmptyValue(node.get("type")), CommonUtil.formatEmptyValue(node.get("name")))) {
                String name = node.get("name").toString();
                // The name is resolved against savePath and the node is skipped when its canonical
                // path leaves that folder, e.g. a name of "../x" or an absolute path.
                if (!isInsideFolder(new java.io.File(savePath), new java.io.File(savePath, name))) {
                    logger.error("creatHtfjListFile,文件名称不合法:{}", name);
                    continue;
                }
                if (StringUtils.equals(node.get("type").toString(), "1") && StringUtils.isNoneBlank(CommonUtil.formatEmptyValue(node.get("url")))) {
                    Integer integer = null;
                    String path = node.get("url").toString();
                    // The file-center id is the text after the first '=' when the url has a query,
                    // e.g. a url ending in "?id=42" gives 42. Without '?' the id stays null; a
                    // value that is not a bare integer, such as "1&b=2", throws
                    // NumberFormatException out of this method.
                    if (path.indexOf("?") != -1) {
                        integer = Integer.valueOf(path.split("=")[1]);
                    }
                    File file = new File();
                    file.setId(integer);
                    // savePath is built by the callers to end with a separator, so the name is
                    // appended directly.
                    String saveHlwPath = creatFileToDisk(savePath + name, file);
                    logger.info("creatHtfjListFile saveHlwPath:{} ", saveHlwPath);
                    if (saveHlwPath == null) {
                        continue;
                    }
                    code = "0000";
                    fjxx.setFjmc(name);
                    fjxx.setFilemc(name);
                    // A fresh fjid per file lets the shared fjxx be saved once per file; the
                    // fields the caller set, such as xmid, carry over unchanged.
                    fjxx.setFjid(UUIDGenerator.generate());
                    fjxx.setFilepath(filepath);
                    fjService.saveFjxx(fjxx, "");
                } else {
                    if (node.containsKey("node") && node.get("node") != null) {
                        List<HashMap> htfjNodeList = (List) node.get("node");
                        if (CollectionUtils.isNotEmpty(htfjNodeList)) {
                            // The child folder is created before recursing so creatFileToDisk can
                            // write into it. The child savePath gets a trailing separator while
                            // the child filepath does not, matching the form filepath takes on
                            // Fjxx.
                            java.io.File parentPath = new java.io.File(savePath + java.io.File.separator + name);
                            if (!parentPath.exists()) {
                                parentPath.mkdirs();
                            }
                            creatHtfjListFile(htfjNodeList, savePath + java.io.File.separator + name + java.io.File.separator, filepath + java.io.File.separator + name, fjxx);
                        }
                    }
                }
            }

        }
        return code;
    }

    /**
     * Builds a relative filepath from fileCenter, the current millisecond time and the sqid, with
     * date folders added by FilePathUtil, then resolves it under the storage root with a trailing
     * separator because creatHtfjListFile appends names directly. fjxm is saved before any file,
     * so it exists even when no file in the tree is written; the returned code is
     * creatHtfjListFile's.
     */
    @Override
    public String saveHtfj(List<HashMap> htfjList, Fjxm fjxm, Fjxx fjxx) {

        String time = String.valueOf(System.currentTimeMillis());
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + java.io.File.separator + time + java.io.File.separator + fjxm.getSqid(), "fileCenter");
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String parentPath = "";
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = uploadPath + java.io.File.separator + filepath + java.io.File.separator;
        } else {
            // Without upload.path the root falls back to catalina.home/egov-home/bdc/data, the
            // same default the other write paths use.
            parentPath = System.getProperty("catalina.home") + java.io.File.separator + "egov-home" + java.io.File.separator + "bdc" + java.io.File.separator + "data" + java.io.File.separator + filepath + java.io.File.separator;
        }
        fjService.saveFjxm(fjxm);
        return creatHtfjListFile(htfjList, parentPath, filepath, fjxx);

    }

    /**
     * With a sqid, reads that sqid's Fjxm for fjlx and takes qydm from the first Sqxx of slbh.
     * With a blank sqid and a non-blank slbh it delegates to the two-argument overload, which also
     * runs the configured sync steps. Both blank gives an empty list, and a sqid with no Fjxm
     * gives an empty list without trying slbh.
     */
    @Override
    public List<RequestInitFjxxDataEntity> zhInitSqxxDataEntity(String sqid, String slbh, String fjlx) {
        List<RequestInitFjxxDataEntity> requestInitFjxxDataEntityArrayList = new ArrayList<>();
        if (StringUtils.isNotBlank(sqid)) {
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlx);
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                String qydm = "";
                List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    qydm = sqxxList.get(0).getQydm();
                }
                requestInitFjxxDataEntityArrayList = zhInitSqxxDataEntityByFjxm(fjxmList, qydm);
            }
        }
        if (StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)) {
            requestInitFjxxDataEntityArrayList = zhInitSqxxDataEntity(slbh, fjlx);
        }
        return requestInitFjxxDataEntityArrayList;
    }

    /**
     * Runs optional sync steps chosen by configuration before reading: fj.upload.model "public"
     * calls fjxxToPublic, fjxx.tswjzx "true" calls getFjData, and ftp.server.use "true" passes
     * each Fjxx of the slbh's sqids, queried with ftpUrl "isnull", to saveThirdFjxx. These run
     * before the Fjxm read, so anything they store is visible to it. The Fjxm list is by slbh,
     * re-read with fjlx when one is given, and qydm comes from the first Sqxx.
     */
    @Override
    public List<RequestInitFjxxDataEntity> zhInitSqxxDataEntity(String slbh, String fjlx) {
        if (StringUtils.equalsIgnoreCase("public", AppConfig.getProperty("fj.upload.model"))) {
            logger.info("{}:zhInitSqxxDataEntity,fj.upload.model：{}", slbh, AppConfig.getProperty("fj.upload.model"));
            exchangeModelService.fjxxToPublic(sqxxService.getSqidsBySlbh(slbh), slbh);
        }
        if("true".equals(AppConfig.getProperty("fjxx.tswjzx"))){
            logger.info("{}:zhInitSqxxDataEntity,fjxx.tswjzx：{}", slbh, AppConfig.getProperty("fjxx.tswjzx"));
            exchangeModelService.getFjData(sqxxService.getSqxxSlbh(slbh));
        }
        //ftp服务器
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (StringUtils.equals("true", AppConfig.getProperty("ftp.server.use"))) {
            logger.info("{}:zhInitSqxxDataEntity,ftp.server.use：{}", slbh, AppConfig.getProperty("ftp.server.use"));
            Map fjxxMap = new HashMap<String, Object>();
            List<String> sqidList = new ArrayList<String>();
            for (Sqxx sqxx : sqxxList) {
                sqidList.add(sqxx.getSqid());
            }
            logger.info("sqid,{}" + JSON.toJSONString(sqidList));
            fjxxMap.put("sqidList", sqidList);
            fjxxMap.put("ftpUrl", "isnull");
            List<Fjxx> fjxxList = fjService.getFjxxByMap(fjxxMap);
            logger.info("fjxxList,{}", JSON.toJSONString(fjxxList));
            if (CollectionUtils.isNotEmpty(fjxxList)) {
                for (Fjxx fjxx : fjxxList) {
                    fjService.saveThirdFjxx(fjxx, slbh);
                }
            }
        }

        List<Fjxm> fjxmList = fjService.getFjxmBySlbh(slbh);
        // A blank fjlx keeps the full list for the slbh; otherwise the list is replaced by one
        // filtered on both slbh and fjlx.
        if (fjlx != null && StringUtils.isNotBlank(fjlx)) {
            Map map = new HashMap();
            map.put("slbh", slbh);
            map.put("fjlx", fjlx);
            fjxmList = fjService.getFjxmBySlbhFjlxMap(map);
        }
        String qydm = "";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            qydm = sqxxList.get(0).getQydm();
        }
        logger.info("{}:zhInitSqxxDataEntity,fjxmList：{}", slbh, JSON.toJSONString(fjxmList));
        return zhInitSqxxDataEntityByFjxm(fjxmList, qydm);
    }

    /**
     * Builds one RequestInitFjxxDataEntity per Fjxm from its dm, fjlx, clys, clfs and cllx, with a
     * clnr list of its Fjxx files. The version is choose.system.<qydm> when that is set, else
     * choose.system. The counter i runs across the whole list, so with two files under the first
     * Fjxm and one under the next the names become 1_, 2_ and 3_; that numbered name is written
     * back as wjzxFjmc. Under Constants.register_dwdm "320700" Fjxm without files are left out;
     * otherwise every Fjxm appears, possibly with an empty clnr.
     */
    private List<RequestInitFjxxDataEntity> zhInitSqxxDataEntityByFjxm(List<Fjxm> fjxmList, String qydm) {
        logger.info("{}:zhInitSqxxDataEntityByFjxm,fjxmList：{}", qydm, JSON.toJSONString(fjxmList));
        List<RequestInitFjxxDataEntity> requestInitFjxxDataEntityArrayList = new ArrayList<>();
        String version = "";
        if (StringUtils.isNotBlank(qydm)) {
            version = AppConfig.getProperty("choose.system" + "." + qydm);
        }
        if (StringUtils.isBlank(version)) {
            version = AppConfig.getProperty("choose.system");
        }
        logger.info("version111:" + version);
        if (CollectionUtils.isNotEmpty(fjxmList)) {
            // When acceptance.version.jsdj.fj.byte is "true" each entry also carries the file
            // content from getBytesByFjid; a failure there is logged, leaves bytes null and the
            // entry is still added.
            String fjByte = CommonUtil.formatEmptyValue(AppConfig.getProperty("acceptance.version.jsdj.fj.byte"));
            logger.info("zhInitSqxxDataEntityByFjxm,fjByte：{}",fjByte);
            int i = 0;
            for (Fjxm fjxm : fjxmList) {
                RequestInitFjxxDataEntity requestInitFjxxDataEntity = new RequestInitFjxxDataEntity();
                requestInitFjxxDataEntity.setCldm(fjxm.getDm());
                requestInitFjxxDataEntity.setClmc(fjxm.getFjlx());
                requestInitFjxxDataEntity.setYs(fjxm.getClys());
                requestInitFjxxDataEntity.setFs(fjxm.getClfs());
                requestInitFjxxDataEntity.setFjlx(fjxm.getCllx());
                List<RequestInitFjxxClnrDataEntity> requestFjxxDataDetailEntities = new ArrayList<>();
                List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                    logger.info("zhInitSqxxDataEntity,{}", JSON.toJSONString(fjxxList));
                    for (Fjxx fjxx : fjxxList) {
                        i++;
                        RequestInitFjxxClnrDataEntity requestFjxxDataDetailEntity = new RequestInitFjxxClnrDataEntity();
                        requestFjxxDataDetailEntity.setFjmc(i + "_" + fjxx.getFjmc());
                        String fjurl = null;
                        String tsUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("ts.upload.path"));
                        String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                        // URL choice, first match wins: version "dj3.0", ftp.server.use,
                        // fj.upload.model "public" and fjxx.tswjzx use the stored remote URLs;
                        // otherwise a downFile link on this service is built from ts.upload.path,
                        // then check.upload.path (each followed by the olcommon property), then
                        // UrlUtils.OLCOMMON_URL. E.g. with only check.upload.path "B" and olcommon
                        // "/o", the URL is B/o/api/v2/applyModel/downFile?fjid=<fjid>.
                        if (StringUtils.equals("dj3.0", version)) {
                            fjurl = fjxx.getWjzxDownUrl();
                        } else if (StringUtils.equals("true", AppConfig.getProperty("ftp.server.use"))) {
                            fjurl = fjxx.getFtpUrl();
                        }  else if(StringUtils.equalsIgnoreCase("public", AppConfig.getProperty("fj.upload.model"))){
                            fjurl = fjxx.getWjzxDownUrl();
                        }  else if("true".equals(AppConfig.getProperty("fjxx.tswjzx"))){
                            fjurl = fjxx.getWjzxDownUrl();
                        }else if (StringUtils.isNotBlank(tsUploadPath)) {
                            fjurl = tsUploadPath + AppConfig.getProperty("olcommon") + "/api/v2/applyModel/downFile?fjid=" + fjxx.getFjid();
                        } else if (StringUtils.isNotBlank(checkUploadPath)) {
                            fjurl = checkUploadPath + AppConfig.getProperty("olcommon") + "/api/v2/applyModel/downFile?fjid=" + fjxx.getFjid();
                        } else {
                            fjurl = UrlUtils.OLCOMMON_URL + "/api/v2/applyModel/downFile?fjid=" + fjxx.getFjid();
                        }

                        if(StringUtils.equals(fjByte,"true")){
                            String bytes = null;
                            try {
                                bytes = fjModelService.getBytesByFjid(fjxx.getFjid());
                            } catch (Exception e) {
                                logger.error("获取图片字节错误",e);
                            }
                            logger.info(" XMID:{} FJID:{} 上传bytes附件JSON：{}", fjxm.getXmid(),fjxx.getFjid(),JSON.toJSONString(requestFjxxDataDetailEntity));
                            requestFjxxDataDetailEntity.setBytes(bytes);
                        }
                        // The fjid sent is wjzxId, not the local fjid; the local fjid appears only
                        // inside a downFile URL.
                        requestFjxxDataDetailEntity.setFjid(fjxx.getWjzxId());
                        requestFjxxDataDetailEntity.setFjurl(fjurl);
                        // The update object carries only fjid and the numbered name, so
                        // updateFjxxByFjid gets just the wjzxFjmc value to store against that
                        // fjid.
                        Fjxx updateFjxx = new Fjxx();
                        updateFjxx.setFjid(fjxx.getFjid());
                        updateFjxx.setWjzxFjmc(requestFjxxDataDetailEntity.getFjmc());
                        fjService.updateFjxxByFjid(updateFjxx);
                        requestFjxxDataDetailEntities.add(requestFjxxDataDetailEntity);
                    }
                    // Here the entity is added inside the files branch, so only Fjxm with at least
                    // one Fjxx appear; the check below adds it for every other register_dwdm
                    // regardless of files.
                    if (StringUtils.equals(Constants.register_dwdm, "320700")) {
                        requestInitFjxxDataEntity.setClnr(requestFjxxDataDetailEntities);
                        requestInitFjxxDataEntityArrayList.add(requestInitFjxxDataEntity);
                    }
                }
                if (!StringUtils.equals(Constants.register_dwdm, "320700")) {
                    requestInitFjxxDataEntity.setClnr(requestFjxxDataDetailEntities);
                    requestInitFjxxDataEntityArrayList.add(requestInitFjxxDataEntity);
                }
            }
            // The full list is logged only when bytes are not embedded, which keeps file content
            // out of the log.
            if(!StringUtils.equals(fjByte,"true")){
                logger.info("{}:zhInitSqxxDataEntityByFjxm,requestInitFjxxDataEntityArrayList,结束", JSON.toJSONString(requestInitFjxxDataEntityArrayList));
            }

        }
        logger.info("{}:zhInitSqxxDataEntityByFjxm,fjxmList,结束", version);
        return requestInitFjxxDataEntityArrayList;
    }

    /**
     * Groups files by dictionary entry rather than by Fjxm: the first Sqxx's sqlx selects DictFj
     * rows with sftsdj "1", and for each DictFj the slbh's Fjxm of that fjlx are turned into
     * entities by getTsFjxx. A Fjxm with cllx yields one entity per matching FJLX row; the first
     * Fjxm without cllx yields one entity covering every FJLX code and later blank ones are
     * skipped through cllxnull. A DictFj with no Fjxm still yields one entity from its defaults. A
     * missing sqlx or no DictFj gives an empty list.
     */
    @Override
    public List<RequestInitFjxxDataEntity> zhInitSqxxFjxxDataEntity(String slbh) {
        logger.info("开始组织附件信息" + slbh);
        List<RequestInitFjxxDataEntity> requestInitFjxxDataEntityArrayList = new ArrayList<>();
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            HashMap hashMap = new HashMap();
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
            if (sqlx != null) {
                hashMap.put("sqlx", sqlx.getDm());
                // djyy is blanked when sfzh is "0", there are exactly two Sqxx rows and the first
                // row's djyy differs from the second row's sqlx; otherwise the first row's djyy
                // narrows the dictionary lookup.
                if(StringUtils.equals("0",sqlx.getSfzh()) && sqxxList.size() == 2 && !StringUtils.equals(sqxxList.get(0).getDjyy(), sqxxList.get(1).getSqlx())){
                    hashMap.put("djyy","");
                }else{
                    hashMap.put("djyy",sqxxList.get(0).getDjyy());
                }
                hashMap.put("sftsdj", "1");
                List<DictFj> fjDictList = zdService.getFjZdBySqlx(hashMap);
                logger.info("zhInitSqxxFjxxDataEntity,hashMap:{},fjDictList:{}", JSON.toJSONString(hashMap), JSON.toJSONString(fjDictList));
                if (CollectionUtils.isNotEmpty(fjDictList)) {
                    for (DictFj dictFj : fjDictList) {
                        // A mrfjlx written in Chinese is taken as a name and swapped for its FJLX
                        // code; the code's name is then stored as mrfjlxmc only when exactly one
                        // FJLX row matches.
                        if(PublicUtil.isChinese(dictFj.getMrfjlx())){
                            dictFj.setMrfjlx(zdService.getRedisUtilsDictDmByMc("FJLX",dictFj.getMrfjlx()));
                        }
                        if(StringUtils.isNotBlank(dictFj.getMrfjlx())){
                            List<Dict> mrfjlxDictList = zdService.getRedisUtilsDictByMap("FJLX",dictFj.getMrfjlx(),"");
                            if(CollectionUtils.isNotEmpty(mrfjlxDictList) && mrfjlxDictList.size() == 1){
                                for(Dict fjlxDict: mrfjlxDictList){
                                    dictFj.setMrfjlxmc(fjlxDict.getMc());
                                }
                            }
                        }
                        List<Fjxm> fjxmList = fjService.getFjxmBySlbhAndFjlx(slbh, dictFj.getDm());
                        logger.info("{}:zhInitSqxxFjxxDataEntity,fjlx:{},fjDictList:{}", slbh, dictFj.getDm(), JSON.toJSONString(fjxmList));
                        if (CollectionUtils.isNotEmpty(fjxmList)) {
                            boolean cllxnull = true;
                            for (Fjxm fjxm : fjxmList) {
                                // A cllx written in Chinese is swapped for its FJLX code on this
                                // in-memory Fjxm; nothing here saves the change.
                                if(PublicUtil.isChinese(fjxm.getCllx())){
                                    fjxm.setCllx(zdService.getRedisUtilsDictDmByMc("FJLX",fjxm.getCllx()));
                                }
                                if (StringUtils.isNotBlank(fjxm.getCllx())) {
                                    List<Dict> dictList = zdService.getRedisUtilsDictByMap("FJLX", fjxm.getCllx(), "");
                                    if (CollectionUtils.isNotEmpty(dictList)) {
                                        for (Dict fjlxDict : dictList) {
                                            // getTsFjxx queries by slbh, fjlx and cllx rather than
                                            // by this Fjxm, so the entity covers every Fjxm of the
                                            // slbh with that pair.
                                            RequestInitFjxxDataEntity requestInitFjxxDataEntity = getTsFjxx(dictFj, slbh, fjlxDict, null);
                                            requestInitFjxxDataEntityArrayList.add(requestInitFjxxDataEntity);
                                        }
                                    }
                                } else {
                                    if (cllxnull) {
                                        //cllx为空时取全部材料类型
                                        List<Dict> dictList = zdService.getRedisUtilsDictByMap("FJLX", "", "");
                                        if (CollectionUtils.isNotEmpty(dictList)) {
                                            List<String> cllxList = new ArrayList<>();
                                            for (Dict fjlxDict : dictList) {
                                                cllxList.add(fjlxDict.getDm());
                                            }
                                            RequestInitFjxxDataEntity requestInitFjxxDataEntity = getTsFjxx(dictFj, slbh, null, cllxList);
                                            requestInitFjxxDataEntityArrayList.add(requestInitFjxxDataEntity);
                                        }
                                        cllxnull = false;
                                    }
                                }
                            }
                        } else {
                            logger.info("附件推送申请类型附件的附件类型未配置：{}", dictFj.getDm());
                            RequestInitFjxxDataEntity requestInitFjxxDataEntity = getTsFjxx(dictFj, slbh, null, null);
                            requestInitFjxxDataEntityArrayList.add(requestInitFjxxDataEntity);
                        }
                    }
                } else {
                    logger.info("附件推送申请类型附件未配置：{}", sqlx.getDm());
                }
            } else {
                logger.info("附件推送申请类型未配置或者已删除：{}", sqxxList.get(0).getSqlx());
            }

        }
        return requestInitFjxxDataEntityArrayList;
    }

    /**
     * Builds one entity for a DictFj: Fjxm are looked up by slbh and fjlx, narrowed by cllx when
     * fjlxDict is given, with cllxList passed as given (null when absent). clys and clfs are
     * summed over those Fjxm and fall back to the dictionary's mrfjys and mrfjfs when a sum is 0;
     * e.g. clys "2" and "3" give "5", all blank gives mrfjys. Files are numbered from 1 within
     * this entity and each numbered name is written back as wjzxFjmc. A non-numeric clys or clfs
     * throws NumberFormatException.
     */
    public RequestInitFjxxDataEntity getTsFjxx(DictFj dictFj, String slbh, Dict fjlxDict, List<String> cllxList) {
        RequestInitFjxxDataEntity requestInitFjxxDataEntity = new RequestInitFjxxDataEntity();
        List<RequestInitFjxxClnrDataEntity> requestFjxxDataDetailEntities = new ArrayList<>();
        requestInitFjxxDataEntity.setCldm(dictFj.getDm());
        requestInitFjxxDataEntity.setClmc(dictFj.getMc());
        requestInitFjxxDataEntity.setMrfjys(dictFj.getMrfjys());
        int clys = 0;
        int clfs = 0;
        Map map = new HashMap();
        map.put("slbh", slbh);
        map.put("fjlx", dictFj.getDm());
        // With a dictionary row, fjlx carries its name; otherwise it carries the DictFj's mrfjlx
        // as the caller left it.
        if (fjlxDict != null) {
            map.put("cllx", fjlxDict.getDm());
            requestInitFjxxDataEntity.setFjlx(fjlxDict.getMc());
        } else {
            requestInitFjxxDataEntity.setFjlx(dictFj.getMrfjlx());
        }
        map.put("cllxList", cllxList);
        List<Fjxm> fjxmList = fjService.getFjxmBySlbhFjlxMap(map);
        logger.info("getTsFjxx,map:{},fjxmList:{}", JSON.toJSONString(map), JSON.toJSONString(fjxmList));
        if (CollectionUtils.isNotEmpty(fjxmList)) {
            int i = 0;
            for (Fjxm fjxm : fjxmList) {
                if (StringUtils.isNotBlank(fjxm.getClys())) {
                    clys += Integer.parseInt(fjxm.getClys());
                }
                if (StringUtils.isNotBlank(fjxm.getClfs())) {
                    clfs += Integer.parseInt(fjxm.getClfs());
                }
                List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                logger.info("{}:getTsFjxx,fjxxList:{}", fjxm.getXmid(), JSON.toJSONString(fjxxList));
                if (CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx : fjxxList) {
                        i++;
                        RequestInitFjxxClnrDataEntity requestFjxxDataDetailEntity = new RequestInitFjxxClnrDataEntity();
                        requestFjxxDataDetailEntity.setFjmc(i + "_" + fjxx.getFjmc());
                        String fjurl = null;
                        String tsUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("ts.upload.path"));
                        String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                        // Same URL order as zhInitSqxxDataEntityByFjxm, except the "dj3.0" check
                        // reads the global choose.system rather than the per-qydm key.
                        if (StringUtils.equals("dj3.0", AppConfig.getProperty("choose.system"))) {
                            fjurl = fjxx.getWjzxDownUrl();
                        } else if (StringUtils.equals("true", AppConfig.getProperty("ftp.server.use"))) {
                            fjurl = fjxx.getFtpUrl();
                        } else if(StringUtils.equalsIgnoreCase("public", AppConfig.getProperty("fj.upload.model"))){
                            fjurl = fjxx.getWjzxDownUrl();
                        } else if("true".equals(AppConfig.getProperty("fjxx.tswjzx"))){
                            fjurl = fjxx.getWjzxDownUrl();
                        }  else if (StringUtils.isNotBlank(tsUploadPath)) {
                            fjurl = tsUploadPath + AppConfig.getProperty("olcommon") + "/api/v2/applyModel/downFile?fjid=" + fjxx.getFjid();
                        } else if (StringUtils.isNotBlank(checkUploadPath)) {
                            fjurl = checkUploadPath + AppConfig.getProperty("olcommon") + "/api/v2/applyModel/downFile?fjid=" + fjxx.getFjid();
                        } else {
                            fjurl = UrlUtils.OLCOMMON_URL + "/api/v2/applyModel/downFile?fjid=" + fjxx.getFjid();
                        }
                        requestFjxxDataDetailEntity.setFjid(fjxx.getWjzxId());
                        requestFjxxDataDetailEntity.setFjurl(fjurl);
                        Fjxx updateFjxx = new Fjxx();
                        updateFjxx.setFjid(fjxx.getFjid());
                        updateFjxx.setWjzxFjmc(requestFjxxDataDetailEntity.getFjmc());
                        fjService.updateFjxxByFjid(updateFjxx);
                        requestFjxxDataDetailEntities.add(requestFjxxDataDetailEntity);
                    }
                }
            }
        }
        if (clys == 0) {
            requestInitFjxxDataEntity.setYs(dictFj.getMrfjys());
        } else {
            requestInitFjxxDataEntity.setYs(String.valueOf(clys));
        }
        if (clfs == 0) {
            requestInitFjxxDataEntity.setFs(dictFj.getMrfjfs());
        } else {
            requestInitFjxxDataEntity.setFs(String.valueOf(clfs));
        }
        requestInitFjxxDataEntity.setClnr(requestFjxxDataDetailEntities);
        return requestInitFjxxDataEntity;
    }

    /*
     *传递过来的DJ文件WJZXID存在那么就跳过本次循环
     *FJXX.WJZXID》WJZXCCZT>FJXX.WJZXDOWNURL
     */

    @Override
    public String transDjFj(final String slbh, final String sqid) {
        // Uploads local files to the endpoint configured as wwsq.ts.fjxx.upload.url for the qydm
        // of the first Sqxx, reading Fjxm by slbh when given, else by sqid. For each Fjxm, its
        // Fjxx queried with wjzxDownUrl "isnull" are submitted as one task each, then the futures
        // are awaited in order. The result is "0000" when every awaited task returned a StorageDto
        // with an id and "260002" once any did not; with no Fjxm it stays "0000". One flag spans
        // all Fjxm, so a failure under one is kept even if later ones succeed.
        logger.info("上传国图大云平台文件,slbh:{},sqid:{}", slbh, sqid);
        String code = "0000";
        final List<Fjxm> fjxmList;
        final List<Sqxx> sqxxList;
        if (StringUtils.isNotBlank(slbh)) {
            fjxmList = fjService.getFjxmBySlbh(slbh);
            sqxxList = sqxxService.getSqidsBySlbh(slbh);
        } else {
            fjxmList = fjService.getFjxmBySqid(sqid, "");
            sqxxList = sqxxService.getSqxxBySqid(sqid);
        }
        // Held in a final local so the anonymous Callable can read it.
        final String xzqydm = CollectionUtils.isNotEmpty(sqxxList) ? sqxxList.get(0).getQydm() : "";
        if (fjxmList != null && CollectionUtils.isNotEmpty(fjxmList)) {
            boolean flag = true;
            for (Fjxm fjxm : fjxmList) {
                Map fjxxMap = new HashMap();
                fjxxMap.put("xmid", fjxm.getXmid());
                fjxxMap.put("wjzxDownUrl", "isnull");
                List<Fjxx> fjxxList = fjService.getFjxxByMap(fjxxMap);
                if (CollectionUtils.isNotEmpty(fjxxList)) {
                    logger.info("上传国图大云平台文件slbh:{},fjxxList:{}", slbh, JSON.toJSONString(fjxxList));
                    // Futures are kept in submission order, so results are checked in the order of
                    // fjxxList.
                    final List<Future<StorageDto>> futures = Lists.newLinkedList();
                    for (final Fjxx fjxx : fjxxList) {
                        Future<StorageDto> future = uploadFileExecutor.submit(new Callable<StorageDto>() {
                            @Override
                            public StorageDto call() throws Exception {
                                try {
                                    // A file is uploaded only when wjzxcczt is "0" with wjzxId or
                                    // wjzxDownUrl blank, or when wjzxcczt is "3"; any other state
                                    // returns null, which the wait loop counts as a failure.
                                    boolean flag = (StringUtils.isAnyBlank(fjxx.getWjzxId(), fjxx.getWjzxDownUrl()) && StringUtils.equals("0", fjxx.getWjzxcczt())) || StringUtils.equals("3", fjxx.getWjzxcczt());
                                    if (!flag)
                                        return null;
                                    // A missing local file returns null before any state change,
                                    // so wjzxcczt keeps its previous value.
                                    String fjPath = fjModelService.getFjPathByFjid(fjxx.getFjid());
                                    java.io.File file = new java.io.File(fjPath);
                                    if (!file.exists()) {
                                        logger.error("transDjFj文件不存在FJID:{},FJPATH：{}", fjxx.getFjid(), fjPath);
                                        return null;
                                    }
                                    byte[] bytes = fjModelService.image2byte(fjPath);
                                    MultipartDto multipartDto = new MultipartDto();
                                    multipartDto.setClientId("clientId");
                                    multipartDto.setName(fjxx.getFjmc());
                                    multipartDto.setOriginalFilename(fjxx.getFjmc());
                                    multipartDto.setContentType(getContentType(fjPath));
                                    long size = bytes.length;
                                    multipartDto.setSize(size);
                                    String nodeId = AppConfig.getProperty("wwsq.ts.fjxx.upload.nodeId");
                                    multipartDto.setNodeId(nodeId);
                                    multipartDto.setOwner(AppConfig.getProperty("wwsq.ts.fjxx.upload.owner"));
                                    multipartDto.setSpaceCode(AppConfig.getProperty("wwsq.ts.fjxx.upload.spaceCode"));
                                    // This replaces the placeholder clientId set above, so the
                                    // configured value is what is sent.
                                    multipartDto.setClientId(AppConfig.getProperty("wwsq.ts.fjxx.upload.clientId"));
                                    multipartDto.setData(bytes);
                                    // The endpoint and token come from the interface table for
                                    // xzqydm; without a match both stay empty strings.
                                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.ts.fjxx.upload.url");
                                    String queryUrl = "";
                                    String accessToken = "";
                                    if (jkglModel != null) {
                                        queryUrl = jkglModel.getJkdz();
                                        accessToken = jkglModel.getJktoken();
                                    }
                                    // wjzxcczt becomes "1" while the upload runs, "2" together
                                    // with wjzxId and wjzxDownUrl on success, and "0" when the
                                    // reply is not a parsable StorageDto or any exception is
                                    // thrown, which makes the file eligible again on the next
                                    // call.
                                    Fjxx wjzxFjxx1 = new Fjxx();
                                    wjzxFjxx1.setFjid(fjxx.getFjid());
                                    wjzxFjxx1.setWjzxcczt("1");
                                    fjService.updateFjxxByFjid(wjzxFjxx1);
                                    logger.info("FJID:{},更新附件信息，wjzxcczt=1", fjxx.getFjid());
                                    StorageDto storageDto = null;
                                    // The access token is appended directly to the trimmed URL, so
                                    // jkdz has to be written to take the token as its suffix.
                                    String result = publicModelService.httpClientPost(JSON.toJSONString(multipartDto), null, queryUrl.trim() + accessToken, null, null);
                                    if (PublicUtil.isJson(result)) {
                                        storageDto = JSON.parseObject(result, StorageDto.class);
                                    }
                                    logger.info("FJID:{},SIZE:{},上传国图大云附件的返回结果：{}", fjxx.getFjid(), size, JSON.toJSONString(storageDto));
                                    if (storageDto != null) {
                                        Fjxx wjzxFjxx = new Fjxx();
                                        wjzxFjxx.setFjid(fjxx.getFjid());
                                        wjzxFjxx.setWjzxId(storageDto.getId());
                                        wjzxFjxx.setWjzxDownUrl(storageDto.getDownUrl());
                                        wjzxFjxx.setWjzxcczt("2");
                                        fjService.updateFjxxByFjid(wjzxFjxx);
                                        logger.info("FJID:{},更新附件信息，wjzxcczt=2", fjxx.getFjid());
                                    } else {
                                        Fjxx wjzxFjxx = new Fjxx();
                                        wjzxFjxx.setFjid(fjxx.getFjid());
                                        wjzxFjxx.setWjzxcczt("0");
                                        fjService.updateFjxxByFjid(wjzxFjxx);
                                        logger.info("FJID:{},更新附件信息，wjzxcczt=0", fjxx.getFjid());
                                    }
                                    return storageDto;
                                } catch (Exception e) {
                                    logger.info("线程执行异常" + e.getMessage());
                                    Fjxx wjzxFjxx = new Fjxx();
                                    wjzxFjxx.setFjid(fjxx.getFjid());
                                    wjzxFjxx.setWjzxcczt("0");
                                    fjService.updateFjxxByFjid(wjzxFjxx);
                                    return null;
                                }
                            }
                        });
                        futures.add(future);
                    }
                    logger.info("上传大云文件对比：{} ====={}", futures.size(), fjxxList.size());
                    if (futures.size() != fjxxList.size()) {
                        flag = false;
                    } else {
                        for (Future<StorageDto> call : futures) {
                            try {
                                // Spins until the task finishes before calling get; the first null
                                // or id-less result stops waiting on this Fjxm's remaining
                                // futures, though those tasks keep running on the pool.
                                while (true) {
                                    if (call.isDone()) {
                                        break;
                                    }
                                }
                                StorageDto dto = call.get();
                                if (dto == null || StringUtils.isBlank(dto.getId())) {
                                    flag = false;
                                    break;
                                }
                            } catch (Exception e) {
                                logger.error("uploadFileToDY:", e);
                                flag = false;
                                break;
                            }
                        }
                    }
                }
            }
            if (flag) {
                code = "0000";
            } else {
                code = "260002";
            }

        }
        logger.info("上传国图大云平台文件结束,slbh:{},code:{}", slbh, code);
        return code;
    }

    /**
     * Splits src at the last separator into folder and name, creates the folder chain when missing
     * and then an empty file when none exists; an IOException from creation is logged, not thrown.
     * A src with no separator makes lastIndexOf return -1 and the first substring throw
     * StringIndexOutOfBoundsException.
     */
    public static void createFile(String src) {
        String path = src.substring(0, src.lastIndexOf(java.io.File.separator));//（存放文件的路径）
        String fileName = src.substring(src.lastIndexOf(java.io.File.separator) + 1, src.length());//（文件名）
        logger.info("src:{},createFile:{}", path, fileName);
        java.io.File f = new java.io.File(path);
        //如果文件夹不存在则新建文件夹
        if (!f.exists()) {
            f.mkdirs();
        }
        java.io.File file = new java.io.File(f, fileName);
        if (!file.exists()) {
            try {
                //如果文件不存则新建文件
                file.createNewFile();
            } catch (IOException e) {
                logger.error("src:{},createFile:{}", src, e);
            }

        }
    }

    /**
     * True only when the file exists and ImageIO decodes it to an image with positive width and
     * height; a format with no installed reader makes ImageIO.read return null, which gives false.
     */
    private static boolean isImage(java.io.File file) {
        if (!file.exists()) {
            return false;
        }
        BufferedImage image = null;
        try {
            image = ImageIO.read(file);
            if (image == null || image.getWidth() <= 0 || image.getHeight() <= 0) {
                return false;
            }
        } catch (Exception e) {
            logger.error("isImage:{}", e);
            return false;
        }
        return true;
    }

    /**
     判断文件大小
     * @param fileLen 文件长度
     * @param fileSize 限制大小
     * @param fileUnit 限制单位（B,K,M,G）
     */
    public static boolean checkFileSizeIsLimit(Long fileLen, int fileSize, String fileUnit) {
        // Converts fileLen to the given unit using binary multiples and returns true when the
        // result does not exceed fileSize. E.g. 1,572,864 bytes with unit "M" is 1.5, so a limit
        // of 1 gives false and 2 gives true. An unknown unit leaves the size at 0, so any
        // non-negative limit passes; a null fileUnit or fileLen throws NullPointerException.
        double fileSizeCom = 0;
        // Upper-casing makes the unit case-insensitive, so "m" is read as "M".
        fileUnit = fileUnit.toUpperCase();
        if ("B".equals(fileUnit)) {
            fileSizeCom = fileLen.longValue();
        } else if ("K".equals(fileUnit)) {
            fileSizeCom = (double) fileLen.longValue() / 1024;
        } else if ("M".equals(fileUnit)) {
            fileSizeCom = (double) fileLen.longValue() / (1024 * 1024);

        } else if ("G".equals(fileUnit)) {
            // 1024*1024*1024 is 1,073,741,824, still inside int range, so the divisor does not
            // overflow.
            fileSizeCom = (double) fileLen.longValue() / (1024 * 1024 * 1024);
        }
        if (fileSizeCom > fileSize) {
            return false;
        }
        return true;
    }

    /**
     * Asks the platform's installed file type detectors first; when they return null or fail,
     * falls back to the javax.activation extension map, which answers application/octet-stream for
     * extensions it does not know.
     */
    public String getContentType(String pathUrl) {
        Path path = Paths.get(pathUrl);
        String content_type = null;
        try {
            content_type = Files.probeContentType(path);
        } catch (IOException e) {
            logger.error("Read File ContentType Error");
        }
        if (content_type == null) {
            content_type = new MimetypesFileTypeMap().getContentType(new java.io.File(pathUrl));
        }
        return content_type;
    }

    /**
     * Creates a remote folder named after slbh and returns its id, or "" when no response object
     * comes back. The URL and the token key both pass through AppConfig.getPlaceholderValue, and
     * the token is appended directly to the trimmed URL as in transDjFj.
     */
    public String createStoragesFolder(String slbh) {
        String nodeId = "";
        RequestStoragesFolder requestStoragesFolder = new RequestStoragesFolder();
        requestStoragesFolder.setName(slbh);
        String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.fjxx.folder.url"));
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.fjxx.folder.token.key")));
        ResponseStoragesFolder responseStoragesFolder = publicModelService.getPostData(JSON.toJSONString(requestStoragesFolder), queryUrl.trim() + accessToken, ResponseStoragesFolder.class, null, null);
        if (responseStoragesFolder != null) {
            nodeId = responseStoragesFolder.getId();
        }
        return nodeId;
    }

    /*
     * 计算 base64 的文件大小 单位 byte
     */
    public static double base64file_size(String base64String) {
        // Estimates decoded bytes as the length minus a quarter of it, after cutting trailing
        // padding found in the last 10 characters: 16 characters without '=' give 16 - 4 = 12.
        // With "==" at the end of 16 characters the first '=' sits at tail index 8, so the length
        // becomes 16 - 2 = 14 and the estimate 14 - 3.5 = 10.5. Input shorter than 10 characters
        // throws StringIndexOutOfBoundsException, and a '=' at tail index 0 is not subtracted.
        int size0 = base64String.length();
        String tail = base64String.substring(size0 - 10);
        int equalIndex = tail.indexOf("=");
        if (equalIndex > 0) {
            size0 = size0 - (10 - equalIndex);
        }
        double size = size0 - size0 / 8.0 * 2.0;
        return size;
    }

    /**
     * Replaces the sqid's fjly "2" Fjxx with the files in htfjList: it reuses the first Fjxm for
     * the sqid and fjlx, saving fjxm only when none exists, deletes the existing fjly "2" rows,
     * then downloads each listed URL into a fresh folder and saves a Fjxx per success. For
     * register_dwdm 321281, 321200, 321201 or 321282 each file runs on its own single-thread
     * executor and the method returns before those downloads end. The code is "0000" in every
     * case, including an empty list, which changes nothing.
     */
    @Override
    public String HtfjList(List<ResponseHtfjListDataEntity> htfjList, Fjxm fjxm,Fjxx fjxx) {
        String code = "0000";
        if (CollectionUtils.isNotEmpty(htfjList)) {
            String time = String.valueOf(System.currentTimeMillis());
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + java.io.File.separator + time + java.io.File.separator + fjxm.getSqid(), "fileCenter");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));

            java.io.File parentPath;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new java.io.File(uploadPath + java.io.File.separator + filepath);
            } else {
                parentPath = new java.io.File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
            }

            List<Fjxm> fjxmList = fjService.getFjxmBySqid(fjxm.getSqid(),fjxm.getFjlx());
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                // When a Fjxm exists, new files join it and fjxx takes its xmid; when none exists
                // the caller's fjxm is saved and fjxx keeps the xmid it arrived with.
                fjxm = fjxmList.get(0);
                fjxx.setXmid(fjxm.getXmid());
            }
            fjxx.setFjly("2");
            if(CollectionUtils.isEmpty(fjxmList)){
                fjService.saveFjxm(fjxm);
            }

            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }
            String clfUrl = AppConfig.getProperty("shc.url");
            //清空数据
            Map delFjxxMap = new HashMap<String, Object>(2);
            delFjxxMap.put("sqid", fjxm.getSqid());
            delFjxxMap.put("fjly", "2");
            List<Fjxx> fjxxes = fjService.getFjxxByMap(delFjxxMap);
            if (CollectionUtils.isNotEmpty(fjxxes)) {
                LOGGER.error("HtfjList删除交易附件信息fjxxMap,:{},fjxxes:{}", JSON.toJSONString(delFjxxMap), JSON.toJSONString(fjxxes));
                fjService.deleteGxYyFjxxBySqid(delFjxxMap);
            }
            for (ResponseHtfjListDataEntity htfj : htfjList) {
                int size = 0;
                if (StringUtils.isNotBlank(htfj.getFjsize())) {
                    // fjsize, when given, becomes the read buffer size in downloadImg; a
                    // non-numeric value throws NumberFormatException before any download of this
                    // list item.
                    size = Integer.parseInt(htfj.getFjsize());
                }
                String clfImg = "";
                // A URL containing apiProxy but not lsImg is rewritten to shc.url plus the text
                // after "name=", or after "fileID=" when name= is absent, e.g. one ending in
                // apiProxy?name=a.jpg becomes shc.url + "a.jpg"; other URLs are used unchanged.
                if (!htfj.getFjurl().contains("lsImg") && htfj.getFjurl().contains("apiProxy")) {
                    String[] url = htfj.getFjurl().split("name=");
                    if (url.length >= 2) {
                        clfImg = clfUrl + url[1];
                    } else {
                        String[] urlfileID = htfj.getFjurl().split("fileID=");
                        if (urlfileID.length >= 2) {
                            clfImg = clfUrl + urlfileID[1];
                        } else {
                            clfImg = htfj.getFjurl();
                        }
                    }
                }else{
                    clfImg = htfj.getFjurl();
                }
                //部分地区线程异步保存附件
                String xzqydm = Constants.register_dwdm;
                final boolean sfybbcdsffj = StringUtils.equals("321281",xzqydm) || StringUtils.equals("321200",xzqydm)
                        || StringUtils.equals("321201",xzqydm) || StringUtils.equals("321282",xzqydm);
                if(sfybbcdsffj){
                    // A JSON round trip gives each task its own Fjxx copy, so parallel tasks do
                    // not overwrite each other's fjid, name and filepath.
                    Fjxx finalFjxx = JSON.parseObject(JSON.toJSONString(fjxx), Fjxx.class);
                    String finalClfImg = clfImg;
                    int finalSize = size;
                    // Each pool has one thread and a queue of one and shuts itself down after its
                    // single task; a failure is printed to standard error and does not reach the
                    // returned code.
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1,1,10L, TimeUnit.SECONDS
                            , new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                    threadPoolExecutor.execute(() -> {
                        try {
                            saveFjxxAndFjnr(finalFjxx, htfj, finalClfImg, parentPath, filepath, finalSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            threadPoolExecutor.shutdown();
                        }
                    });
                }else {
                    saveFjxxAndFjnr(fjxx, htfj, clfImg, parentPath, filepath, size);
                }
            }
        }
        return code;
    }

    /**
     * Replaces each comma-separated value of fjxx.download.file.ip.old in clfImg with
     * fjxx.download.file.ip.news, both read from the HlwPzPzx settings, only when both are set;
     * e.g. old "a,b" and news "c" turn both a and b into c. It then rejects names resolving
     * outside parentPath, downloads to parentPath/fjmc, and on success saves fjxx with a new fjid,
     * that name and the relative filepath. A failed download saves nothing.
     */
    public void saveFjxxAndFjnr(Fjxx fjxx,ResponseHtfjListDataEntity htfj,String clfImg,java.io.File parentPath,String filepath,int size){
        //通过配置项对新老附件下载链接替换
        String news  = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("fjxx.download.file.ip.news");
        if(StringUtils.isNotBlank(news)){
            String olds  = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("fjxx.download.file.ip.old");
            if(StringUtils.isNotBlank(olds)){
                logger.info("HtfjList,downloadImg,saveFjxxAndFjnr,文件资源链接:{},{} ",olds,news);
                List<String> ipList = Arrays.asList(olds.split(","));
                for(String old : ipList){
                    clfImg = clfImg.replace(old,news);
                }
            }
        }
        if (!isInsideFolder(parentPath, new java.io.File(parentPath, htfj.getFjmc()))) {
            logger.error("HtfjList,saveFjxxAndFjnr,文件名称不合法:{}", htfj.getFjmc());
            return;
        }
        String imgPath = downloadImg(clfImg, parentPath + java.io.File.separator + htfj.getFjmc(), size);
        logger.info("HtfjList,downloadImg,saveFjxxAndFjnr,文件资源链接:{} 保存路径:{}{} ", htfj.getFjurl(), parentPath, htfj.getFjmc());
        if (StringUtils.isNotBlank(imgPath)) {
            fjxx.setFjmc(htfj.getFjmc());
            fjxx.setFilemc(htfj.getFjmc());
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFilepath(filepath);
            fjService.saveFjxx(fjxx, "");
        }
    }

    /**
     * Streams the HTTP response body to imgPath in chunks of size bytes, 1024 when size is 0, and
     * returns imgPath. Any exception, such as an unreachable host, an unwritable path or a
     * negative size making the buffer allocation throw, is logged and gives null.
     */
    @Override
    public String downloadImg(String picUrl, String imgPath, int size) {
        CloseableHttpClient httpclient = HttpClients.createDefault();
        try {
            HttpGet get = new HttpGet(picUrl);
            HttpResponse response = httpclient.execute(get);
            HttpEntity entity = response.getEntity();

            //生成本地图片
            InputStream in = entity.getContent();
            // try-with-resources closes the output file even when the copy fails; the input stream
            // and client are closed in the inner finally.
            try (FileOutputStream fout = new FileOutputStream(imgPath)) {
                int l = -1;
                if (size == 0) {
                    size = 1024;
                }
                byte[] tmp = new byte[size];
                while ((l = in.read(tmp)) != -1) {
                    fout.write(tmp, 0, l);
                }

                fout.flush();
            } finally {
                in.close();
                httpclient.close();
            }
            return imgPath;
        } catch (Exception e) {
            logger.error("下载图片出错URL:{}ERROR:{}" + picUrl, e);
            return null;
        } finally {
            try {
                httpclient.close();
            } catch (IOException e) {}
        }
    }

    /**
     * 交易系统附件信息推送
     *
     * @param slbh
     * @return
     */
    @Override
    public List<ResponseRestFjxxEntity> zhRestSqxxFjxmAndFjxx(String slbh) {
        // Prefers the entities cached by initFjxm under FJXM_FJXX:<slbh>, using each cached sqdjlx
        // and sqid; when the key is missing or its list is empty it uses every Sqxx of slbh
        // instead. Each pair becomes one entity through convertResponseRestFjxxEntity, kept only
        // when its sqlx name was found and it has at least one Fjxm entry.
        List<ResponseRestFjxxEntity> restFjxxEntityList = new ArrayList<>();
        String redisKey = "FJXM_FJXX:" + slbh;
        List<RequestRestFjxmFjxxEntity> restFjxmFjxxEntities = new ArrayList<>();
        if(redisUtils.hasKey(redisKey) && StringUtils.isNotBlank(slbh)){
            restFjxmFjxxEntities = PublicUtil.getBeanListByJsonArray(redisUtils.get(redisKey), RequestRestFjxmFjxxEntity.class);
        }
        if(CollectionUtils.isNotEmpty(restFjxmFjxxEntities)){
            for(RequestRestFjxmFjxxEntity restFjxmFjxxEntity : restFjxmFjxxEntities){
                ResponseRestFjxxEntity restFjxxEntity = convertResponseRestFjxxEntity(restFjxmFjxxEntity.getSqdjlx(), restFjxmFjxxEntity.getSqid());
                if(StringUtils.isNotBlank(restFjxxEntity.getXlmc()) && CollectionUtils.isNotEmpty(restFjxxEntity.getFjxx())){
                    restFjxxEntityList.add(restFjxxEntity);
                }
            }
        }else{
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if(CollectionUtils.isNotEmpty(sqxxList)){
                for(Sqxx sqxx: sqxxList){
                    ResponseRestFjxxEntity restFjxxEntity = convertResponseRestFjxxEntity(sqxx.getSqdjlx(), sqxx.getSqid());
                    if(StringUtils.isNotBlank(restFjxxEntity.getXlmc()) && CollectionUtils.isNotEmpty(restFjxxEntity.getFjxx())){
                        restFjxxEntityList.add(restFjxxEntity);
                    }
                }
            }
        }
        return restFjxxEntityList;
    }

    /**
     * An unknown sqdjlx returns an entity with neither xlmc nor fjxx set, which the callers then
     * drop through their xlmc check.
     */
    private ResponseRestFjxxEntity convertResponseRestFjxxEntity(String sqdjlx, String sqid){
        ResponseRestFjxxEntity restFjxxEntity = new ResponseRestFjxxEntity();
        Sqlx sqlx = sqlxService.getSqlxByDm(sqdjlx);
        if(sqlx != null){
            restFjxxEntity.setXlmc(sqlx.getMc());
            List<ResponseRestFjxxData> restFjxxDataList = convertResponseRestFjxxDataList(sqid);
            restFjxxEntity.setFjxx(restFjxxDataList);
        }else{
            logger.error("convertResponseRestFjxxEntity,GX_YY_ZD_SQLX,不存在：{}", sqdjlx);
        }
        return restFjxxEntity;
    }

    /**
     * One entry per Fjxm of the sqid across all fjlx, pairing the Fjxm's fjlx, sqid and xmid with
     * its files; nullToEmpty is applied to the Fjxm part once it is filled.
     */
    private List<ResponseRestFjxxData> convertResponseRestFjxxDataList(String sqid){
        List<ResponseRestFjxxData> restFjxxDataList = new ArrayList<>();
        List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "");
        if(CollectionUtils.isNotEmpty(fjxmList)){
            for(Fjxm fjxm: fjxmList){
                ResponseRestFjxxData restFjxxData = new ResponseRestFjxxData();
                ResponseRestFjxxFjxmData restFjxxFjxmData = new ResponseRestFjxxFjxmData();
                restFjxxFjxmData.setFjlxmc(fjxm.getFjlx());
                restFjxxFjxmData.setSqid(fjxm.getSqid());
                restFjxxFjxmData.setXmid(fjxm.getXmid());
                List<ResponseRestFjxxFjData> restFjxxFjDataList = convertResponseRestFjxxFjData(fjxm.getXmid());
                restFjxxData.setFjList(restFjxxFjDataList);
                BeanHelper.nullToEmpty(restFjxxFjxmData);
                restFjxxData.setFjxm(restFjxxFjxmData);
                restFjxxDataList.add(restFjxxData);
            }
        }
        return restFjxxDataList;
    }

    /**
     * For each Fjxx of xmid, builds a showFjPic link on this service (check.upload.path plus the
     * olcommon property when set, else UrlUtils.OLCOMMON_URL) and a lower-case type from the text
     * after the last '.' of fjmc. E.g. "scan.PDF" gives "pdf"; a name without '.' makes
     * lastIndexOf -1 and begin index 0, so the whole name becomes the type, and a trailing '.'
     * gives "". A null fjmc throws NullPointerException.
     */
    private List<ResponseRestFjxxFjData> convertResponseRestFjxxFjData(String xmid){
        List<ResponseRestFjxxFjData> restFjxxFjDataList = new ArrayList<>();
        List<Fjxx> fjxxList = fjService.getFjxxByXmid(xmid);
        if(CollectionUtils.isNotEmpty(fjxxList)){
            for(Fjxx fjxx: fjxxList){
                ResponseRestFjxxFjData restFjxxFjData = new ResponseRestFjxxFjData();
                String imgurl = "";
                String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                if (StringUtils.isNotBlank(checkUploadPath)) {
                    imgurl = checkUploadPath + AppConfig.getProperty("olcommon");
                } else {
                    imgurl = UrlUtils.OLCOMMON_URL;
                }
                restFjxxFjData.setImgurl(imgurl + "/api/v2/applyModel/showFjPic?fjid=" + fjxx.getFjid());

                int beginIndex = fjxx.getFjmc().lastIndexOf('.') + 1;
                String fileType = fjxx.getFjmc().substring(beginIndex);
                if (StringUtils.isNotBlank(fileType)) {
                    fileType = fileType.toLowerCase();
                }
                restFjxxFjData.setFileType(fileType);
                restFjxxFjData.setFjid(fjxx.getFjid());
                restFjxxFjData.setFileName(fjxx.getFjmc());
                BeanHelper.nullToEmpty(restFjxxFjData);
                restFjxxFjDataList.add(restFjxxFjData);
            }
        }
        return restFjxxFjDataList;
    }

    /**
     * 交易系统附件信息初始化，接收交易系统附件信息，存放到相关表中
     *
     * @param restFjxmFjxxEntities
     * @return
     */
    @Override
    public List<Map> initFjxm(List<RequestRestFjxmFjxxEntity> restFjxmFjxxEntities) {
        // Handles a batch for one slbh, taken from the first entity: a blank sqid is filled from
        // the main Sqxx (its sqh when set, else its sqid), a blank sqdjlx from sqlx, old data is
        // optionally cleared per init.fjxm.del, and convertFjxmList creates or reuses one Fjxm per
        // matching DictFj. Each result map pairs the entity under reqFjxm with its Fjxm list under
        // fjxmList. The entities, changed in place, are then cached under FJXM_FJXX:<slbh> with an
        // expiry of Constants.session_expire * 60 for the read methods.
        List<Map> resultList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(restFjxmFjxxEntities)){
            String slbh = restFjxmFjxxEntities.get(0).getSlbh();
            for(RequestRestFjxmFjxxEntity restFjxmFjxxEntity: restFjxmFjxxEntities){
                //申请编号为空，默认为主申请sqid
                String sqid = restFjxmFjxxEntity.getSqid();
                if(StringUtils.isBlank(sqid)){
                    Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
                    if(zySqxx != null){
                        if(StringUtils.isNotBlank(zySqxx.getSqh())){
                            restFjxmFjxxEntity.setSqid(zySqxx.getSqh());
                        }else{
                            restFjxmFjxxEntity.setSqid(zySqxx.getSqid());
                        }
                    }
                }
                //申请登记类型为空，默认为申请类型
                if(StringUtils.isBlank(restFjxmFjxxEntity.getSqdjlx())){
                    restFjxmFjxxEntity.setSqdjlx(restFjxmFjxxEntity.getSqlx());
                }
                //附件项目删除方式 0删除没有附件信息的附件项目 1删除附件
                String initFjxmDel = AppConfig.getProperty("init.fjxm.del");
                if (StringUtils.equals("0", initFjxmDel)) {
                    Map fjxmMap = new HashMap<>();
                    fjxmMap.put("sqid", restFjxmFjxxEntity.getSqid());
                    fjService.deleteFjxmNotFjxxBySqid(fjxmMap);
                }
                if (StringUtils.equals("1", initFjxmDel)) {
                    fjService.deleteFj(restFjxmFjxxEntity.getSqid());
                }
                Map mapDictFj = new HashMap();
                mapDictFj.put("sqlx", restFjxmFjxxEntity.getSqdjlx());
                mapDictFj.put("djyy", restFjxmFjxxEntity.getDjyy());
                // When yzSqlx does not accept sqlx against init.fjxm.zh, both sqdjlx and the
                // dictionary lookup switch to sqlx; djyy still narrows the lookup either way.
                boolean initFjxmDgYz = applyTsService.yzSqlx(AppConfig.getProperty("init.fjxm.zh"), restFjxmFjxxEntity.getSqlx());
                if(Boolean.FALSE.equals(initFjxmDgYz)){
                    restFjxmFjxxEntity.setSqdjlx(restFjxmFjxxEntity.getSqlx());
                    mapDictFj.put("sqlx", restFjxmFjxxEntity.getSqlx());
                }
                List<DictFj> fjDictList = zdService.getFjZdBySqlx(mapDictFj);
                List<Fjxm> resultFjxmList = convertFjxmList(fjDictList, restFjxmFjxxEntity);
                Map resultMap = new HashMap(2);
                resultMap.put("reqFjxm", restFjxmFjxxEntity);
                resultMap.put("fjxmList", resultFjxmList);
                resultList.add(resultMap);
            }
            String redisKey = "FJXM_FJXX:" + slbh;
            // The cached list holds the sqid and sqdjlx values filled in above, because the same
            // objects were modified in place.
            redisUtils.set(redisKey, PublicUtil.getBeanListByJsonArray(restFjxmFjxxEntities, Object.class), Constants.session_expire * 60L);
        }
        return resultList;
    }

    /**
     * Makes one Fjxm per DictFj from the dictionary's default copies, pages, code, material type
     * and name. The lookup and save run under a class-wide lock, shared with fjxxUpload, so two
     * threads in this JVM cannot both find no row for a sqid and code and both save one. An
     * existing row's xmid and cllx are reused and nothing is saved, while the returned object
     * keeps the dictionary's clfs and clys. An empty dictionary list returns an empty list.
     */
    private List<Fjxm> convertFjxmList(List<DictFj> fjDictList, RequestRestFjxmFjxxEntity restFjxmFjxxEntity){
        List<Fjxm> resultFjxmList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(fjDictList)){
            for(DictFj dictFj: fjDictList){
                Fjxm fjxm = new Fjxm();
                fjxm.setSqid(restFjxmFjxxEntity.getSqid());
                fjxm.setClfs(dictFj.getMrfjfs());
                fjxm.setClys(dictFj.getMrfjys());
                fjxm.setFjlx(dictFj.getDm());
                fjxm.setWjlx("");
                fjxm.setCllx(dictFj.getMrfjlx());
                fjxm.setFjlxmc(dictFj.getMc());
                synchronized (ApplyFjModelServiceImpl.class) {
                    List<Fjxm> fjxmList = fjService.getFjxmBySqid(restFjxmFjxxEntity.getSqid(),dictFj.getDm());
                    if(CollectionUtils.isEmpty(fjxmList)){
                        fjxm.setXmid(PublicUtil.hex32());
                        fjService.saveFjxm(fjxm);
                    }else{
                        fjxm.setCllx(fjxmList.get(0).getCllx());
                        fjxm.setXmid(fjxmList.get(0).getXmid());
                        logger.info("GX_YY_FJXM,已经存在:{}", PublicUtil.getBeanListByJsonArray(fjxmList, Object.class));
                    }
                }
                resultFjxmList.add(fjxm);
            }
        }else{
            logger.info("GX_YY_ZD_FJ,未配置:{}", PublicUtil.getBeanByJsonObj(restFjxmFjxxEntity, Object.class));
        }
        return resultFjxmList;
    }

    /**
     * 交易系统中心附件信息上传
     *
     * @param restFjUploadEntity
     * @return
     */
    @Override
    public String fjxxUpload(ResponseRestFjUploadEntity restFjUploadEntity, Map hashMap) {
        // Adds one uploaded file to an existing Fjxm: under the class lock it reads the Fjxm by
        // xmid, treats blank clfs or clys as 0 and stores each plus one, e.g. clfs "2" becomes 3,
        // keeping fjlx for the new Fjxx. An unknown xmid returns "2004" with nothing written. The
        // counters rise before the file is saved, so a failed save in saveFjxxRestFjUpload leaves
        // them one higher.
        String code = "0000";
        String userGuid = CommonUtil.formatEmptyValue(hashMap.get("userGuid"));
        ResponseRestFjUploadFjData fjList = restFjUploadEntity.getFjList();
        ResponseRestFjUploadFjxmData fjxm = restFjUploadEntity.getFjxm();
        String fjlx = "";
        synchronized (ApplyFjModelServiceImpl.class) {
            Fjxm gxYyFjxm = fjService.getFjxmByXmid(fjxm.getXmid());
            if (gxYyFjxm != null && StringUtils.isNotBlank(gxYyFjxm.getXmid())) {
                if(StringUtils.isBlank(gxYyFjxm.getClfs())){
                    gxYyFjxm.setClfs("0");
                }
                if(StringUtils.isBlank(gxYyFjxm.getClys())){
                    gxYyFjxm.setClys("0");
                }
                fjlx = gxYyFjxm.getFjlx();
                HashMap updateMap = new HashMap();
                updateMap.put("clfs", Integer.parseInt(gxYyFjxm.getClfs()) + 1);
                updateMap.put("clys", Integer.parseInt(gxYyFjxm.getClys()) + 1);
                updateMap.put("xmid", gxYyFjxm.getXmid());
                fjService.updateFjxmByMap(updateMap);
            } else {
                logger.error("GX_YY_FJXM,不存在:{}", PublicUtil.getBeanByJsonObj(fjxm, Object.class));
                code = "2004";
            }
        }
        if (StringUtils.equals(code, "0000")) {
            code = saveFjxxRestFjUpload(fjList, fjxm, userGuid, fjlx);
        }
        return code;
    }

    /**
     * Writes the base64 payload into a fresh folder and saves a Fjxx pointing at it. fjmc keeps
     * its extension and filemc is the name without it; a name with no '.' gets fileType added,
     * e.g. "deed" with fileType "jpg" gives fjmc "deed.jpg" and filemc "deed". An mp4 payload goes
     * through decoderBase64File after removing quicktime or mp4 data-URL prefixes; anything else
     * goes to savePic after removing jpeg, png, gif, bmp or pdf prefixes, and a non-"0000" code
     * from savePic returns before any Fjxx is saved.
     */
    private String saveFjxxRestFjUpload(ResponseRestFjUploadFjData restFjUploadFjData, ResponseRestFjUploadFjxmData fjxm, String userGuid, String fjlx){
        String code = "0000";
        String time = String.valueOf(System.currentTimeMillis());
        String sqid = fjxm.getSqid();
        String fileType = restFjUploadFjData.getFileType();
        // Here the millisecond time follows the sqid in the path, the reverse of saveHtfj and
        // HtfjList.
        String filepath =
                FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + java.io.File.separator + sqid
                                                                  + java.io.File.separator + time,
                                                          "fileCenter");
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        java.io.File parentPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new java.io.File(uploadPath + java.io.File.separator + filepath);
        } else {
            parentPath = new java.io.File(System.getProperty("catalina.home") + java.io.File.separator
                                                  + "egov-home" + java.io.File.separator + "bdc"
                                                  + java.io.File.separator + "data"
                                                  + java.io.File.separator + filepath);
        }
        logger.info("saveFjxxRestFjUpload,保存附件路径:{}", filepath);
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }
        //保存文件
        String fjmc = restFjUploadFjData.getFileName();
        String filemc = "";
        if (fjmc.lastIndexOf('.') > -1) {
            filemc = fjmc.substring(0, fjmc.lastIndexOf('.'));
        } else {
            filemc = fjmc;
            fjmc = filemc + "." + fileType;
        }
        if (!isInsideFolder(parentPath, new java.io.File(parentPath, fjmc))) {
            logger.error("saveFjxxRestFjUpload,文件名称不合法:{}", fjmc);
            return "0005";
        }
        // The video branch needs both a non-blank payload and fileType "mp4"; an mp4 with a blank
        // payload falls to savePic, and a null payload there throws NullPointerException at the
        // first replace.
        if (StringUtils.isNotBlank(restFjUploadFjData.getBase64Str())
                && StringUtils.equals(fileType, "mp4")) {
            PublicUtil.decoderBase64File(restFjUploadFjData.getBase64Str().replace("data:video/quicktime;base64,", "")
                                                 .replace("data:video/mp4;base64,", ""),
                                         parentPath + "/" + fjmc, parentPath + "");
        } else {
            //保存图片
            code = fjModelService.savePic(parentPath + "/" + fjmc, restFjUploadFjData.getBase64Str()
                            .replace( "data:image/jpeg;base64,", "" ).replace( "data:image/png;base64,", "" )
                            .replace( "data:image/gif;base64,", "" ).replace( "data:image/bmp;base64,", "" )
                            .replace( "data:application/pdf;base64,", "" ), code );
            if (!StringUtils.equals(code, "0000")) {
                logger.error("保存图片不成功code:{},{}", code, PublicUtil.getBeanByJsonObj(restFjUploadFjData, Object.class));
                return code;
            }
        }
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(sqid);
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjlx);
        fjxx.setCreateUser(userGuid);
        fjxx.setFjmc(fjmc);
        fjxx.setFilemc(filemc);
        if (StringUtils.isBlank(fjxx.getFjid())) {
            fjxx.setFjid(PublicUtil.hex32());
        }
        fjxx.setFilepath(filepath);
        fjxx.setSfbmfj("");
        fjService.saveFjxx(fjxx,"");
        return code;
    }

    /**
     * Canonicalizes both files, which resolves ".." and symbolic links, and checks that the target
     * path begins with the base path element by element; e.g. base /d with name "../e/f" resolves
     * to /e/f and gives false, while "a/b" gives true. Path.startsWith compares whole name
     * elements, so /d2 is not inside /d. An IOException during canonicalization gives false.
     */
    private static boolean isInsideFolder(java.io.File base, java.io.File target) {
        try {
            return target.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath());
        } catch (IOException e) {
            logger.error("isInsideFolder:{}", e.getMessage());
            return false;
        }
    }


    /**
     * 通过申请信息的登记类型与附件类型对应关系，组织附件信息及附件列表
     * @param slbh
     * @return
     */
    @Override
    public List<ResponseFjxxModelEntity> zhModelSqxxFjxmAndFjxx(String slbh) {
        // Uses the same source as zhRestSqxxFjxmAndFjxx, the Redis entities under FJXM_FJXX:<slbh>
        // or else every Sqxx of slbh, but builds entities carrying dictionary settings per Fjxm,
        // kept when xldm is set and the list is non-empty. Only on the Redis path are each Fjxm's
        // files re-sorted by file name, which replaces any order set in
        // convertResponseFjxxModelDataList. With neither source, an empty list is returned and an
        // error logged.
        List<ResponseFjxxModelEntity> fjxxModelEntities = new ArrayList<>();
        String redisKey = "FJXM_FJXX:" + slbh;
        List<RequestRestFjxmFjxxEntity> restFjxmFjxxEntities = new ArrayList<>();
        if(redisUtils.hasKey(redisKey) && StringUtils.isNotBlank(slbh)){
            restFjxmFjxxEntities = PublicUtil.getBeanListByJsonArray(redisUtils.get(redisKey), RequestRestFjxmFjxxEntity.class);
        }
        if(CollectionUtils.isNotEmpty(restFjxmFjxxEntities)) {
            logger.info("zhModelSqxxFjxmAndFjxx,redisKey");
            for (RequestRestFjxmFjxxEntity restFjxmFjxxEntity : restFjxmFjxxEntities) {
                ResponseFjxxModelEntity fjxxModelEntity = convertResponseFjxxModelEntity(restFjxmFjxxEntity.getSqdjlx(), restFjxmFjxxEntity.getSqid());
                if(CollectionUtils.isNotEmpty(fjxxModelEntity.getFjxx())){
                    for(ResponseFjxxModelData responseFjxxModelData : fjxxModelEntity.getFjxx()){
                        // Descending string order of the text between the last '_' and the last
                        // '.': "a_2.jpg" and "a_10.jpg" compare "2" with "10", so "2" sorts first.
                        // Names unless both contain '_' and '.' are compared whole, and a name
                        // whose last '_' follows its last '.' makes substring throw.
                        Collections.sort(responseFjxxModelData.getFjList(), (o1, o2) -> {
                            String o1Name = o1.getFileName();
                            String o2Name = o2.getFileName();
                            if(o1Name.contains("_") && o1Name.contains(".") && o2Name.contains("_") && o2Name.contains(".")){
                                o1Name = o1Name.substring(o1Name.lastIndexOf("_") + 1,o1Name.lastIndexOf("."));
                                o2Name = o2Name.substring(o2Name.lastIndexOf("_") + 1,o2Name.lastIndexOf("."));
                            }
                            return o2Name.compareTo(o1Name);
                        });
                    }

                }
                if (StringUtils.isNotBlank(fjxxModelEntity.getXldm()) && CollectionUtils.isNotEmpty(fjxxModelEntity.getFjxx())) {
                    fjxxModelEntities.add(fjxxModelEntity);
                }
            }
        }else{
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                for (Sqxx sqxx : sqxxList) {
                    ResponseFjxxModelEntity fjxxModelEntity = convertResponseFjxxModelEntity(sqxx.getSqdjlx(), sqxx.getSqid());
                    if (StringUtils.isNotBlank(fjxxModelEntity.getXldm()) && CollectionUtils.isNotEmpty(fjxxModelEntity.getFjxx())) {
                        fjxxModelEntities.add(fjxxModelEntity);
                    }
                }
            }else{
                logger.error("zhModelSqxxFjxmAndFjxx,不支持申请之外查看");
            }
        }
        return fjxxModelEntities;
    }

    /**
     * An unknown sqdjlx leaves xldm and fjxx unset, so the caller drops the entity.
     */
    private ResponseFjxxModelEntity convertResponseFjxxModelEntity(String sqdjlx, String sqid){
        ResponseFjxxModelEntity fjxxModelEntity = new ResponseFjxxModelEntity();
        Sqlx sqlx = sqlxService.getSqlxByDm(sqdjlx);
        if(sqlx != null){
            fjxxModelEntity.setXldm(sqlx.getDm());
            fjxxModelEntity.setXlmc(sqlx.getMc());
            List<ResponseFjxxModelData> fjxxModelDataList = convertResponseFjxxModelDataList(sqid, sqlx.getDm());
            fjxxModelEntity.setFjxx(fjxxModelDataList);
        }else{
            logger.error("GX_YY_ZD_SQLX,不存在：{}", sqdjlx);
        }
        return fjxxModelEntity;
    }

    /**
     * For each Fjxm of sqid, looks up the DictFj for sqlxdm and the Fjxm's dm and copies its
     * display settings and xh only when exactly one row matches; zero or several rows are logged
     * and the entry keeps only Fjxm data. The Fjxm's cllx then wins over mrfjlx, and under
     * Constants.register_dwdm "320800" a non-blank clfs wins over mrfjfs. Files come from
     * convertResponseRestFjxxFjData, copied into ResponseFjxxModelFjData, and are ordered by
     * ResponseFjxxModelFjDataSortFileName when system.is.sort is "windows". A blank sqid gives an
     * empty list.
     */
    private List<ResponseFjxxModelData> convertResponseFjxxModelDataList(String sqid, String sqlxdm){
        List<ResponseFjxxModelData> fjxxModelDataList = new ArrayList<>();
        if(StringUtils.isNoneBlank(sqid)){
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "");
            if(CollectionUtils.isNotEmpty(fjxmList)){
                for(Fjxm fjxm: fjxmList){
                    ResponseFjxxModelFjxmData fjxxModelFjxmData = new ResponseFjxxModelFjxmData();
                    fjxxModelFjxmData.setFjlxmc(fjxm.getFjlx());
                    fjxxModelFjxmData.setSqid(fjxm.getSqid());
                    fjxxModelFjxmData.setXmid(fjxm.getXmid());
                    fjxxModelFjxmData.setFjlxdm(fjxm.getDm());
                    ResponseFjxxModelData fjxxModelData = new ResponseFjxxModelData();
                    Map mapDictFj = new HashMap();
                    mapDictFj.put("sqlx", sqlxdm);
                    mapDictFj.put("dm", fjxm.getDm());
                    List<DictFj> fjDictList = zdService.getFjZdBySqlx(mapDictFj);
                    if(CollectionUtils.isNotEmpty(fjxmList) && fjDictList.size() == 1){
                        DictFj dictFj = fjDictList.get(0);
                        fjxxModelFjxmData.setFjlxdm(dictFj.getDm());
                        fjxxModelFjxmData.setFjbt(dictFj.getFjbt());
                        fjxxModelFjxmData.setFjsfyc(dictFj.getFjsfyc());
                        fjxxModelFjxmData.setFjsfbt(dictFj.getFjsfbt());
                        fjxxModelFjxmData.setSmUrl(dictFj.getSmUrl());
                        fjxxModelFjxmData.setFjSm(dictFj.getFjSm());
                        fjxxModelFjxmData.setMrfjlx(dictFj.getMrfjlx());
                        fjxxModelFjxmData.setMrfjfs(dictFj.getMrfjfs());
                        fjxxModelFjxmData.setMrfjys(dictFj.getMrfjys());
                        fjxxModelFjxmData.setXzfs(dictFj.getXzfs());
                        fjxxModelFjxmData.setHyXzfs(dictFj.getHyXzfs());
                        fjxxModelData.setXh(dictFj.getXh());
                    }else{
                        logger.error("convertResponseFjxxModelDataList,gx_yy_zd_fj,不存在，或者存在多个:{}", mapDictFj);
                    }
                    //附件项目的材料类型优先
                    if (StringUtils.isNotBlank(fjxm.getCllx())) {
                        fjxxModelFjxmData.setMrfjlx(fjxm.getCllx());
                    }
                    if (StringUtils.equals(Constants.register_dwdm,
                                           "320800") && StringUtils.isNotBlank(fjxm.getClfs())) {
                        fjxxModelFjxmData.setMrfjfs(fjxm.getClfs());
                    }
                    List<ResponseRestFjxxFjData> restFjxxFjDataList = convertResponseRestFjxxFjData(fjxm.getXmid());
                    List<ResponseFjxxModelFjData> fjxxModelFjDataList = PublicUtil.getBeanListByJsonArray(restFjxxFjDataList, ResponseFjxxModelFjData.class);
                    String pxgz = AppConfig.getProperty("system.is.sort");
                    if (StringUtils.equals(pxgz, "windows")) {
                        Collections.sort(fjxxModelFjDataList, new WindowsExplorerStringComparator.ResponseFjxxModelFjDataSortFileName());
                    }
                    fjxxModelData.setFjList(fjxxModelFjDataList);
                    BeanHelper.nullToEmpty(fjxxModelFjxmData);
                    fjxxModelData.setFjxm(fjxxModelFjxmData);
                    fjxxModelDataList.add(fjxxModelData);
                }
            }
        }
        // For register.dwdm "320400" with cz.system.is.yh "true", entries are sorted ascending by
        // numeric xh after a missing xh is set to "0"; e.g. xh 10, null and 2 end as 0, 2, 10. A
        // non-numeric xh throws NumberFormatException. This check reads register.dwdm from
        // AppConfig, while the "320800" check above uses Constants.register_dwdm.
        if (StringUtils.equals("320400",AppConfig.getProperty("register.dwdm")) && StringUtils.isNotBlank(AppConfig.getProperty("cz.system.is.yh"))
                && StringUtils.equals(AppConfig.getProperty("cz.system.is.yh"),"true")) {
            fjxxModelDataList = fjxxModelDataList.stream().peek(responseFjxxModelData -> responseFjxxModelData.setXh(responseFjxxModelData.getXh() == null? "0" :responseFjxxModelData.getXh()))
                    .sorted(Comparator.comparing(responseFjxxModelData -> Integer.parseInt(responseFjxxModelData.getXh()))).collect(Collectors.toList());
        }
        return fjxxModelDataList;
    }

    /**
     * 根据企业备案编号获取附件信息并关联到申请
     * @param paramMap
     * @return
     */
    @Override
    public Map qybaFjxx(Map paramMap) {
        // Copies the Fjxx recorded under qybabh, used as the slbh filter, onto sqid. It first
        // deletes the Fjxm behind the first existing Fjxx of sqid with fjlx qybabh.fjlxdm, then
        // saves a new Fjxm whose clfs and clys equal the number of source rows, and re-saves each
        // Fjxx with new xmid, sqid, fjlx, create date, creator and fjid. filepath and fjmc are
        // left as they were, so the copies refer to the same stored files. No source rows returns
        // "20041" without touching sqid.
        Map resultMap = new HashMap<>();
        String slbh = CommonUtil.formatEmptyValue(paramMap.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(paramMap.get("sqid"));
        String qybabh = CommonUtil.formatEmptyValue(paramMap.get("qybabh"));
        Map fjxxMap = new HashMap<>();
        fjxxMap.put("slbh", qybabh);
        List<Fjxx> fjxxList = fjService.getFjxxByMap(fjxxMap);
        String fjlxdm = AppConfig.getProperty("qybabh.fjlxdm");
        String code;
        if(CollectionUtils.isNotEmpty(fjxxList)){
            List<Fjxx> fjxxs = fjService.getFjxxBySqidAndFjlx(sqid,fjlxdm);
            if(CollectionUtils.isNotEmpty(fjxxs)){
                fjService.deleteFjXm(fjxxs.get(0).getXmid());
            }
            //先生成附件明细
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqid);
            fjxm.setFjlx(fjlxdm);
            fjxm.setClfs(String.valueOf(fjxxList.size()));
            fjxm.setClys(String.valueOf(fjxxList.size()));
            fjService.saveFjxm(fjxm);
            for(Fjxx fjxx : fjxxList) {
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(fjxm.getSqid());
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx(fjxm.getFjlx());
                fjxx.setCreateUser(qybabh);
                // A new fjid per copy keeps the copied rows apart from the source rows they came
                // from.
                fjxx.setFjid(PublicUtil.hex32());
                fjService.saveFjxx(fjxx,slbh);
            }
            code = "0000";
        }else{
            code = "20041";
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Renders sqfwddsyqdjcns_tl.ftl to PDF with fwzl, name, zjid, fwmj and the current year, month
     * and day, writes it as 单独所有承诺书.pdf, then saves a Fjxm with one copy and one page and a Fjxx
     * for the file under fjlx, "10086" when blank. A blank fwzl is filled from the first Sqxx of
     * slbh, which also replaces fwmj and sqid, or else from the Sqxx of sqid. It returns code
     * "0000", or "0005" when the file cannot be written, in which case no Fjxm or Fjxx is saved.
     */
    @Override
    public Map tlcreateCns(Map paramMap) {
        Map resultMap = new HashMap<>();
        Map root = new HashMap<>();
        String slbh = CommonUtil.formatEmptyValue(paramMap.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(paramMap.get("sqid"));
        String fwzl = CommonUtil.formatEmptyValue(paramMap.get("fwzl"));
        String name = CommonUtil.formatEmptyValue(paramMap.get("name"));
        String zjid = CommonUtil.formatEmptyValue(paramMap.get("zjid"));
        String fwmj = CommonUtil.formatEmptyValue(paramMap.get("fwmj"));
        String fjlx = CommonUtil.formatEmptyValue(paramMap.get("fjlx"));
        if(StringUtils.isBlank(fjlx)){
            fjlx="10086";
        }

        // xmid is generated up front and shared by the Fjxm and the Fjxx saved at the end.
        String xmid = UUIDGenerator.generate();
        logger.info("tlcreateCns===="+JSON.toJSONString(paramMap));
        if(StringUtils.isBlank(fwzl) && StringUtils.isNotBlank(slbh)) {
            logger.info("slbhslbhslbh===="+slbh);
            logger.info("fwzlfwzlfwzl===="+fwzl);
            List<Sqxx> sqxxs = sqxxDao.getSqxxByslbh(slbh);
            logger.info("sqxxssqxxs===="+JSON.toJSONString(sqxxs));
            if (sqxxs.size() > 0) {
                fwzl = sqxxs.get(0).getZl();
                // A null area on the Sqxx throws NullPointerException here, as does a null
                // getSqxxBySqid result in the branch below.
                fwmj = sqxxs.get(0).getMj().toString();
                sqid = sqxxs.get(0).getSqid();
            }
        }

        if(StringUtils.isBlank(fwzl) && StringUtils.isNotBlank(sqid)){
            HashMap hashMap = new HashMap();
            hashMap.put("sqid",sqid);
           Sqxx sqxxs = sqxxDao.getSqxxBySqid(hashMap);
            fwzl = sqxxs.getZl();
            fwmj = sqxxs.getMj().toString();
            sqid = sqxxs.getSqid();
           }
        String ftlName="sqfwddsyqdjcns_tl.ftl";
        root.put("fwzl",fwzl);
        root.put("name",name);
        root.put("zjid",zjid);
        root.put("fwmj",fwmj);
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH)+1;
        int date = cal.get(Calendar.DAY_OF_MONTH);
        root.put("year",year);
        // Month and day are padded to two digits, e.g. month 3 gives "03" while day 12 stays "12";
        // year is put as an int.
        if(month <= 9){
            root.put("month","0"+String.valueOf(cal.get(Calendar.MONTH)+1));
        }else{
            root.put("month",String.valueOf(cal.get(Calendar.MONTH)+1));
        }
        if(date <= 9){
            root.put("date","0"+String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        }else{
            root.put("date",String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        }
        // Must run on a request thread: outside one, getRequestAttributes returns null and
        // getRequest throws NullPointerException before the PDF is made.
        ServletRequestAttributes requestAttributes = (ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = requestAttributes.getRequest();
        byte[] bytes = PDFExportUtil.createPDF(request,ftlName,root);

        //生成filepath
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + java.io.File.separator + sqid + java.io.File.separator + "sqfwddsyqdjcns", "fileCenter");
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        java.io.File parentPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new java.io.File(uploadPath + java.io.File.separator + filepath);
        } else {
            parentPath = new java.io.File(System.getProperty("catalina.home") + java.io.File.separator + "egov-home/bdc/data/" + filepath);
        }
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }

        //创建文件名
        java.io.File file = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            file = new java.io.File(parentPath + "/单独所有承诺书.pdf");
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("code", "0005");
            return resultMap;
        } finally {
            // Closing bos also closes fos, so the later close of fos has no further effect.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(xmid);
        fjxm.setSqid(sqid);
        fjxm.setClfs("1");
        fjxm.setClys("1");
        fjxm.setFjlx(fjlx);
        fjService.saveFjxm(fjxm);

        //保存
        Fjxx fjxx = new Fjxx();
        String fjid = UUIDGenerator.generate();
        fjxx.setFjid(fjid);
        fjxx.setXmid(xmid);
        fjxx.setFjmc("单独所有承诺书.pdf");
        fjxx.setFilemc("单独所有承诺书.pdf");
        fjxx.setSqid(sqid);
        fjxx.setFjlx(fjlx);
        fjxx.setCreateDate(new Date());
        fjxx.setCreateUser(name);
        fjxx.setFilepath(filepath);
        fjService.saveFjxx(fjxx,"");
        String code = "0000";
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * 查询材料信息并保存契税发票附件
     * @param paramMap
     * @return
     */
    @Override
    public Map querySysspClxxAndSave(Map paramMap) {
        // Requires xmid, sqid and userName, else "0001". Queries material data for xmid through
        // FjclxxQueryService, keeps the DictFj named 契税发票 and saves each of their FjXmModule
        // through saveFj under the default fileCenter root. The code is the last non-"0000" code
        // from saveFj, or "0000" when all succeed or nothing matches.
        Map resultMap = new HashMap<>();
        String xmid = CommonUtil.formatEmptyValue(paramMap.get("xmid"));
        String sqid = CommonUtil.formatEmptyValue(paramMap.get("sqid"));
        String userName = CommonUtil.formatEmptyValue(paramMap.get("userName"));
        //部分都不能为空
        if(StringUtils.isAnyBlank(xmid,sqid,userName)){
            logger.info("querySysspClxxAndSave:部分参数为空");
            resultMap.put("code", "0001");
            return resultMap;
        }
        //根据项目标识查询返回的所有附件信息
        List<String> xmidList = new ArrayList<>(1);
        xmidList.add(xmid);
        List<DictFj> fjDictList = fjclxxQueryService.queryClxx(xmidList);
        String code = "0000";
        if(CollectionUtils.isNotEmpty(fjDictList)){
            //过滤为“契税发票”的信息 遍历并保存电子件信息
            List<DictFj> dictFjList = fjDictList.stream().filter(dictFj -> StringUtils.equals(dictFj.getMc(), "契税发票")).collect(Collectors.toList());
            for(DictFj dictFj: dictFjList){
                //附件明细不为空，根据附件明细信息
                List<FjXmModule> fjXmModuleList = dictFj.getFjXmModuleList();
                if(CollectionUtils.isEmpty(fjXmModuleList)){
                    continue;
                }
                for (FjXmModule fjXmModule : fjXmModuleList) {
                    String saveCode = saveFj(fjXmModule, sqid, userName ,null);
                    if (!StringUtils.equals(saveCode, "0000")) {
                        code = saveCode;
                    }
                }
            }
        }

        resultMap.put("code",code);
        return resultMap;
    }

    /**
     * Saves the module's Fjxm under a new xmid for sqid with fjlx set to "105", then decodes each
     * Fj's base64 into parentPath/fileName and saves one Fjxx per file. A given fileCenter
     * replaces "fileCenter" as the first folder, e.g. root R gives R/<time>/<sqid> before date
     * folders are added. Names resolving outside the folder are skipped; any exception, such as
     * invalid base64, is caught, deleteFjXm(xmid) is called and "0005" returned.
     */
    private String saveFj(FjXmModule fjXmModule, String sqid, String userName ,String fileCenter ) {
        String code = "0000";
        // xmid is created before the try so the catch block can delete the Fjxm it names.
        String xmid = UUIDGenerator.generate();
        try {
            Fjxm fjxm = fjXmModule.getFjxm();
            fjxm.setXmid(xmid);
            fjxm.setSqid(sqid);
            fjxm.setFjlx("105");
            fjService.saveFjxm(fjxm);

            List<Fj> fjList = fjXmModule.getFjList();
            //生成filepath
            String time = String.valueOf(System.currentTimeMillis());
            StringBuilder stringBuilder = new StringBuilder();
            if (StringUtils.isNotBlank(fileCenter)){
                stringBuilder.append(fileCenter).append("/").append(time).append("/").append(sqid);
            }else {
                stringBuilder.append("fileCenter/").append(time).append("/").append(sqid);
            }
            String filepath = FilePathUtil.addDateDirectoriesToFilePath(stringBuilder.toString(), "fileCenter");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            java.io.File parentPath;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new java.io.File(uploadPath + "/" + filepath);
            } else {
                parentPath = new java.io.File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
            }
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }

            if (CollectionUtils.isNotEmpty(fjList)){
                // A return inside this lambda skips only the current file, not the rest of the
                // list.
                fjList.forEach(fj -> {
                    if (!isInsideFolder(parentPath, new java.io.File(parentPath, fj.getFileName()))) {
                        logger.error("saveFj,文件名称不合法:{}", fj.getFileName());
                        return;
                    }
                    //保存
                    Fjxx fjxx = new Fjxx();
                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(fjxm.getSqid());
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjlx(fjxm.getFjlx());
                    fjxx.setCreateUser(userName);
                    fjxx.setFjmc(fj.getFileName());
                    fjxx.setFilemc(fj.getFileName());
                    fjxx.setFjid(UUIDGenerator.generate());
                    fjxx.setFilepath(filepath);
                    String base64Str = fj.getBase64Str().trim();
                    //报文base64头有差异
                    if (base64Str.contains("data:image/jpeg;base64,")){
                        base64Str = base64Str.replace("data:image/jpeg;base64,", "");
                    }
                    byte[] bytes = Base64.getDecoder().decode(base64Str);
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + java.io.File.separator + fj.getFileName(), parentPath.getPath());
                    fjService.saveFjxx(fjxx, "");
                });
            }
        }catch (Exception e){
            logger.info("querySysspClxxAndSave:保存附件异常:"+e);
            fjService.deleteFjXm(xmid);
            code = "0005";
        }
        return code;
    }

    /**
     * 查询材料信息并保存全部附件
     * @param paramMap
     * @return
     */
    @Override
    public Map queryBdcdjClxxAndSave(Map paramMap) {
        // Same inputs and checks as querySysspClxxAndSave, but saves the modules of every DictFj,
        // under the root folder named 担保的主债权已消灭的证明. Once the inputs pass it returns "0000", since
        // the codes from saveFj are not read.
        Map resultMap = new HashMap<>();
        String xmid = CommonUtil.formatEmptyValue(paramMap.get("xmid"));
        String sqid = CommonUtil.formatEmptyValue(paramMap.get("sqid"));
        String userName = CommonUtil.formatEmptyValue(paramMap.get("userName"));
        //部分都不能为空
        if(StringUtils.isAnyBlank(xmid,sqid,userName)){
            logger.info("queryBdcdjClxxAndSave:部分参数为空");
            resultMap.put("code", "0001");
            return resultMap;
        }
        //根据项目标识查询返回的所有附件信息
        List<String> xmidList = new ArrayList<>(1);
        xmidList.add(xmid);
        List<DictFj> fjDictList = fjclxxQueryService.queryClxx(xmidList);
        if(CollectionUtils.isNotEmpty(fjDictList)){
            for(DictFj dictFj: fjDictList){
                //附件明细不为空，根据附件明细信息
                List<FjXmModule> fjXmModuleList = dictFj.getFjXmModuleList();
                if(CollectionUtils.isEmpty(fjXmModuleList)){
                    continue;
                }
                fjXmModuleList.forEach(fjXmModule -> saveFj(fjXmModule, sqid, userName ,"担保的主债权已消灭的证明"));
            }
        }

        resultMap.put("code","0000");
        return resultMap;
    }

    /**
     * 交易合同关联附件信息插入
     *
     * @param paramMap
     * @return
     */
    @Override
    public Map queryJyxtFjxxAndSave(Map paramMap) {
        // Picks a dictionary mapping by the sqlx's jyhtlx: "1" uses CLFJYXT:FJDM with
        // clfjyht.fjxx.url, "2" or "3" uses SPFJYXT:FJDM with spfjyht.fjxx.url. With a mapping, it
        // deletes the sqid's fjly "2" Fjxx and its Fjxm without Fjxx, then downloads the contract
        // files through saveJyxtFjxxSpf. A missing sqlx, another jyhtlx or an empty mapping
        // returns "0024" with a msg and deletes nothing. With a mapping the code is "0000", since
        // saveJyxtFjxxSpf's result is not used.
        Map resultMap = new HashMap<>();
        String code = "0000";
        String msg = "";
        //交易系统附件信息存储
        String sqlxdm = CommonUtil.formatEmptyValue(paramMap.get("sqlxdm"));
        String htbh = CommonUtil.formatEmptyValue(paramMap.get("htbh"));
        String sqid = CommonUtil.formatEmptyValue(paramMap.get("sqid"));
        String qlrzs = CommonUtil.formatEmptyValue(paramMap.get("qlrzs"));
        String ywrzs = CommonUtil.formatEmptyValue(paramMap.get("ywrzs"));
        Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
        if(sqlx != null && StringUtils.equals(sqlx.getJyhtlx(), "1")){
            //存量房
            List<GxYyZdDz> fjdmGxYyZdDz = zdService.gettGxYyZdDzList("CLFJYXT:FJDM");
            if(CollectionUtils.isNotEmpty(fjdmGxYyZdDz)){
                CommonUtil.formatEmptyValue(paramMap.get("slbh"));
                Map delFjxxMap = new HashMap<>();
                delFjxxMap.put("sqid", sqid);
                delFjxxMap.put("fjly", "2");
                fjService.deleteGxYyFjxxBySqid(delFjxxMap);
                //删除没有保存fjxx的fjxm信息
                Map fjxmMap = new HashMap<>();
                fjxmMap.put("sqid", sqid);
                fjService.deleteFjxmNotFjxxBySqid(fjxmMap);
                String fjfwdz = AppConfig.getProperty("clfjyht.fjxx.url");
                saveJyxtFjxxSpf(sqid, htbh, fjfwdz, fjdmGxYyZdDz, qlrzs,ywrzs);
            }else{
                msg = "存量房系统的附件代码未对照";
                code = "0024";
            }
        }else if(sqlx != null && StringUtils.equalsAny(sqlx.getJyhtlx(), "2", "3")){
            //商品房
            List<GxYyZdDz> fjdmGxYyZdDz = zdService.gettGxYyZdDzList("SPFJYXT:FJDM");
            if(CollectionUtils.isNotEmpty(fjdmGxYyZdDz)){
                CommonUtil.formatEmptyValue(paramMap.get("slbh"));
                Map delFjxxMap = new HashMap<>();
                delFjxxMap.put("sqid", sqid);
                delFjxxMap.put("fjly", "2");
                fjService.deleteGxYyFjxxBySqid(delFjxxMap);
                Map fjxmMap = new HashMap<>();
                fjxmMap.put("sqid", sqid);
                fjService.deleteFjxmNotFjxxBySqid(fjxmMap);
                String fjfwdz = AppConfig.getProperty("spfjyht.fjxx.url");
                saveJyxtFjxxSpf(sqid, htbh, fjfwdz, fjdmGxYyZdDz, qlrzs,ywrzs);
            }else{
                msg = "商品房系统的附件代码未对照";
                code = "0024";
            }
        }else{
            msg = "申请类型的交易合同类型未配置";
            code = "0024";
        }
        resultMap.put("msg",msg);
        resultMap.put("code",code);
        return resultMap;
    }

    /**
     * For each mapping row, sjdm yields file names with [htbh] replaced by the contract number:
     * with [i] the names run 1..qlrzs then qlrzs+1..qlrzs+ywrzs, with [qlr+i] 1..qlrzs, with
     * [ywr+i] 1..ywrzs, otherwise one name. E.g. "[htbh]_[i].pdf" with htbh H1, qlrzs 2 and ywrzs
     * 1 gives H1_1.pdf, H1_2.pdf and H1_3.pdf. Each is downloaded from fjfwdz/name and a Fjxx
     * saved on success; rows sharing a dm share one Fjxm. The returned code stays "0005".
     */
    private String saveJyxtFjxxSpf(String sqid, String htbh, String fjfwdz, List<GxYyZdDz> fjdmGxYyZdDz,String qlrzs,String ywrzs){
        String code = "0005";
        Map<String, Fjxm> fjxmMap = new HashMap<>();
        for(GxYyZdDz gxYyZdDz: fjdmGxYyZdDz){
            Fjxm fjxm = new Fjxm();
            if(fjxmMap.get(gxYyZdDz.getDm()) == null){
                fjxm.setXmid(PublicUtil.hex32());
                fjxm.setSqid(sqid);
                fjxm.setFjlx(gxYyZdDz.getDm());
                fjxm.setClfs("0");
                fjxm.setClys("0");
            }else{
                fjxm = fjxmMap.get(gxYyZdDz.getDm());
            }
            int clfs = 0;
            // One Fjxx object serves the whole row; each download sets a new fjid, name and
            // filepath on it before it is saved, so each save carries its own fjid.
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser("HLWXT");
            fjxx.setFjly("2");
            // "[i]" is tested first, and "[qlr+i]" or "[ywr+i]" do not contain it, so each pattern
            // reaches its own branch; a blank or non-numeric qlrzs or ywrzs throws
            // NumberFormatException when its loop starts.
            if(gxYyZdDz.getSjdm().contains("[i]")){
                for(int i = 1;i <= Integer.parseInt(qlrzs); i++){
                    String fjmc = gxYyZdDz.getSjdm().replace("[htbh]", htbh).replace("[i]", String.valueOf(i));
                    fjxx.setFjmc(fjmc);
                    fjxx.setFilemc(fjmc);
                    fjxx.setFjid(PublicUtil.hex32());
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + java.io.File.separator + fjxm.getSqid() + java.io.File.separator + gxYyZdDz.getDm(), "fileCenterSqxxSqbd");
                    fjxx.setFilepath(filepath);
                    String codeFj = downLoadFile(fjfwdz + "/" + fjmc, fjxx);
                    if(StringUtils.equals(codeFj, "0000")){
                        clfs++;
                        fjService.saveFjxx(fjxx,"");
                    }
                }
                for(int i = 1;i <= Integer.parseInt(ywrzs); i++){
                    // Numbering continues after the qlr files, so with qlrzs 2 the first of these
                    // names uses 3.
                    String fjmc = gxYyZdDz.getSjdm().replace("[htbh]", htbh).replace("[i]", String.valueOf(Integer.parseInt(qlrzs)+i));
                    fjxx.setFjmc(fjmc);
                    fjxx.setFilemc(fjmc);
                    fjxx.setFjid(PublicUtil.hex32());
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + java.io.File.separator + fjxm.getSqid() + java.io.File.separator + gxYyZdDz.getDm(), "fileCenterSqxxSqbd");
                    fjxx.setFilepath(filepath);
                    String codeFj = downLoadFile(fjfwdz + "/" + fjmc, fjxx);
                    if(StringUtils.equals(codeFj, "0000")){
                        clfs++;
                        fjService.saveFjxx(fjxx,"");
                    }
                }

            }else if(gxYyZdDz.getSjdm().contains("[qlr+i]")){
                for(int i = 1;i <= Integer.parseInt(qlrzs); i++){
                    String fjmc = gxYyZdDz.getSjdm().replace("[htbh]", htbh).replace("[qlr+i]", String.valueOf(i));
                    fjxx.setFjmc(fjmc);
                    fjxx.setFilemc(fjmc);
                    fjxx.setFjid(PublicUtil.hex32());
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + java.io.File.separator + fjxm.getSqid() + java.io.File.separator + gxYyZdDz.getDm(), "fileCenterSqxxSqbd");
                    fjxx.setFilepath(filepath);
                    String codeFj = downLoadFile(fjfwdz + "/" + fjmc, fjxx);
                    if(StringUtils.equals(codeFj, "0000")){
                        clfs++;
                        fjService.saveFjxx(fjxx,"");
                    }
                }
            }else if(gxYyZdDz.getSjdm().contains("[ywr+i]")){
                for(int i = 1;i <= Integer.parseInt(ywrzs); i++) {
                    String fjmc = gxYyZdDz.getSjdm().replace("[htbh]", htbh).replace("[ywr+i]", String.valueOf(i));
                    fjxx.setFjmc(fjmc);
                    fjxx.setFilemc(fjmc);
                    fjxx.setFjid(PublicUtil.hex32());
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + java.io.File.separator + fjxm.getSqid() + java.io.File.separator + gxYyZdDz.getDm(), "fileCenterSqxxSqbd");
                    fjxx.setFilepath(filepath);
                    String codeFj = downLoadFile(fjfwdz + "/" + fjmc, fjxx);
                    if(StringUtils.equals(codeFj, "0000")){
                        clfs++;
                        fjService.saveFjxx(fjxx,"");
                    }
                }
            }else{
                String fjmc = gxYyZdDz.getSjdm().replace("[htbh]", htbh);
                fjxx.setFjmc(fjmc);
                fjxx.setFilemc(fjmc);
                fjxx.setFjid(PublicUtil.hex32());
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + java.io.File.separator + fjxm.getSqid() + java.io.File.separator + gxYyZdDz.getDm(), "fileCenterSqxxSqbd");
                fjxx.setFilepath(filepath);
                String codeFj = downLoadFile(fjfwdz + "/" + fjmc, fjxx);
                if(StringUtils.equals(codeFj, "0000")){
                    clfs++;
                    fjService.saveFjxx(fjxx,"");
                }
            }
            // clfs and clys grow by the successful downloads of this row, adding to what earlier
            // rows with the same dm counted; the Fjxm goes back into the map under its dm.
            fjxm.setClfs(String.valueOf(Integer.parseInt(fjxm.getClfs()) + clfs));
            fjxm.setClys(String.valueOf(Integer.parseInt(fjxm.getClys()) + clfs));
            fjxmMap.put(gxYyZdDz.getDm(), fjxm);
        }
        //插入fjxm
        for (Map.Entry<String, Fjxm> entry : fjxmMap.entrySet()) {
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(entry.getValue())) && entry.getValue() != null) {
                Fjxm fjxm = entry.getValue();
                // Only Fjxm with at least one successful download are saved, so a dm whose files
                // all failed leaves no Fjxm.
                if (!StringUtils.equals(fjxm.getClfs(), "0")) {
                    fjService.saveFjxm(fjxm);
                }
            }
        }
        return code;
    }

    /**
     * Opens the URL with the timeout and header below, hands the stream to saveFile and returns
     * its code. A malformed URL or an IOException, including the one getInputStream throws for an
     * HTTP error status, is logged and gives "下载文件失败".
     */
    private String downLoadFile(String fileUrl, Fjxx fjxx) {
        logger.info("downLoadFile→saveFile,fjxx:{}",JSON.toJSONString(fjxx));
        URL url = null;
        InputStream inputStream = null;
        try {
            url = new URL(fileUrl);
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            // 设置超时间为3秒
            http.setConnectTimeout(3 * 1000);
            // 防止屏蔽程序抓取而返回403错误
            http.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
            // 得到输入流
            inputStream = http.getInputStream();
            String code = saveFile(inputStream, fjxx);
            if (inputStream != null) {
                inputStream.close();
            }
            return code;
        } catch (MalformedURLException e) {
            logger.error("下载文件异常,下载文件地址：" + fileUrl + "     异常信息：" + e.getMessage());
        } catch (IOException e) {
            logger.error("下载文件异常,下载文件地址：" + fileUrl + "     异常信息：" + e.getMessage());
        } finally {
            try {
                if(inputStream != null){
                    inputStream.close();
                }
            } catch (IOException e) {
                logger.error("下载文件异常,关闭流失败：" + fileUrl + "     异常信息：" + e.getMessage());
            }
        }
        return "下载文件失败";
    }

    /**
     * Resolves fjxx.filepath under upload.path or the catalina.home default with '/' joins,
     * creates the folder, rejects a name resolving outside it, then copies the stream in 4096-byte
     * chunks to folder/fjmc. Returns "0000" on success; a rejected name or an IOException gives
     * "下载文件失败", and on the IOException the output and input streams are closed here.
     */
    private  String saveFile(InputStream inputStream, Fjxx fjxx) {
        String filePath;
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            filePath = uploadPath + "/" + fjxx.getFilepath();
        } else {
            filePath = System.getProperty("catalina.home") + "/egov-home/bdc/data/" + fjxx.getFilepath();
        }
        java.io.File file = new java.io.File(filePath);
        //文件夹不存在则创建文件夹
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            logger.info("{}:mkdirs:{}",filePath, mkdirs);
        }
        if (!isInsideFolder(file, new java.io.File(file, fjxx.getFjmc()))) {
            logger.error("下载文件异常,文件名称不合法：" + fjxx.getFjmc());
            return "下载文件失败";
        }
        // 创建文件输出流
        FileOutputStream fileOut = null;
        try {
            // 创建缓冲输入流
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            // The trailing '/' is added only for building the file path; the folder check above
            // already used filePath without it.
            if (!filePath.endsWith("/")) {
                filePath += "/";
            }
            fileOut = new FileOutputStream(filePath + fjxx.getFjmc());
            BufferedOutputStream bos = new BufferedOutputStream(fileOut);

            byte[] buf = new byte[4096];
            int length = bis.read(buf);
            //保存文件
            while (length != -1) {
                bos.write(buf, 0, length);
                length = bis.read(buf);
            }
            bos.close();
            bis.close();
            return "0000";
        } catch (IOException o) {
            logger.error("下载文件异常,异常信息：" + o.getMessage());
            try {
                if(fileOut != null){
                    fileOut.close();
                }
                if(inputStream != null){
                    inputStream.close();
                }
            }catch (IOException e) {
                logger.error("下载文件异常,异常信息：" + e.getMessage());
            }
        }
        return "下载文件失败";
    }

    /**
     * 标准版打包下载附件
     * @param key
     * @param request
     * @param response
     * @throws Exception
     */
    @Override
    public void batchDownloadFile(final String key, final HttpServletRequest request, final HttpServletResponse response, String token) throws Exception {
        // Streams a zip of the Fjxx list cached under batchDownload:<key>, but only while
        // accessToken:<token> exists in Redis; otherwise it writes a plain-text prompt with the
        // register.url login page. A missing or empty list writes a plain-text expiry message
        // instead. The zip is named from CalendarUtil.getCurHMSStrDate, URL-encoded with '+'
        // turned into %20 for the filename* header, and Access-Control-Expose-Headers lets
        // cross-origin scripts read Content-Disposition.
        if(redisUtils.hasKey("accessToken:" + token)){
            List<Fjxx> fjxxList = new ArrayList<>();
            String redisKey = "batchDownload:" + key;
            if(redisUtils.hasKey(redisKey)){
                fjxxList = JSONArray.parseArray(redisUtils.get(redisKey).toString(), Fjxx.class);
            }
            if(CollectionUtils.isEmpty(fjxxList)){
                response.setContentType("text/html;charset=utf-8");
                PrintWriter writer = response.getWriter();
                writer.write("下载链接有效期已过,请重新下载");
                writer.flush();
                writer.close();
                return;
            }
            ZipOutputStream zous = null;
            try {
                // reset clears any status, headers and buffered body set earlier before the binary
                // download headers are applied.
                response.reset();
                // 指定下载的文件名
                response.setContentType("application/octet-stream");
                response.setHeader("Accept-Ranges", "bytes");
                String fileName = URLEncoder.encode(CalendarUtil.getCurHMSStrDate() + ".zip", "UTF-8").replaceAll("\\+", "%20");    // 其他浏览器
                response.setHeader("Content-disposition", "attachment;filename*=utf-8''" + fileName);
                response.setHeader("Access-Control-Expose-Headers", "Content-Disposition");
                //打包
                zous = new ZipOutputStream(response.getOutputStream());
                //下载流
                downloadFileToServer(fjxxList, zous);
            } catch (Exception e) {
                e.printStackTrace();
                response.setContentType("text/html;charset=utf-8");
                PrintWriter writer = response.getWriter();
                writer.write("服务内部错误");
                writer.flush();
                writer.close();
            } finally {
                if(zous != null){
                    zous.close();
                }
            }
        }else{
            response.setContentType("text/html;charset=utf-8");
            PrintWriter writer = response.getWriter();
            writer.write("用户已退出,请重新登录：" + AppConfig.getProperty("register.url") + "/page/v2.1/login");
            writer.flush();
            writer.close();
        }
    }

    /**
     * 输出附件流
     * @param fjxxList
     * @param zipOutputStream
     */
    private void downloadFileToServer(List<Fjxx> fjxxList, ZipOutputStream zipOutputStream){
        // Adds each existing file at <root>/filepath/fjmc as a zip entry named by its file name
        // alone, copying in 512-byte chunks; missing files are logged and skipped. The root is
        // UPLOAD_PATH, or CATALINA_HOME/egov-home/bdc/data when it is blank. Two rows with the
        // same fjmc give the same entry name, which putNextEntry rejects with ZipException; that
        // is caught and printed and the loop moves to the next file.
        if(CollectionUtils.isNotEmpty(fjxxList)){
            String parentPath;
            if (StringUtils.isNotBlank(UPLOAD_PATH)) {
                parentPath = UPLOAD_PATH + java.io.File.separator;
            } else {
                parentPath = CATALINA_HOME + java.io.File.separator + "egov-home" + java.io.File.separator + "bdc" + java.io.File.separator + "data" + java.io.File.separator;
            }
            for(Fjxx fjxx: fjxxList){
                java.io.File file = new java.io.File(parentPath + fjxx.getFilepath() + java.io.File.separator + fjxx.getFjmc());
                if(file.exists()){
                    ZipEntry zipEntryXtv = new ZipEntry(file.getName());
                    FileInputStream fileInputStream = null;
                    BufferedInputStream bins = null;
                    try {
                        // putNextEntry closes the previous entry itself, so no closeEntry call is
                        // needed between files.
                        zipOutputStream.putNextEntry(zipEntryXtv);
                        fileInputStream = new FileInputStream(file);
                        bins = new BufferedInputStream(fileInputStream, 512);
                        byte[] buffer = new byte[512];
                        int nNumber;
                        while ((nNumber = bins.read(buffer)) != -1) {
                            zipOutputStream.write(buffer, 0, nNumber);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (bins != null) {
                            try {
                                bins.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else{
                    logger.error("downloadFileToServer,下载文件不存在：{}", file.getPath());
                }
            }
        }
    }

}
