/*
 * Keeps the links between a building and the developer templates it uses. Saving checks for the
 * pair first, so repeated saves through this service add no second row. The same pair condition
 * drives save, delete and lookup, so all three match the same rows.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfHtmbLjzGx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbLjzGxService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 合同模板与楼栋关系 (fcjy_xjspf_htmbljzgx): which developer templates (kfsmbid) a building (ljzid) uses.
 */
@Service
public class FcjyXjspfHtmbLjzGxServiceImpl implements FcjyXjspfHtmbLjzGxService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void saveFcjyXjspfHtmbLjzGx(String ljzid, String mbid) {
        // An existing pair makes the save do nothing.
        if (getFcjyXjspfHtmbLjzGx(ljzid, mbid) == null) {
            FcjyXjspfHtmbLjzGx gx = new FcjyXjspfHtmbLjzGx();
            gx.setGxid(UUIDGenerator.generate());
            gx.setLjzid(ljzid);
            gx.setKfsmbid(mbid);
            entityMapper.insertSelective(gx);
        }
    }

    @Override
    public void deleteFcjyXjspfHtmbLjzGx(String ljzid, String mbid) {
        // Removes the rows of this building and template pair.
        entityMapper.deleteByExampleNotNull(byPair(ljzid, mbid));
    }

    @Override
    public FcjyXjspfHtmbLjzGx getFcjyXjspfHtmbLjzGx(String ljzid, String mbid) {
        // Duplicate pairs return only the first row.
        List<FcjyXjspfHtmbLjzGx> list = entityMapper.selectByExample(byPair(ljzid, mbid));
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<String> getKfsmbidListByLjzid(String ljzid) {
        Example example = new Example(FcjyXjspfHtmbLjzGx.class);
        example.createCriteria().andEqualTo("ljzid", ljzid);
        List<String> mbids = new ArrayList<String>();
        // No sort order is set, so the ids come back in no fixed order, with any duplicates kept.
        for (Object gx : entityMapper.selectByExampleNotNull(example)) {
            mbids.add(((FcjyXjspfHtmbLjzGx) gx).getKfsmbid());
        }
        return mbids;
    }

    /**
     * Both conditions are always added, so a lookup never matches on the building alone.
     */
    private static Example byPair(String ljzid, String mbid) {
        Example example = new Example(FcjyXjspfHtmbLjzGx.class);
        example.createCriteria().andEqualTo("ljzid", ljzid).andEqualTo("kfsmbid", mbid);
        return example;
    }
}
