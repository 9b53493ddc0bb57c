package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaYxsxk;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfBaYxsxkService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * 预现售许可备案: the copies of a permit (fcjy_xjspf_ba_yxsxk) kept at each change, by permit (xkid), state (zt)
 * and sequence (sxh, the latest is the highest), and the houses' earlier declared prices
 * (fcjy_xjspf_hs_sbjg_ls), saved before a price change so that cancelling it can restore them.
 */
@Service
public class FcjyXjspfBaYxsxkServiceImpl implements FcjyXjspfBaYxsxkService {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    /**
     * The latest copy of the permit in the given state (the callers pass a zt such as "201" as the second value).
     */
    @Override
    public FcjyXjspfBaYxsxk getFcjyXjspfBaYxsxkByXkid(String yxsxkid, String htid) {
        return getFcjyXjspfBaYxsxkByXkidAndSxh(yxsxkid, htid, null);
    }

    @Override
    public String saveFcjyXjspfBaYxsxk(FcjyXjspfBaYxsxk xssl) {
        if (StringUtils.isBlank(xssl.getBaid())) {
            xssl.setBaid(UUIDGenerator.generate18());
        }
        entityMapper.saveOrUpdate(xssl, xssl.getBaid());
        return xssl.getBaid();
    }

    @Override
    public void initYxsxkbgxx(Model model, String yxsxkid) {
        throw new UnsupportedOperationException("no caller");
    }

    /**
     * The latest copy whose house list (hids, comma-separated) holds the house.
     */
    @Override
    public FcjyXjspfBaYxsxk getFcjyXjspfBaYxsxkByHid(String hid) {
        if (StringUtils.isBlank(hid)) {
            return null;
        }
        Example example = new Example(FcjyXjspfBaYxsxk.class);
        example.createCriteria().andLike("hids", "%" + hid + "%");
        example.setOrderByClause("sxh desc");
        for (Object row : entityMapper.selectByExample(example)) {
            FcjyXjspfBaYxsxk ba = (FcjyXjspfBaYxsxk) row;
            if (ArrayUtils.contains(StringUtils.split(ba.getHids(), ","), hid)) {
                return ba;
            }
        }
        return null;
    }

    @Override
    public void deleteFcjyBayxsxk(String xkid) {
        if (StringUtils.isNotBlank(xkid)) {
            Example example = new Example(FcjyXjspfBaYxsxk.class);
            example.createCriteria().andEqualTo("xkid", xkid);
            entityMapper.deleteByExample(example);
        }
    }

    /**
     * The copy of the permit in state lcdl with sequence sxh (the latest when sxh is blank).
     */
    @Override
    public FcjyXjspfBaYxsxk getFcjyXjspfBaYxsxkByXkidAndSxh(String xkid, String lcdl, String sxh) {
        if (StringUtils.isBlank(xkid)) {
            return null;
        }
        Example example = new Example(FcjyXjspfBaYxsxk.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("xkid", xkid);
        if (StringUtils.isNotBlank(lcdl)) {
            criteria.andEqualTo("zt", lcdl);
        }
        if (StringUtils.isNotBlank(sxh)) {
            criteria.andEqualTo("sxh", Integer.valueOf(sxh));
        }
        example.setOrderByClause("sxh desc");
        List<FcjyXjspfBaYxsxk> list = entityMapper.selectByExample(example);
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    @Override
    public Integer getMaxSxhByXkidAndLjzid(String xkid, String ljzid) {
        MapSqlParameterSource params = new MapSqlParameterSource("xkid", xkid).addValue("ljzid", ljzid);
        return jdbcTemplate.queryForObject("select max(sxh) from fcjy_xjspf_hs_sbjg_ls where xkid = :xkid"
                + (StringUtils.isBlank(ljzid) ? "" : " and ljzid = :ljzid"), params, Integer.class);
    }

    /**
     * The saved prices of the permit's houses (of one building when ljzid is given), oldest first, with the
     * keys in capitals (HID, LJZID, SBJGM, SBJGT, SXH) as the callers read them.
     */
    @Override
    public List<Map> getSbjgByXkidAndLjzid(String xkid, String ljzid) {
        MapSqlParameterSource params = new MapSqlParameterSource("xkid", xkid).addValue("ljzid", ljzid);
        return (List) jdbcTemplate.queryForList("select id as \"ID\", xkid as \"XKID\", hid as \"HID\", ljzid as \"LJZID\","
                + " sbjgm as \"SBJGM\", sbjgt as \"SBJGT\", sxh as \"SXH\" from fcjy_xjspf_hs_sbjg_ls where xkid = :xkid"
                + (StringUtils.isBlank(ljzid) ? "" : " and ljzid = :ljzid") + " order by sxh, hid", params);
    }

    @Override
    public void insertLsHsSbjg(List<Map> sbjgList) {
        if (CollectionUtils.isEmpty(sbjgList)) {
            return;
        }
        MapSqlParameterSource[] batch = new MapSqlParameterSource[sbjgList.size()];
        for (int i = 0; i < batch.length; i++) {
            batch[i] = new MapSqlParameterSource(sbjgList.get(i));
        }
        jdbcTemplate.batchUpdate("insert into fcjy_xjspf_hs_sbjg_ls (id, xkid, hid, ljzid, sbjgm, sbjgt, sxh)"
                + " values (:id, :xkid, :hid, :ljzid, :sbjgm, :sbjgt, :sxh)", batch);
    }
}
