package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHhyService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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

@Service
public class GxYyDzqzServiceImpl implements GxYyDzqzService {

    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyDzqzServiceImpl.class);

    @Autowired
    QlrService qlrService;

    @Autowired
    EsignService esignService;

    @Autowired
    EsignHhyService esignHhyService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    FjService fjService;

    @Autowired
    GxYyFjYqService gxYyFjYqService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ZdService zdService;

    @Override
    public Map queryYqSignUrlPl(RequestMainEntity requestMainEntity) {
        Map result = Maps.newHashMap();

        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        LOGGER.info("queryYqSignUrlPl:{}", map);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqlx = CommonUtil.formatEmptyValue(map.get("sqlx"));
        LOGGER.info("{}:---------------------获取云签地址start---------------------------------", slbh);
        //1、获取签章账号（全部签章人）
        List<Map> accountIdList = getAccountIdList(slbh, sqlx, map);

        //获取签章文件ID(全部文件id)
        map.put("qmlx", "esign");
        List<Map> fileIdList = getFileIdList(slbh, sqlx, map);
        // The flow is never created unless there is at least one file and at least one signer.
        if (CollectionUtils.isEmpty(fileIdList) || CollectionUtils.isEmpty(accountIdList)) {
            String message = slbh + "授权主体账号签约主体账号、签署人个人账号以及文件ID不能为空";
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }

        LOGGER.info("{}:---------------------签署流程创建 start---------------------------------", slbh);
        String sqlxmc = "";
        Sqlx gxYyZdSqlx = sqlxService.getSqlxByDm(sqlx);
        if (gxYyZdSqlx != null && StringUtils.isNotBlank(gxYyZdSqlx.getMc())) {
            sqlxmc = gxYyZdSqlx.getMc();
        }
        //附件类型为983时 下面增加(子类型名称)
        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
        // For attachment type "983", the flow name gets the dictionary name appended. Only the
        // first dictionary entry is used.
        if (StringUtils.equals(fjlx, "983")) {
            Map zdFjMap = new HashMap(2);
            zdFjMap.put("dm", fjlx);
            List<DictFj> fjDictList = zdService.getFjZdBySqlx(zdFjMap);
            if (CollectionUtils.isNotEmpty(fjDictList)) {
                sqlxmc = sqlxmc + fjDictList.get(0).getMc();
            }
        }
        JSONObject flowJson = esignService.createSignFlow(sqlxmc);
        String flowId = flowJson.getString("flowId");
        if (StringUtils.isBlank(flowId)) {
            String message = "签署流程创建失败" + flowJson.getString("message");
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }
        //2、流程文档添加
        LOGGER.info("{}:---------------------流程文档添加 start---------------------------------", slbh);

        List<String> fileIds = new ArrayList();
        for (Map fileId : fileIdList) {
            fileIds.add(CommonUtil.formatEmptyValue(fileId.get("fileId")));
        }
        // The documents are sent as a single comma-separated string of file ids, in the same order
        // as fileIdList.
        esignService.addFlowDoc(flowId, StringUtils.join(fileIds, ","));

        //3、手动盖章区签署
        LOGGER.info("{}:---------------------添加手动盖章签署区 start-----------------------------", slbh);
        LOGGER.info("flowId:{},fileIdList:{},accountIdList:{}", flowId, PublicUtil.getBeanListByJsonArray(fileIdList, Object.class),
                PublicUtil.getBeanListByJsonArray(accountIdList, Object.class));
        esignService.addSignerHandSignAreaPl(flowId, fileIdList, accountIdList);

        //4、签署流程开启
        LOGGER.info("{}:---------------------签署流程开启 start-----------------------------", slbh);
        // The steps run in a fixed order: create the flow, add the documents, add the signing
        // areas, then start the flow. Signing URLs are requested only after the flow has started.
        esignService.startSignFlow(flowId);

        //5、获取签署地址链接
        LOGGER.info("---------------------获取签署地址 start-----------------------------");
        for (Map accountIdMap : accountIdList) {
            JSONObject signUrl = esignService.querySignUrl(flowId, accountIdMap.get("accountId").toString(), "", "", "");
            if (signUrl != null && signUrl.containsKey("url")) {
                // Writing the URL back into the signer map is what lets saveGxYyFjYq store it as
                // qsurl for each signer.
                accountIdMap.put("url", signUrl.get("url"));
            }
            LOGGER.info("---------------------获取签署地址" + accountIdMap.get("qlrlx").toString() + signUrl.toString());
        }

        //保存云签信息
        saveGxYyFjYq(slbh, CommonUtil.formatEmptyValue(map.get("sqid")), flowId, fileIdList, accountIdList);

        result.put("message", "");
        result.put("flowId", flowId);
        return result;


    }

    @Override
    public Map queryRdYqSignUrl(RequestMainEntity requestMainEntity) {
        Map result = Maps.newHashMap();
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        String slbh = (String) map.get("slbh");
        LOGGER.info("---------------------获取云签地址start---------------------------------");
        LOGGER.info("---------------------创建个人账号start-------------------------------");
        List<Map> accountIdList = getRdAccountIdList(slbh, xzqydm);

        if (CollectionUtils.isEmpty(accountIdList)) {
            String message = "混合云签，签署人不能为空";
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }

        LOGGER.info("---------------------通过文件直传方式上传文件start-----------------------------");

        List<Map> fileIdList = getSignFileIdList(slbh, xzqydm);

        if (CollectionUtils.isEmpty(fileIdList) || CollectionUtils.isEmpty(accountIdList)) {
            String message = "授权主体账号签约主体账号、签署人个人账号以及文件ID不能为空";
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }

        LOGGER.info("---------------------签署流程创建 start---------------------------------");
        // This name is kept only when no application record or type name is found. Otherwise the
        // application type name replaces it.
        String sqlxmc = "如东商品房买卖转移登记";
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        String sqlxdm="";
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    String sqlx = sqxxList.get(0).getSqlx();
                    // sqlxdm stays empty when no application record exists for slbh.
                    sqlxdm=sqxxList.get(0).getSqlx();
                    if (StringUtils.isNotBlank(sqlx)) {
                        Sqlx gxYyZdSqlx = sqlxService.getSqlxByDm(sqlx);
                        if (gxYyZdSqlx != null && StringUtils.isNotBlank(gxYyZdSqlx.getMc())) {
                            sqlxmc = gxYyZdSqlx.getMc();
                        }
                    }
                }

        // For the hybrid cloud, a single call creates the flow with its documents and signers. The
        // signing URLs come back in its result map.
        Map signFlowMap = esignHhyService.createSignFlows(sqlxdm,sqlxmc, fileIdList, accountIdList, xzqydm, null);
        String signFlowId = (String) signFlowMap.get("signFlowId");
        if (StringUtils.isBlank(signFlowId)) {
            String message = slbh + "混合云签，签署流程创建失败" + signFlowMap.get("msg");
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }


        //保存云签信息
        saveGxYyFjYq(slbh, (String) map.get("sqid"), signFlowId, fileIdList, accountIdList);

        result.put("flowId", signFlowId);
        result.put("signUrls", signFlowMap.get("signUrls"));
        result.put("url", signFlowMap.get("signUrl"));
        result.put("signDocs", signFlowMap.get("signDocs"));

        return result;
    }

    /**
     * 生成e签宝身份验证pdf
     *
     * @param slbh
     * @return
     */
    private Fjxx saveSignFj(String slbh) {
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        // Without an application record, an empty Fjxx is returned and nothing is saved.
        if (CollectionUtils.isEmpty(sqxxList)) {
            LOGGER.info("未查到申请信息");
            return new Fjxx();
        }
        String sqid = sqxxService.getSqxxSqidBySlbh(slbh);

        // The item record with type "115" is saved first. The attachment saved below reuses its
        // xmid, sqid and type.
        Fjxm fjxm = new Fjxm();
        String xmid = PublicUtil.hex32();
        fjxm.setXmid(xmid);
        fjxm.setSqid(sqid);
        fjxm.setClfs("1");
        fjxm.setClys("1");
        fjxm.setFjlx("115");

        fjService.saveFjxm(fjxm);

        // The millisecond timestamp in the path gives each generated PDF its own directory, so
        // repeat calls for the same sqid do not overwrite each other.
        String time = String.valueOf(System.currentTimeMillis());
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + time + File.separator + sqid, "fileCenter");
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        // upload.path takes precedence. Without it, files go under
        // catalina.home/egov-home/bdc/data.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + "/" + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
        }
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        List<Qlr> qlrxx = qlrService.selectQlrBySqid(sqid);
        //权利人
        List<Qlr> qlrList = qlrxx.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
        Map root = Maps.newHashMap();
        root.put("qlrList", qlrList);
        String ftlName = "kongbai.ftl";
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        byte[] bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + "\\" + "e签宝身份验证" + ".pdf", parentPath.getPath());
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(xmid);
        fjxx.setSqid(sqid);
        fjxx.setCreateDate(new Date());
        fjxx.setCreateUser(sqxxList.get(0).getCreateUser());
        fjxx.setFjmc("e签宝身份验证.pdf");
        fjxx.setFilemc("e签宝身份验证.pdf");
        fjxx.setFjid(UUIDGenerator.generate());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setFilepath(filepath);
        fjService.saveFjxx(fjxx, "");

        return fjxx;

    }

    /**
     * 混合云签文件id
     *
     * @param slbh
     * @return
     */
    private List<Map> getSignFileIdList(String slbh, String xzqydm) {
        List<Map> fileIdList = new ArrayList<>();
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        //启用e签宝身份验证
        if (StringUtils.equals("320623", Constants.register_dwdm)) {
            Fjxx fjxx = saveSignFj(slbh);
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath;
            // The directory is built the same way as in saveSignFj, so the file is read from the
            // place where it was written.
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + "/" + fjxx.getFilepath());
            } else {
                parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + fjxx.getFilepath());
            }
            String fileKey = esignService.uploadFile(parentPath + File.separator + fjxx.getFjmc(), xzqydm);
            Map fileKeyMap = new HashMap<>();
            fileKeyMap.put("fileKey", fileKey);
            fileKeyMap.put("gxYyFjxxfjid", fjxx.getFjid());
            fileKeyMap.put("sqlxdm", sqxxList.get(0).getSqlx());
            fileKeyMap.put("pdfmc", "e签宝身份验证.pdf");
            if (StringUtils.equals(Constants.register_dwdm, "320623")) {
                fileKeyMap.put("fileId", fileKey);
                fileKeyMap.put("docName", "e签宝身份验证.pdf");
            }
            fileIdList.add(fileKeyMap);
        }
        // This is a substring match on the application type, not an equality check.
        if (sqxxList.get(0).getSqlx().contains("20004034")) {
            Map fileIdMap = getHhyFjPathByFjid(slbh, "997", "申请书", xzqydm);
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqxxList.get(0).getSqlx());
                fileIdMap.put("pdfmc", "bdcdjSqsZhdj.ftl");
                fileIdList.add(fileIdMap);
            }
        }
        //配置的申请类型需上传申请书
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                // yq.sqxx.sqs.pdf.up.ntwxdsqs is a comma-separated list of application type codes.
                // Each matching application adds its own form entry, so several matches can add
                // several entries.
                if (StringUtils.isNotBlank(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.ntwxdsqs"))
                        && Arrays.asList(StringUtils.split(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.ntwxdsqs"), ",")).contains(sqxx.getSqlx())) {
                    Map fileIdMap = getHhyFjPathByFjid(slbh, "32", "申请书", xzqydm);
                    if (fileIdMap != null) {
                        fileIdMap.put("sqlxdm", sqxx.getSqlx());
                        fileIdMap.put("pdfmc", "bdcdjSqsZhdj.ftl");
                        fileIdList.add(fileIdMap);
                    }
                }
            }
        }

        return fileIdList;
    }

    /**
     * 获取个人签名人方式
     *
     * @param slbh
     * @param xzqydm
     * @return
     */
    private List<Map> getRdAccountIdList(String slbh, String xzqydm) {
        List<Map> accountIdList = new ArrayList<>();
        //父申请信息
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            LOGGER.info("未查到申请信息");
            return accountIdList;
        }

        // Only the two listed application types collect signers from the child applications. Every
        // other type uses all rights holders of the first application.
        if (StringUtils.equals(sqxxList.get(0).getSqlx(), "20004034") || StringUtils.equals(sqxxList.get(0).getSqlx(), "99904039")) {

            for (Sqxx sqxx : sqxxList) {
                Sqlx sqlxxl = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                // A child application contributes signers only when its registration type has sfdy
                // equal to "1".
                if (sqlxxl != null && StringUtils.equals("1", sqlxxl.getSfdy())) {
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    //买卖人
                    if (CollectionUtils.isEmpty(qlrList)) {
                        // An empty rights-holder list ends the loop early and returns the signers
                        // gathered so far.
                        return accountIdList;
                    }
                    List<Qlr> signQlrList;
                    // For "20004034", only rights holders with qlrlx "1" sign.
                    if (StringUtils.equals(sqxxList.get(0).getSqlx(), "20004034")) { //买家签字
                        signQlrList = qlrList.stream().filter(qlr -> StringUtils.equals(qlr.getQlrlx(), "1")).collect(Collectors.toList());
                    } else {
                        signQlrList = qlrList;
                    }

                    // Each qualifying child application replaces the list instead of adding to it,
                    // so the last one processed decides the signers.
                    accountIdList = esignService.createWbPersonAcctRd(signQlrList, xzqydm);
                }
            }
            return accountIdList;

        } else {
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxList.get(0).getSqid());
            accountIdList = esignService.createWbPersonAcctRd(qlrList, xzqydm);
            return accountIdList;
        }

    }

    /**
     * 保存云签记录
     *
     * @param slbh
     * @param flowId
     * @param fileIdList
     * @param accountIdList
     */
    private void saveGxYyFjYq(String slbh, String sqid, String flowId, List<Map> fileIdList, List<Map> accountIdList) {
        LOGGER.info("---------------------zh04---------------------------------" + JSON.toJSONString(accountIdList));
        List<GxYyFjYq> fjYqList = Lists.newArrayList();
        // One record is built for every file and signer pair, so 2 files and 3 signers give 6
        // rows, each with its own yqid but the same flow id in qsrwid.
        for (Map fileId : fileIdList) {
            for (Map accountIdMap : accountIdList) {

                GxYyFjYq fjYq = new GxYyFjYq();
                fjYq.setSlbh(slbh);
                // An sqid passed in by the caller takes precedence over the sqid carried on each
                // file map.
                if (StringUtils.isNotBlank(sqid)) {
                    fjYq.setSqid(sqid);
                } else {
                    fjYq.setSqid(CommonUtil.formatEmptyValue(fileId.get("sqid")));
                }
                fjYq.setDocid(CommonUtil.formatEmptyValue(fileId.get("fileId")));
                // When register_dwdm is "320623", docid is overwritten with the upload key,
                // because the identity PDF entry carries the key that the signing service
                // returned.
                if (StringUtils.equals("320623", Constants.register_dwdm)) {
                    //e签宝身份验证文件会使用到
                    fjYq.setDocid(CommonUtil.formatEmptyValue(fileId.get("fileKey")));
                }
                fjYq.setQsrwid(flowId);
                fjYq.setFjid(CommonUtil.formatEmptyValue(fileId.get("gxYyFjxxfjid")));
                fjYq.setQszt("1");
                fjYq.setWjxzzt("1");
                fjYq.setYqid(PublicUtil.hex32());
                fjYq.setQlrmc(CommonUtil.formatEmptyValue(accountIdMap.get("qlrmc")));
                // The certificate number is stored AES-encrypted with Constants.AES_KEY, not in
                // plain text.
                fjYq.setQlrzjh(AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(accountIdMap.get("qlrzjh")), Constants.AES_KEY));
                fjYq.setQsrid(CommonUtil.formatEmptyValue(accountIdMap.get("accountId")));
                fjYq.setQsrjgid(CommonUtil.formatEmptyValue(accountIdMap.get("orgId")));
                // The url is present only when queryYqSignUrlPl added it to the signer map.
                // Otherwise qsurl is stored empty.
                fjYq.setQsurl(CommonUtil.formatEmptyValue(accountIdMap.get("url")));
                fjYq.setCjsj(new Date());
                fjYq.setXgsj(new Date());
                fjYqList.add(fjYq);
            }

        }
        LOGGER.info("---------------------zh05---------------------------------" + JSON.toJSONString(fjYqList));
        //保存云签记录
        if (CollectionUtils.isNotEmpty(fjYqList)) {
            // A failed batch save is only logged. The callers still return the flow id as if the
            // records were stored.
            try {
                gxYyFjYqService.saveGxYyFjYqBatch(fjYqList);
            } catch (Exception e) {
                LOGGER.error(JSON.toJSONString(fjYqList) + "保存数据异常：" + e.getMessage());
                e.printStackTrace();
            }
        }
    }


}
