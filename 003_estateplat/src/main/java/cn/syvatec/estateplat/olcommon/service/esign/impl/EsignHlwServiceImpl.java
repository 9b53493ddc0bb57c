/*
 * Prepares a signing task for one application identified by slbh. It picks signers according to
 * the requested signer type, then finds the documents to sign from template configuration and
 * stored attachments. It then saves one signing-request row for each document and signer pair, all
 * sharing one new flow id. queryYqHlwUrl drives this and returns a map whose "message" is empty
 * with a "flowId" on success, or holds an error text otherwise. For the "hlw" and "ahcakhdpdfqz"
 * modes the signers are also marked as signed at once and a notification is sent.
 */
package cn.syvatec.estateplat.olcommon.service.esign.impl;

import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHlwService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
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
public class EsignHlwServiceImpl implements EsignHlwService {

    private static final Logger LOGGER = LoggerFactory.getLogger(EsignHlwServiceImpl.class);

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
    SqxxHqService sqxxHqService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    EsignTongyongService esignTongyongService;

    /**
     * Reads slbh, sqlx, gxrzldmYz and grqyQzlxYz from the request data; every early return leaves
     * "flowId" absent from the result.
     */
    @Override
    public Map queryYqHlwUrl(RequestMainEntity requestMainEntity) {
        Map result = Maps.newHashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        LOGGER.info("queryYqHlwUrl:{}", map);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlx"));
        String gxrzldmYz = CommonUtil.formatEmptyValue(map.get("gxrzldmYz"));
        String grqyQzlxYz = CommonUtil.formatEmptyValue(map.get("grqyQzlxYz"));
        String flowId = "";
        List<Map> qlrList = new ArrayList<>();
        // gxrzldmYz "qy" keeps signers whose gxrzldm is not "1", "gr" keeps only those equal to
        // "1", and "grqy" keeps all; any other value leaves the list empty and hits the error
        // return below.
        if (StringUtils.isNotBlank(gxrzldmYz) && StringUtils.equals(gxrzldmYz, "qy")) {
            List<Map> qlrQzList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
            qlrList = qlrQzList.stream().filter(qlr -> !StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("gxrzldm")))).collect(Collectors.toList());
        } else if (StringUtils.isNotBlank(gxrzldmYz) && StringUtils.equals(gxrzldmYz, "gr")) {
            List<Map> qlrQzList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
            qlrList = qlrQzList.stream().filter(qlr -> StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("gxrzldm")))).collect(Collectors.toList());
        } else if (StringUtils.isNotBlank(gxrzldmYz) && StringUtils.equals(gxrzldmYz, "grqy")) {
            qlrList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
        }

        if (CollectionUtils.isEmpty(qlrList)) {
            String message = slbh + ":queryYqAhcaPdfUrl,签署人企业名称不能为空,或者存在多个";
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }

        LOGGER.info("{}:--------------------- EsignHlwServiceImpl签字获取获取附件列表---------------------------------", slbh);
        // An empty document list aborts before a flow id is created or anything is saved.
        List<Map> fileKeywordList = getFileKeywordList(slbh, sqlxdm, map);
        if (CollectionUtils.isEmpty(fileKeywordList)) {
            String message = slbh + ":待签署文件不能为空";
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }
        // The flow id is created only once both lists are non-empty, and it becomes qsrwid on
        // every saved row.
        flowId = PublicUtil.hex32();
        Map fjyqMap = new HashMap<>();
        fjyqMap.put("flowId", flowId);
        fjyqMap.put("slbh", slbh);
        fjyqMap.put("sqid", "");
        // Only RuntimeException is caught; a save failure reaches here because saveGxYyFjYqAhcaPdf
        // rethrows it wrapped.
        try {
            saveGxYyFjYqAhcaPdf(slbh, flowId, grqyQzlxYz, qlrList, fileKeywordList);
        } catch (RuntimeException e) {
            String message = slbh + ":保存签署数据异常";
            LOGGER.error(message, e);
            result.put("message", message);
            return result;
        }
        result.put("message", "");
        result.put("flowId", flowId);
        return result;
    }

    /**
     * Finds template configs for this region with sfqzmb "1" and the given sqlxdm, narrows them by
     * the application's registration reason, and maps each one to a single attachment.
     */
    private List<Map> getFileKeywordList(String slbh, String sqlxdm, Map map) {
        List<Map> fileKeywordList = new ArrayList<>();
        LOGGER.info("getFileKeywordList,slbh:{},sqlxdm:{}, Map:{}", slbh, sqlxdm, map);
        GxYyZdMbpz queryParam = new GxYyZdMbpz();
        queryParam.setQydm(Constants.register_dwdm);
        queryParam.setSfqzmb("1");
        queryParam.setSqlxdm(sqlxdm);
        //待签的附件信息
        List<GxYyZdMbpz> gxYyZdMbpzs = mbpzService.getMbpzxxYz(queryParam);
        LOGGER.info("getFileKeywordList,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
        if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
            List<Sqxx> sqxxes = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxes)) {
                String djyydm = sqxxes.get(0).getDjyy();
                // Narrowing example: with configs for djyy A, B and blank, an application with
                // djyy "A" keeps only A, while djyy "C" keeps only the blank one. A blank djyy, or
                // no application found, keeps every config.
                if (StringUtils.isNotBlank(djyydm)) {
                    List<GxYyZdMbpz> gxYyZdMbpzList = gxYyZdMbpzs.stream().filter(mbpz -> StringUtils.equals(djyydm, mbpz.getDjyy())).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(gxYyZdMbpzList)) {
                        gxYyZdMbpzs = gxYyZdMbpzList;
                        LOGGER.info("getFileKeywordList,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
                    } else {
                        gxYyZdMbpzs = gxYyZdMbpzs.stream().filter(mbpz -> StringUtils.isBlank(mbpz.getDjyy())).collect(Collectors.toList());
                    }
                }
            }
        }
        if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
            for (GxYyZdMbpz gxYyZdMbpz : gxYyZdMbpzs) {
                String fjlxdm = gxYyZdMbpz.getFjlxdm();
                String filemc = "";
                // For fjlxdm "999" only the attachment named "询问笔录" + slbh counts, which excludes
                // other attachments of that type.
                if (StringUtils.equals(fjlxdm, "999")) {
                    filemc = "询问笔录" + slbh;
                }
                List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(slbh, fjlxdm);
                if (StringUtils.isNotBlank(filemc)) {
                    String filemcYz = filemc;
                    fjxxes = fjxxes.stream().filter(fjxx -> StringUtils.equals(filemcYz, fjxx.getFilemc())).collect(Collectors.toList());
                }
                // A config contributes only when exactly one attachment matches; none or several
                // are skipped silently.
                if (CollectionUtils.isNotEmpty(fjxxes) && fjxxes.size() == 1) {
                    Fjxx fjxx = fjxxes.get(0);
                    String gxYyFjxxfjid = fjxx.getFjid();
                    // fileId and gxYyFjxxfjid both carry the attachment's fjid; later code reads
                    // them into docid and fjid respectively.
                    Map fileIdMap = new HashMap<>();
                    fileIdMap.put("sqid", fjxx.getSqid());
                    fileIdMap.put("fileId", gxYyFjxxfjid);
                    fileIdMap.put("gxYyFjxxfjid", gxYyFjxxfjid);
                    fileIdMap.put("sqlxdm", sqlxdm);
                    fileKeywordList.add(fileIdMap);
                }
            }
        }
        return fileKeywordList;
    }

    /**
     * Builds the cross product of documents and signers; for example, 2 documents and 3 signers
     * give 6 rows.
     */
    private void saveGxYyFjYqAhcaPdf(String slbh, String flowId, String grqyQzlxYz, List<Map> qlrQzList, List<Map> fileKeywordList) {
        LOGGER.info("EsignHlwServiceImpl,saveGxYyFjYq,slbh：{},flowId:{},fjyqMap:{},fileKeywordList:{}", slbh, flowId, qlrQzList, fileKeywordList);
        String sqlxdm = "";
        String djyydm = "";
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            djyydm = sqxxList.get(0).getDjyy();
        }
        List<GxYyFjYq> fjYqList = Lists.newArrayList();
        for (Map fileId : fileKeywordList) {
            // Every entry carries the same sqlxdm from the caller, so the value left after the
            // loop, used for the notification, is that one.
            sqlxdm = CommonUtil.formatEmptyValue(fileId.get("sqlxdm"));
            for (Map accountIdMap : qlrQzList) {
                String qlrzjh = CommonUtil.formatEmptyValue(accountIdMap.get("QLRZJH"));
                GxYyFjYq fjYq = new GxYyFjYq();
                fjYq.setSlbh(slbh);
                fjYq.setSqid(CommonUtil.formatEmptyValue(fileId.get("sqid")));
                fjYq.setDocid(CommonUtil.formatEmptyValue(fileId.get("fileId")));
                fjYq.setQsrwid(flowId);
                fjYq.setFjid(CommonUtil.formatEmptyValue(fileId.get("gxYyFjxxfjid")));
                // Status "2" is the default; "word" mode switches both statuses to "1" and stores
                // a page URL built from slbh, sqlx and djyy.
                fjYq.setQszt("2");
                fjYq.setWjxzzt("2");
                if(StringUtils.equals(grqyQzlxYz, "word")){
                    fjYq.setQszt("1");
                    fjYq.setWjxzzt("1");
                    fjYq.setQsurl(AppConfig.getProperty("register.url") + "/page/v2.1/attachment_supplement_common?slbh="+slbh+"&sqlx=" + sqlxdm + "&djyy=" + djyydm);
                }
                fjYq.setYqid(PublicUtil.hex32());
                fjYq.setQlrmc(CommonUtil.formatEmptyValue(accountIdMap.get("QLRMC")));
                fjYq.setQlrzjh(qlrzjh);
                fjYq.setQsrid(CommonUtil.formatEmptyValue(accountIdMap.get("QLRID")));//签署人id
                fjYq.setCjsj(new Date());
                fjYq.setXgsj(new Date());
                fjYqList.add(fjYq);
            }
        }
        if (CollectionUtils.isNotEmpty(fjYqList)) {
            try {
                // A failed batch save is rethrown as RuntimeException, so queryYqHlwUrl reports
                // "保存签署数据异常" instead of returning a flow id.
                gxYyFjYqService.saveGxYyFjYqBatch(fjYqList);
            } catch (Exception e) {
                LOGGER.error(JSON.toJSONString(fjYqList) + "保存数据异常：" + e.getMessage());
                throw new RuntimeException(e);
            }
            // "word" mode stops after saving. "hlw" and "ahcakhdpdfqz" mark each row's signer as
            // signed, one update per row, so a signer with several documents is updated several
            // times. They then refresh the status and send the notification with "2". Other modes
            // only save the rows.
            if(StringUtils.equals(grqyQzlxYz, "word")){
                LOGGER.info("{}:页面签章", slbh);
            } else if(StringUtils.equals(grqyQzlxYz, "hlw") || StringUtils.equals(grqyQzlxYz, "ahcakhdpdfqz")) {
                for (GxYyFjYq gxYyFjYq : fjYqList) {
                    SqxxHq sqxxHq = new SqxxHq();
                    sqxxHq.setSlbh(slbh);
                    sqxxHq.setQlrid(gxYyFjYq.getQsrid());
                    sqxxHq.setSfqz("1");
                    sqxxHq.setQzTime(new Date());
                    sqxxHqService.updateSqxxHqSfqz(sqxxHq);
                }
                sqxxHqService.updateSlztByHqzt(slbh);
                esignTongyongService.sendYqxxAhty(slbh, sqlxdm, "2");
            }
        }
    }

}
