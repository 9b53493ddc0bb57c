/*
 * Loads and stores BdcSpxx records and turns their code fields into display names. Lookups go by
 * proid, by a key map, or by a wiid through BdcXmService's project list (one record per project),
 * and each takes the first match. dealSpxxForShow rewrites mjdw, zdzhqlxz, yt and zdzhyt in place
 * using BdcZdGlService dictionaries, and keeps the code when no name is found.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcSpxxServiceImpl implements BdcSpxxService {

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Override
    public BdcSpxx queryBdcSpxxByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return null;
        }
        Example example = new Example(BdcSpxx.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcSpxx> list = entityMapper.selectByExample(BdcSpxx.class, example);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public BdcSpxx getBdcSpxx(Map map) {
        // Keys are tested by presence here, not by blankness, so a key mapped to null or "" still
        // goes into the criteria.
        if (map == null || !(map.containsKey("spxxid") || map.containsKey("proid"))) {
            return null;
        }
        Example example = new Example(BdcSpxx.class);
        Example.Criteria criteria = example.createCriteria();
        for (String key : new String[]{"spxxid", "proid"}) {
            if (map.containsKey(key)) {
                criteria.andEqualTo(key, map.get(key));
            }
        }
        List<BdcSpxx> list = entityMapper.selectByExample(BdcSpxx.class, example);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void saveBdcSpxx(BdcSpxx bdcSpxx) {
        // a form sends the fields it shows: those it sends are written, the others stay
        if (bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getSpxxid())) {
            // Existence is checked first because an update by primary key changes nothing when the
            // row is missing.
            if (entityMapper.selectByPrimaryKey(BdcSpxx.class, bdcSpxx.getSpxxid()) != null) {
                entityMapper.updateByPrimaryKeySelective(bdcSpxx);
            } else {
                entityMapper.insertSelective(bdcSpxx);
            }
        }
    }

    @Override
    public List<BdcSpxx> getBdcSpxxByWiid(String wiid) {
        List<BdcSpxx> bdcSpxxList = new ArrayList<>();
        if (StringUtils.isNotBlank(wiid)) {
            // Projects without a BdcSpxx are skipped, so the list can be shorter than the project
            // list; its order follows the projects' cjsj, proid order.
            for (BdcXm bdcXm : bdcXmService.getBdcXmListByWiid(wiid)) {
                BdcSpxx bdcSpxx = queryBdcSpxxByProid(bdcXm.getProid());
                if (bdcSpxx != null) {
                    bdcSpxxList.add(bdcSpxx);
                }
            }
        }
        return bdcSpxxList;
    }

    @Override
    public void dealSpxxForShow(BdcSpxx bdcSpxx) {
        if (bdcSpxx == null) {
            return;
        }
        // defaultIfEmpty keeps the stored code when the lookup gives null or "", so an unknown
        // code "X" stays "X".
        bdcSpxx.setMjdw(StringUtils.defaultIfEmpty(name(bdcZdGlService.getBdcZdMjdw(), bdcSpxx.getMjdw()), bdcSpxx.getMjdw()));
        bdcSpxx.setZdzhqlxz(StringUtils.defaultIfEmpty(name(bdcZdGlService.getZdQlxz(), bdcSpxx.getZdzhqlxz()), bdcSpxx.getZdzhqlxz()));
        // yt and zdzhyt use direct code-to-name lookups instead of scanning a dictionary list.
        bdcSpxx.setYt(StringUtils.defaultIfEmpty(bdcZdGlService.getFwytByDm(bdcSpxx.getYt()), bdcSpxx.getYt()));
        bdcSpxx.setZdzhyt(StringUtils.defaultIfEmpty(bdcZdGlService.getZdytByDm(bdcSpxx.getZdzhyt()), bdcSpxx.getZdzhyt()));
    }

    /**
     * The name (MC) of the code dm in a dictionary's entries (DM, MC); null when it is not there.
     */
    private static String name(List<Map> entries, String dm) {
        for (Map entry : entries) {
            // Compares with equals against the raw entry value, so a DM stored as something other
            // than a String never matches.
            if (dm != null && dm.equals(entry.get("DM"))) {
                return (String) entry.get("MC");
            }
        }
        return null;
    }
}
