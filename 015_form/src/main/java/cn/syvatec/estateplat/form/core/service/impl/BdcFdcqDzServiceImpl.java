/*
 * Reads BdcFdcqDz rows through the generic entity mapper and reads other rows, as maps, through
 * BdcFdcqDzMapper. It then folds the FWXZ values of those maps into one display string. Blank ids
 * short-circuit to null or an empty list without running a query. The two map methods work as a
 * pair: the list getGdFwfzxxList returns for a unit id is what getGdFwfzxx joins.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcFdcqDzMapper;
import cn.syvatec.estateplat.form.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcFdcqDzServiceImpl implements BdcFdcqDzService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcFdcqDzMapper bdcFdcqDzMapper;

    @Override
    public BdcFdcqDz getBdcFdcqDz(String proid) {
        if (StringUtils.isBlank(proid)) {
            return null;
        }
        Example example = new Example(BdcFdcqDz.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcFdcqDz> list = entityMapper.selectByExample(BdcFdcqDz.class, example);
        // When several rows share the proid, the first row in the database's returned order is
        // used; no ordering is set.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<BdcFdcqDz> getBdcFdcqDzList(Map map) {
        Example example = new Example(BdcFdcqDz.class);
        Example.Criteria criteria = example.createCriteria();
        // Only these four keys filter, and a null map or a null or blank value adds no condition,
        // so a map naming none of them adds no condition at all.
        for (String key : new String[]{"qlid", "proid", "bdcdyid", "qszt"}) {
            if (map != null && map.get(key) != null && StringUtils.isNotBlank(map.get(key).toString())) {
                criteria.andEqualTo(key, map.get(key));
            }
        }
        return entityMapper.selectByExample(BdcFdcqDz.class, example);
    }

    @Override
    public List<HashMap> getGdFwfzxxList(String bdcdyid) {
        return StringUtils.isBlank(bdcdyid) ? new ArrayList<HashMap>() : bdcFdcqDzMapper.getGdFwfzxxList(bdcdyid);
    }

    @Override
    public String getGdFwfzxx(List<HashMap> gdFwfzxxList) {
        // The LinkedHashSet drops repeated FWXZ values and keeps first-seen order, so A, B, A
        // gives "A/B", and an empty input gives "".
        Set<String> fwxz = new LinkedHashSet<>();
        for (HashMap gdFw : gdFwfzxxList) {
            if (gdFw.get("FWXZ") != null && StringUtils.isNotBlank(gdFw.get("FWXZ").toString())) {
                fwxz.add(gdFw.get("FWXZ").toString());
            }
        }
        return StringUtils.join(fwxz, "/");
    }
}
