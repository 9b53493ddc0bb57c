/*
 * Serves JSON endpoints under /api/v2/lsxx for lawyer query applications and lawyer records. They
 * save, list and delete applications, upload and show attachment files, check the logged-in user's
 * status, and fetch or run query results. Most endpoints unwrap the data part of a
 * RequestMainEntity into a HashMap, pass it to LsxxCxsqService, FjService or FjModelService, and
 * wrap the returned code and map in a ResponseMainEntity. Upload and display share one layout,
 * root / userGuid / application id / file name, where root is the upload.path setting or a fixed
 * folder under catalina.home. Both use isWithinBase to keep resolved paths inside that root, so
 * showFile finds only files uploaded for the same userGuid and id.
 */
package cn.syvatec.estateplat.olcommon.controller.lsxxCxsq;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.controller.DaQueryController;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.LsxxCxsqService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyLsxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

  /**
  * 类说明 律师信息查询申请
  *
  */
    @Controller
    @RequestMapping(value = "/api")
    @Api(value = "律师信息查询申请", description = "律师信息查询申请")
    public class LsxxCxsqController {
    /**
     * Handles saving, listing, deleting and checking applications and lawyer records; most
     * endpoints here delegate to it.
     */
    @Autowired
    LsxxCxsqService lsxxCxsqService;
    /**
     * Saves the attachment item row and attachment info row written after each uploaded file.
     */
    @Autowired
    FjService fjService;
    /**
     * Removes attachments for deleteFile and returns the code sent back to the caller.
     */
    @Autowired
    FjModelService fjModelService;
    /**
     * Supplies the logged-in user whose userZjid drives the status checks in lsxxZzzt and
     * lsxxBazt.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;
    private static final Logger logger = LoggerFactory.getLogger(LsxxCxsqController.class);

    /**
    * 功能描述 保存或更新律师查询申请信息，data 可以是申请列表，也可以是带 cxsqList 的申请对象
    *
    * @param requestMainEntity
    * @return
    */
    @ResponseBody
    @RequestMapping("/v2/lsxx/saveOrUpdateLsxx")
    @CheckAccessToken
    @Rzgl(czlx = "800034", czlxmc = "律师查询申请")
    public ResponseMainEntity saveOrUpdateLsxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Starts as success and is replaced only when the service returns a non-blank code.
        String code = "0000";
        HashMap paramMap;
        List<HashMap> cxsqList;
        // Data may take either form: a bare JSON array is the application list with an empty
        // parameter map, while an object keeps its fields as parameters and carries the list under
        // cxsqList.
        if (PublicUtil.isJsonArray(JSON.toJSONString(requestMainEntity.getData()))) {
            cxsqList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), HashMap.class);
            paramMap = Maps.newHashMap();
            logger.info("paramMap1:"+JSON.toJSONString(paramMap));
        } else {
            paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            cxsqList = PublicUtil.getBeanListByJsonArray(paramMap.get("cxsqList"), HashMap.class);
            // The list is removed so the parameter map holds only the shared fields, with the list
            // passed to the service as its own argument.
            paramMap.remove("cxsqList");
        }
        // Source and user come from the request head, so body values under these keys are
        // overwritten; sqlx gets the same fixed value for every application saved here.
        paramMap.put("sjly", requestMainEntity.getHead().getOrigin());
        paramMap.put("userGuid", requestMainEntity.getHead().getUserGuid());
        paramMap.put("sqlx", "90004031");
        logger.info("paramMap2:"+JSON.toJSONString(paramMap));
        HashMap map = lsxxCxsqService.saveOrUpdateCxsqxxBatch(paramMap, cxsqList);
        // Example: service result {code:"0000", sqid:x} answers "0000" with {sqid:x};
        // {code:"0001"} answers "0001" with an empty map; a missing or blank code keeps "0000" and
        // leaves the map as returned.
        if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(map.get("code")))) {
            map.remove("code");
        } else if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("code")))) {
            code = CommonUtil.formatEmptyValue(map.get("code"));
            map.remove("code");
        }
        return new ResponseMainEntity(code, map);
    }

    /**
    * 功能描述 查询申请信息列表
    *
    * @param requestMainEntity
    * @return cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity
    */
    @ResponseBody
    @RequestMapping("/v2/lsxx/selectCxsqxxList")
    @CheckAccessToken
    public ResponseMainEntity selectCxsqxxList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        // Data is round-tripped through JSON text to get a plain HashMap whatever type it was
        // deserialized into.
        HashMap map = JSON.parseObject(JSON.toJSONString(requestMainEntity.getData()), HashMap.class);
        HashMap resultMap = lsxxCxsqService.selectCxsqxxList(map);
        // Any result without a "0000" code, including one lacking a code key, still answers "0000"
        // but with an empty map, so callers see no rows rather than an error code.
        if (resultMap.containsKey("code") && StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultMap.get("code")))) {
            resultMap.remove("code");
            return new ResponseMainEntity(code, resultMap);
        } else {
            return new ResponseMainEntity(code, new HashMap());
        }

    }

    /**
    * 功能描述 删除查询申请信息
    *
    * @param requestMainEntity
    * @return cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity
    */
    @ResponseBody
    @RequestMapping("/v2/lsxx/deleteCxsqxx")
    @CheckAccessToken
    public ResponseMainEntity deleteCxsqxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap<String, String> map = (HashMap<String, String>) JSON.parseObject(JSON.toJSONString(requestMainEntity.getData()), HashMap.class);
        // The service's return value becomes the response code; the data part is always an empty
        // map.
        code = lsxxCxsqService.deleteCxsqxx(map);
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
    * 功能描述 删除已上传的文件
    * @param requestMainEntity
    * @return
    */
    @ResponseBody
    @RequestMapping("/v2/lsxx/deleteFile")
    @CheckAccessToken
    public ResponseMainEntity deleteFile(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        HashMap<String, String> map = JSON.parseObject(JSON.toJSONString(requestMainEntity.getData()), HashMap.class);
        // The attachment service's return value becomes the response code; the data part is always
        // an empty map.
        code = fjModelService.deleteFjByMap(map);
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
    * 功能描述 展示附件
    * @param sqid
    * @param userGuid
    * @param fileName
    * @param response
    * @return
    */
    @ResponseBody
    @RequestMapping("/v2/lsxx/showFile")
    @CheckAccessToken
    public ResponseMainEntity showFile(@RequestParam(value = "sqid", required = false) String sqid, @RequestParam(value = "userGuid", required = false) String userGuid,
                                       @RequestParam(value = "fileName", required = false) String fileName, HttpServletResponse response) {
        String code = "0000";
        String id = sqid;
        String serverPath = null;
        try {
            // The query parameter is decoded once more here as UTF-8, on top of the decoding the
            // servlet container applies to the query string.
            fileName = URLDecoder.decode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.info("/v2/lsxx/showFile:文件名解码异常" + e);
            return null;
        }
        // The root chosen here must match the one in uploadLsxxFile, or files saved there are not
        // found here.
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File baseDir;
        if (StringUtils.isNotBlank(uploadPath)) {
            baseDir = new File(uploadPath);
            serverPath = uploadPath + "/" + userGuid + "/" + id;
        } else {
            baseDir = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data");
            serverPath = System.getProperty("catalina.home") + "/egov-home/bdc/data/" + userGuid + "/" + id;
        }
        File file = null;
        file = new File(serverPath + "/" + fileName);
        File serverDir = new File(serverPath);
        // The folder must resolve inside the root and the file inside that folder, so ".."
        // segments in userGuid, sqid or fileName cannot reach other directories; missing, empty or
        // unreadable files get code "00610" instead.
        if (isWithinBase(baseDir, serverDir) && isWithinBase(serverDir, file)
                && file.exists() && file.length() != 0L && file.canRead()) {
            // The raw file bytes go straight into the servlet response body, and outPutStream
            // closes that stream before the ResponseMainEntity is returned.
            byte[] bytes = DaQueryController.File2byte(file);
            outPutStream(bytes, response);
        } else {
            logger.error("展示附件失败，目标文件不可操作或无内容");
            code = "00610";
            return new ResponseMainEntity(code, new HashMap());
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments and symbolic links, and
     * requires the target to start with base plus a separator. Example: base /data passes
     * /data/u1/a.pdf but rejects /data2/x, because the prefix is "/data/", and rejects /data
     * itself. An IOException while resolving counts as outside.
     */
    private static boolean isWithinBase(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the whole array, flushes and closes the response output stream; failures are only
     * logged, so the caller cannot tell whether the client received the bytes.
     */
    private void outPutStream(byte[] bytes, HttpServletResponse httpServletResponse) {
        OutputStream outputStream = null;
        try {
            outputStream = httpServletResponse.getOutputStream();
        } catch (IOException e) {
            logger.error("outPutStream:{}", e);
        }
        if (outputStream != null) {
            try {
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                logger.error("outPutStream IOException", e);
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    logger.error("outPutStream close exception", e);
                }
            }
        }
    }

    /**
    * 功能描述 上传文件流、存储文件
    *
    * @param requestMainEntity
    * @return
    */
    @ResponseBody
    @RequestMapping(value = "/v2/lsxx/uploadLsxxFile", method = RequestMethod.POST)
    @CheckAccessToken
    public ResponseMainEntity uploadLsxxFile(@RequestBody RequestMainEntity requestMainEntity) {
        // Expects data with the parallel lists file (base64 data URLs) and names (file names)
        // matched by index, plus id and userGuid, which name the target folder.
        String code = "0000";
        HashMap param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<String> fileList = JSON.parseArray(JSON.toJSONString(param.get("file")), String.class);
        List<String> fileNames = JSON.parseArray(JSON.toJSONString(param.get("names")), String.class);
        String id = CommonUtil.formatEmptyValue(param.get("id"));
        String userGuid = CommonUtil.formatEmptyValue(param.get("userGuid"));
        // If either list is empty or missing, nothing is written and "0000" is returned.
        if (CollectionUtils.isNotEmpty(fileList) && CollectionUtils.isNotEmpty(fileNames)) {
            for (int i = 0; i < fileList.size(); i++) {
                String files = fileList.get(i);
                String fileName = fileNames.get(i);
                // The code is shared across the loop: once any file fails it stays "0001", so each
                // later file skips the write step, while files already written stay on disk and in
                // the database.
                if (StringUtils.isAnyBlank(files, id, userGuid, fileName)) {
                    code = "0001";
                }
                if (StringUtils.equals("0000", code)) {
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    File serverPath;
                    File baseDir;
                    if (StringUtils.isNotBlank(uploadPath)) {
                        baseDir = new File(uploadPath);
                        serverPath = new File(uploadPath + "/" + userGuid + "/" + id);
                    } else {
                        baseDir = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data");
                        serverPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + userGuid + "/" + id);
                    }
                    File targetFile = new File(serverPath.getPath() + "/" + fileName);
                    // A name or folder that resolves outside the root marks failure and skips this
                    // file before any directory is created.
                    if (!isWithinBase(baseDir, serverPath) || !isWithinBase(serverPath, targetFile)) {
                        code = "0001";
                        continue;
                    }
                    if (!serverPath.exists()) {
                        boolean mkdirs = serverPath.mkdirs();
                        logger.debug("mkdirs:{}", mkdirs);
                    }
                    String fileType = null;
                    String fileMc = "";
                    // Example: "scan.v2.pdf" gives type "pdf" and base name "scan.v2"; a name
                    // without a dot leaves the type null and the base name empty.
                    if (fileName.contains(".")) {
                        fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
                    }
                    int dot = fileName.lastIndexOf('.');
                    if ((dot > -1) && (dot < (fileName.length()))) {
                        fileMc = fileName.substring(0, dot);
                    }
                    File file = null;
                    BufferedOutputStream bos = null;
                    FileOutputStream fos = null;
                    try {
                        // Keeps the text after the data-URL marker, so
                        // "data:image/png;base64,<payload>" leaves the payload; input without the
                        // marker throws and is caught below as failure. The MIME decoder ignores
                        // line breaks inside the encoded text.
                        files = files.split(";base64,")[1];
                        byte[] bytes = Base64.getMimeDecoder().decode(files);
                        file = targetFile;
                        fos = new FileOutputStream(file);
                        bos = new BufferedOutputStream(fos);
                        // Rows are saved only after the bytes are written, so a decode or write
                        // failure adds no records; a failure while saving leaves the written file
                        // in place.
                        bos.write(bytes);
                        //组合附件信息并且保存到数据库中
                        Fjxm fjxm = new Fjxm();
                        // The generated xmid links the attachment item to its info row, and sqid
                        // ties both to the application id also used as the folder name.
                        fjxm.setXmid(PublicUtil.hex32());
                        fjxm.setSqid(id);
                        // 材料分类编码
                        fjxm.setFjlx("");
                        //材料份数
                        fjxm.setClfs("1");
                        //原件数
                        fjxm.setClys("1");
                        Fjxx fjxx = new Fjxx();
                        fjxx.setXmid(fjxm.getXmid());
                        fjxx.setSqid(fjxm.getSqid());
                        fjxx.setCreateDate(new Date());
                        fjxx.setFjlx(fjxm.getFjlx());
                        fjxx.setCreateUser(userGuid);
                        fjxx.setFjmc(fileName);
                        fjxx.setFilemc(fileMc);
                        fjxx.setFjid(UUIDGenerator.generate());
                        // Only the folder is stored as filepath, with the name kept in fjmc,
                        // matching the userGuid/id/fileName layout that showFile rebuilds.
                        fjxx.setFilepath(serverPath.getPath());
                        fjService.saveFjxm(fjxm);
                        fjService.saveFjxx(fjxx,"");
                    } catch (Exception e) {
                        code = "0001";
                        e.printStackTrace();
                    } finally {
                        // Closing the buffered stream flushes its remaining bytes to the file
                        // before the underlying stream is closed.
                        if (bos != null) {
                            try {
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    @ResponseBody
    @RequestMapping("/v2/lsxx/saveOrUpdateLsxxHa")
    @CheckAccessToken
    public ResponseMainEntity saveOrUpdateLsxxHa(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        // Head origin and user guid overwrite any body values under those keys before the lawyer
        // record is saved.
        HashMap hashMap = JSON.parseObject(JSON.toJSONString(requestMainEntity.getData()), HashMap.class);
        hashMap.put("sjly", requestMainEntity.getHead().getOrigin());
        hashMap.put("userGuid", requestMainEntity.getHead().getUserGuid());
        HashMap map = lsxxCxsqService.saveOrUpdateLsxx(hashMap);
        // A missing or blank service code is answered as "2001"; the code key is dropped from the
        // returned data either way.
        code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("code")))?
                CommonUtil.formatEmptyValue(map.get("code")):"2001";
        map.remove("code");
        return new ResponseMainEntity(code,map);
    }

    @ResponseBody
    @RequestMapping("/v2/lsxx/selectLsbaList")
    @CheckAccessToken
    public ResponseMainEntity selectLsxxListHa(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = JSON.parseObject(JSON.toJSONString(requestMainEntity.getData()), HashMap.class);
        // The same code handling as in saveOrUpdateLsxxHa applies: a blank or missing code becomes
        // "2001", and the key is removed before the map is returned.
        Map map = lsxxCxsqService.selectLsxxList(hashMap);
        code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("code")))?
                CommonUtil.formatEmptyValue(map.get("code")):"2001";
        map.remove("code");
        return new ResponseMainEntity(code,map);
    }

    @ResponseBody
    @RequestMapping("/v2/lsxx/deleteLsxxHa")
    @CheckAccessToken
    public ResponseMainEntity  deleteLsxxHa(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        HashMap hashMap = JSON.parseObject(JSON.toJSONString(requestMainEntity.getData()), HashMap.class);
        // The delete's result is not inspected, so this endpoint always answers "0000" with an
        // empty map.
        lsxxCxsqService.deleteLsxxByHashMap(hashMap);
        return new ResponseMainEntity(code,new HashMap());
    }

    @ResponseBody
    @RequestMapping("/v2/lsxx/zzzt")
    @CheckAccessToken
    public ResponseMainEntity  lsxxZzzt(@RequestBody RequestMainEntity requestMainEntity){
        // Without a logged-in user the answer is "28005" with null data; otherwise the service's
        // check on the user's userZjid supplies the code, msg and lawyer record.
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        String code = null;
        String msg = null;
        GxYyLsxx gxYyLsxx = null;
        if (null != userAndOrganize && null != userAndOrganize.getUser()) {
            String zjid = loginModelService.getLoginUserInfo().getUser().getUserZjid();
            Map checkResultMap = lsxxCxsqService.lsZzztYz(zjid);
            gxYyLsxx = (GxYyLsxx) MapUtils.getObject(checkResultMap, "gxYyLsxx");
            code = MapUtils.getString(checkResultMap, "code");
            msg = MapUtils.getString(checkResultMap, "msg");
        }else {
            code = "28005";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, gxYyLsxx);
        // When the service sends a message, it replaces the head message and the code is set again
        // beside it.
        if (StringUtils.isNotBlank(msg)) {
            responseMainEntity.getHead().setMsg(msg);
            responseMainEntity.getHead().setCode(code);
        }
        return responseMainEntity;
    }

    @ResponseBody
    @RequestMapping("/v2/lsxx/bazt")
    @CheckAccessToken
    public ResponseMainEntity  lsxxBazt(@RequestBody RequestMainEntity requestMainEntity){
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        String code = null;
        String msg = null;
        GxYyLsxx gxYyLsxx = null;
        if (null != userAndOrganize && null != userAndOrganize.getUser()) {
            String zjid = loginModelService.getLoginUserInfo().getUser().getUserZjid();
            // Only code and msg are read from this check, so the data part of the response stays
            // null.
            Map checkResultMap = lsxxCxsqService.lsBaztYz(zjid);
            code = MapUtils.getString(checkResultMap, "code");
            msg = MapUtils.getString(checkResultMap, "msg");
        }else {
            code = "28005";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, gxYyLsxx);
        if (StringUtils.isNotBlank(msg)) {
            responseMainEntity.getHead().setMsg(msg);
            responseMainEntity.getHead().setCode(code);
        }
        return responseMainEntity;
    }

    @ResponseBody
    @RequestMapping("/v2/lsxx/cxsqxx")
    @CheckAccessToken
    public ResponseMainEntity lsxxCxsqxx(@RequestBody RequestMainEntity requestMainEntity){
        HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String code = null;
        String msg = null;
        Map resultMap = null;
        // slbh must be present and non-empty; otherwise the answer is "0001" with null data.
        if(MapUtils.isNotEmpty(paramMap) && StringUtils.isNotEmpty(MapUtils.getString(paramMap,"slbh"))){
           resultMap = lsxxCxsqService.lscxsqxx(paramMap);
           code = "0000";
        }else{
           code = "0001";
       }
       return new ResponseMainEntity(code,resultMap);
    }

    @ResponseBody
    @RequestMapping("/v2/lsxx/cxjgxz")
    @CheckAccessToken
    public ResponseEntity<byte[]> cxjgxz(String slbh, String fjlx){
        // slbh and fjlx come from request parameters of the same names, and the service's
        // ResponseEntity is returned as is, so its status and body bytes reach the client
        // directly.
        HashMap paramMap = Maps.newHashMap();
        paramMap.put("slbh",slbh);
        paramMap.put("fjlx",fjlx);
        return lsxxCxsqService.cxjgxz(paramMap);
    }

    @ResponseBody
    @RequestMapping("/v2/lsxx/excutecxsq")
    @CheckAccessToken
    public ResponseMainEntity excutecxsq(@RequestBody RequestMainEntity requestMainEntity){
        HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String code = null;
        Map resultMap = null;
        // The service's return value becomes the code, and the data part is always null; a missing
        // sqid answers "0001".
        if(MapUtils.isNotEmpty(paramMap) && StringUtils.isNotEmpty(MapUtils.getString(paramMap,"sqid"))){
            code = lsxxCxsqService.excuteLscxsq(MapUtils.getString(paramMap,"sqid"));
        }else{
            code = "0001";
        }
        return new ResponseMainEntity(code,resultMap);
    }


}
