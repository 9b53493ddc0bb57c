/*
 * Reads and updates seizure records (bdc_cf) through the entity mapper, found by project, by unit
 * id or by unit number, and looks up seizure-kind codes by name with plain SQL on bdc_zd_cflx. A
 * lookup by unit number first turns the number into its unit rows (bdc_bdcdy) and then asks for
 * the seizures of those unit ids, so one number can bring rows of several units. The unit queries
 * return only seizures in force (qszt 1). ycfChangeCf rewrites a seizure's kind to the first code
 * named 查封.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.service.BdcCfService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 查封 (bdc_cf), read and written through EntityMapper; the seizure kinds by their names (bdc_zd_cflx).
 */
@Service
public class BdcCfServiceImpl implements BdcCfService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public BdcCf selectCfByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return null;
        }
        Example example = new Example(BdcCf.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcCf> bdcCfList = entityMapper.selectByExample(BdcCf.class, example);
        // When several seizures share the project, the first row the mapper returns is taken; no
        // order is set.
        return bdcCfList.isEmpty() ? null : bdcCfList.get(0);
    }

    @Override
    public List<BdcCf> getCfByBdcdyid(String bdcdyid) {
        if (StringUtils.isBlank(bdcdyid)) {
            return new ArrayList<BdcCf>();
        }
        Example example = new Example(BdcCf.class);
        // qszt 1 keeps only the seizures in force; a blank id returns an empty list before any
        // query runs.
        example.createCriteria().andEqualTo("bdcdyid", bdcdyid).andEqualTo("qszt", 1);
        return entityMapper.selectByExample(BdcCf.class, example);
    }

    @Override
    public List<BdcCf> getAllXsCfByBdcdyh(String bdcdyh) {
        List<BdcCf> bdcCfList = new ArrayList<>();
        if (StringUtils.isNotBlank(bdcdyh)) {
            Example bdcdyExample = new Example(BdcBdcdy.class);
            bdcdyExample.createCriteria().andEqualTo("bdcdyh", bdcdyh);
            // Each unit row with this number adds its own seizures in force in turn, so the result
            // is grouped by unit; a number with no unit rows gives an empty list.
            for (BdcBdcdy bdcBdcdy : entityMapper.<BdcBdcdy>selectByExample(BdcBdcdy.class, bdcdyExample)) {
                bdcCfList.addAll(getCfByBdcdyid(bdcBdcdy.getBdcdyid()));
            }
        }
        return bdcCfList;
    }

    @Override
    public List<BdcCf> queryYcfByBdcdyh(String bdcdyh) {
        if (StringUtils.isBlank(bdcdyh)) {
            return new ArrayList<>();
        }
        Example bdcdyExample = new Example(BdcBdcdy.class);
        bdcdyExample.createCriteria().andEqualTo("bdcdyh", bdcdyh);
        List<Object> bdcdyids = new ArrayList<>();
        for (BdcBdcdy bdcBdcdy : entityMapper.<BdcBdcdy>selectByExample(BdcBdcdy.class, bdcdyExample)) {
            bdcdyids.add(bdcBdcdy.getBdcdyid());
        }
        List<Object> ycflxs = new ArrayList<>(getCflxByMc("预查封"));
        // Returns early when either list is empty, so no query is built with an empty IN list.
        if (bdcdyids.isEmpty() || ycflxs.isEmpty()) {
            return new ArrayList<>();
        }
        Example example = new Example(BdcCf.class);
        example.createCriteria().andIn("bdcdyid", bdcdyids).andIn("cflx", ycflxs).andEqualTo("qszt", 1);
        return entityMapper.selectByExample(BdcCf.class, example);
    }

    @Override
    public void ycfChangeCf(BdcXm bdcXm, BdcCf bdcCf) {
        // The codes come sorted by dm, so get(0) is the lowest code named 查封. When there is no
        // such code, or either argument is null, nothing changes.
        List<String> cflxs = getCflxByMc("查封");
        if (bdcXm == null || bdcCf == null || cflxs.isEmpty()) {
            return;
        }
        bdcCf.setCflx(cflxs.get(0));
        // A selective update writes only the non-null fields of bdcCf, by its primary key, so the
        // object passed in must carry its id.
        entityMapper.updateByPrimaryKeySelective(bdcCf);
    }

    /**
     * The codes of the seizure kind named mc (bdc_zd_cflx).
     */
    private List<String> getCflxByMc(String mc) {
        return jdbc.queryForList("select dm from bdc_zd_cflx where mc = :mc order by dm", new MapSqlParameterSource("mc", mc),
                String.class);
    }
}
