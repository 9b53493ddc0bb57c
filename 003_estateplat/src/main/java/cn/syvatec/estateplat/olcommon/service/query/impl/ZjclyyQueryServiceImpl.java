/*
 * Fetches certificate materials from a remote platform through ShieldSyncAppZjclly and stores each
 * downloaded file as an attachment of an application. Every public method builds a new client and
 * calls the remote endpoints in a fixed order: summary, token, material query, then download. Each
 * reply body is read through getResult and counts as success only when its JSON "flag" equals
 * "200" and its "data" part is present. Results return as a map whose "code" stays "9999" unless a
 * success path sets "0000", with "msg" describing the last failure seen. The caller's request map
 * is also changed: typeCode, id and areaCode are written into it and reused as parameters for
 * later remote calls.
 */
package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHtfjListDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.ZjclyyQueryService;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.zjclyy.ShieldSyncAppZjclly;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZjclyyQueryServiceImpl implements ZjclyyQueryService {
    /**
     * Static so the static isInsideBase can log through it too.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(ZjclyyQueryServiceImpl.class);

    /**
     * Writes each decoded base64 file to disk in saveZjclyyPic.
     */
    @Autowired
    FjModelService fjModelService;

    /**
     * Reads and stores the Fjxm and Fjxx attachment records that saveZjclyyPic creates.
     */
    @Autowired
    FjService fjService;

    /**
     * Maps a remote typeCode to a local attachment type code through the "ZJCLYY:FJDM" dictionary.
     */
    @Autowired
    ZdService zdService;

    /**
     * Used only by queryMaterialNew to find the applications of an slbh when the request has no
     * sqid.
     */
    @Autowired
    SqxxService sqxxService;

    /**
     * Asks for the summary first and requests the pending-authentication token only when the
     * summary reply has flag "200" and a "data" array. On success the returned map is the token's
     * "data" object itself, with "qrCode" made into a data URI and "code"/"msg" added. In every
     * other case the map holds just "code" "9999" and a message.
     */
    public Map getUnAuthToken(HashMap map) {
        Map resultMap = new HashMap();
        String code = "9999";
        String msg = "";
        ShieldSyncAppZjclly app = new ShieldSyncAppZjclly();
        ApiResponse apiResponse = app.querySummary(map);
        String result = getResult(apiResponse);
        // A blank body (non-200 status, null response or decode failure) or non-JSON text gets the
        // retry-later message, and the JSON branch below is skipped.
        if (StringUtils.isBlank(result) || !PublicUtil.isJson(result)) {
            msg = "证照材料引用失败：暂时无法响应您的请求，请重试或者稍后访问...";
        }
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            // An empty "data" array still counts here, because only null is checked; the later
            // methods also require the array to be non-empty.
            Boolean existed = jsonObject.getString("flag") != null && StringUtils.equals("200", jsonObject.getString("flag")) && jsonObject.getJSONArray("data") != null;
            if (Boolean.TRUE.equals(existed)) {
                ApiResponse apiUnAuthTokenResponse = app.getUnAuthToken(map);
                String resultUnAuthToken = getResult(apiUnAuthTokenResponse);
                // Set before the token call so that every failure below keeps this message; only
                // the success branch clears it.
                msg = "获取待认证token失败";
                if (StringUtils.isNotBlank(resultUnAuthToken) && PublicUtil.isJson(resultUnAuthToken)) {
                    JSONObject jsonObjectUnAuthToken = JSON.parseObject(JSON.parse(resultUnAuthToken).toString());
                    Boolean existedUnAuthToken = jsonObjectUnAuthToken.getString("flag") != null && StringUtils.equals("200", jsonObjectUnAuthToken.getString("flag")) && jsonObjectUnAuthToken.getJSONObject("data") != null;
                    if (Boolean.TRUE.equals(existedUnAuthToken)) {
                        code = "0000";
                        msg = "";
                        // Replaces the whole result map with the remote data, so "code" and "msg"
                        // are put into that map at the end.
                        resultMap = PublicUtil.getBeanByJsonObj(jsonObjectUnAuthToken.getJSONObject("data"),Map.class);
                        // Turns the raw base64 value into a browser-usable data URI, e.g.
                        // "iVBOR..." becomes "data:image/png;base64,iVBOR...".
                        resultMap.put("qrCode","data:image/png;base64," + resultMap.get("qrCode"));
                    }
                }
            }
            // existed is built from && of primitives, so it is never null; this branch covers
            // every case where the summary reply was JSON but not a success.
            if (Boolean.FALSE.equals(existed)) {
                msg = "证照材料引用失败：不存在证照材料";
            }
        }
        // Written last, so these two keys override any same-named keys copied from the remote
        // data.
        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }

    /**
     * Same token request as the second half of getUnAuthToken, without first checking that a
     * summary exists.
     */
    public Map getUnAuthTokenNew(HashMap map) {
        Map resultMap = new HashMap();
        String code = "9999";
        String msg = "";
        ShieldSyncAppZjclly app = new ShieldSyncAppZjclly();
        ApiResponse apiUnAuthTokenResponse = app.getUnAuthToken(map);
        String resultUnAuthToken = getResult(apiUnAuthTokenResponse);
        msg = "获取待认证token失败";
        if (StringUtils.isNotBlank(resultUnAuthToken) && PublicUtil.isJson(resultUnAuthToken)) {
            JSONObject jsonObjectUnAuthToken = JSON.parseObject(JSON.parse(resultUnAuthToken).toString());
            Boolean existedUnAuthToken = jsonObjectUnAuthToken.getString("flag") != null && StringUtils.equals("200", jsonObjectUnAuthToken.getString("flag")) && jsonObjectUnAuthToken.getJSONObject("data") != null;
            if (Boolean.TRUE.equals(existedUnAuthToken)) {
                code = "0000";
                msg = "";
                resultMap = PublicUtil.getBeanByJsonObj(jsonObjectUnAuthToken.getJSONObject("data"),Map.class);
                resultMap.put("qrCode","data:image/png;base64," + resultMap.get("qrCode"));
            }
        }
        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }

    /**
     * Requires an authenticated token (data.status "1"), then queries materials for every type
     * code configured in "zjclyy.type.code", downloads each material found and saves its files
     * through saveZjclyyPic. The saved attachments are returned under "fjList".
     */
    public Map queryMaterial(HashMap map) {
        Map resultMap = new HashMap();
        String code = "9999";
        String msg = "";
        ShieldSyncAppZjclly app = new ShieldSyncAppZjclly();
        ApiResponse apiResponse = app.getToken(map);
        String result = getResult(apiResponse);
        if (StringUtils.isBlank(result) || !PublicUtil.isJson(result)) {
            msg = "获取token信息失败:暂时无法响应您的请求，请重试或者稍后访问...";
        }
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            // The token must also carry data.status "1"; any other status is reported below as
            // needing QR-code authentication.
            Boolean existed = jsonObject.getString("flag") != null && StringUtils.equals("200", jsonObject.getString("flag")) && jsonObject.getJSONObject("data") != null && StringUtils.equals(jsonObject.getJSONObject("data").getString("status"), "1");
            if (Boolean.TRUE.equals(existed)) {
                // When this property is blank, nothing is queried and the method returns "9999"
                // with an empty message.
                String typeCodes = AppConfig.getProperty("zjclyy.type.code");
                if (StringUtils.isNotBlank(typeCodes)) {
                    // Split on commas without trimming, e.g. "A,B" gives two material queries, "A"
                    // then "B".
                    List<String> typeCodeList = Arrays.asList(typeCodes.split(","));
                    for (String typeCode : typeCodeList) {
                        // The caller's map is changed in place and carries the current type code
                        // into queryMaterial and materialDownload; the key stays set after return.
                        map.put("typeCode", typeCode);
                        ApiResponse apiResponseMaterial = app.queryMaterial(map);
                        String resultMaterial = getResult(apiResponseMaterial);
                        if (StringUtils.isBlank(resultMaterial) || !PublicUtil.isJson(resultMaterial)) {
                            msg = "获取证照材料信息失败";
                        }
                        if (StringUtils.isNotBlank(resultMaterial) && PublicUtil.isJson(resultMaterial)) {
                            JSONObject jsonObjectMaterial = JSON.parseObject(JSON.parse(resultMaterial).toString());
                            Boolean existedMaterial = jsonObjectMaterial.getString("flag") != null && StringUtils.equals("200", jsonObjectMaterial.getString("flag")) && CollectionUtils.isNotEmpty(jsonObjectMaterial.getJSONArray("data"));
                            if (Boolean.TRUE.equals(existedMaterial)) {
                                // Once any type code returns materials, code stays "0000"; later
                                // failures only overwrite msg.
                                code = "0000";
                                List<Map> zjclxxList = PublicUtil.getBeanListByJsonArray(jsonObjectMaterial.getJSONArray("data"), Map.class);
                                for (Map zjclxxMap : zjclxxList) {
                                    // Each material's id and areaCode go into the shared request
                                    // map, replacing the previous material's, before its download
                                    // call.
                                    map.put("id", zjclxxMap.get("id"));
                                    map.put("areaCode", zjclxxMap.get("areaCode"));
                                    ApiResponse apiResponseMaterialDownload = app.materialDownload(map);
                                    String resultMaterialDownload = getResult(apiResponseMaterialDownload);
                                    if (StringUtils.isBlank(resultMaterialDownload) || !PublicUtil.isJson(resultMaterialDownload)) {
                                        // Names the material id whose download body was blank or
                                        // not JSON.
                                        msg = "证照材料文件下载" + zjclxxMap.get("id");
                                    }
                                    if (StringUtils.isNotBlank(resultMaterialDownload) && PublicUtil.isJson(resultMaterialDownload)) {
                                        JSONObject jsonObjectMaterialDownload = JSON.parseObject(JSON.parse(resultMaterialDownload).toString());
                                        Boolean existedMaterialDownload = jsonObjectMaterialDownload.getString("flag") != null && StringUtils.equals("200", jsonObjectMaterialDownload.getString("flag")) && CollectionUtils.isNotEmpty(jsonObjectMaterialDownload.getJSONArray("data"));
                                        if (Boolean.TRUE.equals(existedMaterialDownload)) {
                                            code = "0000";
                                            List<Map> zjclxxDataList = PublicUtil.getBeanListByJsonArray(jsonObjectMaterialDownload.getJSONArray("data"), Map.class);
                                            List<ResponseHtfjListDataEntity> fjList = new ArrayList<>();
                                            // Numbering applies only when one download returns
                                            // several files: two files named "card" become
                                            // "card_1" and "card_2", while a single file keeps
                                            // "card".
                                            int i = 1;
                                            for (Map zjclxxDataMap : zjclxxDataList) {
                                                if(zjclxxDataList.size() > 1){
                                                    zjclxxDataMap.put("fileName",zjclxxDataMap.get("fileName") + "_" + i);
                                                    i++;
                                                }
                                                // saveZjclyyPic reads these values only from the
                                                // per-file map, so they are copied in from the
                                                // request before each save.
                                                zjclxxDataMap.put("typeCode",typeCode);
                                                zjclxxDataMap.put("sqid",map.get("sqid"));
                                                zjclxxDataMap.put("userGuid",map.get("userGuid"));
                                                ResponseHtfjListDataEntity htfjListDataEntity = saveZjclyyPic(zjclxxDataMap);
                                                // A null result means the file had no data, name or
                                                // format, or its path fell outside the base
                                                // directory; such files are left out of fjList.
                                                if(htfjListDataEntity != null){
                                                    fjList.add(htfjListDataEntity);
                                                }
                                            }
                                            resultMap.put("fjList",fjList);
                                        }
                                    }
                                }
                            }
                            if (Boolean.FALSE.equals(existedMaterial)) {
                                // Appends the remote "result" text to the failure message.
                                msg = "获取证照材料信息失败:" + jsonObjectMaterial.getString("result");
                            }
                        }
                    }
                }
            }
            if (Boolean.FALSE.equals(existed)) {
                // The remote "result" text explains the failure unless the token exists but is not
                // yet authenticated, in which case the message asks the user to scan the QR code.
                msg = "获取token信息失败:" + jsonObject.getString("result");
                if(jsonObject.getJSONObject("data") != null && !StringUtils.equals(jsonObject.getJSONObject("data").getString("status"), "1")){
                    msg = "token未认证,请扫码认证";
                }
            }
        }
        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }

    /**
     * Like queryMaterial, but first requires a non-empty summary whose first entry has status "Y".
     * It then queries only the typeCode given in the request. File names get the qlrmc value
     * appended, and each file is saved once for every target application.
     */
    public Map queryMaterialNew(HashMap map) {
        Map resultMap = new HashMap();
        String code = "9999";
        String msg = "";
        ShieldSyncAppZjclly app = new ShieldSyncAppZjclly();
        ApiResponse apiResponseSummary = app.querySummary(map);
        String resultSummary = getResult(apiResponseSummary);
        // A blank or non-JSON summary skips everything, so the result is "9999" with an empty
        // message.
        if (StringUtils.isNotBlank(resultSummary) && PublicUtil.isJson(resultSummary)) {
            JSONObject jsonObjecSummary = JSON.parseObject(JSON.parse(resultSummary).toString());
            Boolean existedSummary = jsonObjecSummary.getString("flag") != null && StringUtils.equals("200", jsonObjecSummary.getString("flag")) && CollectionUtils.isNotEmpty(jsonObjecSummary.getJSONArray("data"));
            if(Boolean.TRUE.equals(existedSummary)){
                List<Map> summaryList = PublicUtil.getBeanListByJsonArray(jsonObjecSummary.getJSONArray("data"), Map.class);
                if(CollectionUtils.isNotEmpty(summaryList)){
                    // Only the first summary entry's status is checked, compared as a string with
                    // "Y".
                    if(StringUtils.equals("Y",CommonUtil.formatEmptyValue(summaryList.get(0).get("status")))){
                        ApiResponse apiResponse = app.getToken(map);
                        String result = getResult(apiResponse);
                        if (StringUtils.isBlank(result) || !PublicUtil.isJson(result)) {
                            msg = "获取token信息失败:暂时无法响应您的请求，请重试或者稍后访问...";
                        }
                        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
                            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
                            Boolean existed = jsonObject.getString("flag") != null && StringUtils.equals("200", jsonObject.getString("flag")) && jsonObject.getJSONObject("data") != null && StringUtils.equals(jsonObject.getJSONObject("data").getString("status"), "1");
                            if (Boolean.TRUE.equals(existed)) {
                                // A blank typeCode in the request skips the material query and
                                // leaves code "9999" and msg empty.
                                String typeCode = CommonUtil.formatEmptyValue(map.get("typeCode"));
                                if (StringUtils.isNotBlank(typeCode)) {
                                    map.put("typeCode", typeCode);
                                    ApiResponse apiResponseMaterial = app.queryMaterial(map);
                                    String resultMaterial = getResult(apiResponseMaterial);
                                    if (StringUtils.isBlank(resultMaterial) || !PublicUtil.isJson(resultMaterial)) {
                                        msg = "获取证照材料信息失败";
                                    }
                                    if (StringUtils.isNotBlank(resultMaterial) && PublicUtil.isJson(resultMaterial)) {
                                        JSONObject jsonObjectMaterial = JSON.parseObject(JSON.parse(resultMaterial).toString());
                                        Boolean existedMaterial = jsonObjectMaterial.getString("flag") != null && StringUtils.equals("200", jsonObjectMaterial.getString("flag")) && CollectionUtils.isNotEmpty(jsonObjectMaterial.getJSONArray("data"));
                                        if (Boolean.TRUE.equals(existedMaterial)) {
                                            code = "0000";
                                            List<Map> zjclxxList = PublicUtil.getBeanListByJsonArray(jsonObjectMaterial.getJSONArray("data"), Map.class);
                                            for (Map zjclxxMap : zjclxxList) {
                                                map.put("id", zjclxxMap.get("id"));
                                                map.put("areaCode", zjclxxMap.get("areaCode"));
                                                ApiResponse apiResponseMaterialDownload = app.materialDownload(map);
                                                String resultMaterialDownload = getResult(apiResponseMaterialDownload);
                                                if (StringUtils.isBlank(resultMaterialDownload) || !PublicUtil.isJson(resultMaterialDownload)) {
                                                    msg = "证照材料文件下载" + zjclxxMap.get("id");
                                                }
                                                if (StringUtils.isNotBlank(resultMaterialDownload) && PublicUtil.isJson(resultMaterialDownload)) {
                                                    JSONObject jsonObjectMaterialDownload = JSON.parseObject(JSON.parse(resultMaterialDownload).toString());
                                                    Boolean existedMaterialDownload = jsonObjectMaterialDownload.getString("flag") != null && StringUtils.equals("200", jsonObjectMaterialDownload.getString("flag")) && CollectionUtils.isNotEmpty(jsonObjectMaterialDownload.getJSONArray("data"));
                                                    if (Boolean.TRUE.equals(existedMaterialDownload)) {
                                                        code = "0000";
                                                        List<Map> zjclxxDataList = PublicUtil.getBeanListByJsonArray(jsonObjectMaterialDownload.getJSONArray("data"), Map.class);
                                                        List<ResponseHtfjListDataEntity> fjList = new ArrayList<>();
                                                        int i = 1;
                                                        for (Map zjclxxDataMap : zjclxxDataList) {
                                                            if (zjclxxDataList.size() > 1) {
                                                                // With qlrmc "q", two files named "card" become
                                                                // "card_q_1" and "card_q_2"; a single file becomes
                                                                // "card_q".
                                                                zjclxxDataMap.put("fileName", zjclxxDataMap.get("fileName") + "_" + CommonUtil.formatEmptyValue(map.get("qlrmc")) + "_" + i);
                                                                i++;
                                                            }else {
                                                                zjclxxDataMap.put("fileName", zjclxxDataMap.get("fileName") + "_" + CommonUtil.formatEmptyValue(map.get("qlrmc")));
                                                            }
                                                            zjclxxDataMap.put("typeCode", typeCode);
                                                            // sqid may hold a comma list, e.g. "s1,s2". The same
                                                            // file map is saved once per id, with sqid
                                                            // overwritten before each call, so each application
                                                            // gets its own file and records.
                                                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("sqid")))) {
                                                                String[] sqids = CommonUtil.formatEmptyValue(map.get("sqid")).split(",");
                                                                for (String sqid : sqids) {
                                                                    zjclxxDataMap.put("sqid", sqid);
                                                                    zjclxxDataMap.put("userGuid", map.get("userGuid"));
                                                                    ResponseHtfjListDataEntity htfjListDataEntity = saveZjclyyPic(zjclxxDataMap);
                                                                    if (htfjListDataEntity != null) {
                                                                        fjList.add(htfjListDataEntity);
                                                                    }
                                                                }
                                                            } else {
                                                                // Without sqid, the target applications are those
                                                                // found by slbh. When neither is given nothing is
                                                                // saved, yet code is already "0000" and fjList is
                                                                // empty.
                                                                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
                                                                    List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(CommonUtil.formatEmptyValue(map.get("slbh")));
                                                                    for (Sqxx sqxx : sqxxList) {
                                                                        zjclxxDataMap.put("sqid", sqxx.getSqid());
                                                                        zjclxxDataMap.put("userGuid", map.get("userGuid"));
                                                                        ResponseHtfjListDataEntity htfjListDataEntity = saveZjclyyPic(zjclxxDataMap);
                                                                        if (htfjListDataEntity != null) {
                                                                            fjList.add(htfjListDataEntity);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        resultMap.put("fjList", fjList);
                                                    }
                                                }
                                            }
                                        }
                                        if (Boolean.FALSE.equals(existedMaterial)) {
                                            msg = "获取证照材料信息失败:" + jsonObjectMaterial.getString("result");
                                        }
                                    }
                                }
                            }
                            if (Boolean.FALSE.equals(existed)) {
                                msg = "获取token信息失败:" + jsonObject.getString("result");
                                if (jsonObject.getJSONObject("data") != null && !StringUtils.equals(jsonObject.getJSONObject("data").getString("status"), "1")) {
                                    msg = "token未认证,请扫码认证";
                                }
                            }
                        }
                    }else{
                        // The first summary entry's status is not "Y".
                        msg = "证照材料简要信息查询为空";
                    }
                }else {
                    msg = "证照材料简要信息查询为空";
                }
            }else {
                // Summary reply was JSON, but its flag was not "200" or its data array was empty.
                msg = "证照材料简要信息查询失败";
            }
        }
        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }

    /**
     * Saves one downloaded file and records it for the application in "sqid". It returns the
     * attachment entry for the response, or null when dataStr, fileName or format is blank or when
     * the target path resolves outside the base directory. The remote typeCode is mapped to a
     * local attachment type, defaulting to "1000". The file is written under a directory built
     * from that type, sqid and userGuid. A Fjxm record is created only if none exists for that
     * application and type; a Fjxx row is always added.
     */
    private ResponseHtfjListDataEntity saveZjclyyPic(Map zjclxxDataMap) {
        ResponseHtfjListDataEntity htfjListDataEntity = null;
        String base64Str = CommonUtil.formatEmptyValue(zjclxxDataMap.get("dataStr"));
        String fileName = CommonUtil.formatEmptyValue(zjclxxDataMap.get("fileName"));
        String format = CommonUtil.formatEmptyValue(zjclxxDataMap.get("format"));
        String sqid = CommonUtil.formatEmptyValue(zjclxxDataMap.get("sqid"));
        String typeCode = CommonUtil.formatEmptyValue(zjclxxDataMap.get("typeCode"));
        String fileSize = CommonUtil.formatEmptyValue(zjclxxDataMap.get("fileSize"));
        String userGuid = CommonUtil.formatEmptyValue(zjclxxDataMap.get("userGuid"));
        // isNoneBlank is true only when all three values are non-blank; otherwise the whole map is
        // logged and the method skips to returning null.
        if(!StringUtils.isNoneBlank(base64Str, fileName, format)){
            LOGGER.error("保存证件材料引用图片,error:{}", JSON.toJSONString(zjclxxDataMap));
        }
        if (StringUtils.isNoneBlank(base64Str, fileName, format)) {
            htfjListDataEntity = new ResponseHtfjListDataEntity();
            String fjlxdm = "1000";
            // A missing dictionary entry keeps the default "1000".
            GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("ZJCLYY:FJDM",typeCode,"");
            if(djyyGxYyZdDz != null){
                fjlxdm = djyyGxYyZdDz.getDm();
            }
            LOGGER.info("typeCode:{},djyyGxYyZdDz:{}",typeCode,JSON.toJSONString(djyyGxYyZdDz));
            // Relative path fileCenter/zjclyy/<fjlxdm>/<sqid>/<userGuid>/ with date directories
            // added by FilePathUtil. This same relative value is stored in Fjxx.filepath, so the
            // file can be found again from the base directory.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "zjclyy" + File.separator + fjlxdm + File.separator + sqid + File.separator + userGuid + File.separator, "fileCenter");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath ;
            File basePath ;
            // The base directory is upload.path, or <catalina.home>/egov-home/bdc/data/ when that
            // property is blank.
            if(StringUtils.isNotBlank(uploadPath)){
                basePath = new File(uploadPath);
                parentPath = new File(uploadPath + "/" + filepath);
            }else {
                basePath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/");
                parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
            }
            File targetFile = new File(parentPath + "/" + fileName + "." + format);
            // fileName and format come from the remote reply and sqid and userGuid from the
            // request. Checking both the directory and the file keeps ".." segments in any of them
            // from placing the file outside the base; such a file is skipped with null.
            if (!isInsideBase(basePath, parentPath) || !isInsideBase(basePath, targetFile)) {
                LOGGER.error("保存证件材料引用图片路径无效,parentPath:{},fileName:{},format:{}", parentPath, fileName, format);
                return null;
            }
            // The dated directory tree usually does not exist yet, and savePic writes straight to
            // the full file path.
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }
            LOGGER.info("保存证件材料引用图片parentPath:{}",parentPath);
            // The same id goes into the returned URL and into the Fjxx row, linking showFjPic
            // requests to this file.
            String fjid = PublicUtil.hex32();
            fjModelService.savePic(parentPath + "/" + fileName + "." + format, base64Str, "0000");
            String clfUrl = UrlUtils.OLCOMMON_URL;
            htfjListDataEntity.setFjurl(clfUrl + "/api/v2/applyModel/showFjPic?fjid=" + fjid);
            htfjListDataEntity.setFjmc(fileName + "." + format);
            htfjListDataEntity.setFjsize(fileSize);
            htfjListDataEntity.setFilemc(fileName);
            htfjListDataEntity.setFjid(fjid);
            htfjListDataEntity.setFjlxdm(fjlxdm);
            // A new Fjxm is prepared with a fresh xmid but is saved only when the application has
            // none for this type; otherwise the Fjxx reuses the first existing xmid, so repeated
            // saves of one type share a single Fjxm.
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqid);
            fjxm.setFjlx(fjlxdm);
            fjxm.setClfs("1");
            fjxm.setClys("1");
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(userGuid);
            // Looked up after fjxx was given the new xmid, which is overwritten below when an
            // existing Fjxm is found.
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlxdm);
            if (CollectionUtils.isEmpty(fjxmList)) {
                fjService.saveFjxm(fjxm);
            } else {
                fjxx.setXmid(fjxmList.get(0).getXmid());
            }
            fjxx.setFjmc(fileName + "." + format);
            fjxx.setFilemc(fileName);
            fjxx.setFjid(fjid);
            fjxx.setFilepath(filepath);
            fjService.saveFjxx(fjxx, "");
        }
        return htfjListDataEntity;
    }

    /**
     * Canonical paths resolve "." and ".." segments and symbolic links before comparing. A target
     * equal to the base, or starting with the base plus a separator, counts as inside. Adding the
     * separator keeps "/data2/x" from matching base "/data". If either path cannot be resolved,
     * the IOException is logged and the target is treated as outside.
     */
    private static boolean isInsideBase(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // Avoids a doubled separator when the canonical base already ends with one, e.g. a
            // filesystem root.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            LOGGER.error("路径解析失败:{}", target, e);
            return false;
        }
    }

    /**
     * Returns the response body decoded as UTF-8, or "" when the response is null, its status is
     * not 200 or decoding fails. Callers treat "" as failure through their isBlank checks.
     */
    private String getResult(ApiResponse apiResponse){
        String result = "";
        if (apiResponse != null && apiResponse.getStatusCode() == 200) {
            try {
                result = new String(apiResponse.getBody(), "UTF-8");
                LOGGER.info("response content = " + result);
            } catch (Exception e) {
                LOGGER.error("new String(apiResponse.getBody(), \"UTF-8\"):{},Exception:{}", JSON.toJSONString(apiResponse), e);
            }
        }
        return result;
    }
}
