/*
 * Fetches a person's electronic certificates from a remote certificate service and turns each
 * attachment into a PNG, either returned inline as a Base64 data URI or written to disk and
 * recorded as attachment rows. Each lookup chains three POSTs: queryCertInfoList(zjh, role) lists
 * certificates, queryCertInfoByGuid resolves each certinfoguid to a certcliengguid, and getAttach
 * lists that record's attachments. For each call the endpoint comes from a jkglModel table row
 * when present, else from AppConfig, and the body is the envelope built by dzzzCrypto from the key
 * fields. getCertInfoList feeds the inline images to saveFjxx, which needs a user in the Redis
 * session; queryCertInfoXmidList stores each image through savePicFjxx and returns attachment ids
 * instead.
 */
package cn.syvatec.estateplat.olcommon.service.dzzz.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseUserCertDzzzAttachEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseUserCertDzzzAttachListEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseUserCertDzzzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseUserCertDzzzListCertinfoEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseUserCertDzzzListDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseUserCertDzzzListEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.dzzz.UserCertService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.ImageProducerUtil;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.olcommon.util.ofdrw.OfdrwUtil;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.hutool.core.codec.Base64Encoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.epoint.common.util.DataEncryptUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import sun.misc.BASE64Decoder;

@Service
public class UserCertServiceImpl implements UserCertService {

    private final Logger logger = LoggerFactory.getLogger(UserCertServiceImpl.class);
    /**
     * The four key properties are read once, when the bean is constructed; if any of them is
     * blank, dzzzCrypto returns null for every request.
     */
    private final String apppubkey = AppConfig.getProperty("zjg.dzzz.apppubkey");
    private final String appprikey = AppConfig.getProperty("zjg.dzzz.appprikey");
    private final String appcertificate = AppConfig.getProperty("zjg.dzzz.appcertificate");
    private final String appkey = AppConfig.getProperty("zjg.dzzz.appkey");

    /**
     * Base prepended to the part of each attachment URL after "ZjgEstateApi" in convertUrlToPng
     * and savePicFjxx, so downloads go to this host rather than the one named in the attachment.
     */
    private final String zjgEstateApiUrl = AppConfig.getProperty("ZjgEstateApi.url");
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    FjService fjService;

    @Override
    public List<ResponseUserCertDzzzAttachListEntity> queryCertInfoList(HashMap userParam) {
        String zjh = MapUtils.getString(userParam, "zjh");
        String role = MapUtils.getString(userParam, "role");
        //1.调用接口根据身份证获取所有有效证件列表数据
        List<ResponseUserCertDzzzListCertinfoEntity> resultInfoList = queryCertInfoList(zjh, role);
        //2.根据对象获取certinfoguid字段，调用接口queryCertClientGuidByGuid
        List<ResponseUserCertDzzzAttachListEntity> attachListEntity = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(resultInfoList)) {
            for (ResponseUserCertDzzzListCertinfoEntity resultInfo : resultInfoList) {
                String certClientGuid = queryCertClientGuidByGuid(resultInfo.getCertinfoguid());
                //3.根据certClientGuid调用接口getAttachList
                List<ResponseUserCertDzzzAttachListEntity> attachListTemp = getAttachList(certClientGuid);
                if (CollectionUtils.isNotEmpty(attachListTemp)) {
                    for (ResponseUserCertDzzzAttachListEntity responseUserCertDzzzAttachListEntity : attachListTemp) {
                        String attachUrl = responseUserCertDzzzAttachListEntity.getAttachurl();
                        String fileName = responseUserCertDzzzAttachListEntity.getAttachname();
                        responseUserCertDzzzAttachListEntity.setAttachurl(convertUrlToPng(attachUrl, fileName));
                        attachListEntity.add(responseUserCertDzzzAttachListEntity);
                    }
                }
            }
        }

        return attachListEntity;
    }

    /**
     * The condition JSON is symmetrically encrypted into "data" and signed with appprikey over the
     * same plain text, and the public key, certificate and appkey travel alongside. Returns null
     * for a null condition or when any of the four key properties is blank.
     */
    private JSONObject dzzzCrypto(JSONObject queryCondition) {
        if (queryCondition == null) {
            return null;
        }
        if (StringUtils.isBlank(apppubkey) || StringUtils.isBlank(appprikey) || StringUtils.isBlank(appcertificate) || StringUtils.isBlank(appkey)) {
            return null;
        }
        JSONObject params = new JSONObject();
        params.put("data", DataEncryptUtil.symmetricEncryptData(queryCondition.toString()));
        params.put("publickey", apppubkey);
        String sign = DataEncryptUtil.generateSign(queryCondition.toString(), appprikey);
        // A blank sign adds no timestamp key, and the blank sign itself is still put.
        if (StringUtils.isNotBlank(sign)) {
            // The code expects generateSign to return "sign_timestamp": for "abc_123" the
            // timestamp sent is "123" and the sign becomes "abc".
            String timestamp = sign.split("_")[1];
            params.put("timestamp", timestamp);
            sign = sign.split("_")[0];
        }
        params.put("sign", sign);
        params.put("certificate", appcertificate);
        params.put("appkey", appkey);
        return params;
    }

    /**
     * Always yields a string starting "data:image/png;base64,". Download and conversion errors
     * inside the try are logged rather than thrown, and any missing image is replaced by a
     * generated picture carrying an error message. A blank url skips straight to that fallback.
     */
    private String convertUrlToPng(String url, String fileName) {
        logger.info("开始转换文件为png，url=============" + url);
        StringBuilder base64Str = new StringBuilder();
        byte[] buffer = null;
        String msg = "";
        if (StringUtils.isNotBlank(url)) {
            File file = null;
            try {
                // The type is the text after the last dot, lowercased, so "sfz.OFD" gives "ofd". A
                // name without a dot gives beginIndex 0, so the whole name is taken as the type
                // and lands in the unsupported branch.
                int beginIndex = fileName.lastIndexOf('.') + 1;
                String fileType = fileName.substring(beginIndex);
                if (StringUtils.isNotBlank(fileType)) {
                    fileType = fileType.toLowerCase();
                }
                logger.info("转化url");
                // substringAfter keeps only the text after the first "ZjgEstateApi"; a URL without
                // that marker yields "", so only the base URL itself would be fetched.
                url = StringUtils.substringAfter(url, "ZjgEstateApi");
                file = FileUtil.urlToFile(new URL(zjgEstateApiUrl + url), fileName);
                if (null != file) {
                    // Only ofd and pdf are converted; any other type sets msg so the fallback
                    // image names the unsupported format instead of the generic failure.
                    if (StringUtils.equals(fileType, "ofd")) {
                        buffer = OfdrwUtil.ofd2img(FileUtils.readFileToByteArray(file), "png");
                    } else if (StringUtils.equals(fileType, "pdf")) {
                        buffer = PdfAndPngConvertUtil.pdfToPic(FileUtils.readFileToByteArray(file), "png");
                    } else {
                        msg = "证照格式未预定，请联系系统管理员！";
                        logger.info(" convertUrlToPng {}", msg);
                    }
                } else {
                    logger.info("file为空");

                }
            } catch (Exception e) {
                logger.error(" convertUrlToPng download filename:{} attachUrl:{} exception  {}", fileName, url, e);
            }
        }
        base64Str.append("data:image/png;base64,");
        if (null != buffer) {
            base64Str.append(Base64Encoder.encode(buffer));
        } else {
            logger.info("证照转换失败");
            // The unsupported-format text wins when set; otherwise the generic retrieval-failure
            // text is drawn into the image.
            msg = StringUtils.isNotBlank(msg) ? msg : "证照获取失败，请联系系统管理员！";
            buffer = ImageProducerUtil.createImageByte(msg, null);
            base64Str.append(Base64Encoder.encode(buffer));
        }
        return base64Str.toString();
    }

    /**
     * Returns null when zjh is blank, no URL is configured, the response is not JSON, custom.code
     * is not "0", or the result list is empty; only a non-empty list is returned.
     */
    public List<ResponseUserCertDzzzListCertinfoEntity> queryCertInfoList(String zjh, String role) {
        if (StringUtils.isBlank(zjh)) {
            return null;
        }
        String jkgjz = "zjg.dzzz.queryCertInfoList.url";
        String url = AppConfig.getProperty(jkgjz);
        String token = "";
        //从表里读取url。如果表里的有用表里的，否则再用配置文件的
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjz);
        if (null != jkglModel && StringUtils.isNotBlank(jkglModel.getJkdz())) {
            url = jkglModel.getJkdz();
            token = jkglModel.getJktoken();
            if (StringUtils.isNoneBlank(url, token)) {
                url += token;
            }
        }
        String certcatalogid = null;
        // certcatalogid is a fixed value, so only certificates of that one catalog are requested.
        certcatalogid = "9cdae4af-3796-4fab-9770-7a8d0ae257ec";

        JSONObject queryCondition = new JSONObject();
        // ishistory, isactive and status are fixed filter strings; only certownerno varies per
        // call.
        queryCondition.put("ishistory", "0");
        queryCondition.put("isactive", "0");
        queryCondition.put("certcatalogid", certcatalogid);
        queryCondition.put("certownerno", zjh);
        queryCondition.put("status", "10");

        Map<String, String> extraParams = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("operateusername", "不动产登记系统");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeString = sdf.format(new Date());
        json.put("note", "不动产登记系统在" + timeString + "时对《身份证》进行了查询");
        // extraParams carries, under "zztj", a JSON string with the operator name and a note
        // stamped with the current local time in yyyy-MM-dd HH:mm:ss form.
        extraParams.put("zztj", json.toJSONString());
        queryCondition.put("extraParams", extraParams);

        JSONObject param = dzzzCrypto(queryCondition);
        String result = null;
        // With Constants.WHOLE_TEST_DATA equal to "true", a built-in response string is parsed and
        // no request is sent; dzzzCrypto has still run above.
        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            // 测试数据
            result = "{\"custom\":{\"result\":[{\"certname\":\"zzh测试自然人多证照单持有1\",\"isactive\":\"0\",\"certid\":\"20c757ec-eea8-432f-970a-afb5f5f227eb\",\"version\":1,\"isupblockchain\":\"\",\"rowguid\":\"c9a6046b-ad56-4b68-bd49-8e3a95ce2e9b_304502205A7A310598982E9622791A428E1E6FB55BE8AB4B1A0F91ADB5F4AA7668A81E4F022100CD5F0A424AA6B0FDEC11AB3533C1944D5A108C5E41C233254DC45CA1367373BA\",\"operatedate\":\"2020-09-1418:34:40\",\"certno\":\"ceshi-001\",\"certawarddept\":\"zzh测试部门1\",\"ishistory\":0,\"certinfoguid\":\"c9a6046b-ad56-4b68-bd49-8e3a95ce2e9b\",\"certownercerttype\":\"22\",\"certownertype\":\"001\",\"certcatalogid\":\"88fd3d7c-c6e7-4bac-8869-95c169c9130d\",\"appkey\":\"<APP_KEY>\",\"sltimagecliengguid\":\"\",\"certownerno\":\"304502205A7A310598982E9622791A428E1E6FB55BE8AB4B1A0F91ADB5F4AA7668A81E4F022100CD5F0A424AA6B0FDEC11AB3533C1944D5A108C5E41C233254DC45CA1367373BA\",\"status\":\"10\"}],\"code\":0,\"text\":\"调用成功！\"},\"status\":{\"code\":200,\"text\":\"\"}}";
        } else if (StringUtils.isNotBlank(url)) {
            result = publicModelService.httpClientPost(JSONObject.toJSONString(param), null, url, jkgjz, null);
        } else {
            logger.info(" queryCertInfobyGuid zjg.dzzz.queryCertInfoList.url not setted ");
        }
        List<ResponseUserCertDzzzListCertinfoEntity> list = null;
        if (PublicUtil.isJson(result)) {
            ResponseUserCertDzzzListEntity entityTemp = JSONObject.parseObject(result, ResponseUserCertDzzzListEntity.class);

            if (entityTemp != null && entityTemp.getCustom() != null) {
                ResponseUserCertDzzzListDataEntity custom = entityTemp.getCustom();
                // Success here is judged on custom.code compared as the string "0", not on the
                // HTTP-level status block that the other two calls check.
                if (StringUtils.equals(custom.getCode(), "0") && CollectionUtils.isNotEmpty(custom.getResult())) {
                    list = custom.getResult();
                }
            }
        }
        return list;
    }

    /**
     * Returns the certcliengguid nested in custom.result.certinfo, or null when the guid is blank
     * or any level of that path is missing.
     */
    public String queryCertClientGuidByGuid(String certinfoguid) {
        if (StringUtils.isBlank(certinfoguid)) {
            return null;
        }
        String certcliengguid = null;
        ResponseUserCertDzzzEntity responseUserCertDzzzEntity = queryCertInfoByGuid(certinfoguid);
        if (null != responseUserCertDzzzEntity
                && null != responseUserCertDzzzEntity.getCustom()
                && null != responseUserCertDzzzEntity.getCustom().getResult()
                && null != responseUserCertDzzzEntity.getCustom().getResult().getCertinfo()) {
            certcliengguid = responseUserCertDzzzEntity.getCustom().getResult().getCertinfo().getCertcliengguid();
        }
        return certcliengguid;
    }

    /**
     * Same endpoint resolution as the list call. The condition carries the guid and an empty
     * certownerno. A response is kept only when status.code is 200; custom.code is not inspected,
     * so callers still test each nested level.
     */
    public ResponseUserCertDzzzEntity queryCertInfoByGuid(String certinfoguid) {
        if (StringUtils.isBlank(certinfoguid)) {
            return null;
        }
        String jkgjz = "zjg.dzzz.queryCertInfobyGuid.url";
        String url = AppConfig.getProperty(jkgjz);
        String token = "";
        //从表里读取url
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjz);
        if (null != jkglModel && StringUtils.isNotBlank(jkglModel.getJkdz())) {
            url = jkglModel.getJkdz();
            token = jkglModel.getJktoken();
            if (StringUtils.isNoneBlank(url, token)) {
                url += token;
            }
        }
        JSONObject queryCondition = new JSONObject();
        queryCondition.put("certinfoguid", certinfoguid);
        queryCondition.put("certownerno", "");
        JSONObject param = dzzzCrypto(queryCondition);
        String result = null;
        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            // 测试数据
            result = "{\"custom\":{\"result\":{\"certinfo\":{\"awarddate\":\"2020-09-14\",\"certlevel\":\"A\",\"operateusername\":\"zzh证照维护员\",\"certid\":\"20c757ec-eea8-432f-970a-afb5f5f227eb\",\"addusername\":\"zzh证照维护员\",\"adduserguid\":\"529f5975-0514-46a9-9800-68badaa3c159\",\"areacode\":\"320590\",\"rowguid\":\"c9a6046b-ad56-4b68-bd49-8e3a95ce2e9b\",\"operatedate\":\"2020-09-14 18:34:40\",\"certawarddept\":\"zzh测试部门1\",\"certno\":\"ceshi-001\",\"certcliengguid\":\"8e32271d-7f71-4de9-a23d-d7555cbe25cf\",\"ishistory\":0,\"certcatcode\":\"105001001000004\",\"licdata_sync_sign\":\"0\",\"parentcertcatalogid\":\"\",\"materialtype\":\"1\",\"ispublish\":0,\"certcatalogversion\":1,\"materialsource\":\"1\",\"certawarddeptcode\":\"zzh测试部门1\",\"tycertcatcode\":\"cszzhzzlx2\",\"certificatetypecode\":\"1004\",\"certownerno\":\"304502205A7A310598982E9622791A428E1E6FB55BE8AB4B1A0F91ADB5F4AA7668A81E4F022100CD5F0A424AA6B0FDEC11AB3533C1944D5A108C5E41C233254DC45CA1367373BA\",\"versiondate\":\"2020-09-14\u00a018:35:14\",\"certhashcode\":\"\",\"auditstatus\":\"10\",\"certownername\":\"testowner\",\"ouguid\":\"a0ca5bf6-56e9-44e1-bf0c-28a8fc5748d1\",\"certname\":\"zzh测试自然人多证照单持有1\",\"certareaguid\":\"0465d73e-87c4-4fe2-ae1f-ab5d00100353\",\"version\":1,\"certificateidentifier\":\"1.2.156.3005.2.1004.null202009140001.001.O\",\"copycertcliengguid\":\"c58092da-c781-45d6-bb0f-2fe1c2ad5d08\",\"certownercerttype\":\"22\",\"certownertype\":\"001\",\"iscreatecert\":0,\"certawarddeptguid\":\"a0ca5bf6-56e9-44e1-bf0c-28a8fc5748d1\",\"certcatalogid\":\"88fd3d7c-c6e7-4bac-8869-95c169c9130d\",\"certinfocode\":\"304502205A7A310598982E9622791A428E1E6FB55BE8AB4B1A0F91ADB5F4AA7668A81E4F022100CD5F0A424AA6B0FDEC11AB3533C1944D5A108C5E41C233254DC45CA1367373BA-ceshi-001\",\"appkey\":\"<APP_KEY>\",\"status\":\"10\",\"expiredatefrom\":\"\"},\"certinfoextension\":{\"xm\":\"285128\"}},\"code\":0,\"text\":\"调用成功！\"},\"status\":{\"code\":200,\"text\":\"\"}}";
        } else if (StringUtils.isNotBlank(url)) {
            result = publicModelService.httpClientPost(JSONObject.toJSONString(param), null, url, jkgjz, null);
        } else {
            logger.info(" queryCertInfobyGuid zjg.dzzz.queryCertInfobyGuid.url not setted ");
        }
        ResponseUserCertDzzzEntity responseUserCertDzzzEntity = null;
        if (PublicUtil.isJson(result)) {
            ResponseUserCertDzzzEntity responseUserCertDzzzEntityTemp = JSONObject.parseObject(result, ResponseUserCertDzzzEntity.class);
            if (null != responseUserCertDzzzEntityTemp
                    && responseUserCertDzzzEntityTemp.getStatus() != null
                    && responseUserCertDzzzEntityTemp.getStatus().getCode() == 200) {
                responseUserCertDzzzEntity = responseUserCertDzzzEntityTemp;
            }
        }
        return responseUserCertDzzzEntity;
    }

    /**
     * attachlist arrives as a string holding a JSON array, so it is parsed a second time into
     * entities; anything that is not a JSON array yields null.
     */
    public List<ResponseUserCertDzzzAttachListEntity> getAttachList(String cliengguid) {
        if (StringUtils.isBlank(cliengguid)) {
            return null;
        }
        List<ResponseUserCertDzzzAttachListEntity> list = null;
        ResponseUserCertDzzzAttachEntity responseUserCertDzzzAttachEntity = getAttach(cliengguid);
        if (null != responseUserCertDzzzAttachEntity
                && null != responseUserCertDzzzAttachEntity.getCustom()
                && PublicUtil.isJsonArray(responseUserCertDzzzAttachEntity.getCustom().getAttachlist())) {
            list = JSONObject.parseArray(responseUserCertDzzzAttachEntity.getCustom().getAttachlist(), ResponseUserCertDzzzAttachListEntity.class);
        }
        return list;
    }

    /**
     * Posts the encrypted cliengguid and returns the parsed response only when status.code is 200;
     * a blank guid, a missing URL or non-JSON text gives null.
     */
    public ResponseUserCertDzzzAttachEntity getAttach(String cliengguid) {
        if (StringUtils.isBlank(cliengguid)) {
            return null;
        }
        String jkgjz = "zjg.dzzz.getAttach.url";
        String url = AppConfig.getProperty(jkgjz);
        String token = "";
        //从表里读取url
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjz);
        if (null != jkglModel && StringUtils.isNotBlank(jkglModel.getJkdz())) {
            url = jkglModel.getJkdz();
            token = jkglModel.getJktoken();
            if (StringUtils.isNoneBlank(url, token)) {
                url += token;
            }
        }
        JSONObject queryCondition = new JSONObject();
        queryCondition.put("cliengguid", cliengguid);
        JSONObject param = dzzzCrypto(queryCondition);
        ResponseUserCertDzzzAttachEntity entity = null;
        String result = null;
        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            // 测试数据
            result = "{\"custom\":{\"attachlist\":\"[{\\\"contentype\\\":\\\"ofd\\\",\\\"size\\\":1231231,\\\"attachname\\\":\\\"sfz.ofd\\\",\\\"attachurl\\\":\\\"http://127.0.0.1:8089/estateplat-olcommon/api/v1/file/list?type=ofd\\\",\\\"attachguid\\\":\\\"123\\\"}]\",\"code\":0,\"text\":\"调用成功！\"},\"status\":{\"code\":200,\"text\":\"\"}}";
        } else if (StringUtils.isNotBlank(url)) {
            result = publicModelService.httpClientPost(JSONObject.toJSONString(param), null, url, jkgjz, null);
        } else {
            logger.info(" getAttach zjg.dzzz.getAttach.url not setted ");
        }
        if (PublicUtil.isJson(result)) {
            ResponseUserCertDzzzAttachEntity entitytemp = JSONObject.parseObject(result, ResponseUserCertDzzzAttachEntity.class);
            if (null != entitytemp
                    && null != entitytemp.getStatus()
                    && entitytemp.getStatus().getCode() == 200) {
                entity = entitytemp;
            }
        }

        return entity;
    }

    @Override
    public String getCertInfoList(HashMap hashMap) {
        String code = "0000";
        String sqlxdmStr = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("query.ywr.zzxx.sqlxdm");
        List<String> zjhList = Lists.newArrayList();
        List<Qlr> qlrList = PublicUtil.getBeanListByJsonArray(MapUtils.getObject(hashMap, "qlrList"), Qlr.class);
        String sqlxdm = MapUtils.getString(hashMap, "sqlxdm");
        // A plain substring test: if sqlxdm occurs anywhere in the configured value, every qlr's
        // ID number is queried; otherwise only those with qlrlx "1".
        if (StringUtils.contains(sqlxdmStr, sqlxdm)) {
            zjhList = qlrList.stream().map(Qlr::getQlrzjh).collect(Collectors.toList());
        } else {
            zjhList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).map(Qlr::getQlrzjh).collect(Collectors.toList());
        }
        if (CollectionUtils.isNotEmpty(zjhList)) {
            // clys counts the people processed and is incremented before each query, so the first
            // gets 1. With two people who both have images, files are named "sfz_1.png" and
            // "sfz_2.png" and the last saved fjxm holds "2"; if the second has none, saveFjxx does
            // nothing and the stored count stays "1".
            int clys=0;
            for (String zjh : zjhList) {
                HashMap queryMap = Maps.newHashMap();
                queryMap.put("zjh", zjh);
                queryMap.put("role", "");
                //1.调用接口根据身份证获取所有有效证件列表数据
                clys++;
                List<ResponseUserCertDzzzAttachListEntity> responseUserCertDzzzAttachListEntities = queryCertInfoList(queryMap);
                try {
                    saveFjxx(responseUserCertDzzzAttachListEntities, hashMap,clys);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return code;
    }

    /**
     * Writes every data-URI image to one directory for the request's sqid and records each as an
     * Fjxx under a single Fjxm of type "67421". Does nothing for an empty list and throws
     * WwException when the Redis session holds no user.
     */
    private void saveFjxx(List<ResponseUserCertDzzzAttachListEntity> responseUserCertDzzzAttachListEntities, HashMap hashMap,int clys) throws IOException {
        if (CollectionUtils.isNotEmpty(responseUserCertDzzzAttachListEntities)) {
            User user = loginModelService.getSessionFromRedis();
            String sqid = MapUtils.getString(hashMap, "sqid");
            String slbh = MapUtils.getString(hashMap, "slbh");
            String userId = null;
            if (user != null) {
                userId = user.getUserGuid();
            }else {
                throw new WwException("6666", "未获取到用户信息");
            }
            // An existing Fjxm for this sqid and type supplies the xmid and its row is removed, to
            // be saved again at the end with the new count; earlier Fjxx rows keep the same xmid,
            // so repeated calls add to one group.
            String xmid = PublicUtil.hex32();
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "67421");
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                xmid = fjxmList.get(0).getXmid();
                fjService.deleteOnlyFjXm(xmid);
            }
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(xmid);
            fjxm.setSqid(sqid);
            fjxm.setFjlx("67421");
            // One Fjxx instance serves every attachment in the loop; fjid and names are
            // overwritten before each save.
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(userId);

            // The relative path, built from sqid and user id under "fileCenterZjxx" with date
            // directories added by FilePathUtil, is what gets stored in filepath; the absolute
            // directory is that path under the base below.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterZjxx" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterZjxx");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath = null;
            File basePath = null;
            // The base is the upload.path property, or catalina.home plus "/egov-home/bdc/data/"
            // when that property is blank.
            if (StringUtils.isNotBlank(uploadPath)) {
                basePath = new File(uploadPath);
                parentPath = new File(uploadPath + "/" + filepath);
            } else {
                basePath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/");
                parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
            }
            // Aborts before any directory is made when the combined path resolves outside the
            // base, for example when sqid contains "..".
            if (!isWithinFolder(basePath, parentPath)) {
                throw new WwException("6666", "附件保存路径无效");
            }
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }
            logger.info("文件保存路径:{}" + parentPath.getPath());
            for (ResponseUserCertDzzzAttachListEntity attachListEntity : responseUserCertDzzzAttachListEntities) {
                // At this point attachurl holds the data URI produced by convertUrlToPng, not a
                // link: its Base64 follows the comma.
                String byteStr = attachListEntity.getAttachurl();
                // Everything after the first comma is the Base64 payload.
                byteStr = byteStr.substring(byteStr.indexOf(',') + 1);
                String fileName = attachListEntity.getAttachname();
                // Keeps the text before the first dot, with directory parts stripped by getName:
                // "sfz.ofd" becomes "sfz" and, with clys 1, is saved as "sfz_1.png".
                if (StringUtils.isNotBlank(attachListEntity.getAttachname())) {
                    fileName = FilenameUtils.getName(attachListEntity.getAttachname().split("\\.")[0]);
                }
                BASE64Decoder decoder = new BASE64Decoder();
                // A decode failure here propagates as IOException from this method.
                byte[] bytes = decoder.decodeBuffer(byteStr);
                try {
                    logger.info("保存证照信息开始解码");
                    // Write failures are logged and rethrown as IOException, which getCertInfoList
                    // turns into a RuntimeException.
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator +  fileName+"_"+clys + ".png", parentPath.getPath());
                    logger.info("保存证照信息结束解码");
                } catch (Exception e) {
                    logger.error("保存证照信息生成附件异常:ERROR:", e);
                    throw new IOException("保存证照信息生成附件异常", e);
                }
                fjxx.setFjmc(fileName+"_"+clys + ".png");
                fjxx.setFilemc(fileName+"_"+clys + ".png");
                fjxx.setFjid(PublicUtil.hex32());
                fjxx.setFilepath(filepath);
                fjService.saveFjxx(fjxx, "");
            }
            // clfs and clys both receive the running person count passed in, not the number of
            // images in this call.
            fjxm.setClfs(String.valueOf(clys));
            fjxm.setClys(String.valueOf(clys));
            fjService.saveFjxm(fjxm);
        }
    }

    @Override
    public List<ResponseUserCertDzzzAttachListEntity> queryCertInfoXmidList(HashMap userParam) {
        String zjh = MapUtils.getString(userParam, "zjh");
        String role = MapUtils.getString(userParam, "role");
        //1.调用接口根据身份证获取所有有效证件列表数据
        List<ResponseUserCertDzzzListCertinfoEntity> resultInfoList = queryCertInfoList(zjh, role);
        //2.根据对象获取certinfoguid字段，调用接口queryCertClientGuidByGuid
        List<ResponseUserCertDzzzAttachListEntity> attachListEntity = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(resultInfoList)) {
            for (ResponseUserCertDzzzListCertinfoEntity resultInfo : resultInfoList) {
                String certClientGuid = queryCertClientGuidByGuid(resultInfo.getCertinfoguid());
                //3.根据certClientGuid调用接口getAttachList
                List<ResponseUserCertDzzzAttachListEntity> attachListTemp = getAttachList(certClientGuid);
                if (CollectionUtils.isNotEmpty(attachListTemp)) {
                    for (ResponseUserCertDzzzAttachListEntity responseUserCertDzzzAttachListEntity : attachListTemp) {
                        String attachUrl = responseUserCertDzzzAttachListEntity.getAttachurl();
                        String fileName = responseUserCertDzzzAttachListEntity.getAttachname();
                        String id = savePicFjxx(attachUrl, fileName);
                        responseUserCertDzzzAttachListEntity.setAttachurl(id);
                        attachListEntity.add(responseUserCertDzzzAttachListEntity);
                    }
                }
            }
        }

        return attachListEntity;
    }

    /**
     * Requires a logged-in user, else throws WwException. A stored image of the same base name for
     * this user is returned by its fjid without downloading; otherwise the file is fetched and
     * converted as in convertUrlToPng, written to disk, and new Fjxx and Fjxm rows share a freshly
     * generated id that is returned.
     */
    private String savePicFjxx(String url, String fileName) {
        logger.info("开始转换文件为png，url=============" + url);
        StringBuilder base64Str = new StringBuilder();
        byte[] buffer = null;
        String msg = "";
        User user = loginModelService.getLoginUserInfo().getUser();
        String userId = "";
        if (user != null) {
            userId = user.getUserGuid();
            if (StringUtils.isNotBlank(url)) {
                //比对是否生成过文件
                List<Fjxx> fjxxList = fjService.getFjxxByXmid(userId);
                logger.info("/v2/user/getCertInfoXmidList,fjxxList:" + JSON.toJSONString(fjxxList));
                if (CollectionUtils.isNotEmpty(fjxxList)) {
                    String fjmc = FilenameUtils.getName(fileName.split("\\.")[0]);
                    for (Fjxx fjxx : fjxxList) {
                        if (!StringUtils.equals(fjxx.getFjlx(), "67421")) {
                            // The scan ends at the first row of another type; rows after it are
                            // never compared or cleaned up.
                            break;
                        }
                        if (StringUtils.equals(fjxx.getFjmc(), fjmc + ".png")) {
                            logger.info("已有附件信息，直接返回");
                            return fjxx.getFjid();
                        }else if (StringUtils.equals(fjxx.getFjmc(), "证照转换失败.png")) {
                            logger.info("删除生成失败的附件");
                            fjService.deleteFjxx(fjxx.getFjid());
                        }
                    }
                }
                File file = null;
                try {
                    int beginIndex = fileName.lastIndexOf('.') + 1;
                    String fileType = fileName.substring(beginIndex);
                    if (StringUtils.isNotBlank(fileType)) {
                        fileType = fileType.toLowerCase();
                    }
                    logger.info("转化url");
                    url = StringUtils.substringAfter(url, "ZjgEstateApi");
                    file = FileUtil.urlToFile(new URL(zjgEstateApiUrl + url), fileName);
                    if (null != file) {
                        if (StringUtils.equals(fileType, "ofd")) {
                            buffer = OfdrwUtil.ofd2img(FileUtils.readFileToByteArray(file), "png");
                        } else if (StringUtils.equals(fileType, "pdf")) {
                            buffer = PdfAndPngConvertUtil.pdfToPic(FileUtils.readFileToByteArray(file), "png");
                        } else {
                            msg = "证照格式未预定，请联系系统管理员！";
                            logger.info(" convertUrlToPng {}", msg);
                        }
                    } else {
                        logger.info("file为空");

                    }
                } catch (Exception e) {
                    logger.error(" convertUrlToPng download filename:{} attachUrl:{} exception  {}", fileName, url, e);
                }
            }
            // Keeps the name before the first dot, e.g. "sfz.pdf" gives "sfz.png" later.
            fileName = FilenameUtils.getName(fileName.split("\\.")[0]);
            if (null == buffer) {
                logger.info("证照转换失败");
                // The fallback is saved under the fixed failure name, which is what the cleanup
                // branch above looks for on the next call.
                fileName = "证照转换失败";
                msg = StringUtils.isNotBlank(msg) ? msg : "证照获取失败，请联系系统管理员！";
                buffer = ImageProducerUtil.createImageByte(msg, null);
            }
            //此处通过业务来进行保存file，保存到本地。然后返回附件表id供查询使用
            String xmid = PublicUtil.hex32();
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterZjxx" + File.separator + xmid + File.separator + userId, "fileCenterZjxx");

            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath = null;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + "/" + filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
            }
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }
            logger.info("文件保存路径:{}" + parentPath.getPath());
            logger.info("保存证照信息开始解码");
            PublicUtil.decoderByteFile(buffer, parentPath.getPath() + File.separator +  fileName + ".png", parentPath.getPath());
            logger.info("保存证照信息结束解码");
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(xmid);
            fjxm.setSqid(xmid);
            fjxm.setFjlx("67421");
            Fjxx fjxx = new Fjxx();
            fjxx.setFjid(xmid);
            // The user id stored as xmid is what lets getFjxxByXmid(userId) find this image on the
            // next call.
            fjxx.setXmid(userId);
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(userId);
            fjxx.setFjly("5");
            fjxx.setFilepath(filepath);
            fjxx.setFjmc(fileName + ".png");
            fjService.saveFjxx(fjxx, "");
            fjService.saveFjxm(fjxm);
            return xmid;
        } else {
            throw new WwException("6666", "未获取到用户信息");
        }
    }

    /**
     * True when the canonical target equals the base or starts with the base plus a separator;
     * canonical paths resolve ".." and symbolic links, and the added separator keeps "/data2" from
     * matching base "/data". getCanonicalPath can throw IOException, which saveFjxx passes on.
     */
    private static boolean isWithinFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }
}
