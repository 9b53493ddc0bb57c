package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxYyzlEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfCjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfCsfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfFyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfZrfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtswFcjyService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryNtbtswFcjyServiceImpl implements QueryNtbtswFcjyService {
    private static final Logger LOGGER = LoggerFactory.getLogger(QueryNtbtswFcjyServiceImpl.class);

    @Autowired
    ZdService zdService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    QlrService qlrService;
    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;


    private void outPutStreamDownloadPdfByBytes(String ftlName, byte[] bytes, HttpServletResponse httpServletResponse) {
        httpServletResponse.setCharacterEncoding("UTF-8");
        //设置文件ContentType类型
        // 定义输出类型
        httpServletResponse.setContentType("application/pdf");
        try {
            ftlName = URLEncoder.encode(ftlName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("outPutStreamDownloadPdfByBytes,ftlName:{}",ftlName);
        }
        // URLEncoder leaves "." unchanged, so ".ftl" survives encoding and is swapped for ".pdf".
        // If encoding fails, the raw name is used.
        httpServletResponse.addHeader("Content-Disposition", "attachment; filename=" + ftlName.replace(".ftl",".pdf"));
        OutputStream outputStream = null;
        try {
            outputStream = httpServletResponse.getOutputStream();
        } catch (IOException e) {
            LOGGER.error("outPutStream:{}", e);
        }
        // When bytes is null, nothing is written, but the headers are already set.
        if (outputStream != null && bytes != null) {
            try {
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                LOGGER.error("outPutStream", e);
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LOGGER.error("outPutStream", e);
                }
            }
        }
    }

    /**
     * Builds the request entity from the application, its house record, the first taxation row and
     * its qlr list. The map and dictionary lookups fall back to the raw values when no mapping is
     * found.
     */
    private RequestBdcjySqxxClfEntity converRequestBdcjySqxxClfEntity(Sqxx zySqxx ,Sqlx sqlx,String zlfclfbz) {
        RequestBdcjySqxxClfEntity bdcjySqxxClfEntity = new RequestBdcjySqxxClfEntity();
        String xzqydm = zySqxx.getQydm();
        //gx_yy_fw_xx
        HashMap fwMap = new HashMap();
        fwMap.put("slbh", zySqxx.getSlbh());
        fwMap.put("sqid", zySqxx.getSqid());
        GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxByParam(fwMap);
        LOGGER.info("saveBdcjySqxxNtbtswFcjy,gxYyFwXx:{}", JSON.toJSONString(gxYyFwXx));
        //税费信息
        HashMap<Object, Object> map = new HashMap<>();
        map.put("slbh", zySqxx.getSlbh());
        List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
        TaxationEntity taxationEntity = null;
        // Only the first taxation row is used. It stays null when there are none.
        if (CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)) {
            taxationEntity = taxationEntityList.get(0);
        }
        //gx_yy_qlr
        List<Qlr> qlrList = qlrService.selectQlrBySqid(zySqxx.getSqid());
        LOGGER.info("saveBdcjySqxxNtbtswFcjy,qlrList:{}", JSON.toJSONString(qlrList));
        bdcjySqxxClfEntity.setTsxtid(zySqxx.getQydm());
        // tsxtid stays the raw qydm unless NTBTSW:TSXTID maps it.
        GxYyZdDz tsxtGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:TSXTID", zySqxx.getQydm(), null);
        if (null != tsxtGxYyZdDz) {
            bdcjySqxxClfEntity.setTsxtid(tsxtGxYyZdDz.getSjdm());
        }
        bdcjySqxxClfEntity.setYthywid(zySqxx.getXmid());
        // A non-blank configured prefix is joined to xmid with "_".
        String ythywidZdpjt = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid.zdpjt");
        if (StringUtils.isNotBlank(ythywidZdpjt)) {
            bdcjySqxxClfEntity.setYthywid(ythywidZdpjt + "_" + zySqxx.getXmid());
        }
        //ythywid在项目id基础上加上行政区划
        Boolean yzYthywid = yzYthywidByqydmAndXmid();
        // This overrides the plain xmid value set above. The configured prefix, when not blank,
        // stays in front: "P_" + qydm + "_" + xmid.
        if (Boolean.TRUE.equals(yzYthywid)) {
            bdcjySqxxClfEntity.setYthywid(zySqxx.getQydm() + "_" + zySqxx.getXmid());
            if (StringUtils.isNotBlank(ythywidZdpjt)) {
                bdcjySqxxClfEntity.setYthywid(ythywidZdpjt + "_" + zySqxx.getQydm() + "_" + zySqxx.getXmid());
            }
        }
        //ythywid 行政区划基础上加上申请id
        Boolean yzYthywidSqid = yzYthywidByqydmAndSqid();
        // This runs after the xmid rule, so when both switches are on, the sqid form wins. For
        // example, with prefix "P", qydm "A1" and sqid "9", ythywid becomes "P_A1_9".
        if (Boolean.TRUE.equals(yzYthywidSqid)) {
            bdcjySqxxClfEntity.setYthywid(zySqxx.getQydm() + "_" + zySqxx.getSqid());
            if (StringUtils.isNotBlank(ythywidZdpjt)) {
                bdcjySqxxClfEntity.setYthywid(ythywidZdpjt + "_" + zySqxx.getQydm() + "_" + zySqxx.getSqid());
            }
        }
        RequestBdcjySqxxClfCjxxEntity cjxxModel = convertRequestBdcjySqxxClfCjxxEntity(zySqxx, gxYyFwXx, sqlx, taxationEntity);
        List<Qlr> csfgyfs = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
        List<Qlr> zrfgyfs = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList());
        // Only the first qlrlx "1" party's gyfs is used. It is mapped through NTBTSW:GYFS and kept
        // raw when no mapping exists.
        if (CollectionUtils.isNotEmpty(csfgyfs) && StringUtils.isNotBlank(csfgyfs.get(0).getGyfs())) {
            cjxxModel.setCsfgyfs(csfgyfs.get(0).getGyfs());
            GxYyZdDz gyfsGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:GYFS", csfgyfs.get(0).getGyfs(), "");
            if (null != gyfsGxYyDz) {
                cjxxModel.setCsfgyfs(gyfsGxYyDz.getSjdm());
            }
        }
        // Same rule for the first qlrlx "2" party.
        if (CollectionUtils.isNotEmpty(zrfgyfs) && StringUtils.isNotBlank(zrfgyfs.get(0).getGyfs())) {
            cjxxModel.setZrfgyfs(zrfgyfs.get(0).getGyfs());
            GxYyZdDz gyfsGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:GYFS", zrfgyfs.get(0).getGyfs(), "");
            if (null != gyfsGxYyDz) {
                cjxxModel.setZrfgyfs(gyfsGxYyDz.getSjdm());
            }
        }
        bdcjySqxxClfEntity.setCjxxModel(cjxxModel);
        RequestBdcjySqxxClfFyxxEntity fyxxModel = convertRequestBdcjySqxxClfFyxxEntity(zySqxx, gxYyFwXx, taxationEntity);
        bdcjySqxxClfEntity.setFyxxModel(fyxxModel);
        List<RequestBdcjySqxxClfCsfxxEntity> csfxxModelGrid = convertRequestBdcjySqxxClfCsfxxEntityList(qlrList);
        bdcjySqxxClfEntity.setCsfxxModelGrid(csfxxModelGrid);
        List<RequestBdcjySqxxClfZrfxxEntity> zrfxxModelGrid = convertRequestBdcjySqxxClfZrfxxEntityList(qlrList,zySqxx);
        bdcjySqxxClfEntity.setZrfxxModelGrid(zrfxxModelGrid);
        List<RequestBdcjySqxxYyzlEntity> yyzlmodelGrid = convertRequestBdcjySqxxYyzlEntityList(zySqxx, zlfclfbz, xzqydm);
        bdcjySqxxClfEntity.setYyzlmodelGrid(yyzlmodelGrid);
        //数据没有设置为null改为""空
        BeanHelper.nullToEmpty(bdcjySqxxClfEntity);
        return bdcjySqxxClfEntity;
    }


    /**
     * Fills the transaction section. Contract-dependent codes are set only when a contract exists
     * for the sqid.
     */
    private RequestBdcjySqxxClfCjxxEntity convertRequestBdcjySqxxClfCjxxEntity(Sqxx zySqxx, GxYyFwXx gxYyFwXx, Sqlx sqlx, TaxationEntity taxationEntity) {
        RequestBdcjySqxxClfCjxxEntity cjxxModel = new RequestBdcjySqxxClfCjxxEntity();
        if (gxYyFwXx != null) {
            cjxxModel.setBdcxmmc(gxYyFwXx.getBdcxmmc());
        }
        // A blank or missing project name falls back to the located address (zl).
        if (StringUtils.isBlank(cjxxModel.getBdcxmmc())) {
            cjxxModel.setBdcxmmc(zySqxx.getZl());
        }
        cjxxModel.setBz("");
        // Default code. It is kept when there is no contract or no NTBTSW:JYFS mapping.
        cjxxModel.setFcjyfsDm("01");
        GxYyHtxx htxx = htxxService.queryHtxxBySqid(zySqxx.getSqid());
        if (htxx != null) {
            GxYyZdDz jyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:JYFS", htxx.getJyfsdm(), "");
            if (null != jyfsGxYyZdDz) {
                cjxxModel.setFcjyfsDm(jyfsGxYyZdDz.getSjdm());
            }
            // The amount passes through its string form, so the BigDecimal keeps the decimal
            // digits that string shows.
            if (null != htxx.getHtje() && StringUtils.isNotBlank(String.valueOf(htxx.getHtje()))) {
                cjxxModel.setHtje(new BigDecimal(String.valueOf(htxx.getHtje())));
            }
            // jyjg is used only when the contract gave no amount.
            if (null == cjxxModel.getHtje() && null != zySqxx.getJyjg() && StringUtils.isNotBlank(String.valueOf(zySqxx.getJyjg()))) {
                cjxxModel.setHtje(new BigDecimal(String.valueOf(zySqxx.getJyjg())));
            }
            //查找GX_YY_SQXX_FPXX中的pmje
            if (StringUtils.equals("15",zySqxx.getSqlx()) || StringUtils.equals("99904079",zySqxx.getSqlx()) || StringUtils.equals("20004034",zySqxx.getSqlx())){
                Map fpxxQueryParams = Maps.newHashMap();
                fpxxQueryParams.put("slbh",zySqxx.getSlbh());
                List<GxYySqxxFpxx> fpxxList = gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpxxQueryParams);
                if (CollectionUtils.isNotEmpty(fpxxList)) {
                    GxYySqxxFpxx gxYySqxxFpxx = fpxxList.get(0);
                    if (null != gxYySqxxFpxx.getPmje()) {
                        cjxxModel.setHtje(new BigDecimal(String.valueOf(gxYySqxxFpxx.getPmje())));
                    }
                } else {
                    LOGGER.error("GX_YY_SQXX_FPXX票面金额 ,pmje未获取:{}", zySqxx.getSlbh());
                }
            }
            if (htxx.getHtqdrq() != null) {
                cjxxModel.setHtqdsj(DateUtils.getDateFormat(htxx.getHtqdrq(), "yyyy-MM-dd"));
            }
            // htqdrq早于20210901时使用_OLD字典
            String zdOld = "";
            // Dates are compared as numbers in yyyyMMdd form, so 2021-08-31 gives 20210831, which
            // is below 20210901 and selects the "_OLD" dictionaries for QSQSZYLB, QSQSZYDX, FWYT
            // and GHYT below.
            if (null != htxx.getHtqdrq() && Double.valueOf(DateUtils.getDateFormat(htxx.getHtqdrq(), "yyyyMMdd")) < 20210901)
                zdOld = "_OLD";
            String yzZf = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.cjxx.fwyt.zf");
            boolean zfYz = applyTsService.yzSqlx(yzZf, gxYyFwXx.getFwyt());
            LOGGER.info("yzZf:{},zfYz:{}", yzZf, zfYz);
            // zfYz is a primitive boolean, so exactly one of these two defaults is set. A
            // non-blank QSQSZYDX mapping found below overwrites it.
            if (Boolean.TRUE.equals(zfYz)) {
                cjxxModel.setQsqszydxDm("20207");
            }
            if (Boolean.FALSE.equals(zfYz)) {
                cjxxModel.setQsqszydxDm("20205");
            }
            // Default code. It is kept unless the contract jyfsdm maps in the QSQSZYLB dictionary
            // chosen by date.
            cjxxModel.setQsqszylbDm("21");
            GxYyZdDz qsqszylbGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:QSQSZYLB" + zdOld, htxx.getJyfsdm(), "");
            if (null != qsqszylbGxYyZdDz) {
                cjxxModel.setQsqszylbDm(qsqszylbGxYyZdDz.getSjdm());
            }
            String qsqszydxdm = "";
            if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
                GxYyZdDz qsqszydxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:QSQSZYDX" + zdOld, sqlx.getJyhtlx(), null);
                if (null != qsqszydxGxYyZdDz) {
                    qsqszydxdm = qsqszydxGxYyZdDz.getSjdm();
                    LOGGER.info("qsqszydxdm:{}", qsqszydxdm);
                }
            }
            if (StringUtils.isNotBlank(qsqszydxdm)) {
                cjxxModel.setQsqszydxDm(qsqszydxdm);
            }
            // fwyt takes precedence. ghytdm is consulted only when fwyt is blank, and both use the
            // Hlwdm lookup.
            if (StringUtils.isNotBlank(gxYyFwXx.getFwyt())) {
                GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzByHlwdmMc("NTBTSW:FWYT" + zdOld, gxYyFwXx.getFwyt(), "");
                if (null != fwytGxYyZdDz) {
                    cjxxModel.setQsqszyytDm(fwytGxYyZdDz.getSjdm());
                }
            } else if (StringUtils.isNotBlank(gxYyFwXx.getGhytdm())) {
                GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzByHlwdmMc("NTBTSW:GHYT" + zdOld, gxYyFwXx.getGhytdm(), "");
                if (null != ghytGxYyZdDz) {
                    cjxxModel.setQsqszyytDm(ghytGxYyZdDz.getSjdm());
                }
            }
        }
        cjxxModel.setHtbh(zySqxx.getMmhth());
        cjxxModel.setFwcqzsh(zySqxx.getFczhList());
        cjxxModel.setCjjgsfhs("");
        cjxxModel.setFwlxDm(gxYyFwXx.getFwyt());
        // A Chinese-text fwyt is replaced by its FWYT dictionary code. Any other fwyt is sent as
        // is.
        if (PublicUtil.isChinese(gxYyFwXx.getFwyt())) {
            cjxxModel.setFwlxDm(zdService.getRedisUtilsDictDmByMc("FWYT", gxYyFwXx.getFwyt()));
        }
        // Both gyfs fields are always reset to "" here. The caller fills them after this method
        // returns, so that assignment has to stay after this call.
        cjxxModel.setCsfgyfs("");
        cjxxModel.setZrfgyfs("");
        cjxxModel.setZrfcsfgxDm("9");
        //数据没有设置为null改为""空
        BeanHelper.nullToEmpty(cjxxModel);
        return cjxxModel;
    }

}
