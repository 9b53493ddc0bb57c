package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxCjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxFyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtswFcjyService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 不动产交易税务
 */
@Service
public class QueryNtbtswFcjyServiceImpl implements QueryNtbtswFcjyService {
    private static final Logger LOGGER = LoggerFactory.getLogger(QueryNtbtswFcjyServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ZdService zdService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;

    @Autowired
    EsignTongyongService esignTongyongService;

    /**
     * Builds the house part of the tax request. Each dictionary lookup keeps the raw value or a
     * default ("02" for cxDm, "1" for dyh) when no entry is found.
     */
    private RequestBdcjySqxxFyxxEntity convertRequestBdcjySqxxFyxxEntity(Sqxx zySqxx, GxYyFwXx gxYyFwXx,TaxationEntity taxationEntity) {
        RequestBdcjySqxxFyxxEntity fyxxModel = new RequestBdcjySqxxFyxxEntity();
        fyxxModel.setBdcdyh(zySqxx.getBdcdyh());
        fyxxModel.setCxDm("02");
        GxYyZdDz fwcxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:FWCX", gxYyFwXx.getFwcxdm(), "");
        if (fwcxGxYyZdDz != null && StringUtils.isNotBlank(fwcxGxYyZdDz.getSjdm())) {
            fyxxModel.setCxDm(fwcxGxYyZdDz.getSjdm());
        }
        fyxxModel.setLczs(gxYyFwXx.getFwzcs());
        fyxxModel.setDyh(gxYyFwXx.getFwdyh());
        if(StringUtils.isBlank(fyxxModel.getDyh())){
            fyxxModel.setDyh("1");
        }
        fyxxModel.setFjh(gxYyFwXx.getFwfh());
        if(taxationEntity!=null && StringUtils.isNotBlank(taxationEntity.getZsswjgDm())){
            fyxxModel.setFwsdswjgDm(taxationEntity.getZsswjgDm());
        }
        fyxxModel.setFwzh(gxYyFwXx.getFwzh());
        if (taxationEntity != null) {
            fyxxModel.setJdxzDm(taxationEntity.getJdxzdm());
        }
        // The first 9 characters of bdcdyh replace the street code from taxationEntity; when no
        // NTBTSW:JDXZ entry exists the raw 9 characters are kept.
        if (StringUtils.isNotBlank(zySqxx.getBdcdyh()) && zySqxx.getBdcdyh().length() > 9) {
            fyxxModel.setJdxzDm(zySqxx.getBdcdyh().substring(0, 9));
            GxYyZdDz jdxzGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:JDXZ", fyxxModel.getJdxzDm(), "");
            if (jdxzGxYyZdDz != null) {
                fyxxModel.setJdxzDm(jdxzGxYyZdDz.getSjdm());
            }
        }
        GxYyZdDz fwjglxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:FWJG", gxYyFwXx.getFwjg(), "");
        if (fwjglxGxYyZdDz != null) {
            fyxxModel.setJzjglxDm(fwjglxGxYyZdDz.getSjdm());
        }
        fyxxModel.setLc2(gxYyFwXx.getFwszc());
        if (null != zySqxx.getMj()) {
            fyxxModel.setMj(String.valueOf(zySqxx.getMj()));
        }
        // A non-blank building area from the house record overrides the area from sqxx.
        if (StringUtils.isNoneBlank(gxYyFwXx.getJzmj())) {
            fyxxModel.setMj(gxYyFwXx.getJzmj());
        }
        fyxxModel.setTdfwdz(zySqxx.getZl());
        fyxxModel.setXzqhszDm("");
        // The configured value selects where the region code comes from; any other value leaves
        // xzqhszDm as "".
        String yzXzqhszdm = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.fyjbxx.xzqhszdm");
        LOGGER.info("convertRequestBdcjySqxxFyxxEntity,yzXzqhszdm:{}", yzXzqhszdm);
        // First 6 characters of bdcdyh, mapped through NTBTSW:XZQH when an entry exists.
        if (StringUtils.equals("gx_yy_sqxx.bdcdyh", yzXzqhszdm) && StringUtils.isNotBlank(zySqxx.getBdcdyh()) && zySqxx.getBdcdyh().length() > 6) {
            fyxxModel.setXzqhszDm(zySqxx.getBdcdyh().substring(0, 6));
            GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:XZQH", fyxxModel.getXzqhszDm(), "");
            if (xzqhGxYyZdDz != null) {
                fyxxModel.setXzqhszDm(xzqhGxYyZdDz.getSjdm());
            }
        } else if (StringUtils.equals("gx_yy_fwxx.xzqhdm", yzXzqhszdm)) {
            GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:XZQH", gxYyFwXx.getXzqhdm(), "");
            if (xzqhGxYyZdDz != null) {
                fyxxModel.setXzqhszDm(xzqhGxYyZdDz.getSjdm());
            }
        } else if (StringUtils.equals("gx_yy_sqxx_sw.jdxzdm", yzXzqhszdm) && taxationEntity != null) {
            fyxxModel.setXzqhszDm(taxationEntity.getJdxzdm());
            // Codes longer than 6 characters are cut to their first 6.
            if (StringUtils.isNotBlank(taxationEntity.getJdxzdm()) && taxationEntity.getJdxzdm().length() > 6) {
                fyxxModel.setXzqhszDm(taxationEntity.getJdxzdm().substring(0, 6));
            }
        } else if (StringUtils.equals("gx_yy_sqxx.qydm", yzXzqhszdm)) {
            fyxxModel.setXzqhszDm(zySqxx.getQydm());
            GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:XZQH", fyxxModel.getXzqhszDm(), "");
            if (xzqhGxYyZdDz != null) {
                fyxxModel.setXzqhszDm(xzqhGxYyZdDz.getSjdm());
            }
        }
        fyxxModel.setFwlxDm1(gxYyFwXx.getFwyt());
        // A Chinese fwyt is a name, not a code, and is turned into a code through the FWYT
        // dictionary; other values are sent as is.
        if (PublicUtil.isChinese(gxYyFwXx.getFwyt())) {
            fyxxModel.setFwlxDm1(zdService.getRedisUtilsDictDmByMc("FWYT", gxYyFwXx.getFwyt()));
        }
        // Runs last so that fields no step assigned go through nullToEmpty before sending.
        BeanHelper.nullToEmpty(fyxxModel);
        return fyxxModel;
    }


    /**
     * Builds the deal part of the tax request. All contract-based fields are set only when
     * contract info exists for the sqid; otherwise only defaults, project name, htbh and csfgyfsDm
     * are filled.
     */
    private RequestBdcjySqxxCjxxEntity convertRequestBdcjySqxxCjxxEntity(Sqxx zySqxx, GxYyFwXx gxYyFwXx, Sqlx sqlx,TaxationEntity taxationEntity) {

        new DecimalFormat("#.00");
        RequestBdcjySqxxCjxxEntity cjxxModel = new RequestBdcjySqxxCjxxEntity();
        if (gxYyFwXx != null) {
            cjxxModel.setBdcxmmc(gxYyFwXx.getBdcxmmc());
        }
        if (StringUtils.isBlank(cjxxModel.getBdcxmmc())) {
            cjxxModel.setBdcxmmc(zySqxx.getZl());
        }
        cjxxModel.setBz("");
        cjxxModel.setFcjyfsDm("01");
        GxYyHtxx htxx = htxxService.queryHtxxBySqid(zySqxx.getSqid());
        if (htxx != null) {
            GxYyZdDz jyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:JYFS", htxx.getJyfsdm(), "");
            if (jyfsGxYyZdDz != null) {
                cjxxModel.setFcjyfsDm(jyfsGxYyZdDz.getSjdm());
            }

            // Amount priority: contract amount, then sqxx jyjg, then for the three listed
            // application types the first invoice's pmje overrides both.
            if (htxx.getHtje() != null && StringUtils.isNotBlank(String.valueOf(htxx.getHtje()))) {
                cjxxModel.setHtje(new BigDecimal(String.valueOf(htxx.getHtje())));
            }
            if (cjxxModel.getHtje() == null && zySqxx.getJyjg() != null && StringUtils.isNotBlank(String.valueOf(zySqxx.getJyjg()))) {
                cjxxModel.setHtje(new BigDecimal(String.valueOf(zySqxx.getJyjg())));
            }
            if (StringUtils.equals("15", zySqxx.getSqlx()) || StringUtils.equals("99904079", zySqxx.getSqlx()) || StringUtils.equals("20004034", zySqxx.getSqlx())) {
                Map fpxxQueryParams = Maps.newHashMap();
                fpxxQueryParams.put("slbh", zySqxx.getSlbh());
                List<GxYySqxxFpxx> fpxxList = gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpxxQueryParams);
                if (CollectionUtils.isNotEmpty(fpxxList)) {
                    GxYySqxxFpxx gxYySqxxFpxx = fpxxList.get(0);
                    if (gxYySqxxFpxx.getPmje() != null) {
                        cjxxModel.setHtje(new BigDecimal(String.valueOf(gxYySqxxFpxx.getPmje())));
                    }
                } else {
                    LOGGER.error("GX_YY_SQXX_FPXX票面金额 ,pmje未获取:{}", zySqxx.getSlbh());
                }
            }
            if (htxx.getHtqdrq() != null) {
                cjxxModel.setHtqdsj(DateUtils.getDateFormat(htxx.getHtqdrq(), "yyyy-MM-dd"));
            }
            String zdOld = "";
            // Contracts signed before 2021-09-01 use the "_OLD" dictionary sets; e.g. a signing
            // date of 2021-08-15 gives 20210815 < 20210901, so the suffix is "_OLD".
            if (htxx.getHtqdrq() != null && Double.valueOf(DateUtils.getDateFormat(htxx.getHtqdrq(), "yyyyMMdd"))< 20210901) {
                zdOld ="_OLD";
            }
            String yzZf =AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.cjxx.fwyt.zf");
            boolean zfYz = applyTsService.yzSqlx(yzZf, gxYyFwXx.getFwyt());
            LOGGER.info("yzZf:{},zdOld:{},zfYz:{}",yzZf,zdOld,zfYz);
            // The four blocks below cover every pairing of old/new date with
            // residential/non-residential use and only set defaults; the dictionary lookups
            // further down can replace both codes.
            if(org.apache.commons.lang3.StringUtils.isNoneBlank(zdOld)&& Boolean.TRUE.equals(zfYz)){
                cjxxModel.setQsqszydxDm("20106");
                cjxxModel.setQsqszyytDm("201");
            }
            if(org.apache.commons.lang3.StringUtils.isNoneBlank(zdOld)&& Boolean.FALSE.equals(zfYz)){
                cjxxModel.setQsqszydxDm("20105");
                cjxxModel.setQsqszyytDm("299");
            }
            if(org.apache.commons.lang3.StringUtils.isBlank(zdOld)&& Boolean.TRUE.equals(zfYz)){
                cjxxModel.setQsqszydxDm("20107");
                cjxxModel.setQsqszyytDm("201");
            }
            if(org.apache.commons.lang3.StringUtils.isBlank(zdOld)&& Boolean.FALSE.equals(zfYz)){
                cjxxModel.setQsqszydxDm("20105");
                cjxxModel.setQsqszyytDm("207");
            }
            cjxxModel.setQsqszylbDm("21");
            // The zdOld suffix switches between the old and new dictionary; "21" stays when no
            // entry matches the deal type.
            GxYyZdDz qsqszylbGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:QSQSZYLB"+zdOld, htxx.getJyfsdm(), "");
            if (qsqszylbGxYyZdDz != null) {
                cjxxModel.setQsqszylbDm(qsqszylbGxYyZdDz.getSjdm());
            }
            String qsqszydxdm = "";

            if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
                GxYyZdDz qsqszydxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:QSQSZYDX"+zdOld, sqlx.getJyhtlx(), null);
                if (qsqszydxGxYyZdDz != null) {
                    qsqszydxdm = qsqszydxGxYyZdDz.getSjdm();
                    LOGGER.info("qsqszydxdm:{}", qsqszydxdm);
                }
            }
            if (StringUtils.isNotBlank(qsqszydxdm)) {
                cjxxModel.setQsqszydxDm(qsqszydxdm);
            }
            // fwyt takes precedence; ghytdm is used only when fwyt is blank.
            if (StringUtils.isNotBlank(gxYyFwXx.getFwyt())) {
                GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzByHlwdmMc("NTBTSW:FWYT"+zdOld, gxYyFwXx.getFwyt(), "");
                if (fwytGxYyZdDz != null) {
                    cjxxModel.setQsqszyytDm(fwytGxYyZdDz.getSjdm());
                }
            } else if (StringUtils.isNotBlank(gxYyFwXx.getGhytdm())) {
                GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzByHlwdmMc("NTBTSW:GHYT"+zdOld, gxYyFwXx.getGhytdm(), "");
                if (ghytGxYyZdDz != null) {
                    cjxxModel.setQsqszyytDm(ghytGxYyZdDz.getSjdm());
                }
            }

        }
        // Set even when no contract info was found.
        cjxxModel.setHtbh(zySqxx.getMmhth());
        cjxxModel.setCsfgyfsDm("");
        BeanHelper.nullToEmpty(cjxxModel);
        return cjxxModel;
    }

    @Override
    public String sendFcjyShztxxNtbtswFcjy(Map requestMap) {
        String code = "0000";
        Map updataSqxxMap = new HashMap<>();
        try {
            // "ythywid" may arrive as "<prefix>_<qydm>_<id>"; the configured prefix and its
            // underscore are removed first, before the qydm split.
            String xmid = CommonUtil.formatEmptyValue(requestMap.get("ythywid"));
            String sqid = "";
            //tyid pzht_xmid
            String ythywidZdpjt =  AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid.zdpjt");
            if(StringUtils.isNotBlank(ythywidZdpjt)){
                xmid = xmid.replace(ythywidZdpjt+"_","");
            }

            Boolean yzYthywid = yzYthywidByqydmAndXmid();
            // In this mode the id must contain '_'; "3206_abc" gives qydm "3206" and xmid "abc".
            // Without '_' the substring throws and the outer catch returns "2335".
            if (Boolean.TRUE.equals(yzYthywid)) {
                //tyid qydm_xmid
                updataSqxxMap.put("qydm", xmid.substring(0, xmid.indexOf('_')));
                xmid = xmid.substring(xmid.indexOf('_') + 1);

            }

            Boolean yzYthywidSqid = yzYthywidByqydmAndSqid();
            // Same split, but the part after the first '_' is a sqid, so xmid is cleared and the
            // update goes by sqid.
            if (Boolean.TRUE.equals(yzYthywidSqid)) {
                //tyid qydm_sqid
                updataSqxxMap.put("qydm", xmid.substring(0, xmid.indexOf('_')));
                sqid = xmid.substring(xmid.indexOf('_') + 1);
                xmid = "";
            }
            updataSqxxMap.put("xmid", xmid);
            updataSqxxMap.put("sqid", sqid);
            String shzt =  CommonUtil.formatEmptyValue(requestMap.get("shzt"));
            // The incoming status is a tax-side code (sjdm) and is translated to the local dm;
            // with no mapping swzt and swztmc are left out of the update.
            GxYyZdDz swztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("NTBTSW:SWZT", shzt, "");
            if (swztGxYyZdDz != null && StringUtils.isNotBlank(swztGxYyZdDz.getDm())) {
                updataSqxxMap.put("swzt", swztGxYyZdDz.getDm());
                updataSqxxMap.put("swztmc", swztGxYyZdDz.getMc());
            }
            String slbh = "";
            updataSqxxMap.put("swshxx", requestMap.get("shxx"));
            // xmid wins over sqid; when both are blank no tax status is written.
            if(StringUtils.isNotBlank(xmid)){
                sqxxService.updateGxYySqxxSwByXmid(updataSqxxMap);
            }else if(StringUtils.isNotBlank(sqid)){
                sqxxService.updateGxYySqxxSwBySqid(updataSqxxMap);
            }
            String sqlxdm = "";
            String xzqydm = "";
            // Fills in whichever of sqid and xmid is missing from the first matching record, so
            // the signing step gets both ids.
            if(StringUtils.isNotBlank(xmid) ||StringUtils.isNotBlank(sqid) ){
                List<Sqxx> sqxxes = sqxxService.getGxYySqxxByXmidOrSqid(updataSqxxMap);
                if(CollectionUtils.isNotEmpty(sqxxes)){
                      slbh = sqxxes.get(0).getSlbh();
                      sqlxdm = sqxxes.get(0).getSqlx();
                      xzqydm = sqxxes.get(0).getQydm();
                      if(StringUtils.isBlank(sqid)){
                          sqid = sqxxes.get(0).getSqid();
                      }
                      if(StringUtils.isBlank(xmid)){
                          xmid = sqxxes.get(0).getXmid();
                      }
                }
            }
            // The approval record and signing both need slbh and sqlx; without them only an error
            // is logged and "0000" is still returned.
            if (StringUtils.isNotBlank(slbh) && StringUtils.isNotBlank(sqlxdm)) {
                updataSqxxMap.put("shzt", requestMap.get("shzt"));
                updataSqxxMap.put("shxx", requestMap.get("shxx"));
                updataSqxxMap.put("slbh", slbh);
                saveGxYySqxxSpxx(updataSqxxMap);
                String sqlxdmYz = AppConfig.getProperty("hywc.ts.sw.sqlxdm");
                Boolean yzTssw = applyTsService.yzSqlx(sqlxdmYz, sqlxdm);
                LOGGER.info("sendFcjyShztxxNtbtswFcjy,sqlxdmYz:{},yzTssw:{}", sqlxdmYz, yzTssw);
                //审核状态为70时保存税务证明附件并发起云签
                if (Boolean.TRUE.equals(yzTssw) && StringUtils.equals(shzt, "70")) {
                    Map resultMap =  tsQzxt(xmid,xzqydm,sqid,slbh,sqlxdm);
                    LOGGER.info("queryNtbtswFcjyService.saveBdcjySqxxNtbtswFcjy:{}", JSON.toJSONString(resultMap));
                }
            }else {
                LOGGER.error("sendFcjyShztxxNtbtswFcjy,未获取到slbh:{}",updataSqxxMap);
            }
        } catch (Exception e) {
            LOGGER.error("sendFcjyShztxxNtbtswFcjy:{},sqxxService.updateGxYySqxxSwByXmid:{}", updataSqxxMap, e);
            code = "2335";
        }
        return code;
    }

    private Map tsQzxt(String xmid,String xzqydm, String sqid, String slbh,String sqlxdm){
        //从申报完成信息之后，生成申报确认单，然后再调用生成签章文件
        boolean sbqrdpdfYz = false;
        // The fetch runs when xmid or xzqydm is present; when the config matches neither mode,
        // ythywid is sent as "".
        if (StringUtils.isNotBlank(xmid)||StringUtils.isNotBlank(xzqydm) ) {
            Map resultMap;
            String ythywid = "";
            String ythywidYz =  AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid");
            if(StringUtils.equals("gx_yy_sqxx.qydm,xmid",ythywidYz)){
                ythywid = xmid;
            }else if(StringUtils.equals("gx_yy_sqxx.qydm,sqid",ythywidYz)){
                ythywid = sqid;
            }
            resultMap = sendZlfHsxxNtbtswFcjy(ythywid, xzqydm, "");
            String zrfswsxzmdpdf = CommonUtil.formatEmptyValue(resultMap.get("zrfswsxzmdpdf"));
            if (StringUtils.isNotBlank(zrfswsxzmdpdf)) {
                // The JDK basic Base64 decoder rejects line breaks, so CRLF pairs are removed
                // before decoding.
                byte[] pdfByte = Base64.getDecoder().decode(zrfswsxzmdpdf.replaceAll("\r\n", ""));
                if (pdfByte != null) {
                    // Attachments are stored against sqid, so the backfill in the caller matters
                    // when the request carried only xmid.
                    saveGxYyFjxx(sqid, "转让方税务事项证明单", "975", pdfByte);
                }
            }
            String csfswsxzmdpdf = CommonUtil.formatEmptyValue(resultMap.get("csfswsxzmdpdf"));
            if (StringUtils.isNotBlank(csfswsxzmdpdf)) {
                byte[] pdfByte = Base64.getDecoder().decode(csfswsxzmdpdf.replaceAll("\r\n", ""));
                if (pdfByte != null) {
                    saveGxYyFjxx(sqid, "承受方税务事项证明单", "974", pdfByte);
                }
            }
            String sbqrdPdf = CommonUtil.formatEmptyValue(resultMap.get("sbqrdpdf"));
            if (StringUtils.isNotBlank(sbqrdPdf)) {
                byte[] pdfByte = Base64.getDecoder().decode(sbqrdPdf.replaceAll("\r\n", ""));
                if (pdfByte != null) {
                    saveGxYyFjxx(sqid, "申报确认单", "983", pdfByte);
                    sbqrdpdfYz = true;
                }
            }
        }
        LOGGER.info("取到税务申报确认单,发起云签,xmid:{},sqid:{}", xmid, sqid);
        // The signing request is sent whether or not any PDF was returned or saved.
        esignTongyongService.sendYqxxAhty(slbh, sqlxdm, "1");
        // Always returns an empty map; the caller only logs it.
        return new HashMap<>();
    }

}
