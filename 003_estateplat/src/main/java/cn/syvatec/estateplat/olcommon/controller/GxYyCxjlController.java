/*
 * Provides token-checked endpoints for query records: saving a record, listing records, fetching
 * one by slbh, uploading an attachment, and listing records with their attachments. Uploads are
 * stored under a configured root (or a default under catalina.home). Each upload is recorded as an
 * Fjxx with xmid set to the slbh. queryCxjlRzList later finds those attachments through
 * getFjxxByXmid(slbh) and gives each one an image URL, which is what ties the upload and listing
 * endpoints together.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYyCxjl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyCxjlService;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Description 查询记录接口类
 */
@Controller
@RequestMapping("/api")
public class GxYyCxjlController {
    @Autowired
    GxYyCxjlService gxYyCxjlService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    Repo repository;
    @Autowired
    FjService fjService;
    Logger logger = Logger.getLogger(GxYyCxjlController.class);



    @ResponseBody
    @RequestMapping(value = "/v2/cxjlQueryModel/saveCxjl")
    @CheckAccessToken
    public ResponseMainEntity saveCxjl(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        GxYyCxjl gxYyCxjl = PublicUtil.getBeanByJsonObj(hashMap, GxYyCxjl.class);
        // Any id in the request is overwritten by a freshly generated hex32 value, and createDate
        // is always set on the server.
        gxYyCxjl.setId(PublicUtil.hex32());
        // The nested query and reply objects are stored as JSON text, but only when the key is
        // present with a non-null value.
        if (hashMap.containsKey("cxjsonObject") && hashMap.get("cxjsonObject") != null) {
            gxYyCxjl.setCxjson(JSON.toJSONString(hashMap.get("cxjsonObject")));
        }
        if (hashMap.containsKey("xyjsonObject") && hashMap.get("xyjsonObject") != null) {
            gxYyCxjl.setXyjson(JSON.toJSONString(hashMap.get("xyjsonObject")));
        }
        gxYyCxjl.setCreateDate(new Date());
        gxYyCxjlService.insertGxYyCxjl(gxYyCxjl);
        // The saved entity is returned, including its generated id.
        return new ResponseMainEntity(code, gxYyCxjl);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/cxjlQueryModel/queryCxjlList")
    @CheckAccessToken
    public ResponseMainEntity queryCxjlList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = null;
        // code is still "0000" here, so the service is always called.
        if (StringUtils.equals("0000", code)) {
            resultMap = gxYyCxjlService.selectSqxxList(hashMap);
        }
        // An empty or null result becomes {"cxjlList":[],"totalNum":0}, so callers get both keys.
        if (resultMap == null || resultMap.isEmpty()) {
            resultMap = new HashMap();
            resultMap.put("cxjlList", new ArrayList<>());
            resultMap.put("totalNum", 0);
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/cxjlQueryModel/queryCxjlInfo")
    @CheckAccessToken
    public ResponseMainEntity queryCxjlInfo(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = null;
        // A blank or missing slbh throws WwException("0001") instead of returning an empty result.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("slbh")))) {
            resultMap = gxYyCxjlService.selectGxYyCxjlBySlbh(CommonUtil.formatEmptyValue(hashMap.get("slbh")), false);
            return new ResponseMainEntity(code, resultMap);
        } else {
            throw new WwException("0001");
        }
    }

    @ResponseBody
    @RequestMapping(value = "/v2/cxjlQueryModel/uploadZfcxFj", method = RequestMethod.POST)
    @CheckAccessToken
    public ResponseMainEntity uploadZfcxFj(@RequestParam("file") MultipartFile files, HttpServletRequest request, HttpServletResponse response) {
        String serverPath = null;
        // The storage root is upload.path when set, otherwise catalina.home plus
        // /egov-home/bdc/data.
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if(StringUtils.isNotBlank(uploadPath)){
            serverPath = uploadPath;
        }else{
            serverPath = System.getProperty("catalina.home") + "/egov-home/bdc/data";
        }
        // userGuid, name and slbh come from request parameters, not from the access token, and
        // become path segments below.
        String userGuid = request.getParameter("userGuid");
        String fileName = request.getParameter("name");
        if (fileName != null) {
            //只保留文件名，防止路径穿越
            fileName = new File(fileName).getName();
        }
        String slbh = request.getParameter("slbh");
        String filepath = serverPath + File.separator + FilePathUtil.addDateDirectoriesToFilePath("fileCenterZfcx" + File.separator + userGuid + File.separator + slbh, "fileCenterZfcx");
        File dir = new File(filepath);
        File file = new File(dir.getPath() + File.separator + fileName);
        File baseDir = new File(serverPath);
        // Both the directory and the file are canonicalized and must lie under the root. A segment
        // such as ".." that resolves above it is rejected with 0001 before any directory is
        // created.
        if (!isInsideDirectory(baseDir, dir) || !isInsideDirectory(baseDir, file)) {
            throw new WwException("0001");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // If transferTo fails, no Fjxx row is inserted. The row stores the directory in
            // filepath and the name in fjmc, and uses slbh as both xmid and sqid.
            files.transferTo(file);
            Fjxx fjxx = new Fjxx();
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setXmid((slbh));
            fjxx.setSqid((slbh));
            fjxx.setCreateDate(new Date());
            fjxx.setFjmc(fileName);
            fjxx.setFilepath(filepath);
            fjService.insertSelective(fjxx);
        } catch (IOException e) {
            logger.error("upload file failed：" + e);
            throw new WwException("0001");
        }
        return new ResponseMainEntity("0000", new HashMap<>());
    }

    /**
     * Canonical paths resolve "..", and the prefix gets a trailing separator so siblings do not
     * match. For example, with base /srv/up, /srv/up/a returns true and /srv/upload/a returns
     * false. The base itself returns false, and an IOException also returns false, which the
     * caller treats as a rejection.
     */
    private static boolean isInsideDirectory(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }


    @ResponseBody
    @RequestMapping(value = "/v2/cxjlQueryModel/queryCxjlRzList")
    @CheckAccessToken
    public ResponseMainEntity queryCxjlRzList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap = null;
        if (StringUtils.equals("0000", code)) {
            resultMap = gxYyCxjlService.queryCxjlRzList(data);
        }
        // Every record with a non-blank slbh gets an fjxxList, empty when it has no attachments.
        // Records with a blank slbh get no fjxxList key.
        if (resultMap != null && !resultMap.isEmpty()) {
            List<Map> cxjlMapList = PublicUtil.getBeanListByJsonArray(resultMap.get("cxjlList"), Map.class);
            if (CollectionUtils.isNotEmpty(cxjlMapList)) {
                String checkUploadPath = UrlUtils.OLCOMMON_URL;
                for (Map map : cxjlMapList) {
                    String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
                    if (StringUtils.isNotBlank(slbh)) {
                        List<Fjxx> fjxxList = fjService.getFjxxByXmid(slbh);
                        if (CollectionUtils.isNotEmpty(fjxxList)) {
                            List<Map> fjxxMapList = PublicUtil.getBeanListByJsonArray(fjxxList, Map.class);
                            for (Map tempMap : fjxxMapList) {
                                String fjid = CommonUtil.formatEmptyValue(tempMap.get("fjid"));
                                // The image URL is OLCOMMON_URL +
                                // "/api/v2/applyModel/showFjPic?fjid=" + fjid, so it points at the
                                // attachment by its id.
                                String imgurl = checkUploadPath + "/api/v2/applyModel/showFjPic?fjid=";
                                tempMap.put("imgurl", imgurl + fjid);
                            }
                            map.put("fjxxList", fjxxMapList);
                        } else {
                            map.put("fjxxList", new ArrayList<>());
                        }
                    }
                }
                // The enriched converted list is written back so the response carries the fjxxList
                // entries.
                resultMap.put("cxjlList", cxjlMapList);
            }
        } else {
            // The fallback matches queryCxjlList, so an empty result still has cxjlList and
            // totalNum.
            resultMap = new HashMap();
            resultMap.put("cxjlList", new ArrayList<>());
            resultMap.put("totalNum", 0);
        }
        return new ResponseMainEntity(code, resultMap);
    }
}
