package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.dao.EvaluateDao;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyEvaluate;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyJzq;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxDyxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxFsssDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxFsssHtDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxGzxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxJzqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxQlrDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGhxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrJtcyEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxZjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitWlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSfxxmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.DjTwoTaxationEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyJzqService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxZjxx;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxZjxxService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service that builds the registration push payload from appointment data. Many steps
 * depend on the configured register region code.
 */
@Service
public class ApplyModelServiceImpl implements ApplyModelService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    UserService userService;
    @Autowired
    ZdService zdService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    ApplyFjModelService applyFjModelService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    DozerUtils dozerUtils;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    OrganizeService organizeService;
    @Resource
    private WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    WctJyDdxxDao wctJyDdxxDao;
    @Autowired
    RoleDao roleDao;
    @Autowired
    GxYySqxxGhxxService gxYySqxxGhxxService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    SqxxFsssService sqxxFsssService;
    @Autowired
    GxYySqxxZjxxService gxYySqxxZjxxService;
    @Autowired
    GxYyJzqService gxYyJzqService;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    EvaluateDao evaluateDao;

    /**
     * 组装推送登记的申请信息
     *
     * @param sqxxList 申请信息
     * @return 申请信息实体类
     */
    private RequestInitSqxxDataV2Entity assembleSqxxDataV2(List<Sqxx> sqxxList) {
        // table_dz is the mapping-table prefix for the configured push token. Every table_dz +
        // "XXX" lookup below depends on it.
        String table_dz = tokenModelService.getTableDzByTokenKey(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.sqxx.token.key")));
        logger.info("assembleSqxxDataV2:{}", PublicUtil.getBeanByJsonObj(sqxxList, Object.class));

        // Starts at "0000" and becomes "200227" when the sqlx or the push setting lookup finds
        // nothing. Its only effect is at the rights-holder block below: with any other value, no
        // rights holders, no cqxx and no dyxx are attached to bdcdyxx. The value itself is never
        // returned.
        String code = "0000";
        RequestInitSqxxDataV2Entity requestInitSqxxDataV2Entity = new RequestInitSqxxDataV2Entity();
        // The first record supplies the header fields, and its slbh also drives the fee and tax
        // lookups in the loop. The list must hold at least one element; a null first element
        // yields an entity with no bdcdyxx.
        Sqxx s = sqxxList.get(0);
        boolean isZhdj = false;
        if (s != null) {
//            包含评价信息
            if("321000".equals(Constants.register_dwdm)){
                HashMap hashMap = new HashMap();
                hashMap.put("slbh",s.getSlbh());
                List<GxYyEvaluate> gxYyEvaluates = evaluateDao.queryEvaluateByMap(hashMap);
                if(gxYyEvaluates.size()>0){
                    requestInitSqxxDataV2Entity.setMyd(gxYyEvaluates.get(0).getMyd());
                    requestInitSqxxDataV2Entity.setPjnr(gxYyEvaluates.get(0).getEvaluate());
                }else{
                    // 无评价时默认满意度
                    requestInitSqxxDataV2Entity.setMyd("5");
                    requestInitSqxxDataV2Entity.setPjnr("");
                }
            }
            requestInitSqxxDataV2Entity.setYwh(s.getSlbh());
            requestInitSqxxDataV2Entity.setZsly(s.getZsly());
            requestInitSqxxDataV2Entity.setCffs(s.getCffs());
            GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(s.getSlbh());
            logger.info("assembleSqxxDataV2:GxyyDjzx:{}", PublicUtil.getBeanByJsonObj(djzx, Object.class));
            // When the appointment has no department code, the configured default is used. When
            // that is blank too, yybmbm stays unset.
            if (djzx != null && StringUtils.isNotBlank(djzx.getYybmdm())) {
                requestInitSqxxDataV2Entity.setYybmbm(djzx.getYybmdm());
            } else {
                logger.error("未查询到预约部门代码,预约号为:" + s.getSlbh());
                String yybmbmMr = AppConfig.getProperty("ts.sqxx.mr.yybmbm");
                if (StringUtils.isNotBlank(yybmbmMr)) {
                    requestInitSqxxDataV2Entity.setYybmbm(yybmbmMr);
                }
            }
            requestInitSqxxDataV2Entity.setYstsxx(s.getYstsxx());
            //创建人信息
            User user = userService.getUserByLoginName(s.getCreateUser());
            logger.info("assembleSqxxDataV2:user:{}", PublicUtil.getBeanByJsonObj(user, Object.class));
            // Applicant id, ID number, role and name are set only when the creating user exists
            // and has a guid.
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                requestInitSqxxDataV2Entity.setSqrid(user.getUserGuid());
                requestInitSqxxDataV2Entity.setSqrzjh(user.getUserZjid());
                //角色名称
                Map map = new HashMap();
                map.put("userid", user.getUserGuid());
                Map roleMap = roleDao.queryOrgRoleByUserGuid(map);
                if (roleMap != null && roleMap.get("MC") != null) {
                    requestInitSqxxDataV2Entity.setCjrjsmc(roleMap.get("MC").toString());
                }
                requestInitSqxxDataV2Entity.setSqrmc(user.getRealName());
            }
            Sqlx sqlx = sqlxService.getSqlxByDm(s.getSqlx());
            logger.info("assembleSqxxDataV2:sqlx:{}", PublicUtil.getBeanByJsonObj(sqlx, Object.class));
            if (sqlx != null) {
                requestInitSqxxDataV2Entity.setSlly(sqlx.getSlly());
                requestInitSqxxDataV2Entity.setZdzf(sqlx.getDjsfzdzf());
                //是否组合登记
                if (StringUtils.equals("0", sqlx.getSfzh())) {
                    // sfzh equal to "0" switches the whole list into combined registration. This
                    // decides whether one bdcdyxx is shared or one is built per record.
                    isZhdj = true;
                }
                // These two application types mark the push with tsbj "1".
                if ("641448".equals(sqlx.getDm()) || "641447".equals(sqlx.getDm())) {
                    requestInitSqxxDataV2Entity.setTsbj("1");
                }
            } else {
                code = "200227";
            }
            Map xtTsszMap = new HashMap();
            xtTsszMap.put("xzqydm", s.getQydm());
            xtTsszMap.put("sqlxdm", s.getSqlx());
            xtTsszMap.put("djyydm", s.getDjyy());
            xtTsszMap.put("bdclxdm",s.getBdclx());
            GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
            logger.info("assembleSqxxDataV2:gxYyXtTssz:{}", PublicUtil.getBeanByJsonObj(gxYyXtTssz, Object.class));
            if (gxYyXtTssz != null) {
                requestInitSqxxDataV2Entity.setSfcj(gxYyXtTssz.getDjsfcjxm());
                requestInitSqxxDataV2Entity.setSqdjlx(gxYyXtTssz.getDjsqlxdm());
                requestInitSqxxDataV2Entity.setDjzx(gxYyXtTssz.getDjzxdm());
            } else {
                code = "200227";
            }
            List<RequestInitBdcdyxxDataV2Entity> bdcdyxxList = new ArrayList();
            RequestInitBdcdyxxDataV2Entity bdcdyxx = new RequestInitBdcdyxxDataV2Entity();
            if (isZhdj) {
                bdcdyxx = new RequestInitBdcdyxxDataV2Entity();
            }
//            组合登记时是否合并附件信息到产权信息、抵押信息
            boolean yzZhFjxxCqxxDyxx = applyTsService.yzSqlx(AppConfig.getProperty("wwsq.ts.sqxx.zh.fjxx.cqxx.dyxx"), sqxxList.get(0).getSqlx());
            for (Sqxx sqxx : sqxxList) {
                Map queryMap = Maps.newHashMap();
                queryMap.put("sqlxdm", sqxx.getSqlx());
                queryMap.put("djyy", sqxx.getDjyy());
                List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                logger.info("是否组合登记isZhdj=" + isZhdj);
                logger.info("申请信息sqxx=" + JSON.toJSONString(sqxx));
                logger.info("assembleSqxxDataV2:djyyList:{}", PublicUtil.getBeanByJsonObj(djyyList, Object.class));
                //非组合登记时每条申请单独组装
                if (!isZhdj) {
                    // A fresh unit per record keeps records from sharing fields. In combined mode
                    // the same instance is kept and filled again, so later records overwrite
                    // scalar fields written by earlier ones.
                    bdcdyxx = new RequestInitBdcdyxxDataV2Entity();
                }
                //按订单金额区分收费用途
                if (StringUtils.equals(Constants.register_dwdm, "320400")) {
                    Map m = new HashMap<>();
                    m.put("slbh", sqxx.getSlbh());
                    List<WctJyDdxx> ddxxs = wctJyDdxxDao.getWctJyDdxxByMap(m);
                    logger.info("常州不见面组装收费用途字段=="+ JSON.toJSONString(ddxxs));
                    if (CollectionUtils.isNotEmpty(ddxxs)) {
                        for (WctJyDdxx d : ddxxs) {
                            if (!StringUtils.equals("2", d.getJfzt())) {
                                // The order amount is matched on its text form, so it must render
                                // exactly as "550.0" or "80.0" to set a fee purpose. Orders with
                                // jfzt "2" are ignored. When several orders match, the last one
                                // wins.
                                if (StringUtils.equals("550.0", String.valueOf(d.getDdje()))) {
//                                    非住宅金额
                                    bdcdyxx.setSfytdm("0");
                                    bdcdyxx.setSfytmc("非住宅");
                                } else if (StringUtils.equals("80.0", String.valueOf(d.getDdje()))) {
//                                   住宅金额
                                    bdcdyxx.setSfytdm("1");
                                    bdcdyxx.setSfytmc("住宅");
                                }
                            }
                        }
                    }
                }
                if (StringUtils.equals("320281", AppConfig.getProperty("register.dwdm"))) {
                    if ("10004031".equals(sqxx.getSqlx())) {
                        bdcdyxx.setZxzh(sqxx.getZxzh());
                        bdcdyxx.setSfwqkf(sqxx.getSfwqkf());
                    }
                }
                // Region code priority: the appointment's qydm, then the record's qydm, then the
                // configured register code.
                if (djzx != null && StringUtils.isNotBlank(djzx.getQydm())) {
                    bdcdyxx.setDwdm(djzx.getQydm());
                } else if (StringUtils.isNotBlank(sqxx.getQydm())) {
                    bdcdyxx.setDwdm(sqxx.getQydm());
                } else {
                    logger.error("未查询到预约區域代码,预约号为:" + s.getSlbh());
                    bdcdyxx.setDwdm(Constants.register_dwdm);
                }
                // The check keeps a null area from being sent as the text "null".
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))) {
                    bdcdyxx.setMj(String.valueOf(sqxx.getMj()));
                }
                bdcdyxx.setYxmid(sqxx.getXmid());
                bdcdyxx.setSfcf(sqxx.getSfcf());
                bdcdyxx.setSfdy(sqxx.getSfdy());
                bdcdyxx.setZl(sqxx.getZl());
                bdcdyxx.setBdcdybh(sqxx.getBdcdybh());
                bdcdyxx.setBdcdyh(sqxx.getBdcdyh());
                // For this type the certificate number comes from dyzmh, and both fields stay
                // unset when it is blank.
                if (StringUtils.equals("641447", sqxx.getSqlx())) {
                    if (StringUtils.isNotBlank(sqxx.getDyzmh())) {
                        bdcdyxx.setBdcqzh(sqxx.getDyzmh());
                        bdcdyxx.setFczh(sqxx.getDyzmh());
                    }
                } else {
                    bdcdyxx.setFczh(sqxx.getFczh());
                    bdcdyxx.setBdcqzh(sqxx.getFczh());
                }
                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                logger.info("assembleSqxxDataV2:gxYyTdxx:{}", PublicUtil.getBeanByJsonObj(gxYyTdxx, Object.class));
                GxYyFwXx gxYyFwXx = fwXxService.selectFwXxBYSqid(sqxx.getSqid());
                logger.info("assembleSqxxDataV2:gxYyFwXx:{}", PublicUtil.getBeanByJsonObj(gxYyFwXx, Object.class));
                if (gxYyTdxx != null) {
                    bdcdyxx.setTdzh(gxYyTdxx.getTdzh());
                    bdcdyxx.setTdxmid(gxYyTdxx.getXmid());
                }
                RequestInitBdcdyxxCqxxDataV2Entity cqxxDataV2Entity = new RequestInitBdcdyxxCqxxDataV2Entity();
                GxYySqxxZjxx sqxxZjxx = gxYySqxxZjxxService.querySqxxZjxxBySqid(sqxx.getSqid());
                if (sqxxZjxx != null) {
                    RequestInitSqxxZjxxDataEntity zjxx = new RequestInitSqxxZjxxDataEntity();
                    zjxx.setZjmc(sqxxZjxx.getZjmc());
                    zjxx.setZjzjlxdm(sqxxZjxx.getZjzjzl());
                    zjxx.setZjzjh(sqxxZjxx.getZjzjbh());
                    zjxx.setZjdlrxm(sqxxZjxx.getZjdlrmc());
                    zjxx.setZjdlrzjlxdm(sqxxZjxx.getZjdlrzjzl());
                    zjxx.setZjdlrzjh(sqxxZjxx.getZjdlrzjbh());
                    zjxx.setZjdlrlxdh(sqxxZjxx.getZjdlrlxdh());
                    zjxx.setZjzjlxmc(zdService.getRedisUtilsDictMcByDm("ZJLX", sqxxZjxx.getZjzjzl()));
                    zjxx.setZjdlrzjlxmc(zdService.getRedisUtilsDictMcByDm("ZJLX", sqxxZjxx.getZjdlrzjzl()));
                    cqxxDataV2Entity.setZjxx(zjxx);
                }
                if (gxYyFwXx != null) {
                    cqxxDataV2Entity.setZrzh(gxYyFwXx.getFwzh());
                    cqxxDataV2Entity.setFjh(gxYyFwXx.getFwfh());
                    cqxxDataV2Entity.setFwlx(gxYyFwXx.getFwlx());
                    cqxxDataV2Entity.setFtjzmj(gxYyFwXx.getScftmj());
                    cqxxDataV2Entity.setZyjzmj(gxYyFwXx.getSctnmj());
                    cqxxDataV2Entity.setSzc(gxYyFwXx.getFwszc());
                    cqxxDataV2Entity.setZcs(gxYyFwXx.getFwzcs());
                    cqxxDataV2Entity.setFwytdm(gxYyFwXx.getFwyt());
                    cqxxDataV2Entity.setFwytmc(zdService.getRedisUtilsDictMcByDm("FWYT", gxYyFwXx.getFwyt()));
                    //房屋用途为空时取规划用途
                    if (StringUtils.isBlank(cqxxDataV2Entity.getFwytdm())) {
                        cqxxDataV2Entity.setFwytdm(gxYyFwXx.getGhytdm());
                        cqxxDataV2Entity.setFwytmc(zdService.getRedisUtilsDictMcByDm("GHYT", gxYyFwXx.getGhytdm()));
                    }
                    cqxxDataV2Entity.setQdfsdm(gxYyFwXx.getQdfs());
                    cqxxDataV2Entity.setQdfsmc(gxYyFwXx.getQdfsmc());
                    // Dictionary mappings are keyed by table_dz plus the dictionary name. When no
                    // mapping exists, the raw code and its local dictionary name are sent.
                    GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "FWJG", gxYyFwXx.getFwjg(), "");
                    if (fwjgGxYyZdDz != null) {
                        cqxxDataV2Entity.setFwjgdm(fwjgGxYyZdDz.getSjdm());
                        cqxxDataV2Entity.setFwjgmc(fwjgGxYyZdDz.getSjmc());
                    } else {
                        cqxxDataV2Entity.setFwjgdm(gxYyFwXx.getFwjg());
                        cqxxDataV2Entity.setFwjgmc(zdService.getRedisUtilsDictMcByDm("FWJG", gxYyFwXx.getFwjg()));
                    }
                    GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "FWXZ", gxYyFwXx.getFwxz(), "");
                    if (fwxzGxYyZdDz != null) {
                        cqxxDataV2Entity.setFwxzdm(fwxzGxYyZdDz.getSjdm());
                        cqxxDataV2Entity.setFwxzmc(fwxzGxYyZdDz.getSjmc());
                    } else {
                        cqxxDataV2Entity.setFwxzdm(gxYyFwXx.getFwxz());
                        cqxxDataV2Entity.setFwxzmc(zdService.getRedisUtilsDictMcByDm("FWXZ", gxYyFwXx.getFwxz()));
                    }
                    //竣工时间
                    if (StringUtils.equals(Constants.register_dwdm, "320700")) {
                        cqxxDataV2Entity.setJgsj(gxYyFwXx.getJgsj());
                    }
                }
                cqxxDataV2Entity.setFwuuid(sqxx.getFwuuid());
                cqxxDataV2Entity.setXmid(sqxx.getXmid());
                cqxxDataV2Entity.setBz(sqxx.getBz());

                //法院及代理人信息写入备注
                if (StringUtils.equals(sqxx.getSqlx(), "20004047")) {
                    List<String> sqxxBz = new ArrayList<>();
                    if (StringUtils.isNotBlank(sqxx.getCreateOrgId())) {
                        GxYyOrganize org = organizeService.selectOrganizeByOrgId(sqxx.getCreateOrgId());
                        if (null != org) {
                            sqxxBz.add("法院名称:" + org.getOrgName());
                            sqxxBz.add("证件号:" + org.getOrgTyxydm());
                        }
                    }
                    if (StringUtils.isNotBlank(sqxx.getCreateUserid())) {
                        User userDlr = userService.selectByPrimaryKey(sqxx.getCreateUserid());
                        if (userDlr != null) {
                            sqxxBz.add("代理人名称:" + userDlr.getRealName());
                            sqxxBz.add("代理人证件号:" + userDlr.getUserZjid());
                            sqxxBz.add("代理人联系电话:" + userDlr.getLxDh() + "。");
                        }
                    }
                    // Court and agent details are joined with "," and the original remark follows
                    // directly after the final "。".
                    cqxxDataV2Entity.setBz(StringUtils.join(sqxxBz, ",") + sqxx.getBz());
                }
                //登记事由代码
                cqxxDataV2Entity.setDjsydm(sqxx.getDjsy());
                if (StringUtils.equals("20004027", sqxx.getSqlx())) {
                    cqxxDataV2Entity.setDjzx("708");
                }
                if (StringUtils.equals("90004007", sqxx.getSqlx())) {
                    cqxxDataV2Entity.setDjzx("1404");
                }

                cqxxDataV2Entity.setDjyydm(sqxx.getDjyy());
                if (CollectionUtils.isNotEmpty(djyyList)) {
                    cqxxDataV2Entity.setDjyymc(djyyList.get(0).getMc());
                    if (StringUtils.isNotBlank(djyyList.get(0).getDjsqlx())) {
                        // A non-blank djsqlx on the registration reason overrides the header
                        // sqdjlx taken from the push setting. Over the loop, the last record with
                        // one wins.
                        requestInitSqxxDataV2Entity.setSqdjlx(djyyList.get(0).getDjsqlx());
                    }
                }


                cqxxDataV2Entity.setHtbh(sqxx.getMmhth());
                cqxxDataV2Entity.setHtqdrq(sqxx.getHtqdrq());
                cqxxDataV2Entity.setQdjg(TransformUtil.yuanTransJe(sqxx.getQdjg()));
                cqxxDataV2Entity.setQlxzdm(sqxx.getZdzhqlxz());
                cqxxDataV2Entity.setQlxzmc("");
                cqxxDataV2Entity.setTdqlxzdm(sqxx.getZdzhqlxz());

                cqxxDataV2Entity.setBdclx(sqxx.getBdclx());
                if (StringUtils.isNotBlank(sqxx.getZdzhqlxz())) {
                    String zdzhqlxzmc = zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ", sqxx.getZdzhqlxz());
                    cqxxDataV2Entity.setQlxzmc(zdzhqlxzmc);
                    cqxxDataV2Entity.setTdqlxzmc(zdzhqlxzmc);
                }
                cqxxDataV2Entity.setQlsdfsdm(sqxx.getQlsdfs());
                cqxxDataV2Entity.setQlsdfsmc("");
                if (StringUtils.isNotBlank(sqxx.getQlsdfs())) {
                    cqxxDataV2Entity.setQlsdfsmc(zdService.getRedisUtilsDictMcByDm("QLSDFS", sqxx.getQlsdfs()));
                }
                if (gxYyTdxx != null) {
                    cqxxDataV2Entity.setTdsykssj(gxYyTdxx.getTdsyqssj());
                    cqxxDataV2Entity.setTdsyjssj(gxYyTdxx.getTdsyjssj());
                    cqxxDataV2Entity.setTdytdm(gxYyTdxx.getTdyt());
                    cqxxDataV2Entity.setTdytmc(gxYyTdxx.getTdytmc());
                    cqxxDataV2Entity.setTdsyqmj(gxYyTdxx.getTdsyqmj());
                    cqxxDataV2Entity.setZdmj(gxYyTdxx.getZdmj());
                    cqxxDataV2Entity.setFttdmj(gxYyTdxx.getFttdmj());
                    cqxxDataV2Entity.setTdytdm2(gxYyTdxx.getTdyt2());
                    cqxxDataV2Entity.setTdytdm3(gxYyTdxx.getTdyt3());
                    cqxxDataV2Entity.setTdsykssj2(gxYyTdxx.getTdsyqssj2());
                    cqxxDataV2Entity.setTdsyjssj2(gxYyTdxx.getTdsyjssj2());
                    cqxxDataV2Entity.setTdsykssj3(gxYyTdxx.getTdsyqssj3());
                    cqxxDataV2Entity.setTdsyjssj3(gxYyTdxx.getTdsyjssj3());
                }
                //合同状态
                if (StringUtils.isNotBlank(sqxx.getMmhth())) {
                    // htzt is "0" when a sale contract number exists and "2" when it does not.
                    // Only the number is checked, not the contract record.
                    cqxxDataV2Entity.setHtzt("0");
                } else {
                    cqxxDataV2Entity.setHtzt("2");
                }
                //                交易价格
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getJyjg()))) {
                    cqxxDataV2Entity.setJyjg(TransformUtil.yuanTransJe(sqxx.getJyjg()));
                    // For this application type and region the raw jyjg replaces the converted
                    // value set just above.
                    if(StringUtils.equals("641451", sqxx.getSqlx())
                            && StringUtils.equals("340225", AppConfig.getProperty("register.dwdm"))) {
                        cqxxDataV2Entity.setJyjg(String.valueOf(sqxx.getJyjg()));
                    }
                }
                //                备案日期
                cqxxDataV2Entity.setBarq(sqxx.getBarq());
                cqxxDataV2Entity.setSfzjjg(sqxx.getSfzjjg());

                GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqxx.getSqid());
                logger.info("assembleSqxxDataV2:gxYyHtxx:{}", PublicUtil.getBeanByJsonObj(gxYyHtxx, Object.class));
                if (gxYyHtxx != null) {
                    // Contract data only fills fields the application left blank. The exceptions
                    // are fdcjysj, which is always taken from the contract, and ysjg, which is
                    // taken when hzzsje is present.
                    if (StringUtils.isBlank(cqxxDataV2Entity.getJyjg())
                            && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(gxYyHtxx.getJyjg()))) {
                        cqxxDataV2Entity.setJyjg(TransformUtil.yuanTransJe(gxYyHtxx.getJyjg()));
                    }
                    if (StringUtils.isBlank(cqxxDataV2Entity.getBarq())) {
                        cqxxDataV2Entity.setBarq(gxYyHtxx.getBarq());
                    }
                    if (StringUtils.isBlank(cqxxDataV2Entity.getHtbh())) {
                        cqxxDataV2Entity.setHtbh(gxYyHtxx.getMmhth());
                    }
                    if (StringUtils.isBlank(cqxxDataV2Entity.getHtqdrq())) {
                        // The formatter is created per call because SimpleDateFormat is not
                        // thread-safe.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        if(null!=gxYyHtxx.getHtqdrq() ){
                            String htqdrq = formatter.format(gxYyHtxx.getHtqdrq());
                            cqxxDataV2Entity.setHtqdrq(htqdrq);
                        }

                    }
                    cqxxDataV2Entity.setFdcjysj(gxYyHtxx.getFdcjysj());
                    if (gxYyHtxx.getHzzsje() != null) {
                        cqxxDataV2Entity.setYsjg(TransformUtil.yuanTransJe(gxYyHtxx.getHzzsje()));
                    }
                }
                if (StringUtils.equals("340225", AppConfig.getProperty("register.dwdm"))
                        && "10006001".equals(sqxx.getSqlx())) {
                    if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getFj())) {
                        cqxxDataV2Entity.setFj(gxYyTdxx.getFj());
                    } else {
                        cqxxDataV2Entity.setFj(sqxx.getFj());
                    }
                } else {
                    cqxxDataV2Entity.setFj(sqxx.getFj());
                }
                // Through the mapping path, an unmapped status leaves swzt unset rather than
                // sending the raw value.
                if (StringUtils.equals("321200", Constants.register_dwdm) || StringUtils.equals("true", AppConfig.getProperty("wwsq.ts.sqxx.swzt.dz"))) {
                    GxYyZdDz swztGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "SWZT", sqxx.getSwzt(), "");
                    if (swztGxYyZdDz != null) {
                        cqxxDataV2Entity.setSwzt(swztGxYyZdDz.getSjdm());
                    } else {
                        logger.info("税务状态未对照:{} FKFS:{}", table_dz + "SWZT", sqxx.getSwzt());
                    }
                } else {
                    cqxxDataV2Entity.setSwzt(sqxx.getSwzt());
                }
                //                交易税费
                HashMap<Object, Object> map = new HashMap<>();
                map.put("slbh", sqxxList.get(0).getSlbh());
                List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
                logger.info("assembleSqxxDataV2,taxationEntityList:" + JSON.toJSONString(taxationEntityList));
                List<DjTwoTaxationEntity> djTwoTaxationEntityList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(taxationEntityList)) {
                    for (TaxationEntity taxationEntity : taxationEntityList) {
                        List<String> xmlNameList = new ArrayList<>();
                        xmlNameList.add("DjTwoTaxationDozer.xml");
                        // A blank invoice amount is sent as null rather than as an empty string.
                        String fpje = StringUtils.isBlank(taxationEntity.getFpje()) ? null : taxationEntity.getFpje().trim();
                        String fpse = StringUtils.isBlank(taxationEntity.getFpse()) ? null : taxationEntity.getFpse().trim();
                        cqxxDataV2Entity.setFpje(fpje);
                        cqxxDataV2Entity.setFpse(fpse);
                        cqxxDataV2Entity.setSl(taxationEntity.getSl());
                        DjTwoTaxationEntity djTwoTaxationEntity = dozerUtils.CopyClassAToClassBByXml(taxationEntity, DjTwoTaxationEntity.class, xmlNameList);
                        djTwoTaxationEntityList.add(djTwoTaxationEntity);
                    }
                }
                cqxxDataV2Entity.setSwxx(djTwoTaxationEntityList);

//                权利人、义务人的收费信息
                Map paramMap0 = Maps.newHashMap();
                paramMap0.put("slbh", sqxxList.get(0).getSlbh());
                List<WctJyDjxx> wctJyDjxxList0 = jyDjxxService.getWctJyDjxxByMap(paramMap0);
                List<RequestInitSfxxDataEntity> sfxxList0 = new ArrayList<>();
                logger.info("assembleSqxxDataV2,wctJyDjxxList0:" + JSON.toJSONString(wctJyDjxxList0));
                // This sfxx holds only rights holders of category "1" or "2". The other categories
                // are collected below into the mortgage section's sfxx. Both groups take jkzt and
                // jksbm from the first payment record found for the slbh.
                if(CollectionUtils.isNotEmpty(wctJyDjxxList0)){
                    String jkzt="";
                    String jksbm="";
                    logger.info("817wctJyDjxxList:"+wctJyDjxxList0.size());
                    /**
                     * 查询缴款信息
                     */
                    GxYySqxxJkxx gxYySqxxJkxx =new GxYySqxxJkxx();
                    gxYySqxxJkxx.setSlbh(sqxxList.get(0).getSlbh());
                    List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                    logger.info(JSON.toJSONString(gxYySqxxJkxx)+":assembleSqxxDataV2,gxYySqxxJkxxList:" + JSON.toJSONString(gxYySqxxJkxxList));
                    if(CollectionUtils.isNotEmpty(gxYySqxxJkxxList)){
                        jkzt=gxYySqxxJkxxList.get(0).getJkzt();
                        jksbm=gxYySqxxJkxxList.get(0).getJksbm();
                    }
                    // The sfxx built here is replaced further down when a region or
                    // application-type rule supplies its own sfxx.
                    for(WctJyDjxx wctJyDjxx :wctJyDjxxList0){
                        if(wctJyDjxx.getQlrlb().equals("1")||wctJyDjxx.getQlrlb().equals("2")){
                            RequestInitSfxxDataEntity requestInitSfxxDataEntity = new RequestInitSfxxDataEntity();
                            requestInitSfxxDataEntity.setQlrmc(wctJyDjxx.getQlrmc());
                            requestInitSfxxDataEntity.setQlrlb(wctJyDjxx.getQlrlb());
                            requestInitSfxxDataEntity.setHj(wctJyDjxx.getHj());
                            requestInitSfxxDataEntity.setJfzt(jkzt);
                            requestInitSfxxDataEntity.setSfjzjf(wctJyDjxx.getSfjzjf());
                            requestInitSfxxDataEntity.setJkzt(jkzt);
                            requestInitSfxxDataEntity.setJksbm(jksbm);
                            //缴费状态取收费实收信息
                            boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) &&
                                    AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
                            // In these regions the payment status comes from the actual-receipt
                            // record instead. Jfzt "0" there also clears jksbm.
                            if (isAh || StringUtils.equals(Constants.register_dwdm, "320583")) {
                                Map sfssxxHashMap = new HashMap();
                                sfssxxHashMap.put("sfssxxid", wctJyDjxx.getSfssxxid());
                                List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(sfssxxHashMap);
                                if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                                    requestInitSfxxDataEntity.setJfzt(wctJySfssxxList.get(0).getJfzt());
                                    requestInitSfxxDataEntity.setJkzt(wctJySfssxxList.get(0).getJfzt());
                                    if (StringUtils.equals(wctJySfssxxList.get(0).getJfzt(), "0")) {
                                        requestInitSfxxDataEntity.setJksbm("");
                                    }
                                }
                            }
                            Map jfxxHashMap = new HashMap();
                            jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                            List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                            List<RequestInitSfxxmxDataEntity> sfxxmxList = new ArrayList<>();
                            logger.info(JSON.toJSONString(jfxxHashMap)+":assembleSqxxDataV2,wctJyJfxxList:" + JSON.toJSONString(wctJyJfxxList));
                            String slbh = sqxxList.get(0).getSlbh();
                            String jmje = "";
                            String sjje = "";
                            if (CollectionUtils.isNotEmpty(wctJyJfxxList)) {
                                for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                                        RequestInitSfxxmxDataEntity requestInitSfxxmxDataEntity = new RequestInitSfxxmxDataEntity();
                                        requestInitSfxxmxDataEntity.setSfxm(wctJyJfxx.getSfxmdm());
                                        requestInitSfxxmxDataEntity.setSfxmmc(wctJyJfxx.getSfxmmc());
                                        requestInitSfxxmxDataEntity.setBz(wctJyJfxx.getSfxmbz());
                                        requestInitSfxxmxDataEntity.setSl(wctJyJfxx.getSl());
                                        requestInitSfxxmxDataEntity.setDw(wctJyJfxx.getJedw());
                                        requestInitSfxxmxDataEntity.setDwmc(wctJyJfxx.getJedwmc());
                                        requestInitSfxxmxDataEntity.setSjje(String.valueOf(wctJyJfxx.getHsje()));
                                        requestInitSfxxmxDataEntity.setJmje(String.valueOf(wctJyJfxx.getJmje()));
                                        // The due amount prefers ysje when it is positive and
                                        // otherwise falls back to hsje. For example, ysje 0 with
                                        // hsje 80 gives 80.
                                        if (wctJyJfxx.getYsje() != null && wctJyJfxx.getYsje() > 0) {
                                            requestInitSfxxmxDataEntity.setYjje(wctJyJfxx.getYsje());
                                        } else {
                                            requestInitSfxxmxDataEntity.setYjje(wctJyJfxx.getHsje());
                                        }
                                        sfxxmxList.add(requestInitSfxxmxDataEntity);
                                }
                                logger.info("wctJyJfxxList222:" + wctJyJfxxList.size());
                            }
                            requestInitSfxxDataEntity.setSfxmxx(sfxxmxList);
                            sfxxList0.add(requestInitSfxxDataEntity);
                        }
                    }
                }
                cqxxDataV2Entity.setSfxx(sfxxList0);
                //                收费信息
                if (StringUtils.equals("320281", AppConfig.getProperty("register.dwdm"))) {
                    Map paramMap = Maps.newHashMap();
                    paramMap.put("slbh", sqxx.getSlbh());
                    paramMap.put("sqid", sqxx.getSqid());
                    List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(paramMap);
                    logger.info("组装收费信息 wctJyDjxxList=" + JSON.toJSONString(wctJyDjxxList));
                    if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                        List<RequestInitSfxxDataEntity> sfxxList = new ArrayList<>();
                        for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                            RequestInitSfxxDataEntity sfxx = new RequestInitSfxxDataEntity();
                            List<RequestInitSfxxmxDataEntity> sfxmxx = new ArrayList<>();
                            sfxx.setQlrmc(wctJyDjxx.getQlrmc());
                            sfxx.setQlrlb(wctJyDjxx.getQlrlb());
                            sfxx.setCzjkm(wctJyDjxx.getCzjkm());
                            sfxx.setPjdz(wctJyDjxx.getPjdz());
                            sfxx.setSfjzjf(wctJyDjxx.getSfjzjf());
                            sfxx.setHj(wctJyDjxx.getHj());
                            sfxx.setJfzt(wctJyDjxx.getJfzt());
                            Map jfxxHashMap = new HashMap();
                            if(StringUtils.isNotBlank(wctJyDjxx.getSfxxid())) {
                                jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                                List<WctJyJfxx> jfxxs = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                                for (WctJyJfxx jfxx : jfxxs) {
                                    RequestInitSfxxmxDataEntity sfxm = new RequestInitSfxxmxDataEntity();
                                    sfxm.setSfxm(jfxx.getSfxmdm());
                                    sfxm.setSfxmmc(jfxx.getSfxmmc());
                                    //费用项取对照
                                    GxYyZdDz sfxmGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("DJ2:SFXM", "", jfxx.getSfxmmc()+":"+jfxx.getSflxdm());
                                    logger.error("---江阴sfxmxx推送登记2.0--ApplyModelServiceImpl.assembleSqxxDataV2.sfxmGxYyZdDz:{}",JSON.toJSONString(sfxmGxYyZdDz));
                                    if(sfxmGxYyZdDz!=null && StringUtils.isNotBlank(sfxmGxYyZdDz.getSjdm())){
                                        sfxm.setSfxm(sfxmGxYyZdDz.getSjdm());
                                        sfxm.setSfxmmc(sfxmGxYyZdDz.getSjmc());
                                    }
                                    sfxm.setSfbl(jfxx.getSfbl());
                                    // A percentage string is turned into a fraction, so "12.5%"
                                    // becomes "0.125". Dividing by 100 always terminates, so no
                                    // rounding mode is needed. A value without "%" is passed
                                    // through unchanged.
                                    if (StringUtils.isNotBlank(jfxx.getSfbl()) && jfxx.getSfbl().contains("%")) {
                                        String sfbl = jfxx.getSfbl().replaceAll("%", "");
                                        sfbl = new BigDecimal(sfbl).divide(BigDecimal.valueOf(100)).toString();
                                        sfxm.setSfbl(sfbl);
                                    }
                                    sfxm.setJfzt(jfxx.getJfzt());
                                    sfxm.setSl(jfxx.getSl());
                                    sfxm.setBz(jfxx.getSfxmbz());
                                    //备注也取对照
                                    GxYyZdDz sfxmbzDz = zdService.getRedisGxYyZdDzByDmMc("DJ2:SFXMBZ", "", jfxx.getSfxmmc()+":"+jfxx.getSflxdm());
                                    logger.info("---江阴sfxmxx推送登记2.0--ApplyModelServiceImpl.assembleSqxxDataV2.sfxmbzDz:{}",JSON.toJSONString(sfxmbzDz));
                                    if (sfxmbzDz != null && StringUtils.isNotBlank(sfxmbzDz.getSjmc())) {
                                        sfxm.setBz(sfxmbzDz.getSjmc());
                                    }

                                    sfxm.setDw(jfxx.getJedw());
                                    sfxm.setDwmc(jfxx.getJedwmc());
                                    sfxm.setYjje(jfxx.getYsje());
                                    sfxm.setJmje(null);
                                    // The paid amount of every item is the holder's total hj, not
                                    // the item's own amount. jmje is cleared.
                                    sfxm.setSjje(CommonUtil.formatEmptyValue(wctJyDjxx.getHj()));
                                    sfxmxx.add(sfxm);
                                }
                            }

                            sfxx.setSfxmxx(sfxmxx);
                            sfxxList.add(sfxx);
                        }
                        cqxxDataV2Entity.setSfxx(sfxxList);
                    }
                }
                // For these application types, chosen by the first record, sfxx is replaced by the
                // order list. Each entry carries only the payment status and the third-party order
                // number.
                if (StringUtils.equals(sqxxList.get(0).getSqlx(), "20004050")|| StringUtils.equals(sqxxList.get(0).getSqlx(), "20004038")|| StringUtils.equals(sqxxList.get(0).getSqlx(), "99904058")) {
                    HashMap ddxxParam = new HashMap();
                    ddxxParam.put("slbh", sqxxList.get(0).getSlbh());
                    List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(ddxxParam);
                    logger.info("组装缴费信息 ddxxList="+JSON.toJSONString(ddxxList));
                    if (CollectionUtils.isNotEmpty(ddxxList)) {
                        List<RequestInitSfxxDataEntity> sfxxList = new ArrayList<>();
                        for (WctJyDdxx wctJyDdxx : ddxxList) {
                            RequestInitSfxxDataEntity sfxx = new RequestInitSfxxDataEntity();
                            sfxx.setJfzt(wctJyDdxx.getJfzt());
                            sfxx.setBusinessnumber(wctJyDdxx.getDsfddbh());
                            sfxxList.add(sfxx);
                        }
                        cqxxDataV2Entity.setSfxx(sfxxList);
                    }
                }
                //                抵押权信息
                RequestInitBdcdyxxDyxxDataV2Entity dyxxDataV2Entity = new RequestInitBdcdyxxDyxxDataV2Entity();
                //其他类别权利人的收费信息
                Map paramMap1 = Maps.newHashMap();
                paramMap1.put("slbh", sqxxList.get(0).getSlbh());
                List<WctJyDjxx> wctJyDjxxList1 = jyDjxxService.getWctJyDjxxByMap(paramMap1);
                List<RequestInitSfxxDataEntity> sfxxList1 = new ArrayList<>();
                logger.info("assembleSqxxDataV2,wctJyDjxxList1:" + JSON.toJSONString(wctJyDjxxList1));
                if(CollectionUtils.isNotEmpty(wctJyDjxxList1)){
                    String jkzt="";
                    String jksbm="";
                    GxYySqxxJkxx gxYySqxxJkxx =new GxYySqxxJkxx();
                    gxYySqxxJkxx.setSlbh(sqxxList.get(0).getSlbh());
                    List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                    logger.info(JSON.toJSONString(gxYySqxxJkxx)+":assembleSqxxDataV2,gxYySqxxJkxxList:" + JSON.toJSONString(gxYySqxxJkxxList));
                    if(CollectionUtils.isNotEmpty(gxYySqxxJkxxList)){
                        jkzt=gxYySqxxJkxxList.get(0).getJkzt();
                        jksbm=gxYySqxxJkxxList.get(0).getJksbm();
                    }
                    for(WctJyDjxx wctJyDjxx :wctJyDjxxList1){
                        // Every rights-holder category other than "1" and "2" is collected here
                        // for the mortgage section.
                        if(!wctJyDjxx.getQlrlb().equals("1")&&!wctJyDjxx.getQlrlb().equals("2")){
                            RequestInitSfxxDataEntity requestInitSfxxDataEntity = new RequestInitSfxxDataEntity();
                            requestInitSfxxDataEntity.setQlrmc(wctJyDjxx.getQlrmc());
                            requestInitSfxxDataEntity.setQlrlb(wctJyDjxx.getQlrlb());
                            requestInitSfxxDataEntity.setHj(wctJyDjxx.getHj());
                            requestInitSfxxDataEntity.setJfzt(jkzt);
                            requestInitSfxxDataEntity.setSfjzjf(wctJyDjxx.getSfjzjf());
                            requestInitSfxxDataEntity.setJkzt(jkzt);
                            requestInitSfxxDataEntity.setJksbm(jksbm);
                            //缴费状态取收费实收信息
                            boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) &&
                                    AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
                            if (isAh || StringUtils.equals(Constants.register_dwdm, "320583")) {
                                Map sfssxxHashMap = new HashMap();
                                sfssxxHashMap.put("sfssxxid", wctJyDjxx.getSfssxxid());
                                List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(sfssxxHashMap);
                                if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                                    requestInitSfxxDataEntity.setJfzt(wctJySfssxxList.get(0).getJfzt());
                                    requestInitSfxxDataEntity.setJkzt(wctJySfssxxList.get(0).getJfzt());
                                    if (StringUtils.equals(wctJySfssxxList.get(0).getJfzt(), "0")) {
                                        requestInitSfxxDataEntity.setJksbm("");
                                    }
                                }
                            }
                            Map jfxxHashMap = new HashMap();
                            jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                            List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                            List<RequestInitSfxxmxDataEntity> sfxxmxList = new ArrayList<>();
                            logger.info(JSON.toJSONString(jfxxHashMap)+":assembleSqxxDataV2,wctJyJfxxList:" + JSON.toJSONString(wctJyJfxxList));
                            String slbh = sqxxList.get(0).getSlbh();
                            String jmje = "";
                            String sjje = "";
                            if (CollectionUtils.isNotEmpty(wctJyJfxxList)) {
                                for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                                        RequestInitSfxxmxDataEntity requestInitSfxxmxDataEntity = new RequestInitSfxxmxDataEntity();
                                        requestInitSfxxmxDataEntity.setSfxm(wctJyJfxx.getSfxmdm());
                                        requestInitSfxxmxDataEntity.setSfxmmc(wctJyJfxx.getSfxmmc());
                                        requestInitSfxxmxDataEntity.setBz(wctJyJfxx.getSfxmbz());
                                        requestInitSfxxmxDataEntity.setSl(wctJyJfxx.getSl());
                                        requestInitSfxxmxDataEntity.setDw(wctJyJfxx.getJedw());
                                        requestInitSfxxmxDataEntity.setDwmc(wctJyJfxx.getJedwmc());
                                        requestInitSfxxmxDataEntity.setSjje(String.valueOf(wctJyJfxx.getHsje()));
                                        requestInitSfxxmxDataEntity.setJmje(String.valueOf(wctJyJfxx.getJmje()));
                                        if (wctJyJfxx.getYsje() != null && wctJyJfxx.getYsje() > 0) {
                                            requestInitSfxxmxDataEntity.setYjje(wctJyJfxx.getYsje());
                                        } else {
                                            requestInitSfxxmxDataEntity.setYjje(wctJyJfxx.getHsje());
                                        }
                                        sfxxmxList.add(requestInitSfxxmxDataEntity);
                                }
                                logger.info("wctJyJfxxList222:" + wctJyJfxxList.size());
                            }
                            requestInitSfxxDataEntity.setSfxmxx(sfxxmxList);
                            sfxxList1.add(requestInitSfxxDataEntity);
                        }
                    }
                }
                dyxxDataV2Entity.setSfxx(sfxxList1);
                Map dyxxParams = new HashMap();
                dyxxParams.put("sqid", sqxx.getSqid());
                List<GxYySqxxDyxx> list = sqxxDyxxService.querySqxxDyxxByMap(dyxxParams);
                if (CollectionUtils.isNotEmpty(list)) {
                    String sfczyd = list.get(0).getSfczyd();
                    if (StringUtils.isNotBlank(sfczyd)) {
                        dyxxDataV2Entity.setSfczjzhzxzzrdybdcdyd(sfczyd);
                    } else {
                        dyxxDataV2Entity.setSfczjzhzxzzrdybdcdyd(list.get(0).getSfjzdyqjdywzrdm());
                    }


                    // A null dysw becomes ""; a non-null dysw on the application record overrides
                    // it further down.
                    Integer dysw = list.get(0).getDysw();
                    dyxxDataV2Entity.setDysw(String.valueOf(null != dysw ? dysw : ""));
                    dyxxDataV2Entity.setDbfw(list.get(0).getDbfw());
                    dyxxDataV2Entity.setSfdyzzzs(list.get(0).getSfdyzzzs());
                    Double zgzqe = list.get(0).getZgzqe();
                    dyxxDataV2Entity.setZgzqe(TransformUtil.yuanTransJe(zgzqe));
                    //最高债权额以万元为单位
                    if (zgzqe != null && StringUtils.equals("90004015", sqxx.getSqlx()) && StringUtils.equals("320281", AppConfig.getProperty("register.dwdm"))) {
                        dyxxDataV2Entity.setZgzqe(TransformUtil.double6ToStr(zgzqe / 10000.0));
                    }
                    String bzMc = zdService.getRedisUtilsDictMcByDm("BZ", list.get(0).getBiz());
                    dyxxDataV2Entity.setBzdm(list.get(0).getBiz());
                    dyxxDataV2Entity.setBzmc(bzMc);
                    String fj = list.get(0).getFj();
                    //抵押信息无附记时取申请信息的附记
                    if (StringUtils.isNotBlank(fj)) {
                        dyxxDataV2Entity.setFj(fj);
                    } else {
                        dyxxDataV2Entity.setFj(sqxx.getFj());
                    }
                }
                if (StringUtils.equals(Constants.register_dwdm, "320400")) {
                    dyxxDataV2Entity.setDjyydm(sqxx.getDyfs());
                    dyxxDataV2Entity.setDjyymc(zdService.getRedisUtilsDictMcByDm("DYFS", sqxx.getDyfs()));
                } else {
                    dyxxDataV2Entity.setDjyydm(sqxx.getDjyy());
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        dyxxDataV2Entity.setDjyymc(djyyList.get(0).getMc());
                    }
                }
                // These amounts are sent in units of ten thousand, so 2000000 becomes 200 before
                // formatting.
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                    dyxxDataV2Entity.setBdbzzqse(TransformUtil.double6ToStr(sqxx.getBdbzzqse() / 10000.0));
                }
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getPgjz()))) {
                    dyxxDataV2Entity.setPgjz(TransformUtil.double6ToStr(sqxx.getPgjz() / 10000.0));
                }
                dyxxDataV2Entity.setDyfs(sqxx.getDyfs());
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxksrq()))) {
                    dyxxDataV2Entity.setZwlxksqx(DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT));
                }
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxjsrq()))) {
                    dyxxDataV2Entity.setZwlxjsqx(DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATE_FORMAT));
                }
                if (StringUtils.isNotBlank(sqxx.getBz())) {
                    dyxxDataV2Entity.setBz(sqxx.getBz());
                }
                logger.info("assembleSqxxDataV2:gxYyHtxx:债务人");
                dyxxDataV2Entity.setZwr(sqxx.getZwr());
                dyxxDataV2Entity.setDymj(StringUtils.isNotBlank(sqxx.getDymj()) ? sqxx.getDymj() : sqxx.getFwdymj());
                if (sqxx.getBdcjz() != null) {
                    dyxxDataV2Entity.setBdcjz(TransformUtil.double6ToStr(sqxx.getBdcjz() / 10000.0));
                } else if (StringUtils.isNotBlank(sqxx.getDywjz())) {
                    // dywjz is parsed as a number, so non-numeric text throws
                    // NumberFormatException.
                    dyxxDataV2Entity.setBdcjz(TransformUtil.double6ToStr(Double.parseDouble(sqxx.getDywjz()) / 10000.0));
                }
                dyxxDataV2Entity.setDymjqztd(StringUtils.isNotBlank(sqxx.getDymjqztd()) ? sqxx.getDymjqztd() : sqxx.getTddymj());
                if (StringUtils.isNotBlank(sqxx.getDywjzqztd())) {
                    dyxxDataV2Entity.setDywjzqztd(TransformUtil.double6ToStr(Double.parseDouble(sqxx.getDywjzqztd()) / 10000.0));
                }
                if (StringUtils.isNotBlank(sqxx.getBdbzzqseqztd())) {
                    dyxxDataV2Entity.setBdbzzqseqztd(TransformUtil.double6ToStr(Double.parseDouble(sqxx.getBdbzzqseqztd()) / 10000.0));
                }
                //贷款方式，有对照时取对照值
                dyxxDataV2Entity.setDkfs(sqxx.getDkfs());
                dyxxDataV2Entity.setDkfsmc(zdService.getRedisUtilsDictMcByDm("DKFS", sqxx.getDkfs()));
                // A mapped loan method replaces both the raw code and its dictionary name; without
                // a mapping, both raw values stay.
                GxYyZdDz dkfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "DKFS", sqxx.getDkfs(), "");
                if (dkfsGxYyZdDz != null) {
                    dyxxDataV2Entity.setDkfs(dkfsGxYyZdDz.getSjdm());
                    dyxxDataV2Entity.setDkfsmc(dkfsGxYyZdDz.getSjmc());
                } else {
                    logger.info("贷款方式未对照:{} dkfs:{}", table_dz + "DKFS", sqxx.getDkfs());
                }
                dyxxDataV2Entity.setZgzqqdss(zdService.getRedisUtilsDictMcByDm("ZGZQQDSS", sqxx.getZgzqqdss()));
                if (sqxx.getDysw() != null) {
                    dyxxDataV2Entity.setDysw(CommonUtil.formatEmptyValue(sqxx.getDysw()));
                }
                dyxxDataV2Entity.setBdcqzh(sqxx.getDyzmh());
                dyxxDataV2Entity.setDjsydm(sqxx.getDjsy());
                if (StringUtils.isNotBlank(sqxx.getDjyyMc())) {
                    dyxxDataV2Entity.setDjyy(sqxx.getDjyyMc());
                }
                dyxxDataV2Entity.setXmid(sqxx.getXmid());
                dyxxDataV2Entity.setDyfw(sqxx.getDyfw());
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                //第一个权利人的税号作为法院编号
                if(CollectionUtils.isNotEmpty(qlrList) && StringUtils.equals(Constants.register_dwdm, "340122")){
                    requestInitSqxxDataV2Entity.setFybh(qlrList.get(0).getSh());
                }
                logger.info("assembleSqxxDataV2:qlrList:{}", PublicUtil.getBeanByJsonObj(qlrList, Object.class));
                // The holder's sqdjlx, not sqlx, decides whether this record goes into the
                // mortgage section or the property-rights section.
                Sqlx sqxxSqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                logger.info("assembleSqxxDataV2:sqxxSqlx:{}", PublicUtil.getBeanByJsonObj(sqxxSqlx, Object.class));
                //是否添加预告抵押信息
                String[] ygydyArr = Constants.YGYDY_SQLX;
                List<String> ygydyList = Arrays.stream(ygydyArr).collect(Collectors.toList());
                boolean isDy = false;
                //申请登记类型是抵押类型需特殊处理 直接放入抵押权信息中
                if(sqxxSqlx != null && StringUtils.isNotBlank(sqxxSqlx.getDjsqlx())) {
                    if(StringUtils.equals("0", sqxxSqlx.getSfdy())) {
                        isDy = true;
                        Map TsszMap = new HashMap();
                        TsszMap.put("xzqydm",s.getQydm());
                        TsszMap.put("sqlxdm",sqxx.getSqdjlx());
                        TsszMap.put("djyydm",s.getDjyy());
                        GxYyXtTssz tssz = sqlxService.getXtTsszBySqlxDjyyXzqy(TsszMap);
                        logger.info("assembleSqxxDataV2:tssz:{}", PublicUtil.getBeanByJsonObj(tssz, Object.class));
                        if (tssz != null) {
                            dyxxDataV2Entity.setXlsqdjlx(tssz.getDjsqlxdm());
                        } else {
                            dyxxDataV2Entity.setXlsqdjlx(zdService.getDjsqlxBySqlxAndDjyy(sqxx.getSqdjlx(), sqxx.getDjyy()));
                        }
                    } else {
                        Map TsszMap = new HashMap();
                        TsszMap.put("xzqydm",s.getQydm());
                        TsszMap.put("sqlxdm",sqxx.getSqdjlx());
                        TsszMap.put("djyydm",s.getDjyy());
                        GxYyXtTssz tssz = sqlxService.getXtTsszBySqlxDjyyXzqy(TsszMap);
                        logger.info("assembleSqxxDataV2:tssz:{}", PublicUtil.getBeanByJsonObj(tssz, Object.class));
                        if (tssz != null) {
                            cqxxDataV2Entity.setXlsqdjlx(tssz.getDjsqlxdm());
                        } else {
                            cqxxDataV2Entity.setXlsqdjlx(zdService.getDjsqlxBySqlxAndDjyy(sqxx.getSqdjlx(), sqxx.getDjyy()));
                        }
                    }
                } else if (StringUtils.equals("0", sqlx.getSfdy()) || (ygydyList.contains(sqxx.getSqlx()) && StringUtils.isNotBlank(sqxx.getYgdyzm()))) {
                    isDy = true;
                }

                // Any lookup failure above skips this whole block. bdcdyxx is then pushed without
                // cqxx, dyxx, rights holders or attached facilities.
                if (StringUtils.equals("0000", code) && CollectionUtils.isNotEmpty(qlrList)) {
                    List<RequestInitBdcdyxxQlrDataV2Entity> dyqlrList = new ArrayList<>();
                    List<RequestInitBdcdyxxQlrDataV2Entity> zyqlrList = new ArrayList<>();
                    for (Qlr qlr : qlrList) {
                        RequestInitBdcdyxxQlrDataV2Entity qlrDataV2Entity = new RequestInitBdcdyxxQlrDataV2Entity();
                        List<RequestInitSqxxGxrJtcyEntity> jtcy = new ArrayList<>();
                        qlrDataV2Entity.setFczh(StringUtils.isNotBlank(qlr.getFczh()) ? qlr.getFczh() : sqxx.getFczh());
                        qlrDataV2Entity.setQlrtxdz(qlr.getQlrtxdz());
                        StringBuilder fwtcDm = new StringBuilder();
                        // fwtc starts with "0" for rights holders and borrowers and "1" for
                        // everyone else, and sbfwtc or fwtc is appended. For example, type "1"
                        // with fwtc "2" gives "02". When both are blank, fwtc is not sent at all.
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            qlrDataV2Entity.setQlrlx("qlr");
                            fwtcDm.append("0");
                        } else if (StringUtils.equals("4", qlr.getQlrlx())) {
                            qlrDataV2Entity.setQlrlx("jkr");
                            fwtcDm.append("0");
                        } else {
                            qlrDataV2Entity.setQlrlx("ywr");
                            fwtcDm.append("1");
                        }
                        if (StringUtils.isNotBlank(qlr.getSbfwtc())) {
                            qlrDataV2Entity.setFwtc(fwtcDm.append(qlr.getSbfwtc()).toString());
                        } else if (StringUtils.isNotBlank(qlr.getFwtc())) {
                            qlrDataV2Entity.setFwtc(fwtcDm.append(qlr.getFwtc()).toString());
                        }
                        if (StringUtils.isNotBlank(qlr.getSfdyzzzs())) {
                            qlrDataV2Entity.setSfdyzzzs(qlr.getSfdyzzzs());
                        }
                        qlrDataV2Entity.setQlrlxdh(qlr.getQlrlxdh());
                        qlrDataV2Entity.setQlrmc(qlr.getQlrmc());
                        qlrDataV2Entity.setQlrsfzjzl(qlr.getQlrsfzjzl());
                        qlrDataV2Entity.setQlrzjh(qlr.getQlrzjh());
                        qlrDataV2Entity.setGyfs(qlr.getGyfs());
                        qlrDataV2Entity.setHyzt(qlr.getHyzt());
                        qlrDataV2Entity.setSxh(qlr.getSxh());
                        qlrDataV2Entity.setSfbdhj(zdService.getRedisUtilsDictDmByMc("HJLX", qlr.getSfbdhj()));
                        qlrDataV2Entity.setSh(qlr.getSh());
                        qlrDataV2Entity.setSkjm(qlr.getSkjm());
                        qlrDataV2Entity.setGybl(qlr.getQlbl());
                        //不带%和/且不小于1的共有比例补上%
                        if (StringUtils.equals("321000", Constants.register_dwdm) && StringUtils.isNotBlank(qlr.getQlbl()) && !qlr.getQlbl().contains("%") && !qlr.getQlbl().contains("/") && Double.parseDouble(qlr.getQlbl()) >= 1) {
                            qlrDataV2Entity.setGybl(qlr.getQlbl() + "%");
                        }
                        qlrDataV2Entity.setQlrdlr(qlr.getDlrmc());
                        qlrDataV2Entity.setQlrdlrzjzl(qlr.getDlrsfzjzl());
                        qlrDataV2Entity.setQlrdlrzjh(qlr.getDlrzjh());
                        qlrDataV2Entity.setQlrdlrlxdh(qlr.getDlrdh());
                        qlrDataV2Entity.setQlrfddbr(qlr.getFddbrhfzr());
                        qlrDataV2Entity.setQlrfddbrlxdh(qlr.getFddbrhfzrdh());
                        qlrDataV2Entity.setQlrfddbrzjzl(qlr.getFddbrhfzrsfzjzl());
                        qlrDataV2Entity.setQlrfddbrzjzlmc(qlr.getFddbrhfzrsfzjzlMc());
                        qlrDataV2Entity.setQlrfddbrzjh(qlr.getFddbrhfzrzjh());
                        qlrDataV2Entity.setSfxwqy(qlr.getSfxwqy());
                        Map hashMap = new HashMap<>();
                        hashMap.put("sqid", qlr.getSqid());
                        hashMap.put("qlrid", qlr.getQlrid());
                        hashMap.put("sftm", "N");
                        List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMap);
                        //家庭成员信息
                        if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                            List<RequestInitSqxxGxrJtcyEntity> requestInitSqxxGxrJtcyEntityList = new ArrayList<>();
                            for (QlrJtcy qlrJtcy : qlrJtcyList) {
                                RequestInitSqxxGxrJtcyEntity requestInitSqxxGxrJtcyEntity = new RequestInitSqxxGxrJtcyEntity();
                                requestInitSqxxGxrJtcyEntity.setJtcymc(qlrJtcy.getJtcymc());
                                // Family-member ID numbers are stored encrypted and are decrypted
                                // with AES_KEY before sending.
                                requestInitSqxxGxrJtcyEntity.setJtcyzjh(AESEncrypterUtil.DecryptNull(qlrJtcy.getJtcyzjh(), Constants.AES_KEY));
                                if (StringUtils.isNotBlank(qlrJtcy.getJtcyzjzl())) {
                                    requestInitSqxxGxrJtcyEntity.setJtcyzjzl(qlrJtcy.getJtcyzjzl());
                                } else {
                                    // A family member without an ID type gets "1".
                                    requestInitSqxxGxrJtcyEntity.setJtcyzjzl("1");
                                }
                                requestInitSqxxGxrJtcyEntity.setGxbs(qlrJtcy.getGxbs());
                                requestInitSqxxGxrJtcyEntity.setJtgx(qlrJtcy.getJtgx());
                                requestInitSqxxGxrJtcyEntity.setJtgxmc(zdService.getRedisUtilsDictMcByDm("JTGX", qlrJtcy.getJtgx()));
                                jtcy.add(requestInitSqxxGxrJtcyEntity);
                            }
                            qlrDataV2Entity.setJtcy(jtcy);
                        }
                        if (StringUtils.isNotBlank(qlr.getCzfs())) {
                            // An unmapped czfs is logged and left unset. Because czfs is not
                            // blank, the defaults below do not apply to it either.
                            GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("DJ2:CZFS", qlr.getCzfs(), "");
                            if(gxYyZdDz != null) {
                                qlrDataV2Entity.setCzfsdm(gxYyZdDz.getSjdm());
                                qlrDataV2Entity.setCzfsmc(gxYyZdDz.getSjmc());
                            } else {
                                logger.info("持证方式未对照:{} CZFS:{}", "DJ2:CZFS", qlr.getCzfs());
                            }
                        }
                        //未填持证方式时按权利人类型给默认值
                        Sqlx sqdjlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                        // Defaults apply only when no czfs was given and the sqdjlx exists. Type
                        // "1" gets common holding, type "2" gets blanks, and other types stay
                        // unset.
                        if(null != sqdjlx && StringUtils.isBlank(qlr.getCzfs())) {
                            if(null != sqdjlx && StringUtils.equals(qlr.getQlrlx(),"1")) {
                                qlrDataV2Entity.setCzfsdm("1");
                                qlrDataV2Entity.setCzfsmc("共同持证");
                            } else if(null != sqdjlx && StringUtils.equals(qlr.getQlrlx(),"2")) {
                                qlrDataV2Entity.setCzfsdm("");
                                qlrDataV2Entity.setCzfsmc("");
                            }
                        }
                        if (StringUtils.equals("99904013", sqxx.getSqlx()) && StringUtils.equals("320600", AppConfig.getProperty("register.dwdm"))
                                && StringUtils.equals("1", qlr.getQlrlx())) {
                            qlrDataV2Entity.setDysx(qlr.getDysx());
                            if (StringUtils.isNotBlank(qlr.getQlrmc())) {
                                Map searchOrganize = new HashMap();
                                searchOrganize.put("orgNameDz", qlr.getQlrmc());
                                List<GxYyOrganize> gxYyOrganizeList = organizeService.queryOrganizeByOrgNameDz(searchOrganize);
                                if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                                    // An organization whose role is "1" is mortgagee category "1";
                                    // any other role gives "2"; no matching organization leaves it
                                    // unset.
                                    if (StringUtils.isNotBlank(gxYyOrganizeList.get(0).getOrgRole()) && "1".equals(gxYyOrganizeList.get(0).getOrgRole())) {
                                        qlrDataV2Entity.setDyqrlb("1");
                                    } else {
                                        qlrDataV2Entity.setDyqrlb("2");
                                    }
                                }
                            }
                        }
                        // isDy sends every rights holder of this record into the mortgage list.
                        // Otherwise every holder goes into the property-rights list.
                        if (isDy) {
                            //放入抵押信息中的权利人信息
                            dyqlrList.add(qlrDataV2Entity);
                        } else {
                            if(StringUtils.equals("320400", Constants.register_dwdm)){
                                // 义务人中合同方不放入产权信息的权利人
                                if("2".equals(qlr.getQlrlx())&&"1".equals(qlr.getSfht())){
                                    continue;
                                }else {
                                    zyqlrList.add(qlrDataV2Entity);
                                }
                            }else {
                                zyqlrList.add(qlrDataV2Entity);
                            }
                        }
                    }
//                    物流信息
                    List<RequestInitWlxxDataEntity> wlxx = zhRequestInitWlxxDataEntity(sqxx.getSlbh(),null);
                    logger.info("组装物流信息 wlxx=" + JSON.toJSONString(wlxx));
                    // In these regions the logistics info for the whole slbh goes to both
                    // sections. Assignments further down may replace it.
                    boolean isTsWlxxFlag = StringUtils.equalsAny(Constants.register_dwdm,"320281","340122","341822","341824"
                            ,"321183","230100","320400","341802","320583") && CollectionUtils.isNotEmpty(wlxx);
                    if(isTsWlxxFlag){
                        dyxxDataV2Entity.setWlxx(wlxx);
                        cqxxDataV2Entity.setWlxx(wlxx);
                    }
                    // Here logistics items are split by the sfdy of their own record's sqdjlx.
                    // Items whose record or type is not found, or whose sfdy is neither "0" nor
                    // "1", are dropped.
                    if ("320800".equals(Constants.register_dwdm) && CollectionUtils.isNotEmpty(wlxx)){
                        List<RequestInitWlxxDataEntity> dyWlxx = new ArrayList<>();
                        List<RequestInitWlxxDataEntity> cqWlxx = new ArrayList<>();
                        for (RequestInitWlxxDataEntity wl : wlxx){
                            List<Sqxx> sqxxes = sqxxService.getSqxxBySqid(wl.getSqid());
                            if (CollectionUtils.isNotEmpty(sqxxes)){
                                Sqlx sqlxzh = sqlxService.getSqlxByDm(sqxxes.get(0).getSqdjlx());
                                if (sqlxzh != null){
                                    if ("0".equals(sqlxzh.getSfdy())){
                                        dyWlxx.add(wl);
                                    } else if ("1".equals(sqlxzh.getSfdy())) {
                                        cqWlxx.add(wl);
                                    }
                                }
                            }
                        }
                        dyxxDataV2Entity.setWlxx(dyWlxx);
                        cqxxDataV2Entity.setWlxx(cqWlxx);
                    }
//                    按申请id取物流信息
                    List<RequestInitWlxxDataEntity> wlxxDy = zhRequestInitWlxxDataEntity(sqxx.getSlbh(),sqxx.getSqid());
                    // && binds tighter than ||, so the configured list only matters when it is
                    // non-blank. In every case the per-sqid list must be non-empty, and when it
                    // applies it replaces the earlier logistics info.
                    boolean wlxxBySqid = (StringUtils.equals("321084",Constants.register_dwdm)
                            || StringUtils.equals("230100",Constants.register_dwdm)
                            || StringUtils.equals("321283",Constants.register_dwdm)
                            || StringUtils.equals("341600",Constants.register_dwdm)
                            ||StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz"))
                            && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"), AppConfig.getProperty("register.dwdm")) > -1)
                            && CollectionUtils.isNotEmpty(wlxxDy);
                    if (isDy) {
                        if(wlxxBySqid){
                            dyxxDataV2Entity.setWlxx(wlxxDy);
                        }
                        dyxxDataV2Entity.setQlrxx(dyqlrList);
                        //合并附件信息
                        if (Boolean.TRUE.equals(yzZhFjxxCqxxDyxx)) {
                            List<RequestInitFjxxDataEntity> fjxx = applyFjModelService.zhInitSqxxDataEntity(sqxx.getSqid(), null, null);
                            dyxxDataV2Entity.setFjxx(fjxx);
                        }
                        // A record in mortgage mode attaches only dyxx. cqxx and facility data are
                        // set only in the branch below.
                        bdcdyxx.setDyxx(dyxxDataV2Entity);
                    } else {
                        if(wlxxBySqid){
                            cqxxDataV2Entity.setWlxx(wlxxDy);
                        }
                        cqxxDataV2Entity.setQlrxx(zyqlrList);
                        //合并附件信息
                        if (Boolean.TRUE.equals(yzZhFjxxCqxxDyxx)) {
                            List<RequestInitFjxxDataEntity> fjxx = applyFjModelService.zhInitSqxxDataEntity(sqxx.getSqid(), null, null);
                            cqxxDataV2Entity.setFjxx(fjxx);
                        }

                        String barq = cqxxDataV2Entity.getBarq();
                        // Slashes become dashes, so a date in yyyy/MM/dd form becomes yyyy-MM-dd.
                        if(StringUtils.isNotBlank(barq) && barq.contains("/")) {
                            barq = barq.replace("/","-");
                        }
                        logger.info("备案日期转换"  + barq);
                        cqxxDataV2Entity.setBarq(barq);
                        bdcdyxx.setCqxx(cqxxDataV2Entity);
                        //附属设施信息
                        Map querySqxxFsssMap = new HashMap();
                        querySqxxFsssMap.put("slbh",sqxx.getSlbh());
                        querySqxxFsssMap.put("sqid",sqxx.getSqid());
                        List<GxYySqxxFsss> gxYySqxxFsssList = sqxxFsssService.querySqxxFsssByMap(querySqxxFsssMap);
                        if(CollectionUtils.isEmpty(gxYySqxxFsssList)) {
                            gxYySqxxFsssList = new ArrayList<>();
                        }
                        // fssslx "1" is a facility and "2" is a facility contract; rows of any
                        // other type are not sent. A null query result is treated as empty.
                        List<GxYySqxxFsss> fsssList = gxYySqxxFsssList.stream().filter(fsss -> StringUtils.equals("1",fsss.getFssslx())).collect(Collectors.toList());
                        List<GxYySqxxFsss> fsssHtList = gxYySqxxFsssList.stream().filter(fsss -> StringUtils.equals("2",fsss.getFssslx())).collect(Collectors.toList());
                        List<RequestInitBdcdyxxFsssDataV2Entity> fsssDataV2Entities = PublicUtil.getBeanListByJsonArray(fsssList, RequestInitBdcdyxxFsssDataV2Entity.class);
                        List<RequestInitBdcdyxxFsssHtDataV2Entity> fsssHtDataV2Entities = PublicUtil.getBeanListByJsonArray(fsssHtList, RequestInitBdcdyxxFsssHtDataV2Entity.class);
                        if(CollectionUtils.isNotEmpty(fsssHtDataV2Entities)) {
                            for(RequestInitBdcdyxxFsssHtDataV2Entity fsssHtDataV2Entity : fsssHtDataV2Entities) {
                                // The contract price is converted the same way as the other
                                // contract amounts before it is sent.
                                fsssHtDataV2Entity.setJyjg(TransformUtil.yuanTransJe(fsssHtDataV2Entity.getJyjg()));
                            }
                        }
                        bdcdyxx.setFssshtxx(fsssHtDataV2Entities);
                        bdcdyxx.setFsssxx(fsssDataV2Entities);
                    }
                }
                /**
                 * 按申请id组装收费信息
                 */
                if (StringUtils.equals("320800", Constants.register_dwdm) || StringUtils.equals("321000", Constants.register_dwdm)
                        || StringUtils.equals("321183", Constants.register_dwdm)|| StringUtils.equals("321181", Constants.register_dwdm)) {
                    String slbh = sqxx.getSlbh();
                    Map paramMap = Maps.newHashMap();
                    paramMap.put("slbh", slbh);
                    paramMap.put("sqid",sqxx.getSqid());
                    List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(paramMap);
                    List<RequestInitSfxxDataEntity> sfxxList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                        logger.info("wctJyDjxxList:" + wctJyDjxxList.size());
                        for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                            RequestInitSfxxDataEntity requestInitSfxxDataEntity = new RequestInitSfxxDataEntity();
                            requestInitSfxxDataEntity.setQlrmc(wctJyDjxx.getQlrmc());
                            // Category "3" is sent as "1". Categories other than "1", "2" and "3"
                            // leave qlrlb unset.
                            if (StringUtils.equals("1", wctJyDjxx.getQlrlb()) ||
                                    StringUtils.equals("3", wctJyDjxx.getQlrlb())) {
                                requestInitSfxxDataEntity.setQlrlb("1");
                            } else if (StringUtils.equals("2", wctJyDjxx.getQlrlb())) {
                                requestInitSfxxDataEntity.setQlrlb("2");
                            }
                            requestInitSfxxDataEntity.setHj(wctJyDjxx.getHj());
                            // Jfzt "1" and "6" both count as paid ("1"). Every other value,
                            // including null, is sent as "0".
                            if (StringUtils.equals("1", wctJyDjxx.getJfzt())
                                    || StringUtils.equals("6", wctJyDjxx.getJfzt())) {
                                requestInitSfxxDataEntity.setJfzt("1");
                            } else {
                                requestInitSfxxDataEntity.setJfzt("0");
                            }
                            requestInitSfxxDataEntity.setSfjzjf(wctJyDjxx.getSfjzjf());
                            Map jfxxHashMap = new HashMap();
                            jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                            List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                            List<RequestInitSfxxmxDataEntity> sfxxmxList = new ArrayList<>();
                            logger.info("wctJyJfxxList:" + wctJyJfxxList.size());
                            for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                                RequestInitSfxxmxDataEntity requestInitSfxxmxDataEntity = new RequestInitSfxxmxDataEntity();
                                requestInitSfxxmxDataEntity.setSfxm(wctJyJfxx.getSfxmdm());
                                requestInitSfxxmxDataEntity.setSfxmmc(wctJyJfxx.getSfxmmc());
                                requestInitSfxxmxDataEntity.setBz(wctJyJfxx.getSfxmbz());
                                requestInitSfxxmxDataEntity.setSl(wctJyJfxx.getSl());
                                requestInitSfxxmxDataEntity.setDw(wctJyJfxx.getJedw());
                                requestInitSfxxmxDataEntity.setDwmc(wctJyJfxx.getJedwmc());
                                if (wctJyJfxx.getYsje() != null && wctJyJfxx.getYsje() > 0) {
                                    requestInitSfxxmxDataEntity.setYjje(wctJyJfxx.getYsje());
                                } else {
                                    requestInitSfxxmxDataEntity.setYjje(wctJyJfxx.getHsje());
                                }
                                sfxxmxList.add(requestInitSfxxmxDataEntity);
                            }
                            logger.info("wctJyJfxxList222:" + wctJyJfxxList.size());
                            requestInitSfxxDataEntity.setSfxmxx(sfxxmxList);
                            sfxxList.add(requestInitSfxxDataEntity);
                        }
                        // The section is chosen by the same sfdy rule as isDy's first test.
                        if (StringUtils.equals("0", sqxxSqlx.getSfdy())) {
                            dyxxDataV2Entity.setSfxx(sfxxList);
                        } else {
                            bdcdyxx.getCqxx().setSfxx(sfxxList);
                        }
                    }
                }
                Map paramsMap = new HashMap(4);
                paramsMap.put("slbh", sqxx.getSlbh());
                logger.info("paramMap:{}",paramsMap);
                List<GxYySqxxGhxx> sqxxGhxxList = gxYySqxxGhxxService.querySqxxGhxxByMap(paramsMap);
                logger.info("sqxxGhxxList11:{}",JSON.toJSONString(sqxxGhxxList));
                if (CollectionUtils.isNotEmpty(sqxxGhxxList)) {
                    logger.info("sqxxGhxxList22:{}", JSON.toJSONString(sqxxGhxxList));
                    GxYySqxxGhxx gxYySqxxGhxx = mergeGhxx(sqxxGhxxList);
                    logger.info("gxYySqxxGhxx:{}", JSON.toJSONString(gxYySqxxGhxx));
                    RequestInitSqxxGhxxDataEntity ghxxDataEntity = new RequestInitSqxxGhxxDataEntity();
                    // Blank transfer flags default to "0", and blank account numbers and names
                    // default to "".
                    ghxxDataEntity.setShui(StringUtils.isBlank(gxYySqxxGhxx.getSgh())?"0":gxYySqxxGhxx.getSgh());
                    ghxxDataEntity.setDian(StringUtils.isBlank(gxYySqxxGhxx.getDgh())?"0":gxYySqxxGhxx.getDgh());
                    ghxxDataEntity.setQi(StringUtils.isBlank(gxYySqxxGhxx.getQgh())?"0":gxYySqxxGhxx.getQgh());
                    ghxxDataEntity.setGd(StringUtils.isBlank(gxYySqxxGhxx.getGdgh())?"0":gxYySqxxGhxx.getGdgh());
                    ghxxDataEntity.setWl(StringUtils.isBlank(gxYySqxxGhxx.getWlgh())?"0":gxYySqxxGhxx.getWlgh());
                    ghxxDataEntity.setNq(StringUtils.isBlank(gxYySqxxGhxx.getNqgh())?"0":gxYySqxxGhxx.getNqgh());
                    ghxxDataEntity.setYskkh(StringUtils.isBlank(gxYySqxxGhxx.getSfhh())?"":gxYySqxxGhxx.getSfhh());
                    ghxxDataEntity.setYdkkh(StringUtils.isBlank(gxYySqxxGhxx.getDfhh())?"":gxYySqxxGhxx.getDfhh());
                    ghxxDataEntity.setYrqkh(StringUtils.isBlank(gxYySqxxGhxx.getQfhh())?"":gxYySqxxGhxx.getQfhh());
                    ghxxDataEntity.setYgdkh(StringUtils.isBlank(gxYySqxxGhxx.getGdhh())?"":gxYySqxxGhxx.getGdhh());
                    ghxxDataEntity.setYnqkh(StringUtils.isBlank(gxYySqxxGhxx.getNqhh())?"":gxYySqxxGhxx.getNqhh());
                    ghxxDataEntity.setYskhzmc(StringUtils.isBlank(gxYySqxxGhxx.getYskhzmc())?"":gxYySqxxGhxx.getYskhzmc());
                    ghxxDataEntity.setXskhzmc(StringUtils.isBlank(gxYySqxxGhxx.getXskhzmc())?"":gxYySqxxGhxx.getXskhzmc());
                    ghxxDataEntity.setYdkhzmc(StringUtils.isBlank(gxYySqxxGhxx.getYdkhzmc())?"":gxYySqxxGhxx.getYdkhzmc());
                    ghxxDataEntity.setXdkhzmc(StringUtils.isBlank(gxYySqxxGhxx.getXdkhzmc())?"":gxYySqxxGhxx.getXdkhzmc());
                    ghxxDataEntity.setYrqkhzmc(StringUtils.isBlank(gxYySqxxGhxx.getYrqkhzmc())?"":gxYySqxxGhxx.getYrqkhzmc());
                    ghxxDataEntity.setXrqkhzmc(StringUtils.isBlank(gxYySqxxGhxx.getXrqkhzmc())?"":gxYySqxxGhxx.getXrqkhzmc());

                    ghxxDataEntity.setSffgyd(StringUtils.isBlank(gxYySqxxGhxx.getSffgyd())?"":gxYySqxxGhxx.getSffgyd());
                    logger.info("ghxxDataEntity:{}",JSON.toJSONString(ghxxDataEntity));
                    cqxxDataV2Entity.setGhxx(ghxxDataEntity);
                    bdcdyxx.getCqxx().setGhxx(ghxxDataEntity);
                    logger.info("bdcdyxx:{}", JSON.toJSONString(bdcdyxx));
                }
                logger.info("cqxxDataV2Entity:{}",JSON.toJSONString(cqxxDataV2Entity));
                List<GxYyJzq> gxYyJzqList = gxYyJzqService.queryJzqList(sqxx.getSlbh());
                logger.info("gxYyJzqList:{}",JSON.toJSONString(gxYyJzqList));
                List<RequestInitBdcdyxxJzqxxDataV2Entity> jzqxxDataV2EntityList = Lists.newArrayList();
                if (CollectionUtils.isNotEmpty(gxYyJzqList)) {
                    for(GxYyJzq gxYyJzq : gxYyJzqList) {
                        RequestInitBdcdyxxJzqxxDataV2Entity jzqxxDataV2Entity = new RequestInitBdcdyxxJzqxxDataV2Entity();
                        jzqxxDataV2Entity.setSfzs(gxYyJzq.getSfzs());
                        jzqxxDataV2Entity.setJzfw(gxYyJzq.getJzfw());
                        jzqxxDataV2Entity.setJzqqssj(DateUtils.formatTime(gxYyJzq.getJzqqssj(), DateUtils.DATE_FORMAT));
                        jzqxxDataV2Entity.setJzqjssj(DateUtils.formatTime(gxYyJzq.getJzqjssj(), DateUtils.DATE_FORMAT));
                        jzqxxDataV2Entity.setJztjhyq(gxYyJzq.getJztjhyq());
                        jzqxxDataV2Entity.setXmid(sqxx.getXmid());
                        // Every lease right carries this record's full rights-holder list.
                        jzqxxDataV2Entity.setQlrxx(qlrList);
                        jzqxxDataV2EntityList.add(jzqxxDataV2Entity);
                    }
                    bdcdyxx.setJzqxx(jzqxxDataV2EntityList);
                }
                if (!isZhdj) {
                    //特定申请类型按抵押信息组装推送数据
                    if(StringUtils.equals(Constants.register_dwdm,"321283") && StringUtils.equals(sqxx.getSqlx(),"100004003")) {
                        // Only for this region and application type, the helper's returned list is
                        // added in place of bdcdyxx, and the rest of this branch is skipped for
                        // that record.
                        List<RequestInitBdcdyxxDataV2Entity> requestInitBdcdyxxDataV2Entity = setTsDyxx(dyxxDataV2Entity,sqxx.getSlbh(),bdcdyxx);
                        bdcdyxxList.addAll(requestInitBdcdyxxDataV2Entity);
                    }else {
                        List<RequestInitBdcdyxxGzxxDataV2Entity> gzxx = new ArrayList<>();
                        // gzxx is always set, and it stays empty when no gzdjlxdm is given. The
                        // looked-up gzdjlxmc is also written back into the input record.
                        if (StringUtils.isNotBlank(sqxx.getGzdjlxdm())) {
                            RequestInitBdcdyxxGzxxDataV2Entity gxzzData = new RequestInitBdcdyxxGzxxDataV2Entity();
                            gxzzData.setGzdjlxdm(sqxx.getGzdjlxdm());
                            sqxx.setGzdjlxmc(zdService.getRedisUtilsDictMcByDm("GZDJLX", sqxx.getGzdjlxdm()));
                            gxzzData.setGzdjlxmc(sqxx.getGzdjlxmc());
                            gxzzData.setGzzt(sqxx.getGzzt());
                            gxzzData.setGzyj(sqxx.getGzyj());
                            gxzzData.setGznr(sqxx.getGznr());
                            gxzzData.setXmid(sqxx.getXmid());
                            gzxx.add(gxzzData);
                        }
                        bdcdyxx.setGzxx(gzxx);
                        bdcdyxxList.add(bdcdyxx);
                    }
                }
            }
            // In combined registration one shared bdcdyxx collects every record's data and is
            // added once, after the loop. For each record, setCqxx or setDyxx replaces whatever an
            // earlier record set, so the last record of each kind wins.
            if (isZhdj) {
                bdcdyxxList.add(bdcdyxx);
            }
            requestInitSqxxDataV2Entity.setBdcdyxx(bdcdyxxList);
        }
        logger.info("requestInitSqxxDataV2Entity-->" + JSON.toJSONString(requestInitSqxxDataV2Entity));
        return requestInitSqxxDataV2Entity;
    }

}
