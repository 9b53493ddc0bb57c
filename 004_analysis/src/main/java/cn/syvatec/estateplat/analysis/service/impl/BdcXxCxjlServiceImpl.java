/*
 * Saves and updates real-estate information query records, and reads serial numbers for several
 * kinds of query from BdcXxcxjlDao. Every numbering method follows one pattern: it parses the
 * "lsh" column of the first DAO row and falls back to 1 when no rows come back. The numbering
 * itself comes from the DAO queries; this class only chooses the query and applies the default.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcXxcxjlDao;
import cn.syvatec.estateplat.analysis.service.BdcXxCxjlService;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcXxCxjlServiceImpl implements BdcXxCxjlService {
    @Autowired
    private BdcXxcxjlDao bdcXxcxjlDao;

    /**
     * 保存不动产信息查询记录
     *
     * @param bdcXxcxjl
     * @return
     */
    @Override
    public int saveBdcXxCxjl(BdcXxcxjl bdcXxcxjl) {
        // Returns the DAO's int result unchanged.
        return bdcXxcxjlDao.saveBdcXxcxjl(bdcXxcxjl);
    }

    /**
     * 获取不动产信息查询编号
     *
     * @param map
     * @return
     */
    @Override
    public List<Map<String, Object>> getBdcXxcxbh(Map<String, Object> map) {
        return bdcXxcxjlDao.getBdcXxcxbh(map);
    }

    /**
     * 获取房屋权属查询流水号
     *
     * @param ps
     * @return
     */
    @Override
    public int getFwqsCxLsh(Map<String, Object> ps) {
        // 1 is the value when the list is empty. A row without "lsh" throws NullPointerException
        // at toString, and a non-numeric value throws NumberFormatException from Integer.parseInt.
        int lsh = 1;
        List<Map<String, Object>> list = bdcXxcxjlDao.getFwqsCxLsh(ps);
        if (CollectionUtils.isNotEmpty(list)) {
            lsh = Integer.parseInt(list.get(0).get("lsh").toString());
        }
        return lsh;
    }

    /**
     * 获取预防违法编号
     *
     * @param map
     * @return
     */
    @Override
    public int getYfWfBhForYz(Map<String, Object> map) {
        // Same first-row "lsh" pattern and default of 1, using the getYfWfBhForYz query with the
        // caller's map.
        int lsh = 1;
        List<Map<String, Object>> list = bdcXxcxjlDao.getYfWfBhForYz(map);
        if (CollectionUtils.isNotEmpty(list)) {
            lsh = Integer.parseInt(list.get(0).get("lsh").toString());
        }
        return lsh;
    }

    /**
     * 获取不动产公开查询编号
     *
     * @param map
     * @return
     */
    @Override
    public int getBdcgkcxbh(Map<String, Object> map) {
        // Same pattern as getFwqsCxLsh, with the public-query numbering query.
        int lsh = 1;
        List<Map<String, Object>> list = bdcXxcxjlDao.getBdcgkcxbh(map);
        if (CollectionUtils.isNotEmpty(list)) {
            lsh = Integer.parseInt(list.get(0).get("lsh").toString());
        }

        return lsh;
    }

    /**
     * 获取预防违法不动产查询编号
     *
     * @param map
     * @return
     */
    @Override
    public int getYfwfcxbh(Map<String, Object> map) {
        // Same pattern, with the getYfwfcxbh query and the caller's parameters.
        int lsh = 1;
        List<Map<String, Object>> list = bdcXxcxjlDao.getYfwfcxbh(map);
        if (CollectionUtils.isNotEmpty(list)) {
            lsh = Integer.parseInt(list.get(0).get("lsh").toString());
        }
        return lsh;
    }

    /**
     * 获取ly类编号
     *
     * @return
     */
    @Override
    public int getBdcxxLyBh() {
        // Takes no parameters, so the DAO query alone determines the number; the default is still
        // 1.
        int lsh = 1;
        List<Map<String, Object>> list = bdcXxcxjlDao.getBdcxxLybh();
        if (CollectionUtils.isNotEmpty(list)) {
            lsh = Integer.parseInt(list.get(0).get("lsh").toString());
        }
        return lsh;
    }

    /**
     * 根据查询编号更新不动产信息查询记录
     *
     * @param ps
     * @return
     */
    @Override
    public int updateBdcxxcxjlByCxbh(Map<String, Object> ps) {
        // Returns the DAO's int result unchanged; the query number and new values come from the ps
        // map.
        return bdcXxcxjlDao.updateBdcXxcxjlByCxbh(ps);
    }

    /**
     * 根据查询项获取违法查询编号
     *
     * @param map
     * @return
     */
    @Override
    public int getWfcxbhForKs(Map<String, Object> map) {
        // Same first-row "lsh" pattern, with the getWfcxbhForKs query.
        int lsh = 1;
        List<Map<String, Object>> list = bdcXxcxjlDao.getWfcxbhForKs(map);
        if (CollectionUtils.isNotEmpty(list)) {
            lsh = Integer.parseInt(list.get(0).get("lsh").toString());
        }
        return lsh;
    }
}
