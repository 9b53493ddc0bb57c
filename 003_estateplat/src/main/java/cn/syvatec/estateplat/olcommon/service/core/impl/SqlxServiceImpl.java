/*
 * Reads and maintains application-type (Sqlx) records through SqlxDao, and resolves the system
 * setting (GxYyXtTssz) that applies to an application type, registration reason and region.
 * Lookups by code return an empty value when the code is blank, without calling the DAO.
 * saveGxYyZdSqlx first validates through checkeGxYyZdSqlxModel, then either inserts a row or
 * merges grade and subDm into the existing row. getXtTsszBySqlxDjyyXzqy tries progressively looser
 * queries, uses ZdService for the registration-reason dictionary, and finally falls back to
 * converting the Sqlx record itself.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.SqlxDao;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdSqlxZlx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SqlxServiceImpl implements SqlxService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SqlxServiceImpl.class);

    @Autowired
    private SqlxDao sqlxDao;

    @Autowired
    ZdService zdService;


    /**
     * 获取登记申请类型
     * @param dm
     * @return
     */
    @Override
    public String getDjsqlxByDm(String dm) {
        // Stays "" when dm is blank or no Sqlx matches, so callers never receive null from this
        // method.
        String sqdjlx = "";
        Sqlx sqlx = getSqlxByDm(dm);
        if(sqlx!=null){
            sqdjlx = sqlx.getDjsqlx();
        }
        return sqdjlx;
    }

    @Override
    public Sqlx getSqlxByDm(String dm) {
        // A blank dm skips the DAO and yields null.
        Sqlx sqlx = null;
        if(StringUtils.isNotBlank(dm)) {
            sqlx = sqlxDao.getSqlxmcByDm(dm);
        }
        return sqlx;
    }

    @Override
    public List<Sqlx> getSqdjlxByDm(String dm) {
        List<Sqlx> sqlxList = null;
        if(StringUtils.isNotBlank(dm)) {
            sqlxList = sqlxDao.getSqdjlxByDm(dm);
        }
        return sqlxList;
    }


    @Override
    public List<Sqlx> getSqlxBySsyhlx(String ssyhlx) {
        List<Sqlx> sqlxList = null;
        if(StringUtils.isNotBlank(ssyhlx)) {
            sqlxList = sqlxDao.getSqlxBySsyhlx(ssyhlx);
        }
        return sqlxList;
    }

    /**
     * 新增一条规则
     * @param gxYyZdSqlx
     * @return
     */
    @Override
    public HashMap saveGxYyZdSqlx(Sqlx gxYyZdSqlx) {
        // "0000" when the id is blank or matches exactly one row; "240001" otherwise, and then
        // nothing is written.
        String code = checkeGxYyZdSqlxModel(gxYyZdSqlx);

        if(StringUtils.equals(code,"0000")){
            if(StringUtils.isBlank(gxYyZdSqlx.getId())){
                // A blank id means a new row: give it a new id and insert it before the code is
                // initialised, because updateGxYyZdSqlxDm is keyed by that id.
                gxYyZdSqlx.setId(PublicUtil.hex32());
                sqlxDao.saveGxYyZdSqlx(gxYyZdSqlx);
                //初始化一个代码
                sqlxDao.updateGxYyZdSqlxDm(gxYyZdSqlx.getId());
            }else{
                HashMap hashMap = new HashMap();
                hashMap.put("id",gxYyZdSqlx.getId());
                // The validation above guaranteed exactly one row for this id, so get(0) below
                // cannot fail.
                List<Sqlx> sqlxList = sqlxDao.getGxYyZdSqlxByMap(hashMap);
                //如果已存在的当前id对应的上级代码包含当前要新增的上级代码
                if(StringUtils.isNotBlank(sqlxList.get(0).getGrade())&&StringUtils.isNotBlank(gxYyZdSqlx.getGrade())&&sqlxList.get(0).getGrade().contains(gxYyZdSqlx.getGrade())){
                    gxYyZdSqlx.setGrade(null);
                }else if(StringUtils.isNotBlank(gxYyZdSqlx.getGrade())){
                    gxYyZdSqlx.setGrade(gxYyZdSqlx.getGrade() + ",");
                }
                // subDm is padded to four digits before the check, e.g. "12" becomes "0012"; if
                // the stored value contains "0012" it is set to null, otherwise "0012," is
                // written. A non-numeric subDm makes Integer.parseInt throw.
                if(StringUtils.isNotBlank(sqlxList.get(0).getSubDm()) && StringUtils.isNotBlank(gxYyZdSqlx.getSubDm()) && sqlxList.get(0).getSubDm().contains(String.format("%04d", Integer.parseInt(gxYyZdSqlx.getSubDm())))){
                    gxYyZdSqlx.setSubDm(null);
                }else if(StringUtils.isNotBlank(gxYyZdSqlx.getSubDm())){
                    gxYyZdSqlx.setSubDm(String.format("%04d", Integer.parseInt(gxYyZdSqlx.getSubDm()))+","); //补足四位数字
                }
                sqlxDao.updateGxYyZdSqlxByPrimaryKey(gxYyZdSqlx);
            }
        }
        // The id is returned even when the code is not "0000"; for an insert it is the newly
        // generated id.
        HashMap resultMap = new HashMap();
        resultMap.put("code",code);
        resultMap.put("id",gxYyZdSqlx.getId());
        return resultMap;
    }

    @Override
    public void saveApplySqlx(Sqlx sqlx) {
        // Missing id and ssyhlx get defaults (a new PublicUtil.hex32 id, user type "1") before the
        // insert.
        if(sqlx!=null){
            if(StringUtils.isBlank(sqlx.getId())) {
                sqlx.setId(PublicUtil.hex32());
            }
            if(StringUtils.isBlank(sqlx.getSsyhlx())){
                sqlx.setSsyhlx("1");
            }
        }
        sqlxDao.saveGxYyZdSqlx(sqlx);
    }

    public String checkeGxYyZdSqlxModel(Sqlx gxYyZdSqlx) {
        String code = "0000";

        if(StringUtils.isNotBlank(gxYyZdSqlx.getId())){
            HashMap hashMap = new HashMap();
            hashMap.put("id",gxYyZdSqlx.getId());
            List<Sqlx> gxYySpwxSmList = sqlxDao.getGxYyZdSqlxByMap(hashMap);
            // Both zero rows and duplicate rows for the id produce "240001".
            if(gxYySpwxSmList.size()!=1){
                code = "240001"; //该ID不存在
            }
        }
        return code;
    }



    @Override
    public List<Sqlx> getSqlxListByMap(Map map) {
        List<Sqlx> resultSqlxList= new ArrayList<>();
        List<Sqlx> sqlxList = sqlxDao.getGxYyZdSqlxByMap(map);
        if(CollectionUtils.isNotEmpty(sqlxList)) {
            // Rows keep their query order; a row with containDm gets its lower list filled by one
            // getSqlxByDm call per comma-separated code, e.g. "01,02" makes two lookups in that
            // order.
            for(Sqlx sqlx:sqlxList){
                if (StringUtils.isNotBlank(sqlx.getContainDm())) {
                    List<Sqlx> containSqlxList = new ArrayList<>();
                    List<String> listString = Arrays.asList(sqlx.getContainDm().split(","));
                    for (String string : listString) {
                        containSqlxList.add(sqlxDao.getSqlxByDm(string));
                    }
                    sqlx.setLower(containSqlxList);
                    resultSqlxList.add(sqlx);
                }else{
                    resultSqlxList.add(sqlx);
                }
            }
        }
        return resultSqlxList;
    }


    @Override
    public String updateApplySqlx(Map map) {
        String code = "0000";
        // Both dm and containDmList must be non-blank after CommonUtil.formatEmptyValue; otherwise
        // nothing is updated and "0000" is returned.
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("dm"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("containDmList")))){
            Sqlx sqlx = sqlxDao.getSqlxByDm(map.get("dm").toString());
            if(sqlx==null){
                code = "240001"; //连续包含的dm不存在
            }else if(map.get("containDmList")!=null) {
                List<String> containDmList = (List)map.get("containDmList");
                if(CollectionUtils.isNotEmpty(containDmList)) {
                    // The list is joined with commas, e.g. ["01","02"] becomes "01,02".
                    String containDm = org.apache.commons.lang.StringUtils.join(containDmList.toArray(), ",");
                    // Only id and containDm are set on the update object, so the update is keyed
                    // by the found record's id.
                    Sqlx gxYyZdSqlx = new Sqlx();
                    gxYyZdSqlx.setId(sqlx.getId());
                    gxYyZdSqlx.setContainDm(containDm);
                    sqlxDao.updateGxYyZdSqlxByPrimaryKey(gxYyZdSqlx);
                }
            }
        }
        return code;
    }

    @Override
    public Sqlx getSqlxById(String id) {
        return sqlxDao.getSqlxById(id);
    }

    @Override
    public Map getSqlxZlx(Map<String,String> param) {
        return sqlxDao.getSqlxZlx(param);
    }

    @Override
    public List<GxYyZdSqlxZlx> getGxYyZdSqlxZlx(Map<String, String> param) {
        return sqlxDao.getGxYyZdSqlxZlx(param);
    }

    @Override
    public GxYyXtTssz getXtTsszBySqlxDjyyXzqy(Map<String, String> map) {
        String djsqlx = "";
        GxYyXtTssz gxYyXtTssz = null;
        Map xtTsszMap = new HashMap();
        xtTsszMap.put("xzqydm",map.get("xzqydm"));	//行政区域
        xtTsszMap.put("sqlxdm",map.get("sqlxdm"));	//申请类型代码
        xtTsszMap.put("djyydm",map.get("djyydm"));	//登记原因代码
        // bdclxdm is added as a filter only when Constants.register_dwdm equals "320700".
        if ("320700".equals(Constants.register_dwdm)) {
            xtTsszMap.put("bdclxdm",map.get("bdclxdm"));
        }
        List<GxYyXtTssz> gxYyXtTsszs = sqlxDao.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
        if(CollectionUtils.isNotEmpty(gxYyXtTsszs)){
            // With several matches the first is used and the duplicates are logged.
            gxYyXtTssz = gxYyXtTsszs.get(0);
            if(gxYyXtTsszs.size()!=1){
                LOGGER.error("getXtTsszBySqlxDjyyXzqy 获取多个配置：map：{}，gxYyXtTsszs：{}", map, JSON.toJSONString(gxYyXtTsszs));
            }
        }else{
            // With no exact match and a region given, the query is retried without djyydm.
            if(StringUtils.isNotBlank(map.get("xzqydm"))) {
                xtTsszMap.remove("djyydm");
                gxYyXtTsszs = sqlxDao.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
                if (CollectionUtils.isNotEmpty(gxYyXtTsszs)) {
                    gxYyXtTssz = gxYyXtTsszs.get(0);
                    if(gxYyXtTsszs.size()!=1){
                        LOGGER.error("getXtTsszBySqlxDjyyXzqy 获取多个配置：map：{}，gxYyXtTsszs：{}", map, JSON.toJSONString(gxYyXtTsszs));
                    }
                }
                // If that still finds nothing, the registration-reason dictionary for the same
                // region and type is read only to obtain a djsqlx for the final fallback.
                if(gxYyXtTssz==null &&  StringUtils.isNotBlank(map.get("djyydm"))){
                    Map queryMap = Maps.newHashMap();
                    queryMap.put("xzqydm", map.get("xzqydm"));
                    queryMap.put("sqlxdm", map.get("sqlxdm"));
                    queryMap.put("djyy", map.get("djyydm"));
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        djsqlx = djyyList.get(0).getDjsqlx();
                        if(djyyList.size()!=1){
                            LOGGER.error("getXtTsszBySqlxDjyyXzqy 获取多个配置：queryMap：{}，djyyList：{}", queryMap, JSON.toJSONString(djyyList));
                        }
                    }
                }
            }
        }
        // Last resort: copy the Sqlx for sqlxdm into a GxYyXtTssz, take djsqlxdm from Sqlx.djsqlx,
        // and override it with the dictionary djsqlx when one was found; if no Sqlx exists the
        // result is null.
        if(gxYyXtTssz==null){
            Sqlx sqlxEntity = getSqlxByDm(map.get("sqlxdm"));
            if(sqlxEntity!=null){
                gxYyXtTssz = PublicUtil.getBeanByJsonObj(sqlxEntity,GxYyXtTssz.class);
                gxYyXtTssz.setDjsqlxdm(sqlxEntity.getDjsqlx());
            }
            if(gxYyXtTssz!=null && StringUtils.isNotBlank(djsqlx)){
                gxYyXtTssz.setDjsqlxdm(djsqlx);
            }
        }

        return  gxYyXtTssz;
    }
}
