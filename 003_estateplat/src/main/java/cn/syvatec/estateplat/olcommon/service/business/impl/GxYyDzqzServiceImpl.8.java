package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHhyService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Gathers the documents of one application (slbh) for a hybrid-cloud e-signature. Each document is
 * located on local disk and uploaded through EsignHhyService, and this class also reports signing
 * status per document.
 */
@Service
public class GxYyDzqzServiceImpl implements GxYyDzqzService {
    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyDzqzServiceImpl.class);

    @Autowired
    EsignHhyService esignHhyService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    FjService fjService;
    @Autowired
    GxYyFjYqService gxYyFjYqService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    MbpzService mbpzService;


    /**
     * Maps a certificate type code to the signing service's id type. Null, blank or unlisted codes
     * fall through to "Other". Codes 7 and 8 both map to SOCNO.
     */
    private String changeEsignHhySfzjzl(String qlrsfzjzl) {
        String idType = "";
        if (StringUtils.equals("6", qlrsfzjzl)) {
            idType = "ORANO";
        } else if (StringUtils.equals("7", qlrsfzjzl)) {
            idType = "SOCNO";
        } else if (StringUtils.equals("8", qlrsfzjzl)) {
            idType = "SOCNO";
        } else if (StringUtils.equals("1", qlrsfzjzl)) { //身份证
            idType = "IDCard";
        } else if (StringUtils.equals("2", qlrsfzjzl)) {
            idType = "HMPass";
        } else if (StringUtils.equals("3", qlrsfzjzl)) { //护照
            idType = "Passport";
        } else {
            idType = "Other";
        }
        return idType;
    }

    /**
     * Builds one map per document uploaded for signing. A non-blank gxrzldmYz selects the
     * template-driven path and returns from it. Fjlx 983 and 20230117 return early next. Only
     * after that do qflxList or the configured application types decide. Documents that cannot be
     * found or uploaded are skipped, not reported.
     */
    private List<Map> getHhyFileIdList(String slbh, String sqlxdm, Map param) {
        List<Map> fileIdList = new ArrayList<>();
        String jyhtlx = CommonUtil.formatEmptyValue(param.get("jyhtlx"));
        String qmlx = CommonUtil.formatEmptyValue(param.get("qmlx"));
        String xzqydm = CommonUtil.formatEmptyValue(param.get("xzqydm"));
        String gxrzldmYz = CommonUtil.formatEmptyValue(param.get("gxrzldmYz"));
        if (StringUtils.isNotBlank(gxrzldmYz)) {
            //获取模板配置文件信息
            GxYyZdMbpz queryParam = new GxYyZdMbpz();
            queryParam.setQydm(Constants.register_dwdm);
            queryParam.setSfqzmb("1");
            queryParam.setSqlxdm(sqlxdm);
            List<GxYyZdMbpz> gxYyZdMbpzs = mbpzService.getMbpzxxYz(queryParam);
            LOGGER.info("getHhyFileIdList,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
            // Only templates flagged sfqzmb=1 for this region and application type are considered.
            // An empty result gives an empty list.
            if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
                //获取登记原因代码，过滤匹配的模板配置
                List<Sqxx> sqxxes = sqxxService.getSqxxSlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxes)) {
                    String djyydm = sqxxes.get(0).getDjyy();
                    // With no sqxx row or a blank djyy, every template is kept unfiltered.
                    if (StringUtils.isNotBlank(djyydm)) {
                        List<GxYyZdMbpz> gxYyZdMbpzList = gxYyZdMbpzs.stream().filter(mbpz -> StringUtils.equals(djyydm, mbpz.getDjyy())).collect(Collectors.toList());
                        if (CollectionUtils.isNotEmpty(gxYyZdMbpzList)) {
                            gxYyZdMbpzs = gxYyZdMbpzList;
                            LOGGER.info("getHhyFileIdList,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
                        } else {
                            //未找到匹配则获取无登记原因的模板配置
                            gxYyZdMbpzs = gxYyZdMbpzs.stream().filter(mbpz -> StringUtils.isBlank(mbpz.getDjyy())).collect(Collectors.toList());
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
                    for (GxYyZdMbpz gxYyZdMbpz : gxYyZdMbpzs) {
                        String fjlxdm = gxYyZdMbpz.getFjlxdm();
                        String filemc = "";
                        // Fjlx 999 requires the exact name "询问笔录"+slbh, e.g. slbh 12345 gives
                        // "询问笔录12345". For any other fjlx the empty name means no name filter.
                        if (StringUtils.equals(fjlxdm, "999")) {
                            filemc = "询问笔录" + slbh;
                        }
                        Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, filemc, xzqydm);
                        if (fileIdMap != null) {
                            fileIdMap.put("jyhtlx", jyhtlx);
                            fileIdMap.put("fjlxdm", fjlxdm);
                            fileIdMap.put("sqlxdm", sqlxdm);
                            fileIdMap.put("qlrlxyz", gxYyZdMbpz.getQlrlx());
                            fileIdMap.put("pdfmc", gxYyZdMbpz.getMbmc());
                            fileIdList.add(fileIdMap);
                        }
                    }
                }
            }
            return fileIdList;
        }
        // Fallback attachment type when fjxx.fjlxdm.sqs is not configured. All application and
        // commitment forms below are looked up under this one type and told apart by file name.
        String fjlxdm = AppConfig.getProperty("fjxx.fjlxdm.sqs");
        if (StringUtils.isBlank(fjlxdm)) {
            fjlxdm = "997";
        }
        String fjlx = CommonUtil.formatEmptyValue(param.get("fjlx"));
        List<String> qflxList = PublicUtil.getBeanListByJsonArray(param.get("qflxList"), String.class);
        LOGGER.info("fjlx:" + fjlx);
        // Returns at most one map and ignores qflxList.
        if (StringUtils.equalsAny(fjlx, "983")) {
            Map fileIdMap = getFjPathByFjid(slbh, fjlx, "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", fjlx);
                fileIdList.add(fileIdMap);
            }
            return fileIdList;
        }
        if (StringUtils.equals(fjlx, "20230117")) {
            LOGGER.info("遗失公告流程混合云上传附件");
            // Null xzqydm is passed through to the upload, unlike the template path which uses the
            // request's xzqydm.
            Map fileIdMap = getHhyFjPathByFjid(slbh, fjlx, "", null);
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", fjlx);
                fileIdList.add(fileIdMap);
            }
            return fileIdList;
        }
        // Each entry adds at most one document, so duplicate entries upload the same file again.
        // Unknown entries are ignored.
        if (CollectionUtils.isNotEmpty(qflxList)) {
            for (String qflx : qflxList) {
                if (StringUtils.equals("sqs", qflx)) {
                    // For these two application types there is one form per sqxx row, named 申请书1,
                    // 申请书2 and so on in row order. The counter advances even when a form is
                    // missing, so names stay aligned with rows.
                    if (StringUtils.equals("100004011", sqlxdm) ||
                            StringUtils.equals("100004012", sqlxdm)) {
                        int i = 1;
                        HashMap sqxxMap = new HashMap<>();
                        sqxxMap.put("slbh", slbh);
                        List<Sqxx> sqxxes = sqxxService.getSqxxxListByMap(sqxxMap);
                        for (Sqxx sqxx : sqxxes) {
                            Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "申请书" + i, null);
                            if (fileIdMap != null) {
                                fileIdMap.put("sqlxdm", sqlxdm);
                                fileIdMap.put("pdfmc", "bdcdjsqs");
                                fileIdList.add(fileIdMap);
                            }
                            i++;
                        }
                    } else {
                        Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "申请书", null);
                        if (fileIdMap != null) {
                            fileIdMap.put("sqlxdm", sqlxdm);
                            fileIdMap.put("pdfmc", "bdcdjsqs");
                            fileIdList.add(fileIdMap);
                        }
                    }
                } else if (StringUtils.equals("cns", qflx)) {
                    Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "承诺书", null);
                    if (fileIdMap != null) {
                        fileIdMap.put("sqlxdm", sqlxdm);
                        fileIdMap.put("pdfmc", "swzmsxgzcns");
                        fileIdList.add(fileIdMap);
                    }
                } else if (StringUtils.equals("sqscns", qflx)) {
                    Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "申请书、承诺书合并", null);
                    if (fileIdMap != null) {
                        fileIdMap.put("sqlxdm", sqlxdm);
                        fileIdMap.put("pdfmc", "sqscns");
                        fileIdList.add(fileIdMap);
                    }
                } else if (StringUtils.equals("sqsdyht", qflx)) {
                    Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "申请书、抵押合同合并", null);
                    if (fileIdMap != null) {
                        fileIdMap.put("sqlxdm", sqlxdm);
                        fileIdMap.put("pdfmc", "sqsdyht");
                        fileIdList.add(fileIdMap);
                    }
                }
            }
        }else {
            // Without qflxList, the configured application-type lists decide whether the form, the
            // commitment, or both are sent.
            boolean sqsYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up"), sqlxdm);
            if (Boolean.TRUE.equals(sqsYz)) {
                if (StringUtils.equals("100004011", sqlxdm) ||
                        StringUtils.equals("100004012", sqlxdm)) {
                    int i = 1;
                    HashMap sqxxMap = new HashMap<>();
                    sqxxMap.put("slbh", slbh);
                    List<Sqxx> sqxxes = sqxxService.getSqxxxListByMap(sqxxMap);
                    for (Sqxx sqxx : sqxxes) {
                        Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "申请书" + i, null);
                        if (fileIdMap != null) {
                            fileIdMap.put("sqlxdm", sqlxdm);
                            fileIdMap.put("pdfmc", "bdcdjsqs");
                            fileIdList.add(fileIdMap);
                        }
                        i++;
                    }
                } else {
                    Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "申请书", null);
                    if (fileIdMap != null) {
                        fileIdMap.put("sqlxdm", sqlxdm);
                        fileIdMap.put("pdfmc", "bdcdjsqs");
                        fileIdList.add(fileIdMap);
                    }
                }
            }
            boolean cnsYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.cns"), sqlxdm);
            if (Boolean.TRUE.equals(cnsYz)) {
                Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "承诺书", null);
                if (fileIdMap != null) {
                    fileIdMap.put("sqlxdm", sqlxdm);
                    fileIdMap.put("pdfmc", "swzmsxgzcns");
                    fileIdList.add(fileIdMap);
                }
            }
        }
        return fileIdList;
    }

    /**
     * Returns a map with sqid, fileId (the upload key), docName and gxYyFjxxfjid, or null. Null
     * means a blank slbh or fjlx, not exactly one matching attachment, a missing file, or an
     * upload that gave no key.
     */
    private Map getHhyFjPathByFjid(String slbh, String fjlx, String filemc, String xzqydm) {
        Map fileIdMap = null;
        String mrOrgId = AppConfig.getProperty("esign.mr.orgid");
        if (StringUtils.isNoneBlank(slbh, fjlx)) {
            List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(slbh, fjlx);
            // A blank filemc keeps all attachments of the type, so the single-match rule below
            // then needs the type itself to be unique.
            if (StringUtils.isNotBlank(filemc)) {
                fjxxes = fjxxes.stream().filter(fjxx1 -> StringUtils.equals(filemc, fjxx1.getFilemc())).collect(Collectors.toList());
            }
            // Zero or several matches are both treated as failure. The upload never picks among
            // duplicates.
            if (CollectionUtils.isNotEmpty(fjxxes) && fjxxes.size() == 1) {
                Fjxx fjxx = fjxxes.get(0);
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                StringBuilder stringBuilder;
                // Files live under upload.path when configured, otherwise under
                // catalina.home/egov-home/bdc/data. In both cases the record's filepath and fjmc
                // are appended.
                if (StringUtils.isNotBlank(uploadPath)) {
                    stringBuilder = new StringBuilder().append(uploadPath).append(File.separator).append(fjxx.getFilepath())
                            .append(File.separator).append(fjxx.getFjmc());
                } else {
                    stringBuilder = new StringBuilder().append(System.getProperty("catalina.home")).append(File.separator)
                            .append("egov-home").append(File.separator)
                            .append("bdc").append(File.separator).append("data").append(File.separator)
                            .append(fjxx.getFilepath()).append(File.separator).append(fjxx.getFjmc());
                }
                String filePath = stringBuilder.toString();
                if (StringUtils.isBlank(filePath)) {
                    LOGGER.error("获取生成附件失败" + filePath);
                    return null;
                }
                File file = new File(filePath);
                // A record whose file is absent on disk yields null rather than an upload attempt.
                if (!file.exists()) {
                    LOGGER.error("获取生成附件失败" + filePath);
                    return null;
                }

                LOGGER.info("----------------------混合云签，文件直传start-----------------------------");
                String fileKey = esignHhyService.uploadFileByFilePath(filePath, fjxx.getFjmc(), xzqydm);
                if (StringUtils.isNotBlank(fileKey)) {
                    fileIdMap = new HashMap<>();
                    fileIdMap.put("sqid", fjxx.getSqid());
                    fileIdMap.put("fileId", fileKey);
                    fileIdMap.put("docName", fjxx.getFilemc());
                    fileIdMap.put("gxYyFjxxfjid", fjxx.getFjid());
                }
            } else {
                LOGGER.error("获取附件失败，slbh：{}, fjlx：{},filemc：{}", slbh, fjlx, filemc);
            }
        }
        return fileIdMap;
    }

    @Override
    public Map queryGxYxFjYqZTt(Map sqsztReqMap) {
        Map result = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(sqsztReqMap.get("slbh"));
        result.put("sqxxQszt", "0");
        result.put("sqscnsQszt", "0");
        result.put("sqsQszt", "0");
        result.put("cnsQszt", "0");

        if (StringUtils.isNotBlank(slbh)) {
            Map yqReqMap = new HashMap(3);
            yqReqMap.put("slbh", slbh);
            List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqReqMap);
            if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                // Only records with qszt "1" count as signed. Records in any other state are
                // ignored from here on.
                List<GxYyFjYq> sqxxQsztList = gxYyFjYqList.stream().filter(gxYyFjYq -> StringUtils.equals("1", gxYyFjYq.getQszt())).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(sqxxQsztList)) {
                    long start = System.currentTimeMillis();
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("slbh", slbh);
                    paramMap.put("fjlx", "997");
                    // The lookup is fixed to fjlx 997 and recognises documents only by the exact
                    // file names below.
                    List<Fjxx> fjxxList = fjService.getFjxxByMap(paramMap);
                    long end = System.currentTimeMillis();
                    LOGGER.info("附件查询：start:{},end12:{}", start, end);
                    if (CollectionUtils.isNotEmpty(fjxxList)) {
                        for (Fjxx fjxx : fjxxList) {
                            if (StringUtils.equals(fjxx.getFilemc(), "申请书")) {
                                String sqsQsztFjid = fjxx.getFjid();
                                if (StringUtils.isNotBlank(sqsQsztFjid)) {
                                    // The fjid key is written only when the attachment exists. If
                                    // several attachments share a name, the last one read
                                    // overwrites the earlier.
                                    result.put("sqsQsztFjid", sqsQsztFjid);
                                    List<GxYyFjYq> sqsQsztList = sqxxQsztList.stream().filter(gxYyFjYq -> StringUtils.equals(sqsQsztFjid, gxYyFjYq.getFjid())).collect(Collectors.toList());
                                    if (CollectionUtils.isNotEmpty(sqsQsztList)) {
                                        result.put("sqsQszt", "1");
                                    } else {
                                        result.put("sqsQszt", "2");
                                    }
                                }
                            } else if (StringUtils.equals(fjxx.getFilemc(), "承诺书")) {
                                String cnsQsztFjid = fjxx.getFjid();
                                if (StringUtils.isNotBlank(cnsQsztFjid)) {
                                    result.put("cnsQsztFjid", cnsQsztFjid);
                                    List<GxYyFjYq> cnsQsztList = sqxxQsztList.stream().filter(gxYyFjYq -> StringUtils.equals(cnsQsztFjid, gxYyFjYq.getFjid())).collect(Collectors.toList());
                                    if (CollectionUtils.isNotEmpty(cnsQsztList)) {
                                        result.put("cnsQszt", "1");
                                    } else {
                                        result.put("cnsQszt", "2");
                                    }
                                }
                            } else if (StringUtils.equals(fjxx.getFilemc(), "申请书、承诺书合并")) {
                                String sqscnsQsztFjid = fjxx.getFjid();
                                if (StringUtils.isNotBlank(sqscnsQsztFjid)) {
                                    result.put("sqscnsQsztFjid", sqscnsQsztFjid);
                                    List<GxYyFjYq> sqscnsQsztList = sqxxQsztList.stream().filter(gxYyFjYq -> StringUtils.equals(sqscnsQsztFjid, gxYyFjYq.getFjid())).collect(Collectors.toList());
                                    if (CollectionUtils.isNotEmpty(sqscnsQsztList)) {
                                        result.put("sqscnsQszt", "1");
                                    } else {
                                        result.put("sqscnsQszt", "2");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    result.put("sqxxQszt", "2");
                    result.put("sqscnsQszt", "2");
                    result.put("sqsQszt", "2");
                    result.put("cnsQszt", "2");
                }
            } else {
                result.put("sqxxQszt", "2");
                result.put("sqscnsQszt", "2");
                result.put("sqsQszt", "2");
                result.put("cnsQszt", "2");
            }
        }
        return result;
    }

    /**
     * Uploads the supporting attachments of the application when its type is listed in
     * esign.attachments.sqlxdm. Each result carries fileKey and fileName, different keys from
     * those used for the signed documents.
     */
    private List<Map> getHhyAttachments(String slbh, String sqlxdm, String xzqydm) {
        List<Map> fileIdList = new ArrayList<>();
        String sqlxdmYz = AppConfig.getProperty("esign.attachments.sqlxdm");
        String fjlxdmYz = AppConfig.getProperty("esign.attachments.fjlxdm");
        LOGGER.info("sqlxdmYz:{}fjlxdmYz:{}", sqlxdmYz, fjlxdmYz);
        boolean Yz = applyTsService.yzSqlx(sqlxdmYz, sqlxdm);
        if (Boolean.TRUE.equals(Yz)) {
            Map fjxxMap = new HashMap<>();
            // With no type list configured, every attachment of the slbh is uploaded.
            if (StringUtils.isNotBlank(fjlxdmYz)) {
                fjxxMap.put("fjlxFindInSet", fjlxdmYz);
            }
            fjxxMap.put("slbh", slbh);
            List<Fjxx> fjxxes = fjService.getFjxxByMap(fjxxMap);
            if (CollectionUtils.isNotEmpty(fjxxes)) {
                StringBuilder stringBuilder;
                for (Fjxx fjxx : fjxxes) {
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    if (StringUtils.isNotBlank(uploadPath)) {
                        stringBuilder = new StringBuilder().append(uploadPath).append(File.separator).append(fjxx.getFilepath())
                                .append(File.separator).append(fjxx.getFjmc());
                    } else {
                        stringBuilder = new StringBuilder().append(System.getProperty("catalina.home")).append(File.separator)
                                .append("egov-home").append(File.separator)
                                .append("bdc").append(File.separator).append("data").append(File.separator)
                                .append(fjxx.getFilepath()).append(File.separator).append(fjxx.getFjmc());
                    }
                    String filePath = stringBuilder.toString();
                    if (StringUtils.isBlank(filePath)) {
                        LOGGER.error("getHhyAttachments获取生成附件失败" + filePath);
                        // One missing file discards uploads already made in this loop and returns
                        // null instead of a partial list. Callers must handle null as well as an
                        // empty list.
                        return null;
                    }
                    File file = new File(filePath);
                    if (!file.exists()) {
                        LOGGER.error("getHhyAttachments获取生成附件失败" + filePath);
                        return null;
                    }
                    LOGGER.info("----------------------混合云签，文件直传getHhyAttachments-----------------------------");
                    String fileKey = esignHhyService.uploadFileByFilePath(filePath, fjxx.getFjmc(), xzqydm);
                    // An upload returning no key is skipped silently, so the list can be shorter
                    // than the attachment count.
                    if (StringUtils.isNotBlank(fileKey)) {
                        Map fileIdMap = new HashMap<>();
                        fileIdMap.put("fileKey", fileKey);
                        fileIdMap.put("fileName", fjxx.getFjmc());
                        fileIdList.add(fileIdMap);
                    }
                }
            } else {
                LOGGER.info("getHhyAttachments获取附件失败，slbh：{}, sqlxdm：{},xzqydm：{}", slbh, sqlxdm, xzqydm);
            }
        }
        return fileIdList;
    }

}
