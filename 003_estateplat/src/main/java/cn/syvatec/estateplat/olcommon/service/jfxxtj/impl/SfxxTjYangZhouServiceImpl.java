/*
 * Builds registration-fee detail rows for one accepted application and hands them to
 * ykqService.saveSfxxCommon. autoSaveSfxx first returns early when rows already exist for the slbh
 * or when config and acceptance state rule the case out, then validates through checkParam and
 * loads the HLW fee dictionary. getZdSfxm maps a property use to a residential or non-residential
 * fee item. Batch input is reduced to one item per 20-character prefix of bdcdyh and priced by
 * plAssembleSfxm, while a single application is priced inline. gbfSum adds certificate-copy fees,
 * and the shared row list is then rewritten so each party type carries its own total.
 */
package cn.syvatec.estateplat.olcommon.service.jfxxtj.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.jfxxtj.JfxxtjCheckEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.jfxxtj.SfxxTjCommonService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdJfxm;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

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
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 扬州业务受理-收费信息统计专用实现类
 *
 */
@Service
public class SfxxTjYangZhouServiceImpl implements SfxxTjCommonService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SfxxTjYangZhouServiceImpl.class);

    /**
     * Persists the final row list; its return value becomes autoSaveSfxx's result when fees are
     * computed.
     */
    @Autowired
    YkqService ykqService;

    @Autowired
    ZdService zdService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ApplyTsService applyTsService;

    /**
     * Queried by nwslbh to detect rows saved earlier for the same slbh.
     */
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;

    /**
     * Supplies the autojfxx.zzytmc value that decides which uses count as residential.
     */
    @Autowired
    HlwPzPzxService hlwPzPzxService;



    /**
     * @param sqxxModel 申请书信息
     * @param jfxxtjCheckEntity 缴费信息统计校验实体
     * @return java.lang.String
     * @description 保存收费信息
     */
    @Override
    public String autoSaveSfxx(SqxxModel sqxxModel, JfxxtjCheckEntity jfxxtjCheckEntity) {
        // Returns "0001" when sqxx is missing or validation fails, "0000" when there is nothing to
        // compute or rows already exist, and otherwise the save result, so callers can treat
        // "0000" as success without a save.
        LOGGER.info("yangzhou autoSaveSfxx:sqxxModel->{}", JSON.toJSONString(sqxxModel));
        String code = "0000";
        String slbh = sqxxModel.getSlbh();
        GxYyTdxx gxyyTdxx = sqxxModel.getGxYyTdxx();
        GxYyFwXx fwXx = sqxxModel.getFwXx();
        Sqxx sqxx = sqxxModel.getSqxx();
        if (sqxx == null) {
            return "0001";
        }
        // Any existing row for this slbh ends the call with "0000", so repeated calls for the same
        // application do not insert duplicate rows.
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", slbh);
        List<WctJySfssxx> queryResult = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        if (CollectionUtils.isNotEmpty(queryResult)) {
            LOGGER.info("yangzhou autoSaveSfxx 收费信息已存在，无需初始化 slbh:{}", slbh);
            return code;
        }
        boolean flag = false;
        // The configured sftj.sqlxdm value is checked against the application's sqlx by
        // applyTsService.yzSqlx; only a true result lets the acceptance state be read below.
        String sftjYzPz = AppConfig.getProperty("sftj.sqlxdm");
        Boolean sftjYz = applyTsService.yzSqlx(sftjYzPz, sqxx.getSqlx());
        LOGGER.info("autoSaveSfxx,sqlxdmYz:{},yzTssw:{}", sftjYzPz, sftjYz);
        //配置是否做收费统计的申请类型且申请类型是否需要自动统计收费信息
        if(sftjYz){
            List<String> slbhs = new ArrayList<>();
            slbhs.add(slbh);
            // flag becomes true only when a status row exists and the first row's slzt is not
            // "16"; an empty status result leaves flag false, so the method returns "0000" without
            // saving.
            List<Map> slzts = sqxxService.getSqxxSlztBySlbhs(slbhs);
            LOGGER.info("yangzhou autoSaveSfxx:slzts->{}", JSON.toJSONString(slzts));
            //受理状态为16的流程无需自动统计缴费信息
            if(CollectionUtils.isNotEmpty(slzts) && !StringUtils.equals(MapUtils.getString(slzts.get(0), "slzt", ""), "16")){
                flag = true;
            }
        }
        // Both start false and become true only when sqlx.sfzh is "0". sfdy is then cleared again
        // when the registration type's sfdy is "1". For example, sfzh "0" with a registration type
        // whose sfdy is "0" leaves sfdy true, and no fees are computed.
        boolean sfzh = false;
        boolean sfdy = false;
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqlx());
        //申请类型sfzh为0时按证书合并处理，并判断申请登记类型是否为抵押登记
        if (flag && sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
            sfzh = true;
            sfdy = true;
            String sqdjlxdm = sqxx.getSqdjlx();
            // A blank sqdjlx on the incoming sqxx is filled from the stored application found by
            // sqid plus slbh, taking the first match.
            if (StringUtils.isBlank(sqdjlxdm) && StringUtils.isNotBlank(sqxx.getSqid())) {
                Map querySqxxMap = new HashMap();
                querySqxxMap.put("sqid", sqxx.getSqid());
                querySqxxMap.put("slbh", slbh);
                List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(querySqxxMap);
                if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
                    sqdjlxdm = sqxxList.get(0).getSqdjlx();
                }
            }
            // If no Sqlx is returned for the code, sfdy stays true and the fee branch below is
            // skipped.
            Sqlx sqdjlx = sqlxService.getSqlxByDm(sqdjlxdm);
            if (sqdjlx != null && StringUtils.equals("1", sqdjlx.getSfdy())) {
                sfdy = false;
            }
        }
        if (flag && !sfdy) {
            // Batch mode needs more than one model in the check entity; a one-element list falls
            // back to validating and pricing the outer sqxxModel.
            List<SqxxModel> sqxxModelList = jfxxtjCheckEntity.getSqxxModelList();
            boolean sfpl = CollectionUtils.isNotEmpty(sqxxModelList) && sqxxModelList.size() > 1;
            if (sfpl) {
                // code is tested before each model is validated, so the loop stops after the first
                // failure; the last computed code is then checked again at the return below.
                for (SqxxModel plSqxxModel : sqxxModelList) {
                    if (!StringUtils.equals(code, "0000")) {
                        LOGGER.info("yangzhou autoSaveSfxx 批量流程校验不通过 sqlx:{}", sqxx.getSqlx());
                        break;
                    }
                    code = checkParam(plSqxxModel, true);
                }
            } else {
                code = checkParam(sqxxModel, false);
            }
            if (!StringUtils.equals(code, "0000")) {
                return code;
            }
            // The same dictionary list feeds getZdSfxm and gbfSum, so every row in one call is
            // priced from one snapshot.
            HashMap zdjfxmParamMap = new HashMap();
            zdjfxmParamMap.put("sjly", "HLW");
            List<GxYyZdJfxm> gxYyZdJfxmList = zdService.getGxYyZdJfxmByMap(zdjfxmParamMap);
            LOGGER.info("yangzhou autoSaveSfxx:gxYyZdJfxmMap-->{}", JSON.toJSONString(gxYyZdJfxmList));
            //收费信息
            Map<String, Object> repeatMap = new HashMap<>();
            if (sfpl) {
                for (SqxxModel plSqxxModel : sqxxModelList) {
                    // checkParam requires at least 19 characters in batch mode, so a 19-character
                    // bdcdyh is used whole as the key.
                    String djh = StringUtils.substring(plSqxxModel.getSqxx().getBdcdyh(), 0, 20);
                    GxYyZdJfxm gxYyZdJfxm = getZdSfxm(plSqxxModel.getGxYyTdxx(), plSqxxModel.getFwXx(), gxYyZdJfxmList);
                    // 同一地籍号保留收费标准较高的收费项目
                    if (repeatMap.containsKey(djh)) {
                        GxYyZdJfxm oldGxYyZdJfxm = (GxYyZdJfxm) repeatMap.get(djh);
                        // bz is compared as a decimal number and a blank bz counts as lower than any
                        // fee. On equal bz the newer item replaces the stored one, which gives the
                        // same fee.
                        boolean isReplace = oldGxYyZdJfxm != null && StringUtils.isNotBlank(oldGxYyZdJfxm.getBz()) && (StringUtils.isBlank(gxYyZdJfxm.getBz()) || new BigDecimal(gxYyZdJfxm.getBz()).compareTo(new BigDecimal(oldGxYyZdJfxm.getBz())) < 0);
                        if (isReplace) {
                            gxYyZdJfxm = oldGxYyZdJfxm;
                        }
                    }
                    // Writing back under djh leaves one item per key. For example, a stored bz
                    // "80" followed by a new bz "550" keeps the new item, because replacement
                    // happens only when the new bz is lower.
                    repeatMap.put(djh, gxYyZdJfxm);
                }
            }
            // sfxxmxCommonMap serves as a template of shared fields. Batch rows copy it, but in
            // single mode the template itself becomes the first row.
            List<Map> sfxxmxCommonList = new ArrayList<>();
            Map sfxxmxCommonMap = new HashMap<>();
            sfxxmxCommonMap.put("slbh", slbh);
            sfxxmxCommonMap.put("qlrlx", "1");
            sfxxmxCommonMap.put("jmje", "0");
            sfxxmxCommonMap.put("sfjzjf", "0");
            // When the sqlx has ssyhlx "5" and sfdy "0", every row built from the template is
            // charged to qlrlx "3" instead of "1".
            boolean yhdyProcess = (sqlx != null && StringUtils.equals(String.valueOf(5), sqlx.getSsyhlx())) && StringUtils.equals("0", sqlx.getSfdy());
            if (yhdyProcess) {
                sfxxmxCommonMap.put("qlrlx", "3");
            }
            if (MapUtils.isNotEmpty(repeatMap)) {
                List<Map> gbfList = new ArrayList<>();
                // Copy fees are collected in batch mode only when ssyhlx is not "5". They go into
                // a separate gbfList that plAssembleSfxm merges into a single row.
                boolean needGbf = sqlx != null && !StringUtils.equals(String.valueOf(5), sqlx.getSsyhlx());
                if (needGbf) {
                    for (SqxxModel plSqxxModel : sqxxModelList) {
                        gbfSum(plSqxxModel, gxYyZdJfxmList, gbfList, sfzh, sfdy);
                    }
                }
                plAssembleSfxm(repeatMap, sfxxmxCommonMap, sfxxmxCommonList, gbfList);
            } else {
                // The single row has sl "1" and carries bz as both unit fee and amount.
                GxYyZdJfxm gxYyZdJfxm = getZdSfxm(gxyyTdxx, fwXx, gxYyZdJfxmList);
                sfxxmxCommonMap.put("sfxmdm", gxYyZdJfxm.getSfxmdm());
                sfxxmxCommonMap.put("sfxmmc", gxYyZdJfxm.getSfxmmc());
                sfxxmxCommonMap.put("sfbz", gxYyZdJfxm.getBz());
                sfxxmxCommonMap.put("sl", "1");
                sfxxmxCommonMap.put("hsje", gxYyZdJfxm.getBz());
                sfxxmxCommonMap.put("qlrlxyjjehj", gxYyZdJfxm.getBz());
                sfxxmxCommonList.add(sfxxmxCommonMap);
                // For these four sqlx codes, a copy of the row with qlrlx "3" is added, so the
                // same fee appears once per party type.
                if (StringUtils.equalsAny(sqxx.getSqlx(),"99904053", "19", "99904038", "99904029")) {
                    Map dyqrSfxxmxCommonMap = new HashMap<>();
                    dyqrSfxxmxCommonMap.putAll(sfxxmxCommonMap);
                    dyqrSfxxmxCommonMap.put("qlrlx", "3");
                    sfxxmxCommonList.add(dyqrSfxxmxCommonMap);
                }
                //统计证书工本费
                gbfSum(sqxxModel, gxYyZdJfxmList, sfxxmxCommonList, sfzh, sfdy);
            }
            // 纠正 权利人 和抵押权人金额
            double qlrlxyjjehj = sfxxmxCommonList.stream().collect(Collectors.summarizingDouble(sfxxmx -> {
                if (sfxxmx.get("qlrlxyjjehj") != null && StringUtils.equals(String.valueOf(sfxxmx.get("qlrlx")), "1")) {
                    return Double.parseDouble(sfxxmx.get("qlrlxyjjehj").toString());
                }
                return 0.00;
            })).getSum();
            // Same sum for qlrlx "3" rows; rows of other types are not counted in either total.
            double dlqrlxyjjehj = sfxxmxCommonList.stream().collect(Collectors.summarizingDouble(sfxxmx -> {
                if (sfxxmx.get("qlrlxyjjehj") != null && StringUtils.equals(String.valueOf(sfxxmx.get("qlrlx")), "3")) {
                    return Double.parseDouble(sfxxmx.get("qlrlxyjjehj").toString());
                }
                return 0.00;
            })).getSum();

            // After this pass qlrlxyjjehj holds the party-type total on every row of that type,
            // written as a double string such as "100.0", not the row's own amount.
            sfxxmxCommonList.forEach(sfxxmx -> {
                if (StringUtils.equals(String.valueOf(sfxxmx.get("qlrlx")), "1")) {
                    sfxxmx.put("qlrlxyjjehj", String.valueOf(qlrlxyjjehj));
                }
                if (StringUtils.equals(String.valueOf(sfxxmx.get("qlrlx")), "3")) {
                    sfxxmx.put("qlrlxyjjehj", String.valueOf(dlqrlxyjjehj));
                }
            });
            LOGGER.info("yangzhou autoSaveSfxx:sfxxmxCommonList:{}", JSON.toJSONString(sfxxmxCommonList));
            return ykqService.saveSfxxCommon(sfxxmxCommonList);
        }
        // Reached when flag is false or sfdy is true, returning "0000" without saving anything.
        return code;
    }

    /**
     * @param slbh 受理编号
     * @param resultMap 结果实体
     * @description 空实现
     */
    @Override
    public void saveJkxxResult(String slbh, Map resultMap) {

    }

    /**
     * @param sqxxModel 申请书信息
     * @param sfpl 是否是批量
     * @return java.lang.String
     * @description 校验参数
     */
    private String checkParam(SqxxModel sqxxModel, boolean sfpl) {
        // Checks run in order and the first failure returns "0001". Batch mode also requires
        // bdcdyh to be at least 19 characters, because the caller keys items by its 20-character
        // prefix.
        String slbh = sqxxModel.getSlbh();
        GxYyFwXx fwXx = sqxxModel.getFwXx();
        Sqxx sqxx = sqxxModel.getSqxx();
        if (fwXx == null || sqxx == null) {
            LOGGER.info("yangzhou autoSaveSfxx存在参数fwXx,sqxx为空");
            return "0001";
        }
        if (StringUtils.isAnyBlank(slbh, fwXx.getFwytmc())) {
            LOGGER.info("yangzhou autoSaveSfxx存在参数slbh、fwytmc为空");
            return "0001";
        }
        if (sfpl && (StringUtils.isBlank(sqxx.getBdcdyh()) || sqxx.getBdcdyh().length() < 19)) {
            LOGGER.info("yangzhou autoSaveSfxx存在参数bdcdyh为空或bdcdyh长度小于19");
            return "0001";
        }
        return "0000";
    }

    /**
     * @param gxyyTdxx 土地信息
     * @param fwXx 房屋信息
     * @param gxYyZdJfxmList 字典收费项目列表
     * @return cn.syvatec.estateplat.register.common.entity.GxYyZdJfxm
     * @description 获取字典收费项目
     */
    private GxYyZdJfxm getZdSfxm(GxYyTdxx gxyyTdxx, GxYyFwXx fwXx, List<GxYyZdJfxm> gxYyZdJfxmList) {
        // The use name comes from fwytmc, then the FWYT dictionary name of fwyt, then ghytmc, then
        // the GHYT dictionary name of ghytdm. If all are blank, a new empty item is returned.
        String zdzhytmc = "";
        if (gxyyTdxx != null) {
            zdzhytmc = gxyyTdxx.getTdytmc();
        }
        GxYyZdJfxm gxYyZdJfxm = new GxYyZdJfxm();
        String fwytmc = fwXx.getFwytmc();
        String fwyt = fwXx.getFwyt();
        if( StringUtils.isBlank(fwytmc) && StringUtils.isNotBlank(fwyt)){
            fwytmc = zdService.getRedisUtilsDictMcByDm("FWYT", fwyt) ;
        }
        if (StringUtils.isAnyBlank(fwytmc)) {
            LOGGER.error("自动保存收费信息,fwytmc房屋用途名称为空,获取规划用途slbh:{}");
            String ghytmc = fwXx.getGhytmc();
            String ghytdm = fwXx.getGhytdm();
            if( StringUtils.isBlank(ghytmc) &&  StringUtils.isNotBlank(ghytdm) ){
                ghytmc = zdService.getRedisUtilsDictMcByDm("GHYT", ghytdm) ;
            }
            if(StringUtils.isNotBlank(ghytmc)){
                fwytmc = ghytmc;
                LOGGER.error("自动保存收费信息,fwytmc房屋用途名称为空,使用规划用途slbh:{}");
            }
        }
        if (StringUtils.isAnyBlank(fwytmc)) {
            LOGGER.error("自动保存收费信息,fwytmc房屋用途名称为空,slbh:{}");
            return gxYyZdJfxm;
        }
        //读取配置项判断住宅用途
        //配置项
        String zzytmcPzxKey = "autojfxx.zzytmc";
        //住宅用途名称
        String zzytmcPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(zzytmcPzxKey);
        LOGGER.info("配置{}:{}",zzytmcPzxKey,zzytmcPzxValue);
        //住宅类不动产登记收费
        boolean zzlbdcdjf = applyTsService.yzSqlx(zzytmcPzxValue,fwytmc);
        //存在住宅类不动产 取住宅类不动产登记收费 否则取非住宅类不动产登记收费
        if(Boolean.TRUE.equals(zzlbdcdjf)){
            // The first dictionary item with this exact name wins; if none exists, the empty item
            // created above is kept.
            gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.equals("住宅类不动产登记收费", zdJfxm.getSfxmmc())).findFirst().orElse(gxYyZdJfxm);
        }
        if(Boolean.FALSE.equals(zzlbdcdjf)){
            gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.equals("非住宅类不动产登记收费", zdJfxm.getSfxmmc())).findFirst().orElse(gxYyZdJfxm);
        }
        return gxYyZdJfxm;
    }

    /**
     * @param repeatMap 按地籍号去重后的收费项目
     * @param sfxxmxCommonMap 收费信息共通
     * @param sfxxmxCommonList sfxxmxCommon列表
     * @param gbfList 工本费清单
     * @description 批量组装收费项目
     */
    private void plAssembleSfxm(Map<String, Object> repeatMap, Map sfxxmxCommonMap, List<Map> sfxxmxCommonList, List<Map> gbfList) {
        // 分别记录zzDj 和 fzzDj条数
        Map<String, Object> zzDjMap = new HashMap<String, Object>();
        // Each category keeps the last item seen during iteration, and all keys in that category
        // are priced at that item's bz.
        GxYyZdJfxm zzdjSfxm = null;
        Map<String, Object> fzzDjMap = new HashMap<String, Object>();
        GxYyZdJfxm fzzdjSfxm = null;
        // Items whose name matches neither category, such as the empty item from getZdSfxm, are
        // dropped here and produce no row.
        for (Map.Entry<String, Object> entry : repeatMap.entrySet()) {
            GxYyZdJfxm value = (GxYyZdJfxm) entry.getValue();
            if (StringUtils.equals("住宅类不动产登记收费", value.getSfxmmc())) {
                zzDjMap.put(entry.getKey(), entry.getValue());
                zzdjSfxm = value;
            }
            if (StringUtils.equals("非住宅类不动产登记收费", value.getSfxmmc())) {
                fzzDjMap.put(entry.getKey(), entry.getValue());
                fzzdjSfxm = value;
            }
        }
        // Each category yields at most one row, with sl equal to the number of keys and hsje equal
        // to bz times that count. For example, bz "80" over 3 keys gives "240". A blank bz means
        // no row is added for that category.
        if (zzdjSfxm != null && StringUtils.isNotBlank(zzdjSfxm.getBz()) && zzDjMap.size() > 0) {
            Map zzSfxxmxCommonMap = new HashMap<>();
            zzSfxxmxCommonMap.putAll(sfxxmxCommonMap);
            String zzhsje = new BigDecimal(zzdjSfxm.getBz()).multiply(BigDecimal.valueOf(zzDjMap.size())).toPlainString();
            zzSfxxmxCommonMap.put("sfxmdm", zzdjSfxm.getSfxmdm());
            zzSfxxmxCommonMap.put("sfxmmc", zzdjSfxm.getSfxmmc());
            zzSfxxmxCommonMap.put("sfbz", zzdjSfxm.getBz());
            zzSfxxmxCommonMap.put("sl", zzDjMap.size());
            zzSfxxmxCommonMap.put("hsje", zzhsje);
            zzSfxxmxCommonMap.put("qlrlxyjjehj", zzhsje);
            sfxxmxCommonList.add(zzSfxxmxCommonMap);
        }
        if (fzzdjSfxm != null && StringUtils.isNotBlank(fzzdjSfxm.getBz()) && fzzDjMap.size() > 0) {
            Map fzzSfxxmxCommonMap = new HashMap<>();
            fzzSfxxmxCommonMap.putAll(sfxxmxCommonMap);
            String fzzhsje = new BigDecimal(fzzdjSfxm.getBz()).multiply(BigDecimal.valueOf(fzzDjMap.size())).toPlainString();
            fzzSfxxmxCommonMap.put("sfxmdm", fzzdjSfxm.getSfxmdm());
            fzzSfxxmxCommonMap.put("sfxmmc", fzzdjSfxm.getSfxmmc());
            fzzSfxxmxCommonMap.put("sfbz", fzzdjSfxm.getBz());
            fzzSfxxmxCommonMap.put("sl", fzzDjMap.size());
            fzzSfxxmxCommonMap.put("hsje", fzzhsje);
            fzzSfxxmxCommonMap.put("qlrlxyjjehj", fzzhsje);
            sfxxmxCommonList.add(fzzSfxxmxCommonMap);
        }
        //工本费单独进行结果封装
        if (CollectionUtils.isNotEmpty(gbfList)) {
            // Missing hsje values count as 0, and the sum is a double.
            double hsje = gbfList.stream().collect(Collectors.summarizingDouble(gbf -> {
                if (gbf.get("hsje") != null) {
                    return Double.parseDouble(gbf.get("hsje").toString());
                }
                return 0.00;
            })).getSum();
            // All 工本费 rows merge into the first map, which is changed in place. sl becomes the
            // sum of their sl, and hsje becomes the total. Example: two rows of sl "1" and
            // "20.0" give sl 2 and hsje "40.0".
            int gbfSl = gbfList.stream().mapToInt(row -> Integer.parseInt(String.valueOf(row.get("sl")))).sum();
            // Only the first map is added to the result list; the other copy-fee rows contribute
            // through the sums alone.
            Map gbf = gbfList.get(0);
            gbf.put("sl", gbfSl);
            gbf.put("hsje", String.valueOf(hsje));
            gbf.put("qlrlxyjjehj", String.valueOf(hsje));
            sfxxmxCommonList.add(gbf);
        }
    }

    /**
     * @param sqxxModel 申请书信息
     * @param gxYyZdJfxmList 字典收费项目列表
     * @param sfxxmxCommonList sfxxmxCommon列表
     * @param sfzh 是否证书合并
     * @param sfdy 是否抵押
     * @description 工本费收费项目计算
     */
    private void gbfSum(SqxxModel sqxxModel, List<GxYyZdJfxm> gxYyZdJfxmList, List<Map> sfxxmxCommonList, boolean sfzh, boolean sfdy) {
        // slbh is read from sqxx here, not from the model's own getSlbh used elsewhere.
        Sqxx sqxx = sqxxModel.getSqxx();
        String slbh = sqxx.getSlbh();
        //非证合且sffbcz为1，或证合且非抵押且sffbcz为1时统计工本费
        boolean flag1 =
                (!sfzh && StringUtils.equals("1", sqxx.getSffbcz())) || (sfzh && !sfdy && StringUtils.equals("1", sqxx.getSffbcz()));
        if (flag1) {
            Map gbfSfxxmxCommonMap = new HashMap<>();
            List<Qlr> qlrList = sqxxModel.getQlrList();
            //存在权利人情况下 且权利人数量大于1（第一个权利人不收），统计证书工本费
            int qlrCount = 0;
            // Only parties with qlrlx "1" are counted; an empty or null list gives 0 and no row.
            if (CollectionUtils.isNotEmpty(qlrList)) {
                List<Qlr> qlrs = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
                qlrCount = qlrs.size();
            }
            // 权利人条数大于1
            if (qlrCount > 1) {
                // The first dictionary item named 工本费 is used, falling back to a new empty item.
                GxYyZdJfxm gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.equals("工本费", zdJfxm.getSfxmmc())).findFirst()
                        .orElse(new GxYyZdJfxm());
                //工本费收取权利人数量减去1条费用
                String sl = String.valueOf(qlrCount - 1);
                // The first party is free. For example, 3 parties at bz "10" give sl "2" and hsje
                // "20.0".
                String hsje = String.valueOf((Double.parseDouble(gxYyZdJfxm.getBz()) * (qlrCount - 1)));
                gbfSfxxmxCommonMap.put("slbh", slbh);
                gbfSfxxmxCommonMap.put("sfxmdm", gxYyZdJfxm.getSfxmdm());
                gbfSfxxmxCommonMap.put("sfxmmc", gxYyZdJfxm.getSfxmmc());
                gbfSfxxmxCommonMap.put("sfbz", gxYyZdJfxm.getBz());
                gbfSfxxmxCommonMap.put("qlrlx", "1");
                gbfSfxxmxCommonMap.put("sl", sl);
                gbfSfxxmxCommonMap.put("jmje", "0");
                gbfSfxxmxCommonMap.put("hsje", hsje);
                gbfSfxxmxCommonMap.put("qlrlxyjjehj", hsje);
                gbfSfxxmxCommonMap.put("sfjzjf", "0");
                sfxxmxCommonList.add(gbfSfxxmxCommonMap);
            }
        }
    }

    /**
     * @return java.lang.String
     * @description 接口代码
     */
    @Override
    public String getIntetfacaCode() {
        // Returns a fixed code without any lookup.
        return "321000";
    }
}
