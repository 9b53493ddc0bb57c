/*
 * Saves, reads, updates and deletes an application's land rows through GxYyTdxxDao, one DAO call
 * per row. Every read goes through the private query helper, which builds a one-key filter map.
 * Lookups by sqid keep only the first row found.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyTdxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The land of an application (土地信息, gx_yy_sqxx_tdxx, one row an application) over GxYyTdxxDao.
 */
@Service
public class TdxxServiceImpl implements TdxxService {

    @Autowired
    GxYyTdxxDao gxYyTdxxDao;

    @Override
    public void saveTdxx(GxYyTdxx gxYyTdxx) {
        gxYyTdxxDao.saveTdxx(gxYyTdxx);
    }

    @Override
    public void saveTdxxBatch(List<GxYyTdxx> tdxxList) {
        // A null or empty list does nothing; otherwise each row gets its own save call, with no
        // batch statement.
        if (CollectionUtils.isNotEmpty(tdxxList)) {
            for (GxYyTdxx gxYyTdxx : tdxxList) {
                gxYyTdxxDao.saveTdxx(gxYyTdxx);
            }
        }
    }

    @Override
    public GxYyTdxx queryTdxxBySqid(String sqid) {
        List<GxYyTdxx> list = query("sqid", sqid);
        // When several rows share the sqid, the first one the DAO returns wins; when there is no
        // row, the result is null.
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    @Override
    public GxYyTdxx selectTdxxBySqid(String sqid) {
        // Gives the same result as queryTdxxBySqid, because both share one path.
        return queryTdxxBySqid(sqid);
    }

    @Override
    public List<GxYyTdxx> queryTdxxBySlbh(String slbh) {
        return query("slbh", slbh);
    }

    @Override
    public void updateTdxx(GxYyTdxx gxYyTdxx) {
        gxYyTdxxDao.updateTdxx(gxYyTdxx);
    }

    @Override
    public void updateTdxxList(List<GxYyTdxx> tdxxList) {
        if (CollectionUtils.isNotEmpty(tdxxList)) {
            for (GxYyTdxx gxYyTdxx : tdxxList) {
                gxYyTdxxDao.updateTdxx(gxYyTdxx);
            }
        }
    }

    @Override
    public void deleteTdxxBySqid(String sqid) {
        // A null, empty or whitespace-only sqid skips the delete, so it never reaches the DAO.
        if (StringUtils.isNotBlank(sqid)) {
            gxYyTdxxDao.deleteTdxxBySqid(sqid);
        }
    }

    /**
     * Builds a one-entry raw map such as {slbh=value} as the DAO filter; the value may be null.
     */
    private List<GxYyTdxx> query(String key, String value) {
        Map map = new HashMap();
        map.put(key, value);
        return gxYyTdxxDao.queryTdxx(map);
    }
}
