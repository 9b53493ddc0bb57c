/*
 * Registers pending electronic-signature records for an enterprise applicant: queryYqAhcaPdfUrl
 * reads the business number (slbh) and application type from the request. Only when gxrzldmYz is
 * "qy" does it pick signers, find the files to sign and save one pending record per allowed file
 * and signer pair. Files come first from getFileBySqlx, which matches signing configs against
 * attachment names. When that yields nothing, they come from getFileKeywordList, which uses region
 * template configs. saveGxYyFjYqAhcaPdf joins the signer and file lists and stores the records in
 * one batch, and the returned map carries an error message or the flowId, which is the slbh
 * itself.
 */
package cn.syvatec.estateplat.olcommon.service.esign.impl;

import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignAhcaPdfService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyCaQzpz;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz;
import cn.syvatec.estateplat.reconstruction.olcommon.service.ca.GxYyCaQzpzService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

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
public class EsignAhcaPdfServiceImpl implements EsignAhcaPdfService {

    private static final Logger LOGGER = LoggerFactory.getLogger(EsignAhcaPdfServiceImpl.class);

    @Autowired
    QlrService qlrService;

    @Autowired
    MbpzService mbpzService;

    @Autowired
    FjService fjService;

    @Autowired
    GxYyFjYqService gxYyFjYqService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    GxYyCaQzpzService gxYyCaQzpzService;

    @Override
    public Map queryYqAhcaPdfUrl(RequestMainEntity requestMainEntity) {
        Map result = Maps.newHashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        LOGGER.info("queryYqAhcaPdfUrl:{}", map);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlx"));

        String gxrzldmYz = CommonUtil.formatEmptyValue(map.get("gxrzldmYz"));
        String flowId = "";
        if (StringUtils.isNotBlank(gxrzldmYz) && StringUtils.equals(gxrzldmYz, "qy")) {
            // 获取签名人
            String sfzh = "";
            // Fetches the signers for this slbh. The stream that follows keeps every signer whose
            // gxrzldm is not "1", blank ones included, and only an empty result is rejected below.
            List<Map> qlrQzList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
            // 获取签名人企业
            List<Map> qlrList = qlrQzList.stream().filter(qlr -> !StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("gxrzldm")))).collect(Collectors.toList());
            //多个情况不做处理
            if (CollectionUtils.isEmpty(qlrList)) {
                String message = slbh + ":queryYqAhcaPdfUrl,签署人企业名称不能为空,或者存在多个";
                LOGGER.error(message);
                result.put("message", message);
                return result;
            }
            // 获取附件id
            //获取签名文件
            LOGGER.info("{}:---------------------安徽CA PDFServer签字获取获取附件列表---------------------------------", slbh);
            // The config-based lookup has priority; the template lookup runs only when it returns
            // no files.
            List<Map> fileKeywordList = this.getFileBySqlx(slbh, sqlxdm);
            if (CollectionUtils.isEmpty(fileKeywordList)) {
                fileKeywordList = this.getFileKeywordList(slbh, sqlxdm, map);
            }
            if (CollectionUtils.isEmpty(fileKeywordList)) {
                String message = slbh + ":待签署文件不能为空";
                LOGGER.error(message);
                result.put("message", message);
                return result;
            }
            // The business number doubles as the flow id, so it is written to every saved record's
            // qsrwid.
            flowId = slbh;

            // 保存签署
            Map fjyqMap = new HashMap<>();
            fjyqMap.put("flowId", flowId);
            //业务编号
            fjyqMap.put("slbh", slbh);
            fjyqMap.put("sqid", "");
            // Save errors are reported through the message, with no flowId.
            try {
                // The filtered signer list qlrList is passed here, not the full qlrQzList.
                this.saveGxYyFjYqAhcaPdf(slbh, flowId, sqlxdm, qlrList, fileKeywordList);
            } catch (RuntimeException e) {
                String message = slbh + ":保存签署数据异常";
                LOGGER.error(message, e);
                result.put("message", message);
                return result;
            }
        }
        result.put("message", "");
        result.put("flowId", flowId);
        return result;
    }

    /*
    * 获取pdf用户才需要获取的签名文件
    * */
    private List<Map> getFileBySqlx(String slbh, String sqlxdm) {
        // Builds one entry per pair of signing config and attachment whose attachment name
        // contains the config's fjmc; e.g. config "申请书" matches attachment "不动产登记申请书". An
        // attachment matching two configs yields two entries. Each entry carries the config's
        // sqlxdm and qlrlx, which saveGxYyFjYqAhcaPdf uses to choose signers.
        List<Map> fileKeywordList = new ArrayList<>();
        LOGGER.info("getFileBySqlx,slbh:{},sqlxdm:{}", slbh, sqlxdm);
        List<GxYyCaQzpz> gxYyCaQzpzList = new ArrayList<>();

        Sqlx zdSqlx = sqlxService.getSqlxByDm(sqlxdm);
        // When the type's sfzh is "0" it acts as a composite: configs are gathered for each
        // comma-separated code in containDm, and a blank containDm leaves the list empty, so
        // nothing is returned. Any other type, or an unknown code, uses its own configs.
        if (zdSqlx != null && StringUtils.equals("0", zdSqlx.getSfzh())) {
            if (StringUtils.isNotBlank(zdSqlx.getContainDm())) {
                List<String> listString = Arrays.asList(zdSqlx.getContainDm().split(","));
                for (String string : listString) {
                    List<GxYyCaQzpz> gxYyCaQzpzs = gxYyCaQzpzService.getGxYyCaQzpz(string);
                    if (CollectionUtils.isNotEmpty(gxYyCaQzpzs)) {
                        gxYyCaQzpzList.addAll(gxYyCaQzpzs);
                    }
                }
            }
        } else {
            List<GxYyCaQzpz> gxYyCaQzpzs = gxYyCaQzpzService.getGxYyCaQzpz(sqlxdm);
            if (CollectionUtils.isNotEmpty(gxYyCaQzpzs)) {
                gxYyCaQzpzList.addAll(gxYyCaQzpzs);
            }
        }

        if (CollectionUtils.isEmpty(gxYyCaQzpzList)) {
            return fileKeywordList;
        }

        // Only attachments of types 992, 997, 998 and 999 are candidates, concatenated in that
        // order.
        List<Fjxx> fjxxList = new ArrayList<>();
        List<String> fjldxms = new ArrayList<>();
        fjldxms.add("992");
        fjldxms.add("997");
        fjldxms.add("998");
        fjldxms.add("999");
        for (String fjldxm : fjldxms) {
            List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(slbh, fjldxm);
            if (CollectionUtils.isNotEmpty(fjxxes)) {
                fjxxList.addAll(fjxxes);
            }
        }

        if (CollectionUtils.isEmpty(fjxxList)) {
            return fileKeywordList;
        }
        for (GxYyCaQzpz gxYyCaQzpz : gxYyCaQzpzList) {
            for (Fjxx fjxx : fjxxList) {
                if (fjxx.getFjmc().contains(gxYyCaQzpz.getFjmc())) {
                    String gxYyFjxxfjid = fjxx.getFjid();
                    Map fileIdMap = new HashMap<>();
                    //申请ID
                    fileIdMap.put("sqid", fjxx.getSqid());
                    //fileId
                    fileIdMap.put("fileId", gxYyFjxxfjid);
                    //附件ID
                    fileIdMap.put("gxYyFjxxfjid", gxYyFjxxfjid);

                    fileIdMap.put("sqlxdm", gxYyCaQzpz.getSqlxdm());
                    fileIdMap.put("qlrlx", gxYyCaQzpz.getQlrlx());
                    fileKeywordList.add(fileIdMap);
                }
            }
        }
        return fileKeywordList;
    }

    private List<Map> getFileKeywordList(String slbh, String sqlxdm,Map map) {

        // Template-based fallback: selects configs for the region, the type and sfqzmb "1",
        // narrows them by the application's registration reason, then maps each config's
        // attachment type to one file. Entries carry no qlrlx, so every signer is later paired
        // with these files.
        List<Map> fileKeywordList = new ArrayList<>();
        LOGGER.info("getFileKeywordList,slbh:{},sqlxdm:{}, Map:{}", slbh, sqlxdm, map);
        //增加根据地区配置 获取对应的签章
        GxYyZdMbpz queryParam = new GxYyZdMbpz();
        queryParam.setQydm(Constants.register_dwdm);
        queryParam.setSfqzmb("1");
        queryParam.setSqlxdm(sqlxdm);
        List<GxYyZdMbpz> gxYyZdMbpzs = mbpzService.getMbpzxxYz(queryParam);
        LOGGER.info("getFileKeywordList,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
        // Narrowing by djyy uses only the first Sqxx; with no Sqxx or a blank djyy all configs are
        // kept. E.g. djyy "A" keeps configs with djyy "A", and if none exist, only configs with a
        // blank djyy remain.
        if(CollectionUtils.isNotEmpty(gxYyZdMbpzs)){
            List<Sqxx> sqxxes =  sqxxService.getSqxxSlbh(slbh);
            if(CollectionUtils.isNotEmpty(sqxxes)){
                String djyydm = sqxxes.get(0).getDjyy();
                if(StringUtils.isNotBlank(djyydm)){
                    List<GxYyZdMbpz> gxYyZdMbpzList = gxYyZdMbpzs.stream().filter(mbpz-> StringUtils.equals(djyydm,mbpz.getDjyy())).collect(Collectors.toList());

                    if(CollectionUtils.isNotEmpty(gxYyZdMbpzList)){
                        gxYyZdMbpzs = gxYyZdMbpzList;
                        LOGGER.info("getFileKeywordList,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
                    }else{
                        gxYyZdMbpzs = gxYyZdMbpzs.stream().filter(mbpz-> StringUtils.isBlank(mbpz.getDjyy())).collect(Collectors.toList());
                    }
                }

            }
        }

        if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
            //获取对应的需要签章的文件
            for (GxYyZdMbpz gxYyZdMbpz : gxYyZdMbpzs) {
                String fjlxdm = gxYyZdMbpz.getFjlxdm();
                String filemc = "";
                // Type 999 files are further limited to the one named "询问笔录" followed by the slbh.
                if (StringUtils.equals(fjlxdm, "999")) {
                    filemc = "询问笔录" + slbh;
                }
                List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(slbh, fjlxdm);
                if (StringUtils.isNotBlank(filemc)) {
                    String filemcYz = filemc;
                    fjxxes = fjxxes.stream().filter(fjxx -> StringUtils.equals(filemcYz, fjxx.getFilemc())).collect(Collectors.toList());
                }
                // A file is added only when exactly one attachment remains; zero or several
                // matches skip this config without notice.
                if (CollectionUtils.isNotEmpty(fjxxes) && fjxxes.size() == 1) {
                    //获取文件id
                    Fjxx fjxx = fjxxes.get(0);
                    String gxYyFjxxfjid = fjxx.getFjid();
                    Map fileIdMap = new HashMap<>();
                    //申请ID
                    fileIdMap.put("sqid", fjxx.getSqid());
                    //fileId
                    fileIdMap.put("fileId", gxYyFjxxfjid);
                    //附件ID
                    fileIdMap.put("gxYyFjxxfjid", gxYyFjxxfjid);
                    fileIdMap.put("sqlxdm", sqlxdm);
                    fileKeywordList.add(fileIdMap);
                }
            }
        }
        return fileKeywordList;
    }

    //保存电子签章扩展表
    private void saveGxYyFjYqAhcaPdf(String slbh, String flowId, String sqlxdm, List<Map> qlrQzList, List<Map> fileKeywordList) {
        // Creates one pending record for each file and each signer allowed for it. It reads sfzh
        // from the application type and djyy from the first Sqxx to build the signing url.
        LOGGER.info("EsignAhcaPdfServiceImpl,saveGxYyFjYq,slbh：{},flowId:{},fjyqMap:{},fileKeywordList:{}", slbh, flowId, qlrQzList, fileKeywordList);
        String sfzh = "";
        String djyydm="";
        Sqlx zdSqlx = sqlxService.getSqlxByDm(sqlxdm);
        if (zdSqlx != null && StringUtils.isNotBlank(zdSqlx.getSfzh())) {
            sfzh = zdSqlx.getSfzh();
        }
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            djyydm=sqxxList.get(0).getDjyy();
        }
        List<GxYyFjYq> fjYqList = Lists.newArrayList();
        //以文件为单位
        for (Map fileId : fileKeywordList) {
            String qlrlxFJ = CommonUtil.formatEmptyValue(fileId.get("qlrlx"));
            String sqlxdmFJ = CommonUtil.formatEmptyValue(fileId.get("sqlxdm"));
            for (Map accountIdMap : qlrQzList) {
                String qlrlx = CommonUtil.formatEmptyValue(accountIdMap.get("qlrlx"));
                String sqlxdmQzr = CommonUtil.formatEmptyValue(accountIdMap.get("SQDJLX"));
                // A file with a qlrlx keeps a signer who matches either its qlrlx or its sqlxdm.
                // E.g. a file with qlrlx "1" and sqlxdm "A" keeps a signer with qlrlx "2" and
                // SQDJLX "A". Files without a qlrlx keep every signer.
                if (StringUtils.isNotBlank(qlrlxFJ)) {
                    if (!StringUtils.equals(qlrlxFJ, qlrlx) && !StringUtils.equals(sqlxdmFJ, sqlxdmQzr)) {
                        continue;
                    }
                }
                String qlrzjh = CommonUtil.formatEmptyValue(accountIdMap.get("QLRZJH"));
                GxYyFjYq fjYq = new GxYyFjYq();
                //业务编号
                fjYq.setSlbh(slbh);
                //申请id
                fjYq.setSqid(CommonUtil.formatEmptyValue(fileId.get("sqid")));
                //文件id
                fjYq.setDocid(CommonUtil.formatEmptyValue(fileId.get("fileId")));
                //流程id
                fjYq.setQsrwid(flowId);
                //附件id
                fjYq.setFjid(CommonUtil.formatEmptyValue(fileId.get("gxYyFjxxfjid")));
                //签署状态，1 待签署 2 已签署 3 已超期
                fjYq.setQszt("1");
                //文件现状状态，1 待签署 2 已签署 3 已超期
                fjYq.setWjxzzt("1");
                //签署扩展表主键
                fjYq.setYqid(PublicUtil.hex32());
                //签署人名称
                fjYq.setQlrmc(CommonUtil.formatEmptyValue(accountIdMap.get("QLRMC")));
                //签署人证件号
                fjYq.setQlrzjh(qlrzjh);
                //签署人id
                fjYq.setQsrid(CommonUtil.formatEmptyValue(accountIdMap.get("QLRID")));
                //签署url
                if (StringUtils.isNotBlank(qlrzjh) && StringUtils.equals(sfzh, "0")) {
                    // With an id number, sfzh "0" gives an empty url and "1" gives a register page
                    // link carrying slbh, sqlx and djyy. Without an id number, or with any other
                    // sfzh, qsurl stays unset.
                    fjYq.setQsurl("");
                } else if (StringUtils.isNotBlank(qlrzjh) && StringUtils.equals(sfzh, "1")) {
                    fjYq.setQsurl(AppConfig.getProperty("register.url") + "/page/v2.1/attachment_display_common?slbh="+slbh+"&sqlx="+sqlxdm+"&djyy="+djyydm);
                }
                fjYq.setCjsj(new Date());
                fjYq.setXgsj(new Date());
                fjYqList.add(fjYq);
            }

        }
        // An empty list, e.g. when no signer passed the filter for any file, saves nothing and
        // raises no error, so the caller still reports success.
        if (CollectionUtils.isNotEmpty(fjYqList)) {
            try {
                // All records are saved in one call; an exception is logged and passed on to the
                // caller.
                gxYyFjYqService.saveGxYyFjYqBatch(fjYqList);
            } catch (Exception e) {
                LOGGER.error(JSON.toJSONString(fjYqList) + "保存数据异常：" + e.getMessage());
                // IllegalStateException is a RuntimeException, so queryYqAhcaPdfUrl's catch turns
                // it into its error message.
                throw new IllegalStateException("保存数据异常", e);
            }

        }
    }
}
