/*
 * Keeps the pairs of sales person (ryid) and project (xmid) as FcjyXjspfKfxmxsrygx rows through
 * the shared EntityMapper. It looks up a person's projects, looks up or deletes one pair, and
 * saves a row under a generated gxid. Each query builds a fresh Example with equality criteria,
 * and the lookups and the delete return early on blank keys before any Example is built.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxmxsrygx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmxsrygxService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 开发项目销售人员关系: which sales person (ryid) may sell which project (xmid).
 */
@Service
public class FcjyXjspfKfxmxsrygxServiceImpl implements FcjyXjspfKfxmxsrygxService {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * The person's projects; null when the person has none, so that callers leave the project filter off
     * (a blank user has none either).
     */
    @Override
    public String[] getXmidsByRyid(String ryid) {
        if (StringUtils.isBlank(ryid)) {
            return null;
        }
        Example example = new Example(FcjyXjspfKfxmxsrygx.class);
        example.createCriteria().andEqualTo("ryid", ryid);
        List<FcjyXjspfKfxmxsrygx> list = entityMapper.selectByExample(example);
        if (list.isEmpty()) {
            return null;
        }
        // The LinkedHashSet drops repeated xmids and keeps the order the rows came back in, which
        // the query does not fix. For example, rows for P1, P2, P1 give [P1, P2].
        Set<String> xmids = new LinkedHashSet<String>();
        for (FcjyXjspfKfxmxsrygx gx : list) {
            xmids.add(gx.getXmid());
        }
        return xmids.toArray(new String[0]);
    }

    @Override
    public void saveFcjyXjspfKfxmxsrygx(FcjyXjspfKfxmxsrygx fcjyXjspfKfxmxsrygx) {
        // A missing gxid gets a fresh UUID, written back onto the caller's object, before it is
        // passed as the key to saveOrUpdate. A gxid that is already set is kept as it is.
        if (StringUtils.isBlank(fcjyXjspfKfxmxsrygx.getGxid())) {
            fcjyXjspfKfxmxsrygx.setGxid(UUIDGenerator.generate());
        }
        entityMapper.saveOrUpdate(fcjyXjspfKfxmxsrygx, fcjyXjspfKfxmxsrygx.getGxid());
    }

    @Override
    public List<FcjyXjspfKfxmxsrygx> getFcjyXjspfKfxmxsrygxByXmidUserId(String xmid, String ryid) {
        // If either key is blank, the method returns an empty, mutable list instead of querying
        // with only one of the two criteria.
        if (StringUtils.isBlank(xmid) || StringUtils.isBlank(ryid)) {
            return new ArrayList<FcjyXjspfKfxmxsrygx>();
        }
        Example example = new Example(FcjyXjspfKfxmxsrygx.class);
        example.createCriteria().andEqualTo("xmid", xmid).andEqualTo("ryid", ryid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void deleteFcjyXjspfKfxmxsrygx(String xmid, String ryid) {
        // Both keys are required; if either is blank, the method returns without deleting
        // anything.
        if (StringUtils.isBlank(xmid) || StringUtils.isBlank(ryid)) {
            return;
        }
        Example example = new Example(FcjyXjspfKfxmxsrygx.class);
        example.createCriteria().andEqualTo("xmid", xmid).andEqualTo("ryid", ryid);
        entityMapper.deleteByExample(example);
    }
}
