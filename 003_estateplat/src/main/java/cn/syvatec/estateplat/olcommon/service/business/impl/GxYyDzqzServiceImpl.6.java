package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsDjService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHhyService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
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
public class GxYyDzqzServiceImpl implements GxYyDzqzService {
    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyDzqzServiceImpl.class);

    @Autowired
    QlrService qlrService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    EsignHhyService esignHhyService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    GxYyFjYqService gxYyFjYqService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ZdService zdService;

    @Autowired
    ApplyTsDjService applyTsDjService;


    @Override
    public Map queryYqSaaSignUrl(RequestMainEntity requestMainEntity) {
        // On the transfer path this map is replaced by the last service result, so later error
        // returns carry its fields plus a message.
        Map result = Maps.newHashMap();
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm = "";
        // The region code comes from the request head, then the data field "xzqydm", then the main
        // Sqxx found by slbh; it stays blank if all three are blank.
        if (requestMainEntity.getHead() != null) {
            xzqydm = requestMainEntity.getHead().getXzqydm();
        }
        LOGGER.info("queryYqSaaSignUrl:{}", map);

        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlx"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        }
        if (StringUtils.isBlank(xzqydm)) {
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            if (sqxx != null && StringUtils.isNotBlank(sqxx.getQydm())) {
                xzqydm = sqxx.getQydm();
                // sqidZy is set only when the region code comes from the stored Sqxx.
                map.put("sqidZy", sqxx.getSqid());
            }
        }
        map.put("xzqydm", xzqydm);

        String sqlxmc = CommonUtil.formatEmptyValue(map.get("sqlxmc"));
        String jyhtlx = CommonUtil.formatEmptyValue(map.get("jyhtlx"));
        // The dictionary name and jyhtlx replace the request values only when the request sent
        // both and the lookup finds a name.
        if (StringUtils.isNotBlank(sqlxmc) && StringUtils.isNotBlank(jyhtlx)) {
            Sqlx gxYyZdSqlx = sqlxService.getSqlxByDm(sqlxdm);
            if (gxYyZdSqlx != null && StringUtils.isNotBlank(gxYyZdSqlx.getMc())) {
                sqlxmc = gxYyZdSqlx.getMc();
                map.put("jyhtlx", gxYyZdSqlx.getJyhtlx());
            }
        }
        //获取前端传入的签名方类型
        String qflxs = "";
        // Signer types are joined with commas, e.g. ["a","b"] gives "a,b"; an absent or empty list
        // gives "".
        List<String> qflxList = PublicUtil.getBeanListByJsonArray(map.get("qflxList"), String.class);
        if (CollectionUtils.isNotEmpty(qflxList)) {
            qflxs = StringUtils.join(qflxList, ",");
        }
        map.put("qflxs", qflxs);
        // This branch runs only when register_dwdm is "321283" and sqlx is "19", and is skipped
        // when the joined signer types are exactly "cns".
        boolean yzTx = StringUtils.equals("321283", Constants.register_dwdm) && StringUtils.equals("19", sqlxdm);
        if (Boolean.TRUE.equals(yzTx) && !StringUtils.equals(qflxs, "cns")) {
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            Sqlx xlSqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
            // The three transfers run in this order and stop at the first result whose code is not
            // "0000", returning that result unchanged.
            result = applyTsDjService.yzTransSqxxSqxxYq(slbh, sqxx, xlSqlx);
            String code = CommonUtil.formatEmptyValue(result.get("code"));
            if (!StringUtils.equals("0000", code)) {
                return result;
            }
            LOGGER.info("yzTransSqxxQlrsfxyyq,:{}", slbh);
            result = applyTsDjService.yzTransSqxxQlrsfxyyq(slbh, sqxx, xlSqlx);
            code = CommonUtil.formatEmptyValue(result.get("code"));
            if (!StringUtils.equals("0000", code)) {
                return result;
            }
            LOGGER.info("yzTransSqxxYwrsfxyyq,:{}", slbh);
            result = applyTsDjService.yzTransSqxxYwrsfxyyq(slbh, sqxx, xlSqlx);
            code = CommonUtil.formatEmptyValue(result.get("code"));
            if (!StringUtils.equals("0000", code)) {
                return result;
            }
            LOGGER.info("v2/dzqmModel/queryYqSignUrl，买卖双方云签完成,修改未云签:{}" + slbh);
            // Sfqz is reset to "0" for qlrlx "1" holders when the Sqlx's qlrsfxyyq is "0", and for
            // qlrlx "2" holders when ywrsfxyyq is "0"; other holders are left as they are.
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    SqxxHq sqxxHq = new SqxxHq();
                    sqxxHq.setSlbh(slbh);
                    sqxxHq.setQlrid(qlr.getQlrid());
                    sqxxHq.setSfqz("0");
                    if (StringUtils.equals("0", xlSqlx.getQlrsfxyyq()) && StringUtils.equals(qlr.getQlrlx(), "1")) {
                        sqxxHqService.updateSqxxHqSfqz(sqxxHq);
                    }
                    if (StringUtils.equals("0", xlSqlx.getYwrsfxyyq()) && StringUtils.equals(qlr.getQlrlx(), "2")) {
                        sqxxHqService.updateSqxxHqSfqz(sqxxHq);
                    }

                }
            }
        }

        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
        // For fjlx "983" the first dictionary name is appended to the sqlxmc passed to
        // createSignFlows.
        if (StringUtils.equals(fjlx, "983")) {
            Map zdFjMap = new HashMap(2);
            zdFjMap.put("dm", fjlx);

            List<DictFj> fjDictList = zdService.getFjZdBySqlx(zdFjMap);
            if (CollectionUtils.isNotEmpty(fjDictList)) {
                sqlxmc = sqlxmc + fjDictList.get(0).getMc();
            }
        }

        LOGGER.info("---------------------混合云签署模式：获取云签地址start---------------------------------");

        LOGGER.info("---------------------创建签署人账户start-------------------------------");
        // Signers are built before files; an empty list of either ends the call with a message
        // before any sign flow is created.
        List<Map> accountIdList = getSaaSAccountIdList(slbh, sqlxdm, map);
        if (CollectionUtils.isEmpty(accountIdList)) {
            String message = "混合云签，签署人不能为空";
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }

        LOGGER.info("---------------------混合云签，通过文件直传方式上传文件start-----------------------------");
        //通过文件直传方式上传文件
        List<Map> fileIdList = getHhyFileIdList(slbh, sqlxdm, map);
        if (CollectionUtils.isEmpty(fileIdList)) {
            String message = "混合云签，文件不能为空";
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }

        LOGGER.info("---------------------混合云签，通过文件直传方式上传文件attachments-----------------------------");
        //增加附件
        List<Map> attachments = getHhyAttachments(slbh, sqlxdm, xzqydm);
        LOGGER.info("attachments:{}", JSON.toJSONString(attachments));

        LOGGER.info("---------------------混合云签，签署流程创建 start---------------------------------");
        Map signFlowMap = esignHhyService.createSignFlows(sqlxdm, sqlxmc, fileIdList, accountIdList, xzqydm, attachments);
        String signFlowId = (String) signFlowMap.get("signFlowId");
        // A blank signFlowId returns the service's msg prefixed with slbh; sign URLs are fetched
        // only after a flow exists.
        if (StringUtils.isBlank(signFlowId)) {
            String message = slbh + "混合云签，签署流程创建失败" + signFlowMap.get("msg");
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }

        if (StringUtils.isNotBlank(signFlowId)) {
            Map signUrlMap = esignHhyService.signUrls(signFlowId);
            //保存签署附件信息，一个申请书可对应多个签署人、多个文件。即需保存多个签署附件实例
            saveGxYyFjYqHhy(slbh, sqid, signFlowId, fileIdList, accountIdList, signUrlMap);
        }

        result.put("flowId", signFlowId);
        result.put("signUrls", signFlowMap.get("signUrls"));
        result.put("signDocs", signFlowMap.get("signDocs"));
        return result;
    }

    /**
     * 混合云签 保存签署附件信息，一个申请书可对应多个签署人、多个文件。即需保存多个签署附件实例
     */
    private void saveGxYyFjYqHhy(String slbh, String sqid, String flowId, List<Map> fileIdList, List<Map> accountIdList, Map signUrlMap) {
        LOGGER.info("saveGxYyFjYqHhy,slbh:{},sqid:{},flowId:{},fileIdList:{},accountIdList:{},signUrlMap:{}", slbh, sqid, flowId, fileIdList, accountIdList, signUrlMap);
        // A null URL map leaves every qsurl blank rather than failing.
        if (signUrlMap == null) {
            signUrlMap = new HashMap();
        }

        List<GxYyFjYq> fjYqList = Lists.newArrayList();
        // One record per file and signer pair, e.g. 2 files and 3 signers give 6 records, all
        // sharing the flow id.
        for (Map fileId : fileIdList) {
            for (Map accountIdMap : accountIdList) {
                //创建云签实例
                GxYyFjYq fjYq = new GxYyFjYq();
                fjYq.setSlbh(slbh);

                // The request sqid wins; otherwise each file's own sqid is used.
                if (StringUtils.isNotBlank(sqid)) {
                    fjYq.setSqid(sqid);
                } else {
                    fjYq.setSqid(CommonUtil.formatEmptyValue(fileId.get("sqid")));
                }

                fjYq.setDocid(CommonUtil.formatEmptyValue(fileId.get("fileId")));
                // When register_dwdm is "320623" the file's fileKey replaces fileId as docid.
                if (StringUtils.equals(Constants.register_dwdm, "320623")) {
                    fjYq.setDocid(CommonUtil.formatEmptyValue(fileId.get("fileKey")));
                }

                fjYq.setQsrwid(flowId);
                fjYq.setFjid(CommonUtil.formatEmptyValue(fileId.get("gxYyFjxxfjid")));

                fjYq.setQszt("1");
                fjYq.setWjxzzt("1");

                fjYq.setYqid(PublicUtil.hex32());

                fjYq.setQlrmc(CommonUtil.formatEmptyValue(accountIdMap.get("qlrmc")));
                // The certificate number is stored encrypted with AES_KEY.
                fjYq.setQlrzjh(AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(accountIdMap.get("qlrzjh")), Constants.AES_KEY));

                String accountId = CommonUtil.formatEmptyValue(accountIdMap.get("accountId"));

                fjYq.setQsrid(accountId);
                // The sign URL is looked up by accountId; a signer without one gets no qsurl.
                if (StringUtils.isNotBlank(accountId)) {
                    fjYq.setQsurl(CommonUtil.formatEmptyValue(signUrlMap.get(accountId)));
                }
                fjYq.setCjsj(new Date());
                fjYq.setXgsj(new Date());

                fjYqList.add(fjYq);
            }
        }

        LOGGER.info("saveGxYyFjYqHhy" + JSON.toJSONString(fjYqList));
        if (CollectionUtils.isNotEmpty(fjYqList)) {
            // Exceptions are logged and swallowed, so the caller still returns the flow id and
            // URLs.
            try {
                gxYyFjYqService.saveGxYyFjYqBatch(fjYqList);
            } catch (Exception e) {
                LOGGER.error(JSON.toJSONString(fjYqList) + "保存数据异常：" + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
