package cn.syvatec.estateplat.olcommon.service.swxt.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksHouseVoBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksSbCxsFcjycjxxBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksSbCxsFyjbxxBean;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import java.math.BigDecimal;
import java.text.DecimalFormat;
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
public class SzSwxtServiceImpl implements SwxtService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SzSwxtServiceImpl.class);

    @Autowired
    ZdService zdService;

    @Autowired
    SqxxFsssService sqxxFsssService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;


    private FcjyxxcjksSbCxsFyjbxxBean convertFcjyxxcjksSbCxsFyjbxxBean(String zlfclfbz, Sqxx zySqxx, GxYyFwXx gxYyFwXx, TaxationEntity taxationEntity, String tableDz) {
        FcjyxxcjksSbCxsFyjbxxBean sbCxsFyjbxxBean = new FcjyxxcjksSbCxsFyjbxxBean();
        //楼层
        sbCxsFyjbxxBean.setLc2(gxYyFwXx.getFwszc());
        if (StringUtils.isNotBlank(gxYyFwXx.getFwszc()) && gxYyFwXx.getFwszc().contains("/")) {
            // A floor value like "5/18" keeps only the part after the slash, "18"; a value without
            // a slash is passed on unchanged.
            sbCxsFyjbxxBean.setLc2(gxYyFwXx.getFwszc().split("/")[1]);
        }
        //不动产单元号
        sbCxsFyjbxxBean.setBdcdyh(zySqxx.getBdcdyh());
        //房屋类型代码
        sbCxsFyjbxxBean.setFwlxDm1("90");
        // The default "90" is kept when the tableDz + "FWLX" dictionary has no entry for fwlx.
        GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWLX", gxYyFwXx.getFwlx(), null);
        if (fwlxGxYyZdDz != null) {
            sbCxsFyjbxxBean.setFwlxDm1(fwlxGxYyZdDz.getSjdm());
        }
        if (null != gxYyFwXx) {
            sbCxsFyjbxxBean.setFyjbxxuuid(zySqxx.getSqid());
            sbCxsFyjbxxBean.setWxtid(zySqxx.getSlbh());
            //行政区划
            sbCxsFyjbxxBean.setXzqhszDm("");
            String yzXzqhszdm = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("jssw.fcjy.clfrwjs.fyjbxx.xzqhszdm");
            LOGGER.info("jssw.fcjy.clfrwjs.fyjbxx.xzqhszdm:{}", yzXzqhszdm);
            // The configured key picks the source of the six-character region code. With the
            // bdcdyh source, a bdcdyh of six characters or fewer leaves the code empty rather than
            // using it whole.
            if (StringUtils.equals("gx_yy_sqxx.bdcdyh", yzXzqhszdm) && StringUtils.isNotBlank(zySqxx.getBdcdyh()) && zySqxx.getBdcdyh().length() > 6) {
                sbCxsFyjbxxBean.setXzqhszDm(zySqxx.getBdcdyh().substring(0, 6));
            } else if (StringUtils.equals("gx_yy_fwxx.xzqhdm", yzXzqhszdm)) {
                GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "XZQH", gxYyFwXx.getXzqhdm(), "");
                if (xzqhGxYyZdDz != null) {
                    sbCxsFyjbxxBean.setXzqhszDm(xzqhGxYyZdDz.getSjdm());
                }
            } else if (StringUtils.equals("gx_yy_sqxx_sw.jdxzdm", yzXzqhszdm) && taxationEntity != null) {
                sbCxsFyjbxxBean.setXzqhszDm(taxationEntity.getJdxzdm());
                // A jdxzdm of six characters or fewer is used whole; a longer one is cut to its
                // first six.
                if (StringUtils.isNotBlank(taxationEntity.getJdxzdm()) && taxationEntity.getJdxzdm().length() > 6) {
                    sbCxsFyjbxxBean.setXzqhszDm(taxationEntity.getJdxzdm().substring(0, 6));
                }
            }


            //街道乡镇代码
            if (taxationEntity != null) {
                sbCxsFyjbxxBean.setJdxzDm(taxationEntity.getJdxzdm());
            }
            sbCxsFyjbxxBean.setTdfwdz(zySqxx.getZl());
            Map fsssParam = new HashMap<>(2);
            fsssParam.put("sqid", zySqxx.getSqid());
            fsssParam.put("slbh", zySqxx.getSlbh());
            fsssParam.put("fssslx", "1");
            List<GxYySqxxFsss> fsssList = sqxxFsssService.querySqxxFsssByMap(fsssParam);
            BigDecimal mj = BigDecimal.valueOf(0);
            BigDecimal ckmj = BigDecimal.valueOf(0);
            BigDecimal glmj = BigDecimal.valueOf(0);

            // Addresses are joined with the main zl first, then each fsss zl in query order, e.g.
            // "A,B,C". With no fsss rows, tdfwdz stays the single zl.
            if (CollectionUtils.isNotEmpty(fsssList)) {
                List<String> tdfwdz = new ArrayList<>();
                tdfwdz.add(zySqxx.getZl());
                for (GxYySqxxFsss gxYySqxxFsss : fsssList) {
                    tdfwdz.add(gxYySqxxFsss.getZl());
                }
                sbCxsFyjbxxBean.setTdfwdz(String.join(",", tdfwdz));
            }

            if (StringUtils.isNotBlank(gxYyFwXx.getJzmj())) {
                // Double.parseDouble throws NumberFormatException on non-numeric text. Going
                // through double drops trailing zeros: "120.50" becomes 120.5, so mj prints as
                // "120.5".
                mj = mj.add(BigDecimal.valueOf(Double.parseDouble(gxYyFwXx.getJzmj())));
            }
            if (gxYyFwXx.getQcckmj() != null) {
                ckmj = ckmj.add(BigDecimal.valueOf(gxYyFwXx.getQcckmj().doubleValue()));
            }
            if (gxYyFwXx.getZxcckmj() != null) {
                ckmj = ckmj.add(BigDecimal.valueOf(gxYyFwXx.getZxcckmj().doubleValue()));
            }
            if (gxYyFwXx.getGlmj() != null) {
                glmj = glmj.add(BigDecimal.valueOf(gxYyFwXx.getGlmj().doubleValue()));
            }
            sbCxsFyjbxxBean.setFwzh(gxYyFwXx.getFwzh());
            sbCxsFyjbxxBean.setDyh(gxYyFwXx.getFwdyh());
            sbCxsFyjbxxBean.setFh(gxYyFwXx.getFwfh());
            sbCxsFyjbxxBean.setJzjglxDm("1");

            GxYyZdDz fwjglxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWJG", gxYyFwXx.getFwjg(), "");
            if (fwjglxGxYyZdDz != null) {
                sbCxsFyjbxxBean.setJzjglxDm(fwjglxGxYyZdDz.getSjdm());
            }

            sbCxsFyjbxxBean.setCxDm("02");
            GxYyZdDz fwcxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWCX", gxYyFwXx.getFwcxdm(), "");
            // Unlike the other lookups, an entry with a blank sjdm does not replace the default
            // "02".
            if (fwcxGxYyZdDz != null && StringUtils.isNotBlank(fwcxGxYyZdDz.getSjdm())) {
                sbCxsFyjbxxBean.setCxDm(fwcxGxYyZdDz.getSjdm());
            }


            // mj is sent only when jzmj was given; otherwise the field is not set here.
            if (StringUtils.isNotBlank(gxYyFwXx.getJzmj())) {
                sbCxsFyjbxxBean.setMj(mj.toString());
            }
            // This runs after every setter, so it sees the final field values.
            BeanHelper.nullToEmpty(sbCxsFyjbxxBean);
        }
        return sbCxsFyjbxxBean;
    }

    /**
     * Builds the house part of the request. Every area is sent as a decimal string, and a missing
     * part is sent as "0".
     */
    private FcjyxxcjksHouseVoBean convertHouseVoBean(Sqxx zySqxx, GxYyFwXx gxYyFwXx, TaxationEntity taxationEntity, String tableDz) {
        FcjyxxcjksHouseVoBean houseVo = new FcjyxxcjksHouseVoBean();
        houseVo.setDlmc(gxYyFwXx.getXqmc());
        zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWCX", gxYyFwXx.getFwcxdm(), "");


        GxYyHtxx htxx = htxxService.queryHtxxBySqid(zySqxx.getSqid());
        if (htxx != null && htxx.getHtqdrq() == null) {
            htxx.setHtqdrq(new Date());
        }

        //房屋类型
        houseVo.setFwlx("90");
        GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWLX", gxYyFwXx.getFwlx(), null);
        if (fwlxGxYyZdDz != null) {
            houseVo.setFwlx(fwlxGxYyZdDz.getSjdm());
        }
        //房屋建成时间
        houseVo.setFwjcsj(gxYyFwXx.getJznf());


        BigDecimal mj = BigDecimal.valueOf(0);
        BigDecimal ckmj = BigDecimal.valueOf(0);
        BigDecimal glmj = BigDecimal.valueOf(0);
        BigDecimal ccsmj = BigDecimal.valueOf(0);


        if (StringUtils.isNotBlank(gxYyFwXx.getJzmj())) {
            mj = mj.add(BigDecimal.valueOf(Double.parseDouble(gxYyFwXx.getJzmj())));
        }
        if (gxYyFwXx.getQcckmj() != null) {
            // ckmj is the sum of both storage areas: 10.5 and 3 give "13.5".
            ckmj = ckmj.add(BigDecimal.valueOf(gxYyFwXx.getQcckmj().doubleValue()));
        }
        if (gxYyFwXx.getZxcckmj() != null) {
            ckmj = ckmj.add(BigDecimal.valueOf(gxYyFwXx.getZxcckmj().doubleValue()));
        }
        if (gxYyFwXx.getGlmj() != null) {
            glmj = glmj.add(BigDecimal.valueOf(gxYyFwXx.getGlmj().doubleValue()));
        }

        if (gxYyFwXx.getCcsmj() != null) {
            // ccsmj takes the value directly instead of adding to the running total.
            ccsmj = BigDecimal.valueOf(gxYyFwXx.getCcsmj().doubleValue());
        }

        houseVo.setTdfwmj(mj.toString());
        houseVo.setCkmj(ckmj.toString());
        houseVo.setGlmj(glmj.toString());
        houseVo.setCcsmj(ccsmj.toString());
        houseVo.setZmj("");
        DecimalFormat df = new DecimalFormat("#.00");
        return houseVo;
    }

    /**
     * htxx must not be null; its amounts are read first.
     */
    private FcjyxxcjksSbCxsFcjycjxxBean convertFcjycjxxVO(Sqxx zySqxx, GxYyFwXx gxYyFwXx, Sqlx sqlx, TaxationEntity taxationEntity, List<Qlr> qlrList, GxYyHtxx htxx, String tableDz, String zlfclfbz) {
        FcjyxxcjksSbCxsFcjycjxxBean sbCxsFcjycjxxBean = new FcjyxxcjksSbCxsFcjycjxxBean();
        DecimalFormat df = new DecimalFormat("#.00");
        BigDecimal htje = BigDecimal.valueOf(0);
        BigDecimal jyjg = BigDecimal.valueOf(0);

        if (htxx.getHtje() != null) {
            htje = htje.add(BigDecimal.valueOf(htxx.getHtje().doubleValue()));
        }
        if (htxx.getJyjg() != null) {
            jyjg = jyjg.add(BigDecimal.valueOf(htxx.getJyjg().doubleValue()));
        }

        sbCxsFcjycjxxBean.setFcjyfsDm("01");
        // The default "01" is kept when the JYFS dictionary has no entry for jyfsdm.
        GxYyZdDz jyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "JYFS", htxx.getJyfsdm(), "");
        if (jyfsGxYyZdDz != null) {
            sbCxsFcjycjxxBean.setFcjyfsDm(jyfsGxYyZdDz.getSjdm());
        }

        sbCxsFcjycjxxBean.setQsqszylbDm("21");
        if (StringUtils.isNotBlank(gxYyFwXx.getQsqszylbdm())) {
            sbCxsFcjycjxxBean.setQsqszylbDm(gxYyFwXx.getQsqszylbdm());
        }
        // Order matters here: the default "21" is replaced by the fwxx code, and a dictionary hit
        // on qdfs replaces both.
        GxYyZdDz qsqszylbGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "QSQSZYLB", gxYyFwXx.getQdfs(), "");
        if (qsqszylbGxYyZdDz != null) {
            sbCxsFcjycjxxBean.setQsqszylbDm(qsqszylbGxYyZdDz.getSjdm());
        }
        String fwytmc = gxYyFwXx.getFwytmc();
        String zzytmcPzxKey = "autojfxx.zzytmc";
        String zzytmcPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(zzytmcPzxKey);
        LOGGER.info("配置{}:{}", zzytmcPzxKey, zzytmcPzxValue);
        // The configured value and fwytmc decide between the two code pairs. zlfclfbz "1" then
        // swaps 20207 for 20107 or 20205 for 20105, and the yt code is left as is.
        boolean zzlbdcdjf = applyTsService.yzSqlx(zzytmcPzxValue, fwytmc);
        if (Boolean.TRUE.equals(zzlbdcdjf)) {
            sbCxsFcjycjxxBean.setQsqszydxDm("20207");
            sbCxsFcjycjxxBean.setQsqszyytDm("201");
            if (StringUtils.equals(zlfclfbz, "1")) {
                sbCxsFcjycjxxBean.setQsqszydxDm("20107");
            }
        } else {
            sbCxsFcjycjxxBean.setQsqszydxDm("20205");
            sbCxsFcjycjxxBean.setQsqszyytDm("207");
            if (StringUtils.equals(zlfclfbz, "1")) {
                sbCxsFcjycjxxBean.setQsqszydxDm("20105");
            }
        }
        // The signing date is sent as yyyy-MM-dd.
        sbCxsFcjycjxxBean.setHtqdsj(DateUtils.getDateFormat(htxx.getHtqdrq(), "yyyy-MM-dd"));

        sbCxsFcjycjxxBean.setHtbh(zySqxx.getMmhth());
        sbCxsFcjycjxxBean.setFwcqzsh(zySqxx.getFczh());
        sbCxsFcjycjxxBean.setBdcxmmc(gxYyFwXx.getBdcxmmc());
        if (StringUtils.isBlank(sbCxsFcjycjxxBean.getBdcxmmc())) {
            sbCxsFcjycjxxBean.setBdcxmmc(gxYyFwXx.getXqmc());
        }
        // With "#.00", 1234.5 formats as "1234.50" and 0.5 as ".50", because no leading zero is
        // forced.
        if (htxx.getHtje() != null && StringUtils.isNotBlank(String.valueOf(htxx.getHtje()))) {
            sbCxsFcjycjxxBean.setHtje(df.format(htxx.getHtje()));
        }
        // The sqxx jyjg is used only when the contract amount left the field blank.
        if (StringUtils.isBlank(sbCxsFcjycjxxBean.getHtje())) {
            if (zySqxx.getJyjg() != null && StringUtils.isNotBlank(String.valueOf(zySqxx.getJyjg()))) {
                sbCxsFcjycjxxBean.setHtje(df.format(zySqxx.getJyjg()));
            }
        }
        sbCxsFcjycjxxBean.setFcjycjxxuuid("");
        sbCxsFcjycjxxBean.setQsdjrq1(zySqxx.getDjsj());

        List<Qlr> qlrlxList = new ArrayList<>();
        List<Qlr> ywrlxList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(qlrList)) {
            // Parties are split by qlrlx: "1" feeds CsfgyfsDm and "2" feeds ZrfgyfsDm. Any other
            // qlrlx is ignored.
            qlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
            ywrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList());
        }
        if (CollectionUtils.isNotEmpty(qlrlxList)) {
            // Only the first party of each side sets the code. Its raw gyfs is sent when the GYFS
            // dictionary has no entry.
            String csfgyfsDm = qlrlxList.get(0).getGyfs();
            GxYyZdDz qlrGyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GYFS", qlrlxList.get(0).getGyfs(), null);
            if (qlrGyfsGxYyZdDz != null) {
                csfgyfsDm = qlrGyfsGxYyZdDz.getSjdm();
            }
            sbCxsFcjycjxxBean.setCsfgyfsDm(csfgyfsDm);
        }
        if (CollectionUtils.isNotEmpty(ywrlxList)) {
            String zrfgyfsDm = ywrlxList.get(0).getGyfs();
            GxYyZdDz qlrGyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GYFS", ywrlxList.get(0).getGyfs(), null);
            if (qlrGyfsGxYyZdDz != null) {
                zrfgyfsDm = qlrGyfsGxYyZdDz.getSjdm();
            }
            sbCxsFcjycjxxBean.setZrfgyfsDm(zrfgyfsDm);
        }
        BeanHelper.nullToEmpty(sbCxsFcjycjxxBean);
        return sbCxsFcjycjxxBean;
    }
}
