/*
 * Reads, saves and deletes the material records of an online application, each keyed by clid and
 * linked to an application by sqxxid and to a project by xmid. Deleting a material also goes
 * through the attachment service to clear its attachments, and lookups return an empty list rather
 * than null.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxClxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxFjxxService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxWwSqxxClxxServiceImpl implements GxWwSqxxClxxService {
    @Autowired
    private EntityMapper gxEntityMapper;
    @Autowired
    private GxWwSqxxFjxxService gxWwSqxxFjxxService;

    @Override
    public List<GxWwSqxxClxx> getGxWwSqxxClxx(String xmid, String sqxxid) {
        List<GxWwSqxxClxx> gxWwSqxxClxxList = new ArrayList<>();
        // At least one id must be non-blank, or no query runs; each non-blank id adds an equality
        // condition, so passing both matches only rows carrying both values.
        if (StringUtils.isNotBlank(xmid) || StringUtils.isNotBlank(sqxxid)) {
            Example example = new Example(GxWwSqxxClxx.class);
            Example.Criteria criteria = example.createCriteria();
            if (StringUtils.isNotBlank(xmid))
                criteria.andEqualTo("xmid", xmid);
            if (StringUtils.isNotBlank(sqxxid))
                criteria.andEqualTo("sqxxid", sqxxid);
            gxWwSqxxClxxList = gxEntityMapper.selectByExample(example);
        }
        // Both the skipped query and an empty result end here; the returned list is immutable, so
        // callers must copy it before adding to it.
        if (CollectionUtils.isEmpty(gxWwSqxxClxxList))
            gxWwSqxxClxxList = Collections.EMPTY_LIST;
        return gxWwSqxxClxxList;
    }

    @Override
    public int saveGxWwSqxxClxx(List<GxWwSqxxClxx> gxWwSqxxClxxList) {
        int count = 0;
        if (CollectionUtils.isNotEmpty(gxWwSqxxClxxList)) {
            for (GxWwSqxxClxx gxWwSqxxClxx : gxWwSqxxClxxList) {
                // saveOrUpdate is keyed by clid, and the returned count is the number of items
                // passed in, not a row count reported by the mapper.
                gxEntityMapper.saveOrUpdate(gxWwSqxxClxx, gxWwSqxxClxx.getClid());
                count++;
            }
        }
        return count;
    }

    @Override
    public void delGxWwSqxxClxx(String sqxxid) {
        if (StringUtils.isNotBlank(sqxxid)) {
            List<GxWwSqxxClxx> gxWwSqxxClxxList = getGxWwSqxxClxx(null, sqxxid);
            if (CollectionUtils.isNotEmpty(gxWwSqxxClxxList)) {
                for (GxWwSqxxClxx gxWwSqxxClxx : gxWwSqxxClxxList) {
                    // Attachments are removed by this material's clid before the material row
                    // itself, so no attachment is left pointing at a deleted material.
                    gxWwSqxxFjxxService.delGxWwSqxxFjxx(gxWwSqxxClxx.getClid());
                    gxEntityMapper.deleteByPrimaryKey(GxWwSqxxClxx.class, gxWwSqxxClxx.getClid());
                }
            }
        }
    }
}
