/*
 * Looks up BdcFwfsss rows by any of four key fields. Two wrappers build the key map: one checks
 * whether a project's unit has any rows, and the other lists a project's rows. Every query goes
 * through getBdcFwfsss, which refuses to run without a key and returns an empty list instead.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcFwFsssService;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwfsss;

import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcFwFsssServiceImpl implements BdcFwFsssService {
    @Autowired
    private EntityMapper entityMapper;

    /**
     * The annexes matching each field the map names (bdcdyid, zfbdcdyh, proid, wiid); none when it names none.
     */
    @Override
    public boolean checkFsssXm(BdcXm bdcXm) {
        // Gives false when there is no project or no unit id, so the lookup below always has its
        // one key.
        if (bdcXm == null || StringUtils.isBlank(bdcXm.getBdcdyid())) {
            return false;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("bdcdyid", bdcXm.getBdcdyid());
        // True when at least one row carries this unit id.
        return !getBdcFwfsss(map).isEmpty();
    }

    /**
     * The annexes of the project; none for a blank one.
     */
    @Override
    public List<BdcFwfsss> getBdcFwfsssListByProid(String proid) {
        Map<String, Object> map = new HashMap<>();
        map.put("proid", proid);
        return getBdcFwfsss(map);
    }

    @Override
    public List<BdcFwfsss> getBdcFwfsss(Map map) {
        Example example = new Example(BdcFwfsss.class);
        Example.Criteria criteria = example.createCriteria();
        // Records whether any condition was added; with none, the query would carry no filter, so
        // an empty list is returned without querying.
        boolean keyed = false;
        for (String key : new String[]{"bdcdyid", "zfbdcdyh", "proid", "wiid"}) {
            if (map != null && map.get(key) != null && StringUtils.isNotBlank(map.get(key).toString())) {
                criteria.andEqualTo(key, map.get(key));
                keyed = true;
            }
        }
        return keyed ? entityMapper.selectByExample(example) : new ArrayList<BdcFwfsss>();
    }
}
