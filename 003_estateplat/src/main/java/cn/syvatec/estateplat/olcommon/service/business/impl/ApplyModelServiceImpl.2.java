package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyDiyixx;
import cn.syvatec.estateplat.olcommon.entity.GxYyEvaluate;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyGzwxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyJzq;
import cn.syvatec.estateplat.olcommon.entity.GxYyLjz;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxZjjg;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyYiyixx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseBjztDataEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzWwsqSlztDataEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDiyixxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyJzqService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxBgService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxCfxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxFyzxrService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxGdxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyYiyixxService;
import cn.syvatec.estateplat.olcommon.service.business.GzwxxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.LdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.EvaluateService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.GxYyDjdcV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.GxYyDjdcdwxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyDjdcDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyDjdcdwxxDO;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.GxYyLdxx;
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
import cn.syvatec.estateplat.register.common.entity.QlrJhr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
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
    EvaluateService evaluateService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    QueryService queryService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    LdxxService ldxxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    GxYySqxxCfxxService sqxxCfxxService;
    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;
    @Autowired
    GxYySqxxFyzxrService sqxxFyzxrService;
    @Autowired
    GxYySqxxBgService gxYySqxxBgService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    GxYySqxxGhxxGdxxService gxYySqxxGhxxGdxxService;
    @Autowired
    GxYySqxxGhxxService gxYySqxxGhxxService;
    private static final Logger log4j = LoggerFactory.getLogger(ApplyModelServiceImpl.class);
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    SqxxFsssService sqxxFsssService;
    @Autowired
    GxYyFjYqService gxYyFjYqService;
    @Autowired
    GxYyJzqService gxYyJzqService;
    @Autowired
    GzwxxService gzwxxService;
    @Autowired
    GxYyDiyixxService gxYyDiyixxService;
    @Autowired
    GxYyYiyixxService gxYyYiyixxService;
    @Autowired
    GxYyDjdcdwxxV3DaoImpl gxYyDjdcdwxxV3Dao;
    @Autowired
    GxYyDjdcV3DaoImpl gxYyDjdcV3Dao;

    /**
     * Builds one SqxxModel per application row, in query order, and returns an empty list, never
     * null, when no row is found. Rows are selected by NotTm mode, by sqid, or by the whole
     * request map. getHis is passed on to most sub-queries.
     */
    @Override
    public List<SqxxModel> getSqxxModelByMap(HashMap map) {
        List<Sqxx> sqxxList;
        List<SqxxModel> sqxxModelList = new ArrayList<SqxxModel>();
        HashMap paramMap = new HashMap<>();
        logger.info("getSqxxModelByMap,map:{}" + JSON.toJSONString(map));
        // getHis defaults to false when the request does not contain it.
        boolean getHis = MapUtils.getBoolean(map, "getHis", false);
        // Only the exact text "true" in NotTm selects NotTm mode, here and in every later check.
        if(StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("NotTm")))){
            logger.info("hashMap=====================" + JSON.toJSONString(map));
            sqxxList = sqxxService.getSqxxByMapNotTM(map);
            logger.info("sqxxList========================" + JSON.toJSONString(sqxxList));
        }else if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("sqid")))){
            HashMap sqxxMap=new HashMap();
            sqxxMap.put("sqid",map.get("sqid"));
            sqxxMap.put("getHis", getHis);
            sqxxList = sqxxService.getSqxxByMap(sqxxMap);
        }else {
            sqxxList = sqxxService.getSqxxByMap(map);
        }
        logger.info("getSqxxModelByMap,sqxxList:{}" + JSON.toJSONString(sqxxList));
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // Only the first row decides. If its sqdjlx is set and differs from sqlx, the whole
            // list is replaced by a query on slbh and orgId with the lyg marker. Other filters
            // from the request are not carried over.
            if (StringUtils.isNotBlank(sqxxList.get(0).getSqdjlx()) && !StringUtils.equals(sqxxList.get(0).getSqlx(), sqxxList.get(0).getSqdjlx())) {
                HashMap newMap = new HashMap();
                newMap.put("lyg", "lyg");
                newMap.put("slbh", map.get("slbh"));
                newMap.put("orgId", map.get("orgId"));
                newMap.put("getHis", getHis);
                sqxxList = sqxxService.getSqxxByMap(newMap);
                logger.info("getSqxxModelByMap,sqxxList:{}" + JSON.toJSONString(sqxxList));
                // That re-query always uses getSqxxByMap, even in NotTm mode. In NotTm mode,
                // swapping zl and zlTm puts the other location text into zl for these rows.
                if(StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("NotTm")))){
                    for (Sqxx s : sqxxList) {
                        String newZl = s.getZl();
                        s.setZl(s.getZlTm());
                        s.setZlTm(newZl);
                    }
                }
            }
            for (Sqxx sqxx : sqxxList) {
                // sqsnrMap is never null: text that is not JSON, or missing text, yields an empty
                // map.
                if (sqxx.getSqsnr() != null && PublicUtil.isJson(sqxx.getSqsnr())) {
                    sqxx.setSqsnrMap((Map) PublicUtil.getBeanByJsonObj(sqxx.getSqsnr(), HashMap.class));
                } else {
                    sqxx.setSqsnrMap(new HashMap());
                }
                SqxxModel sqxxModel = new SqxxModel();
                // 联动信息
                GxYyLdxx ldxx = ldxxService.queryLdxxBySqid(sqxx.getSqid());
                if (ldxx != null) {
                    sqxxModel.setLdxx(ldxx);
                }
                GxYySqxxKz gxYySqxxKz = sqxxService.getSqxxKzBySqid(sqxx.getSqid());
                // The dictionary names below are resolved after the override, so they describe the
                // extension-table codes. swztMc is filled only when an extension row exists.
                if (gxYySqxxKz != null) {
                    // 扩展表中的数据覆盖申请信息
                    sqxx.setSqid(gxYySqxxKz.getSqid());
                    sqxx.setGzdjlxdm(gxYySqxxKz.getGzdjlxdm());
                    sqxx.setGzzt(gxYySqxxKz.getGzzt());
                    sqxx.setGznr(gxYySqxxKz.getGznr());
                    sqxx.setGzyj(gxYySqxxKz.getGzyj());
                    sqxx.setSfsftg(gxYySqxxKz.getSfsftg());
                    sqxx.setGglx(gxYySqxxKz.getGglx());
                    sqxx.setFbdw(gxYySqxxKz.getFbdw());
                    sqxx.setDjzsxsdm(gxYySqxxKz.getDjzsxsdm());
                    sqxx.setYsdqdm(gxYySqxxKz.getYsdqdm());
                    sqxx.setDjsy(gxYySqxxKz.getDjsy());
                    sqxx.setCqdw(gxYySqxxKz.getCqdw());
                    if (StringUtils.isNotBlank(sqxx.getGzdjlxdm())) {
                        sqxx.setGzdjlxmc(zdService.getRedisUtilsDictMcByDm("GZDJLX", sqxx.getGzdjlxdm()));
                    }
                    if (StringUtils.isNotBlank(sqxx.getGglx())) {
                        sqxx.setGglxmc(zdService.getRedisUtilsDictMcByDm("GGLX", sqxx.getGglx()));
                    }
                    if (StringUtils.isNotBlank(sqxx.getFbdw())) {
                        sqxx.setFbdwmc(zdService.getRedisUtilsDictMcByDm("FBDW", sqxx.getFbdw()));
                    }
                    if (StringUtils.isNotBlank(sqxx.getYsdqdm())) {
                        sqxx.setYsdqmc(zdService.getRedisUtilsDictMcByDm("YSDQ", sqxx.getYsdqdm()));
                    }
                    if (StringUtils.isNotBlank(sqxx.getSwzt())) {
                        String swztmc = zdService.getRedisUtilsDictMcByDm("SWZT", sqxx.getSwzt());
                        sqxx.setSwztMc(swztmc);
                    }
                }

                // The special setting is looked up by region, sqdjlx and djyy. Only its djzxdm and
                // djzxmc are copied onto sqxx.
                Map xtTsszMap = new HashMap();
                xtTsszMap.put("xzqydm", sqxx.getQydm());
                xtTsszMap.put("sqlxdm", sqxx.getSqdjlx());
                xtTsszMap.put("djyydm", sqxx.getDjyy());
                GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
                log4j.info("assembleSqxxZhBdcdyxx:gxYyXtTssz:{}", (Object) PublicUtil.getBeanByJsonObj(gxYyXtTssz, Object.class));
                if (gxYyXtTssz != null) {
                    sqxx.setTsszDjzxdm(gxYyXtTssz.getDjzxdm());
                    sqxx.setTsszDjzxmc(gxYyXtTssz.getDjzxmc());
                }
                // sfyy, ywxl, ywxlmc and zlxmc are set on sqxx after this line. They reach the
                // model only if changeSqxxDmToMc returns this same instance.
                sqxxModel.setSqxx(this.changeSqxxDmToMc(sqxx));
                sqxxModel.setSlbh(sqxx.getSlbh());
                //读取规划信息及其关联信息
                Map ghxxMap = new HashMap();
                ghxxMap.put("slbh", sqxx.getSlbh());
                ghxxMap.put("getHis", getHis);
                List<GxYySqxxGhxx> gxYySqxxGhxxList = gxYySqxxGhxxService.querySqxxGhxxByMap(ghxxMap);
                if (CollectionUtils.isNotEmpty(gxYySqxxGhxxList)) {
                    for (GxYySqxxGhxx gxYySqxxGhxx : gxYySqxxGhxxList) {
                        Map queryGdxxMap = new HashMap(1);
                        queryGdxxMap.put("ghxxid", gxYySqxxGhxx.getId());
                        queryGdxxMap.put("getHis", getHis);
                        List<GxYySqxxGhxxGdxx> gxYySqxxGhxxGdxxes = gxYySqxxGhxxGdxxService.selectGxYySqxxGhxxGdxxList(queryGdxxMap);
                        // A gdxx is attached only when exactly one row exists for the ghxx. Zero
                        // rows are skipped silently. Several rows are logged as an error and leave
                        // the ghxx without a gdxx.
                        if (CollectionUtils.isNotEmpty(gxYySqxxGhxxGdxxes) && gxYySqxxGhxxGdxxes.size() == 1) {
                            Qlr gdhhhzQlr = qlrService.getQlrByQlrid(gxYySqxxGhxxGdxxes.get(0).getGdhhhzQlrid());
                            if (gdhhhzQlr != null) {
                                // ID numbers are stored encrypted with Constants.AES_KEY. They are
                                // decrypted before being copied into the gdxx.
                                gdhhhzQlr.setQlrzjh(AESEncrypterUtil.DecryptNull(gdhhhzQlr.getQlrzjh(), Constants.AES_KEY));
                                gxYySqxxGhxxGdxxes.get(0).setGdhhhzSfzjhm(gdhhhzQlr.getQlrzjh());
                            }
                            Qlr ygdhhhzQlr = qlrService.getQlrByQlrid(gxYySqxxGhxxGdxxes.get(0).getYgdhhhzQlrid());
                            if (ygdhhhzQlr != null) {
                                ygdhhhzQlr.setQlrzjh(AESEncrypterUtil.DecryptNull(ygdhhhzQlr.getQlrzjh(), Constants.AES_KEY));
                                gxYySqxxGhxxGdxxes.get(0).setYgdhhhzSfzjhm(ygdhhhzQlr.getQlrzjh());
                            }
                            gxYySqxxGhxx.setGdxx(gxYySqxxGhxxGdxxes.get(0));
                        } else if (CollectionUtils.isNotEmpty(gxYySqxxGhxxGdxxes)) {
                            logger.error(sqxx.getSlbh() + ":GxYySqxxGhxxGdxx:ghxxid存在多个:" + gxYySqxxGhxx.getId());
                        }
                    }
                }
                sqxxModel.setGhxxList(gxYySqxxGhxxList);

                // zjxx is loaded only when sfczzjxx is "0". Otherwise it is set to null
                // explicitly.
                if (StringUtils.isNotBlank(sqxx.getSfczzjxx()) && StringUtils.equals("0", sqxx.getSfczzjxx())) {
                    if(StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("NotTm")))){
                        sqxxModel.setSqxxZjxx(sqxxService.getSqxxZjxxBySqidNotTm(sqxx.getSqid()));
                    }else{
                        sqxxModel.setSqxxZjxx(sqxxService.getSqxxZjxxBySqid(sqxx.getSqid()));
                    }
                } else {
                    sqxxModel.setSqxxZjxx(null);
                }

                List<Qlr> qlrs = new ArrayList<>();
                if(StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("NotTm")))){
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            Map yqReqMap = new HashMap(2);
                            yqReqMap.put("slbh", sqxx.getSlbh());
                            // The attachment lookup is keyed by slbh plus the ID number encrypted
                            // with Constants.AES_KEY. Only the first match supplies qsurl.
                            yqReqMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqReqMap);
                            if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                                qlr.setQsurl(gxYyFjYqList.get(0).getQsurl());
                            }
                            qlr.setQlrzjh(qlr.getQlrzjh());
                            qlr.setQlrlxdh(qlr.getQlrlxdh());
                            qlr.setDlrzjh(qlr.getDlrzjh());
                            qlr.setDlrdh(qlr.getDlrdh());
                            qlr.setFddbrhfzrdh(qlr.getFddbrhfzrdh());
                            qlr.setFddbrhfzrzjh(qlr.getFddbrhfzrzjh());
                            // 权利比例由小数转为百分数
                            if (StringUtils.equals("320800", Constants.register_dwdm) && StringUtils.isNotBlank(qlr.getQlbl())
                                    && !qlr.getQlbl().contains("%") && !qlr.getQlbl().contains("/")) {
                                qlr.setQlbl(("" + Double.parseDouble(qlr.getQlbl()) * 100.0).replaceAll("0+$", "").replaceAll("[.]$", ""));
                            }
                            // Family members are read only when sfczjtcy is "0" and both sqid and
                            // qlrid are present.
                            if (!StringUtils.isAnyBlank(qlr.getSfczjtcy(), qlr.getSqid(), qlr.getQlrid()) && StringUtils.equals("0", qlr.getSfczjtcy())) {
                                //读取家庭成员
                                Map hashMapQlrJtgx = new HashMap();
                                hashMapQlrJtgx.put("sqid", qlr.getSqid());
                                hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                                hashMapQlrJtgx.put("sftm", "N");
                                hashMapQlrJtgx.put("getHis", getHis);
                                List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                                    qlr.setQlrJtcies(qlrJtcyList);
                                }
                            }
                            if (!StringUtils.isAnyBlank(qlr.getSqid(), qlr.getQlrid())) {
                                Map mapQlrJhr = new HashMap();
                                mapQlrJhr.put("qlrid", qlr.getQlrid());
                                mapQlrJhr.put("getHis", getHis);
                                List<QlrJhr> qlrJhrList = qlrService.selectGxYyQlrJhr(mapQlrJhr);
                                if (CollectionUtils.isNotEmpty(qlrJhrList)) {
                                    qlr.setJhrList(qlrJhrList);
                                }
                            }

                            Map fyzxrParams = new HashMap();
                            fyzxrParams.put("slbh", sqxx.getSlbh());
                            fyzxrParams.put("qlrid", qlr.getQlrid());
                            fyzxrParams.put("getHis", getHis);
                            List<GxYySqxxFyzxr> fyzxrList = sqxxFyzxrService.selectSqxxFyzxrList(fyzxrParams);
                            // fyzxrList is assigned whatever the query returns, unlike the family
                            // and guardian lists, which are set only when non-empty.
                            qlr.setFyzxrList(fyzxrList);

                            qlrs.add(qlr);
                        }
                    }
                }else {
                    List<Qlr> qlrList = qlrService.getQlrListBySqid(sqxx.getSqid());
                    for (Qlr qlr : qlrList) {
                        Map yqReqMap = new HashMap(2);
                        yqReqMap.put("slbh", sqxx.getSlbh());
                        // This branch encrypts qlrzjhNotTm for the key, whereas the NotTm branch
                        // encrypts qlrzjh.
                        yqReqMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(qlr.getQlrzjhNotTm(), Constants.AES_KEY));
                        List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqReqMap);
                        if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                            qlr.setQsurl(gxYyFjYqList.get(0).getQsurl());
                        }
                        if (!StringUtils.isAnyBlank(qlr.getSfczjtcy(), qlr.getSqid(), qlr.getQlrid()) && StringUtils.equals("0", qlr.getSfczjtcy())) {
                            //读取家庭成员
                            Map hashMapQlrJtgx = new HashMap();
                            hashMapQlrJtgx.put("sqid", qlr.getSqid());
                            hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                            hashMapQlrJtgx.put("sftm", "N");
                            hashMapQlrJtgx.put("getHis", getHis);
                            List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                            if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                                qlr.setQlrJtcies(qlrJtcyList);
                            }
                        }
                        if (!StringUtils.isAnyBlank(qlr.getSqid(), qlr.getQlrid())) {
                            Map mapQlrJhr = new HashMap();
                            mapQlrJhr.put("qlrid", qlr.getQlrid());
                            mapQlrJhr.put("getHis", getHis);
                            List<QlrJhr> qlrJhrList = qlrService.selectGxYyQlrJhr(mapQlrJhr);
                            if (CollectionUtils.isNotEmpty(qlrJhrList)) {
                                // Outside NotTm mode, the guardian's name, ID number and phone are
                                // overwritten with their Tm counterparts. The NotTm branch leaves
                                // them untouched.
                                for (QlrJhr qlrJhr : qlrJhrList) {
                                    qlrJhr.setJhrmc(qlrJhr.getJhrmcTm());
                                    qlrJhr.setJhrzjh(qlrJhr.getJhrzjhTm());
                                    qlrJhr.setJhrdh(qlrJhr.getJhrdhTm());
                                }
                                qlr.setJhrList(qlrJhrList);
                            }
                        }
                        Map fyzxrParams = new HashMap();
                        fyzxrParams.put("slbh", sqxx.getSlbh());
                        fyzxrParams.put("qlrid", qlr.getQlrid());
                        fyzxrParams.put("getHis", getHis);
                        List<GxYySqxxFyzxr> fyzxrList = sqxxFyzxrService.selectSqxxFyzxrList(fyzxrParams);
                        qlr.setFyzxrList(fyzxrList);
                        // 权利比例由小数转为百分数
                        if (StringUtils.isNotBlank(qlr.getQlbl()) && StringUtils.equals("320800", Constants.register_dwdm) &&
                                !qlr.getQlbl().contains("%") && !qlr.getQlbl().contains("/")) {
                            qlr.setQlbl(("" + Double.parseDouble(qlr.getQlbl()) * 100.0).replaceAll("0+$", "").replaceAll("[.]$", ""));
                        }
                        qlrs.add(qlr);
                    }
                }
                sqxxModel.setQlrList(qlrs);
                // paramMap is created once, before the loop. Every row overwrites slbh and getHis,
                // and the same map also feeds getAcceptanceWwsqzt below.
                paramMap.put("slbh", sqxx.getSlbh());
                paramMap.put("getHis", getHis);
                List<GxYyEvaluate> gxYyEvaluateList = evaluateService.queryEvaluateByMap(paramMap);
                if (CollectionUtils.isNotEmpty(gxYyEvaluateList)) {
                    // Only the first evaluation is kept.
                    sqxxModel.setGxYyEvaluate(gxYyEvaluateList.get(0));
                }
                // For qydm 321200, the progress comes from getTzZtWwsqxxSlzt. This happens only
                // when slzt matches an entry in quartz.update.sqxx.slzt. That list is
                // comma-separated and its entries are not trimmed, so " 2" never matches slzt 2.
                // Every other region queries progress only when slzt is 2.
                if(StringUtils.equals("321200",sqxx.getQydm())){
                    String sqlxPz = AppConfig.getProperty("quartz.update.sqxx.slzt");
                    if (StringUtils.isNotBlank(sqlxPz)) {
                        List<String> slztList = Arrays.asList(sqlxPz.split(","));
                        for (String slzt : slztList) {
                            if (StringUtils.equals(slzt, String.valueOf(sqxx.getSlzt()))) {
                                Map<String, String> requestTzWwsqSlzt = new HashMap<>();
                                requestTzWwsqSlzt.put("wwywh", sqxx.getSlbh());
                                ResponseTzWwsqSlztDataEntity tzWwsqSlztDataEntity=queryGnService.getTzZtWwsqxxSlzt(requestTzWwsqSlzt);
                                if (tzWwsqSlztDataEntity!=null && StringUtils.isNotBlank(tzWwsqSlztDataEntity.getSqjzt())){
                                    sqxxModel.setBjjd(tzWwsqSlztDataEntity.getSqjzt());
                                }
                            }
                        }
                    }
                }else if (2 == sqxx.getSlzt()) {
                    //查询办件进度
                    ResponseBjztDataEntity responseBjztDataEntity = queryService.getAcceptanceWwsqzt(paramMap);
                    if (responseBjztDataEntity != null && StringUtils.isNotBlank(responseBjztDataEntity.getBjzt())) {
                        sqxxModel.setBjjd(responseBjztDataEntity.getBjzt());
                    }
                }
                //变更信息
                SqxxBg sqxxBg = gxYySqxxBgService.selectGxYySqxxBgBySqid(sqxx.getSqid());
                // Same rule as for the house ghytdm: a Chinese value is turned into a code, and a
                // code gains a name in ghytmc.
                if (sqxxBg != null && StringUtils.isNotBlank(sqxxBg.getGhytdm())) {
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
                List<SqxxBgQlr> qlrList = gxYySqxxBgService.getQlrListBySqid(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    // A SqxxBg carrying only the sqid is created when no change record exists, so
                    // that the change owners still have a holder.
                    if (sqxxBg == null) {
                        sqxxBg = new SqxxBg();
                        sqxxBg.setSqid(sqxx.getSqid());
                    }
                    if(StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("NotTm")))) {
                        sqxxBg.setQlrList(qlrList);
                    }else{
                        // Outside NotTm mode, the change owners' phone, ID number and name are
                        // overwritten with their Tm counterparts.
                        for (SqxxBgQlr bgQlr:qlrList) {
                            bgQlr.setQlrlxdh(bgQlr.getQlrlxdhTm());
                            bgQlr.setQlrzjh(bgQlr.getQlrzjhTm());
                            bgQlr.setQlrmc(bgQlr.getQlrmcTm());
                        }
                        sqxxBg.setQlrList(qlrList);
                    }
                }
                sqxxModel.setSqxxBg(sqxxBg);

                Map wlxxMap = new HashMap();
                wlxxMap.put("slbh", sqxx.getSlbh());
                wlxxMap.put("getHis", getHis);
                // For sqlx 20004023, wlxx is matched by slbh alone, so it covers every application
                // under that slbh. Other types are also narrowed by sqid.
                if (!"20004023".equals(sqxx.getSqlx())) {
                    wlxxMap.put("sqid", sqxx.getSqid());
                }
                List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
                sqxxModel.setWlxxList(sqxxWlxxList);
                //读取房屋信息
                HashMap fwMap = new HashMap();
                fwMap.put("slbh", sqxx.getSlbh());
                fwMap.put("sqid", sqxx.getSqid());
                fwMap.put("getHis", getHis);
                GxYyFwXx fwxx = null;
                // For sqlx 10006001 under register.dwdm 340225 or 340281, all house rows are read.
                // The first row becomes fwxx and every row is copied into the building list.
                // bdcdyfwlx is "1" for more than one row and "2" for exactly one. An empty list
                // leaves fwxx null.
                if ("10006001".equals(sqxx.getSqlx()) && (StringUtils.equals("340225", AppConfig.getProperty("register.dwdm")) || StringUtils.equals("340281", AppConfig.getProperty("register.dwdm")))) {
                    List<GxYyFwXx> fwxxList = fwXxService.selectFwxxList(fwMap);
                    if (fwxxList.size() > 0) {
                        List<GxYyLjz> ljzxx = new ArrayList<GxYyLjz>();
                        fwxx = fwxxList.get(0);
                        for (GxYyFwXx gxYyFwXx : fwxxList) {
                            GxYyLjz gxYyLjz = new GxYyLjz();
                            // copyProperties copies only properties whose names match. Floor count
                            // and building number have different names on GxYyLjz, so they are set
                            // by hand.
                            BeanUtils.copyProperties(gxYyFwXx, gxYyLjz);
                            gxYyLjz.setZcs(gxYyFwXx.getFwzcs());
                            gxYyLjz.setZh(gxYyFwXx.getFwzh());
                            ljzxx.add(gxYyLjz);
                        }
                        fwxx.setLjzxx(this.convertLjzxx(ljzxx));
                        if (fwxxList.size() > 1) {
                            fwxx.setBdcdyfwlx("1");
                        } else {
                            fwxx.setBdcdyfwlx("2");
                        }
                    }
                } else {
                    fwxx = fwXxService.selectFwXxByParam(fwMap);
                }
                if (fwxx != null) {
                    // Whichever branch runs, fwxz ends up holding the name text rather than the
                    // code, and fwxzmc holds the same text. Nothing changes when the dictionary
                    // has no match.
                    if (StringUtils.isNotBlank(fwxx.getFwxz())) {
                        if (PublicUtil.isChinese(fwxx.getFwxz())) {
                            String dm = zdService.getRedisUtilsDictDmByMc("FWXZ", fwxx.getFwxz());
                            if (StringUtils.isNotBlank(dm)) {
                                fwxx.setFwxzmc(fwxx.getFwxz());
                                fwxx.setFwxz(fwxx.getFwxz());
                            }
                        } else {
                            //字典代码转名称
                            String mc = zdService.getRedisUtilsDictMcByDm("FWXZ", fwxx.getFwxz());
                            if (StringUtils.isNotBlank(mc)) {
                                fwxx.setFwxzmc(mc);
                                fwxx.setFwxz(mc);
                            }
                        }
                    }
                    // fwjg, fwyt, fwlx and fwxxly are replaced in place by their names, but only
                    // when they are not already Chinese. Unresolved codes stay as they are.
                    if (StringUtils.isNotBlank(fwxx.getFwjg()) && !PublicUtil.isChinese(fwxx.getFwjg())) {
                        String mc = zdService.getRedisUtilsDictMcByDm("FWJG", fwxx.getFwjg());
                        if (StringUtils.isNotBlank(mc)) {
                            fwxx.setFwjg(mc);
                        }
                    }
                    //蚌埠的房屋用途不用转换
                    if (StringUtils.isNotBlank(fwxx.getFwyt())
                            && !StringUtils.equals("340300", AppConfig.getProperty("register.dwdm"))
                            && !PublicUtil.isChinese(fwxx.getFwyt())) {
                        String mc = zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt());
                        if (StringUtils.isNotBlank(mc)) {
                            fwxx.setFwyt(mc);
                        }
                    }
                    if (StringUtils.isNotBlank(fwxx.getFwlx()) && !PublicUtil.isChinese(fwxx.getFwlx())) {
                        String mc = zdService.getRedisUtilsDictMcByDm("FWLX", fwxx.getFwlx());
                        if (StringUtils.isNotBlank(mc)) {
                            fwxx.setFwlx(mc);
                        }
                    }
                    // ghytdm may arrive as a name or a code. A name is turned back into a code in
                    // place, without setting ghytmc. A code keeps its value and gains ghytmc.
                    if (StringUtils.isNotBlank(fwxx.getGhytdm())) {
                        if (PublicUtil.isChinese(fwxx.getGhytdm())) {
                            String dm = zdService.getRedisUtilsDictDmByMc("GHYT", fwxx.getGhytdm());
                            if (StringUtils.isNotBlank(dm)) {
                                fwxx.setGhytdm(dm);
                            }
                        } else {
                            //字典代码转名称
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
                    // From here on, names go into separate *mc fields, and the code fields keep
                    // their codes.
                    if (StringUtils.isNotBlank(fwxx.getFwlbdm())) {
                        String mc = zdService.getRedisUtilsDictMcByDm("FWLB", fwxx.getFwlbdm());
                        if (StringUtils.isNotBlank(mc)) {
                            fwxx.setFwlbmc(mc);
                        }
                    }
                    if (StringUtils.isNotBlank(fwxx.getQydm())) {
                        String mc = zdService.getRedisUtilsDictMcByDm("CSQY", fwxx.getQydm());
                        if (StringUtils.isNotBlank(mc)) {
                            fwxx.setQymc(mc);
                        }
                    }
                    if (StringUtils.isNotBlank(fwxx.getYwxl())) {
                        String mc = zdService.getRedisUtilsDictMcByDm("YWXL", fwxx.getYwxl());
                        if (StringUtils.isNotBlank(mc)) {
                            fwxx.setYwxlmc(mc);
                        }
                    }
                    if (StringUtils.isNotBlank(fwxx.getQdfs())) {
                        String mc = zdService.getRedisUtilsDictMcByDm("QDFS", fwxx.getQdfs());
                        if (StringUtils.isNotBlank(mc)) {
                            fwxx.setQdfsmc(mc);
                        }
                    }
                    if (StringUtils.isNotBlank(fwxx.getZlqk())) {
                        String mc = zdService.getRedisUtilsDictMcByDm("ZLQK", fwxx.getZlqk());
                        if (StringUtils.isNotBlank(mc)) {
                            fwxx.setZlqkMc(mc);
                        }
                    }
                    if (StringUtils.isNotBlank(fwxx.getDyqk())) {
                        String mc = zdService.getRedisUtilsDictMcByDm("DYQK", fwxx.getDyqk());
                        if (StringUtils.isNotBlank(mc)) {
                            fwxx.setDyqkMc(mc);
                        }
                    }
                    if (StringUtils.isNotBlank(fwxx.getJzqqk())) {
                        String mc = zdService.getRedisUtilsDictMcByDm("JZQQK", fwxx.getJzqqk());
                        if (StringUtils.isNotBlank(mc)) {
                            fwxx.setJzqqkMc(mc);
                        }
                    }
                }
                //处理土地信息
                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                // tdyt follows the same rule: a Chinese value is turned into a code in place, and
                // a code gains a name in tdytmc.
                if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getTdyt())) {
                    if (PublicUtil.isChinese(gxYyTdxx.getTdyt())) {
                        String dm = zdService.getRedisUtilsDictDmByMc("TDYT", gxYyTdxx.getTdyt());
                        if (StringUtils.isNotBlank(dm)) {
                            gxYyTdxx.setTdyt(dm);
                        }
                    } else {
                        //字典代码转名称
                        String mc = zdService.getRedisUtilsDictMcByDm("TDYT", gxYyTdxx.getTdyt());
                        if (StringUtils.isNotBlank(mc)) {
                            gxYyTdxx.setTdytmc(mc);
                        }
                    }
                }

                GxYyGzwxx gxYyGzwxx = gzwxxService.queryGzwxxBySqid(sqxx.getSqid());
                sqxxModel.setGxYyGzwxx(gxYyGzwxx);

                GxYyDiyixx gxYyDiyixx = gxYyDiyixxService.queryDiyixxBySqid(sqxx.getSqid());
                sqxxModel.setGxYyDiyixx(gxYyDiyixx);

                GxYyYiyixx gxYyYiyixx = gxYyYiyixxService.queryYiyixxBySqid(sqxx.getSqid());
                sqxxModel.setGxYyYiyixx(gxYyYiyixx);

                //查询地籍调查信息，土地用途代码转名称
                GxYyDjdcDO gxYyDjdcDO = gxYyDjdcV3Dao.selectGxYyDjdcBySqid(sqxx.getSqid());
                // tdyt holds comma-separated codes. Each is mapped to its TDYT name and the names
                // are rejoined, and codes without a name are dropped. Example: "A,B" where only A
                // has a name gives "nameA". If no code resolves, tdyt becomes null.
                if (gxYyDjdcDO != null && StringUtils.isNotBlank(gxYyDjdcDO.getTdyt())) {
                    String[] tdyts = gxYyDjdcDO.getTdyt().split(",");
                    StringBuilder tdytBuilder = new StringBuilder();
                    // Text made only of commas, such as ",,", splits into an empty array. In that
                    // case tdyt is left unchanged.
                    if (tdyts.length > 0) {
                        String tdytMc;
                        String tdytStr = null;
                        for (String tdyt : tdyts) {
                            tdytMc = zdService.getRedisUtilsDictMcByDm("TDYT", tdyt);
                            if (StringUtils.isNotBlank(tdytMc)) {
                                tdytBuilder.append(",").append(tdytMc);
                            }
                        }
                        if (StringUtils.isNotBlank(tdytBuilder)) {
                            tdytStr = tdytBuilder.toString();
                            // Every name is appended with a leading comma, so the first character
                            // is cut off. Example: ",x,y" becomes "x,y".
                            if (StringUtils.startsWith(tdytStr, ",")) {
                                tdytStr = StringUtils.substring(tdytStr, 1, tdytStr.length());
                            }
                        }
                        gxYyDjdcDO.setTdyt(tdytStr);
                    }
                }
                sqxxModel.setGxYyDjdc(gxYyDjdcDO);

                //查询地籍调查单位信息
                List<GxYyDjdcdwxxDO> gxYyDjdcdwxxDOList = gxYyDjdcdwxxV3Dao.selectGxYyDjdcdwxxBySqid(sqxx.getSqid());
                sqxxModel.setGxYyDjdcdwxxList(gxYyDjdcdwxxDOList);

                //查询预约信息
                GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(sqxx.getSlbh());
                // The appointment counts only when yyh is non-blank. sfyy is then "0", and
                // otherwise "1". The centre name and address come from the first matching centre.
                if (yyxx != null && StringUtils.isNotBlank(yyxx.getYyh())) {
                    //补充登记中心名称和地址
                    if (StringUtils.isNotBlank(yyxx.getDjzxdm())) {
                        HashMap mapGxyyDjzx = new HashMap();
                        mapGxyyDjzx.put("djzxdm", yyxx.getDjzxdm());
                        List<GxyyDjzx> gxYyDjzxList = zdService.getGxYyDjzxByQyDm(mapGxyyDjzx);
                        if (CollectionUtils.isNotEmpty(gxYyDjzxList)) {
                            yyxx.setDjzxmc(gxYyDjzxList.get(0).getDjzxmc());
                            yyxx.setDjzxdz(gxYyDjzxList.get(0).getDjzxdz());
                        }
                    }
                    sqxxModel.setYyxx(yyxx);

                    sqxxModel.setYyh(yyxx.getYyh());
                    sqxx.setSfyy("0");
                } else {
                    sqxx.setSfyy("1");
                }
                //查询合同信息
                List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(sqxx.getSlbh());
                // htxx is never null: the first contract is used, or an empty GxYyHtxx if there is
                // none.
                if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                    GxYyHtxx gxYyHtxx = gxYyHtxxList.get(0);
                    sqxxModel.setGxYyHtxx(gxYyHtxx);
                }else{
                    sqxxModel.setGxYyHtxx(new GxYyHtxx());
                }

                //读取抵押信息
                Map dyxxMap = new HashMap();
                dyxxMap.put("slbh", sqxx.getSlbh());
                dyxxMap.put("sqid", sqxx.getSqid());
                dyxxMap.put("getHis", getHis);
                List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
                // The first mortgage row supplies ywxl and its name for sqxx. An empty list is
                // used instead of null.
                if (dyxxList != null && CollectionUtils.isNotEmpty(dyxxList)) {
                    sqxx.setYwxl(dyxxList.get(0).getYwxl());
                    sqxx.setYwxlmc(dyxxList.get(0).getYwxlmc());
                    sqxxModel.setDyxxList(dyxxList);
                }else{
                    sqxxModel.setDyxxList(new ArrayList<>());
                }
                sqxxModel.setFwXx(fwxx);
                sqxxModel.setGxYyTdxx(gxYyTdxx);
                //组装发票
                Map fpMap = new HashMap();
                fpMap.put("slbh", sqxx.getSlbh());
                fpMap.put("sqid", sqxx.getSqid());
                fpMap.put("getHis", getHis);
                List<GxYySqxxFpxx> fpxxList = gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpMap);
                sqxxModel.setFpList(fpxxList);

                //查询查封信息
                HashMap reMap = new HashMap();
                reMap.put("slbh", sqxx.getSlbh());
                reMap.put("sqid", sqxx.getSqid());
                reMap.put("getHis", getHis);
                GxYySqxxCfxx cfxx = sqxxCfxxService.querycCfxxList(reMap);

                sqxxModel.setCfxx(cfxx);
                //组织申请子类型名称
                if (StringUtils.equals("641441", sqxx.getSqlx()) || StringUtils.equals("80004001", sqxx.getSqlx())) {
                    if(StringUtils.isNotBlank(sqxx.getZlxdm())){
                        HashMap<String, String> zlxParams = new HashMap<>();
                        zlxParams.put("xzqydm", sqxx.getQydm());
                        zlxParams.put("sqlx", sqxx.getSqlx());
                        zlxParams.put("zdm", sqxx.getZlxdm());
                        Map zlx = sqlxService.getSqlxZlx(zlxParams);
                        if (zlx != null) {
                            sqxx.setZlxmc(CommonUtil.formatEmptyValue(zlx.get("zdmmc")));
                        }
                    }
                 }
                //获取配偶信息
                String sqlxdm = "";
                String sqid = "";
                Boolean sfhqswjmxx = false;
                sqlxdm = sqxx.getSqlx();
                sqid = sqxx.getSqid();
                // sqlx.hq.swjmxx lists comma-separated sqlx codes. The spouse block below also
                // needs dlrqlrzjh in the request.
                String sqlxHqSwjmxx = AppConfig.getProperty("sqlx.hq.swjmxx");
                if (StringUtils.isNotBlank(sqlxHqSwjmxx)) {
                    List<String> sqlxList = Arrays.asList(sqlxHqSwjmxx.split(","));
                    for (String btsSqlx : sqlxList) {
                        if (StringUtils.equals(btsSqlx, sqlxdm)) {
                            sfhqswjmxx = true;
                        }
                    }
                }
                // It requires a SqxxHq row with sfrz 1 for this slbh and the requester's ID
                // number.
                if (sfhqswjmxx && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("dlrqlrzjh")))) {
                    Map sqxxHqMap = new HashMap();
                    sqxxHqMap.put("sfrz", "1");
                    sqxxHqMap.put("slbh", sqxx.getSlbh());
                    sqxxHqMap.put("qlrzjh", map.get("dlrqlrzjh"));
                    List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(sqxxHqMap);
                    if (sqxxHqList != null && !sqxxHqList.isEmpty()) {
                        Map hashMapQlrJtgx = new HashMap();
                        hashMapQlrJtgx.put("sqid", sqid);
                        hashMapQlrJtgx.put("sftm", "N");
                        hashMapQlrJtgx.put("jtcyzjh", map.get("dlrqlrzjh"));
                        List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                        if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                            //只适用于配偶
                            for (QlrJtcy pojtcy : qlrJtcyList) {
                                // The query above found the rows where the requester's ID number
                                // is listed as a family member of some owner. A row with relation
                                // 配偶 means that owner is the requester's spouse. If several rows
                                // match, each overwrites swjmxx and the last one wins.
                                if (StringUtils.equals(pojtcy.getJtgxmc(), "配偶")) {
                                    // dlrqlrzjh is used exactly as given for the lookups. It is
                                    // decrypted only here, for comparing with the plain jtcyzjh
                                    // values returned for the spouse's family.
                                    String jtcyzjh = AESEncrypterUtil.DecryptNull(map.get("dlrqlrzjh").toString(), Constants.AES_KEY);

                                    // The same query map is reused. jtcyzjh is overwritten with
                                    // empty text and qlrid is added, to fetch the family list of
                                    // this spouse rather than the requester's row.
                                    hashMapQlrJtgx.put("jtcyzjh", "");
                                    hashMapQlrJtgx.put("qlrid", pojtcy.getQlrid());
                                    List<QlrJtcy> jcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);

                                    String gxbs = "";
                                    // The requester's own row describes the requester as this
                                    // owner's spouse. It is removed here, and its gxbs is kept for
                                    // the replacement entry below.
                                    Iterator<QlrJtcy> iter = jcyList.iterator();
                                    while (iter.hasNext()) {
                                        QlrJtcy qlrJtcy = iter.next();
                                        if (StringUtils.equals(qlrJtcy.getJtcyzjh(), jtcyzjh)) {
                                            gxbs = qlrJtcy.getGxbs();
                                            iter.remove();
                                        }
                                    }
                                    Qlr poxxQlr = qlrService.getQlrByQlrid(pojtcy.getQlrid());
                                    //房屋套次代码与名称转换
                                    if (StringUtils.isNotBlank(poxxQlr.getFwtc())) {
                                        // fwtc may hold either a name or a code. Given a name, the
                                        // name moves to fwtcMc and fwtc becomes the code. That
                                        // code may be blank if the dictionary has no match.
                                        if (PublicUtil.isChinese(poxxQlr.getFwtc())) {
                                            poxxQlr.setFwtcMc(poxxQlr.getFwtc());
                                            poxxQlr.setFwtc(zdService.getRedisUtilsDictDmByMc("FWTC", poxxQlr.getFwtc()));
                                        } else {
                                            poxxQlr.setFwtcMc(zdService.getRedisUtilsDictMcByDm("FWTC", poxxQlr.getFwtc()));
                                        }
                                    }
                                    // The replacement entry turns the perspective around: it
                                    // describes the owner as the requester's spouse. It reuses the
                                    // removed row's gxbs, or empty text if no row matched, and
                                    // uses the owner's decrypted ID number.
                                    QlrJtcy poxx = new QlrJtcy();
                                    poxx.setGxbs(gxbs);
                                    poxx.setJtcymc(poxxQlr.getQlrmc());

                                    poxx.setJtcyzjh(AESEncrypterUtil.DecryptNull(poxxQlr.getQlrzjh(), Constants.AES_KEY));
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
                //查询资金监管信息
                GxYySqxxZjjg gxYySqxxZjjg = getZjjgBySlbhAndSqid(sqxx.getSlbh(), sqxx.getSqid(), getHis);
                sqxxModel.setGxYySqxxZjjg(gxYySqxxZjjg);

                //读取收费信息
                Map map1 = new HashMap(4);
                map1.put("sqid", sqxx.getSqid());
                // sfxxList is left unset when there is no fee row. Each fee row carries its
                // payment rows, matched by sfxxid.
                List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(map1);
                if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                    for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                        Map jfxxHashMap = new HashMap();
                        jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                        List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                        wctJyDjxx.setJfxxList(wctJyJfxxList);
                    }
                    sqxxModel.setSfxxList(wctJyDjxxList);
                }

                //税务信息
                Map param = new HashMap(2);
                // A name lookup that returns the code unchanged is treated as no match, so XZJD
                // falls back to JDXZ. If the result is still blank, the raw code is shown.
                param.put("slbh", sqxx.getSlbh());
                param.put("getHis", getHis);
                List<TaxationEntity> taxationEntities = taxationService.selectTaxationList(param);
                if (CollectionUtils.isNotEmpty(taxationEntities)) {
                    for (TaxationEntity taxationEntity : taxationEntities) {
                        String jdxzmc = zdService.getRedisUtilsDictMcByDm("XZJD", taxationEntity.getJdxzdm());
                        if (StringUtils.equals(jdxzmc, taxationEntity.getJdxzdm())) {
                            jdxzmc = zdService.getRedisUtilsDictMcByDm("JDXZ", taxationEntity.getJdxzdm());
                        }
                        taxationEntity.setJdxzmc(StringUtils.isNotBlank(jdxzmc) ? jdxzmc : taxationEntity.getJdxzdm());

                        // Same fallback as for jdxz: SWJGBM first, then SQXXSWZSSWJG, and finally
                        // the raw zsswjgDm.
                        String zsswjgmc = zdService.getRedisUtilsDictMcByDm("SWJGBM", taxationEntity.getZsswjgDm());
                        if (StringUtils.equals(zsswjgmc, taxationEntity.getZsswjgDm())) {
                            zsswjgmc = zdService.getRedisUtilsDictMcByDm("SQXXSWZSSWJG", taxationEntity.getZsswjgDm());
                        }
                        taxationEntity.setZsswjgMc(StringUtils.isNotBlank(zsswjgmc) ? zsswjgmc : taxationEntity.getZsswjgDm());

                        String scqdfwjyfsmc = zdService.getRedisUtilsDictMcByDm("JYFS", taxationEntity.getScqdfwjyfsdm());
                        taxationEntity.setScqdfwjyfsmc(StringUtils.isNotBlank(scqdfwjyfsmc) ? scqdfwjyfsmc : taxationEntity.getScqdfwjyfsdm());
                        // 转让方与承受方关系代码转名称
                        if (StringUtils.isNotBlank(taxationEntity.getZrfcrfgxdm())) {
                            String mc = zdService.getRedisUtilsDictMcByDm("ZRFCRFGXDM", taxationEntity.getZrfcrfgxdm());
                            if (StringUtils.isNotBlank(mc)) {
                                taxationEntity.setZrfcrfgxMc(mc);
                            }
                        }
                    }
                }
                sqxxModel.setSwList(taxationEntities);

                //组装附属设施信息
                Map fsssParam = new HashMap(2);
                fsssParam.put("sqid", sqxx.getSqid());
                fsssParam.put("getHis", getHis);
                List<GxYySqxxFsss> fsssList = sqxxFsssService.querySqxxFsssByMap(fsssParam);
                if (CollectionUtils.isNotEmpty(fsssList)) {
                    for (GxYySqxxFsss gxYySqxxFsss : fsssList) {
                        String fssszlmc = zdService.getRedisUtilsDictDmByMc("FSSSZL", gxYySqxxFsss.getFssszl());
                        gxYySqxxFsss.setFssszlmc(StringUtils.isNotBlank(fssszlmc) ? fssszlmc : gxYySqxxFsss.getFssszl());

                        String mc = zdService.getRedisUtilsDictMcByDm("GHYT", gxYySqxxFsss.getGhyt());
                        if (StringUtils.isNotBlank(mc)) {
                            gxYySqxxFsss.setGhytmc(mc);
                        }
                    }
                }
                sqxxModel.setFsssList(fsssList);

                Map jzqMap = new HashMap();
                jzqMap.put("slbh", sqxx.getSlbh());
                jzqMap.put("sqid", sqxx.getSqid());
                jzqMap.put("getHis", getHis);
                // The jzq record is read by sqid alone. Its handling mode gains a name when the
                // dictionary resolves it.
                GxYyJzq gxYyJzq = gxYyJzqService.queryById(sqxx.getSqid());
                if (gxYyJzq != null) {
                    String mc = zdService.getRedisUtilsDictMcByDm("JZQCLFS", gxYyJzq.getJzqclfs());
                    if (StringUtils.isNotBlank(mc)) {
                        gxYyJzq.setJzqclfsMc(mc);
                    }
                }
                sqxxModel.setGxYyJzq(gxYyJzq);
                sqxxModelList.add(sqxxModel);
            }
        }
        return sqxxModelList;
    }

}
