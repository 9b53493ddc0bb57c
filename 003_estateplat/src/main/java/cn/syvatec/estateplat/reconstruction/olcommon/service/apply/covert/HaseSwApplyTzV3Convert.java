/*
 * Prepares the query for the HaseSw application list and adds display and signing-status fields to
 * each returned row. assembleResultBO passes the caller's origin, org, role and user to the
 * resource assembly route. haseSwApplyParamDTOConvertDO turns that result into the query DO and
 * adds only the slbh filter. haseSwApplySupplyResult walks the result page in place: it cleans
 * slxx, resolves type and status names and takes the first approval record. It then calls
 * validateYqzt, which compares sign-off rows with the application's parties to build the list of
 * those who have not signed.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.covert;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.GxYyQlrQueryDao;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.process.impl.GxYyZdSqlxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleParamBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.HaseSwApplyParamDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.resource.ResourceGzAssembleRouteManagerService;
import cn.syvatec.estateplat.reconstruction.olcommon.model.process.GxYyZdSqlxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyQlrResultDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.tz.HaseSwApplyParamDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.tz.HaseSwApplyResultDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;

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
import org.springframework.stereotype.Component;

/**
 * Stateless Spring bean; its fields are injected collaborators and a shared logger.
 */
@Component
public class HaseSwApplyTzV3Convert {

    public static final Logger LOGGER =  LoggerFactory.getLogger(HaseSwApplyTzV3Convert.class);

    @Autowired
    ResourceGzAssembleRouteManagerService assembleRouteManagerService;


    @Autowired
    GxYyZdSqlxDaoImpl gxYyZdSqlxDao;
    @Autowired
    ZdService zdService;

    @Autowired
    ApplyApprovalService applyApprovalService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    SqxxV3Dao sqxxV3Dao;

    @Autowired
    GxYyQlrQueryDao gxYyQlrQueryDao;

    public GzAssembleResultBO assembleResultBO(HaseSwApplyParamDTO haseSwApplyParamDTO) {
        // A null DTO yields this initialised result without running the assembly route.
        GzAssembleResultBO managerBO = new GzAssembleResultBO("0000");
        if (haseSwApplyParamDTO != null) {
            // Unlike the my-apply route, no gzlx or gzzlx is set here; only the caller's identity
            // fields reach the route.
            GzAssembleParamBO pramBO = new GzAssembleParamBO();
            pramBO.setOrigin(haseSwApplyParamDTO.getOrigin());
            pramBO.setOrgId(haseSwApplyParamDTO.getOrgId());
            pramBO.setRoleId(haseSwApplyParamDTO.getRole());
            pramBO.setUserGuid(haseSwApplyParamDTO.getUserGuid());
            assembleRouteManagerService.assemble(pramBO, managerBO);
        }
        return managerBO;
    }

    public HaseSwApplyParamDO haseSwApplyParamDTOConvertDO(GzAssembleResultBO managerBO, HaseSwApplyParamDTO haseSwApplyParamDTO) {
        //初始化返回DO
        HaseSwApplyParamDO haseSwApplyParamDO = new HaseSwApplyParamDO();

        if (managerBO != null) {
            // If the conversion returns null, the check below falls back to an empty DO, so the
            // caller never gets null.
            haseSwApplyParamDO = PublicUtil.getBeanByJsonObj(managerBO, HaseSwApplyParamDO.class);
        }
        if (haseSwApplyParamDO == null) {
            haseSwApplyParamDO = new HaseSwApplyParamDO();
        }
        if (haseSwApplyParamDTO != null) {
            // slbh is the only user filter taken from the DTO; it overwrites any slbh carried over
            // from managerBO.
            haseSwApplyParamDO.setSlbh(haseSwApplyParamDTO.getSlbh());
        }
        return haseSwApplyParamDO;
    }


    public Page<HaseSwApplyResultDO> haseSwApplySupplyResult(Page<HaseSwApplyResultDO> sqxxListPage) {
        if (sqxxListPage != null && CollectionUtils.isNotEmpty(sqxxListPage.getRows())) {
            sqxxListPage.getRows().forEach(result -> {
                if (StringUtils.isNotBlank(result.getSlxx())) {
                    // Removes newline, carriage return, tab, form feed, double quote and backslash
                    // characters, so a value such as a"b becomes ab.
                    result.setSlxx(result.getSlxx().replaceAll("[\\n\\r\\t\\f\\\"\\\\]", ""));
                }
                String sqlxDm = result.getSqlx();
                GxYyZdSqlxDO sqlx = new GxYyZdSqlxDO();
                if (StringUtils.isNotBlank(sqlxDm)) {
                    sqlx= gxYyZdSqlxDao.getSqlxByDm(sqlxDm);
                }
                // An unknown code leaves sqlx null, which gives a null name; a blank code leaves
                // the fresh, unpopulated GxYyZdSqlxDO in place.
                result.setSqlxmc(sqlx != null ? sqlx.getMc() : null);

                //税务状态代码转名称
                if (StringUtils.isNotBlank(result.getSwzt())) {
                    // Tax status is resolved in the SSTZSWZT dictionary; a blank swzt skips the
                    // lookup and leaves swztmc as it was.
                    String swztmc = zdService.getRedisUtilsDictMcByDm("SSTZSWZT", result.getSwzt());
                    LOGGER.info("---- haseSwApplySupplyResult swztmc:{}", swztmc);
                    result.setSwztmc(swztmc);
                }

                // Approval records are looked up by slbh with sjly fixed at "4"; only the first
                // record returned is used.
                Map spxxMap = new HashMap();
                spxxMap.put("slbh", result.getSlbh());
                spxxMap.put("sjly", "4");
                List<GxYySqxxSpxx> spxxList = applyApprovalService.querySqxxSpxx(spxxMap);
                LOGGER.info("haseSwApplySupplyResult spxxMap:{},spxxList:{}", JSON.toJSONString(spxxMap), JSON.toJSONString(spxxList));
                if (CollectionUtils.isNotEmpty(spxxList)) {
                    GxYySqxxSpxx spxx = spxxList.get(0);
                    result.setHsztmc(spxx.getSpzt());
                    result.setHsztmc(spxx.getJdmc());
                }

                //验签状态
                validateYqzt(result);

                if (StringUtils.isNotBlank(result.getSlzt())) {
                    String slztmc = zdService.getRedisUtilsDictMcByDm("SLZT", result.getSlzt());
                    LOGGER.info("---- haseSwApplySupplyResult slztmc:{}", slztmc);
                    result.setSlztmc(slztmc);
                }
             });
        }
        return sqxxListPage;
    }

    /**
     * Works out the signing status of one row from its sign-off rows and its parties. The result
     * stays unchanged when no sign-off rows exist for the slbh.
     */
    private void validateYqzt(HaseSwApplyResultDO result) {
        Map sqxxHqMap = new HashMap();
        sqxxHqMap.put("slbh", result.getSlbh());
        List<Map> hqxxList = sqxxHqService.getApplyHqBySlbh(sqxxHqMap);
        String yqzt = "0";//0未完成签署，1签署完成
        String yqxx = "会签表数据未生成";
        if (CollectionUtils.isNotEmpty(hqxxList)) {
            List<String> qlridList = new ArrayList<>();
            List<String> qlrmcList = new ArrayList<>();
            for (Map map : hqxxList) {
                String sfqz = MapUtils.getString(map, "sfqz", "");
                String qlrid = MapUtils.getString(map, "qlrid", "");
                String qlrmc = MapUtils.getString(map, "qlrmc", "");
                String jhrid = MapUtils.getString(map, "jhrid", "");
                // 监护人签字的特殊情况 qlrid是当事人的qlrid 签字的是监护人的jhrid
                if (!StringUtils.equals(sfqz, "1") && StringUtils.isBlank(jhrid)) {
                    qlrmcList.add(qlrmc);
                }
                // Every sign-off row's qlrid is recorded, signed or not, so the party check below
                // only flags parties that have no sign-off row at all.
                qlridList.add(qlrid);
            }

            // 权利人信息
            List<GxYyQlrResultDO> qlrList = gxYyQlrQueryDao.queryQlrxxBySlbh(result.getSlbh());
            if (CollectionUtils.isNotEmpty(qlrList)) {
                // 与会签表信息比对 获取未生成会签表数据的权利人
                qlrList = qlrList.stream().filter(qlr -> !qlridList.contains(qlr.getQlrid())).collect(Collectors.toList());
            }
            if (CollectionUtils.isNotEmpty(qlrList)) {
               for (GxYyQlrResultDO qlr: qlrList) {
                   boolean qlrsfxyyq = false;
                   boolean ywrsfxyyq = false;
                   // Without a sqdjlx both flags stay false, so that party is never added to the
                   // unsigned list.
                   if (StringUtils.isNotBlank(qlr.getSqdjlx())) {
                       //拿到申请类型
                       GxYyZdSqlxDO sqlx = gxYyZdSqlxDao.getSqlxByDm(qlr.getSqdjlx());
                       // A party-type flag is set only when the application type exists and its
                       // field equals "0".
                       qlrsfxyyq = sqlx != null && StringUtils.equals("0", sqlx.getQlrsfxyyq());
                       ywrsfxyyq = sqlx != null && StringUtils.equals("0", sqlx.getYwrsfxyyq());
                   }
                   //需要权利人验签时，未生成会签数据的权利人记入未签署名单
                   if (qlrsfxyyq && StringUtils.equals("1", qlr.getQlrlx()) && !qlrmcList.contains(qlr.getQlrmc())) {
                       qlrmcList.add(qlr.getQlrmc());
                   }
                   //需要义务人验签时，未生成会签数据的义务人记入未签署名单
                   if (ywrsfxyyq && StringUtils.equals("2", qlr.getQlrlx()) && !qlrmcList.contains(qlr.getQlrmc())) {
                       qlrmcList.add(qlr.getQlrmc());
                   }
               }
            }

            // Continuing the example, if C is added the message becomes "B，C<br>未完成签署" and yqzt
            // stays "0".
            if (CollectionUtils.isNotEmpty(qlrmcList)) {
                yqxx = StringUtils.join(qlrmcList, "，") + "<br>未完成签署";
            }
            // 未完成验签用户为空且有会签表信息，验签成功
            if (CollectionUtils.isEmpty(qlrmcList) && CollectionUtils.isNotEmpty(hqxxList)) {
                yqzt = "1";
                yqxx = "签署完成";
            }
            // Status "1" and "签署完成" are written only when every sign-off row is signed or
            // guardian-handled and no required party lacks a row.
            result.setYqzt(yqzt);
            result.setYqxx(yqxx);
        }
    }


}
