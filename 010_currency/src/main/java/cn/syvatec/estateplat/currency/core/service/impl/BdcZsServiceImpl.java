/*
 * Looks up and saves BdcZs and BdcDzzzqf data through three injected helpers: BdcZsMapper methods,
 * named statements run by Repo, and EntityMapper for primary-key reads and saveOrUpdate. Most
 * lookups pass their argument straight through. Those keyed by a single string return "", an empty
 * list or null before querying when that string is blank. queryClzs and queryBdcDzzzqf copy the
 * caller's map into a new parameter map and add their own keys, so the caller's map is left
 * unchanged.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcZsMapper;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.model.server.core.BdcDzzzqf;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@Service
public class BdcZsServiceImpl implements BdcZsService {
    @Autowired
    private BdcZsMapper bdcZsMapper;

    @Override
    public List<BdcZs> queryBdcZsList(Map map) {
        return bdcZsMapper.queryBdcZsList(map);
    }

    @Override
    public String queryZsByProid(String proid) {
        // The mapper's strings are joined with commas, so ["A", "B"] gives "A,B". A blank proid
        // gives "" without a query.
        return StringUtils.isBlank(proid) ? "" : StringUtils.join(bdcZsMapper.queryBdcqzhByProid(proid), ",");
    }

    @Override
    public String queryBdcqzhByProid(String proid) {
        // Returns exactly what queryZsByProid returns for the same proid.
        return queryZsByProid(proid);
    }

    @Override
    public String queryGdZsByQlid(String qlid) {
        return StringUtils.isBlank(qlid) ? "" : StringUtils.join(bdcZsMapper.queryGdZhByQlid(qlid), ",");
    }

    @Override
    public List<String> getBdcdyhListByZhAndQlr(Map map) {
        return bdcZsMapper.getBdcdyhListByZhAndQlr(map);
    }

    /**
     * Spring injects these fields like bdcZsMapper above, and their position in the class does not
     * matter.
     */
    @Autowired
    private Repo repository;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<Map> getGltdzxx(String bdcdyh) {
        return StringUtils.isBlank(bdcdyh) ? new ArrayList<>() : repository.selectList("getGltdzxx", bdcdyh);
    }

    @Override
    public List<Map> getGlGdtdzxx(Map map) {
        // A null map is replaced by an empty HashMap, so the statement always gets a parameter
        // map.
        return repository.selectList("getGlGdtdzxx", map == null ? new HashMap() : map);
    }

    @Override
    public List<String> getZsid(Map map) {
        return map == null || map.isEmpty() ? new ArrayList<>() : repository.selectList("getWwsqZsidList", map);
    }

    @Override
    public List<BdcZs> queryBdcZsByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return new ArrayList<>();
        }
        Map map = new HashMap();
        map.put("proid", proid);
        return bdcZsMapper.queryBdcZsList(map);
    }

    @Override
    public BdcZs queryBdcZsByZsid(String zsid) {
        return StringUtils.isBlank(zsid) ? null : entityMapper.selectByPrimaryKey(BdcZs.class, zsid);
    }

    @Override
    public List<BdcZs> queryXsqlBdcZsList(Map map) {
        return bdcZsMapper.queryXsqlBdcZsList(map);
    }

    @Override
    public List<Map> getBdcdjzmh(Map map) {
        return bdcZsMapper.getBdcdjzmh(map);
    }

    @Override
    public List<Map> queryBdcZsByQlrid(String qlrid) {
        return bdcZsMapper.queryBdcZsByQlrid(qlrid);
    }

    @Override
    public List<BdcZs> queryClzs(String overtime, String noqfsqlx, int count, Map map) {
        Map param = map == null ? new HashMap() : new HashMap(map);
        // qfjl is "1" whenever a map is given, replacing any qfjl the caller set, and null
        // otherwise.
        param.put("qfjl", map == null ? null : "1");
        // A blank overtime becomes null rather than an empty string.
        param.put("overtime", StringUtils.trimToNull(overtime));
        // The comma list becomes a List with empty pieces dropped, so "a,,b" gives [a, b]. Blank
        // input gives null.
        param.put("noqfsqlxList", StringUtils.isBlank(noqfsqlx) ? null : Arrays.asList(StringUtils.split(noqfsqlx, ",")));
        param.put("count", count);
        return repository.selectList("queryClzs", param);
    }

    @Override
    public List<BdcDzzzqf> queryBdcDzzzqf(int count, Map map) {
        Map param = map == null ? new HashMap() : new HashMap(map);
        param.put("count", count);
        return repository.selectList("queryBdcDzzzqf", param);
    }

    @Override
    public void saveBdcZs(BdcZs bdcZs) {
        // The object is passed to saveOrUpdate together with its zsid. bdcZs must not be null,
        // because getZsid is called on it.
        entityMapper.saveOrUpdate(bdcZs, bdcZs.getZsid());
    }

    @Override
    public void saveBdcDzzzqf(BdcDzzzqf bdcDzzzqf) {
        entityMapper.saveOrUpdate(bdcDzzzqf, bdcDzzzqf.getZsid());
    }

    @Override
    public Integer getZsNum(Map map) {
        return bdcZsMapper.getZsNum(map);
    }
}
