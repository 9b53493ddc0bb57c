/*
 * Row windows are turned into records in two steps: first the ids in the window (certificate zsid
 * values for the register, right qlid values for the old data), then the rows for those ids.
 * insertGxYcslSqxx writes such rows in one batch, deleteGxYcslSqxx clears the table through its
 * own mapper, and the two count methods return the register's and the old data's totals. queryFwxx
 * and queryZsxx return lookup maps that are empty, never null, when nothing is found.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.entity.GxYcslSqxx;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcGxSqxxMapper;
import cn.syvatec.estateplat.currency.core.mapper.gx.GxYcslSqxxMapper;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GxYcslSqxxService;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Copies the register's certificates (by zsid) and the old house rights (by qlid) into t_gx_ycsl_sqxx, in
 * windows of rows (starnum to overnum, counted from 1), with the house and certificate data looked up for each.
 */
@Service
public class GxYcslSqxxServiceImpl implements GxYcslSqxxService {
    @Autowired
    private EntityMapper gxEntityMapper;
    @Autowired
    private GxYcslSqxxMapper gxYcslSqxxMapper;
    @Autowired
    private BdcGxSqxxMapper bdcGxSqxxMapper;
    @Autowired
    private BdcZsService bdcZsService;

    @Override
    public int insertGxYcslSqxx(List<GxYcslSqxx> gxYcslSqxxList) {
        // A null or empty list returns 0 without a database call; otherwise the batch insert's
        // count is returned.
        return CollectionUtils.isNotEmpty(gxYcslSqxxList) ? gxEntityMapper.insertBatchSelective(gxYcslSqxxList) : 0;
    }

    @Override
    public List<GxYcslSqxx> zzGxYcslSqxx(int starnum, int overnum) {
        // A starnum of 0, or an overnum below starnum, returns an empty list without querying; for
        // example, (1, 500) asks queryZsid for the ids in rows 1 to 500, then queryGxYcslSqxx for
        // their rows.
        List<String> zsidList = starnum != 0 && overnum >= starnum ? bdcGxSqxxMapper.queryZsid(window(starnum, overnum)) : null;
        if (CollectionUtils.isEmpty(zsidList)) {
            return Lists.newArrayList();
        }
        Map map = Maps.newHashMap();
        // The ids go under the key zsidList, which queryGxYcslSqxx takes as its id filter here.
        map.put("zsidList", zsidList);
        return bdcGxSqxxMapper.queryGxYcslSqxx(map);
    }

    @Override
    public List<GxYcslSqxx> zzGdGxYcslSqxx(int starnum, int overnum) {
        // Same window check as for certificates; here the ids are the qlid values of old rights,
        // passed on under qlidList.
        List<String> qlidList = starnum != 0 && overnum >= starnum ? bdcGxSqxxMapper.queryGdQlid(window(starnum, overnum)) : null;
        if (CollectionUtils.isEmpty(qlidList)) {
            return Lists.newArrayList();
        }
        Map map = Maps.newHashMap();
        map.put("qlidList", qlidList);
        return bdcGxSqxxMapper.queryGdGxYcslSqxx(map);
    }

    /**
     * The house of the project's right: of its single house right, else of its several-building right.
     */
    @Override
    public Map queryFwxx(String proid) {
        if (StringUtils.isBlank(proid)) {
            return Maps.newHashMap();
        }
        // The single-house query is tried first; only an empty result falls back to the
        // several-building query.
        List<Map> fwxxList = bdcGxSqxxMapper.queryFdcqFwxx(proid);
        if (CollectionUtils.isEmpty(fwxxList)) {
            fwxxList = bdcGxSqxxMapper.queryFdcqDzFwxx(proid);
        }
        // Only the first row is used; no row at all gives an empty map.
        return CollectionUtils.isNotEmpty(fwxxList) ? fwxxList.get(0) : Maps.newHashMap();
    }

    /**
     * The certificate's number, nature of right and date of issue, under the record's names.
     */
    @Override
    public Map queryZsxx(String zsid) {
        Map zsxx = Maps.newHashMap();
        if (StringUtils.isNotBlank(zsid)) {
            Map map = Maps.newHashMap();
            map.put("zsid", zsid);
            // queryBdcZsList gets zsid as a map filter; the first certificate supplies the three
            // values, and when none matches, the map stays empty.
            List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(map);
            if (CollectionUtils.isNotEmpty(bdcZsList)) {
                zsxx.put("cqzh", bdcZsList.get(0).getBdcqzh());
                zsxx.put("zsqlxz", bdcZsList.get(0).getQlxz());
                zsxx.put("fczfzsj", bdcZsList.get(0).getFzrq());
            }
        }
        return zsxx;
    }

    @Override
    public void deleteGxYcslSqxx() {
        gxYcslSqxxMapper.deleteGxYcslSqxx();
    }

    @Override
    public Integer queryZsCount() {
        return bdcGxSqxxMapper.queryZsCount();
    }

    @Override
    public Integer queryGdZsCount() {
        return bdcGxSqxxMapper.queryGdZsCount();
    }

    @Override
    public List<GxYcslSqxx> queryBdcGxYcslSqxxList(Map paramMap) {
        return bdcGxSqxxMapper.queryGxYcslSqxx(paramMap);
    }

    @Override
    public List<GxYcslSqxx> queryGdGxYcslSqxxList(Map paramMap) {
        return bdcGxSqxxMapper.queryGdGxYcslSqxx(paramMap);
    }

    /**
     * Packs the window bounds under the keys starnum and overnum that both id queries take.
     */
    private static Map<String, Integer> window(int starnum, int overnum) {
        Map<String, Integer> map = Maps.newHashMap();
        map.put("starnum", starnum);
        map.put("overnum", overnum);
        return map;
    }
}
