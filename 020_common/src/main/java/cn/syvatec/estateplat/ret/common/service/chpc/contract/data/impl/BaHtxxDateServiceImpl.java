/*
 * Reads, writes and deletes filed section copies through the generic entity mapper, where the
 * class of the object passed in picks the table. getBaHtxx selects the rows that match the query
 * object and orders them by filing number. The private last helper builds on getBaHtxx to return
 * one contract's highest-numbered filing, and each getLast method calls it with a fresh object of
 * its section's class.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaCqhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtFwfsss;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtFwxx;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaParent;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaZshtZt;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.BaHtxxDateService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 备案合同信息: the copies of a contract's sections kept at each filing (the fcjy_xjspf_ba_* tables; bahtid the
 * contract, basxh the filing's number, counting up).
 */
@Service
public class BaHtxxDateServiceImpl implements BaHtxxDateService {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * The filed rows of the query object's kind that match its fields set, by filing number.
     */
    @Override
    public List<FcjyXjspfBaParent> getBaHtxx(FcjyXjspfBaParent baParent) {
        // Sorts a copy, so the list the mapper returns is never reordered in place.
        List<FcjyXjspfBaParent> list = new ArrayList<>(entityMapper.select(baParent));
        // Rows without basxh go first, so one of them is picked as the last only when no row has a
        // number; e.g. basxh 2, null, 1 sorts to null, 1, 2.
        list.sort(Comparator.comparing(FcjyXjspfBaParent::getBasxh, Comparator.nullsFirst(Comparator.naturalOrder())));
        return list;
    }

    @Override
    public FcjyXjspfBaParent getLastBaHtxx(String htid) {
        // Reads only the sale contract's own copies, because the query object is an
        // FcjyXjspfBaMmht.
        return last(new FcjyXjspfBaMmht(), htid);
    }

    @Override
    public void saveBaHtxx(FcjyXjspfBaParent htxx) {
        entityMapper.insertSelective(htxx);
    }

    @Override
    public FcjyXjspfBaMmhtFwxx getLastFcjyXjspfBaMmhtFwxx(String id) {
        return last(new FcjyXjspfBaMmhtFwxx(), id);
    }

    @Override
    public FcjyXjspfBaMmhtFwfsss getLastFcjyXjspfBaMmhtFwfsss(String id) {
        return last(new FcjyXjspfBaMmhtFwfsss(), id);
    }

    @Override
    public FcjyXjspfBaMmhtZt getLastFcjyXjspfBaMmhtZt(String htid) {
        return last(new FcjyXjspfBaMmhtZt(), htid);
    }

    /**
     * The mapper call is skipped when bahtid is blank, so no delete is issued without a contract
     * id.
     */
    @Override
    public void deleteBahtxx(FcjyXjspfBaParent baParent) {
        if (StringUtils.isNotBlank(baParent.getBahtid())) {
            entityMapper.delete(baParent);
        }
    }

    /**
     * The names, comma-separated, of the filed subjects of the kind ztlx (0 买受人, 1 出卖人) of the filing
     * basxh of the contract htid.
     */
    @Override
    public String getBaMmhtZtXm(String htid, String basxh, String ztlx) {
        Example example = new Example(FcjyXjspfBaMmhtZt.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("bahtid", htid).andEqualTo("ztlb", ztlx);
        // isNumeric is false for null and empty, so a missing or non-digit basxh drops the filter
        // and names from every filing are joined; a digit string beyond int range makes
        // Integer.valueOf throw NumberFormatException.
        if (StringUtils.isNumeric(basxh) && StringUtils.isNotBlank(basxh)) {
            criteria.andEqualTo("basxh", Integer.valueOf(basxh));
        }
        List<String> names = new ArrayList<>();
        for (FcjyXjspfBaMmhtZt zt : entityMapper.selectByExample(FcjyXjspfBaMmhtZt.class, example)) {
            // Blank names are skipped, so the result has no empty entries such as "A,,B".
            if (StringUtils.isNotBlank(zt.getZtxm())) {
                names.add(zt.getZtxm());
            }
        }
        // Returns "" when no names remain; e.g. names A and B give "A,B".
        return StringUtils.join(names, ",");
    }

    @Override
    public FcjyXjspfBaZshtZt getLastFcjyXjspfBaZshtZt(String id) {
        return last(new FcjyXjspfBaZshtZt(), id);
    }

    @Override
    public FcjyXjspfBaCqhtZt getLastFcjyXjspfBaCqhtZt(String id) {
        return last(new FcjyXjspfBaCqhtZt(), id);
    }

    @Override
    public FcjyXjspfBaParent getLastBaZshtxx(String id) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public FcjyXjspfBaParent getLastBaCqhtxx(String id) {
        throw new UnsupportedOperationException("no caller");
    }

    /**
     * The row of the last filing of the contract bahtid, of the query object's kind.
     */
    private <T extends FcjyXjspfBaParent> T last(T query, String bahtid) {
        // A blank contract id returns null before any query is run.
        if (StringUtils.isBlank(bahtid)) {
            return null;
        }
        // Writes into the caller's query object; every caller here passes a fresh instance.
        query.setBahtid(bahtid);
        List<FcjyXjspfBaParent> list = getBaHtxx(query);
        @SuppressWarnings("unchecked")
        T result = list.isEmpty() ? null : (T) list.get(list.size() - 1);
        return result;
    }
}
