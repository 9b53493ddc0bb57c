/*
 * Runs the archive-query step for the application identified by slbh. For each person to be
 * queried, it fetches archive records, renders a property-ownership certificate PDF for each
 * record, signs it and stores the signed file together with an attachment record. doWork drives
 * the flow: it calls getDaxx for each person, then getPdfFile for each record. getPdfFile writes
 * an unsigned temporary PDF and hands off to getQzPdfFile, which calls signPdf, writes the signed
 * PDF and saves the Fjxm/Fjxx rows through FjService. The signing route signPdf takes depends on
 * configuration properties and on Constants.register_dwdm.
 */
package cn.syvatec.estateplat.olcommon.service.lsxxCxsq.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.BdcdjZmdDto;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.impl.DaQueryModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.LscxCxsqExcuteService;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.LsxxCxsqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.ca.AhCaPdfQzUtils;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.olcommon.util.qz.BairunEsignUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

@Service
public class LscxCxsqExcuteServiceDj3Impl implements LscxCxsqExcuteService {

    private final Logger LOGGER = LoggerFactory.getLogger(LscxCxsqExcuteServiceDj3Impl.class);

    @Autowired
    LsxxCxsqService lsxxCxsqService;

    @Autowired
    QueryService queryService;

    @Autowired
    PdfPrintServiceImpl pdfPrintService;

    @Autowired
    DaQueryModelServiceImpl daQueryModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    FjService fjService;

    @Autowired
    EsignCurrencyService esignCurrencyService;

    @Autowired
    SqxxDao sqxxDao;

    @Autowired
    GxYyDzqzService gxYyDzqzService;

    /**
     * Returns the fixed code dj3.0; nothing else in this class reads it.
     */
    public String getIntetfacaCode(){
        return "dj3.0";
    }

    /**
     * 档案信息执行逻辑
     * @param realPath
     * @param slbh
     * @return
     */
    @Override
    public List<Map> doWork(String realPath, String slbh) {
        // Result list of maps that each hold the filePath of one signed PDF; it stays empty when
        // the query, the Sqxx lookup or every record yields nothing.
        List<HashMap> maps = new ArrayList<>();
        List<Map> fileList = new ArrayList<>();
        HashMap requestMap = new HashMap();
        requestMap.put("slbh", slbh);
        // Only rows with qlrlx 1 are requested; the data payload is round-tripped through JSON so
        // each row becomes a plain HashMap, and a null result or missing data key leaves maps
        // empty.
        requestMap.put("qlrlx", "1");
        HashMap result = lsxxCxsqService.selectCxsqxxList(requestMap);
        if (null != result) {
            if (result.containsKey("data")) {
                maps = JSON.parseArray(JSON.toJSONString(result.get("data")), HashMap.class);
            }
        }
        List<Sqxx> sqxxList = sqxxDao.getSqxxByslbh(slbh);

        //3.生成档案查询单保存档案查询和附件信息
        if (CollectionUtils.isNotEmpty(sqxxList) && CollectionUtils.isNotEmpty(maps)) {
            // Only the first Sqxx is used; its qydm scopes the archive query and its slbh keys the
            // stored attachments.
            Sqxx sqxx = sqxxList.get(0);
            LOGGER.info("LscxCxsqExcuteServiceDj3Impl 被查询人信息：{}", maps);
            for (HashMap map : maps) {
                Map fileParams = new HashMap();
                List<String> qlrmcList = new ArrayList<String>();
                List<String> qlrzjhList = new ArrayList<String>();
                String qlrmcs = CommonUtil.formatEmptyValue(map.get("qlrmc"));
                String qlrzjhs = CommonUtil.formatEmptyValue(map.get("qlrzjh"));
                String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
                // Names and ID numbers are paired by position after splitting on commas, e.g.
                // "A,B" with "1,2" gives (A,1) and (B,2); the two strings must split into the same
                // number of parts or qlrmcList.get(i) throws. A blank ID string splits into one
                // empty element, so the loop still runs once with empty values.
                if (StringUtils.isNotBlank(qlrzjhs) && !qlrzjhs.contains(",")) {
                    qlrmcList.add(qlrmcs);
                    qlrzjhList.add(qlrzjhs);
                } else {
                    qlrmcList = Arrays.asList(qlrmcs.split(","));
                    qlrzjhList = Arrays.asList(qlrzjhs.split(","));
                }

                if (CollectionUtils.isNotEmpty(qlrzjhList)) {
                    LOGGER.info("LscxCxsqExcuteServiceDj3Impl 被查询人证件号信息：{}", qlrzjhList);
                    LOGGER.info("LscxCxsqExcuteServiceDj3Impl 被查询人姓名信息：{}", qlrmcList);
                    for (int i = 0; i < qlrzjhList.size(); i++) {
                        LOGGER.info("LscxCxsqExcuteServiceDj3Impl 组织请求参数获取档案信息");
                        HashMap<String, String> resqMap = new HashMap<String, String>();
                        resqMap.put("qlrmc", qlrmcList.get(i));
                        resqMap.put("qlrzjh", qlrzjhList.get(i));
                        resqMap.put("qydm", sqxx.getQydm());
                        List<ResponseDaDataEntity> responseDaDataEntityList = getDaxx(resqMap);
                        LOGGER.info("LscxCxsqExcuteServiceDj3Impl 档案信息：{}", JSON.toJSONString(responseDaDataEntityList));
                        if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                            for (ResponseDaDataEntity responseDaDataEntity : responseDaDataEntityList) {
                                Map qzpdfMap = new HashMap();
                                // The record's own cxbh is preferred; a fresh number from
                                // PdfPrintServiceImpl.getBh() is used only when it is blank.
                                qzpdfMap.put("cxbh", StringUtils.isNotBlank(responseDaDataEntity.getCxbh()) ? responseDaDataEntity.getCxbh() : PdfPrintServiceImpl.getBh());
                                String bdcdyh = responseDaDataEntity.getBdcdyh();
                                String bdclx = responseDaDataEntity.getBdclx();
                                String proid = responseDaDataEntity.getProid();
                                String jbr = qlrmcList.get(i);
                                // fileNumber is the count of records found for this person, e.g.
                                // three records give "3" to each of the three calls, and it ends
                                // up as clfs when the attachment item is first created.
                                String fileNumber = String.valueOf(responseDaDataEntityList.size());
                                LOGGER.info("保存档案信息pdf所需参数：{}", JSON.toJSONString(qzpdfMap));
                                Map fileParams2 = getPdfFile(qzpdfMap, sqxx.getQydm(), bdcdyh, bdclx, proid, jbr, qlrmcList.get(i), qlrzjhList.get(i), sqxx.getSqid(), sqxx.getSlbh(), userGuid, fileNumber);
                                // getPdfFile returns null when no PDF was produced and an empty
                                // map when the signed file could not be written; both cases are
                                // skipped.
                                if (MapUtils.isNotEmpty(fileParams2)) {
                                    fileList.add(fileParams2);
                                }
                            }
                        }
                    }
                }
            }
        }
        return fileList;
    }


    /**
     * 获取档案信息
     *
     * @param hashMap
     * @return
     */
    private List<ResponseDaDataEntity> getDaxx(HashMap<String, String> hashMap) {

        LOGGER.info("LscxCxsqExcuteServiceDj3Impl 档案信息获取结果打印入参：{}", JSON.toJSONString(hashMap));
        LOGGER.info("/v2/daQueryModel/getDaxx:{}", PublicUtil.getBeanByJsonObj(hashMap, Object.class));
        List<ResponseDaDataEntity> responseDaDataEntityListTm = new ArrayList<ResponseDaDataEntity>();
        // A null response or empty data leaves the method returning an empty list, never null.
        ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
        if (responseDaxxEntity != null && CollectionUtils.isNotEmpty(responseDaxxEntity.getData())) {
            List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
            if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                // A record is dropped only when both conditions hold, so one whose qllxmc mentions
                // 预告 but whose djlx is some other registration type is kept.
                if (StringUtils.equals("320900", Constants.register_dwdm) || StringUtils.equals("340100", Constants.register_dwdm)) {
                    //盐城、合肥不查询预告登记档案信息
                    responseDaDataEntityList = responseDaDataEntityList.stream().filter(responseDaDataEntity -> !(StringUtils.contains(responseDaDataEntity.getQllxmc(), "预告") && StringUtils.contains(responseDaDataEntity.getDjlx(), "预告登记"))).collect(Collectors.toList());
                }
                //根据字典将房屋结构代码转换为名称
                for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                    String fwjgmc = responseDaDataEntityList.get(i).getFwjgmc();
                    // Only a non-blank, non-Chinese value is treated as a code and looked up in
                    // the DJ3:FWJG dictionary; when the dictionary has no name the raw value is
                    // kept.
                    if (StringUtils.isNotBlank(fwjgmc) && !PublicUtil.isChinese(fwjgmc)) {
                        GxYyZdDz zdDz = zdService.getRedisGxYyZdDzBySjdmMc("DJ3:FWJG", fwjgmc, null);
                        if (null != zdDz && StringUtils.isNotBlank(zdDz.getMc())) {
                            responseDaDataEntityList.get(i).setFwjgmc(zdDz.getMc());
                        }
                    }
                    // Records without a proid are dropped here, since proid is passed on to PDF
                    // generation; kept records get the requesting qydm.
                    if (StringUtils.isNotBlank(responseDaDataEntityList.get(i).getProid())) {
                        responseDaDataEntityList.get(i).setQydm(hashMap.get("qydm"));
                        if (StringUtils.equals("340100", Constants.register_dwdm)) {
                            responseDaDataEntityListTm.add(responseDaDataEntityList.get(i));
                        } else {
                            // Outside 340100 a desensitized copy is returned instead of the
                            // original object.
                            responseDaDataEntityListTm.add(DesensitizedUtils.getBeanByJsonObj(responseDaDataEntityList.get(i), ResponseDaDataEntity.class, "itself"));
                        }
                    }
                }
            }
        }
        return responseDaDataEntityListTm;
    }

    /**
     * 生成不动产权属证明pdf并签章保存
     *
     * @param map
     * @return
     */
    private Map getPdfFile(Map map, String xzqydm, String bdcdyh, String bdclx, String proid, String jbr,
                           String qlrmc, String qlrzjh, String sqid, String slbh, String userGuid, String fileNumber) {
        // Stays null when bdcdyh or bdclx is blank, when no PDF content comes back, or when the
        // temporary file cannot be written.
        Map fileParamsMap = null;
        String pdfStr = null;
        String zmbh = null;
        HashMap<String, String> hashMap = Maps.newHashMap();
        // The same uuid serves as the generation sqid, the temporary file name and the id in
        // pdfInfoMap, which getQzPdfFile only logs.
        String uuid = UUIDGenerator.generate();

        //生成pdf文件所需参数
        HashMap pdfInfoMap = Maps.newHashMap();
        if (StringUtils.isNoneBlank(bdcdyh, bdclx)) {
            // The type is reduced to a two-value code: any value containing 房屋 becomes "2" and
            // everything else "1", e.g. "土地" becomes "1".
            bdclx = bdclx.contains("房屋") ? "2" : "1";
            //设置生成pdf所需参数
            hashMap.put("jbr", jbr);
            hashMap.put("bdcdyh", bdcdyh);
            hashMap.put("bdclx", bdclx);
            hashMap.put("xzqydm", xzqydm);
            hashMap.put("sqid", uuid);
            hashMap.put("proid", proid);
            LOGGER.info("getQzPdfFile:{}", PublicUtil.getBeanByJsonObj(hashMap, Object.class));
            BdcdjZmdDto bdcdjZmdDto = pdfPrintService.pdfBdcqszmExportFromDj(hashMap);
            // A null DTO leaves pdfStr and zmbh null, so nothing further is written.
            pdfStr = null != bdcdjZmdDto ? bdcdjZmdDto.getPdfStr() : null;
            zmbh = null != bdcdjZmdDto ? bdcdjZmdDto.getZmbh() : null;
        }

        if (StringUtils.isNotBlank(pdfStr)) {
            // The unsigned PDF goes under a dated bdcqszm directory, rooted at the upload.path
            // property or, when that is blank, at the catalina.home data folder.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "bdcqszm" + File.separator, "bdcqszm");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + "/" + filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
            }
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }
            // The unsigned file is named uuid.pdf and is not removed by this class after signing.
            File tempFile = FileUtil.convertBase64ToFile(pdfStr, parentPath.getPath(), uuid + ".pdf");
            if (null != tempFile) {
                //设置签章参数
                hashMap.put("jbr", jbr);
                hashMap.put("xm", jbr);
                hashMap.put("zjlx", "");
                hashMap.put("zjh", qlrzjh);
                hashMap.put("lxdh", "");
                hashMap.put("dlrmc", jbr);
                hashMap.put("dlrzjlx", "");
                hashMap.put("xzqydm", xzqydm);
                hashMap.put("dlrzjh", qlrzjh);
                hashMap.put("proid", proid);
                hashMap.put("sqlxmc", "档案查询");
                hashMap.put("dlrlxdh", "");
                hashMap.put("gxrzldmYz", "qy");
                hashMap.put("dlrlx", "");
                hashMap.put("filePath", tempFile.getPath());
                hashMap.put("zmbh", zmbh);
                pdfInfoMap.put("id", uuid);
                // The sqid passed downstream is slbh, so the signed files' directory and the
                // attachment rows are keyed by slbh rather than by the Sqxx id.
                pdfInfoMap.put("sqid", slbh);
                pdfInfoMap.put("userGuid", userGuid);
                pdfInfoMap.put("fileNumber", fileNumber);
                pdfInfoMap.put("zjh", qlrzjh);
                pdfInfoMap.put("filePath", tempFile.getPath());
                // The caller's map receives the signed file path as a side effect, while the
                // returned map is what doWork collects.
                fileParamsMap = getQzPdfFile(map, pdfInfoMap);
            }
        }
        return fileParamsMap;
    }


    private Map getQzPdfFile(Map mapNew, HashMap hashMap) {
        Map fileParamsMap = Maps.newHashMap();
        LOGGER.info("从redis获取批量抵押查询台账数据,然后进行签章.fjId：{}", hashMap.get("id"));
        // sfgz is fixed to true, so signing is always attempted.
        Boolean sfgz = true;
        String zmbh = MapUtils.getString(hashMap, "zmbh");
        String time = String.valueOf(System.currentTimeMillis());
        String filePath = MapUtils.getString(hashMap, "filePath");
        String proid = MapUtils.getString(hashMap, "proid");
        String xzqydm = MapUtils.getString(hashMap, "xzqydm");
        // The temporary PDF is read back from disk into base64, which is the form signPdf expects.
        String pdfStr = PdfAndBase64ConvertUtil.pdfToBase64(new File(filePath));
        try {
            if (sfgz) {
                pdfStr = signPdf(pdfStr, xzqydm, proid, zmbh);
            }
        } catch (Exception e) {
            // When signing throws, only a log entry is made and pdfStr keeps the unsigned content,
            // which is still written and recorded below.
            LOGGER.error(" dacx export pdf：ERROR：/v2/pdfExportModel/pdfDjbDacxExport：{}", e);
        }
        String fileMc = null;
        // Without a zmbh the current millisecond time is used, so the file name becomes 档案查询结果
        // followed by that number and .pdf.
        if (StringUtils.isBlank(zmbh)) {
            zmbh = time;
        }
        String fileName = "档案查询结果" + zmbh + ".pdf";
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "qzdjbpdf" + File.separator + CommonUtil.formatEmptyValue(hashMap.get("sqid")), "qzdjbpdf");
        File parentPath;
        // Signed files are rooted at Constants.UPLOAD_PATH, not at the upload.path property used
        // for the unsigned copy, so the two copies can live under different roots.
        parentPath = new File(Constants.UPLOAD_PATH + File.separator + filepath);
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }
        LOGGER.info("签章文件保存路径：{}", parentPath.getPath());
        //保存附件表
        List<Fjxm> fjxms = fjService.getFjxmBySqidAndFjlxmc(CommonUtil.formatEmptyValue(hashMap.get("sqid")), "档案查询" + CommonUtil.formatEmptyValue(hashMap.get("zjh")));
        String fjid = UUIDGenerator.generate();
        Fjxm fjxm = new Fjxm();
        // When no item exists, one is created; clfs is set only at this point, so later calls for
        // the same person reuse the item with its first count.
        if (CollectionUtils.isEmpty(fjxms)) {
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(CommonUtil.formatEmptyValue(hashMap.get("sqid")));
            fjxm.setFjlx("110");
            fjxm.setFjlxmc("档案查询");
            fjxm.setClfs(CommonUtil.formatEmptyValue(hashMap.get("fileNumber")));
            fjxm.setClys("1");
            // This overwrites the plain name set above so that the stored name matches the lookup
            // key used by later calls.
            fjxm.setFjlxmc("档案查询" + CommonUtil.formatEmptyValue(hashMap.get("zjh")));
            fjService.saveFjxm(fjxm);
        } else {
            fjxm = fjxms.get(0);
        }
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(CommonUtil.formatEmptyValue(hashMap.get("sqid")));
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx("110");
        fjxx.setCreateUser(CommonUtil.formatEmptyValue(hashMap.get("userGuid")));
        fjxx.setFjmc(fileName);
        fjxx.setFilemc(fileMc);
        fjxx.setFjid(fjid);
        // The stored path is relative to the upload root, not the absolute path of the written
        // file.
        fjxx.setFilepath(filepath + File.separator + fileName);

        LOGGER.info("保存已签章文件至本地路径：{}", parentPath.getPath());
        // When writing fails, no Fjxx row is saved and the empty map makes doWork skip this
        // record.
        File tempFile = FileUtil.convertBase64ToFile(pdfStr, parentPath.getPath(), fileName);
        LOGGER.info("保存已签章文件至本地结束，路径：{}", parentPath.getPath());
        if (null != tempFile && tempFile.exists()) {
            // The attachment row is saved only after the signed file has been written.
            fjService.saveGxYyFjxx(fjxx);
            // The signed file's path goes back to the caller through mapNew, which is the
            // caller's qzpdfMap, and through the returned map.
            mapNew.put("filePath", tempFile.getPath());
            fileParamsMap.put("filePath", tempFile.getPath());
        }
        return fileParamsMap;
    }

    /**
     * Decodes the base64 PDF, stamps it through one route chosen by configuration and
     * Constants.register_dwdm, and returns the result as base64. Routes that return nothing usable
     * leave the bytes unsigned.
     */
    public String signPdf(String pdfStr, String xzqydm, String proid, String cxbh) throws IOException {
        BASE64Decoder base64Decoder = new BASE64Decoder();
        byte[] bytes = base64Decoder.decodeBuffer(pdfStr);
        //根据登记单位代码选择对应的签章方式
        String bdcdjjgQz = AppConfig.getProperty("tongyong.dsf.qm.lx.bdcdjjg");
        if (StringUtils.isNotBlank(bdcdjjgQz)) {
            Map qzMap = new HashMap<>(2);
            qzMap.put("qzlx", "daxx");
            LOGGER.info("签章监控1.7：" + bytes.length);
            bytes = pdfPrintService.bdcdjjgQz(bytes, xzqydm, bdcdjjgQz, proid, qzMap);
            LOGGER.info("签章监控1.8：" + bytes.length);
        } else if (StringUtils.isNoneBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
            LOGGER.info("安徽通用地区档案信息查询盖章");
            LOGGER.info("监控1 ahQydm:" + xzqydm);
            if (StringUtils.equals("340100", Constants.register_dwdm)) {
                LOGGER.info("监控2");
                bytes = AhCaPdfQzUtils.pdfQzAddHz(xzqydm, proid, bytes, "1", "420", "230", "88", "88", "", "");
                LOGGER.info("监控3");
            }
        } else if (StringUtils.equals(Constants.register_dwdm, "320281")) {
            LOGGER.info("调用江阴登记中心签章:pdfDyDaExport");
            // Silent organisation signing placed by a keyword, with the same extra argument "150"
            // that the 321100 branch passes.
            bytes = esignCurrencyService.orgSilence(bytes, "江阴登记中心签章:pdfDyDaExport", "锁定", null, null, null, "150", null);
        } else if (StringUtils.equals("320582", Constants.register_dwdm)) {
            bytes = esignCurrencyService.orgSilence(bytes, "张家港登记中心电子签章:pdfDyDaExport", "张家港市不动产登记中心", null, null, null, null, null);
        } else if (StringUtils.equals("321283", Constants.register_dwdm)) {
            Map esignSaaSMap = Maps.newHashMap();
            // Keyword and coordinates for this route come from the esign.*.daxx properties, and
            // the document is named 登记簿 plus cxbh.
            esignSaaSMap.put("keyword", AppConfig.getProperty("esign.keyword.daxx"));
            esignSaaSMap.put("filename", "登记簿" + cxbh + ".pdf");
            esignSaaSMap.put("docName", "登记簿" + cxbh);
            esignSaaSMap.put("cx", AppConfig.getProperty("esign.cx.daxx"));
            esignSaaSMap.put("cy", AppConfig.getProperty("esign.cy.daxx"));
            bytes = gxYyDzqzService.bdcdjjgSaaS(bytes, esignSaaSMap);
        } else if (StringUtils.equals("321100", Constants.register_dwdm)) {
            LOGGER.info("镇江不动产登记中心:pdfDyDaExport");
            byte[] qzbytes = null;
            String zjKeyWord = "";
            if (StringUtils.equals("321100", Constants.register_dwdm)) {
                // A configured keyword in Constants.ZJ_CQCX_JMQZ_GJZ is used when present,
                // otherwise the literal 镇江签章.
                if (StringUtils.isNotBlank(Constants.ZJ_CQCX_JMQZ_GJZ)) {
                    zjKeyWord = Constants.ZJ_CQCX_JMQZ_GJZ;
                } else {
                    zjKeyWord = "镇江签章";
                }
            }
            qzbytes = esignCurrencyService.orgSilence(bytes, "镇江不动产登记中心签章:pdfDyDaExport", zjKeyWord, null, null, null, "150", null);
            // A null signing result keeps the unsigned bytes instead of replacing them with null.
            if (qzbytes != null) {
                bytes = qzbytes;
            }
        } else if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.bh")) && AppConfig.getProperty("same.dwdm.enum.bh").contains(Constants.register_dwdm)) {
            // The Bairun stamp writes its output to a file under a random 32-character name in its
            // own directory; only return code 0000 causes that file to be read back, and any other
            // code leaves the bytes unsigned.
            String filePath = BairunEsignUtil.getBairunEsignFilePath();
            String fileName = PublicUtil.hex32() + ".pdf";
            String code = null;
            LOGGER.info("滨海登记签章开始1");
            code = BairunEsignUtil.stampWithKeyWord("滨海县不动产登记中心", bytes, filePath, fileName, 2, 0.0F, 0.0F);
            LOGGER.info("滨海登记签章结束2-code：" + code);
            if (StringUtils.equals(code, "0000")) {
                LOGGER.info("转化本地文件为byte：" + code);
                File file = new File(filePath + File.separator + fileName);
                bytes = cn.biceng.util.FileUtil.File2byte(file);
            }
        } else {
            LOGGER.info("签章监控2");
            // Fallback for all other configurations: third-party signing through
            // PdfPrintServiceImpl with an empty extra argument.
            bytes = pdfPrintService.dsfQz(bytes, xzqydm, "");
        }

        String fileName = "登记簿" + cxbh + ".pdf";
        String fileMc = null;
        int dot = fileName.lastIndexOf('.');
        if ((dot > -1) && (dot < (fileName.length()))) {
            fileMc = fileName.substring(0, dot);
        }
        BASE64Encoder encoder = new BASE64Encoder();
        // encodeBuffer wraps its output into lines and trim removes only the trailing line break,
        // so the returned string may contain inner line breaks, which decodeBuffer above accepts.
        return encoder.encodeBuffer(bytes).trim();
    }
}
