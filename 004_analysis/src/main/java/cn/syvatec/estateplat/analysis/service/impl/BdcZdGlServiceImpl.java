/*
 * Serves the registration's code tables to callers and holds no state beyond its injected readers.
 * Entity dictionaries go through the private helpers all (every row) and byDm (rows of one "dm"
 * code). The remaining lists pass straight to BdcZdGlMapper, BdcZdSqlxDao, BdcZdCflxDao or
 * PfOrganDao. The right-state colour and name lookups search a list the caller supplies rather
 * than querying, so a caller can load getQlztList once and reuse it for many rows.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcZdCflxDao;
import cn.syvatec.estateplat.analysis.dao.BdcZdSqlxDao;
import cn.syvatec.estateplat.analysis.dao.PfOrganDao;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcZdGlMapper;
import cn.syvatec.estateplat.analysis.service.BdcZdGlService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.model.server.core.BdcZdQlzt;
import cn.syvatec.estateplat.model.server.core.BdcZdQszt;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;

import com.alnerex.plat.vo.PfOrganVo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The dictionaries (字典) of the registration: the bdc_zd_* tables by their entities, the others by BdcZdGlMapper,
 * BdcZdSqlxDao, BdcZdCflxDao and the platform's organs by PfOrganDao.
 */
@Service
public class BdcZdGlServiceImpl implements BdcZdGlService {

    /**
     * Selects the bdc_zd_* entity tables by Example for all, byDm and getAllQllxList.
     */
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcZdGlMapper bdcZdGlMapper;
    @Autowired
    private BdcZdSqlxDao bdcZdSqlxDao;
    @Autowired
    private BdcZdCflxDao bdcZdCflxDao;
    /**
     * Its rows are copied field by field into PfOrganVo objects in getOrganList.
     */
    @Autowired
    private PfOrganDao pfOrganDao;

    @Override
    public List<BdcZdSqlx> getSqlxList() {
        // No criterion is set, so every row of the table comes back, in whatever order the
        // database returns it.
        return all(BdcZdSqlx.class);
    }

    @Override
    public List<BdcZdQszt> getQsztList() {
        return all(BdcZdQszt.class);
    }

    @Override
    public List<BdcZdFwyt> getFwytList() {
        return all(BdcZdFwyt.class);
    }

    @Override
    public List<BdcZdDjlx> getDjlxList() {
        return all(BdcZdDjlx.class);
    }

    @Override
    public List<BdcZdQllx> getQllxList() {
        return all(BdcZdQllx.class);
    }

    /** the right kinds of the codes under "qllx" (a list); all of them when none is given */
    @Override
    public List<BdcZdQllx> getAllQllxList(Map<String, Object> params) {
        // A null map, a missing key, a non-collection value such as a single String, or an empty
        // list all fall through to the whole table, so an empty list yields every kind rather than
        // none.
        Object qllx = params != null ? params.get("qllx") : null;
        if (qllx instanceof Collection && CollectionUtils.isNotEmpty((Collection<?>) qllx)) {
            Example example = new Example(BdcZdQllx.class);
            // For example, qllx = ["4","6"] returns the kinds whose dm is 4 or 6; codes with no
            // row are simply absent from the result.
            example.createCriteria().andIn("dm", (Collection<?>) qllx);
            return entityMapper.selectByExample(BdcZdQllx.class, example);
        }
        return getQllxList();
    }

    @Override
    public List<Map<String, Object>> getCflxList() {
        return bdcZdCflxDao.getBdcCflx();
    }

    @Override
    public List<Map<String, Object>> getTDFWSqlxGddjlx() {
        return bdcZdGlMapper.getTDFWSqlxGddjlx();
    }

    @Override
    public List<Map<String, Object>> getBdclxList() {
        // The empty map runs the statement without a filter; getBdclxListByDm uses the same
        // statement with the caller's map.
        return bdcZdGlMapper.getBdclxList(new HashMap<>());
    }

    @Override
    public List<Map<String, Object>> getSdztList() {
        return bdcZdGlMapper.getSdztList();
    }

    @Override
    public List<Map<String, Object>> getZsSqlxtList() {
        return bdcZdGlMapper.getZsSqlxtList();
    }

    /** the right kind of the code or the name given; null when none has it */
    @Override
    public BdcZdQllx getQllxBYDmOrMc(String qlid) {
        // Reads the full table on every call and scans it linearly. The first row whose code or
        // name equals qlid wins, so a value that is one kind's code and another's name returns
        // whichever comes first.
        for (BdcZdQllx qllx : getQllxList()) {
            if (StringUtils.equals(qllx.getDm(), qlid) || StringUtils.equals(qllx.getMc(), qlid)) {
                return qllx;
            }
        }
        return null;
    }

    /** the right kind of the right "qlid"; null when no right has that id */
    @Override
    public BdcZdQllx getQllxBYQlid(Map<String, Object> params) {
        // A blank qlid returns null without touching the database.
        if (params == null || StringUtils.isBlank(CommonUtil.ternaryOperator(params.get("qlid")))) {
            return null;
        }
        List<Map<String, Object>> list = bdcZdGlMapper.getQllxByQlid(params);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        // Only the first row is used, and only dm, mc and archiveName are copied; the other fields
        // stay unset.
        BdcZdQllx qllx = new BdcZdQllx();
        qllx.setDm(CommonUtil.ternaryOperator(list.get(0).get("dm")));
        qllx.setMc(CommonUtil.ternaryOperator(list.get(0).get("mc")));
        qllx.setArchiveName(CommonUtil.ternaryOperator(list.get(0).get("archiveName")));
        return qllx;
    }

    @Override
    public List<BdcZdSqlx> getSqlxListByDm(HashMap<String, Object> map) {
        // Filters on the "dm" entry through byDm.
        return byDm(BdcZdSqlx.class, map);
    }

    @Override
    public List<BdcZdQlzt> getQlztList() {
        return all(BdcZdQlzt.class);
    }

    /** the colour of a right's state among the states given; empty when none has that code */
    @Override
    public String getQlColorByQlzt(String qlzt, List<BdcZdQlzt> qlztList) {
        // defaultString turns a null colour into "", so the caller always gets a non-null string.
        BdcZdQlzt found = qlzt(qlzt, qlztList);
        return found != null ? StringUtils.defaultString(found.getColor()) : "";
    }

    /** the name of a right's state among the states given; empty when none has that code */
    @Override
    public String getQlMCByQlzt(String qlzt, List<BdcZdQlzt> qlztList) {
        BdcZdQlzt found = qlzt(qlzt, qlztList);
        return found != null ? StringUtils.defaultString(found.getMc()) : "";
    }

    /** the platform's organs (of the platform's schema "pltfUser") */
    @Override
    public List<PfOrganVo> getOrganList(HashMap<String, Object> map) {
        // Builds one PfOrganVo per row, in the DAO's order, reading the snake_case columns
        // organ_id, organ_name, super_organ_id and region_code.
        List<PfOrganVo> organList = new ArrayList<>();
        for (Map<String, Object> organ : pfOrganDao.getPfOrgan(map)) {
            PfOrganVo organVo = new PfOrganVo();
            organVo.setOrganId(CommonUtil.ternaryOperator(organ.get("organ_id")));
            organVo.setOrganName(CommonUtil.ternaryOperator(organ.get("organ_name")));
            organVo.setSuperOrganId(CommonUtil.ternaryOperator(organ.get("super_organ_id")));
            organVo.setRegionCode(CommonUtil.ternaryOperator(organ.get("region_code")));
            organList.add(organVo);
        }
        return organList;
    }

    @Override
    public List<Map<String, Object>> getPfUserList(HashMap<String, Object> map) {
        return bdcZdGlMapper.getPfUserList(map);
    }

    @Override
    public List<Map<String, Object>> getPfActivList(HashMap<String, Object> map) {
        return bdcZdGlMapper.getPfActivList(map);
    }

    @Override
    public List<BdcZdQszt> getQsztBy(HashMap<String, Object> map) {
        return byDm(BdcZdQszt.class, map);
    }

    @Override
    public List<Map<String, Object>> getBdclxListByDm(HashMap<String, Object> map) {
        // A null map is replaced by an empty one so the statement always receives a parameter
        // object.
        return bdcZdGlMapper.getBdclxList(map != null ? map : new HashMap<>());
    }

    @Override
    public List<Map<String, Object>> getSqlxDjlxRelListByDm(HashMap<String, Object> map) {
        // Same null-to-empty substitution as getBdclxListByDm before calling the DAO.
        return bdcZdSqlxDao.getSqlxDjlxRelListByDm(map != null ? map : new HashMap<>());
    }

    @Override
    public List<BdcZdSqlx> getBdcSqlx() {
        // Gives the same result as getSqlxList: every row of BdcZdSqlx.
        return getSqlxList();
    }

    /**
     * An Example with no criteria selects every row of the entity's table.
     */
    private <T> List<T> all(Class<T> type) {
        return entityMapper.selectByExample(type, new Example(type));
    }

    /** the rows of a dictionary of the code "dm"; none when no code is given */
    private <T> List<T> byDm(Class<T> type, Map<String, Object> map) {
        Example example = new Example(type);
        // A criterion is added only for a non-blank dm. For example, {"dm": 1} becomes dm = "1"
        // through toString. Otherwise the Example stays empty, and the result then depends on
        // selectByExampleNotNull.
        if (map != null && StringUtils.isNotBlank(CommonUtil.ternaryOperator(map.get("dm")))) {
            example.createCriteria().andEqualTo("dm", map.get("dm").toString());
        }
        return entityMapper.selectByExampleNotNull(type, example);
    }

    /**
     * Returns the first state whose dm equals qlzt, compared null-safely. A null list or no match
     * gives null, which both callers turn into "".
     */
    private static BdcZdQlzt qlzt(String qlzt, List<BdcZdQlzt> qlztList) {
        if (qlztList != null) {
            for (BdcZdQlzt zdQlzt : qlztList) {
                if (StringUtils.equals(zdQlzt.getDm(), qlzt)) {
                    return zdQlzt;
                }
            }
        }
        return null;
    }
}
