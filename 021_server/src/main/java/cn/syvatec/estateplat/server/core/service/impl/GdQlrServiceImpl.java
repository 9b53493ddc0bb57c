/*
 * Reads, deletes and converts rows of the transitional holder entity GdQlr through the shared
 * EntityMapper, building a fresh Example per call with equality conditions on qlid, qlrlx, proid
 * or the holder's name and ID number. A blank key makes each lookup answer an empty list or an
 * empty string without querying. readGdQlrs turns such rows into new BdcQlr objects in memory and
 * saves nothing. No state is kept between calls beyond the injected mapper.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.server.core.service.GdQlrService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 过渡权利人: rows of gd_qlr keyed by the right's qlid.
 */
@Service
public class GdQlrServiceImpl implements GdQlrService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void delGdQlrByQlid(String qlid) {
        // A blank qlid deletes nothing, so a delete never runs without its qlid condition.
        if (StringUtils.isNotBlank(qlid)) {
            Example example = new Example(GdQlr.class);
            example.createCriteria().andEqualTo("qlid", qlid);
            entityMapper.deleteByExample(GdQlr.class, example);
        }
    }

    @Override
    public List<GdQlr> queryGdQlrs(String qlid, String qlrlx) {
        if (StringUtils.isBlank(qlid)) {
            return new ArrayList<GdQlr>();
        }
        Example example = new Example(GdQlr.class);
        example.createCriteria().andEqualTo("qlid", qlid).andEqualTo("qlrlx", qlrlx);
        return entityMapper.selectByExample(GdQlr.class, example);
    }

    @Override
    public List<GdQlr> getGdqlrByQlrAndZjh(HashMap map) {
        // At least one of qlr or qlrzjh must be non-null. The qlrlx condition "qlr" is always
        // added, and when both keys are present both must match. For example, {qlr: name} alone
        // filters by name only.
        if (map == null || (map.get("qlr") == null && map.get("qlrzjh") == null)) {
            return new ArrayList<GdQlr>();
        }
        Example example = new Example(GdQlr.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("qlrlx", "qlr");
        if (map.get("qlr") != null) {
            criteria.andEqualTo("qlr", map.get("qlr"));
        }
        if (map.get("qlrzjh") != null) {
            criteria.andEqualTo("qlrzjh", map.get("qlrzjh"));
        }
        return entityMapper.selectByExample(GdQlr.class, example);
    }

    @Override
    public String getGdQlrsByProid(String proid, String qlrlx) {
        if (StringUtils.isBlank(proid)) {
            return "";
        }
        Example example = new Example(GdQlr.class);
        example.createCriteria().andEqualTo("proid", proid).andEqualTo("qlrlx", qlrlx);
        List<String> names = new ArrayList<String>();
        for (GdQlr gdQlr : entityMapper.selectByExample(GdQlr.class, example)) {
            names.add(gdQlr.getQlr());
        }
        // StringUtils.join writes null names as empty text, so names a, null, b give "a,,b". No
        // matching rows give "".
        return StringUtils.join(names, ",");
    }

    @Override
    public List<BdcQlr> readGdQlrs(List<GdQlr> gdQlrList) {
        List<BdcQlr> bdcQlrList = new ArrayList<BdcQlr>();
        if (gdQlrList != null) {
            for (GdQlr gdQlr : gdQlrList) {
                BdcQlr bdcQlr = new BdcQlr();
                // Each converted holder gets a fresh id, so converting the same rows twice gives
                // different qlrid values.
                bdcQlr.setQlrid(UUIDGenerator.generate18());
                bdcQlr.setQlrmc(gdQlr.getQlr());
                bdcQlr.setQlrzjh(gdQlr.getQlrzjh());
                bdcQlr.setQlrsfzjzl(gdQlr.getQlrsfzjzl());
                bdcQlr.setQlbl(gdQlr.getQlbl());
                bdcQlr.setGyfs(gdQlr.getGyfs());
                bdcQlr.setQlrdlr(gdQlr.getQlrdlr());
                bdcQlr.setQlrdlrzjh(gdQlr.getQlrdlrzjh());
                bdcQlr.setQlrdlrzjzl(gdQlr.getQlrdlrzjlx());
                bdcQlr.setQlrlx(gdQlr.getQlrlx());
                // The order number is the position in the input, starting at 1: three holders get
                // sxh 1, 2 and 3, in list order.
                bdcQlr.setSxh(bdcQlrList.size() + 1);
                bdcQlrList.add(bdcQlr);
            }
        }
        return bdcQlrList;
    }
}
