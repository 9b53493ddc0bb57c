/*
 * Turns dictionary codes into display names, and a few names back into codes, for registration
 * data. Each lookup goes either through a custom query on BdcZdGlMapper or through an Example
 * query on the generic EntityMapper. Most lookups skip the query for blank input and take the
 * first matching row's value, but the fallback differs: some return an empty string, some null,
 * and some pass input to the mapper unchecked. getWdidBySqlxdm scans the list from getBdcSqlxList
 * in memory, getDjsyBySqlx builds its filter through andEqualQueryBdcSqlxDjsyRel, and the
 * enum-backed lookups never touch the database.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcZdGlMapper;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.util.enums.DyfsEnum;
import cn.syvatec.estateplat.currency.util.enums.QlrxzEnum;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcExchangeZddz;
import cn.syvatec.estateplat.model.server.core.BdcSqlxDjsyRel;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSqlxQllxRel;
import cn.syvatec.estateplat.model.server.core.BdcZdCflx;
import cn.syvatec.estateplat.model.server.core.BdcZdFwjg;
import cn.syvatec.estateplat.model.server.core.BdcZdFwlx;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.model.server.core.BdcZdQlxz;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @description 不动产字段关联处理service方法
 */
@Repository
public class BdcZdGlServiceImpl implements BdcZdGlService {
    /**
     * Custom SQL mapper, used where a lookup is not built as an Example, including those whose
     * target table is passed in by name.
     */
    @Autowired
    private BdcZdGlMapper bdcZdGlMapper;
    /**
     * Generic mapper that runs Example criteria against mapped entity classes; most single-table
     * lookups here go through it.
     */
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public String getGyfsMcByDm(String dm) {
        if (StringUtils.isNotBlank(dm)) {
            return bdcZdGlMapper.getGyfsMcByDm(dm);
        }
        // A blank code returns an empty string without querying, unlike getZjzlMcByDm, which
        // returns null.
        return "";
    }

    @Override
    public String getZjzlMcByDm(String dm){
        if (StringUtils.isNotBlank(dm)) {
            return bdcZdGlMapper.getZjzlMcByDm(dm);
        }
        // A blank code yields null here.
        return null;
    }

    @Override
    public String getZjlxmcByZjlxdm(String qlrsfzjzl) {
        // Stays null when the code is blank or no row has this dm.
        String zjlxmc=null;
        if (StringUtils.isNotBlank(qlrsfzjzl)) {
            Example example = new Example(BdcZdZjlx.class);
            example.createCriteria().andEqualTo("dm", qlrsfzjzl);
            List<BdcZdZjlx> bdcZdZjlxList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(bdcZdZjlxList)){
                // If several rows share the dm, only the first row returned by the query is used.
                zjlxmc=bdcZdZjlxList.get(0).getMc();
            }
        }
        return zjlxmc;
    }

    @Override
    public String getWdidBySqlxdm(String sqlxdm) {
        String wdid = "";
        if (StringUtils.isNotBlank(sqlxdm)) {
            // Loads every row and compares in memory rather than filtering in SQL, so each call
            // reads the whole table.
            List<BdcZdSqlx> bdcZdSqlxList = getBdcSqlxList();
            if(CollectionUtils.isNotEmpty(bdcZdSqlxList)){
                for(BdcZdSqlx bdcZdSqlx : bdcZdSqlxList){
                    // Null elements are skipped; the first row whose dm equals the code wins, and
                    // the break stops the scan.
                    if(bdcZdSqlx != null && StringUtils.equals(bdcZdSqlx.getDm(),sqlxdm)){
                        wdid = bdcZdSqlx.getWdid();
                        break;
                    }
                }
            }
        }
        // An empty string means a blank code or no matching row.
        return wdid;
    }

    @Override
    public List<BdcZdSqlx> getBdcSqlxList() {
        // The template entity has no fields set; getWdidBySqlxdm scans this result.
        return entityMapper.select(new BdcZdSqlx());
    }

    @Override
    public String getSqlxMcByDm(String dm) {
        // No blank check; dm goes to the mapper as given.
        return bdcZdGlMapper.getSqlxMcByDm(dm);
    }

    @Override
    public List<Map> getAllLxByWfName(String workFlowName) {
        return bdcZdGlMapper.getAllLxByWfName(workFlowName);
    }

    @Override
    public String getQlrxzmcByQlrxzdm(String holderclass) {
        // The name comes from QlrxzEnum, not the database.
        QlrxzEnum qlrxzEnum=QlrxzEnum.getQlrzxEnum(holderclass);
        return qlrxzEnum.getMc();
    }

    @Override
    public List<BdcSqlxDjsyRel> andEqualQueryBdcSqlxDjsyRel(Map<String, String> map) {
        // Stays null when no condition gets added, so callers must handle null as well as an empty
        // list.
        List<BdcSqlxDjsyRel> list=null;
        Object key;
        Object val;
        Example bdcSqlxDjsyRel = new Example(BdcSqlxDjsyRel.class);
        // Each entry with a non-null value becomes an equality condition, property = value, in one
        // ANDed criteria group; for example {sqlx:"A", djsy:null} filters on sqlx only.
        if(map != null && CollectionUtils.isNotEmpty(map.entrySet())){
            Iterator iter = map.entrySet().iterator();
            Example.Criteria criteria = bdcSqlxDjsyRel.createCriteria();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                key = entry.getKey();
                val = entry.getValue();
                if(val!=null){
                    criteria.andEqualTo(key.toString(), val);
                }
            }
        }
        // The query runs only when the first criteria group holds at least one condition, so a
        // null, empty or all-null map returns null instead of every row.
        if(CollectionUtils.isNotEmpty(bdcSqlxDjsyRel.getOredCriteria()) && CollectionUtils.isNotEmpty(bdcSqlxDjsyRel.getOredCriteria().get(0).getAllCriteria())){
            list = entityMapper.selectByExample(BdcSqlxDjsyRel.class,bdcSqlxDjsyRel);
        }
        return list;
    }

    @Override
    public String getDjsyBySqlx(String sqlx) {
        HashMap<String, String> map = new HashMap<>();
        // If sqlx is null, the entry is skipped, no condition is added, the helper returns null,
        // and this method returns null.
        map.put("sqlx",sqlx);
        List<BdcSqlxDjsyRel> list=this.andEqualQueryBdcSqlxDjsyRel(map);
        if(CollectionUtils.isNotEmpty(list)){
            // Only the first matching row's djsy is used.
            return list.get(0).getDjsy();
        }
        return null;
    }

    @Override
    public String getDyfsmcbyDyfs(String dyfs) {
        // Stays empty when DyfsEnum has no constant for the code.
        String dyfsmc="";
        DyfsEnum dyfsEnum=DyfsEnum.getDyfsEnum(dyfs);
        if(dyfsEnum!=null){
            dyfsmc=dyfsEnum.getMc();
        }
        return dyfsmc;
    }

    @Override
    public String getBdcZdDjsyMcByDm(String dm) {
        String mc="";
        if (StringUtils.isNotBlank(dm)) {
            HashMap hashMap = new HashMap();
            hashMap.put("dm",dm);
            // The mapper returns rows as maps, and the name is read under the upper-case column
            // key "MC".
            List<HashMap> hashMapList = bdcZdGlMapper.getBdcZdDjsyList(hashMap);
            if(CollectionUtils.isNotEmpty(hashMapList)){
                // CommonUtil.formatEmptyValue turns the raw column value into the returned string.
                mc = CommonUtil.formatEmptyValue(hashMapList.get(0).get("MC"));
            }
        }
        return mc;
    }

    @Override
    public List<BdcZdQllx> getBdcZdQllx(HashMap hashMap) {
        return bdcZdGlMapper.getbdcZdQllx(hashMap);
    }

    @Override
    public String getGyfsByDm(String dm) {
        return bdcZdGlMapper.getGyfsByDm(dm);
    }

    @Override
    public String getQlrsfzjzlMcByDm(String qlrsfzjzl){
        if(StringUtils.isNotBlank(qlrsfzjzl)){
            return bdcZdGlMapper.getQlrsfzjzlMcByDm(qlrsfzjzl);
        }
        // A blank code returns an empty string without querying.
        return "";
    }

    @Override
    public String getQlrsfzjzlDmByMc(String qlrsfzjzl) {
        // No blank check; the name goes to the mapper as given.
        return bdcZdGlMapper.getQlrsfzjzlDmByMc(qlrsfzjzl);
    }

    @Override
    public String getBdcSqlxdmByWdid(String wdid) {
        // Inverse of getWdidBySqlxdm, but filtered in SQL; an empty string means a blank wdid or
        // no match.
        String sqlxdm = "";
        if(StringUtils.isNotBlank(wdid)){
            Example example = new Example(BdcZdSqlx.class);
            example.createCriteria().andEqualTo("wdid",wdid);
            List<BdcZdSqlx> bdcZdZjlxList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(bdcZdZjlxList)){
                sqlxdm = bdcZdZjlxList.get(0).getDm();
            }
        }
        return sqlxdm;
    }

    @Override
    public String getZdzhqlxzMcByDm(String dm) {
        // An empty string means a blank dm or no row; otherwise the first row's mc.
        String mc = "";
        if(StringUtils.isNotBlank(dm)){
            Example example = new Example(BdcZdQlxz.class);
            example.createCriteria().andEqualTo("dm",dm);
            List<BdcZdQlxz> bdcZdQlxzList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(bdcZdQlxzList)){
                mc = bdcZdQlxzList.get(0).getMc();
            }
        }
        return mc;
    }

    @Override
    public String getZdbDmByMc(String tableName, String mc) {
        String dm = "";
        // Both the table name and the name must be non-blank; the table name is handed to the
        // mapper to choose the dictionary table.
        if(StringUtils.isNotBlank(mc) && StringUtils.isNotBlank(tableName)){
            HashMap hashMap = new HashMap();
            hashMap.put("tableName",tableName);
            hashMap.put("mc",mc);
            dm = bdcZdGlMapper.getZdbDmByMc(hashMap);
        }
        // An empty string is returned only when the check fails; otherwise the mapper's result is
        // returned unchanged.
        return dm;
    }

    @Override
    public String getQllxBySqlx(String sqlx) {
        String qllx = "";
        if(StringUtils.isNotBlank(sqlx)){
            Example example = new Example(BdcSqlxQllxRel.class);
            // Matches on the relation's sqlxdm column and takes the first row's qllxdm, so an
            // application type linked to several right types yields just one.
            example.createCriteria().andEqualTo("sqlxdm",sqlx);
            List<BdcSqlxQllxRel> bdcSqlxQllxRelList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(bdcSqlxQllxRelList)){
                qllx = bdcSqlxQllxRelList.get(0).getQllxdm();
            }
        }
        return qllx;
    }

    @Override
    public String getFwytMcByDm(String dm) {
        // This lookup and the two below share one shape: the first row's mc for the dm, or an
        // empty string for a blank dm or no row.
        String fwytmc = "";
        if (StringUtils.isNotBlank(dm)){
            Example example = new Example(BdcZdFwyt.class);
            example.createCriteria().andEqualTo("dm",dm);
            List<BdcZdFwyt> bdcZdFwytList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcZdFwytList)){
                fwytmc = bdcZdFwytList.get(0).getMc();
            }
        }
        return fwytmc;
    }

    @Override
    public String getFwjgMcByDm(String dm) {
        String fwjgmc = "";
        if (StringUtils.isNotBlank(dm)){
            Example example = new Example(BdcZdFwjg.class);
            example.createCriteria().andEqualTo("dm",dm);
            List<BdcZdFwjg> bdcZdFwjgList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcZdFwjgList)) {
                fwjgmc = bdcZdFwjgList.get(0).getMc();
            }
        }
        return fwjgmc;
    }

    @Override
    public String getFwlxMcByDm(String dm) {
        String fwlxmc = "";
        if (StringUtils.isNotBlank(dm)){
            Example example = new Example(BdcZdFwlx.class);
            example.createCriteria().andEqualTo("dm",dm);
            List<BdcZdFwlx> bdcZdFwlxList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcZdFwlxList)) {
                fwlxmc = bdcZdFwlxList.get(0).getMc();
            }
        }
        return fwlxmc;
    }

    @Override
    public String getZdbMcByDm(String tableName, String dm) {
        String mc = "";
        // Only dm is checked; a blank tableName still reaches the mapper.
        if (StringUtils.isNotBlank(dm)){
            Map map = new HashMap();
            map.put("dm",dm);
            map.put("tableName",tableName);
            mc = bdcZdGlMapper.getZdbMcByDm(map);
        }
        return mc;
    }

    @Override
    public String getCflxMcByCflx(String cflx){
        String cflxmc = "";
        if(StringUtils.isNotBlank(cflx)){
            Example example = new Example(BdcZdCflx.class);
            // The cflx value is matched against the dictionary's dm column.
            example.createCriteria().andEqualTo("dm",cflx);
            List<BdcZdCflx> bdcZdCflxList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(bdcZdCflxList)){
                cflxmc = bdcZdCflxList.get(0).getMc();
            }
        }
        return cflxmc;
    }

    @Override
    public List<String> getBdcYhMcList() {
        return bdcZdGlMapper.getBdcYhMcList();
    }

    /**
     * The map is passed to the mapper untouched; its keys are whatever the mapper's query reads.
     */
    @Override
    public Map queryBdcExchangeZdSqlx(HashMap map) {
        return bdcZdGlMapper.queryBdcExchangeZdSqlx(map);
    }

    @Override
    public List<String> getExchangeZdlx() {
        return bdcZdGlMapper.getExchangeZdlx();
    }

    @Override
    public BdcExchangeZddz queryBdcdjExchangeZddz(Map map) {
        return bdcZdGlMapper.queryBdcdjExchangeZddz(map);
    }

    @Override
    public String getSfztMcByDm(String dm) {
        String sfztmc = "";
        // A blank code returns an empty string without querying.
        if(StringUtils.isNotBlank(dm)){
            sfztmc = bdcZdGlMapper.getSfztMcByDm(dm);
        }
        return sfztmc;
    }

}
