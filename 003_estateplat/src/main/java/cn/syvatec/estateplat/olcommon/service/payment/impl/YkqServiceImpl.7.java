package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.HlmJfmxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.HlwHsxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.HlwSfxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.HlwWxjjModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxSfxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxSqr;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxSwxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxWxjjModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.YkqJfmxModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.ConstantsUtil;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YkqServiceImpl implements YkqService {
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);

    Logger logger = Logger.getLogger(YkqServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;
    @Autowired
    ApplyTsService applyTsService;

    /**
     * Returns the first non-blank ywxtslbh among the records with this slbh. It throws "200211"
     * when no record exists and "0001" when all values are blank.
     */
    private String getYwxtslbhBySlbh(String slbh) {
        String code = "0000";
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("200211");
        }
        String ywxtslbh = "";
        for (Sqxx sqxx : sqxxList) {
            if (StringUtils.isBlank(ywxtslbh) && StringUtils.isNotBlank(sqxx.getYwxtslbh())) {
                ywxtslbh = sqxx.getYwxtslbh();
            }
        }
        if (StringUtils.isBlank(ywxtslbh)) {
            logger.error("ywxtslbh为空,slbh:" + slbh);
            throw new WwException("0001");
        }
        return ywxtslbh;
    }

    /**
     * The configured key is resolved through placeholders before the token request. A blank token
     * throws "0014", so callers never receive a blank value.
     */
    private String getYkqToken() {
        logger.info("ykq.scdd.url.token.keyykq.scdd.url.token.key=" + AppConfig.getProperty("ykq.scdd.url.token.key"));
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.scdd.url.token.key")));
        if (StringUtils.isBlank(accessToken)) {
            throw new WwException("0014");
        }
        return accessToken;
    }


    @Override
    public Map assembleRqjfmxResult(List<YkqJfmxModel> data) {
        if (CollectionUtils.isEmpty(data)) {
            return null;
        }
        Map result = Maps.newHashMap();
        List<HlmJfmxModel> hlmJfmxModelList = new ArrayList<>();
        BigDecimal ze = BigDecimal.valueOf(0);
        BigDecimal qlrywrze = BigDecimal.valueOf(0);
        StringBuilder jfrAll = new StringBuilder();
        Boolean sfczyjf = false;
        Boolean sfczwjf = false;
        boolean sfWhy = false;
        Integer jfzt = 0;
        // True only for these eight unit codes. It switches status handling to the per-item
        // dictionary lookup, ordering by category, and the application record's status.
        boolean yzSftjdq = StringUtils.equals("320925", Constants.register_dwdm)
                || StringUtils.equals("320921", Constants.register_dwdm)
                || StringUtils.equals("320922", Constants.register_dwdm)
                || StringUtils.equals("320981", Constants.register_dwdm)
                || StringUtils.equals("320700", Constants.register_dwdm)
                || StringUtils.equals("320800", Constants.register_dwdm)
                || StringUtils.equals("321283", Constants.register_dwdm)
                || StringUtils.equals("321200", Constants.register_dwdm);
        for (YkqJfmxModel jfmxModel : data) {
            LOGGER.info("assembleRqjfmxResult jfmxModel:{}", JSON.toJSONString(jfmxModel));
            HlmJfmxModel hlmJfmxModel = (HlmJfmxModel) PublicUtil.getBeanByJsonObj(jfmxModel, HlmJfmxModel.class);
            if (Boolean.TRUE.equals(yzSftjdq)) {
                String jfztdm = jfmxModel.getJfzt();
                GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("YKQ:JFZT", jfztdm, "");
                if (jfztGxYyZdDz != null && StringUtils.isNotBlank(jfztGxYyZdDz.getDm()) && StringUtils.isNotBlank(jfztGxYyZdDz.getMc())) {
                    hlmJfmxModel.setJfzt(jfztGxYyZdDz.getDm());
                    hlmJfmxModel.setJfztmc(jfztGxYyZdDz.getMc());
                }
            } else {
                // Each item overwrites jfzt, so the last item's status stays unless the summary
                // below replaces it.
                result.put("jfzt", jfmxModel.getJfzt());
                LOGGER.info("assembleRqjfmxResult result:{}", JSON.toJSONString(result));
            }
            BigDecimal sfsshj = BigDecimal.valueOf(0);
            List<JfmxSfxxModel> bdcSfxxDTOS = jfmxModel.getBdcSfxxDTOS();
            List<HlwSfxxModel> sfxxModelList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(bdcSfxxDTOS)) {
                for (JfmxSfxxModel sfxxModel : bdcSfxxDTOS) {
                    HlwSfxxModel hlwSfxxModel = (HlwSfxxModel) PublicUtil.getBeanByJsonObj(sfxxModel.getBdcSlSfxxDO(), HlwSfxxModel.class);
                    hlwSfxxModel.setSfzt(ConstantsUtil.getHlwJfztByYkqJfzt(hlwSfxxModel.getSfzt()));
                    hlwSfxxModel.setSfztmc(ConstantsUtil.getJfztMc(hlwSfxxModel.getSfzt()));
                    hlwSfxxModel.setJfxxList(sfxxModel.getBdcSlSfxmDOS());
                    sfxxModelList.add(hlwSfxxModel);
                    if (StringUtils.isNotBlank(sfxxModel.getBdcSlSfxxDO().getHj())) {
                        // The per-item total adds fee hj, tax sjyzhj and maintenance fund hj. For
                        // example, "120.5" + "30" + "0" = 150.5. A non-numeric amount throws
                        // NumberFormatException.
                        sfsshj = sfsshj.add(BigDecimal.valueOf(Double.parseDouble(sfxxModel.getBdcSlSfxxDO().getHj())));
                    }
                }

                hlmJfmxModel.setDjsfxxList(sfxxModelList);
            }

            List<JfmxSwxxModel> bdcSwxxDTOS = jfmxModel.getBdcSwxxDTOS();
            List<HlwHsxxModel> djsfxxList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(bdcSwxxDTOS)) {
                for (JfmxSwxxModel swxxModel : bdcSwxxDTOS) {
                    HlwHsxxModel hlwHsxxModel = (HlwHsxxModel) PublicUtil.getBeanByJsonObj(swxxModel.getBdcSlHsxxDO(), HlwHsxxModel.class);
                    hlwHsxxModel.setHsxxmxList(swxxModel.getBdcSlHsxxMxDOList());
                    djsfxxList.add(hlwHsxxModel);
                    if (StringUtils.isNotBlank(swxxModel.getBdcSlHsxxDO().getSjyzhj())) {
                        sfsshj = sfsshj.add(BigDecimal.valueOf(Double.parseDouble(swxxModel.getBdcSlHsxxDO().getSjyzhj())));
                    }
                }
                hlmJfmxModel.setHsxxList(djsfxxList);
            }

            List<JfmxSqr> bdcSlSqrDOS = jfmxModel.getBdcSlSqrDOS();//缴费人信息
            if (CollectionUtils.isNotEmpty(bdcSlSqrDOS)) {
                hlmJfmxModel.setSqrList(bdcSlSqrDOS);
                StringBuilder jfrmc = new StringBuilder();
                StringBuilder jfrzjh = new StringBuilder();
                for (JfmxSqr sqr : bdcSlSqrDOS) {
                    // Each name gets a leading comma, and the first comma is removed afterwards.
                    // For example, ",A,B" becomes "A,B". A null name is appended as the text
                    // "null".
                    jfrmc.append(",").append(sqr.getSqrmc());
                    jfrzjh.append(",").append(sqr.getZjh());
                    jfrAll.append(",").append(sqr.getSqrmc());
                }
                hlmJfmxModel.setJfrmc(jfrmc.toString().replaceFirst(",", ""));
                hlmJfmxModel.setJfrzjh(jfrzjh.toString().replaceFirst(",", ""));
            }

            List<JfmxWxjjModel> bdcWxjjDTOS = jfmxModel.getBdcWxjjxxDTOS();
            List<HlwWxjjModel> wxjjList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(bdcWxjjDTOS)) {
                for (JfmxWxjjModel jfmxWxjjModel : bdcWxjjDTOS) {
                    HlwWxjjModel hlwWxjjModel = (HlwWxjjModel) PublicUtil.getBeanByJsonObj(jfmxWxjjModel.getBdcSlWxjjxxDO(), HlwWxjjModel.class);
                    hlwWxjjModel.setWxjjMxList(jfmxWxjjModel.getBdcSlWxjjxmDOS());
                    hlwWxjjModel.setSfzt(ConstantsUtil.getHlwJfztByYkqJfzt(hlwWxjjModel.getSfzt()));
                    hlwWxjjModel.setSfztmc(ConstantsUtil.getJfztMc(hlwWxjjModel.getSfzt()));
                    wxjjList.add(hlwWxjjModel);
                    if (StringUtils.isNotBlank(jfmxWxjjModel.getBdcSlWxjjxxDO().getHj())) {
                        sfsshj = sfsshj.add(BigDecimal.valueOf(Double.parseDouble(jfmxWxjjModel.getBdcSlWxjjxxDO().getHj())));
                    }
                }
                hlmJfmxModel.setWxjjList(wxjjList);
            }
            // Only categories 1 and 2 go into qlrywrze, while ze below counts every item. For
            // example, items of 150.5 (category 1) and 20 (category 3) give ze 170.5 and qlrywrze
            // 150.5.
            if (StringUtils.equals("1", jfmxModel.getQlrlb()) || StringUtils.equals("2", jfmxModel.getQlrlb())) {
                qlrywrze = qlrywrze.add(sfsshj);
            }
            hlmJfmxModel.setJfrlx(jfmxModel.getQlrlb());
            hlmJfmxModel.setSfsshj(sfsshj);
            hlmJfmxModelList.add(hlmJfmxModel);
            ze = ze.add(sfsshj);
            // Every branch sets at least one flag. Blank, 1, 7 and 5 count as unpaid; 2, 6 and 4
            // count as paid; 9 sets only sfWhy; any other code counts as both paid and unpaid.
            if (StringUtils.isBlank(jfmxModel.getJfzt()) || StringUtils.equals("1", jfmxModel.getJfzt()) || StringUtils.equals("7", jfmxModel.getJfzt()) || StringUtils.equals("5", jfmxModel.getJfzt())) {
                sfczwjf = true;
            } else if (StringUtils.equals("2", jfmxModel.getJfzt()) || StringUtils.equals("6", jfmxModel.getJfzt()) || StringUtils.equals("4", jfmxModel.getJfzt())) {
                sfczyjf = true;
            } else if (StringUtils.equals("9", jfmxModel.getJfzt())) {
                sfWhy = true;
            } else {
                sfczyjf = true;
                sfczwjf = true;
            }
        }
        if (Boolean.TRUE.equals(yzSftjdq) && CollectionUtils.isNotEmpty(hlmJfmxModelList)) {
            //按权利人类别升序排列，类别为空的按3处理
            hlmJfmxModelList = hlmJfmxModelList.stream().sorted((e1, e2) -> {
                // Blank categories sort as 3, after 1 and 2. A non-numeric category throws
                // NumberFormatException. Stream sorting of a list is stable, so items in the same
                // category keep their input order.
                int qlrlb1 = StringUtils.isNotBlank(e1.getQlrlb()) ? Integer.parseInt(e1.getQlrlb()) : 3;
                int qlrlb2 = StringUtils.isNotBlank(e2.getQlrlb()) ? Integer.parseInt(e2.getQlrlb()) : 3;
                return Integer.compare(qlrlb1, qlrlb2);
            }).collect(Collectors.toList());
        }
        LOGGER.info("assembleRqjfmxResult hlmJfmxModelList:{}", JSON.toJSONString(hlmJfmxModelList));
        result.put("jfrxx", hlmJfmxModelList);
        //单位代码不在same.dwdm.enum.ah配置中时，按各缴费人的缴费状态汇总
        if (!(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah"))
                && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm))) {
            // sfWhy wins over everything else, so one item with status 9 makes the summary "7".
            // Otherwise, mixed items give "5", only unpaid gives "0" and only paid gives "1".
            if (sfWhy) {
                result.put("jfzt", "7");
                result.put("jfztMc", ConstantsUtil.getJfztMc("7"));
            } else if (sfczwjf && sfczyjf) {
                result.put("jfzt", "5");
                result.put("jfztMc", "部分缴费");
            } else if (sfczwjf && !sfczyjf) {
                result.put("jfzt", "0");
                result.put("jfztMc", "未缴费");
            } else if (!sfczwjf && sfczyjf) {
                result.put("jfzt", "1");
                result.put("jfztMc", "已缴费");
            }
        }
        // The first item's slbh is used for the application and payment lookups. All items are
        // assumed to belong to the same application.
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(data.get(0).getSlbh());
        LOGGER.info("assembleRqjfmxResult result2:{}", JSON.toJSONString(result));
        // The default is an empty string, replaced only by the first payment record's non-blank
        // code.
        result.put("jksbm", "");
        GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
        gxYySqxxJkxx.setSlbh(data.get(0).getSlbh());
        List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
        if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList) && StringUtils.isNotBlank(gxYySqxxJkxxList.get(0).getJksbm())) {
            result.put("jksbm", gxYySqxxJkxxList.get(0).getJksbm());
        }
        LOGGER.info("assembleRqjfmxResult result3:{}", JSON.toJSONString(result));
        LOGGER.info("assembleRqjfmxResult yzSftjdq:{}", JSON.toJSONString(yzSftjdq));
        //按字典转换汇总后的缴费状态
        if (Boolean.FALSE.equals(yzSftjdq)) {
            String jfztdm = CommonUtil.formatEmptyValue(result.get("jfzt"));
            GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("YKQ:JFZT", jfztdm, "");
            if (jfztGxYyZdDz != null && StringUtils.isNotBlank(jfztGxYyZdDz.getDm()) && StringUtils.isNotBlank(jfztGxYyZdDz.getMc())) {
                result.put("jfzt", jfztGxYyZdDz.getDm());
                result.put("jfztMc", jfztGxYyZdDz.getMc());
            }
        }
        String sqlxdm = "";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            sqlxdm = sqxxList.get(0).getSqlx();

            String ykqHqjfmxHlwSqlx = AppConfig.getProperty("ykq.hqjfmx.hlw.sqlx");
            // Configured application types get a link keyed by slbh with xtType=hlw. All other
            // types get a link keyed by ywxtslbh.
            boolean sqlxYz = applyTsService.yzSqlx(ykqHqjfmxHlwSqlx, sqlxdm);
            if (Boolean.TRUE.equals(sqlxYz)) {
                result.put("ewmUrl", AppConfig.getProperty("estateplat.gw.ykq") + "/rest/v1.0/interface/getqrcodepay?nwslbh=" + sqxxList.get(0).getSlbh() + "&username=" + AppConfig.getProperty("ykq.token.username") + "&xtType=hlw");
            } else {
                result.put("ewmUrl", AppConfig.getProperty("estateplat.gw.ykq") + "/rest/v1.0/interface/getqrcodepay?nwslbh=" + sqxxList.get(0).getYwxtslbh() + "&username=" + AppConfig.getProperty("ykq.token.username"));
            }
            Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
            if (sqlx != null) {
                result.put("sqlxmc", sqlx.getMc());
            }

            String swzt = sqxxList.get(0).getSwzt();
            String jfztdmSqxx = sqxxList.get(0).getJfzt();
            // For the listed units the final status comes from the first application record,
            // replacing the per-item values. If no record is found, these units get no jfzt key at
            // all.
            if (Boolean.TRUE.equals(yzSftjdq)) {
                //缴费状态取申请信息中的缴费状态
                result.put("jfzt", jfztdmSqxx);
                result.put("jfztMc", ConstantsUtil.getJfztMc(jfztdmSqxx));
            }
            result.put("swzt", swzt);
            result.put("swztmc", ConstantsUtil.getSwztmc(swzt));
        }

        result.put("jnhj", ze);
        result.put("qlrywrze", qlrywrze);
        result.put("qlrmc", jfrAll.toString().replaceFirst(",", ""));
        LOGGER.info("assembleRqjfmxResult result4:{}", JSON.toJSONString(result));
        return result;
    }

    /**
     * @param data
     * @param map
     * 更新缴款状态和缴款识别码
     */
    @Override
    public void updateJkzt(List<YkqJfmxModel> data, Map map) {
        // Only the first matching payment record is updated, and nothing happens when none exists.
        // data must not be empty. A blank code on the first item sets jkzt "0" and leaves the
        // stored code unchanged.
        GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
        gxYySqxxJkxx.setSlbh(CommonUtil.formatEmptyValue(map.get("slbh")));
        List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
        if(CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
            gxYySqxxJkxx = gxYySqxxJkxxList.get(0);
            if (StringUtils.isBlank(data.get(0).getJksbm())) {
                gxYySqxxJkxx.setJkzt("0");
            } else {
                gxYySqxxJkxx.setJkzt("1");
                gxYySqxxJkxx.setJksbm(data.get(0).getJksbm());
            }
            gxYySqxxJkxxService.updateGxYySqxxJkxx(gxYySqxxJkxx);
        }
    }
    /**
     * @param slbh
     * @return
     * 生成支付二维码链接
     */
    @Override
    public String getqrcodepay(String slbh) {
        // Returns an empty string when the link URL is not configured. A missing token throws
        // WwException from getYkqToken.
        StringBuilder redirectUrl = new StringBuilder();
        String getqrcodepayUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.getqrcodepay.url"));
        if (StringUtils.isBlank(getqrcodepayUrl)) {
            return redirectUrl.toString();
        }
        String token = getYkqToken();
        if (StringUtils.isBlank(token)) {
            return redirectUrl.toString();
        }
        // Example: base?token=T&nwslbh=S.
        redirectUrl.append(getqrcodepayUrl).append("?token=")
                .append(token).append("&nwslbh=")
                .append(slbh);
        //生成链接时将缴费状态更新为5
        try {
            HashMap updateMap = Maps.newHashMap();
            updateMap.put("jfzt","5");
            if(StringUtils.equals(AppConfig.getProperty("register.dwdm"), "340300")){
                updateMap.put("slbh",slbh);
                sqxxService.updateSqxxJfztBySlbh(updateMap);
            } else{
                updateMap.put("ywxtslbh",slbh);
                sqxxService.updateSqxxJfztByYwxtslbh(updateMap);
            }
        } catch (Exception e) {
            logger.info("更新缴费状态失败："+ slbh);
        }
        return redirectUrl.toString();
    }

}
