/*
 * Fills the fields of an electronic licence record (BdcDzzz) from a certificate, its project, its
 * rights holders, dictionary tables and system settings. getBdcDzzzFromXtConfig sets the licence
 * type code, issuing authority and all date fields, and may save the issue date back onto the
 * certificate. getBdcDzzzFromQlrxx builds the holder and obligor fields. turnBdcDzzzDmToMc swaps
 * the qllx and gyqk codes for names and only converts values already present, so it works on the
 * gyqk that getBdcDzzzFromQlrxx leaves. Each public method changes the passed object in place and
 * returns it.
 */
package cn.syvatec.estateplat.currency.service.impl.dzzz;

import cn.syvatec.estateplat.currency.core.model.dzzz.BdcDzzz;
import cn.syvatec.estateplat.currency.core.model.dzzz.BdcDzzzQlrxx;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcXtConfigService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.service.dzzz.DzzzxxService;
import cn.syvatec.estateplat.currency.util.PlatFormUserUtils;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXtConfig;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DzzzxxServiceImpl implements DzzzxxService {
    @Autowired
    private SysUserService sysUserService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcXtConfigService bdcXtConfigService;
    @Autowired
    private BdcZsQlrRelService bdcZsQlrRelService;

    @Autowired
    private BdcQlrService bdcQlrService;

    /**
     * 初始化获取配置部分电子证照信息
     *
     * @param bdcDzzz 电子证照
     * @param bdcXm   不动产项目
     * @param bdcZs   不动产证书
     * @return
     */
    @Override
    public BdcDzzz getBdcDzzzFromXtConfig(BdcDzzz bdcDzzz, BdcXm bdcXm, BdcZs bdcZs) {
        // Only these three zstype values set zzlxdm; any other value leaves the field as it came
        // in.
        if (StringUtils.equals(bdcZs.getZstype(), "不动产证明")) {
            bdcDzzz.setZzlxdm("11100000MB03271699022");
        } else if (StringUtils.equals(bdcZs.getZstype(), "不动产权")
                || StringUtils.equals(bdcZs.getZstype(), "首次登记证")) {
            bdcDzzz.setZzlxdm("11100000MB03271699001");
        }
        // 证照颁发机构
        getZzBfjgConfig(bdcDzzz, bdcXm);
        // The issue date defaults to now when the certificate has none, and that one date feeds
        // every date field below, so they all agree.
        Date fzrq = new Date();
        if (null != bdcZs.getFzrq()) {
            fzrq = bdcZs.getFzrq();
        }
        // The date is written back and saved only for a certificate with a zsid, so later calls
        // reuse it instead of a new now; a certificate without zsid gets a fresh time on each
        // call.
        if (StringUtils.isNotBlank(bdcZs.getZsid())) {
            bdcZs.setFzrq(fzrq);
            bdcZsService.saveBdcZs(bdcZs);
        }
        bdcDzzz.setFzrq(fzrq);
        bdcDzzz.setZzbfrq(fzrq);
        bdcDzzz.setZzyxqqsrq(fzrq);
        bdcDzzz.setJzjzzsj(fzrq);
        //颁发日期
        Calendar fzrqCal = Calendar.getInstance();
        fzrqCal.setTime(fzrq);
        // Year and day are read through a Calendar in the JVM's default time zone, so near
        // midnight they may differ from the date seen in another zone.
        bdcDzzz.setYear(String.valueOf(fzrqCal.get(Calendar.YEAR)));
        //Calendar.MONTH从0开始，此处不加1
        bdcDzzz.setMonth(String.valueOf(fzrqCal.get(Calendar.MONTH)));
        bdcDzzz.setDay(String.valueOf(fzrqCal.get(Calendar.DATE)));
        return bdcDzzz;
    }

    /**
     * 获取权利人、义务人信息
     *
     * @param bdcDzzz 电子证照
     * @param bdcXm   项目对象
     * @return
     */
    @Override
    public BdcDzzz getBdcDzzzFromQlrxx(BdcDzzz bdcDzzz, BdcXm bdcXm) {
        String ywrmc = "";
        StringBuilder qlrmc = new StringBuilder();
        StringBuilder czzt = new StringBuilder();//权利人名称
        StringBuilder czztdm = new StringBuilder();//权利人证件号
        StringBuilder czztdmlx = new StringBuilder();//权利人证件类型
        StringBuilder czztdmlxdm = new StringBuilder();//权利人证件类型代码
        List<BdcDzzzQlrxx> qlrxxList = new ArrayList<>();
        List<String> qlrmcList = new ArrayList<>();
        // The holder lookup is keyed on the licence's ywh, passed as the certificate id.
        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByZsid(bdcDzzz.getYwh());
        if (CollectionUtils.isNotEmpty(bdcQlrList)) {
            for (BdcQlr bdcQlr : bdcQlrList) {
                // gyqk is overwritten for every holder with a non-blank name, duplicates included,
                // so it ends as the last such holder's gyfs.
                if(bdcQlr != null && StringUtils.isNotBlank(bdcQlr.getQlrmc())){
                    // Holders are deduplicated by name: a repeated name adds nothing to the
                    // strings or the holder list.
                    if(!qlrmcList.contains(bdcQlr.getQlrmc())){
                        qlrmcList.add(bdcQlr.getQlrmc());
                        // Separators go in only once a builder already has text: names are
                        // space-joined in qlrmc and '^'-joined in the others, so holders A and B
                        // give qlr "A B" and czzt "A^B".
                        if(StringUtils.isNotBlank(qlrmc)){
                            qlrmc.append(" ");
                        }
                        if(StringUtils.isNotBlank(czzt)){
                            czzt.append("^");
                        }
                        if(StringUtils.isNotBlank(czztdm)){
                            czztdm.append("^");
                        }
                        if(StringUtils.isNotBlank(czztdmlx)){
                            czztdmlx.append("^");
                        }
                        if(StringUtils.isNotBlank(czztdmlxdm)){
                            czztdmlxdm.append("^");
                        }
                        qlrmc.append(bdcQlr.getQlrmc());
                        czzt.append(bdcQlr.getQlrmc());
                        // 权利人信息列表
                        BdcDzzzQlrxx qlrxx = new BdcDzzzQlrxx();
                        qlrxx.setCzzt(bdcQlr.getQlrmc());
                        if (StringUtils.isNoneBlank(bdcQlr.getQlrzjh())) {
                            qlrxx.setCzztdm(bdcQlr.getQlrzjh());
                            czztdm.append(bdcQlr.getQlrzjh());
                        }
                        if (StringUtils.isNoneBlank(bdcQlr.getQlrsfzjzl())) {
                            //证件种类编号
                            HashMap<String, String> czztMap = ReadXmlProps.getCzztdmByZjzl(bdcQlr.getQlrsfzjzl());
                            if (null != czztMap) {
                                String czztdmlxStr = CommonUtil.formatEmptyValue(czztMap.get("czztdmlx"));
                                String czztdmlxdmStr = CommonUtil.formatEmptyValue(czztMap.get("czztdmlxdm"));
                                qlrxx.setCzztdmlx(czztdmlxStr);
                                qlrxx.setCzztdmlxdm(czztdmlxdmStr);
                                czztdmlx.append(czztdmlxStr);
                                czztdmlxdm.append(czztdmlxdmStr);
                            }
                        }
                        qlrxxList.add(qlrxx);
                    }
                    //共有情况
                    bdcDzzz.setGyqk(bdcQlr.getGyfs());
                }
            }

        }
        // Each field is set only when something was gathered, so with no holders the values
        // already on bdcDzzz stay as they were.
        if (CollectionUtils.isNotEmpty(qlrxxList)) {
            bdcDzzz.setQlrxx(qlrxxList);
        }
        //权利人名称
        if (StringUtils.isNotBlank(qlrmc)) {
            bdcDzzz.setQlr(qlrmc.toString());
        }
        //证照主体名称
        if (StringUtils.isNotBlank(czzt)) {
            bdcDzzz.setCzzt(czzt.toString());
        }
        //证照主体代码
        if (StringUtils.isNotBlank(czztdm)) {
            bdcDzzz.setCzztdm(czztdm.toString());
        }
        //证照主体代码类型
        if (StringUtils.isNotBlank(czztdmlx)) {
            bdcDzzz.setCzztdmlx(czztdmlx.toString());
        }
        //证照主体代码类型代码
        if (StringUtils.isNotBlank(czztdmlxdm)) {
            bdcDzzz.setCzztdmlxdm(czztdmlxdm.toString());
        }
        // Obligors are looked up by project rather than by certificate; every '、' in the combined
        // string becomes a space, matching the space-separated qlr field.
        List<BdcQlr> bdcYwrList = bdcQlrService.queryBdcYwrByProid(bdcXm.getProid());
        if (CollectionUtils.isNotEmpty(bdcYwrList)) {
            ywrmc = bdcQlrService.combinationYwr(bdcYwrList);
            bdcDzzz.setYwr(ywrmc.replaceAll("、", " "));
        }
        return bdcDzzz;
    }

    /**
     * 权利类型，共有情况转名称
     *
     * @param bdcDzzz
     * @return
     */
    @Override
    public BdcDzzz turnBdcDzzzDmToMc(BdcDzzz bdcDzzz) {
        if (StringUtils.isNotBlank(bdcDzzz.getQllx())) {
            HashMap tempMap = new HashMap();
            tempMap.put("dm", bdcDzzz.getQllx());
            //权利类型转换
            List<BdcZdQllx> bdcZdQllxList = bdcZdGlService.getBdcZdQllx(tempMap);
            if (CollectionUtils.isNotEmpty(bdcZdQllxList)) {
                BdcZdQllx bdcZdQllx = bdcZdQllxList.get(0);
                if (bdcZdQllx != null && StringUtils.isNotBlank(bdcZdQllx.getMc())) {
                    bdcDzzz.setQllx(bdcZdQllx.getMc());
                    //证明权利事项
                    bdcDzzz.setZmqlsx(bdcZdQllx.getMc());
                }
            }
        }
        if (StringUtils.isNotBlank(bdcDzzz.getGyqk())) {
            //共有方式
            String gyfs = bdcZdGlService.getGyfsByDm(bdcDzzz.getGyqk());
            if (StringUtils.isNotBlank(gyfs)) {
                bdcDzzz.setGyqk(gyfs);
            }
        }
        // Only null becomes "---"; an empty or blank gyqk is kept as is.
        bdcDzzz.setGyqk(bdcDzzz.getGyqk() != null ? bdcDzzz.getGyqk() : "---");
        return bdcDzzz;
    }

    /**
     * 获取证照颁发机构信息
     *
     * @param bdcDzzz
     * @param bdcXm
     * @return
     */
    private BdcDzzz getZzBfjgConfig(BdcDzzz bdcDzzz, BdcXm bdcXm) {
        String zzbfjgdm = "";
        String zzbfjg = "";
        //配置了zzbfjgdmSfXmDwdm=true,取项目的dwdm填证书
        if (AppConfig.getBooleanProperty("zzbfjgdmSfXmDwdm", false) && StringUtils.isNotBlank(bdcXm.getDwdm())) {
            zzbfjgdm = bdcXm.getDwdm();
            // A dwdm with no matching entry keeps the code but leaves the authority name empty.
            HashMap<String, String> djjgMap = ReadXmlProps.getDjjgByDwdm(bdcXm.getDwdm());
            if (null != djjgMap) {
                //取对应地区登记机构
                zzbfjg = CommonUtil.formatEmptyValue(djjgMap.get("djjg"));
            }
        }
        if (AppConfig.getBooleanProperty("zzbfjgdmSfXmCjr", false)) {
            //取项目创建人组织机构
            if (StringUtils.isNotBlank(bdcXm.getCjr())) {
                List<PfOrganVo> pfOrganVoList = sysUserService.getOrganListByUser(PlatFormUserUtils.getUserIdByUserName(bdcXm.getCjr()));
                // Only the user's first organisation is consulted; if it has no mapping, the
                // values from the dwdm step stay and the config fallback is not tried.
                if (CollectionUtils.isNotEmpty(pfOrganVoList) && null != pfOrganVoList.get(0) && StringUtils.isNotBlank(pfOrganVoList.get(0).getOrganName())) {
                    HashMap<String, String> djjgMap = ReadXmlProps.getDjjgByOrganName(pfOrganVoList.get(0).getOrganName());
                    if (null != djjgMap) {
                        //取对应登记机构名称
                        zzbfjg = CommonUtil.formatEmptyValue(djjgMap.get("djjg"));
                        zzbfjgdm = CommonUtil.formatEmptyValue(djjgMap.get("dwdm"));
                    }
                }
            }

        } else if (StringUtils.isBlank(zzbfjgdm)) {
            //取配置
            BdcXtConfig bdcXtConfig = bdcXtConfigService.queryBdczsBhConfig(bdcXm);
            // A config row is used only when its djjg is non-blank, and its dwdm is then taken
            // even if blank.
            if (null != bdcXtConfig && StringUtils.isNotBlank(bdcXtConfig.getDjjg())) {
                zzbfjgdm = bdcXtConfig.getDwdm();
                zzbfjg = bdcXtConfig.getDjjg();
            }

        }
        // Empty strings are written when no source matched; the authority name and the code each
        // fill two fields.
        bdcDzzz.setZzbfjgdm(zzbfjgdm);
        bdcDzzz.setZzbfjg(zzbfjg);
        bdcDzzz.setJzjzzz(zzbfjg);
        bdcDzzz.setDwdm(zzbfjgdm);
        return bdcDzzz;
    }
}
