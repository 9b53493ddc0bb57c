/*
 * Wraps GxYyFwXxDao for house records. Single lookups build a one-key map (sqid or slbh) and take
 * the first row of selectFwxxList. Updates go to the DAO's by-sqid or by-slbh statement, and
 * deletes pass a one-key map to deleteFwxx. Some pairs of methods differ only in name and make the
 * same DAO call: selectFwXxBySlbh and selectGxYyFwXxBySlbh, updateGxYyFwXx and updatetGxYyFwXx,
 * updateFwXxBySlbh and updateGxYyFwXxBySlbh. Batch methods loop over the single-row DAO call, one
 * call per element.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyFwXxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The houses of the applications (房屋信息, gx_yy_fwxx) over GxYyFwXxDao: kept, looked up by the application, its
 * acceptance number or the house (the first found where one is asked for), changed with the values set by the
 * application or the acceptance number, and deleted by either.
 */
@Service
public class GxYyFwXxServiceImpl implements GxYyFwXxService {

    @Autowired
    GxYyFwXxDao gxYyFwXxDao;

    @Override
    public void insertGxYyFwXx(GxYyFwXx gxYyFwXx) {
        gxYyFwXxDao.insertGxYyFwXx(gxYyFwXx);
    }

    @Override
    public void saveFwxxBatch(List<GxYyFwXx> fwxxList) {
        // A null or empty list inserts nothing.
        if (CollectionUtils.isNotEmpty(fwxxList)) {
            for (GxYyFwXx gxYyFwXx : fwxxList) {
                gxYyFwXxDao.insertGxYyFwXx(gxYyFwXx);
            }
        }
    }

    @Override
    public GxYyFwXx selectFwXxBYSqid(String sqid) {
        return first("sqid", sqid);
    }

    @Override
    public GxYyFwXx selectFwXxBySlbh(String slbh) {
        return first("slbh", slbh);
    }

    @Override
    public GxYyFwXx selectGxYyFwXxBySlbh(String slbh) {
        return first("slbh", slbh);
    }

    @Override
    public GxYyFwXx selectFwXxByParam(Map map) {
        // Unlike the sqid and slbh lookups, this passes the caller's map as given, without the
        // blank-value guard in first.
        List<GxYyFwXx> list = gxYyFwXxDao.selectFwxxList(map);
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    @Override
    public List<GxYyFwXx> selectFwxxList(Map map) {
        return gxYyFwXxDao.selectFwxxList(map);
    }

    @Override
    public void updateGxYyFwXx(GxYyFwXx gxYyFwXx) {
        gxYyFwXxDao.updateGxYyFwXxBySqid(gxYyFwXx);
    }

    @Override
    public void updatetGxYyFwXx(GxYyFwXx gxYyFwXx) {
        gxYyFwXxDao.updateGxYyFwXxBySqid(gxYyFwXx);
    }

    @Override
    public void updatetGxYyFwXxList(List<GxYyFwXx> fwxxList) {
        // Each element goes through the by-sqid update on its own; a null or empty list does
        // nothing.
        if (CollectionUtils.isNotEmpty(fwxxList)) {
            for (GxYyFwXx gxYyFwXx : fwxxList) {
                gxYyFwXxDao.updateGxYyFwXxBySqid(gxYyFwXx);
            }
        }
    }

    @Override
    public void updateFwXxBySlbh(GxYyFwXx gxYyFwXx) {
        gxYyFwXxDao.updateGxYyFwXxBySlbh(gxYyFwXx);
    }

    @Override
    public void updateGxYyFwXxBySlbh(GxYyFwXx gxYyFwXx) {
        gxYyFwXxDao.updateGxYyFwXxBySlbh(gxYyFwXx);
    }

    @Override
    public void deleteFwxxBySlbh(String slbh) {
        delete("slbh", slbh);
    }

    @Override
    public void deleteFwxxBySqid(String sqid) {
        delete("sqid", sqid);
    }

    private GxYyFwXx first(String key, String value) {
        // A null or blank value returns null before any query, so first("slbh", " ") gives null
        // without reaching selectFwxxList.
        if (StringUtils.isBlank(value)) {
            return null;
        }
        Map map = new HashMap();
        map.put(key, value);
        List<GxYyFwXx> list = gxYyFwXxDao.selectFwxxList(map);
        // Several rows may match; only the first is returned.
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    private void delete(String key, String value) {
        // A blank value skips the delete, so deleteFwxx never receives a map whose only key holds
        // a blank value.
        if (StringUtils.isNotBlank(value)) {
            Map map = new HashMap();
            map.put(key, value);
            gxYyFwXxDao.deleteFwxx(map);
        }
    }
}
