package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyEvaluate;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxWlzsxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxBgService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxCfxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxFyzxrService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxGdxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.EvaluateService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlzsxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFyzxr;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxxGdxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxBg;
import cn.syvatec.estateplat.register.common.entity.SqxxBgQlr;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds one SqxxModel for each application matched by the query map. Each model carries parties,
 * house, land, appointment, contract, tax, logistics, mortgage and fee details. Every lookup runs
 * per application, so the number of service calls grows with the size of the result list.
 */
@Service
public class ApplyQueryServiceImpl implements ApplyQueryService {


    private static final Logger log4j = LoggerFactory.getLogger(ApplyQueryServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    EvaluateService evaluateService;

    @Autowired
    QlrService qlrService;


    @Autowired
    GxYySqxxFyzxrService sqxxFyzxrService;

    @Autowired
    GxYySqxxBgService gxYySqxxBgService;

    @Autowired
    ZdService zdService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    GxYyFwXxService fwXxService;

    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;

    @Autowired
    TdxxService tdxxService;

    @Autowired
    GxYySqxxCfxxService sqxxCfxxService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    YyxxService yyxxService;

    @Autowired
    SqxxWlxxService sqxxWlxxService;

    @Autowired
    TaxationService taxationService;

    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;

    @Autowired
    GxYySqxxGhxxGdxxService gxYySqxxGhxxGdxxService;

    @Autowired
    GxYySqxxGhxxService gxYySqxxGhxxService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    JyJfxxService jyJfxxService;

    @Resource
    private SqxxFsssService sqxxFsssService;

    @Autowired
    SqxxWlzsxxService sqxxWlzsxxService;

    /**
     * 查询详细的申请信息
     *
     * @param hashMap 查询条件
     * @return 申请信息模型列表
     */
    @Override
    public List<SqxxModel> getSqxxModelBySlbh(HashMap hashMap) {

        List<SqxxModel> sqxxModelList = new ArrayList<SqxxModel>();
        // slbh is used only in log lines. Every lookup below uses the values of the current sqxx.
        String slbh = MapUtils.getString(hashMap, "slbh");
        List<Sqxx> sqxxList = sqxxService.getSqxxxListByMap(hashMap);
        log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh sqxxList:{} ",slbh,JSON.toJSONString(sqxxList));
        // getHis defaults to false and is passed on to each child query that carries it.
        boolean getHis  = MapUtils.getBooleanValue(hashMap,"getHis",false);
        // 依次组装每条申请信息
        for (Sqxx sqxx : sqxxList) {
            // When the unit code is 610403, NotTm is written into the caller's map. It stays set
            // for every later record in this loop and is still there when the caller gets the map
            // back. Records of this unit always get unmasked location, certificate and party data.
            if (StringUtils.equals("610403", Constants.register_dwdm)) {
                hashMap.put("NotTm", true);
            }
            // NotTm counts only when its value reads as the text "true". Without it, the location
            // is replaced by its masked form.
            if(!StringUtils.equals("true", CommonUtil.formatEmptyValue(hashMap.get("NotTm")))){
                sqxx.setZl(sqxx.getZlTm());
            }
            // sqsnrMap is never left null: a missing or non-JSON sqsnr gives an empty map. Party
            // records below follow the same rule.
            if (sqxx.getSqsnr() != null && PublicUtil.isJson(sqxx.getSqsnr())) {
                sqxx.setSqsnrMap((Map) PublicUtil.getBeanByJsonObj(sqxx.getSqsnr(), HashMap.class));
            } else {
                sqxx.setSqsnrMap(new HashMap<>());
            }

            // 查询登记中心名称
            if (StringUtils.isNotBlank(sqxx.getDjzx())) {
                GxyyDjzx djzx = zdService.getGxYyDjzx(sqxx.getDjzx(),null);
                sqxx.setDjzxmc(djzx.getDjzxmc());
            }

            // 查询状态名称
            if (StringUtils.isNotBlank(sqxx.getSwzt())) {
                String swztmc = zdService.getRedisUtilsDictMcByDm("SWZT",sqxx.getSwzt());
                sqxx.setSwztMc(swztmc);
            }
            //编辑人姓名脱敏
            boolean flag = (StringUtils.equals("210700", Constants.register_dwdm)
                    ||  StringUtils.equals("210381", Constants.register_dwdm))
                    && CollectionUtils.isNotEmpty(sqxxModelList);
            // The flag requires sqxxModelList to be non-empty. So the first record assembled keeps
            // its editor name, and only the second and later ones are masked, for units 210700 and
            // 210381.
            if(flag && StringUtils.isNotBlank(sqxx.getEditUserName())){
                String editUserName = sqxx.getEditUserName();
                //从第一位开始，最后一位不变，其他都变成*
                for (int i = 0; i < editUserName.length() - 1; i++) {
                    // replace swaps every occurrence of the character, not just the one at
                    // position i. Example: "张三" becomes "*三". In "王小王" the first pass also turns
                    // the final 王 into *, giving "*小*".
                    sqxx.setEditUserName(sqxx.getEditUserName().replace(editUserName.charAt(i), '*'));
                }
            }
            // 根据登记原因、申请类型、行政区域查询特殊设置
            Map xtTsszMap = new HashMap();
            xtTsszMap.put("xzqydm",sqxx.getQydm());
            xtTsszMap.put("sqlxdm",sqxx.getSqdjlx());
            xtTsszMap.put("djyydm",sqxx.getDjyy());
            GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh assembleSqxxZhBdcdyxx:gxYyXtTssz:{} ",slbh,JSON.toJSONString(gxYyXtTssz));
            // A missing setting leaves tsszDjzxdm and tsszDjzxmc unset.
            if(gxYyXtTssz != null){
                sqxx.setTsszDjzxdm(gxYyXtTssz.getDjzxdm());
                sqxx.setTsszDjzxmc(gxYyXtTssz.getDjzxmc());
            }

            // 根据受理编号查询缴款信息
            GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
            gxYySqxxJkxx.setSlbh(sqxx.getSlbh());
            List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
            if(CollectionUtils.isNotEmpty(gxYySqxxJkxxList)){
                // Only the first payment record's status is used.
                sqxx.setJkzt(gxYySqxxJkxxList.get(0).getJkzt());
            }
            SqxxModel sqxxModel = new SqxxModel();
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh sqlx:{} ",slbh,JSON.toJSONString(sqlx));
            // For a combined application type (sfzh "0"), the flags come from the sub-type in
            // sqdjlx. If that sub-type is not found, sfzh, sfdy and the related fields are left as
            // loaded. In these flags "0" means yes.
            if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                Sqlx sqlxxl = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh sqlxxl:{} ",slbh,JSON.toJSONString(sqlxxl));
                if (sqlxxl != null) {
                    if (StringUtils.equals("0", sqlxxl.getSfzh())) {
                        sqxx.setSfzh("组合");
                    } else {
                        sqxx.setSfzh("非组合");
                    }
                    if (StringUtils.equals("0", sqlxxl.getSfdy())) {
                        sqxx.setSfdy("抵押");
                    } else {
                        sqxx.setSfdy("非抵押");
                    }
                    sqxx.setSfdylc(sqlxxl.getSfdy());
                    sqxx.setSfxyys(sqlxxl.getSfxyys());
                    sqxx.setSsyhlx(sqlxxl.getSsyhlx());
                }
            } else {
                // Reached when sqlx is missing or not combined. A missing sqlx yields 非组合 and 非抵押
                // and leaves sfdylc, sfxyys and ssyhlx untouched.
                if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                    sqxx.setSfzh("组合");
                } else {
                    sqxx.setSfzh("非组合");
                }
                if (sqlx != null && StringUtils.equals("0", sqlx.getSfdy())) {
                    sqxx.setSfdy("抵押");
                } else {
                    sqxx.setSfdy("非抵押");
                }
                if (sqlx != null) {
                    sqxx.setSfdylc(sqlx.getSfdy());
                    sqxx.setSfxyys(sqlx.getSfxyys());
                    sqxx.setSsyhlx(sqlx.getSsyhlx());
                }
            }

            // 缴费方式
            GxYySqxxKz gxYySqxxKz = sqxxService.getSqxxKzBySqid(sqxx.getSqid());
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh gxYySqxxKz:{} ",slbh,JSON.toJSONString(gxYySqxxKz));
            if(gxYySqxxKz != null){
                sqxx.setJffs(gxYySqxxKz.getJffs());
            }
            // Fields set on sqxx below this line, such as sfyy and zlxmc, reach the model only
            // through the object this call returns.
            sqxxModel.setSqxx(changeSqxxDmToMc(sqxx));
            sqxxModel.setSlbh(sqxx.getSlbh());

            // Certificate details are loaded only when sfczzjxx is "0". Otherwise an empty
            // SqxxZjxx is set, so the model never carries null here.
            if(StringUtils.isNotBlank(sqxx.getSfczzjxx()) && StringUtils.equals("0",sqxx.getSfczzjxx())){
                //不脱敏
                if(StringUtils.equals("true", CommonUtil.formatEmptyValue(hashMap.get("NotTm")))){
                    sqxxModel.setSqxxZjxx(sqxxService.getSqxxZjxxBySqidNotTm(sqxx.getSqid()));
                }else{
                    sqxxModel.setSqxxZjxx(sqxxService.getSqxxZjxxBySqid(sqxx.getSqid()));
                }
            }
            else {
                sqxxModel.setSqxxZjxx(new SqxxZjxx());
            }

            //查询申请人信息
            List<Qlr> qlrs = new ArrayList<Qlr>();
            List<Qlr> qlrxxList;
            if(StringUtils.equals("true", CommonUtil.formatEmptyValue(hashMap.get("NotTm")))){
               //不脱敏
                qlrxxList = qlrService.selectQlrBySqid(sqxx.getSqid());
            }else{
                qlrxxList = qlrService.getQlrListBySqid(sqxx.getSqid());
            }
            //权利人信息
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh qlrxxList:{} ",slbh,JSON.toJSONString(qlrxxList));
            if (CollectionUtils.isNotEmpty(qlrxxList)) {
                for (Qlr qlr : qlrxxList) {
                    if(qlr.getSqsnr() != null && PublicUtil.isJson(qlr.getSqsnr())) {
                        qlr.setSqsnrMap((Map) PublicUtil.getBeanByJsonObj(qlr.getSqsnr(), HashMap.class));
                    }else{
                        qlr.setSqsnrMap(new HashMap<>());
                    }
                    //查询当前权利人的家庭信息(配偶、子女)
                    if(StringUtils.isAnyBlank(qlr.getSfczjtcy(),qlr.getSqid(),qlr.getQlrid())){
                        //信息不全时不查询家庭信息
                    }else if(StringUtils.equals("0",qlr.getSfczjtcy())){
                        Map hashMapQlrJtgx = new HashMap();
                        hashMapQlrJtgx.put("sqid",qlr.getSqid());
                        hashMapQlrJtgx.put("qlrid",qlr.getQlrid());
                        hashMapQlrJtgx.put("sftm","N");
                        hashMapQlrJtgx.put("getHis",getHis);
                        List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                        if(CollectionUtils.isNotEmpty(qlrJtcyList) ){
                            qlr.setQlrJtcies(qlrJtcyList);
                        }
                    }
                    //查询当前权利人的fyzxr列表
                    Map fyzxrParams = new HashMap();
                    fyzxrParams.put("slbh", sqxx.getSlbh());
                    fyzxrParams.put("qlrid", qlr.getQlrid());
                    fyzxrParams.put("getHis", getHis);
                    // The result is assigned even when empty, so callers see whatever the service
                    // returns for a party without such records.
                    List<GxYySqxxFyzxr> fyzxrList = sqxxFyzxrService.selectSqxxFyzxrList(fyzxrParams);
                    qlr.setFyzxrList(fyzxrList);
                    qlrs.add(qlr);
                }
            }
            sqxxModel.setQlrList(qlrs);

            //评价信息
            HashMap paramMap = new HashMap();
            paramMap.put("slbh", sqxx.getSlbh());
            paramMap.put("getHis",getHis);
            List<GxYyEvaluate> gxYyEvaluateList = evaluateService.queryEvaluateByMap(paramMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh gxYyEvaluateList:{} ",slbh,JSON.toJSONString(gxYyEvaluateList));
            if(CollectionUtils.isNotEmpty(gxYyEvaluateList)){
                //取第一条
                sqxxModel.setGxYyEvaluate(gxYyEvaluateList.get(0));
            }
            //变更申请
            SqxxBg sqxxBg = gxYySqxxBgService.selectGxYySqxxBgBySqid(sqxx.getSqid());
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh sqxxBg:{} ",slbh,JSON.toJSONString(sqxxBg));
            if (sqxxBg != null && StringUtils.isNotBlank(sqxxBg.getGhytdm())) {
                //用途转换
                if (PublicUtil.isChinese(sqxxBg.getGhytdm())) {
                    String dm = zdService.getRedisUtilsDictDmByMc("GHYT", sqxxBg.getGhytdm());
                    if (StringUtils.isNotBlank(dm)) {
                        sqxxBg.setGhytdm(dm);
                    }
                } else {
                    String mc = zdService.getRedisUtilsDictMcByDm("GHYT", sqxxBg.getGhytdm());
                    if (StringUtils.isNotBlank(mc)) {
                        sqxxBg.setGhytmc(mc);
                    }
                }
            }

            //变更申请权利人
            List<SqxxBgQlr> qlrList = gxYySqxxBgService.getQlrListBySqid(sqxx.getSqid());
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh qlrList:{} ",slbh,JSON.toJSONString(qlrList));
            if (CollectionUtils.isNotEmpty(qlrList)) {
                // Change-request parties can exist without a change record. A bare SqxxBg holding
                // only sqid is created to carry them.
                if (sqxxBg == null) {
                    sqxxBg = new SqxxBg();
                    sqxxBg.setSqid(sqxx.getSqid());
                }
                sqxxBg.setQlrList(qlrList);
            }
            //变更申请
            sqxxModel.setSqxxBg(sqxxBg);

            HashMap fwMap = new HashMap();
            fwMap.put("slbh", sqxx.getSlbh());
            fwMap.put("sqid", sqxx.getSqid());
            fwMap.put("getHis", getHis);
            GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh fwxx:{} ",slbh,JSON.toJSONString(fwxx));
            if (fwxx != null) {
                // SFLJ代码转名称
                if (StringUtils.isNotBlank(fwxx.getSflj())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("SFLJ", fwxx.getSflj());
                    if (StringUtils.isNotBlank(mc)) {
                        fwxx.setSfljmc(mc);
                    }
                }

                // 房屋性质转中文
                if (StringUtils.isNotBlank(fwxx.getFwxz())) {
                    // After this block fwxz holds the name whenever the dictionary knows the
                    // value. A Chinese value is kept and copied into fwxzmc; a code is replaced by
                    // its name in both fields.
                    if (PublicUtil.isChinese(fwxx.getFwxz())) {
                        String dm = zdService.getRedisUtilsDictDmByMc("FWXZ", fwxx.getFwxz());
                        if (StringUtils.isNotBlank(dm)) {
                            fwxx.setFwxzmc(fwxx.getFwxz());
                            fwxx.setFwxz(fwxx.getFwxz());
                        }
                    } else {
                        String mc = zdService.getRedisUtilsDictMcByDm("FWXZ", fwxx.getFwxz());
                        if (StringUtils.isNotBlank(mc)) {
                            fwxx.setFwxzmc(mc);
                            fwxx.setFwxz(mc);
                        }
                    }
                }

                // 房屋结构代码转中文
                if (StringUtils.isNotBlank(fwxx.getFwjg()) && !PublicUtil.isChinese(fwxx.getFwjg())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("FWJG", fwxx.getFwjg());
                    if (StringUtils.isNotBlank(mc)) {
                        // For unit 340300 the code stays in fwjg and the name goes into fwjgmc.
                        // Every other unit gets the name written over the code. This check reads
                        // register.dwdm from AppConfig, while the checks above use
                        // Constants.register_dwdm.
                        if(StringUtils.equals(AppConfig.getProperty("register.dwdm"),"340300")){
                            fwxx.setFwjgmc(mc);
                        }else{
                            fwxx.setFwjg(mc);
                        }
                    }
                }

                // 用途代码转中文
                if (StringUtils.isNotBlank(fwxx.getFwyt()) && !PublicUtil.isChinese(fwxx.getFwyt())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt());
                    if (StringUtils.isNotBlank(mc)) {
                        // Same per-unit split as the structure field: 340300 keeps the code in
                        // fwyt and puts the name in fwytmc.
                        if(StringUtils.equals(AppConfig.getProperty("register.dwdm"),"340300")){
                            fwxx.setFwytmc(mc);
                        }else{
                            fwxx.setFwyt(mc);
                        }
                    }
                }

                // 房屋类型转中文
                if (StringUtils.isNotBlank(fwxx.getFwlx()) && !PublicUtil.isChinese(fwxx.getFwlx())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("FWLX", fwxx.getFwlx());
                    if (StringUtils.isNotBlank(mc)) {
                        fwxx.setFwlx(mc);
                    }
                }

                if (StringUtils.isNotBlank(fwxx.getGhytdm())) {
                    //用途转换
                    if (PublicUtil.isChinese(fwxx.getGhytdm())) {
                        String dm = zdService.getRedisUtilsDictDmByMc("GHYT", fwxx.getGhytdm());
                        if (StringUtils.isNotBlank(dm)) {
                            fwxx.setGhytdm(dm);
                        }
                    } else {
                        String mc = zdService.getRedisUtilsDictMcByDm("GHYT", fwxx.getGhytdm());
                        if (StringUtils.isNotBlank(mc)) {
                            fwxx.setGhytmc(mc);
                        }
                    }
                }

                if (StringUtils.isNotBlank(fwxx.getFwxxly()) && !PublicUtil.isChinese(fwxx.getFwxxly())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("FWXXLY", fwxx.getFwxxly());
                    if (StringUtils.isNotBlank(mc)) {
                        fwxx.setFwxxly(mc);
                    }
                }

                if (StringUtils.isNotBlank(fwxx.getFwlbdm())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("FWLB", fwxx.getFwlbdm());
                    if (StringUtils.isNotBlank(mc)) {
                        fwxx.setFwlbmc(mc);
                    }
                }

                if (StringUtils.isNotBlank(fwxx.getSzxzjd())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("XZJD", fwxx.getSzxzjd());
                    if (StringUtils.isNotBlank(mc)) {
                        fwxx.setSzxzjdMc(mc);
                    }
                }

            }

            // 土地信息
            GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh gxYyTdxx:{} ",slbh,JSON.toJSONString(gxYyTdxx));
            if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getTdyt())) {
                // Same name-or-code rule as the planning use above, applied to the land use.
                if (PublicUtil.isChinese(gxYyTdxx.getTdyt())) {
                    String dm = zdService.getRedisUtilsDictDmByMc("TDYT", gxYyTdxx.getTdyt());
                    if (StringUtils.isNotBlank(dm)) {
                        gxYyTdxx.setTdyt(dm);
                    }
                } else {
                    String mc = zdService.getRedisUtilsDictMcByDm("TDYT", gxYyTdxx.getTdyt());
                    if (StringUtils.isNotBlank(mc)) {
                        gxYyTdxx.setTdytmc(mc);
                    }
                }

            }

            // 预约信息
            GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(sqxx.getSlbh());
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh yyxx:{} ",slbh,JSON.toJSONString(yyxx));
            // An appointment counts only if it has a number. sfyy is then "0"; otherwise it is
            // "1".
            if (yyxx != null && StringUtils.isNotBlank(yyxx.getYyh())) {
                if(StringUtils.isNotBlank(yyxx.getDjzxdm())) {
                    HashMap mapGxyyDjzx = new HashMap();
                    mapGxyyDjzx.put("djzxdm", yyxx.getDjzxdm());
                    List<GxyyDjzx> gxYyDjzxList = zdService.getGxYyDjzxByQyDm(mapGxyyDjzx);
                    if (CollectionUtils.isNotEmpty(gxYyDjzxList)) {
                        // Only the first matching centre name is used.
                        yyxx.setDjzxmc(gxYyDjzxList.get(0).getDjzxmc());
                    }
                }
                sqxxModel.setYyxx(yyxx);
                sqxxModel.setYyh(yyxx.getYyh());
                sqxx.setSfyy("0");
            }else{
                sqxx.setSfyy("1");
            }

            //合同信息
            List<GxYyHtxx> gxYyHtxxList =  htxxService.queryHtxxBySlbh(sqxx.getSlbh());
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh gxYyHtxxList:{} ",slbh,JSON.toJSONString(gxYyHtxxList));
            GxYyHtxx gxYyHtxx = null;
            if(CollectionUtils.isNotEmpty(gxYyHtxxList)){
                gxYyHtxx = gxYyHtxxList.get(0);
            }
            sqxxModel.setGxYyHtxx(gxYyHtxx);
            sqxxModel.setFwXx(fwxx);
            sqxxModel.setGxYyTdxx(gxYyTdxx);

            // 发票信息
            Map fpMap = new HashMap();
            fpMap.put("slbh", sqxx.getSlbh());
            fpMap.put("sqid", sqxx.getSqid());
            fpMap.put("getHis", getHis);
            List<GxYySqxxFpxx> fpxxList = gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh fpxxList:{} ",slbh,JSON.toJSONString(fpxxList));
            sqxxModel.setFpList(fpxxList);

            //cfxx信息
            HashMap reMap = new HashMap();
            reMap.put("slbh", sqxx.getSlbh());
            reMap.put("sqid", sqxx.getSqid());
            reMap.put("getHis", getHis);
            GxYySqxxCfxx cfxx = sqxxCfxxService.querycCfxxList(reMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh cfxx:{} ",slbh,JSON.toJSONString(cfxx));
            sqxxModel.setCfxx(cfxx);

            //子类型，根据字典代码设置名称
            if(StringUtils.equals("641441",sqxx.getSqlx()) && StringUtils.isNotBlank(sqxx.getZlxdm())){
                //需要设置一个区域代码,用于获取zlxdm集合
                HashMap<String, String> zlxParams = new HashMap<>();
                zlxParams.put("xzqydm", sqxx.getQydm());
                zlxParams.put("sqlx", sqxx.getSqlx());
                zlxParams.put("zdm", sqxx.getZlxdm());
                // For type 641441 the sub-type name is looked up in the sub-type list of this
                // region. A missing entry leaves zlxmc unset.
                Map zlx = sqlxService.getSqlxZlx(zlxParams);
                if(zlx != null){
                    sqxx.setZlxmc(CommonUtil.formatEmptyValue(zlx.get("zdmmc")));
                }
            }
            String sqlxdm = "";
            String sqid = "";
            Boolean sfhqswjmxx = false;
            sqlxdm = sqxx.getSqlx();
            sqid = sqxx.getSqid();

            //判断该申请类型是否需要获取税务减免信息
            String sqlxHqSwjmxx = AppConfig.getProperty("sqlx.hq.swjmxx");
            if (StringUtils.isNotBlank(sqlxHqSwjmxx)) {
                String[] sqlxList = sqlxHqSwjmxx.split(",");
                for (String btsSqlx : sqlxList) {
                    if (StringUtils.equals(btsSqlx, sqlxdm)) {
                        sfhqswjmxx = true;
                    }
                }
            }
            //获取配偶的税务减免信息
            if (Boolean.TRUE.equals(sfhqswjmxx) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("dlrqlrzjh")))) {
                Map sqxxHqMap = new HashMap();
                sqxxHqMap.put("sfrz", "1");
                sqxxHqMap.put("slbh", sqxx.getSlbh());
                sqxxHqMap.put("qlrzjh", hashMap.get("dlrqlrzjh"));
                sqxxHqMap.put("getHis", getHis);
                List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(sqxxHqMap);
                log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh sqxxHqList:{} ", slbh, JSON.toJSONString(sqxxHqList));
                if (sqxxHqList != null && !sqxxHqList.isEmpty()) {
                    Map hashMapQlrJtgx = new HashMap();
                    hashMapQlrJtgx.put("sqid", sqid);
                    hashMapQlrJtgx.put("sftm","N");
                    hashMapQlrJtgx.put("jtcyzjh",hashMap.get("dlrqlrzjh"));
                    hashMapQlrJtgx.put("getHis",getHis);
                    List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                    if(CollectionUtils.isNotEmpty(qlrJtcyList)){
                        for(QlrJtcy pojtcy:qlrJtcyList){
                            if(StringUtils.equals(pojtcy.getJtgxmc(),"配偶")){
                                // dlrqlrzjh arrives encrypted. It is decrypted so it can be
                                // compared with the member id numbers in the spouse's family list.
                                String jtcyzjh = AESEncrypterUtil.DecryptNull(hashMap.get("dlrqlrzjh").toString(),Constants.AES_KEY);
                                //查询配偶的所有家庭成员
                                hashMapQlrJtgx.put("jtcyzjh","");
                                hashMapQlrJtgx.put("qlrid",pojtcy.getQlrid());
                                hashMapQlrJtgx.put("getHis",getHis);
                                List<QlrJtcy> jcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                                String gxbs = "";
                                // The requester's own entry is removed from the spouse's family
                                // list, and its gxbs is kept. If several entries match, the last
                                // one's gxbs wins; if none match, gxbs stays "".
                                Iterator<QlrJtcy> iter = jcyList.iterator();
                                while (iter.hasNext()) {
                                    QlrJtcy qlrJtcy = iter.next();
                                    if(StringUtils.equals(qlrJtcy.getJtcyzjh(),jtcyzjh)){
                                        gxbs =  qlrJtcy.getGxbs();
                                        iter.remove();
                                    }
                                }
                                Qlr poxxQlr = qlrService.getQlrByQlrid(pojtcy.getQlrid());
                                if(StringUtils.isNotBlank(poxxQlr.getFwtc())){
                                    // A Chinese fwtc is treated as a name: it moves to fwtcMc, and
                                    // its code replaces it. Otherwise only the name is filled in.
                                    if(PublicUtil.isChinese(poxxQlr.getFwtc())){
                                        poxxQlr.setFwtcMc(poxxQlr.getFwtc());
                                        poxxQlr.setFwtc(zdService.getRedisUtilsDictDmByMc("FWTC", poxxQlr.getFwtc()));
                                    }else{
                                        poxxQlr.setFwtcMc(zdService.getRedisUtilsDictMcByDm("FWTC",poxxQlr.getFwtc()));
                                    }
                                }

                                // The spouse is appended to their own family list as a 配偶 entry
                                // with a decrypted id number, and the whole party is exposed as
                                // swjmxx. With several 配偶 entries, the last one processed wins.
                                QlrJtcy poxx = new QlrJtcy();
                                poxx.setGxbs(gxbs);
                                poxx.setJtcymc(poxxQlr.getQlrmc());
                                poxx.setJtcyzjh(AESEncrypterUtil.DecryptNull(poxxQlr.getQlrzjh(),Constants.AES_KEY));
                                poxx.setJtcyzjzl(poxxQlr.getQlrsfzjzl());
                                poxx.setJtgxmc("配偶");
                                jcyList.add(poxx);
                                poxxQlr.setQlrJtcies(jcyList);
                                sqxxModel.setSwjmxx(poxxQlr);
                            }
                        }
                    }
                }
            }


            //物流信息
            Map wlxxMap = new HashMap();
            wlxxMap.put("slbh",sqxx.getSlbh());
            // For type 99904013 logistics records are narrowed to this sqid. For other types, all
            // records under the slbh are returned.
            if(StringUtils.equals(sqxx.getSqlx(),"99904013")){
                wlxxMap.put("sqid",sqxx.getSqid());
            }
            wlxxMap.put("getHis",getHis);
            List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh sqxxWlxxList:{} ",slbh,JSON.toJSONString(sqxxWlxxList));
            sqxxModel.setWlxxList(sqxxWlxxList);

            // 抵押
            Map dyxxMap = new HashMap();
            dyxxMap.put("slbh",sqxx.getSlbh());
            dyxxMap.put("sqid", sqxx.getSqid());
            dyxxMap.put("getHis",getHis);
            List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh dyxxList:{} ",slbh,JSON.toJSONString(dyxxList));
            // dyxxList is never null in the model; an empty list replaces a missing result.
            if (dyxxList != null && CollectionUtils.isNotEmpty(dyxxList)) {
                sqxxModel.setDyxxList(dyxxList);
            } else {
                sqxxModel.setDyxxList(new ArrayList<GxYySqxxDyxx>());
            }

            // 税务信息查询
            Map swxxMap = new HashMap();
            swxxMap.put("slbh", sqxx.getSlbh());
            swxxMap.put("getHis",getHis);
            List<TaxationEntity> tList = taxationService.selectTaxationList(swxxMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh tList:{} ",slbh,JSON.toJSONString(tList));
            sqxxModel.setSwList(tList);

            // 查询ghxx信息及对应的gdxx
            Map ghxxMap = new HashMap<>();
            ghxxMap.put("slbh",sqxx.getSlbh());
            ghxxMap.put("getHis",getHis);
            List<GxYySqxxGhxx> gxYySqxxGhxxList = gxYySqxxGhxxService.querySqxxGhxxByMap(ghxxMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh gxYySqxxGhxxList:{} ",slbh,JSON.toJSONString(gxYySqxxGhxxList));
            if(CollectionUtils.isNotEmpty(gxYySqxxGhxxList)){
                for(GxYySqxxGhxx gxYySqxxGhxx:gxYySqxxGhxxList){
                    Map queryGdxxMap  = new HashMap(1);
                    queryGdxxMap.put("ghxxid",gxYySqxxGhxx.getId());
                    queryGdxxMap.put("getHis",getHis);
                    List<GxYySqxxGhxxGdxx> gxYySqxxGhxxGdxxes = gxYySqxxGhxxGdxxService.selectGxYySqxxGhxxGdxxList(queryGdxxMap);
                    //获取权利人信息
                    if(CollectionUtils.isNotEmpty(gxYySqxxGhxxGdxxes) && gxYySqxxGhxxGdxxes.size()==1){
                        Qlr gdhhhzQlr = qlrService.getQlrByQlrid(gxYySqxxGhxxGdxxes.get(0).getGdhhhzQlrid());
                        if(gdhhhzQlr!=null){
                            // The id number is decrypted on the fetched party before it is copied
                            // onto the record.
                            gdhhhzQlr.setQlrzjh(AESEncrypterUtil.DecryptNull(gdhhhzQlr.getQlrzjh(),Constants.AES_KEY));
                            gxYySqxxGhxxGdxxes.get(0).setGdhhhzSfzjhm(gdhhhzQlr.getQlrzjh());
                        }
                        Qlr ygdhhhzQlr = qlrService.getQlrByQlrid(gxYySqxxGhxxGdxxes.get(0).getYgdhhhzQlrid());
                        if(ygdhhhzQlr!=null){
                            ygdhhhzQlr.setQlrzjh(AESEncrypterUtil.DecryptNull(ygdhhhzQlr.getQlrzjh(),Constants.AES_KEY));
                            gxYySqxxGhxxGdxxes.get(0).setYgdhhhzSfzjhm(ygdhhhzQlr.getQlrzjh());
                        }
                        gxYySqxxGhxx.setGdxx(gxYySqxxGhxxGdxxes.get(0));
                    }else if(CollectionUtils.isNotEmpty(gxYySqxxGhxxGdxxes)){
                        log4j.error(sqxx.getSlbh()+":GxYySqxxGhxxGdxx:ghxxid存在多个:"+gxYySqxxGhxx.getId());
                    }
                }
            }
            sqxxModel.setGhxxList(gxYySqxxGhxxList);
            /*附属设施种类名称*/
            Map fsssParam = new HashMap(2);
            fsssParam.put("sqid", sqxx.getSqid());
            fsssParam.put("getHis",getHis);
            List<GxYySqxxFsss> fsssList = sqxxFsssService.querySqxxFsssByMap(fsssParam);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh fsssList:{} ",slbh,JSON.toJSONString(fsssList));
            if (CollectionUtils.isNotEmpty(fsssList)) {
                for (GxYySqxxFsss gxYySqxxFsss : fsssList) {
                    String fssszlmc = zdService.getRedisUtilsDictDmByMc("FSSSZL", gxYySqxxFsss.getFssszl());
                    // Falls back to the raw fssszl when the dictionary lookup is blank.
                    gxYySqxxFsss.setFssszlmc(StringUtils.isNotBlank(fssszlmc) ? fssszlmc : gxYySqxxFsss.getFssszl());
                }
            }
            sqxxModel.setFsssList(fsssList);

            //交易登记及缴费信息
            Map map = new HashMap(4);
            map.put("sqid", sqxx.getSqid());
            List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(map);
            // sfxxList is left unset when no record is found, and wlzsxxList below is treated the
            // same way.
            if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                    Map jfxxHashMap = new HashMap();
                    jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                    List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                    log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh wctJyJfxxList:{} ", slbh, JSON.toJSONString(wctJyJfxxList));
                    wctJyDjxx.setJfxxList(wctJyJfxxList);
                }
                sqxxModel.setSfxxList(wctJyDjxxList);
            }

          //wlzsxx信息
            List<GxYySqxxWlzsxx> wlzsxxList = sqxxWlzsxxService.selectGxYySqxxWlzsxx(map);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh wlzsxxList:{} ", slbh, JSON.toJSONString(wlzsxxList));
            if (CollectionUtils.isNotEmpty(wlzsxxList)) {
                sqxxModel.setWlzsxxList(wlzsxxList);
            }
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh sqxxModel:{} ", slbh, JSON.toJSONString(sqxxModel));
            sqxxModelList.add(sqxxModel);
        }

        return sqxxModelList;
    }


}
