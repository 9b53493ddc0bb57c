/*
 * Reads and writes BdcSjxx records and their BdcSjcl material lines. Lookups by wiid or proid
 * return the earliest record by sjrq, then sjxxid, and the material lists come from plain SQL with
 * upper-case column aliases. initSjclListFromDefaultSjcl turns rows shaped like those of
 * getSjclWithProidAndDjzxByPage into unsaved BdcSjcl objects for a given sjxxid. The save methods
 * write only when both the entity and its id are present.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcSjxxService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjcl;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class BdcSjxxServiceImpl implements BdcSjxxService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private NamedParameterJdbcTemplate jdbc;
    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Override
    public BdcSjxx queryBdcSjxxByWiid(String wiid) {
        if (StringUtils.isBlank(wiid)) {
            return null;
        }
        Example example = new Example(BdcSjxx.class);
        example.createCriteria().andEqualTo("wiid", wiid);
        // Ordering by sjrq and then by id makes the pick stable when several records share a
        // workflow; the first row is kept.
        example.setOrderByClause("sjrq, sjxxid");
        List<BdcSjxx> list = entityMapper.selectByExample(BdcSjxx.class, example);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public BdcSjxx queryBdcSjxxByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return null;
        }
        Example example = new Example(BdcSjxx.class);
        example.createCriteria().andEqualTo("proid", proid);
        example.setOrderByClause("sjrq, sjxxid");
        List<BdcSjxx> list = entityMapper.selectByExample(BdcSjxx.class, example);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public Integer getBdcSjclByProid(String proid) {
        // Counts material lines across every BdcSjxx of the project; a project without any gives
        // 0.
        return jdbc.queryForObject("select count(*) from bdc_sjcl c join bdc_sjxx s on s.sjxxid = c.sjxxid where s.proid = :proid",
                new MapSqlParameterSource("proid", proid), Integer.class);
    }

    @Override
    public String getDjzxByProid(String proid) {
        List<HashMap> djzxList = bdcZdGlService.getDjzxByProid(proid);
        // The first entry's DM is returned as text, so a null DM becomes "null" through
        // String.valueOf, and an empty list gives "".
        return djzxList.isEmpty() ? "" : String.valueOf(djzxList.get(0).get("DM"));
    }

    @Override
    public List<Map> getSjclWithProidByPage(Map map) {
        // The quoted upper-case aliases fix the map keys callers read, such as "CLMC", whatever
        // case the database reports. Only the proid entry of the map is read, and the whole list
        // is returned.
        return new ArrayList<>(jdbc.queryForList("select c.sjclid \"SJCLID\", c.sjxxid \"SJXXID\", c.clmc \"CLMC\", c.cllx \"CLLX\","
                + " c.fs \"FS\", c.mrfs \"MRFS\", c.ys \"YS\", c.xh \"XH\", c.bz \"BZ\" from bdc_sjcl c join bdc_sjxx s on s.sjxxid = c.sjxxid"
                + " where s.proid = :proid order by c.xh, c.sjclid", new MapSqlParameterSource("proid", map.get("proid"))));
    }

    @Override
    public List<Map> getSjclWithProidAndDjzxByPage(Map map) {
        // Template rows for one djzxdm; their aliases are the same keys that
        // initSjclListFromDefaultSjcl reads.
        return new ArrayList<>(jdbc.queryForList("select clmc \"CLMC\", cllx \"CLLX\", mrfs \"MRFS\", xh \"XH\" from bdc_xt_sjcl"
                + " where djzx = :djzxdm order by xh", new MapSqlParameterSource("djzxdm", map.get("djzxdm"))));
    }

    @Override
    public List<BdcSjcl> initSjclListFromDefaultSjcl(List<Map> sjclList, String sjxxid) {
        List<BdcSjcl> bdcSjclList = new ArrayList<>();
        for (Map sjcl : sjclList) {
            BdcSjcl bdcSjcl = new BdcSjcl();
            bdcSjcl.setSjclid(UUIDGenerator.generate18());
            bdcSjcl.setSjxxid(sjxxid);
            bdcSjcl.setClmc((String) sjcl.get("CLMC"));
            bdcSjcl.setCllx((String) sjcl.get("CLLX"));
            // Numeric columns arrive as whatever Number subtype the driver chooses, hence the cast
            // to Number before intValue.
            Number mrfs = (Number) sjcl.get("MRFS");
            bdcSjcl.setMrfs(mrfs != null ? mrfs.intValue() : null);
            // A missing default count leaves mrfs null but sets fs to 0.
            bdcSjcl.setFs(mrfs != null ? mrfs.intValue() : 0);
            Number xh = (Number) sjcl.get("XH");
            // Without a template xh, the row's position is used instead, so the third row gets 3.
            bdcSjcl.setXh(xh != null ? xh.intValue() : bdcSjclList.size() + 1);
            bdcSjclList.add(bdcSjcl);
        }
        return bdcSjclList;
    }

    @Override
    public void saveSjcl(BdcSjcl bdcSjcl) {
        // An entity without an id is skipped without notice, since saveOrUpdate needs the key.
        if (bdcSjcl != null && StringUtils.isNotBlank(bdcSjcl.getSjclid())) {
            entityMapper.saveOrUpdate(bdcSjcl, bdcSjcl.getSjclid());
        }
    }

    @Override
    public void saveBdcCfxx(BdcCf bdcCf) {
        // The BdcCf record is keyed by its qlid.
        if (bdcCf != null && StringUtils.isNotBlank(bdcCf.getQlid())) {
            entityMapper.saveOrUpdate(bdcCf, bdcCf.getQlid());
        }
    }

    @Override
    public void saveBdcSjxx(BdcSjxx bdcSjxx) {
        if (bdcSjxx != null && StringUtils.isNotBlank(bdcSjxx.getSjxxid())) {
            entityMapper.saveOrUpdate(bdcSjxx, bdcSjxx.getSjxxid());
        }
    }
}
