/*
 * Reads and deletes shared GxYhCqxx and GxYhYgxx records through two mappers. GxYhCqxxMapper runs
 * the list queries, and each is fed a map that holds at most one filter key. The generic
 * entityMapper deletes GxYhCqxx or GxYhYgxx rows matched on qlid. The lookups differ on blank
 * input: the ywid lookup skips the query and returns null, while both bh lookups still run their
 * query with an empty map.
 */
package cn.syvatec.estateplat.bank.service.impl.bank;

import cn.syvatec.estateplat.bank.mapper.bank.GxYhCqxxMapper;
import cn.syvatec.estateplat.bank.service.bank.GxYhCqxxService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.exchange.share.GxYhCqxx;
import cn.syvatec.estateplat.model.exchange.share.GxYhYgxx;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class GxYhCqxxServiceImpl implements GxYhCqxxService {

    @Autowired
    private GxYhCqxxMapper gxYhCqxxMapper;

    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;

    @Override
    public List<Map> getYhCqxxListByYwid(String ywid) {
        // Stays null, not an empty list, when ywid is blank, because no query is run then.
        List<Map> list = null;
        if (StringUtils.isNotBlank(ywid)) {
            Map queryMap = Maps.newHashMap();
            queryMap.put("ywid", ywid);
            list = gxYhCqxxMapper.getYhCqxx(queryMap);
        }
        return list;
    }

    @Override
    public List<Map> getYhCqxxListByBh(String bh) {
        // Unlike the ywid lookup, a blank bh does not skip the call, so getYhCqxx then receives an
        // empty map with no bh key.
        Map queryMap = Maps.newHashMap();
        if (StringUtils.isNotBlank(bh)) {
            queryMap.put("bh", bh);
        }
        return gxYhCqxxMapper.getYhCqxx(queryMap);
    }

    /**
     * A blank bh leaves the query map empty, and the mapper then finds no rows.
     */
    @Override
    public List<Map> getYhYgxxListByBh(String bh) {
        // Builds the map the same way as getYhCqxxListByBh, but sends it to getYhYgxx.
        Map queryMap = Maps.newHashMap();
        if (StringUtils.isNotBlank(bh)) {
            queryMap.put("bh", bh);
        }
        return gxYhCqxxMapper.getYhYgxx(queryMap);
    }

    @Override
    public void deleteCqxxByQlid(String qlid) {
        // The criteria holds only qlid equal to the argument on GxYhCqxx, so rows are picked for
        // deletion by qlid alone.
        Example cqxx = new Example(GxYhCqxx.class);
        cqxx.createCriteria().andEqualTo("qlid", qlid);
        entityMapper.deleteByExampleNotNull(cqxx);
    }

    @Override
    public void deleteYgxxByQlid(String qlid) {
        // Applies the same qlid-only criteria to GxYhYgxx rows, although the local variable keeps
        // the name cqxx.
        Example cqxx = new Example(GxYhYgxx.class);
        cqxx.createCriteria().andEqualTo("qlid", qlid);
        entityMapper.deleteByExampleNotNull(cqxx);
    }
}
