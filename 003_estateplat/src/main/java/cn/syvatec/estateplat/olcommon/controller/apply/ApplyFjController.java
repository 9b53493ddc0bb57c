/*
 * Serves the /api endpoints for application attachments. These cover whole-file and chunked
 * uploads, chunk checks and merges, and queries on attachment items and records. They also stream
 * thumbnails and downloads, and pull material from other systems into storage. Most handlers parse
 * the data of a RequestMainEntity into a map or bean with PublicUtil, call one injected service,
 * and return a status code string plus payload in a ResponseMainEntity. Each handler that builds a
 * disk path takes its root from the upload.path property, or else from
 * catalina.home/egov-home/bdc/data, and tests the resolved file with isInsideBase before reading
 * or writing it. checkChunk and fpupload share the layout root/fileMd5/chunk, and mergeChunks
 * passes the same fileMd5 on to the service.
 */
package cn.syvatec.estateplat.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.FjxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.rest.fjxx.RequestRestFjxmFjxxEntity;
import cn.syvatec.estateplat.olcommon.model.fjxx.ResponseFjxxModelEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.TimeUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.opencv.OpencvUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjxxZxgl;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.model.fj.FjChunk;
import cn.syvatec.estateplat.register.common.model.fj.NewFjModule;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 功能描述：网厅-申请件附件相关操作
 */

@Controller
@RequestMapping("/api")
@Api(value = "applyFjQueryModel", description = "申请附件模块", produces = "application/json")
public class ApplyFjController {
    /**
     * Main attachment service here: saves, updates and deletes items and records, merges chunks,
     * tests zip files and builds Fj views for the query endpoints.
     */
    @Autowired
    FjModelService fjModelService;
    /**
     * Gatekeeper for uploads and supplements; callers compare its returned code with 0000 to
     * decide whether to go on.
     */
    @Autowired
    ApplyCheckService applyCheckService;
    /**
     * Looks up application records by slbh or ywxtslbh so an attachment can be tied to a sqid
     * before checking and saving.
     */
    @Autowired
    SqxxService sqxxService;
    /**
     * Resolves the user behind the head's userGuid; postVideo and the two pull endpoints read only
     * the user name from it.
     */
    @Autowired
    UserService userService;
    /**
     * Builds UserAndOrganize either from userGuid plus a numeric role (the upload endpoints) or
     * from the current login (getOrgFj).
     */
    @Autowired
    LoginModelServiceImpl loginModelService;
    /**
     * Query and record service for Fjxm and Fjxx rows, also used to parse uploaded files in
     * uploadZjgcdy and uploadFcxx.
     */
    @Autowired
    FjService fjService;

    @Resource
    private SqlxService sqlxService;
    /**
     * Higher-level attachment workflows: initialising items, pulling material from other systems,
     * filing backups, downloads and Base64 fetching.
     */
    @Autowired
    ApplyFjModelService applyFjModelService;

    /**
     * Holds short-lived download entries under keys prefixed wjxzyqx:, which showFjPic reads to
     * locate a file.
     */
    @Autowired
    RedisUtils redisUtils;
    /**
     * Reads configuration values by key; uploadFj uses it to fetch the image clarity threshold.
     */
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * Two loggers sit side by side: this log4j one takes concatenated messages, LOGGER below takes
     * slf4j placeholders; both log under this class's name.
     */
    Logger logger = Logger.getLogger(ApplyFjController.class);
    public final static org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ApplyFjController.class);


    /**
     * 显示缩略图
     * 在线申请材料上传后，有个缩略图
     *
     * @param lsImg             缩略图相对路径
     *                          例如：D:\java-product\profile\fileCenter\lsImage\20180409\1523269441572\69560a0749c84cf0ayJDe1523269444636.jpg
     * @param date              日期
     * @param time              时间
     * @param fileName          文件名
     * @param httpServletResponse 返回前台
     */
    @RequestMapping("/v2/applyFjQueryModel/showPic")
    @ResponseBody
    public void showPic(String lsImg, String date, String time, String fileName, HttpServletResponse httpServletResponse) {
        // All four parameters must be non-blank or nothing is written and the response stays
        // empty. lsImg is only tested for presence; the served path is rebuilt from date, time and
        // fileName.
        if (StringUtils.isNotBlank(lsImg) && StringUtils.isNotBlank(date) && StringUtils.isNotBlank(time) && StringUtils.isNotBlank(fileName)) {
            // The relative path starts as fileCenter/lsImage/date/time/fileName, e.g. date
            // 20180409, time 1523269441572 and name a.jpg give
            // fileCenter/lsImage/20180409/1523269441572/a.jpg, and
            // FilePathUtil.addDateDirectoriesToFilePath then turns it into the path used under the
            // root.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter/lsImage/" + date + "/" + time + "/" + fileName,"fileCenter");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File basePath = null;
            File parentPath = null;
            // upload.path, when set, is the root; otherwise the fallback under catalina.home is
            // used. checkChunk, fpupload, uploadCqcxFj and getFjnrByFjdz repeat this same rule, so
            // a change here has to be mirrored in each of them.
            if (StringUtils.isNotBlank(uploadPath)){
                basePath = new File(uploadPath);
                parentPath = new File(uploadPath + "/" + filepath);
            }else {
                basePath = new File(System.getProperty("catalina.home") + "/" + "egov-home" + "/" + "bdc" + "/" + "data");
                parentPath = new File(System.getProperty("catalina.home") + "/" + "egov-home" + "/" + "bdc" + "/" + "data" + "/" + filepath);
            }

            // isInsideBase compares canonical paths, so a date, time or fileName containing ..
            // that resolves above the root is handled like a missing file: no bytes are written.
            if (isInsideBase(basePath, parentPath) && parentPath.exists()) {
                OutputStream outputStream = null;
                FileInputStream fileInputStream = null;
                try {
                    outputStream = httpServletResponse.getOutputStream();
                    fileInputStream = new FileInputStream(parentPath);
                    // Copies in 1024-byte blocks; read returns -1 at end of file, and a shorter
                    // last block is written with its real length i only.
                    byte[] buffer = new byte[1024];
                    int i = -1;
                    while ((i = fileInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, i);
                    }
                    // The output stream is closed here and again in finally; every IOException in
                    // this method, including a failed second close, is caught and ignored.
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {

                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {

                        }
                    }
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
        }
    }

    /**
     * 补充资料
     * 根据申请编号修改附件
     * @param requestMainEntity v2Sqxx
     * @return ResponseMainEntity
     */
    @RequestMapping("/v2/applyFjQueryModel/supplyfj")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity supplyFj(@RequestBody RequestMainEntity requestMainEntity) {
        // code stays null when the parsed data map is empty, so the response then carries a null
        // code and an empty map.
        String code = null;
        // The whole parsed map, not just fjModuleList, is passed to deleteFjByMap below, so its
        // other keys can shape what gets deleted.
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap.size() > 0) {
            List<FjModule> fjModuleList = PublicUtil.getBeanListByJsonArray(hashMap.get("fjModuleList"), FjModule.class);
            if (CollectionUtils.isNotEmpty(fjModuleList)) {
                // Only the first module's slbh is read to find the application and its status; the
                // later modules are saved without their own slbh being looked at.
                String slbh = fjModuleList.get(0).getSlbh();
                List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    // The application's status slzt, turned into a string, is what checkSupplyFj
                    // judges; only a 0000 result lets the supplement go ahead.
                    String slzt = CommonUtil.formatEmptyValue(sqxxList.get(0).getSlzt());
                    // 根据受理状态校验是否允许补充附件
                    if (StringUtils.equals("0000", applyCheckService.checkSupplyFj(slzt))) {
                        // Deletion runs before updateFj, so the request map decides what is
                        // removed and fjModuleList what is written back; nothing here restores
                        // deleted rows if the update fails.
                        fjModelService.deleteFjByMap(hashMap);
                        if (fjModuleList != null && !fjModuleList.isEmpty()) {
                            code = fjModelService.updateFj(fjModuleList, null);
                        }
                    } else {
                        // 200231 when the status refuses supplements, 200211 when no application
                        // has that slbh, 0001 when fjModuleList is empty.
                        code = "200231";
                    }
                } else {
                    code = "200211";
                }
            } else {
                code = "0001";
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 根据申请编号查询附件
     * @param requestMainEntity Json请求data中slbh
     */
    @RequestMapping("/v2/applyFjQueryModel/queryFjxmBySlbh")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryFjxmBySlbh(@RequestBody RequestMainEntity requestMainEntity){
        // Starts at 0001; a blank or missing slbh keeps that code and returns an empty fjxmList
        // rather than null, while any non-blank slbh gives 0000 even if no items are found.
        String code = "0001";
        Map<String, Object> result = new HashMap<>();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = MapUtils.getString(hashMap, "slbh", "");
        List<Fjxm> fjxmList = new ArrayList<>();
        if (StringUtils.isNotBlank(slbh)) {
            fjxmList = fjService.getFjxmBySlbh(slbh);
            code = "0000";
        }
        result.put("fjxmList", fjxmList);
        return new ResponseMainEntity(code, result);
    }

    /**
     * 录入视频
     * @param requestMainEntity FjModule
     * @return ResponseMainEntity
     */
    @RequestMapping("/v2/applyFjModel/postvideo")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity postVideo(@RequestBody RequestMainEntity requestMainEntity) {
        // data is parsed as a JSON array of FjModule. The saving user's name comes from the head's
        // userGuid, and 1010 is returned, with nothing saved, when no user has that key.
        String code = null;
        List<FjModule> fjModuleList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), FjModule.class);
        if (CollectionUtils.isNotEmpty(fjModuleList)) {
            User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
            if (user != null) {
                fjModelService.saveFj(fjModuleList, user.getUserName());
                code = "0000";
            } else {
                code = "1010";
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    //文件管理，文件上传接口
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/upload1", method = RequestMethod.POST)
    public ResponseMainEntity upload1(@RequestParam("file") MultipartFile files, String roleId, HttpServletRequest request, HttpServletResponse response) {
        // The code is never changed, so this endpoint answers 0000 whatever wjglSaveFjxmAndFjxx
        // does.
        String code = "0000";

        String userGuid = request.getParameter("userGuid");
        String role = request.getParameter("role");

        UserAndOrganize user = null;
        // user stays null unless both userGuid and role are sent; role must parse as an integer or
        // Integer.valueOf throws NumberFormatException.
        if (StringUtils.isNotBlank(userGuid) && StringUtils.isNotBlank(role)) {
            user = loginModelService.getLoginUserInfo(userGuid, Integer.valueOf(role));
        }
        NewFjModule newFjModule = JSON.parseObject(request.getParameter("data"), NewFjModule.class);

        // roleId is a JSON object keyed by original file name, and the value stored under this
        // upload's name becomes roles, e.g. {"a.pdf":"x"} with file a.pdf gives "x"; a name absent
        // from the object gives null.
        HashMap paramMap = PublicUtil.getBeanByJsonObj(roleId, HashMap.class);
        String roles = (String) paramMap.get(files.getOriginalFilename());
        // A fresh 32-character hex id from PublicUtil is handed to the service with the file.
        String uuid = PublicUtil.hex32();
        fjModelService.wjglSaveFjxmAndFjxx(user, files, uuid, roles);
        return new ResponseMainEntity(code, null);
    }

    /**
     * Passes the whole data map to bmfwSaveFjxmAndFjxx and returns the service's map with code
     * 0000 whatever it contains.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/uploadBmfwCz", method = RequestMethod.POST)
    public ResponseMainEntity uploadBmfwCz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map mapData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String uuid = PublicUtil.hex32();
        Map resultMap = fjModelService.bmfwSaveFjxmAndFjxx(mapData);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Delegates the data map to saveCzSfz and returns the service's map under code 0000; no field
     * of the request is checked here.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/saveCzSfz", method = RequestMethod.POST)
    public ResponseMainEntity saveCzSfz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map mapData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap = fjModelService.saveCzSfz(mapData);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Lists GxYyFjxxZxgl rows by newsId; a blank newsId answers 0001 with an empty list instead of
     * null.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/selectBmfwCzFj", method = RequestMethod.POST)
    public ResponseMainEntity selectBmfwCzFj(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
         List<GxYyFjxxZxgl> resultList = new ArrayList<>();
        Map mapData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapData.get("newsId")))){
            resultList = fjService.selectGxYyFjxxZxglByNewsId(CommonUtil.formatEmptyValue(mapData.get("newsId")));
        }else{
            code = "0001";
        }

        return new ResponseMainEntity(code, resultList);
    }

    /**
     * Deletes one GxYyFjxxZxgl row by id; a blank id answers 0001 and nothing is deleted,
     * otherwise 0000 with null data.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/deleteBmfwCzFj", method = RequestMethod.POST)
    public ResponseMainEntity deleteBmfwCzFj(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map mapData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapData.get("id")))){
            fjService.deleteFjxxZxglById(CommonUtil.formatEmptyValue(mapData.get("id")));
        }else{
            code = "0001";
        }
        return new ResponseMainEntity(code, null);
    }

    //文件管理，文件更新接口
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/upload2", method = RequestMethod.POST)
    public ResponseMainEntity upload2(@RequestParam("file") MultipartFile files, String roleId, String fjId, String wjglId, HttpServletRequest request, HttpServletResponse response) {
        // Resolves user and roles exactly as upload1 does, then passes fjId and wjglId from the
        // form with a fresh uuid to wjglUpdateFjxmAndFjxx; the response is always 0000.
        String code = "0000";
        String userGuid = request.getParameter("userGuid");
        String role = request.getParameter("role");
        UserAndOrganize user = null;
        if (StringUtils.isNotBlank(userGuid) && StringUtils.isNotBlank(role)) {
            user = loginModelService.getLoginUserInfo(userGuid, Integer.valueOf(role));
        }
        HashMap paramMap = PublicUtil.getBeanByJsonObj(roleId, HashMap.class);
        String roles = (String) paramMap.get(files.getOriginalFilename());
        String uuid = PublicUtil.hex32();
        fjModelService.wjglUpdateFjxmAndFjxx(user, files, uuid, roles, fjId, wjglId);
        return new ResponseMainEntity(code, null);
    }
    //文件管理，根据请求数据保存附件
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/upload1New", method = RequestMethod.POST)
    public ResponseMainEntity upload1New(@RequestBody RequestMainEntity requestMainEntity) {
        // userGuid and role are read from the JSON body here, not from form parameters; if either
        // is blank the method answers 0001 before the service is called.
        String code = "0000";
        Map mapData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String userGuid = mapData.get("userGuid").toString();
        String role = mapData.get("role").toString();

        UserAndOrganize user = null;
        if (StringUtils.isNotBlank(userGuid) && StringUtils.isNotBlank(role)) {
            user = loginModelService.getLoginUserInfo(userGuid, Integer.valueOf(role));
        }else{
            code = "0001";
            return new ResponseMainEntity(code, null);
        }

        // The service receives the same map it was given, with user added only when the lookup
        // found one and with a fresh uuid under the key uuid.
        if(user != null){
            mapData.put("user", user);
        }
        String jsid = mapData.get("jsid").toString();
        String uuid = PublicUtil.hex32();
        mapData.put("uuid", uuid);
        fjModelService.wjglSaveFjxmAndFjxxNew(mapData);
        return new ResponseMainEntity(code, null);
    }

    //上传附件接口
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/upload", method = RequestMethod.POST)
    public ResponseMainEntity upload(@RequestParam("file") MultipartFile files, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Takes one multipart file and the form fields userGuid, roleId, data (a JSON NewFjModule)
        // and optional chunk and chunks. It checks the file type, then saves through uploadFj
        // once, or once for each application linked to the module's ywxtslbh.
        String code = "0000";

        String userGuid = request.getParameter("userGuid");
        String roleId = request.getParameter("roleId");
        UserAndOrganize user = null;
        if (StringUtils.isNotBlank(userGuid) && StringUtils.isNotBlank(roleId)) {
            user = loginModelService.getLoginUserInfo(userGuid, Integer.valueOf(roleId));
        }
        Map<String, Object> result = new HashMap<>();
        NewFjModule newFjModule = JSON.parseObject(request.getParameter("data"), NewFjModule.class);
        // When chunk is sent, chunk and chunks must both parse as integers; the FjChunk attached
        // here later makes uploadFj pick the chunked save.
        if (StringUtils.isNotBlank(request.getParameter("chunk"))) {
            FjChunk fjChunk = new FjChunk();
            fjChunk.setChunkIndex(Integer.valueOf(request.getParameter("chunk")));
            fjChunk.setTotalChunkCount(Integer.valueOf(request.getParameter("chunks")));
            newFjModule.setFjChunk(fjChunk);
        }
        //附件类型限制
        String fileName = files.getOriginalFilename();
        // The type is taken only for a non-empty file: the text after the last dot, e.g.
        // scan.final.PDF gives PDF. A name with no dot, or ending in a dot, falls back to the
        // content type after its last slash, e.g. image/jpeg gives jpeg.
        String fileType = "";
        //类型获取处理
        if (files.getSize() > 0) {
            if (fileName.contains(".")) {
                fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
            }
            if (StringUtils.isBlank(fileType)) {
                fileType = files.getContentType();
                if (fileType.contains("/")) {
                    fileType = fileType.substring(fileType.lastIndexOf("/") + 1);
                }
            }
        }
        // Only supportType is consulted, after lowercasing, so PDF and pdf both pass. An empty
        // file leaves fileType blank and is rejected with 20101 before anything is saved.
        String supportType = "pdf,png,jpg,jpeg,docx,doc,xlsx,xls,mp4,avi,gif,bmp,mov,zip";
        String supportTypeUppercase = "PDF,PNG,JPG,JPEG,DOCX,DOC,XLSX,XLS,MP4,AVI,GIF,BMP,MOV,ZIP";
        boolean flag = StringUtils.isBlank(fileType) || !Arrays.asList(supportType.split(",")).contains(fileType.toLowerCase());
        if (flag){
            code = "20101";
            return new ResponseMainEntity(code, result);
        }

        String fjid = "";
        logger.info("接口applyFjModel/upload上传附件入参newFjModule=="+JSON.toJSONString(newFjModule));
        // With a ywxtslbh the same file is saved once for each matching application, each copy
        // with that application's sqid and slbh; result.fjid is then a list, otherwise a single
        // string.
        if (StringUtils.isNotBlank(newFjModule.getYwxtslbh())) {
            // 按业务系统受理编号关联的申请信息循环上传附件
            List<Sqxx> sqxxByYwxtslbh = sqxxService.getSqxxByYwxtslbh(newFjModule.getYwxtslbh());
            logger.info("接口applyFjModel/upload上传附件sqxxByYwxtslbh=="+JSON.toJSONString(sqxxByYwxtslbh));
            // When no application matches the ywxtslbh, nothing is saved and the response is 0000
            // with no fjid key at all.
            if (sqxxByYwxtslbh.size() > 0) {
                List<String> fjidList = new ArrayList<>();
                for (Sqxx sqxx : sqxxByYwxtslbh) {
                    // Each per-application module copies only fjxm, fj, checkSupplyFj and ywxtslbh
                    // from the request, so the FjChunk attached above is not carried onto these
                    // copies.
                    NewFjModule newFjModule_cz = new NewFjModule();
                    newFjModule_cz.setSqid(sqxx.getSqid());
                    newFjModule_cz.setSlbh(sqxx.getSlbh());
                    newFjModule_cz.setFjxm(newFjModule.getFjxm());
                    newFjModule_cz.setFj(newFjModule.getFj());
                    newFjModule_cz.setCheckSupplyFj(newFjModule.getCheckSupplyFj());
                    newFjModule_cz.setYwxtslbh(newFjModule.getYwxtslbh());
                    logger.info("接口方法前uploadFj上传附件开始newFjModule_cz=="+JSON.toJSONString(newFjModule_cz));
                    // uploadFj returns an empty fjid when the check rejects a module, and throws
                    // WwException when saving fails or the image is refused; a throw ends the loop
                    // with earlier copies already stored. Its reassignment of code stays local, so
                    // this method still answers 0000.
                    fjid = uploadFj(code, newFjModule_cz, user, files);
                    fjidList.add(fjid);
                    logger.info("接口applyFjModel/upload上传附件返回fjid=="+fjid);
                }
                result.put("fjid", fjidList);
                logger.info("接口applyFjModel/upload上传附件返回fjidList=="+JSON.toJSONString(fjidList));
            }
        } else {
            logger.info("原方法uploadFj上传附件开始newFjModule=="+JSON.toJSONString(newFjModule));
            fjid = uploadFj(code, newFjModule, user, files);
            result.put("fjid", fjid);
        }

        return new ResponseMainEntity(code, result);
    }
    /**
     * 根据sqid和fjdm添加空数据
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/saveFjxmByKong", method = RequestMethod.POST)
    @CheckAccessToken
    public ResponseMainEntity saveFjxmByKong(@RequestBody RequestMainEntity requestMainEntity) {
        // Saves the data as an Fjxm through saveFjxmByKong and always answers 0000 with null data.
        Fjxm fjxm = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Fjxm.class);
        fjService.saveFjxmByKong(fjxm);
        return new ResponseMainEntity("0000", null);
    }

    //根据sqid或slbh修改处理方式
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/uploadClfs", method = RequestMethod.POST)
    public ResponseMainEntity uploadClfs(@RequestBody RequestMainEntity requestMainEntity) throws IOException {
        // Items come from getFjxmBySqid, which also takes fjlx, when sqid is given, otherwise from
        // getFjxmBySlbh; the loop then updates clfs, clys and cllx on each item whose dm equals
        // fjlx.
        String code = "0000";
        Map mapData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(mapData.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(mapData.get("sqid"));
        String clfs = CommonUtil.formatEmptyValue(mapData.get("clfs"));
        String clys = CommonUtil.formatEmptyValue(mapData.get("clys"));
        String cllx = CommonUtil.formatEmptyValue(mapData.get("cllx"));
        String fjlx = CommonUtil.formatEmptyValue(mapData.get("fjlx"));
        List<Fjxm> fjxmList = null;
        if (StringUtils.isNotBlank(sqid)) {
            fjxmList = fjService.getFjxmBySqid(sqid, fjlx);
        } else {
            fjxmList = fjService.getFjxmBySlbh(slbh);
        }
        LOGGER.info("/applyFjModel/uploadClfs:{},fjxmList:{}", JSON.toJSONString(mapData), JSON.toJSONString(fjxmList));
        if (CollectionUtils.isNotEmpty(fjxmList)) {
            for (Fjxm xm : fjxmList) {
                // Each item whose dm matches fjlx gets its own update keyed by its xmid, so
                // several matching items are each updated with the same three values.
                if (fjlx.equals(xm.getDm())) {
                    Map updateMap = new HashMap();
                    updateMap.put("clfs", clfs);
                    updateMap.put("clys", clys);
                    updateMap.put("cllx", cllx);
                    updateMap.put("xmid", xm.getXmid());
                    // The cast holds because updateMap was created as a HashMap.
                    fjService.updateFjxmByMap((HashMap) updateMap);
                }
            }
        }
        // Answers 0000 with an empty map even when no item matched or none was found.
        Map result = new HashMap<>();
        return new ResponseMainEntity(code, result);
    }

    /**
     * 说明： 附件上传
     *
     * @param code         返回值
     * @param newFjModule 上传附件信息
     * @param user         用户信息
     * @param files        附件
     */
    public String uploadFj(String code, NewFjModule newFjModule, UserAndOrganize user, MultipartFile files) {
        // uuid is both the id handed to the save service and the tag that joins the LOGGER lines
        // of one upload.
        String uuid = PublicUtil.hex32();
        if (newFjModule != null) {
            // A module with slbh but no sqid gets its sqid from the application lookup before the
            // check. A null module skips this block and reaches the save step with the caller's
            // code unchanged.
            if (StringUtils.isBlank(newFjModule.getSqid()) && StringUtils.isNotBlank(newFjModule.getSlbh())) {
                String sqid = sqxxService.getSqxxSqidBySlbh(newFjModule.getSlbh());
                newFjModule.setSqid(sqid);
            }
            // Only a user with role 1 skips checkNewUploadFj; a null user or any other role is
            // checked, and a non-0000 result skips saving, so an empty fjid is returned without an
            // exception.
            if (null == user || 1 != user.getRole()) {
                code = applyCheckService.checkNewUploadFj(newFjModule, newFjModule.getCheckSupplyFj());
            }
            LOGGER.info("{}:v2/applyFjModel/upload:{},{}", uuid, code, PublicUtil.getBeanByJsonObj(newFjModule, Object.class));
        }
        String fjid = "";
        logger.info("方法uploadFj上传附件返回开始fjid=="+JSON.toJSONString(fjid));
        if (StringUtils.equals("0000", code)) {
            Map saveResult = null;
            // 单位代码为320800时使用单独的保存方式
            if (StringUtils.equals("320800", Constants.register_dwdm)) {
                saveResult = fjModelService.newSaveFjxmAndFjxxSys(newFjModule, files, uuid);
            } else {
                // Outside the 320800 case, a module with an FjChunk uses the chunked save
                // newSaveFjxmAndFjxxFp, and every other module the whole-file save.
                if(Objects.nonNull(newFjModule) && Objects.nonNull(newFjModule.getFjChunk())){
                    saveResult = fjModelService.newSaveFjxmAndFjxxFp(newFjModule, files, uuid);
                }else{
                    saveResult = fjModelService.newSaveFjxmAndFjxx(newFjModule, files, uuid);

                }
            }
            // A null result maps to code 2334 and is thrown at once; otherwise the service's own
            // code is kept and decides the cleanup below.
            code = saveResult == null ? "2334" : CommonUtil.formatEmptyValue(saveResult.get("code"));
            if (saveResult == null) {
                throw new WwException(code);
            }
            //配置了清晰度阈值时校验图片清晰度
            String filePath = CommonUtil.formatEmptyValue(saveResult.get("filePath"));
            String msg = "";
            String pzxKey = "fjsc.tpqxd.jzbzc";
            // The threshold is the value stored for fjsc.tpqxd.jzbzc; when blank, no check runs,
            // and otherwise it must parse as a double. The check runs even when the save code is
            // already not 0000 and then replaces it with 9999, e.g. threshold 100 and score 85.3
            // give 9999 with 85.3 appended to the message.
            String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
            if(StringUtils.isNotBlank(pzxValue)){
                double clarity = OpencvUtils.clarityException(filePath);
                // A score of exactly 0.0 is reported as an image too small, with the message
                // asking for sides over 500.
                if(clarity == 0.0){
                    code = "9999";
                    msg = "图片太小，请上传长和宽大于500的图片";
                } else if(clarity < Double.parseDouble(pzxValue)){
                    code = "9999";
                    msg = "图片清晰度不够，请重新拍照上传" + clarity;
                }
            }
            fjid = CommonUtil.formatEmptyValue(saveResult.get("fjid"));
            logger.info("方法uploadFj上传附件返回fjid=="+JSON.toJSONString(fjid));
            String xmid = CommonUtil.formatEmptyValue(saveResult.get("xmid"));
            LOGGER.info("{}:v2/applyFjModel/upload:{},saveResult:{}", uuid, code, PublicUtil.getBeanByJsonObj(saveResult, Object.class));
            // 附件上传失败后，删除该次保存的fjxx、fjxm和文件
            if (!StringUtils.equals("0000", code)) {
                logger.info("v2/applyFjModel/upload 删除fjxx，fjxm和文件:{}" + code);
                fjModelService.deleteFjxxAndFile(xmid, fjid, filePath);
                // 9999 carries its message into WwException; other codes are thrown bare after the
                // cleanup, so a failed save never returns a fjid.
                if(StringUtils.equals("9999", code)){
                    throw new WwException("9999", msg);
                }
                throw new WwException(code);
            }
        }
        logger.info("方法uploadFj上传附件返回结束fjid=="+JSON.toJSONString(fjid));
        return fjid;
    }

    /**
     * 校验本地附件是否存在
     * 本地上传支持断点续传，开始传输前校验服务器是否存在一处理
     *
     * @param requestMainEntity requestData  body为fjModule参数
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/checkChunk", method = RequestMethod.POST)
    @CheckAccessToken
    @CheckParam(hasValue = {"fileMd5", "chunk", "chunkSize"})
    public ResponseMainEntity checkChunk(@RequestBody RequestMainEntity requestMainEntity) {
        // Reports ifExist 1 only when root/fileMd5/chunk resolves inside the root, exists, and has
        // exactly chunkSize bytes, so a resumed upload can skip chunks already stored; any other
        // case, a partial chunk included, gives 0. E.g. chunkSize 524288 with a stored file of
        // 524288 bytes gives 1, of 200000 bytes gives 0.
        String serverPath = null;
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)){
            serverPath = uploadPath;
        }else {
            serverPath = System.getProperty("catalina.home") + "/" + "egov-home" + "/" + "bdc" + "/" + "data";
        }
        Map result = new HashMap<>();
        Map mapData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String fileMd5 = CommonUtil.formatEmptyValue(mapData.get("fileMd5"));
        String chunk = CommonUtil.formatEmptyValue(mapData.get("chunk"));
        String chunkSize = CommonUtil.formatEmptyValue(mapData.get("chunkSize"));
        //分块文件：服务器目录/fileMd5/chunk
        File checkFile = new File(serverPath + "/" + fileMd5 + "/" + chunk);
        // Integer.parseInt limits chunkSize to the int range, and a non-numeric value throws
        // NumberFormatException; the answer code is 0000 whether or not the chunk exists.
        if (isInsideBase(new File(serverPath), checkFile) && checkFile.exists() && checkFile.length() == Integer.parseInt(chunkSize)) {
            result.put("ifExist", "1");
        } else {
            result.put("ifExist", "0");
        }
        return new ResponseMainEntity("0000", result);
    }

    /**
     * 模块说明：合并分片
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/mergeChunks", method = RequestMethod.POST)
    @CheckAccessToken
    @CheckParam(hasValue = {"fileMd5", "data"})
    public ResponseMainEntity mergeChunks(@RequestBody RequestMainEntity requestMainEntity) {
        // The data map's own data entry is a JSON string parsed into NewFjModule for the check,
        // while the outer map, fileMd5 included, is what the service merges.
        String code = null;
        Map mapData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        NewFjModule newFjModule =  JSON.parseObject(CommonUtil.formatEmptyValue(mapData.get("data")), NewFjModule.class);
        // Only the first application with that slbh supplies sqid; when none matches, sqid stays
        // blank for the check.
        if(StringUtils.isBlank(newFjModule.getSqid()) && StringUtils.isNotBlank(newFjModule.getSlbh())){
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(newFjModule.getSlbh());
            if(CollectionUtils.isNotEmpty(sqxxList)){
                newFjModule.setSqid(sqxxList.get(0).getSqid());
            }
        }
        // Unlike uploadFj, every caller is checked here whatever their role, and a failed check
        // returns its code with an empty map.
        code = applyCheckService.checkNewUploadFj(newFjModule, newFjModule.getCheckSupplyFj());
        Map result = new HashMap<>();
        if (StringUtils.equals("0000", code)) {
            // result becomes the service's map, so the response keeps all its keys and its code;
            // fjid is written back after formatting.
            result = fjModelService.mergeChunks(mapData);
            code = CommonUtil.formatEmptyValue(result.get("code"));
            String filePath = CommonUtil.formatEmptyValue(result.get("filePath"));
            String fjid = CommonUtil.formatEmptyValue(result.get("fjid"));
            String xmid = CommonUtil.formatEmptyValue(result.get("xmid"));
            result.put("fjid", fjid);
            // 附件上传失败后
            if (!StringUtils.equals("0000", code)) {
                // 删除该次保存的fjxx、fjxm和文件
                fjModelService.deleteFjxxAndFile(xmid, fjid, filePath);
            }
        }
        // On failure the cleanup has already run but nothing is thrown, so the service's failure
        // code reaches the client along with the result map.
        return new ResponseMainEntity(code, result);
    }

    //附件分片上传接口，按fileMd5目录保存分片文件
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/fpupload", method = RequestMethod.POST)
    public ResponseMainEntity mergeChunks(@RequestParam("file") MultipartFile files, HttpServletRequest request, HttpServletResponse response) {
        // Stores one chunk as root/fileMd5/chunk; MultipartFile.transferTo replaces an existing
        // file, so resending a chunk overwrites the earlier copy.
        String serverPath = null;
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)){
            serverPath = uploadPath;
        }else {
            serverPath = System.getProperty("catalina.home") + "/" + "egov-home" + "/" + "bdc" + "/" + "data";
        }
        String fileMd5 = request.getParameter("fileMd5");
        String chunk = request.getParameter("chunk");
        try {
            File file = new File(serverPath + "/" + fileMd5);
            File chunkFile = new File(serverPath + "/" + fileMd5 + "/" + chunk);
            // Both the fileMd5 folder and the chunk file must resolve inside their parents, e.g. a
            // fileMd5 or chunk of .. fails this and answers 0001.
            if (!isInsideBase(new File(serverPath), file) || !isInsideBase(file, chunkFile)) {
                return new ResponseMainEntity("0001", new HashMap());
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            // Any exception, a failing transferTo included, prints its stack trace and answers
            // 0001.
            files.transferTo(chunkFile);
        } catch (Exception e) {
            e.printStackTrace();
            return new ResponseMainEntity("0001", new HashMap());
        }
        return new ResponseMainEntity("0000", new HashMap());
    }

    /**
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/queryFjList", method = RequestMethod.POST)
    @ApiOperation(value = "根据slbh查询申请字典附件信息", notes = "根据slbh查询申请字典附件信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<FjxModel>> queryFjList(@RequestBody RequestMainEntity requestData) {
        // Requires a non-null slbh key; the whole map is then passed to getFjListBySlbh, and
        // otherwise 0001 is returned with null data.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        List<FjxModel> fjDictList = null;
        if (hashMap != null && hashMap.get("slbh") != null) {
            fjDictList = fjService.getFjListBySlbh(hashMap);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, fjDictList);
    }

    /**
     * 接收文件，在上传目录下根据客户端用户id和日期生成目录存放文件
     *
     * @param files
     * @param request
     * @param response
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/uploadCqcxFj", method = RequestMethod.POST)
    public ResponseMainEntity uploadCqcxFj(@RequestParam("file") MultipartFile files, HttpServletRequest request, HttpServletResponse response) {
        // 获取服务器地址
        String serverPath = null;
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)){
            serverPath = uploadPath;
        }else {
            serverPath = System.getProperty("catalina.home") + "/" + "egov-home" + "/" + "bdc" + "/" + "data";
        }

        // Files land under root/userGuid/yyyyMMdd, and the stored name is the current
        // yyyyMMddHHmmss followed by an underscore and the name parameter, e.g. name a.pdf becomes
        // <yyyyMMddHHmmss>_a.pdf.
        String userGuid = request.getParameter("userGuid");
        String fileName = request.getParameter("name");
        // The name comes from the name form parameter, not from the multipart file's own name;
        // when it is missing, string concatenation yields the suffix null.
        fileName = DateUtils.dateToString(new Date(), "yyyyMMddHHmmss") + "_" + fileName;
        String filepath = userGuid + File.separator + TimeUtils.dateTimeFormatter_YYYYMMDD.format(LocalDate.now());
        File dir = new File(serverPath + File.separator + filepath);
        File file = new File(dir.getPath() + File.separator + fileName);
        // Both the folder and the file must resolve inside their parents, so a userGuid or name
        // climbing out with .. answers 0001 before any folder is made.
        if (!isInsideBase(new File(serverPath), dir) || !isInsideBase(dir, file)) {
            return new ResponseMainEntity("0001", new HashMap());
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            files.transferTo(file);
            // 保存fjxx中
            String slbh = request.getParameter("slbh");
            // A Fjxx row is written only when slbh is sent, with slbh filling both xmid and sqid.
            // filepath keeps the relative folder, fjmc the stored name, and filemc that name cut
            // at its last dot, e.g. X_a.b.pdf gives X_a.b.
            if (StringUtils.isNotBlank(slbh)) {
                Fjxx fjxx = new Fjxx();
                fjxx.setFjid(UUIDGenerator.generate());
                fjxx.setXmid(slbh);
                fjxx.setSqid(slbh);
                fjxx.setCreateDate(new Date());
                fjxx.setFjmc(fileName);
                fjxx.setFilemc(fileName.lastIndexOf(".") > -1 ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName);
                fjxx.setFilepath(filepath);
                fjService.insertSelective(fjxx);
            }
        } catch (IOException e) {
            logger.error("upload file failed：" + e);
            return new ResponseMainEntity("0001", new HashMap());
        }
        return new ResponseMainEntity("0000", new HashMap());
    }

    /**
     * 上传在建工程抵押文件并解析抵押信息
     * @param files
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/uploadZjgcdy", method = RequestMethod.POST)
    public ResponseMainEntity uploadCqcxFj(@RequestParam("file") MultipartFile files) {
        // 读取文件
        if (files == null) {
            // Shares the Java name uploadCqcxFj with the handler above but is mapped to
            // uploadZjgcdy; a missing file answers 0001.
            return new ResponseMainEntity("0001", new HashMap());
        }
        // The service map carries code, data and msg; on 0000, data is the parsed GxYySqxxDyxx
        // list, otherwise msg becomes the error text beside an empty list.
        Map result = fjService.getZjgcdyInfo(files);
        String code = (String) result.get("code");
        List<GxYySqxxDyxx> dyxxList = new ArrayList<>();
        if(StringUtils.equals("0000",code)){
            dyxxList = (List)result.get("data");
            return new ResponseMainEntity(code, dyxxList);
        }
        StringBuilder errorMsg = new StringBuilder((String)result.get("msg"));
        return new ResponseMainEntity(code, errorMsg, dyxxList);
    }

    /**
     * 通过sqid cllx获取附件信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyFjModel/getOrgFj")
    @CheckAccessToken
    public ResponseMainEntity getOrgFj(@RequestBody RequestMainEntity requestMainEntity) {
        // data is an array of maps, each needing a non-blank sqid; the first one without it ends
        // the call with 0004 and drops the results gathered so far.
        List<HashMap> params = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), HashMap.class);
        // The one logged-in user fills role (when belongRole is set), orgId when the entry has
        // none, and userGuid on every entry, and each entry also gets sfymcx Y before its query.
        UserAndOrganize user = loginModelService.getLoginUserInfo();
        List<FjXmModule> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(params)) {
            for (HashMap map : params) {
                if (null != map.get("sqid") && !StringUtils.isBlank(map.get("sqid").toString())) {
                    if (user.getBelongRole() != null) {
                        String role = String.valueOf(user.getBelongRole());
                        map.put("role", role);
                    }
                    if (null == map.get("orgId") || StringUtils.isBlank(map.get("orgId").toString())) {
                        map.put("orgId", user.getOrgId());
                    }

                    map.put("sfymcx", "Y");
                    map.put("userGuid",user.getUserGuid());
                    List<FjXmModule> fjDictList = fjService.getOrgFj(map);
                    list.addAll(fjDictList);
                } else {
                    return new ResponseMainEntity("0004", null);
                }
            }
        }
        return new ResponseMainEntity("0000", list);
    }

    /**
     * 根据附件地址获取附件内容并下载到本地
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyFjModel/getFjnrByFjdz")
    @CheckAccessToken
    public ResponseMainEntity getFjnrByFjdz(@RequestBody RequestMainEntity requestMainEntity) {
        // Downloads the file at fjdz into a new folder fileCenter/temp/fjnrbyfjdz/<millis> under
        // the root and returns the request map with fjnr holding the file's Base64 text.
        HashMap params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (null != params.get("fjdz") && !StringUtils.isBlank(params.get("fjdz").toString())) {
            String fjmc = CommonUtil.formatEmptyValue(params.get("fjmc"));
            //下载在本地
            String time = String.valueOf(System.currentTimeMillis());
            String filePath = "fileCenter" + File.separator + "temp" + File.separator + "fjnrbyfjdz" + File.separator + time;

            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath = null;
            if (StringUtils.isNotBlank(uploadPath)){
                parentPath = new File(uploadPath + File.separator + filePath);
            }else {
                parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filePath);
            }

            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }
            // A blank fjmc becomes <millis>.png, using the same millis as the folder name.
            if (StringUtils.isBlank(fjmc)) {
                fjmc = time + ".png";
            }
            // The base for this check is the timestamp folder's parent, so an fjmc resolving
            // anywhere under fjnrbyfjdz is accepted and anything above it answers 0004.
            if (!isInsideBase(parentPath.getParentFile(), new File(parentPath.getPath() + File.separator + fjmc))) {
                return new ResponseMainEntity("0004", null);
            }
            // downloadImg is passed 0 as its last argument; a blank returned path leaves fjnr
            // unset, yet the answer is still 0000 with the request map.
            String filePathTemp = applyFjModelService.downloadImg(params.get("fjdz").toString(),parentPath.getPath() + File.separator + fjmc,0);
            if(StringUtils.isNotBlank(filePathTemp)){
                //将项目目录下的文件转换成base64文件
                String strData = fileToBase64(filePathTemp);
                params.put("fjnr", strData);
            }
            return new ResponseMainEntity("0000", params);
        } else {
            return new ResponseMainEntity("0004", null);
        }
    }

    /**
     * 判断目标文件是否位于基础目录之内
     *
     * @param base   基础目录
     * @param target 目标文件
     * @return
     */
    private static boolean isInsideBase(File base, File target) {
        // Canonical paths resolve . and .. segments, and symbolic links where the file system
        // supports them. A separator is added to the base before the prefix test, so a sibling
        // such as /data2 does not count as inside /data, while the base itself does. An
        // IOException from resolving either path answers false.
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 将文件内容转换为base64字符串
     *
     * @param filePath 文件路径
     * @return
     */
    public static String fileToBase64(String filePath){
        // Sizes one buffer by available() and fills it with a single read, then returns that
        // buffer as Base64; an IOException prints its stack trace and returns null, and the stream
        // is closed in finally.
        InputStream input = null;
        try {
            File file = new File(filePath);
            input = new FileInputStream(file);
            byte[] byt = new byte[input.available()];
            input.read(byt);
            String str = new String(byt);
            String encoded = Base64.getEncoder().encodeToString(byt);
            byte[] decode = Base64.getDecoder().decode(encoded);
            return encoded;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 初始化附件项目
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/initFjxm")
    @CheckAccessToken
    public ResponseMainEntity initFjxm(@RequestBody RequestMainEntity requestMainEntity) {
        // data is an array of RequestRestFjxmFjxxEntity; an empty one answers 0001 with an empty
        // list, otherwise the service's list of maps is returned with 0000.
        String code = "0000";
        List<RequestRestFjxmFjxxEntity> restFjxmFjxxEntities = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), RequestRestFjxmFjxxEntity.class);
        List<Map> list = new ArrayList<Map>();
        if (CollectionUtils.isNotEmpty(restFjxmFjxxEntities)) {
            list = applyFjModelService.initFjxm(restFjxmFjxxEntities);
        }else {
            code = "0001";
        }
        return new ResponseMainEntity(code, list);
    }

    /**
     * 根据slbh查询申请附件信息
     *
     * @param requestMainEntity
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/fjxxQuery")
    @CheckAccessToken
    @CheckParam(hasValue = "slbh")
    @ApiOperation(value = "申请附件查询接口v2版", notes = "申请附件查询接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryApplyZhFjData(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        // CheckParam already requires slbh; here a blank slbh still answers 0001, and an empty
        // service result answers 20041, both with an empty list.
        String code = "0000";
        List<ResponseFjxxModelEntity> fjxxModelEntities = new ArrayList<>();
        HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(paramMap.get("slbh"));
        if(StringUtils.isNotBlank(slbh)){
            fjxxModelEntities = applyFjModelService.zhModelSqxxFjxmAndFjxx(slbh);
            if(CollectionUtils.isEmpty(fjxxModelEntities)){
                code = "20041";
            }
        }else {
            code = "0001";
        }
        return new ResponseMainEntity(code, fjxxModelEntities);
    }

    /**
     * 企业身份信息备案附件
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/qysfxx")
    @CheckAccessToken
    @CheckParam(hasValue = {"slbh", "sqid", "qybabh"}, keyName = {"受理编号", "申请id", "企业备案编号"})
    @ApiOperation(value = "企业身份信息备案附件接口v2版", notes = "企业身份信息备案附件接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity qybaFjxx(@RequestBody RequestMainEntity requestMainEntity) {
        // The service decides the code, which is read from resultMap and then removed so that only
        // the payload remains in data.
        Map paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = applyFjModelService.qybaFjxx(paramMap);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        resultMap.remove("code");
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 铁力生成申请房屋单独所有权登记承诺书
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/tlcreateCns")
    @CheckAccessToken
    @CheckParam(hasValue = {"slbh"}, keyName = {"受理编号"})
    @ApiOperation(value = "铁力生成申请房屋单独所有权登记承诺书", notes = "铁力生成申请房屋单独所有权登记承诺书", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity tlcreateCns(@RequestBody RequestMainEntity requestMainEntity) {
        // Unlike qybaFjxx, code is left inside resultMap as well as becoming the response code.
        Map paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = applyFjModelService.tlcreateCns(paramMap);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 拉取材料信息并保存
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/applyFjModel/querySysspClxxAndSave")
    public ResponseMainEntity querySysspClxxAndSave(@RequestBody RequestMainEntity requestData) {
        // The head's userGuid is turned into a user name and passed to the service as userName; a
        // non-blank service code replaces 0000, and data is always an empty map.
        Map paramMap = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String userId = requestData.getHead().getUserGuid();
        User user = userService.selectUserInfoByPrimaryKey(userId);
        paramMap.put("userName", user.getUserName());
        String code = "0000";
        Map resultMap = applyFjModelService.querySysspClxxAndSave(paramMap);
        // The cast requires the service's code value to be a String when present.
        code = StringUtils.isNotBlank((String) resultMap.get("code")) ? (String) resultMap.get("code") : code;
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 拉取不动产登记材料信息并保存
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/applyFjModel/queryBdcdjClxxAndSave")
    public ResponseMainEntity queryBdcdjClxxAndSave(@RequestBody RequestMainEntity requestData) {
        // Same flow as querySysspClxxAndSave: userName is filled from the head's user, and only
        // the service's code reaches the client.
        Map paramMap = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String userId = requestData.getHead().getUserGuid();
        User user = userService.selectUserInfoByPrimaryKey(userId);
        paramMap.put("userName", user.getUserName());
        String code = "0000";
        Map resultMap = applyFjModelService.queryBdcdjClxxAndSave(paramMap);
        code = StringUtils.isNotBlank((String) resultMap.get("code")) ? (String) resultMap.get("code") : code;
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 根据slbh和附件类型获取数据
     *
     * @param requestMainEntity
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/queryFjByFjlx")
    @CheckAccessToken
    @CheckParam(hasValue = {"slbh", "fjlx"}, keyName = {"受理编号", "附件类型"})
    @ApiOperation(value = "根据slbh和附件类型获取数据", notes = "根据slbh和附件类型获取数据", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryFjByFjlx(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        // Each Fj is built by getFjByFjxx from the record, the head's origin, the base URL from
        // UrlUtils and sfymcx Y.
        Map paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String code = "0000";
        String olcommonUrl = UrlUtils.getOlcommonUrl(request);
        String origin = requestMainEntity.getHead().getOrigin();
        String slbh = CommonUtil.formatEmptyValue(paramMap.get("slbh"));
        String fjlx = CommonUtil.formatEmptyValue(paramMap.get("fjlx"));
        String filemc = CommonUtil.formatEmptyValue(paramMap.get("filemc"));
        String fjmc = CommonUtil.formatEmptyValue(paramMap.get("fjmc"));
        String sfymcx = "Y";
        List<Fj> fjList = new ArrayList<>();
        //1、根据slbh和fjlx获取fjxx
        List<Fjxx> fjxxList = fjService.getFjxxBySlbhAndFjlx(slbh, fjlx);
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            // 2、根据fjxx获取fj
            for (Fjxx fjxx : fjxxList) {
                // filemc和fjmc都为空时返回全部附件，否则只返回名称匹配的附件
                if(!StringUtils.isNotBlank(filemc) && !StringUtils.isNotBlank(fjmc)){
                    fjList.add(fjModelService.getFjByFjxx(fjxx, origin, olcommonUrl, sfymcx));
                }else {
                    // filemc is compared first and fjmc only when that fails, so a record is added
                    // at most once even if both names match.
                    if(StringUtils.equals(fjxx.getFilemc(), filemc)) {
                        fjList.add(fjModelService.getFjByFjxx(fjxx, origin, olcommonUrl, sfymcx));
                    } else if(StringUtils.equals(fjxx.getFjmc(), fjmc)) {
                        fjList.add(fjModelService.getFjByFjxx(fjxx, origin, olcommonUrl, sfymcx));
                    }
                }
            }
        }
        return new ResponseMainEntity(code, fjList);

    }

    /**
     * 上传文件解析房产信息
     *
     * @param files
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/uploadFcxx", method = RequestMethod.POST)
    public ResponseMainEntity uploadFcxx(@RequestParam("file") MultipartFile files) {
        // 读取文件
        if (files == null) {
            logger.info("uploadFcxx:上传文件为空");
            return new ResponseMainEntity("0001", new HashMap());
        }
        // On 0000 the parsed list goes back under data with totalNum set to its size, e.g. three
        // houses give totalNum 3; any other code answers an empty list and msg is not passed on.
        Map result = fjService.getFcxxInfo(files);
        Map resultMap = Maps.newHashMap();
        String code = (String) result.get("code");
        List<ResponseHslistMainEntity> responseHslistMainEntities = new ArrayList<>();
        if(StringUtils.equals("0000",code)){
            responseHslistMainEntities = (List)result.get("data");
            resultMap.put("data", responseHslistMainEntities);
            resultMap.put("totalNum", responseHslistMainEntities.size());
            return new ResponseMainEntity(code, resultMap);
        }
        return new ResponseMainEntity(code, new ArrayList());
    }

    /**
     * 根据合同编号获取合同附件
     * @param requestMainEntity
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/queryFjByHtbh")
    @CheckAccessToken
    @CheckParam(hasValue = {"slbh", "htbh","sqlxdm","qlrzs","ywrzs","sqid"},keyName = {"受理编号", "合同编号", "申请类型代码","权利人总数", "义务人总数", "申请ID"})
    @ApiOperation(value = "根据合同编号获取合同附件", notes = "根据合同编号获取合同附件", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryFjByHtbh(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        // Works in two steps: queryJyxtFjxxAndSave pulls and stores the contract's attachments,
        // and a failure there only adds msg to errorMsg. The second step still lists the stored
        // Fjxx by sqid and fjly and returns them with the first step's code.
        Map paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        LOGGER.info("/v2/applyFjModel/queryFjByHtbh:{}", paramMap);
        String sqid = CommonUtil.formatEmptyValue(paramMap.get("sqid"));
        String fjly = CommonUtil.formatEmptyValue(paramMap.get("fjly"));
        StringBuilder errorMsg = new StringBuilder();
        //1、根据合同编号获取合同附件信息并入库
        Map resultMap = applyFjModelService.queryJyxtFjxxAndSave(paramMap);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        if (!StringUtils.equals(code, "0000")) {
            errorMsg.append(CommonUtil.formatEmptyValue(resultMap.get("msg")));
        }
        //2.根据sqid返回附件信息
        String olcommonUrl = UrlUtils.getOlcommonUrl(request);
        String origin = requestMainEntity.getHead().getOrigin();
        String sfymcx = "Y";
        Map fjxxMap = new HashMap<>(2);
        fjxxMap.put("sqid", sqid);
        // fjly defaults to 2 when blank, so that value is what the Fjxx query filters on unless
        // the caller sends another.
        if(StringUtils.isBlank(fjly)){
            fjly = "2";
        }
        fjxxMap.put("fjly", fjly);
        List<Fj> fjList = new ArrayList<>();
        List<Fjxx> fjxxList = fjService.getFjxxByMap(fjxxMap);
        if(CollectionUtils.isNotEmpty(fjxxList)){
            for (Fjxx fjxx : fjxxList) {
                fjList.add(fjModelService.getFjByFjxx(fjxx,origin, olcommonUrl, sfymcx));
            }
        }
        // fjxxList is added to the service's own map, so the response carries the service's keys
        // plus this list.
        resultMap.put("fjxxList", fjList);
        return new ResponseMainEntity(code, errorMsg, resultMap);
    }

    /**
     * Needs both downLoadKey and token; a blank one writes a plain-text error page. Otherwise the
     * service writes the download into the response, and any exception's message is written as
     * text in its place.
     */
    @ResponseBody
    @GetMapping("/v2/applyQueryModel/batchDownloadFile")
    public void batchDownloadFile(@RequestParam("downLoadKey") String downLoadKey, @RequestParam("token") String token, HttpServletRequest request, HttpServletResponse response) throws Exception {
        if (StringUtils.isBlank(downLoadKey) || StringUtils.isBlank(token)) {
            response.setContentType("text/html;charset=utf-8");
            PrintWriter writer = response.getWriter();
            writer.write("下载链接错误");
            writer.flush();
            writer.close();
            return;
        }
        try {
            applyFjModelService.batchDownloadFile(downLoadKey, request, response, token);
        } catch (Exception e) {
            LOGGER.error("batchDownloadFile error params={}:{}", downLoadKey, e.getMessage());
            response.setContentType("text/html;charset=utf-8");
            PrintWriter writer = response.getWriter();
            writer.write(e.getMessage());
            writer.flush();
            writer.close();
        }
    }

    /**
     * wjxzid selects the Redis entry wjxzyqx:<wjxzid>, a JSON map holding fjid, fjlx, fjlxpz and
     * sqid; when the key is absent, a text message says the link has expired.
     */
    @ApiIgnore
    @GetMapping("/v2/applyQueryModel/showFjPic")
    public void showFjPic(String wjxzid, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // This branch has no return; the non-blank test that follows is what keeps a blank id from
        // going further.
        if (StringUtils.isBlank(wjxzid)) {
            response.setContentType("text/html;charset=utf-8");
            PrintWriter writer = response.getWriter();
            writer.write("文件下载链接错误");
            writer.flush();
            writer.close();
        }

        if (StringUtils.isNotBlank(wjxzid)) {
            if (redisUtils.hasKey("wjxzyqx:" + wjxzid)) {
                // A null parse is replaced by an empty map so that every lookup below yields a
                // formatted empty value instead of failing.
                Map fjxxMap = JSONArray.parseObject(redisUtils.get("wjxzyqx:" + wjxzid).toString(), HashMap.class);
                if (fjxxMap == null) {
                    fjxxMap = new HashMap<>();
                }
                String fjid = CommonUtil.formatEmptyValue(fjxxMap.get("fjid"));
                String fjlx = CommonUtil.formatEmptyValue(fjxxMap.get("fjlx"));
                String fjlxpz = CommonUtil.formatEmptyValue(fjxxMap.get("fjlxpz"));
                String sqid = CommonUtil.formatEmptyValue(fjxxMap.get("sqid"));
                // Only when fjlx is blank does fjlxpz apply: htfjxx takes the type from the
                // htfjxx.fjdm property, sqs from fjxx.fjlxdm.sqs, and any other value leaves fjlx
                // blank.
                if (StringUtils.isBlank(fjlx) && StringUtils.isNotBlank(fjlxpz)) {
                    if (StringUtils.equals("htfjxx", fjlxpz)) {
                        fjlx = AppConfig.getProperty("htfjxx.fjdm");
                    } else if (StringUtils.equals("sqs", fjlxpz)) {
                        fjlx = AppConfig.getProperty("fjxx.fjlxdm.sqs");
                    }

                }

                // getFjOutPutStream writes the file into the response directly; this method
                // returns nothing itself.
                fjModelService.getFjOutPutStream(fjid, sqid, fjlx, response);
            } else {
                response.setContentType("text/html;charset=utf-8");
                PrintWriter writer = response.getWriter();
                writer.write("下载链接有效期已过，请重新获取");
                writer.flush();
                writer.close();
            }
        }
    }

    /**
     * 压缩包上传接口
     *
     * @param file    压缩包文件
     * @param request 请求，包含data、chunk、chunks参数
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/uploadByZip", method = RequestMethod.POST)
    public ResponseMainEntity uploadByZip(@RequestParam("file") MultipartFile file, HttpServletRequest request) throws IOException {
        // An empty upload answers 20041, a file isZip rejects by name and content type answers
        // 20101, and a failed upload answers 20054.
        if (file.isEmpty()) {
            return new ResponseMainEntity("20041", null);
        }

        String fileName = file.getOriginalFilename();
        String fileType = file.getContentType();
        Boolean isZip = fjModelService.isZip(fileName, fileType);
        if (!isZip) {
            return new ResponseMainEntity("20101", null);
        }

        // data, chunk and chunks are passed on as raw strings; any parsing is left to uploadByZip.
        String fjModule = request.getParameter("data");
        String chunk = request.getParameter("chunk");
        String chunks = request.getParameter("chunks");

        Boolean uploadSuccess = fjModelService.uploadByZip(file, fjModule, chunk, chunks);
        if (!uploadSuccess) {
            return new ResponseMainEntity("20054", null);
        }
        return new ResponseMainEntity("0000", null);
    }

    /**
     * 生成压缩包模板
     *
     * @param slbh 受理编号
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/getZipTemplate", method = RequestMethod.POST)
    public void getZipTemplate(@RequestParam("slbh") String slbh,HttpServletResponse response) {
        // generateZipTemplate writes the template for slbh straight into the response; no
        // ResponseMainEntity is built.
        fjModelService.generateZipTemplate(slbh,response);
    }

}
