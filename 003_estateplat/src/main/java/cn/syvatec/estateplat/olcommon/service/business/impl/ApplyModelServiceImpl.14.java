package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyDiyixx;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyGzwxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyYiyixx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCfxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxDiyixxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxDyxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxGzwxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxGzxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxLdxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxQlrDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxTdsyqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxYiyixxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitQlrWxblxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrJtcyEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitWlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitWxblxxWxblnrDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ZwrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.newV2.RequestInitBdcdyxxDataNewV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.newV2.RequestInitSqxxDataNewV2Entity;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import cn.syvatec.estateplat.olcommon.entity.taxation.DjTwoTaxationEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDiyixxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyYiyixxService;
import cn.syvatec.estateplat.olcommon.service.business.GzwxxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.LdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.GxYyLdxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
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
public class ApplyModelServiceImpl implements ApplyModelService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);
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
    LdxxService ldxxService;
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
    SqxxWxblService sqxxWxblService;
    @Autowired
    ZdSqxxTkService zdSqxxTkService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    GzwxxService gzwxxService;
    @Autowired
    GxYyDiyixxService gxYyDiyixxService;
    @Autowired
    GxYyYiyixxService gxYyYiyixxService;

    /**
     * Builds one outbound application request from the records of a single application batch. The
     * first record must be present and non-null: its slbh, sqlx, creator and region fill the
     * request-level fields, and its sqlx is read before any emptiness check.
     */
    private RequestInitSqxxDataNewV2Entity assembleSqxxDataNewV2(List<Sqxx> sqxxList) {
        // code is never reassigned in this method, so the "0000" guard on the party block always
        // passes.
        String code = "0000";
        Boolean isZhdj = false;
        Boolean isPl = false;
        // This decides how attachments are fetched for every record: by sqid with the
        // three-argument call, or by slbh with the two-argument call.
        boolean yzZhFjxxCqxxDyxx = applyTsService.yzSqlx(AppConfig.getProperty("wwsq.ts.sqxx.zh.fjxx.cqxx.dyxx"), sqxxList.get(0).getSqlx());
        logger.info("assembleSqxxDataNewV2,yzZhFjxxCqxxDyxx："+yzZhFjxxCqxxDyxx);
        RequestInitSqxxDataNewV2Entity requestInitSqxxDataNewV2Entity = new RequestInitSqxxDataNewV2Entity();
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());

        // isZhdj needs at least two records and either a batch type marked sfzh "0" or region
        // 320623. It decides whether bdcdyxx is appended once after the loop or once per record.
        // With exactly two records, isPl is reset to false.
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 1) {
            isPl = true;
            if (StringUtils.equals("0", sqlx.getSfzh()) || (StringUtils.equals("320623", Constants.register_dwdm) && sqxxList.size() > 1)) {
                isZhdj = true;
                if (sqxxList.size() <= 2) {
                    isPl = false;
                }
            }
        }

        List<RequestInitBdcdyxxDataNewV2Entity> bdcdyxxList = new ArrayList<>();
        // One instance is shared by every record in the loop. Scalar fields such as zl or bdcdyh
        // end with the last non-null record's values, and the section lists are the shared
        // accumulators declared below, so each record adds to them.
        RequestInitBdcdyxxDataNewV2Entity bdcdyxx = new RequestInitBdcdyxxDataNewV2Entity();
        requestInitSqxxDataNewV2Entity.setYwh(sqxxList.get(0).getSlbh());
        requestInitSqxxDataNewV2Entity.setZsly(sqxxList.get(0).getZsly());

        // For 230100, the department code comes from the first registration-centre row for the
        // first record's shOrgId. It is set only when that row has a non-blank name.
        if (StringUtils.equals("230100", Constants.register_dwdm)) {
            //获取预约部门代码
            Map queryMap = new HashMap();
            queryMap.put("shOrgId", sqxxList.get(0).getShOrgId());
            List<GxyyDjzx> gxyyDjzxList = zdService.getGxYyDjzxByQyDm((HashMap) queryMap);
            if (CollectionUtils.isNotEmpty(gxyyDjzxList) && null != gxyyDjzxList.get(0) && StringUtils.isNotBlank(gxyyDjzxList.get(0).getDjzxmc())) {
                requestInitSqxxDataNewV2Entity.setYybmbm(gxyyDjzxList.get(0).getDjzxdm());
            }
        } else {
            // Elsewhere, the code comes from the appointment looked up by slbh, and 320400 uses
            // the first record's region code instead. If there is no appointment, or it has a
            // blank code, this is only logged, and neither yybmbm nor dwdm is set.
            GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(sqxxList.get(0).getSlbh());
            if (djzx != null && StringUtils.isNotBlank(djzx.getYybmdm())) {
                if (StringUtils.equals(Constants.register_dwdm, "320400")) {
                    requestInitSqxxDataNewV2Entity.setYybmbm(sqxxList.get(0).getQydm());
                } else {
                    requestInitSqxxDataNewV2Entity.setYybmbm(djzx.getYybmdm());
                }
                requestInitSqxxDataNewV2Entity.setDwdm(djzx.getQydm());
            } else {
                logger.error("未查询到预约部门代码,预约号为:" + sqxxList.get(0).getSlbh());
            }
        }

        // Only when wether.dbdj is "true" are the creating organisation's name, the editor and the
        // edit time sent.
        String db = AppConfig.getProperty("wether.dbdj");
        if (StringUtils.equals(db, "true")) {
            GxYyOrganize org = organizeService.selectOrganizeByOrgId(sqxxList.get(0).getCreateOrgId());
            if(null != org){
                requestInitSqxxDataNewV2Entity.setSqbmmc(org.getOrgName());
            }
            requestInitSqxxDataNewV2Entity.setYsr(sqxxList.get(0).getEditUserName());
            requestInitSqxxDataNewV2Entity.setYssj(cn.syvatec.estateplat.register.common.util.DateUtils.getDateFormat(sqxxList.get(0).getEditDate(), "yyyy-MM-dd HH:mm:ss"));
        }
        requestInitSqxxDataNewV2Entity.setYstsxx(sqxxList.get(0).getYstsxx());
        requestInitSqxxDataNewV2Entity.setSfcj(sqlx.getDjsfcjxm());
        if (StringUtils.isNotBlank(sqxxList.get(0).getYsdqdm())) {
            // The region code is sent as its DJ2:YSDQ mapped code. An unmapped code is logged and
            // left unset.
            GxYyZdDz tdsyqlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("DJ2:YSDQ", sqxxList.get(0).getYsdqdm(), "");
            if (tdsyqlxGxYyZdDz != null) {
                requestInitSqxxDataNewV2Entity.setYsdqdm(tdsyqlxGxYyZdDz.getSjdm());
            } else {
                logger.error("gx_yy_zd_dz 未配置数据代码 ,ysdqdm：" + sqxxList.get(0).getYsdqdm());
            }
        }
        logger.info("sqlx数据：" + JSON.toJSONString(sqlx));
        // For 320623, a comma-separated djsqlx with at least two entries is chosen by sfaj: "1"
        // takes the first entry and any other non-blank value takes the second. For "a,b", sfaj
        // "1" gives "a". Otherwise the type is derived from the first record's sqlx and djyy.
        if (StringUtils.equals(Constants.register_dwdm, "320623") && StringUtils.isNotBlank(sqlx.getDjsqlx())) {
            GxYyFwXx gxYyFwXx = fwXxService.selectGxYyFwXxBySlbh(sqxxList.get(0).getSlbh());
            logger.info("gxYyFwXx数据：" + JSON.toJSONString(gxYyFwXx));
            String[] sqlxArray = sqlx.getDjsqlx().split(",");
            logger.info("sqlxArray数据:" + JSON.toJSONString(sqlxArray));
            if (sqlxArray.length > 1 && null != gxYyFwXx && StringUtils.isNotBlank(gxYyFwXx.getSfaj())) {
                if (StringUtils.equals("1", gxYyFwXx.getSfaj())) {
                    requestInitSqxxDataNewV2Entity.setSqdjlx(sqlxArray[0]);
                } else {
                    requestInitSqxxDataNewV2Entity.setSqdjlx(sqlxArray[1]);
                }
            }else{
                requestInitSqxxDataNewV2Entity.setSqdjlx(zdService.getDjsqlxBySqlxAndDjyy(sqxxList.get(0).getSqlx(), sqxxList.get(0).getDjyy()));
            }
        } else {
            // For other regions, sqdjlx comes from the setting matched on the first record's
            // region, sqlx and djyy. No match leaves it unset.
            Map xtTsszMap = new HashMap();
            xtTsszMap.put("xzqydm",sqxxList.get(0).getQydm());
            xtTsszMap.put("sqlxdm",sqxxList.get(0).getSqlx());
            xtTsszMap.put("djyydm",sqxxList.get(0).getDjyy());
            GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
            logger.info("assembleSqxxDataNewV2:gxYyXtTssz:{}", PublicUtil.getBeanByJsonObj(gxYyXtTssz, Object.class));
            if(gxYyXtTssz != null){
                requestInitSqxxDataNewV2Entity.setSqdjlx(gxYyXtTssz.getDjsqlxdm());
            }
        }
        // This user is also compared against party ID numbers below. Without a guid, neither sqrid
        // nor sqrzjh is sent.
        User user = userService.getUserByLoginName(sqxxList.get(0).getCreateUser());
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            requestInitSqxxDataNewV2Entity.setSqrid(user.getUserGuid());
            requestInitSqxxDataNewV2Entity.setSqrzjh(user.getUserZjid());
        }

        List<RequestInitBdcdyxxCqxxDataV2Entity> requestInitBdcdyxxCqxxDataV2EntityList = new ArrayList<>();
        List<RequestInitBdcdyxxDyxxDataV2Entity> requestInitBdcdyxxDyxxDataV2EntityList = new ArrayList<>();
        List<RequestInitBdcdyxxDiyixxDataV2Entity> requestInitBdcdyxxDiyixxDataV2EntityList = new ArrayList<>();
        List<RequestInitBdcdyxxTdsyqxxDataV2Entity> requestInitBdcdyxxTdsyqxxDataV2EntityList = new ArrayList<>();
        List<RequestInitBdcdyxxGzwxxDataV2Entity> requestInitBdcdyxxGzwxxDataV2EntityList = new ArrayList<>();
        List<RequestInitBdcdyxxLdxxDataV2Entity> requestInitBdcdyxxLdxxDataV2EntityList = new ArrayList<>();
        List<RequestInitBdcdyxxYiyixxDataV2Entity> requestInitBdcdyxxYiyixxDataV2EntityList = new ArrayList<>();
        List<RequestInitBdcdyxxGzxxDataV2Entity> gzxx = new ArrayList<>();

        for (Sqxx sqxx : sqxxList) {
            if (sqxx != null) {
                Map queryMap = Maps.newHashMap();
                queryMap.put("sqlxdm", sqxx.getSqlx());
                queryMap.put("djyy", sqxx.getDjyy());
                List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                // 不动产单元信息
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))) {
                    bdcdyxx.setMj(String.valueOf(sqxx.getMj()));
                }
                bdcdyxx.setYxmid(sqxx.getXmid());
                bdcdyxx.setSfcf(sqxx.getSfcf());
                bdcdyxx.setSfdy(sqxx.getSfdy());
                bdcdyxx.setZl(sqxx.getZl());
                bdcdyxx.setBdcdybh(sqxx.getBdcdybh());
                bdcdyxx.setBdcdyh(sqxx.getBdcdyh());
                bdcdyxx.setFczh(sqxx.getFczh());
                // The certificate number is sent under both fczh and bdcqzh.
                bdcdyxx.setBdcqzh(sqxx.getFczh());
                // Only sqlx 30012001 in 321000 takes the record's own region code. Every other
                // case uses the configured register code.
                if (("30012001".equals(sqlx.getDm()) && StringUtils.equals("321000", Constants.register_dwdm))) {
                    bdcdyxx.setDwdm(sqxx.getQydm());
                } else {
                    bdcdyxx.setDwdm(Constants.register_dwdm);
                }
                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                logger.info("{}:assembleSqxxDataNewV2,gxYyTdxx：{}", sqxx.getSqid(), JSON.toJSONString(gxYyTdxx));
                if (gxYyTdxx != null) {
                    bdcdyxx.setTdzh(gxYyTdxx.getTdzh());
                    bdcdyxx.setTdxmid(gxYyTdxx.getXmid());
                }

                RequestInitBdcdyxxCqxxDataV2Entity cqxxDataV2Entity = new RequestInitBdcdyxxCqxxDataV2Entity();
                RequestInitBdcdyxxDyxxDataV2Entity dyxxDataV2Entity = new RequestInitBdcdyxxDyxxDataV2Entity();
                RequestInitBdcdyxxCfxxDataV2Entity bdcdyxxCfxxDataV2Entity = new RequestInitBdcdyxxCfxxDataV2Entity();
                // These sections start null and are created only when matching data exists. Null
                // sections are never added to the output lists.
                RequestInitBdcdyxxDiyixxDataV2Entity diyixxDataV2Entity = null;
                RequestInitBdcdyxxTdsyqxxDataV2Entity tdsyqxxDataV2Entity = null;
                RequestInitBdcdyxxGzwxxDataV2Entity gzwxxDataV2Entity = null;
                RequestInitBdcdyxxLdxxDataV2Entity ldxxDataV2Entity = null;
                RequestInitBdcdyxxYiyixxDataV2Entity yiyixxDataV2Entity = null;

                String[] diyisyqArr = Constants.DIYIQ_SQLX;
                List<String> diyisyqList = Arrays.stream(diyisyqArr).collect(Collectors.toList());
                String[] tdsyqArr = Constants.TDSYQ_SQLX;
                List<String> tdsyqList = Arrays.stream(tdsyqArr).collect(Collectors.toList());
                String[] gzwsyqArr = Constants.GZWSYQ_SQLX;
                List<String> gzwsyqList = Arrays.stream(gzwsyqArr).collect(Collectors.toList());
                String[] yiyiArr = Constants.YIYI_SQLX;
                List<String> yiyiList = Arrays.stream(yiyiArr).collect(Collectors.toList());

                // The resolved name is written back into the sqxx passed in, so callers see
                // gzdjlxmc filled after this method. gzxx accumulates across records and is set on
                // the shared bdcdyxx every time.
                if(StringUtils.isNotBlank(sqxx.getGzdjlxdm())){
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

                // A dictionary name looked up from the code takes precedence over the name stored
                // on the record.
                String zdzhqlxzmc = sqxx.getZdzhqlxzmc();
                if(StringUtils.isNotBlank(sqxx.getZdzhqlxz())){
                    zdzhqlxzmc = zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ", sqxx.getZdzhqlxz());
                }
                String bdclxmc = "";
                if (StringUtils.isNotBlank(sqxx.getBdclx())) {
                    bdclxmc = zdService.getRedisUtilsDictMcByDm("BDCLX",  sqxx.getBdclx());
                }
                // 地役权信息
                GxYyDiyixx gxYyDiyixx = gxYyDiyixxService.queryDiyixxBySqid(sqxx.getSqid());
                logger.info("{}:assembleSqxxDataNewV2,gxYyDiyixx：{}", sqxx.getSqid(), JSON.toJSONString(gxYyDiyixx));
                // The diyi section is filled only when diyi data exists and the record's sqlx is
                // in DIYIQ_SQLX. The land, structure and objection sections below follow the same
                // rule with their own lists.
                if (gxYyDiyixx != null && diyisyqList.contains(sqxx.getSqlx())) {
                    if(diyixxDataV2Entity == null){
                        diyixxDataV2Entity = new RequestInitBdcdyxxDiyixxDataV2Entity();
                    }
                    diyixxDataV2Entity.setBdclx(sqxx.getBdclx());
                    diyixxDataV2Entity.setZdqlxz(sqxx.getZdzhqlxz());
                    diyixxDataV2Entity.setBdclxmc(bdclxmc);
                    diyixxDataV2Entity.setZdqlxzmc(zdzhqlxzmc);
                    diyixxDataV2Entity.setDyqnr(gxYyDiyixx.getDyqnr());
                    diyixxDataV2Entity.setDyqqssj(gxYyDiyixx.getDyqqssj());
                    diyixxDataV2Entity.setFj(gxYyDiyixx.getFj());
                    if (gxYyTdxx != null) {
                        diyixxDataV2Entity.setZdzhmj(gxYyTdxx.getZdmj());
                    }
                    diyixxDataV2Entity.setXydbdcdyh(gxYyDiyixx.getXydbdcdyh());
                    diyixxDataV2Entity.setXydqlrmc(gxYyDiyixx.getXydqlrmc());
                }

                // 异议信息
                GxYyYiyixx gxYyYiyixx = gxYyYiyixxService.queryYiyixxBySqid(sqxx.getSqid());
                logger.info("{}:assembleSqxxDataNewV2,gxYyYiyixx：{}", sqxx.getSqid(), JSON.toJSONString(gxYyYiyixx));
                if (gxYyYiyixx != null && yiyiList.contains(sqxx.getSqlx())) {
                    if(yiyixxDataV2Entity == null){
                        yiyixxDataV2Entity = new RequestInitBdcdyxxYiyixxDataV2Entity();
                    }
                    yiyixxDataV2Entity.setXmid(gxYyYiyixx.getXmid());
                    yiyixxDataV2Entity.setYysx(gxYyYiyixx.getYysx());
                }

                if (gxYyTdxx != null && tdsyqList.contains(sqxx.getSqlx())) {
                    if(tdsyqxxDataV2Entity == null){
                        tdsyqxxDataV2Entity = new RequestInitBdcdyxxTdsyqxxDataV2Entity();
                    }
                    tdsyqxxDataV2Entity.setBdclx(sqxx.getBdclx());
                    tdsyqxxDataV2Entity.setZdqlxz(sqxx.getZdzhqlxz());
                    tdsyqxxDataV2Entity.setBdclxmc(bdclxmc);
                    tdsyqxxDataV2Entity.setZdqlxzmc(zdzhqlxzmc);
                    tdsyqxxDataV2Entity.setNydmj(gxYyTdxx.getNydmj());
                    tdsyqxxDataV2Entity.setJsydmj(gxYyTdxx.getJsydmj());
                    tdsyqxxDataV2Entity.setXmid(gxYyTdxx.getXmid());
                    tdsyqxxDataV2Entity.setGdmj(gxYyTdxx.getGdmj());
                    tdsyqxxDataV2Entity.setLdmj(gxYyTdxx.getLdmj());
                    tdsyqxxDataV2Entity.setZdzhmj(gxYyTdxx.getZdmj());
                    tdsyqxxDataV2Entity.setCdmj(gxYyTdxx.getCdmj());
                    tdsyqxxDataV2Entity.setQtmj(gxYyTdxx.getQtmj());
                }

                // Forest data has no sqlx filter: any record with a forest row gets a forest
                // section.
                GxYyLdxx gxYyLdxx = ldxxService.queryLdxxBySqid(sqxx.getSqid());
                logger.info("assembleSqxxDataNewV2,gxYyLdxx：" + JSON.toJSONString(gxYyLdxx));
                if (gxYyLdxx != null) {
                    if(ldxxDataV2Entity == null){
                        ldxxDataV2Entity = new RequestInitBdcdyxxLdxxDataV2Entity();
                    }
                    ldxxDataV2Entity.setCqzh(gxYyLdxx.getCqzh());
                    ldxxDataV2Entity.setFj(gxYyLdxx.getFj());
                    ldxxDataV2Entity.setLb(gxYyLdxx.getLb());
                    ldxxDataV2Entity.setLdsyjsqx(gxYyLdxx.getLdsyjsqx());
                    ldxxDataV2Entity.setLdsyksqx(gxYyLdxx.getLdsyksqx());
                    ldxxDataV2Entity.setLdsyqxsfyj(gxYyLdxx.getLdsyqxsfyj());
                    ldxxDataV2Entity.setLz(gxYyLdxx.getLz());
                    ldxxDataV2Entity.setQllx(gxYyLdxx.getQllx());
                    ldxxDataV2Entity.setQy(gxYyLdxx.getQy());
                    ldxxDataV2Entity.setSllbdm(gxYyLdxx.getSllbdm());
                    ldxxDataV2Entity.setSllbmc(gxYyLdxx.getSllbmc());
                    ldxxDataV2Entity.setSqdj(gxYyLdxx.getSqdj());
                    ldxxDataV2Entity.setXb(gxYyLdxx.getXb());
                    ldxxDataV2Entity.setXmid(gxYyLdxx.getXmid());
                    ldxxDataV2Entity.setZs(gxYyLdxx.getZs());
                    ldxxDataV2Entity.setZysz(gxYyLdxx.getZysz());
                    ldxxDataV2Entity.setZlnd(gxYyLdxx.getZlnd());
                    ldxxDataV2Entity.setXdm(gxYyLdxx.getXdm());
                }

                GxYyGzwxx gxYyGzwxx = gzwxxService.queryGzwxxBySqid(sqxx.getSqid());
                logger.info("{}:assembleSqxxDataNewV2,gxYyGzwxx：{}", sqxx.getSqid(), JSON.toJSONString(gxYyGzwxx));
                if (gxYyGzwxx != null && gzwsyqList.contains(sqxx.getSqlx())) {
                    String gzwlxmc = gxYyGzwxx.getGzwlxmc();
                    if(StringUtils.isNotBlank(gxYyGzwxx.getGzwlx())){
                        gzwlxmc = zdService.getRedisUtilsDictMcByDm("GZWLX", gxYyGzwxx.getGzwlx());
                    }
                    String gzwghytmc = gxYyGzwxx.getGzwghytmc();
                    if(StringUtils.isNotBlank(gxYyGzwxx.getGzwghyt())){
                        gzwghytmc = zdService.getRedisUtilsDictMcByDm("GHYT", gxYyGzwxx.getGzwghyt());
                    }
                    if(gzwxxDataV2Entity == null){
                        gzwxxDataV2Entity = new RequestInitBdcdyxxGzwxxDataV2Entity();
                    }
                    gzwxxDataV2Entity.setXmid(gxYyGzwxx.getXmid());
                    gzwxxDataV2Entity.setGzwmj(gxYyGzwxx.getGzwmj());
                    gzwxxDataV2Entity.setGzwlxdm(gxYyGzwxx.getGzwlx());
                    gzwxxDataV2Entity.setGzwlxmc(gzwlxmc);
                    gzwxxDataV2Entity.setGzwghytdm(gxYyGzwxx.getGzwghyt());
                    gzwxxDataV2Entity.setGzwghytmc(gzwghytmc);
                    gzwxxDataV2Entity.setBdclx(sqxx.getBdclx());
                    gzwxxDataV2Entity.setZdqlxz(sqxx.getZdzhqlxz());
                    gzwxxDataV2Entity.setBdclxmc(bdclxmc);
                    gzwxxDataV2Entity.setZdqlxzmc(zdzhqlxzmc);
                    if(gxYyTdxx != null){
                        gzwxxDataV2Entity.setZdzhmj(gxYyTdxx.getZdmj());
                    }

                }

                cqxxDataV2Entity.setFwuuid(sqxx.getFwuuid());
                if (gxYyTdxx != null) {
                    cqxxDataV2Entity.setTdqlxzdm(gxYyTdxx.getTdsyqlx());
                    cqxxDataV2Entity.setTdqlxzmc(gxYyTdxx.getTdsyqlxMc());
                    cqxxDataV2Entity.setTdsyqr(gxYyTdxx.getTdsyqr());
                }
                if(StringUtils.isNotBlank(sqxx.getCqly())){
                    cqxxDataV2Entity.setCqly(sqxx.getCqly());
                }
                // House data is looked up by slbh, so records that share an slbh get the same
                // house row.
                GxYyFwXx gxYyFwXx = fwXxService.selectGxYyFwXxBySlbh(sqxx.getSlbh());
                logger.info("{}:assembleSqxxDataNewV2,gxYyFwXx：{}", sqxx.getSlbh(), JSON.toJSONString(gxYyFwXx));
                if (gxYyFwXx != null) {
                    String zdytmc = gxYyFwXx.getZdytmc();
                    if(StringUtils.isNotBlank(gxYyFwXx.getZdytdm())){
                        zdytmc = zdService.getRedisUtilsDictMcByDm("ZDYT", gxYyFwXx.getZdytdm());
                    }
                    cqxxDataV2Entity.setFwjgdm(gxYyFwXx.getFwjg());
                    cqxxDataV2Entity.setFwjgmc(zdService.getRedisUtilsDictMcByDm("FWJG", gxYyFwXx.getFwjg()));
                    cqxxDataV2Entity.setFwytdm(gxYyFwXx.getFwyt());
                    cqxxDataV2Entity.setFwytmc( zdService.getRedisUtilsDictMcByDm("FWYT", gxYyFwXx.getFwyt()));
                    // The parcel use from the house row is copied into each special section that
                    // applies to this record, creating the section if needed.
                    if(gxYyDiyixx != null && diyisyqList.contains(sqxx.getSqlx())){
                        if(diyixxDataV2Entity == null){
                            diyixxDataV2Entity = new RequestInitBdcdyxxDiyixxDataV2Entity();
                        }
                        diyixxDataV2Entity.setZdyt(gxYyFwXx.getZdytdm());
                        diyixxDataV2Entity.setZdytmc(zdytmc);
                    }
                    if(gxYyTdxx != null && tdsyqList.contains(sqxx.getSqlx())){
                        if(tdsyqxxDataV2Entity == null){
                            tdsyqxxDataV2Entity = new RequestInitBdcdyxxTdsyqxxDataV2Entity();
                        }
                        tdsyqxxDataV2Entity.setZdyt(gxYyFwXx.getZdytdm());
                        tdsyqxxDataV2Entity.setZdytmc(zdytmc);
                    }
                    if(gxYyGzwxx != null && gzwsyqList.contains(sqxx.getSqlx())){
                        if(gzwxxDataV2Entity == null){
                            gzwxxDataV2Entity = new RequestInitBdcdyxxGzwxxDataV2Entity();
                        }
                        gzwxxDataV2Entity.setZdyt(gxYyFwXx.getZdytdm());
                        gzwxxDataV2Entity.setZdytmc(zdytmc);
                    }
                    cqxxDataV2Entity.setJgsj(gxYyFwXx.getJgsj());
                    cqxxDataV2Entity.setZxzkdm(gxYyFwXx.getZxzk());
                    cqxxDataV2Entity.setZxzkmc(zdService.getRedisUtilsDictMcByDm("ZXZK", gxYyFwXx.getZxzk()));
                    if (StringUtils.equals("230100", Constants.register_dwdm)) {
                        bdcdyxx.setSfdc(gxYyFwXx.getSfdc());
                        bdcdyxx.setJcnf(gxYyFwXx.getJcnf());
                        bdcdyxx.setJgsj(gxYyFwXx.getJgsj());
                        bdcdyxx.setFwcx(zdService.getRedisUtilsDictMcByDm("FWCX", gxYyFwXx.getFwcxdm()));
                    }

                    // The house type is sent as the platform code when FWLX has a mapping.
                    // Otherwise the raw code and the local dictionary name are sent.
                    GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("FWLX", gxYyFwXx.getFwlx(), "");
                    if (fwlxGxYyZdDz != null) {
                        cqxxDataV2Entity.setFwlxdm(fwlxGxYyZdDz.getSjdm());
                        cqxxDataV2Entity.setFwlxmc(fwlxGxYyZdDz.getSjmc());
                    } else {
                        cqxxDataV2Entity.setFwlxdm(gxYyFwXx.getFwlx());
                        cqxxDataV2Entity.setFwlxmc(zdService.getRedisUtilsDictMcByDm("FWLX",gxYyFwXx.getFwlx()));
                    }
                    cqxxDataV2Entity.setFjh(gxYyFwXx.getFwfh());
                }
                if (StringUtils.isNotBlank(sqxx.getZyjjfs())) {
                    cqxxDataV2Entity.setZyjjfsdm(sqxx.getZyjjfs());
                    cqxxDataV2Entity.setZyjjfsmc(zdService.getRedisUtilsDictMcByDm("ZYJJFS", sqxx.getZyjjfs()));
                }
                cqxxDataV2Entity.setFccjh(sqxx.getFczh());
                cqxxDataV2Entity.setDjyydm(sqxx.getDjyy());
                if (CollectionUtils.isNotEmpty(djyyList)) {
                    cqxxDataV2Entity.setDjyymc(djyyList.get(0).getMc());
                }
                cqxxDataV2Entity.setHtbh(sqxx.getMmhth());
                cqxxDataV2Entity.setHtqdrq(sqxx.getHtqdrq());
                // htzt is "0" when a contract number is present and "2" otherwise.
                if (StringUtils.isNotBlank(sqxx.getMmhth())) {
                    cqxxDataV2Entity.setHtzt("0");
                } else {
                    cqxxDataV2Entity.setHtzt("2");
                }

                // Stored amounts are scaled down by 10,000 before formatting: 1,250,000 is passed
                // on as 125.0. The same scaling applies to bdbzzqse, pgjz and bdcjz below.
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getJyjg()))) {
                    cqxxDataV2Entity.setJyjg(TransformUtil.double6ToStr(sqxx.getJyjg() / 10000.0));
                }
                cqxxDataV2Entity.setBarq(sqxx.getBarq());
                cqxxDataV2Entity.setSfzjjg(sqxx.getSfzjjg());
                // For sqlx 20004030, the questionnaire answer under key 2000403000 picks the
                // remark: "a" gives one label, and anything else gives the other. If several rows
                // carry the key, the last one read wins.
                if (StringUtils.equals("20004030", sqxx.getSqlx())) {
                    Map queryWxblMap = new HashMap<>();
                    queryWxblMap.put("slbh", sqxx.getSlbh());
                    List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(queryWxblMap);
                    for (SqxxWxbl wxbl : sqxxWxblList) {
                        String dmDa = wxbl.getDmDa();
                        if (PublicUtil.isJson(dmDa)) {
                            JSONObject object = JSON.parseObject(dmDa);
                            for (Map.Entry map : object.entrySet()) {
                                String dm = CommonUtil.formatEmptyValue(map.getKey());
                                String da = CommonUtil.formatEmptyValue(map.getValue());
                                if (StringUtils.isNotBlank(dm) && StringUtils.equals(dm, "2000403000")){
                                    if(StringUtils.equals(da, "a")){
                                        cqxxDataV2Entity.setFj("夫妻加名");
                                    }else{
                                        cqxxDataV2Entity.setFj("夫妻更名");
                                    }
                                }
                            }
                        }
                    }
                }
                List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(sqxx.getSlbh());
                logger.info("{}:assembleSqxxDataNewV2,gxYyHtxxList：{}", sqxx.getSlbh(), JSON.toJSONString(gxYyHtxxList));
                if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                    // Only the first contract row is used when several exist.
                    GxYyHtxx gxYyHtxx = gxYyHtxxList.get(0);
                    cqxxDataV2Entity.setJfjzrq(gxYyHtxx.getFwjfrq());
                    cqxxDataV2Entity.setFkfsdm(gxYyHtxx.getFkfs());
                    cqxxDataV2Entity.setFkfsmc(gxYyHtxx.getFkfsMc());
                    cqxxDataV2Entity.setSfk(String.valueOf(gxYyHtxx.getSfk()));
                    cqxxDataV2Entity.setFwjffsdm(gxYyHtxx.getJffs());
                    cqxxDataV2Entity.setFwjffsmc(gxYyHtxx.getJffsMc());
                    cqxxDataV2Entity.setFwjfsj(gxYyHtxx.getFwjfrq());
                    cqxxDataV2Entity.setJfsftgdl(gxYyHtxx.getSftgdl());
                    cqxxDataV2Entity.setSfqs(gxYyHtxx.getSfqs());
                    cqxxDataV2Entity.setQylx(gxYyHtxx.getQylx());
                    cqxxDataV2Entity.setQdzt(gxYyHtxx.getBaztdm());
                    // For 230100, the contract's supervision flag is inverted: "0" becomes "1" and
                    // "1" becomes "0". Any other value keeps the sfzjjg copied from the record.
                    if (StringUtils.equals("230100", Constants.register_dwdm)) {
                        if (StringUtils.equals(gxYyHtxx.getSfzjjg(), "0")) {
                            cqxxDataV2Entity.setSfzjjg("1");
                        } else if (StringUtils.equals(gxYyHtxx.getSfzjjg(), "1")) {
                            cqxxDataV2Entity.setSfzjjg("0");
                        }
                        cqxxDataV2Entity.setJgbh(gxYyHtxx.getJgbh());
                    }
                }
                logger.info("查询物流信息参数"+sqxx.getSlbh());
                // This call goes through the injected bean with a null sqid, so it fetches by slbh
                // only. The per-sqid lookup below calls this class directly instead.
                List<RequestInitWlxxDataEntity> sqxxWlxxList = applyModelService.zhRequestInitWlxxDataEntity(sqxx.getSlbh(), null);
                logger.info("物流信息："+JSON.toJSONString(sqxxWlxxList));
                if(CollectionUtils.isNotEmpty(sqxxWlxxList)){
                    cqxxDataV2Entity.setWlxx(sqxxWlxxList);
                }

                cqxxDataV2Entity.setXmid(CommonUtil.formatEmptyValue(sqxx.getXmid()));
                cqxxDataV2Entity.setRoomid(sqxx.getRoomid());

                cqxxDataV2Entity.setGhxx(assembleSqxxGhxx(sqxx.getSlbh()));
                if ((StringUtils.equals("230100", Constants.register_dwdm))
                        && (StringUtils.equals("20004028", sqxx.getSqlx()) || StringUtils.equals("15", sqxx.getSqlx()))) {
                    if (StringUtils.isNotBlank(sqxx.getSfcd())) {
                        cqxxDataV2Entity.setSfcdfsdm(sqxx.getSfcd());
                        cqxxDataV2Entity.setSfcdfsmc(zdService.getRedisUtilsDictMcByDm("SFCD", sqxx.getSfcd()));
                    }
                    if (StringUtils.isNotBlank(sqxx.getZyjjfs())) {
                        cqxxDataV2Entity.setZyjjfsdm(sqxx.getZyjjfs());
                        cqxxDataV2Entity.setZyjjfsmc(zdService.getRedisUtilsDictMcByDm("ZYJJFS", sqxx.getZyjjfs()));
                    }
                    List<DjTwoTaxationEntity> swxxList = new ArrayList<>();
                    if (StringUtils.isNotBlank(sqxx.getGffpdm())
                            || StringUtils.isNotBlank(sqxx.getGffphm())) {
                        DjTwoTaxationEntity swxxTemp = new DjTwoTaxationEntity();
                        swxxTemp.setFpdm(sqxx.getGffpdm());
                        swxxTemp.setFphm(sqxx.getGffphm());
                        swxxList.add(swxxTemp);
                    }
                    cqxxDataV2Entity.setSwxx(swxxList);
                }
                // This overwrites any swxx set just above whenever a payment-method code or name
                // is present. The name lookup always uses the code sfcd, even when only sfcdmc is
                // filled.
                if (StringUtils.isNotBlank(sqxx.getSfcd()) || StringUtils.isNotBlank(sqxx.getSfcdmc())) {
                    List<DjTwoTaxationEntity> swxxList = new ArrayList<>();
                    DjTwoTaxationEntity swxxTemp = new DjTwoTaxationEntity();
                    swxxTemp.setSfjnfsdm(sqxx.getSfcd());
                    swxxTemp.setSfjnfsmc(zdService.getRedisUtilsDictMcByDm("SFCD", sqxx.getSfcd()));
                    swxxList.add(swxxTemp);
                    cqxxDataV2Entity.setSwxx(swxxList);
                }
                logger.info("{}:assembleSqxxDataNewV2,liaoning.sqbdcjchbl.sfts：{}",sqxx.getSlbh(),AppConfig.getProperty("liaoning.sqbdcjchbl.sfts"));
                // When this switch is "true", swxx is overwritten a third time, possibly with an
                // empty list, so the tax rows win over both earlier assignments.
                if (StringUtils.equals("true", AppConfig.getProperty("liaoning.sqbdcjchbl.sfts"))) {
                    HashMap<Object, Object> map = new HashMap<>();
                    // Tax rows are looked up by the first record's slbh for every record, while
                    // each row is stamped with the current record's slbh.
                    map.put("slbh", sqxxList.get(0).getSlbh());
                    List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
                    logger.info("{}:assembleSqxxDataNewV2,taxationEntityList：{}",sqxx.getSlbh(),JSON.toJSONString(taxationEntityList));
                    List<DjTwoTaxationEntity> djTwoTaxationEntityList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(taxationEntityList)) {
                        for (TaxationEntity taxationEntity : taxationEntityList) {
                            DjTwoTaxationEntity djTwoTaxationEntity = new DjTwoTaxationEntity();
                            djTwoTaxationEntity.setNsrsbh(taxationEntity.getNsrsbh());
                            djTwoTaxationEntity.setPzhm(taxationEntity.getPzhm());
                            djTwoTaxationEntity.setDzsphm(taxationEntity.getDzsphm());
                            djTwoTaxationEntity.setNsrmc(taxationEntity.getNsrmc());
                            djTwoTaxationEntity.setNsrlxdm(taxationEntity.getNsrlx());
                            djTwoTaxationEntity.setNsrlxmc(zdService.getRedisUtilsDictMcByDm("NSRLX", taxationEntity.getNsrlx()));
                            djTwoTaxationEntity.setSylxdm(taxationEntity.getSylxdm());
                            djTwoTaxationEntity.setSylxmc(zdService.getRedisUtilsDictMcByDm("SYLX", taxationEntity.getSylxdm()));
                            djTwoTaxationEntity.setJbr(taxationEntity.getJbr());
                            djTwoTaxationEntity.setJbrzjzl(taxationEntity.getJbrzjzl());
                            djTwoTaxationEntity.setJbrzjh(taxationEntity.getJbrzjh());
                            djTwoTaxationEntity.setSlbh(sqxx.getSlbh());
                            djTwoTaxationEntityList.add(djTwoTaxationEntity);
                        }
                    }
                    cqxxDataV2Entity.setSwxx(djTwoTaxationEntityList);
                }
                // 只记录是否已配置，不输出密钥内容
                logger.info("{}:assembleSqxxDataNewV2,wwsq.ts.sqxx.token.key：{}",sqxx.getSlbh(),StringUtils.isNotBlank(AppConfig.getProperty("wwsq.ts.sqxx.token.key")));
                // The local code and dictionary name are set first so they remain as the fallback
                // when the mapping below finds nothing.
                dyxxDataV2Entity.setDkfs(sqxx.getDkfs());
                dyxxDataV2Entity.setDkfsmc(zdService.getRedisUtilsDictMcByDm("DKFS", sqxx.getDkfs()));
                // The mapping table name is the token key's table prefix followed by "DKFS". An
                // unmapped loan type is only logged.
                String table_dz = tokenModelService.getTableDzByTokenKey(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.sqxx.token.key")));
                GxYyZdDz dkfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc((table_dz + "DKFS"), sqxx.getDkfs(), "");
                if (dkfsGxYyZdDz != null) {
                    dyxxDataV2Entity.setDkfs(dkfsGxYyZdDz.getSjdm());
                    dyxxDataV2Entity.setDkfsmc(dkfsGxYyZdDz.getSjmc());
                } else {
                    logger.info("贷款方式未对照:{} dkfs:{}",(table_dz + "DKFS") ,  sqxx.getDkfs());
                }
                dyxxDataV2Entity.setDjyydm(sqxx.getDjyy());
                if (CollectionUtils.isNotEmpty(djyyList)) {
                    dyxxDataV2Entity.setDjyymc(djyyList.get(0).getMc());
                }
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

                if (sqxx.getDysw() != null && StringUtils.isNotBlank(sqxx.getDysw().toString())) {
                    dyxxDataV2Entity.setDysw(sqxx.getDysw().toString());
                }

                if (sqxx.getBdcjz() != null) {
                    dyxxDataV2Entity.setBdcjz(TransformUtil.double6ToStr(sqxx.getBdcjz() / 10000.0));
                }
                dyxxDataV2Entity.setBdcqzh(sqxx.getDyzmh());
                dyxxDataV2Entity.setDjyy(sqxx.getDjyy());
                dyxxDataV2Entity.setXmid(sqxx.getXmid());

                if (StringUtils.isNotBlank(sqxx.getDydklb())) {
                    dyxxDataV2Entity.setDydklbdm(sqxx.getDydklb());
                    dyxxDataV2Entity.setDydklbmc(zdService.getRedisUtilsDictMcByDm("DYDKLB", sqxx.getDydklb()));
                }
                Map dyxxMap = new HashMap();
                dyxxMap.put("slbh", sqxx.getSlbh());
                dyxxMap.put("sqid", sqxx.getSqid());
                List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
                logger.info("{}:assembleSqxxDataNewV2,dyxxList：{}",JSON.toJSONString(dyxxMap), JSON.toJSONString(dyxxList));
                if (CollectionUtils.isNotEmpty(dyxxList)) {
                    dyxxDataV2Entity.setFj(dyxxList.get(0).getFj());
                    dyxxDataV2Entity.setDybahth(dyxxList.get(0).getDybahth());
                    dyxxDataV2Entity.setSfjzdyqjdywzr(dyxxList.get(0).getSfjzdyqjdywzrdm());
                    dyxxDataV2Entity.setDbfw(dyxxList.get(0).getDbfw());
                    // qlsx is copied only when an assessed value is present on the record.
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getPgjz()))) {
                        dyxxDataV2Entity.setQlsx(dyxxList.get(0).getQlsx());
                    }
                    // For dyfs "1", the contract amount from dyxx replaces the scaled bdbzzqse set
                    // earlier. For dyfs "2", the maximum claim amount zgzqe is set from dyxx. Any
                    // other dyfs keeps the values computed from the record.
                    if (StringUtils.equals("1", sqxx.getDyfs()) && dyxxList.get(0).getDyje() != null) {
                        dyxxDataV2Entity.setBdbzzqse(TransformUtil.yuanTransJe(dyxxList.get(0).getDyje()));
                    } else if (StringUtils.equals("2", sqxx.getDyfs()) && dyxxList.get(0).getZgzqe() != null) {
                        dyxxDataV2Entity.setZgzqe(TransformUtil.yuanTransJe(dyxxList.get(0).getZgzqe()));
                    }
                }

                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                // The record's own sqdjlx decides whether its parties go to the mortgage side
                // (sfdy "0"). The batch sqlx's sfdy is used only when that sqlx is missing or has
                // no djsqlx.
                Sqlx sqxxSqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                Boolean isDy = false;
                if (sqxxSqlx != null && StringUtils.isNotBlank(sqxxSqlx.getDjsqlx())) {
                    if (StringUtils.equals("0", sqxxSqlx.getSfdy())) {
                        isDy = true;
                    }
                    Map xtTsszMap = new HashMap();
                    xtTsszMap.put("xzqydm",sqxx.getQydm());
                    xtTsszMap.put("sqlxdm",sqxx.getSqdjlx());
                    xtTsszMap.put("djyydm",sqxx.getDjyy());
                    GxYyXtTssz gxYyXtTsszXl = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
                    logger.info("assembleSqxxDataNewV2:gxYyXtTsszXl:{}", PublicUtil.getBeanByJsonObj(gxYyXtTsszXl, Object.class));
                    if(gxYyXtTsszXl != null){
                        cqxxDataV2Entity.setXlsqdjlx(gxYyXtTsszXl.getDjsqlxdm());
                        dyxxDataV2Entity.setXlsqdjlx(gxYyXtTsszXl.getDjsqlxdm());
                    }
                }else if(StringUtils.equals("0", sqlx.getSfdy())){
                    isDy = true;
                }

                if (StringUtils.equals("0000", code)) {
                    // A record with no parties adds nothing to the cqxx, dyxx or special-section
                    // lists. All list appends and section wiring for the record happen inside this
                    // block.
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        List<RequestInitBdcdyxxQlrDataV2Entity> dyqlrList = new ArrayList<>();
                        List<RequestInitBdcdyxxQlrDataV2Entity> zyqlrList = new ArrayList<>();
                        List<ZwrxxEntity> zwrxxEntityList = new ArrayList<>();
                        for (Qlr qlr : qlrList) {
                            RequestInitBdcdyxxQlrDataV2Entity qlrDataV2Entity = new RequestInitBdcdyxxQlrDataV2Entity();
                            // The party's own certificate number wins, with the record's number
                            // used when the party's is blank.
                            qlrDataV2Entity.setFczh(StringUtils.isNotBlank(qlr.getFczh()) ? qlr.getFczh() : sqxx.getFczh());
                            // fwtc is prefixed "0" for type "1" and "1" for type "2", with no
                            // prefix for other types. sbfwtc takes precedence over fwtc. For
                            // example, type "2" with sbfwtc "3" gives "13".
                            StringBuffer fwtcDm = new StringBuffer();
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrDataV2Entity.setQlrlx("qlr");
                                fwtcDm.append("0");
                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                qlrDataV2Entity.setQlrlx("ywr");
                                fwtcDm.append("1");
                            }
                            if (StringUtils.isNotBlank(qlr.getSbfwtc())) {
                                qlrDataV2Entity.setFwtc(fwtcDm.append(qlr.getSbfwtc()).toString());
                            } else if (StringUtils.isNotBlank(qlr.getFwtc())) {
                                qlrDataV2Entity.setFwtc(fwtcDm.append(qlr.getFwtc()).toString());
                            }
                            qlrDataV2Entity.setQlrlxdh(qlr.getQlrlxdh());
                            qlrDataV2Entity.setQlrmc(qlr.getQlrmc());
                            qlrDataV2Entity.setQlrsfzjzl(qlr.getQlrsfzjzl());
                            qlrDataV2Entity.setQlrzjh(qlr.getQlrzjh());
                            qlrDataV2Entity.setGyfs(qlr.getGyfs());
                            qlrDataV2Entity.setHyzt(qlr.getHyzt());
                            // sfbdhj is stored as a name and sent as its HJLX code, the reverse of
                            // the other dictionary lookups here.
                            qlrDataV2Entity.setSfbdhj(zdService.getRedisUtilsDictDmByMc("HJLX", qlr.getSfbdhj()));
                            qlrDataV2Entity.setSh(qlr.getSh());
                            qlrDataV2Entity.setSkjm(qlr.getSkjm());
                            // && binds tighter than ||, so the condition reads as (region 230100
                            // and sqlx 20004028 or 15) or the hlw.tsbdc.qlbl.sfzxs switch.
                            if(StringUtils.equals("230100", Constants.register_dwdm) && (StringUtils.equals("20004028", sqxx.getSqlx()) || StringUtils.equals("15", sqxx.getSqlx()))
                                    || (AppConfig.getBooleanProperty("hlw.tsbdc.qlbl.sfzxs",false))){
                                // In this branch, only shares above 1 are converted, dividing by
                                // 100 and truncating to four places: "33.33333" becomes "0.3333".
                                // A blank share, or one of 1 or less, leaves gybl unset. A
                                // non-numeric share throws NumberFormatException.
                                if (StringUtils.isNotBlank(qlr.getQlbl()) && Double.parseDouble(qlr.getQlbl()) > 1) {
                                    BigDecimal qlbl = new BigDecimal((qlr.getQlbl())).divide(new BigDecimal("100")).setScale(4,BigDecimal.ROUND_DOWN);
                                    qlrDataV2Entity.setGybl(qlbl.toString());
                                }
                            }else {
                                qlrDataV2Entity.setGybl(qlr.getQlbl());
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
                            qlrDataV2Entity.setQlrtxdz(qlr.getQlrtxdz());
                            qlrDataV2Entity.setQlrzldm(qlr.getGxrzldm());
                            qlrDataV2Entity.setQlrzlmc(zdService.getRedisUtilsDictMcByDm("GXRZL", qlr.getGxrzldm()));

                            GxYyZdDz czfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("DJ2:CZFS", qlr.getCzfs(), "");
                            if (czfsGxYyZdDz != null) {
                                qlrDataV2Entity.setCzfsdm(czfsGxYyZdDz.getSjdm());
                                qlrDataV2Entity.setCzfsmc(czfsGxYyZdDz.getSjmc());
                            }

                            // The questionnaire is queried by slbh and the record creator, not by
                            // party. In these regions, every party of the record receives the same
                            // answers.
                            if (StringUtils.equalsAny(Constants.register_dwdm, "231226","231102","231123")) {
                                Map wxblQueryMap = Maps.newHashMap();
                                wxblQueryMap.put("slbh", sqxx.getSlbh());
                                wxblQueryMap.put("userguid", sqxx.getCreateUserid());
                                List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(wxblQueryMap);
                                logger.info("assembleSqxxDataNewV2,qlrWxblList："+ JSON.toJSONString(sqxxWxblList));
                                if (CollectionUtils.isNotEmpty(sqxxWxblList)) {
                                    RequestInitQlrWxblxxDataV2Entity wxblxxDataV2Entity = new RequestInitQlrWxblxxDataV2Entity();
                                    List<RequestInitWxblxxWxblnrDataV2Entity>  wxblnrDataV2Entities = new ArrayList<>();
                                    SqxxWxbl sqxxWxbl = sqxxWxblList.get(0);
                                    wxblxxDataV2Entity.setXwr(userService.getUserRealName(sqxx.getCreateUserid()));
                                    wxblxxDataV2Entity.setXwsj(cn.syvatec.estateplat.register.common.util.DateUtils.dateToString(sqxxWxbl.getCreateTime(), "yyyy-MM-dd"));
                                    String dmDa = sqxxWxbl.getDmDa();
                                    if (PublicUtil.isJson(dmDa)) {
                                        JSONObject object = JSON.parseObject(dmDa);
                                        for (Map.Entry map : object.entrySet()) {
                                            String dm = CommonUtil.formatEmptyValue(map.getKey());
                                            String da = CommonUtil.formatEmptyValue(map.getValue());
                                            // Each question code is mapped to the registration
                                            // field name when the tk table defines one. The answer
                                            // is translated through that entry's xx JSON when it
                                            // has a matching key. Entries with a blank code are
                                            // still added, unmapped.
                                            if (StringUtils.isNotBlank(dm)) {
                                                ZdSqxxTk zdSqxxTk = zdSqxxTkService.selectZdSqxxTk(dm);
                                                if (zdSqxxTk != null && StringUtils.isNotBlank(zdSqxxTk.getDjwxblzd())) {
                                                    dm = zdSqxxTk.getDjwxblzd();
                                                    if (PublicUtil.isJson(zdSqxxTk.getXx())) {
                                                        JSONObject chineseObject = JSON.parseObject(zdSqxxTk.getXx());
                                                        if (chineseObject.containsKey(da)) {
                                                            da = chineseObject.getString(da);
                                                        }
                                                    }
                                                }
                                                if (StringUtils.equals("qtsx", dm)) {
                                                    dm = "QTSX";
                                                }
                                            }
                                            // Yes/no answers are sent as "1" and "0". Any other
                                            // answer passes through unchanged.
                                            if (StringUtils.equals("是", da)) {
                                                da = "1";
                                            }
                                            if (StringUtils.equals("否", da)) {
                                                da = "0";
                                            }
                                            RequestInitWxblxxWxblnrDataV2Entity wxblnrDataV2Entity = new RequestInitWxblxxWxblnrDataV2Entity();
                                            wxblnrDataV2Entity.setTmdm(dm);
                                            wxblnrDataV2Entity.setDa(da);
                                            wxblnrDataV2Entities.add(wxblnrDataV2Entity);
                                        }
                                        wxblxxDataV2Entity.setWxblnr(wxblnrDataV2Entities);
                                    }
                                    qlrDataV2Entity.setWxblxx(wxblxxDataV2Entity);
                                }
                            }

                            Map hashMap = new HashMap();
                            hashMap.put("sqid", qlr.getSqid());
                            hashMap.put("qlrid", qlr.getQlrid());
                            hashMap.put("sftm", "N");
                            List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMap);
                            logger.info("assembleSqxxDataNewV2,qlrJtcyList："+JSON.toJSONString(qlrJtcyList));
                            if(CollectionUtils.isNotEmpty(qlrJtcyList)){
                                List<RequestInitSqxxGxrJtcyEntity> jtcyEntityList = new ArrayList<>();
                                for(QlrJtcy qlrJtcy : qlrJtcyList){
                                    RequestInitSqxxGxrJtcyEntity requestInitSqxxGxrJtcyEntity = new RequestInitSqxxGxrJtcyEntity();
                                    requestInitSqxxGxrJtcyEntity.setJtcymc(qlrJtcy.getJtcymc());
                                    // Family-member ID numbers are stored encrypted and are
                                    // decrypted with the AES key before sending. A blank ID type
                                    // defaults to "1".
                                    requestInitSqxxGxrJtcyEntity.setJtcyzjh(AESEncrypterUtil.DecryptNull(qlrJtcy.getJtcyzjh(),Constants.AES_KEY));
                                    if(StringUtils.isNotBlank(qlrJtcy.getJtcyzjzl())){
                                        requestInitSqxxGxrJtcyEntity.setJtcyzjzl(qlrJtcy.getJtcyzjzl());
                                    }else{
                                        requestInitSqxxGxrJtcyEntity.setJtcyzjzl("1");
                                    }
                                    requestInitSqxxGxrJtcyEntity.setGxbs(qlrJtcy.getGxbs());
                                    requestInitSqxxGxrJtcyEntity.setJtgx(qlrJtcy.getJtgx());
                                    requestInitSqxxGxrJtcyEntity.setHyzk(qlrJtcy.getJtcyhyzt());
                                    requestInitSqxxGxrJtcyEntity.setHyzkmc(zdService.getRedisUtilsDictMcByDm("HYZT", qlrJtcy.getJtcyhyzt()));
                                    requestInitSqxxGxrJtcyEntity.setWysbh(qlrJtcy.getWysbh());
                                    jtcyEntityList.add(requestInitSqxxGxrJtcyEntity);
                                }
                                qlrDataV2Entity.setJtcy(jtcyEntityList);
                            }

                            // Parties of type "4" go only into the debtor list and are skipped for
                            // the qlr/ywr lists. The family-member and questionnaire lookups above
                            // still run for them.
                            if (StringUtils.equals("4", qlr.getQlrlx())) {
                                ZwrxxEntity zwrxxEntity = new ZwrxxEntity();
                                zwrxxEntity.setZwrmc(qlr.getQlrmc());
                                zwrxxEntity.setZwrsfzjzl(qlr.getQlrsfzjzl());
                                zwrxxEntity.setZwrzjh(qlr.getQlrzjh());
                                zwrxxEntity.setZwrlxdh(qlr.getQlrlxdh());
                                zwrxxEntity.setZwrzldm(qlr.getGxrzldm());
                                zwrxxEntity.setZwrzlmc(qlr.getGxrzlmc());
                                zwrxxEntityList.add(zwrxxEntity);
                                continue;
                            }
                            if (isDy) {
                                dyqlrList.add(qlrDataV2Entity);
                            } else {
                                zyqlrList.add(qlrDataV2Entity);
                            }
                        }
                        // 证件号与申请用户相同的权利人另作为义务人传入
                        if ((StringUtils.equals("30004004", sqlx.getDm()) ||StringUtils.equals("30004006", sqlx.getDm())
                                )&& StringUtils.equals("230600", Constants.register_dwdm)) {
                            for (Qlr qlr : qlrList) {
                                if (user != null && StringUtils.equals(user.getUserZjid(), qlr.getQlrzjh())) {
                                    RequestInitBdcdyxxQlrDataV2Entity qlrDataV2Entity = new RequestInitBdcdyxxQlrDataV2Entity();
                                    qlrDataV2Entity.setQlrfddbrzjzlmc("");
                                    qlrDataV2Entity.setQlrlx("ywr");
                                    qlrDataV2Entity.setQlrlxdh(qlr.getQlrlxdh());
                                    qlrDataV2Entity.setQlrmc(qlr.getQlrmc());
                                    qlrDataV2Entity.setQlrsfzjzl(qlr.getQlrsfzjzl());
                                    qlrDataV2Entity.setQlrzjh(qlr.getQlrzjh());
                                    zyqlrList.add(qlrDataV2Entity);
                                }
                            }
                        }
                        List<RequestInitWlxxDataEntity> wlxxDy = zhRequestInitWlxxDataEntity(sqxx.getSlbh(),sqxx.getSqid());
                        // Logistics data looked up by sqid replaces the batch-level list only for
                        // the listed regions, or when register.dwdm appears as a substring of
                        // same.dwdm.enum.yz, and only if the list is non-empty. indexOf matches
                        // any substring, so a short code inside a longer one also qualifies.
                        boolean wlxxBySqid = (StringUtils.equals("321084", Constants.register_dwdm)
                                || StringUtils.equals("321283", Constants.register_dwdm)
                                ||StringUtils.equals("341600", Constants.register_dwdm)
                                ||StringUtils.equals("230600", Constants.register_dwdm)
                                ||(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz"))
                                    && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"), AppConfig.getProperty("register.dwdm"))> -1))
                                && CollectionUtils.isNotEmpty(wlxxDy);
                        logger.info("wlxxBySqid:"+wlxxBySqid);
                        logger.info("isDy:"+isDy);
                        if (isDy) {
                            if(wlxxBySqid){
                                dyxxDataV2Entity.setWlxx(wlxxDy);
                            }
                            dyxxDataV2Entity.setZwrxx(zwrxxEntityList);
                            dyxxDataV2Entity.setQlrxx(dyqlrList);
                            dyxxDataV2Entity.setWxbl(assembleWxbl(sqxx.getSlbh()));
                            if ((Boolean.TRUE).equals(yzZhFjxxCqxxDyxx)){
                                List<RequestInitFjxxDataEntity> fjxx = applyFjModelService.zhInitSqxxDataEntity(sqxx.getSqid(), null, null);
                                dyxxDataV2Entity.setFjxx(fjxx);
                            }else {
                                dyxxDataV2Entity.setFjxx(applyFjModelService.zhInitSqxxDataEntity(sqxx.getSlbh(),null));
                            }
                            // For this region and sqlx, the mortgage section is sent without
                            // attachments, and every party's questionnaire is cleared.
                            if (StringUtils.equals("231226", Constants.register_dwdm) && StringUtils.equals("641447",sqxx.getSqlx())){
                                dyxxDataV2Entity.setFjxx(new ArrayList<>());
                                if (CollectionUtils.isNotEmpty(dyxxDataV2Entity.getQlrxx())) {
                                    List<RequestInitBdcdyxxQlrDataV2Entity> qlrxx = dyxxDataV2Entity.getQlrxx();
                                    for (RequestInitBdcdyxxQlrDataV2Entity qlr : qlrxx) {
                                        qlr.setWxblxx(null);
                                    }
                                    dyxxDataV2Entity.setQlrxx(qlrxx);
                                }
                            }

                            requestInitBdcdyxxDyxxDataV2EntityList.add(dyxxDataV2Entity);
                            bdcdyxx.setDyxx(requestInitBdcdyxxDyxxDataV2EntityList);
                        } else {
                            if(wlxxBySqid){
                                cqxxDataV2Entity.setWlxx(wlxxDy);
                            }
                            cqxxDataV2Entity.setQlrxx(zyqlrList);
                            if(gxYyDiyixx != null && diyisyqList.contains(sqxx.getSqlx())){
                                if(diyixxDataV2Entity == null){
                                    diyixxDataV2Entity = new RequestInitBdcdyxxDiyixxDataV2Entity();
                                }
                                diyixxDataV2Entity.setQlrxx(zyqlrList);
                            }
                            if(gxYyTdxx != null && tdsyqList.contains(sqxx.getSqlx())){
                                if(tdsyqxxDataV2Entity == null){
                                    tdsyqxxDataV2Entity = new RequestInitBdcdyxxTdsyqxxDataV2Entity();
                                }
                                tdsyqxxDataV2Entity.setQlrxx(zyqlrList);
                            }
                            if(gxYyGzwxx != null && gzwsyqList.contains(sqxx.getSqlx())){
                                if(gzwxxDataV2Entity == null){
                                    gzwxxDataV2Entity = new RequestInitBdcdyxxGzwxxDataV2Entity();
                                }
                                gzwxxDataV2Entity.setQlrxx(zyqlrList);
                            }
                            if(gxYyLdxx != null){
                                if(ldxxDataV2Entity == null){
                                    ldxxDataV2Entity = new RequestInitBdcdyxxLdxxDataV2Entity();
                                }
                                ldxxDataV2Entity.setQlrxx(zyqlrList);
                                // Forest attachments are always fetched by slbh, whichever way the
                                // flag says the other sections fetch them.
                                ldxxDataV2Entity.setFjxx(applyFjModelService.zhInitSqxxDataEntity(sqxx.getSlbh(),null));
                            }
                            if(gxYyYiyixx != null && yiyiList.contains(sqxx.getSqlx())){
                                if(yiyixxDataV2Entity == null){
                                    yiyixxDataV2Entity = new RequestInitBdcdyxxYiyixxDataV2Entity();
                                }
                                yiyixxDataV2Entity.setQlrxx(zyqlrList);
                            }
                            cqxxDataV2Entity.setWxbl(assembleWxbl(sqxx.getSlbh()));
                            // With the flag on, attachments are fetched by sqid. The diyi section
                            // is then created whenever diyi data exists, without the sqlx-list
                            // check used in the other branch.
                            if ((Boolean.TRUE).equals(yzZhFjxxCqxxDyxx)) {
                                List<RequestInitFjxxDataEntity> fjxx = applyFjModelService.zhInitSqxxDataEntity(sqxx.getSqid(),null,null);
                                cqxxDataV2Entity.setFjxx(fjxx);
                                if(gxYyDiyixx != null){
                                    if(diyixxDataV2Entity == null){
                                        diyixxDataV2Entity = new RequestInitBdcdyxxDiyixxDataV2Entity();
                                    }
                                    diyixxDataV2Entity.setFjxx(fjxx);
                                }
                            }else {
                                List<RequestInitFjxxDataEntity> fjxx = applyFjModelService.zhInitSqxxDataEntity(sqxx.getSlbh(),null);
                                cqxxDataV2Entity.setFjxx(fjxx);
                                if(gxYyDiyixx != null && diyisyqList.contains(sqxx.getSqlx())){
                                    if(diyixxDataV2Entity == null){
                                        diyixxDataV2Entity = new RequestInitBdcdyxxDiyixxDataV2Entity();
                                    }
                                    diyixxDataV2Entity.setFjxx(fjxx);
                                }
                                if(gxYyTdxx != null && tdsyqList.contains(sqxx.getSqlx())){
                                    if(tdsyqxxDataV2Entity == null){
                                        tdsyqxxDataV2Entity = new RequestInitBdcdyxxTdsyqxxDataV2Entity();
                                    }
                                    tdsyqxxDataV2Entity.setFjxx(fjxx);
                                }
                                if(gxYyGzwxx != null && gzwsyqList.contains(sqxx.getSqlx())){
                                    if(gzwxxDataV2Entity == null){
                                        gzwxxDataV2Entity = new RequestInitBdcdyxxGzwxxDataV2Entity();
                                    }
                                    gzwxxDataV2Entity.setFjxx(fjxx);
                                }
                                if(gxYyYiyixx != null && yiyiList.contains(sqxx.getSqlx())){
                                    if(yiyixxDataV2Entity == null){
                                        yiyixxDataV2Entity = new RequestInitBdcdyxxYiyixxDataV2Entity();
                                    }
                                    yiyixxDataV2Entity.setFjxx(fjxx);
                                }
                            }

                            // For 320600, the fee data is blanked on both the title and mortgage
                            // entities.
                            if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                                cqxxDataV2Entity.setSfxx(null);
                                dyxxDataV2Entity.setSfxx(null);
                            }
                            // Records whose sqlx belongs to one of the special-section lists send
                            // only that section, not a cqxx entry.
                            if(diyisyqList.contains(sqxx.getSqlx()) || tdsyqList.contains(sqxx.getSqlx()) ||gzwsyqList.contains(sqxx.getSqlx())|| yiyiList.contains(sqxx.getSqlx())){

                            }else{
                                requestInitBdcdyxxCqxxDataV2EntityList.add(cqxxDataV2Entity);
                            }

                            if(diyixxDataV2Entity != null){
                                requestInitBdcdyxxDiyixxDataV2EntityList.add(diyixxDataV2Entity);
                            }
                            if(tdsyqxxDataV2Entity != null){
                                requestInitBdcdyxxTdsyqxxDataV2EntityList.add(tdsyqxxDataV2Entity);
                            }
                            if(gzwxxDataV2Entity != null){
                                requestInitBdcdyxxGzwxxDataV2EntityList.add(gzwxxDataV2Entity);
                            }
                            if(ldxxDataV2Entity != null){
                                requestInitBdcdyxxLdxxDataV2EntityList.add(ldxxDataV2Entity);
                            }
                            if(yiyixxDataV2Entity != null){
                                requestInitBdcdyxxYiyixxDataV2EntityList.add(yiyixxDataV2Entity);
                            }
                            // All section lists are re-set on the shared bdcdyxx after each
                            // record. They are the same list objects, so the final state holds
                            // every record's sections.
                            bdcdyxx.setYyxx(requestInitBdcdyxxYiyixxDataV2EntityList);
                            bdcdyxx.setDiyixx(requestInitBdcdyxxDiyixxDataV2EntityList);
                            bdcdyxx.setTdsyqxx(requestInitBdcdyxxTdsyqxxDataV2EntityList);
                            bdcdyxx.setGzwxx(requestInitBdcdyxxGzwxxDataV2EntityList);
                            bdcdyxx.setLqxx(requestInitBdcdyxxLdxxDataV2EntityList);
                            bdcdyxx.setCqxx(requestInitBdcdyxxCqxxDataV2EntityList);
                        }
                        // For 230100, wlxx is always replaced with the per-sqid list, even when it
                        // is empty or null. This overrides the values set earlier from the batch
                        // lookup and from the wlxxBySqid check. The dy entity was already added to
                        // its list, and the change is visible through the same reference.
                        if (StringUtils.equals("230100", Constants.register_dwdm) ){
                            if(isDy){
                                dyxxDataV2Entity.setWlxx(wlxxDy);
                            }else{
                                cqxxDataV2Entity.setWlxx(wlxxDy);
                            }
                        }
                    }
                }
            }
            // Outside combined registration, the shared instance is appended once per non-null
            // record. Every entry in bdcdyxxList is therefore the same object.
            if (!isZhdj) {
                bdcdyxxList.add(bdcdyxx);
            }
        }
        // In combined registration, the shared instance is appended exactly once, after all
        // records have been merged into it.
        if (isZhdj) {
            bdcdyxxList.add(bdcdyxx);
        }
        logger.info("zhRequestInitWlxxDataEntity,setBdcdyxx：");
        requestInitSqxxDataNewV2Entity.setBdcdyxx(bdcdyxxList);
        return requestInitSqxxDataNewV2Entity;
    }
}
