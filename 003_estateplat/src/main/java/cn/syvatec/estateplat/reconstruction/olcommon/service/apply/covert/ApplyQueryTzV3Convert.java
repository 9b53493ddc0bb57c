/*
 * Builds the query parameters for the "my applications" list and fills in display fields on each
 * row of the result page. assembleResultBO runs the work-set assembly for the caller's origin,
 * org, role and user. myApplyParamDTOConvertDO turns that result into the query DO and adds the
 * user's filters. myApplySupplyResult changes the given page in place, row by row. It adds
 * application-type and registration-type names, dictionary names and house use, and the house data
 * is fetched for the whole page in one batch.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.covert;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.process.impl.GxYyZdSqlxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.FwxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleParamBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.MyApplyParamDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.gz.impl.GzAssembleRouteManager;
import cn.syvatec.estateplat.reconstruction.olcommon.model.process.GxYyZdSqlxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyFwxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.tz.GxYyTzSqxxResultDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.tz.MyApplyParamDO;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Stateless Spring bean; every method works only on its arguments and the injected DAOs and
 * services.
 */
@Component
public class ApplyQueryTzV3Convert {
    @Autowired
    private GzAssembleRouteManager gzAssembleRouteManager;

    @Autowired
    private GxYyZdSqlxDaoImpl gxYyZdSqlxDao;

    @Autowired
    private ZdService zdService;

    @Autowired
    private FwxxV3DaoImpl fwxxV3Dao;

    /**
     * @param myApplyParamDTO
     * @return cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleResultBO
     * @description 根据参数组装工作集合
     */
    public GzAssembleResultBO assembleResultBO(MyApplyParamDTO myApplyParamDTO) {
        // The result object is created before the null check, so a null DTO still returns this
        // initialised, unassembled result.
        GzAssembleResultBO managerBO = new GzAssembleResultBO("0000");
        if (myApplyParamDTO != null) {
            GzAssembleParamBO pramBO = new GzAssembleParamBO();
            // Fixed work type and subtype select the route that assemble takes for this page.
            pramBO.setGzlx("myapply");
            pramBO.setGzzlx(String.valueOf(5));
            pramBO.setOrigin(myApplyParamDTO.getOrigin());
            pramBO.setOrgId(myApplyParamDTO.getOrgId());
            pramBO.setRoleId(myApplyParamDTO.getRole());
            pramBO.setUserGuid(myApplyParamDTO.getUserGuid());
            // assemble fills managerBO in place; the method returns that same object.
            gzAssembleRouteManager.assemble(pramBO, managerBO);
        }
        return managerBO;
    }

    /**
     * @param managerBO, myApplyParamDTO
     * @return MyApplyParamDO
     * @description 根据组装结果与前端传参组装查询参数
     */
    public MyApplyParamDO myApplyParamDTOConvertDO(GzAssembleResultBO managerBO, MyApplyParamDTO myApplyParamDTO) {
        //初始化返回DO
        MyApplyParamDO myApplyParamDO = new MyApplyParamDO();
        if (managerBO != null) {
            // Fields of the assembly result are carried into the DO by
            // PublicUtil.getBeanByJsonObj, so the DTO filters set below overwrite any same-named
            // values.
            myApplyParamDO = PublicUtil.getBeanByJsonObj(managerBO, MyApplyParamDO.class);
        }
        // Catches a null conversion result as well as a null managerBO, so callers always receive
        // a non-null DO.
        if (myApplyParamDO == null) {
            myApplyParamDO = new MyApplyParamDO();
        }
        // Only these five user filters are copied from the DTO; any other DTO field does not reach
        // the query.
        if (myApplyParamDTO != null) {
            //义务人名称
            myApplyParamDO.setYwrmc(myApplyParamDTO.getYwrmc());
            //受理状态
            myApplyParamDO.setSlzt(myApplyParamDTO.getSlzt());
            //起始日期
            myApplyParamDO.setQsrq(myApplyParamDTO.getQsrq());
            //结束日期
            myApplyParamDO.setJsrq(myApplyParamDTO.getJsrq());
            //房产证号
            myApplyParamDO.setFczh(myApplyParamDTO.getFczh());
        }
        return myApplyParamDO;
    }
    /**
     * A null page or a page with no rows is returned unchanged, without any lookups.
     */
    public Page<GxYyTzSqxxResultDO> myApplySupplyResult(Page<GxYyTzSqxxResultDO> sqxxListPage) {
        if (sqxxListPage != null && CollectionUtils.isNotEmpty(sqxxListPage.getRows())) {
            List<String> sqidList = sqxxListPage.getRows().stream().map(GxYyTzSqxxResultDO::getSqid).collect(Collectors.toList());
            // One batch query for all sqids of the page, instead of one query per row.
            List<GxYyFwxxDO> fwxxList = fwxxV3Dao.queryFwxxListBySqidList(sqidList);
            sqxxListPage.getRows().forEach(result -> {
                String sqlxDm = result.getSqlx();
                // A blank or unknown sqlx code leaves this empty object, so the name and flag set
                // below are null.
                GxYyZdSqlxDO sqlx = new GxYyZdSqlxDO();
                if (StringUtils.isNotBlank(sqlxDm)) {
                    sqlx = gxYyZdSqlxDao.getSqlxByDm(sqlxDm);
                }
                if (sqlx == null) {
                    sqlx = new GxYyZdSqlxDO();
                }
                result.setSqlxmc(sqlx.getMc());
                result.setSfxyns(sqlx.getSfxyns());
                // Every row filled here gets ishis "0".
                result.setIshis("0");
                //根据申请类型获取到登记类型名称和代码
                String djlxmc = "";
                String djlxdm = "";
                // Uses the raw sqlx code even when it is blank, independently of the sqlx lookup
                // above.
                Dict djlxDict = zdService.getDjlxBySqlx(result.getSqlx());
                if (djlxDict != null) {
                    djlxdm = djlxDict.getDm();
                    djlxmc = djlxDict.getMc();
                }
                result.setDjlxdm(djlxdm);
                result.setDjlxmc(djlxmc);

                if (CollectionUtils.isNotEmpty(fwxxList)) {
                    // Linear scan of the batch list for each row; with several house records for
                    // one sqid, only the first one is used.
                    List<GxYyFwxxDO> fwxxFilterList = fwxxList.stream().filter(fwxxMap -> StringUtils.equals(fwxxMap.getSqid(), result.getSqid())).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(fwxxFilterList)) {
                        GxYyFwxxDO fwxx = fwxxFilterList.get(0);
                        result.setFwyt(fwxx.getFwyt());
                        result.setFwytmc(zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt()));
                    }
                }
                String dyfsmc = zdService.getRedisUtilsDictMcByDm("DYFS", result.getDyfs());
                result.setDyfsmc(dyfsmc);
                String swztmc = zdService.getRedisUtilsDictMcByDm("SWZT", result.getSwzt());
                result.setSwztmc(swztmc);
                String sqlxmc = sqlx.getMc();
                // Batch application types are marked by appending " 等" to the obligor name, for
                // example "X" becomes "X 等".
                if (StringUtils.isNotBlank(sqlxmc) && sqlxmc.contains("批量")) {
                    result.setYwrmc(result.getYwrmc() + " 等");
                }
            });
        }
        return sqxxListPage;
    }

    }
