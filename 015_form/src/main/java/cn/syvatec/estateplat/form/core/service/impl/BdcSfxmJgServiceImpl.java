/*
 * Runs result queries over a list of slbh values through BdcSfxxJgMapper and saves one BdcSfxmJg
 * per call. Every query method returns an empty list for a null or empty list without calling the
 * mapper. Otherwise it passes the five-entry map built by param, varying only the dyaq flag (true,
 * false or null), sfbz, sfbl and jkr. saveBdcSfxmJg fills an item from the BdcXtSfxm dictionary
 * row for the mark, records the amount in figures and in words, and writes it under a fresh id.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcSfxxJgMapper;
import cn.syvatec.estateplat.form.core.service.BdcSfxmJgService;
import cn.syvatec.estateplat.form.utils.AmountNumToWordsUtil;
import cn.syvatec.estateplat.model.server.core.BdcSfxmJg;
import cn.syvatec.estateplat.model.server.core.BdcXtSfxm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxxJg;

import com.alnerex.common.util.UUIDGenerator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcSfxmJgServiceImpl implements BdcSfxmJgService {

    @Autowired
    private BdcSfxxJgMapper bdcSfxxJgMapper;

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<String> getBzBySlbhList(List<String> slbhList) {
        // Only the number list is set here; the other four entries are present but null.
        return CollectionUtils.isEmpty(slbhList) ? new ArrayList<>() : bdcSfxxJgMapper.getSfbzBySlbhList(param(slbhList, null, null, null, null));
    }

    @Override
    public List<Double> getNotDyaqSfblBySlbhList(List<String> slbhList, String sfBz) {
        // The two sfbl queries differ only in the dyaq flag passed: false here and true in the
        // next method.
        return CollectionUtils.isEmpty(slbhList) ? new ArrayList<>() : bdcSfxxJgMapper.getSfblBySlbhList(param(slbhList, false, sfBz, null, null));
    }

    @Override
    public List<Double> getDyaqSfblBySlbhList(List<String> slbhList, String sfBz) {
        return CollectionUtils.isEmpty(slbhList) ? new ArrayList<>() : bdcSfxxJgMapper.getSfblBySlbhList(param(slbhList, true, sfBz, null, null));
    }

    @Override
    public List<Map> getNotDyaqFpxxBySfbzAndSfbl(List<String> slbhList, String sfBz, Double sfBl) {
        return CollectionUtils.isEmpty(slbhList) ? new ArrayList<>() : bdcSfxxJgMapper.getFpxxBySfbzAndSfbl(param(slbhList, false, sfBz, sfBl, null));
    }

    @Override
    public List<String> getDyaqJkrBySlbhAndSfbzAndSfbl(List<String> slbhList, String sfBz, Double sfBl) {
        return CollectionUtils.isEmpty(slbhList) ? new ArrayList<>() : bdcSfxxJgMapper.getJkrBySfbzAndSfbl(param(slbhList, true, sfBz, sfBl, null));
    }

    @Override
    public List<Map> getDyaqFpxxBySfbzAndSfblAndJkr(List<String> slbhList, String sfBz, Double sfBl, String jkr) {
        // getFpxxBySfbzAndSfbl serves both the false-flag lookup above and this true-flag one,
        // which also passes jkr.
        return CollectionUtils.isEmpty(slbhList) ? new ArrayList<>() : bdcSfxxJgMapper.getFpxxBySfbzAndSfbl(param(slbhList, true, sfBz, sfBl, jkr));
    }

    @Override
    public BdcSfxmJg saveBdcSfxmJg(BdcSfxxJg bdcSfxxJg, Double je, Integer sl, String sfBz) {
        BdcSfxmJg bdcSfxmJg = new BdcSfxmJg();
        bdcSfxmJg.setSfxmid(UUIDGenerator.generate18());
        bdcSfxmJg.setSfxxid(bdcSfxxJg.getSfxxid());
        bdcSfxmJg.setSfbz(sfBz);
        // The dictionary row is matched on sfxmbz equal to sfBz. If several match, the first
        // returned is used; if none match, the code, name, unit and jsbz stay unset.
        Example example = new Example(BdcXtSfxm.class);
        example.createCriteria().andEqualTo("sfxmbz", sfBz);
        List<BdcXtSfxm> bdcXtSfxmList = entityMapper.selectByExample(BdcXtSfxm.class, example);
        if (CollectionUtils.isNotEmpty(bdcXtSfxmList)) {
            BdcXtSfxm bdcXtSfxm = bdcXtSfxmList.get(0);
            bdcSfxmJg.setSfxmbm(bdcXtSfxm.getSfxmdm());
            bdcSfxmJg.setSfxmmc(bdcXtSfxm.getSfxmmc());
            bdcSfxmJg.setDw(bdcXtSfxm.getDw());
            bdcSfxmJg.setJsbz(bdcXtSfxm.getJe());
        }
        // A null amount is saved as 0, so the words field is always computed from a number; je
        // null gives je 0 and the words for 0.
        double total = je == null ? 0 : je;
        bdcSfxmJg.setJe(total);
        bdcSfxmJg.setDxje(AmountNumToWordsUtil.numToWords(BigDecimal.valueOf(total)));
        bdcSfxmJg.setSl(sl);
        // The id was just generated, so each call writes a new item rather than updating an
        // existing one.
        entityMapper.saveOrUpdate(bdcSfxmJg, bdcSfxmJg.getSfxmid());
        return bdcSfxmJg;
    }

    /**
     * Every key is always put, even with a null value, so the mapper receives all five names on
     * each call.
     */
    private Map<String, Object> param(List<String> slbhList, Boolean dyaq, String sfbz, Double sfbl, String jkr) {
        Map<String, Object> map = new HashMap<>();
        map.put("slbhList", slbhList);
        map.put("dyaq", dyaq);
        map.put("sfbz", sfbz);
        map.put("sfbl", sfbl);
        map.put("jkr", jkr);
        return map;
    }
}
