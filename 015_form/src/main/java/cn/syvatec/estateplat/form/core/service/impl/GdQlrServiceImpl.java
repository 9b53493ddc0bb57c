/*
 * Reads GdQlr holder rows of a right, optionally narrowed by holder type, and joins holder names
 * into one display string.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.GdQlrService;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdQlrServiceImpl implements GdQlrService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GdQlr> queryGdQlrs(String qlid, String qlrlx) {
        if (StringUtils.isBlank(qlid)) {
            return new ArrayList<>();
        }
        Example example = new Example(GdQlr.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("qlid", qlid);
        // qlrlx is optional: when it is blank, holders of every type of the right are returned.
        if (StringUtils.isNotBlank(qlrlx)) {
            criteria.andEqualTo("qlrlx", qlrlx);
        }
        return entityMapper.selectByExample(GdQlr.class, example);
    }

    @Override
    public String combinationQlr(List<GdQlr> gdQlrList) {
        StringBuilder qlrBuilder = new StringBuilder();
        List<String> qlridList = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(gdQlrList)) {
            for (GdQlr gdQlr : gdQlrList) {
                // Names are joined with "、" in list order, skipping any later entry whose qlrid
                // was already seen. For example, [A(id1), B(id2), A(id1)] gives "A、B", and a null
                // or empty list gives "". The seen check scans a list, so cost grows with the
                // square of the holder count.
                if (!qlridList.contains(gdQlr.getQlrid())) {
                    qlrBuilder.append(qlrBuilder.length() > 0 ? "、" : "").append(gdQlr.getQlr());
                    qlridList.add(gdQlr.getQlrid());
                }
            }
        }
        return qlrBuilder.toString();
    }
}
