package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseInitSqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseInitSqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxData;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdyCqxx;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdyQlrxx;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdySwxx;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdyxx;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.push.impl.PushSdqGhxxServiceImpl;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.util.ArrayList;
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
public class ApplyModelServiceImpl implements ApplyModelService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    ZdService zdService;

    @Autowired
    GxYyFwXxService fwXxService;

    @Autowired
    TdxxService tdxxService;

    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    PushSdqGhxxServiceImpl pushSdqGhxxService;
    @Autowired
    JkglModelService jkglModelService;

    /**
     * 将申请信息封装到辽宁省儿格式,data
     *
     * @param sqxxList
     * @param table_dz
     * @return
     */
    private RequestInitWwsqxxData assembleSqxxDataLiaoNing(List<Sqxx> sqxxList, String table_dz) {
        logger.info("assembleSqxxDataLiaoNing:{}", PublicUtil.getBeanByJsonObj(sqxxList, Object.class));
        String code = "0000";

        RequestInitWwsqxxData initWwsqxxData = new RequestInitWwsqxxData();
        List<RequestInitWwsqxxDataBdcdyxx> bdcdyxxList = new ArrayList<>();

        // The list must be non-empty because get(0) throws otherwise; the caller checks this. The
        // first record supplies all the header fields, and getSqxxly() must be non-null since
        // toString() is called on it directly.
        Sqxx s = sqxxList.get(0);
        if (s != null) {
            initWwsqxxData.setYwh(s.getSlbh());
            initWwsqxxData.setZsly(s.getZsly());
            initWwsqxxData.setSqdjlx(s.getSqdjlx());
            initWwsqxxData.setSlly(s.getSqxxly().toString());
            initWwsqxxData.setSjsj(s.getDsffwsjsj());
            initWwsqxxData.setXzqdm(s.getQydm());
            initWwsqxxData.setDjhdbs(s.getDjhdbs());
            initWwsqxxData.setSwhdbs(s.getSwhdbs());

            for (Sqxx sqxx : sqxxList) {
                RequestInitWwsqxxDataBdcdyxx bdcdyxx = new RequestInitWwsqxxDataBdcdyxx();
                if (sqxx != null) {
                    logger.info("申请信息sqxx="+JSON.toJSONString(sqxx));
                    // mj is set only when it formats to a non-blank value; otherwise the field is
                    // left unset.
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))) {
                        bdcdyxx.setMj(String.valueOf(sqxx.getMj()));
                    }
                    bdcdyxx.setYxmid(sqxx.getXmid());
                    bdcdyxx.setSfcf(sqxx.getSfcf());
                    bdcdyxx.setSfdy(sqxx.getSfdy());
                    bdcdyxx.setZl(sqxx.getZl());
                    bdcdyxx.setBdcdybh(sqxx.getBdcdybh());
                    bdcdyxx.setBdcdyh(sqxx.getBdcdyh());
                    bdcdyxx.setFczh(sqxx.getFczh());
                    bdcdyxx.setDwdm(sqxx.getQydm());

                    GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                    logger.info("assembleSqxxDataLiaoNing:gxYyTdxx:{}", PublicUtil.getBeanByJsonObj(gxYyTdxx, Object.class));

                    GxYyFwXx gxYyFwXx = fwXxService.selectFwXxBYSqid(sqxx.getSqid());
                    logger.info("assembleSqxxDataLiaoNing:gxYyFwXx:{}", PublicUtil.getBeanByJsonObj(gxYyFwXx, Object.class));

                    if (gxYyTdxx != null) {
                        bdcdyxx.setTdzh(gxYyTdxx.getTdzh());
                        bdcdyxx.setTdxmid(gxYyTdxx.getXmid());
                    }
                    RequestInitWwsqxxDataBdcdyCqxx cqxx = new RequestInitWwsqxxDataBdcdyCqxx();

                    if (gxYyFwXx != null) {
                        cqxx.setFjh(gxYyFwXx.getFwfh());
                        cqxx.setFtjzmj(gxYyFwXx.getScftmj());
                        cqxx.setZyjzmj(gxYyFwXx.getSctnmj());
                        cqxx.setSzc(gxYyFwXx.getFwszc());
                        cqxx.setZcs(gxYyFwXx.getFwzcs());
                        cqxx.setJzmj(gxYyFwXx.getJzmj());

                        // Codes are mapped through the dictionary table prefixed with table_dz,
                        // which comes from the interface config's jkzddz. If no mapping exists,
                        // the raw code is sent with its name from the common dictionary.
                        GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "FWXZ", gxYyFwXx.getFwxz(), "");
                        if (fwxzGxYyZdDz != null) {
                            cqxx.setFwxzdm(fwxzGxYyZdDz.getSjdm());
                            cqxx.setFwxzmc(fwxzGxYyZdDz.getSjmc());
                        } else {
                            cqxx.setFwxzdm(gxYyFwXx.getFwxz());
                            cqxx.setFwxzmc(zdService.getRedisUtilsDictMcByDm("FWXZ", gxYyFwXx.getFwxz()));
                        }

                        // This lookup uses "FWLX" without the table_dz prefix, unlike the other
                        // mappings in this method.
                        GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("FWLX", gxYyFwXx.getFwlx(), "");
                        if (fwlxGxYyZdDz != null) {
                            cqxx.setFwlxdm(fwlxGxYyZdDz.getSjdm());
                            cqxx.setFwlxmc(fwlxGxYyZdDz.getSjmc());
                        } else {
                            cqxx.setFwlxdm(gxYyFwXx.getFwlx());
                            cqxx.setFwlxmc(zdService.getRedisUtilsDictMcByDm("FWLX", gxYyFwXx.getFwlx()));
                        }
                    }

                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getJyjg()))) {
                        // Division by 10000 always terminates, so BigDecimal.divide without a
                        // scale cannot throw here. For example, 1250000 becomes 125, which is then
                        // formatted to two decimals.
                        Double jyjgYuan = new BigDecimal(String.valueOf(sqxx.getJyjg())).divide(BigDecimal.valueOf(10000L)).doubleValue();
                        cqxx.setJyjg(TransformUtil.double2ToStr(jyjgYuan));
                    }

                    cqxx.setHtbh(sqxx.getMmhth());
                    cqxx.setHtqdrq(sqxx.getHtqdrq());
                    cqxx.setBarq(sqxx.getBarq());
                    cqxx.setXlsqdjlx(sqxx.getSqdjlx());
                    cqxx.setXmid(sqxx.getXmid());
                    cqxx.setSfzjjg(sqxx.getSfzjjg());

                    cqxx.setSwzt(sqxx.getSwzt());
                    cqxx.setFj(sqxx.getFj());
                    cqxx.setBz(sqxx.getBz());

                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getQdjg()))) {
                        // This is plain double division formatted to six decimals. For example,
                        // 35000 becomes 3.5.
                        cqxx.setQdjg(TransformUtil.double6ToStr((sqxx.getQdjg()) / 10000.0));

                    }

                    if (gxYyTdxx != null) {
                        cqxx.setTdsykssj(gxYyTdxx.getTdsyqssj());
                        cqxx.setTdsyjssj(gxYyTdxx.getTdsyjssj());
                        cqxx.setTdytdm(gxYyTdxx.getTdyt());
                        cqxx.setTdytmc(gxYyTdxx.getTdytmc());
                        cqxx.setTdsyqmj(gxYyTdxx.getTdsyqmj());
                        cqxx.setZdmj(gxYyTdxx.getZdmj());
                    }


                    // Tax records are queried by the first record's slbh (s), not the current
                    // sqxx, so every unit receives the same swxx list, and the query is repeated
                    // once per unit.
                    HashMap<Object, Object> map = new HashMap<>();
                    map.put("slbh", s.getSlbh());
                    List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
                    logger.info("{}:assembleSqxxDataNewV2,taxationEntityList：{}", sqxx.getSlbh(), JSON.toJSONString(taxationEntityList));

                    List<RequestInitWwsqxxDataBdcdySwxx> swxxs = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(taxationEntityList)) {
                        for (TaxationEntity taxationEntity : taxationEntityList) {
                            RequestInitWwsqxxDataBdcdySwxx swxx = new RequestInitWwsqxxDataBdcdySwxx();
                            swxx.setNsrsbh(taxationEntity.getNsrsbh());
                            swxx.setPzhm(taxationEntity.getPzhm());
                            swxx.setDzsphm(taxationEntity.getDzsphm());
                            swxx.setNsrmc(taxationEntity.getNsrmc());

                            GxYyZdDz nsrlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "NSRLX", taxationEntity.getNsrlx(), "");
                            if (nsrlxGxYyZdDz != null) {
                                swxx.setNsrlxdm(nsrlxGxYyZdDz.getSjdm());
                                swxx.setNsrlxmc(nsrlxGxYyZdDz.getSjmc());
                            } else {
                                swxx.setNsrlxdm(taxationEntity.getNsrlx());
                                swxx.setNsrlxmc(zdService.getRedisUtilsDictMcByDm("NSRLX", taxationEntity.getNsrlx()));
                            }

                            GxYyZdDz sylxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "SYLX", taxationEntity.getSylxdm(), "");
                            if (sylxGxYyZdDz != null) {
                                swxx.setSylxdm(sylxGxYyZdDz.getSjdm());
                                swxx.setSylxmc(sylxGxYyZdDz.getSjmc());
                            } else {
                                swxx.setSylxdm(taxationEntity.getSylxdm());
                                swxx.setSylxmc(zdService.getRedisUtilsDictMcByDm("SYLX", taxationEntity.getSylxdm()));
                            }

                            swxx.setJbr(taxationEntity.getJbr());

                            // Only the code is mapped for the certificate type; no name is set on
                            // either branch.
                            GxYyZdDz zjzlGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "ZJLX", taxationEntity.getJbrzjzl(), "");
                            if (zjzlGxYyZdDz != null) {
                                swxx.setJbrzjzl(zjzlGxYyZdDz.getSjdm());
                            } else {
                                swxx.setJbrzjzl(taxationEntity.getJbrzjzl());
                            }

                            swxx.setJbrzjh(taxationEntity.getJbrzjh());

                            swxx.setSlbh(sqxx.getSlbh());
                            swxxs.add(swxx);
                        }
                    }

                    cqxx.setSwxx(swxxs);

                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    // code is never reassigned in this method, so this test reduces to "qlrList is
                    // non-empty".
                    if (StringUtils.equals("0000", code) && CollectionUtils.isNotEmpty(qlrList)) {
                        List<RequestInitWwsqxxDataBdcdyQlrxx> zyqlrList = new ArrayList<>();
                        for (Qlr qlr : qlrList) {
                            RequestInitWwsqxxDataBdcdyQlrxx qlrxx = new RequestInitWwsqxxDataBdcdyQlrxx();
                            // A qlr without its own fczh inherits the certificate number of its
                            // application record.
                            qlrxx.setFczh(StringUtils.isNotBlank(qlr.getFczh()) ? qlr.getFczh() : sqxx.getFczh());

                            qlrxx.setQlrlx(qlr.getQlrtz());
                            qlrxx.setQlrlxdh(qlr.getQlrlxdh());
                            qlrxx.setQlrmc(qlr.getQlrmc());
                            qlrxx.setQlrzjh(qlr.getQlrzjh());
                            GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "GYFS", qlr.getGyfs(), "");
                            if (gyfsGxYyZdDz != null) {
                                qlrxx.setGyfs(gyfsGxYyZdDz.getSjdm());
                            } else {
                                qlrxx.setGyfs(qlr.getGyfs());
                            }


                            GxYyZdDz skjmGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "SKJM", qlr.getSkjm(), "");
                            if (skjmGxYyZdDz != null) {
                                qlrxx.setSkjm(skjmGxYyZdDz.getSjdm());
                            } else {
                                qlrxx.setSkjm(qlr.getSkjm());
                            }
                            qlrxx.setQlrdlr(qlr.getDlrmc());
                            qlrxx.setQlrdlrzjzl(qlr.getDlrsfzjzl());
                            qlrxx.setQlrdlrzjh(qlr.getDlrzjh());
                            qlrxx.setQlrdlrlxdh(qlr.getDlrdh());

                            qlrxx.setQlrfddbr(qlr.getFddbrhfzr());
                            qlrxx.setQlrfddbrlxdh(qlr.getFddbrhfzrdh());
                            qlrxx.setQlrfddbrzjzl(qlr.getFddbrhfzrsfzjzl());
                            qlrxx.setQlrfddbrzjzlmc(qlr.getFddbrhfzrsfzjzlMc());
                            qlrxx.setQlrfddbrzjh(qlr.getFddbrhfzrzjh());


                            qlrxx.setQlrtxdz(qlr.getQlrtxdz());

                            GxYyZdDz gxrzlGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "GXRZL", qlr.getGxrzldm(), "");
                            if (gxrzlGxYyZdDz != null) {
                                qlrxx.setQlrzldm(gxrzlGxYyZdDz.getSjdm());
                                qlrxx.setQlrzlmc(gxrzlGxYyZdDz.getSjmc());
                            } else {
                                qlrxx.setQlrzldm(qlr.getGxrzldm());
                                qlrxx.setQlrzlmc(zdService.getRedisUtilsDictMcByDm("GXRZL", qlr.getGxrzldm()));
                            }

                            zyqlrList.add(qlrxx);
                        }
                        cqxx.setQlrxx(zyqlrList);
                        // cqxx, with its house, land and tax data, is attached only here, so a
                        // unit with no qlr is sent without any cqxx.
                        bdcdyxx.setCqxx(cqxx);
                    }
                }

                // An entry is added even for a null sqxx, so the output keeps one bdcdyxx per list
                // element.
                bdcdyxxList.add(bdcdyxx);
            }

        }
        logger.info("assembleSqxxDataLiaoNing,setBdcdyxx：");
        initWwsqxxData.setBdcdyxx(bdcdyxxList);
        return initWwsqxxData;
    }

    /**
     * Sends every application record under slbh to the acceptance interface and writes the outcome
     * back to sqxx. The returned "code" is "0000" on success or for a blank slbh (nothing is done
     * then), "200211" when slbh has no records, and "200224" when the push is not accepted.
     */
    @Override
    public Map transSqxxToAcceptanceLiaoNing(String slbh) {
        Map recall = new HashMap();
        String code = "0000";
        if (StringUtils.isNotBlank(slbh)) {
            logger.info("transSqxxToAcceptanceLiaoNing,slbh：" + slbh);
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                String xzqydm = sqxxList.get(0).getQydm();
                if (StringUtils.isBlank(xzqydm)) {
                    // When the first record has no region code, the configured default is used to
                    // pick the interface config.
                    xzqydm = Constants.register_dwdm;
                }
                String jkgjz = "wwsq.ts.sqxx.url";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                logger.info("transSqxxToAcceptanceLiaoNing,jkglModel：" + JSON.toJSONString(jkglModel));
                JSONObject requestInitWwsqxx = new JSONObject();
                requestInitWwsqxx.put("head", PublicUtil.putAcceptanceHead());

                // jkglModel is dereferenced directly, so a config for this region and key must
                // exist.
                RequestInitWwsqxxData requestInitWwsqxxData = assembleSqxxDataLiaoNing(sqxxList, jkglModel.getJkzddz());
                requestInitWwsqxx.put("data", requestInitWwsqxxData);

                String jsonStr = JSON.toJSONString(requestInitWwsqxx);
                logger.info("transSqxxToAcceptanceLiaoNing,jsonStr：" + jsonStr);
                String result = applyTsService.transSqxxZhAndFjToDj(jsonStr, jkglModel);
                logger.info("transSqxxToAcceptanceLiaoNing,result:" + result);
                Boolean isTsSuccess = false;
                if (PublicUtil.isJson(result)) {
                    ResponseInitSqxxEntity responseInitSqxxEntity = JSON.parseObject(result, ResponseInitSqxxEntity.class);
                    if (responseInitSqxxEntity != null) {
                        if (responseInitSqxxEntity.getHead() != null && responseInitSqxxEntity.getData() != null) {
                            ResponseInitSqxxDataEntity responseInitSqxxDataEntity = responseInitSqxxEntity.getData();
                            // Success requires both head and data to be present, and then either
                            // the head status "0000" or the data msg "success".
                            if (StringUtils.equals("0000", responseInitSqxxEntity.getHead().getStatusCode())
                                    || StringUtils.equals("success", responseInitSqxxDataEntity.getMsg())) {

                                isTsSuccess = true;
                                Sqxx upSqxx = new Sqxx();
                                upSqxx.setYwxtslbh(responseInitSqxxDataEntity.getYwslbh());
                                upSqxx.setSlbh(slbh);
                                upSqxx.setEditDate(new Date());
                                // On success slzt becomes 1, and the acceptance number returned by
                                // the other system is stored as ywxtslbh.
                                upSqxx.setSlzt(Integer.parseInt("1"));
                                //保存ts返回的受理编号
                                sqxxService.examineSqxx(upSqxx);
                            }
                        }
                    }
                }

                logger.info("transSqxxToAcceptanceLiaoNing,pushSdqGhxx：" + slbh);
                // This runs on both outcomes; the flag tells the push whether acceptance
                // succeeded.
                pushSdqGhxxService.pushSdqGhxx(slbh, isTsSuccess);
                if (isTsSuccess) {
                    code = "0000";
                } else {
                    code = "200224";

                    Sqxx upSqxx = new Sqxx();
                    upSqxx.setSlbh(slbh);
                    // On failure slzt is set to 3.
                    upSqxx.setSlzt(Integer.parseInt("3"));

                    // When the response is JSON with head.msg, only that message is stored instead
                    // of the whole body.
                    if (PublicUtil.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        if (jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("head").getString("msg") != null) {
                            result = jsonObject.getJSONObject("head").getString("msg");
                        }
                    }
                    // This caps slxx at 500 characters. A null result has length 0 and is stored
                    // as null.
                    if (StringUtils.length(result) > 500) {
                        result = result.substring(0, 500);
                    }
                    upSqxx.setSlxx(result);
                    upSqxx.setEditDate(new Date());
                    sqxxService.examineSqxx(upSqxx);
                }
            } else {
                code = "200211";
            }
        }
        recall.put("code", code);
        return recall;
    }


    /**
     * @param bdcdyh
     * @param sqlx
     * @return 生成不动产单元地市区县代码
     */
    public String GetDqYsdqdm(String bdcdyh, String sqlx) {
        // Only the listed sqlx codes qualify, and bdcdyh must be longer than 5 characters;
        // anything else returns null.
        boolean checkParam = StringUtils.equalsAny(sqlx, "30004006", "10", "20004027", "70004001", "15", "2000416", "10004005", "60", "641450", "16") && StringUtils.isNotBlank(bdcdyh) && bdcdyh.length() > 5;
        if (checkParam) {
            // Units starting with "230603010" or "230603580" map to "23060302". A bdcdyh of 6 to 8
            // characters cannot match here, because substring then returns the whole shorter
            // string.
            if (StringUtils.equals(StringUtils.substring(bdcdyh, 0, 9), "230603010") || StringUtils.equals(StringUtils.substring(bdcdyh, 0, 9), "230603580")) {
                return "23060302";
            } else if (StringUtils.equals(StringUtils.substring(bdcdyh, 0, 6), "230603")) {
                return "23060301";
            } else {
                // Otherwise the first six characters are used. For example, "320102..." returns
                // "320102".
                return StringUtils.substring(bdcdyh, 0, 6);
            }
        } else {
            return null;
        }
    }
}
