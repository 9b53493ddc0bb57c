package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.UpdateApplyInfoEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySmsService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.query.DjThreeQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxFwxx;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxFwxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyZdJfxm;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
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
public class ApplyTsServiceImpl implements ApplyTsService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyTsServiceImpl.class);

    @Autowired
    ZdService zdService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    YkqService ykqService;
    @Autowired
    ApplySmsService applySmsService;
    @Autowired
    private ApplyModelService applyModelService;
    @Autowired
    DjThreeQueryThirdSystemService djThreeQueryThirdSystemService;
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    GxYySqxxFwxxService gxYySqxxFwxxService;

    /**
     * Every path returns "0000", so a caller cannot tell a stopped flow from a finished one.
     * Failures show only in the log. When a qlr with sfjs "1" exists, the steps run in order:
     * one-window acceptance, fee, property lookup, data update, family housing count, then the tax
     * push. Any failing step ends the run, and the later steps are skipped.
     */
    private String zdsh(String slbh) {
        String code = "0000";
        Map qlrMap = new HashMap(2);
        qlrMap.put("slbh", slbh);
        qlrMap.put("sfjs", "1");
        List<Qlr> qlrListYz = qlrService.selectQlrBySlbh(qlrMap);
        logger.info("获取gx_yy_qlr表sfjs,qlrMap:{},qlrListYz:{}", qlrMap, JSON.toJSONString(qlrListYz));
        // If no qlr has sfjs "1", acceptance, lookup and push are all skipped, and only the fee
        // save path runs.
        if (CollectionUtils.isNotEmpty(qlrListYz)) {
            logger.info("{}：自动审核,启用一窗受理", slbh);
            // Both calls must return "0000" before the property lookup starts. qyYcsl runs before
            // qyYkqjf, and a failure in either stops here.
            String qyYcslCode = ykqService.qyYcsl(qlrMap);
            if (!StringUtils.equals("0000", qyYcslCode)) {
                logger.error("{}：自动审核失败,启用一窗受理:{}", slbh, qyYcslCode);
                return code;
            }
            logger.info("{}：自动审核,一卡清缴费", slbh);
            String qyYkqjfCode = ykqService.qyYkqjf(qlrMap);
            if (!StringUtils.equals("0000", qyYkqjfCode)) {
                logger.error("{}：自动审核失败,一卡清缴费:{}", slbh, qyYkqjfCode);
                return code;
            }
            logger.info("{}：自动审核,5.7.14根据BDCDYH查询房屋信息", slbh);
            Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
            if (zySqxx == null) {
                logger.error("{}：自动审核失败,申请信息不能为空", slbh);
                return code;
            }
            String jkgjz = "wwsq.query.fwxxbybdcdyh.url";
            String xzqydm = zySqxx.getQydm();
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            Map<String, String> requestFwxx = new HashMap<>();
            requestFwxx.put("bdcdyh", zySqxx.getBdcdyh());
            ResponseFwxxTzDataDetailEntity fwxx = djThreeQueryThirdSystemService.getFwxxByBdcdyh(requestFwxx, jkglModel);
            // A result without bdcdyh counts as not found.
            if (fwxx == null || StringUtils.isBlank(fwxx.getBdcdyh())) {
                logger.error("{}：自动审核失败,根据BDCDYH查询房屋信息:{}", slbh, JSON.toJSONString(requestFwxx));
                return code;
            }
            logger.info("{}：自动审核,更新保存信息采集内容", slbh);
            UpdateApplyInfoEntity updateApplyInfoEntity = new UpdateApplyInfoEntity();
            updateApplyInfoEntity.setSlbh(slbh);
            updateApplyInfoEntity.setSqid(zySqxx.getSqid());
            // The Sqxx part of the update is set only when jzmj is present. The house part below
            // is set when any one of its fields is present, so either part may be null in the
            // update entity.
            if (StringUtils.isNotBlank(fwxx.getJzmj())) {
                Sqxx gxYySqxx = new Sqxx();
                gxYySqxx.setSlbh(slbh);
                gxYySqxx.setSqid(zySqxx.getSqid());
                if (StringUtils.isNotBlank(fwxx.getJzmj())) {
                    // A non-numeric jzmj throws here. This is outside the try block below, so the
                    // exception leaves the method.
                    gxYySqxx.setMj(Double.parseDouble(fwxx.getJzmj()));
                }
                Map sqsnrMap = new HashMap<>();
                String gxYyZdTypeId = "GX_YY_ZD_TYPE:ZD:QSZYFS";
                List<Dict> zdList;
                // Each dictionary type is read from the Redis key when present, and otherwise from
                // zdService. Only the first entry's dm is used. An empty list leaves that key out
                // of sqsnr.
                if (redisUtils.hasKey(gxYyZdTypeId)) {
                    logger.info("{}:redis中有，在redis中找", gxYyZdTypeId);
                    zdList = PublicUtil.getBeanListByJsonArray(redisUtils.get(gxYyZdTypeId), Dict.class);
                } else {
                    zdList = zdService.getRedisUtilsDictByZdType("QSZYFS");
                }
                if(CollectionUtils.isNotEmpty(zdList)){
                    sqsnrMap.put("qszyfs", zdList.get(0).getDm());
                }
                zdList = new ArrayList<>();
                gxYyZdTypeId = "GX_YY_ZD_TYPE:ZD:QSZYDX";
                if (redisUtils.hasKey(gxYyZdTypeId)) {
                    logger.info("{}:redis中有，在redis中找", gxYyZdTypeId);
                    zdList = PublicUtil.getBeanListByJsonArray(redisUtils.get(gxYyZdTypeId), Dict.class);
                } else {
                    zdList = zdService.getRedisUtilsDictByZdType("QSZYDX");
                }
                if(CollectionUtils.isNotEmpty(zdList)) {
                    sqsnrMap.put("qszydx", zdList.get(0).getDm());
                }
                // 权属转移用途
                zdList = new ArrayList<>();
                gxYyZdTypeId = "GX_YY_ZD_TYPE:ZD:QSZYYT";
                if (redisUtils.hasKey(gxYyZdTypeId)) {
                    logger.info("{}:redis中有，在redis中找", gxYyZdTypeId);
                    zdList = PublicUtil.getBeanListByJsonArray(redisUtils.get(gxYyZdTypeId), Dict.class);
                } else {
                    zdList = zdService.getRedisUtilsDictByZdType("QSZYYT");
                }
                if (CollectionUtils.isNotEmpty(zdList)) {
                    sqsnrMap.put("qszyyt", zdList.get(0).getDm());
                }
                gxYySqxx.setSqsnr(JSON.toJSONString(sqsnrMap));
                updateApplyInfoEntity.setGxYySqxx(gxYySqxx);
            }
            if (StringUtils.isNotBlank(fwxx.getJgrq()) || StringUtils.isNotBlank(fwxx.getBdcfwxz()) || StringUtils.isNotBlank(fwxx.getGhyt()) || StringUtils.isNotBlank(fwxx.getFwjgdm()) || StringUtils.isNotBlank(fwxx.getTdyt()) || StringUtils.isNotBlank(fwxx.getSzc()) || StringUtils.isNotBlank(fwxx.getZcs()) || StringUtils.isNotBlank(fwxx.getJzmj())) {
                GxYyFwXx gxYyFwXx = new GxYyFwXx();
                gxYyFwXx.setSlbh(slbh);
                gxYyFwXx.setSqid(zySqxx.getSqid());
                gxYyFwXx.setJgsj(fwxx.getJgrq());
                gxYyFwXx.setFwxz(fwxx.getBdcfwxz());
                gxYyFwXx.setFwyt(fwxx.getGhyt());
                gxYyFwXx.setFwjg(fwxx.getFwjgdm());
                gxYyFwXx.setZdytdm(fwxx.getTdyt());
                gxYyFwXx.setFwszc(fwxx.getSzc());
                gxYyFwXx.setFwzcs(fwxx.getZcs());
                gxYyFwXx.setJzmj(fwxx.getJzmj());
                updateApplyInfoEntity.setGxYyFwXx(gxYyFwXx);
            }
            // If the update throws, the flow stops. The exception itself is not rethrown.
            try {
                applyModelService.updateApplyInfoForXxcj(updateApplyInfoEntity);
            } catch (Exception e) {
                logger.error("{}：自动审核,更新保存信息采集内容异常", slbh);
                return code;
            }
            // 获取权利人信息并调用综合查询获取家庭房屋套次信息
            logger.info("{}：自动审核,获取权利人信息：{}", slbh, zySqxx.getSqid());
            List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(zySqxx.getSqid());
            if (CollectionUtils.isEmpty(qlrList)) {
                logger.error("{}：自动审核失败,根据BDCDYH查询房屋信息,权利人信息为空", slbh);
                return code;
            }
            // Only qlrlx "1" entries are queried. The certificate number is decrypted in place on
            // the Qlr object before it is put in the query.
            for (Qlr qlr : qlrList) {
                if (StringUtils.equals("1", qlr.getQlrlx())) {
                    qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                    List<Map> list = new ArrayList<>();
                    Map fwtcQuery = new HashMap<>();
                    fwtcQuery.put("fwtcSlbh", slbh);
                    fwtcQuery.put("isJtfwtc", true);
                    fwtcQuery.put("qlrmc", qlr.getQlrmc());
                    fwtcQuery.put("qlrzjh", qlr.getQlrzjh());
                    list.add(fwtcQuery);
                    // 查询家庭成员信息
                    Map hashMapQlrJtgx = new HashMap<>();
                    hashMapQlrJtgx.put("sqid", qlr.getSqid());
                    hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                    hashMapQlrJtgx.put("sftm", "N");
                    List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                    if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                        for (QlrJtcy qlrJtcy : qlrJtcyList) {
                            Map fwtcQueryJtcy = new HashMap<>();
                            fwtcQueryJtcy.put("fwtcSlbh", slbh);
                            fwtcQueryJtcy.put("isJtfwtc", true);
                            fwtcQueryJtcy.put("qlrmc", qlrJtcy.getJtgxmc());
                            fwtcQueryJtcy.put("qlrzjh", qlrJtcy.getJtcyzjh());
                            list.add(fwtcQueryJtcy);
                        }
                    }
                    logger.info("{}：自动审核,获取家庭房屋套次:{}", slbh, JSON.toJSONString(list));
                    // The housing count result is only logged. It does not affect whether the push
                    // below runs.
                    Map jtFwtc = queryGnService.getJtFwtc(list, null);
                    logger.info("{}：自动审核,获取家庭房屋套次:{}", qlr.getQlrid(), JSON.toJSONString(jtFwtc));
                }
            }
            logger.info("{}：自动审核,推送一窗信息采集内容到税务", slbh);
            Integer ystzZt = sqxxService.getYstzZt(slbh, null);
            // The push runs only when the status equals SAVE_COMPLETION_STATUS. A null status
            // takes the else branch.
            if(Constants.SAVE_COMPLETION_STATUS.equals(ystzZt)){
                Map resultMap = applyModelService.pushAcceptanceXxcjToSw(slbh);
                logger.info("{}：自动审核,推送一窗信息采集内容到税务:{}", slbh, JSON.toJSONString(resultMap));
            }else{
                logger.info("{}：自动审核,推送一窗信息采集内容到税务失败:{}", slbh, ystzZt);
            }
        } else {
            Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
            if (zySqxx == null) {
                logger.error("{}：自动审核失败,申请信息不能为空", slbh);
                return code;
            }
            saveSfxxZdsh(slbh, zySqxx.getSqid(), zySqxx.getSqlx());
        }
        return code;
    }

    @Override
    public void saveSfxxZdsh(String slbh, String sqid, String sqlxdm) {
        logger.info("ykqService.qyYkqjff：" + slbh);
        Map dataMap = new HashMap<>();
        dataMap.put("slbh", slbh);
        String codeYz = ykqService.qyYkqjf(dataMap);
        logger.info(slbh + ":ykqService.qyYkqjff：" + codeYz);
        if (StringUtils.equals(codeYz, "0000")) {
            // 按房屋用途是否为住宅选取对应的缴费项目
            GxYySqxxFwxx gxYySqxxFwxx = gxYySqxxFwxxService.queryFwxxBySqid(sqid);
            String zzytmc = AppConfig.getProperty("yfwfdy.fwdm");
            logger.info("获取hlw_pz_pzx表yfwfdy.zzytmc:{}" + zzytmc);
            if (gxYySqxxFwxx != null && StringUtils.isNotBlank(gxYySqxxFwxx.getFwyt()) && StringUtils.isNotBlank(zzytmc)) {
                String fwytdm = gxYySqxxFwxx.getFwyt();
                List<String> zzytmcList = new ArrayList<>();
                if (StringUtils.isNotBlank(zzytmc)) {
                    // The config value is split on commas without trimming. "10,11" matches fwyt
                    // "10" or "11", but "10, 11" yields " 11", and that never equals "11".
                    zzytmcList = Arrays.asList(zzytmc.split(","));
                }
                boolean iszz = false;
                if (CollectionUtils.isNotEmpty(zzytmcList)) {
                    for (String zzyt : zzytmcList) {
                        if (StringUtils.equals(fwytdm, zzyt)) {
                            iszz = true;
                        }
                    }
                }
                HashMap zdjfxmParamMap = new HashMap<>();
                zdjfxmParamMap.put("sjly", "HLW");
                List<GxYyZdJfxm> gxYyZdJfxmList = zdService.getGxYyZdJfxmByMap(zdjfxmParamMap);
                logger.info("nantong autoSaveSfxx:gxYyZdJfxmMap-->" + JSON.toJSONString(gxYyZdJfxmList));
                GxYyZdJfxm gxYyZdJfxm = new GxYyZdJfxm();
                if (iszz) {
                    if (CollectionUtils.isNotEmpty(gxYyZdJfxmList)) {
                        // The check must exclude "非住宅" because that name also contains "住宅". For
                        // example, a fee item named "非住宅登记费" would otherwise match the residential
                        // branch too. If no item matches, the empty GxYyZdJfxm created above is
                        // kept, and its values are what gets sent.
                        gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.indexOf(zdJfxm.getSfxmmc(), "住宅") > -1 && (StringUtils.indexOf(zdJfxm.getSfxmmc(), "非住宅") == -1)).findFirst().orElse(gxYyZdJfxm);
                    }
                } else {
                    if (CollectionUtils.isNotEmpty(gxYyZdJfxmList)) {
                        gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.indexOf(zdJfxm.getSfxmmc(), "非住宅") > -1).findFirst().orElse(gxYyZdJfxm);
                    }
                }
                List<Map> qlrList = new ArrayList<>();
                List<String> jfrxm = new ArrayList<>();
                // Only type "1" qlr are sent. The certificate number and phone are decrypted
                // before use. jfrxm receives names in the same order as qlrList.
                List<Qlr> qlrs = qlrService.selectQlrBySqidAndLx(sqid, "1");
                if (CollectionUtils.isNotEmpty(qlrs)) {
                    for (Qlr qlr : qlrs) {
                        qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                        qlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                        Map qlrMap = new HashMap<>();
                        jfrxm.add(qlr.getQlrmc());
                        qlrMap.put("sqrmc", qlr.getQlrmc());
                        qlrMap.put("zjh", qlr.getQlrzjh());
                        qlrMap.put("zizlmc", qlr.getQlrsfzjzlMc());
                        qlrMap.put("zjzl", qlr.getQlrsfzjzl());
                        qlrMap.put("dh", qlr.getQlrlxdh());
                        qlrList.add(qlrMap);
                    }
                }
                List<Map> qlrSfxxmxList = new ArrayList<>();
                Map qlrSfxxmxMap = new HashMap<>();
                qlrSfxxmxMap.put("sfxmdm", gxYyZdJfxm.getSfxmdm());
                qlrSfxxmxMap.put("sfxmmc", gxYyZdJfxm.getSfxmmc());
                qlrSfxxmxMap.put("sfxmbz", gxYyZdJfxm.getBz());
                qlrSfxxmxMap.put("sl", gxYyZdJfxm.getDwdm());
                qlrSfxxmxMap.put("jedwmc", "");
                qlrSfxxmxMap.put("jedw", "");
                // The same bz value fills sfxmbz, ysje and the total hj below.
                qlrSfxxmxMap.put("ysje", gxYyZdJfxm.getBz());
                qlrSfxxmxList.add(qlrSfxxmxMap);

                // dataMap already holds slbh from the qyYkqjf call above. It is extended here, so
                // saveSfxx gets the same slbh.
                dataMap.put("sqlxdm", sqlxdm);
                Map qlrSfxxInfoMap = new HashMap<>();
                qlrSfxxInfoMap.put("hj", gxYyZdJfxm.getBz());
                qlrSfxxInfoMap.put("jfrxm", jfrxm);
                qlrSfxxInfoMap.put("qlrList", qlrList);
                qlrSfxxInfoMap.put("qlrSfxxmxList", qlrSfxxmxList);
                dataMap.put("qlrSfxxInfo", qlrSfxxInfoMap);
                logger.info(slbh + ":ykqService.saveSfxx：" + JSON.toJSONString(dataMap));
                String codeSfxx = ykqService.saveSfxx(dataMap);
                logger.info(slbh + ":ykqService.saveSfxx：" + codeSfxx);
                if (StringUtils.equals(codeSfxx, "0000")) {
                    logger.info(slbh + ":通知缴费：" + codeSfxx);
                    // The fee notice SMS is sent only after saveSfxx returns "0000" and yzm.use is
                    // exactly "true".
                    if (StringUtils.equals(AppConfig.getProperty("yzm.use"), "true")) {
                        Map qlrMap = new HashMap<>(2);
                        qlrMap.put("slbh", slbh);
                        applySmsService.sendJftzMsg(qlrMap);
                    }
                }
            }
        }
    }

}
