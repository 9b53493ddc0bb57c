package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.Dwxx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcWlxx;
import cn.syvatec.estateplat.server.core.service.BdcWlxxService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * 物流信息: the mailing of a project's certificates (bdc_wlxx), the registration organs (pf_organ) and the units of the
 * administrative divisions (dwxx, six-digit codes: province XX0000, city XXXX00, county) that its page chooses from.
 */
@Service
public class BdcWlxxServiceImpl implements BdcWlxxService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public void initBdcEmsWlxx(Model model, String proid) {
        HashMap<String, Object> filter = new HashMap<>();
        filter.put("proid", proid);
        List<BdcWlxx> bdcWlxxList = getBdcEmsWlxx(filter);
        BdcWlxx bdcWlxx = bdcWlxxList.isEmpty() ? new BdcWlxx() : bdcWlxxList.get(0);
        if (bdcWlxxList.isEmpty()) {
            bdcWlxx.setWlxxid(UUIDGenerator.generate18());
            bdcWlxx.setProid(proid);
        }
        model.addAttribute("bdcWlxx", bdcWlxx);
        model.addAttribute("proid", proid);
    }

    /**
     * The mailings of the project filter.proid; none without it.
     */
    @Override
    public List<BdcWlxx> getBdcEmsWlxx(HashMap filter) {
        if (filter == null || filter.get("proid") == null || StringUtils.isBlank(filter.get("proid").toString())) {
            return new ArrayList<>();
        }
        Example example = new Example(BdcWlxx.class);
        example.createCriteria().andEqualTo("proid", filter.get("proid"));
        return entityMapper.selectByExample(BdcWlxx.class, example);
    }

    /**
     * Saved by its wlxxid, a new one given to a mailing without it.
     */
    @Override
    public void saveBdcWlxx(BdcWlxx bdcWlxx) {
        if (StringUtils.isBlank(bdcWlxx.getWlxxid())) {
            bdcWlxx.setWlxxid(UUIDGenerator.generate18());
        }
        entityMapper.saveOrUpdate(bdcWlxx, bdcWlxx.getWlxxid());
    }

    /**
     * The registration organ of the code blbmbm (pf_organ): its name blbm, the code of its district xzqdm and that
     * district's name xzqmc (dwxx), with the code of the government service centre zwfwzxbm as given; empty for an
     * unknown code.
     */
    @Override
    public HashMap getDjjgxx(String blbm, String blbmbm, String zwfwzxbm) {
        HashMap<String, Object> djjgxx = new HashMap<>();
        if (StringUtils.isBlank(blbmbm)) {
            return djjgxx;
        }
        List<Map<String, Object>> organs = jdbc.queryForList("select o.organ_name, o.region_code, d.dwmc from pf_organ o"
                + " left join dwxx d on d.dwdm = o.region_code where o.organ_id = :blbmbm", new MapSqlParameterSource("blbmbm", blbmbm));
        if (!organs.isEmpty()) {
            djjgxx.put("blbm", StringUtils.defaultIfBlank((String) organs.get(0).get("organ_name"), blbm));
            djjgxx.put("blbmbm", blbmbm);
            djjgxx.put("xzqdm", organs.get(0).get("region_code"));
            djjgxx.put("xzqmc", organs.get(0).get("dwmc"));
            djjgxx.put("zwfwzxbm", zwfwzxbm);
        }
        return djjgxx;
    }

    /**
     * The units under the unit dwdm (their codes begin with its code less the trailing "00" pairs), of the level xzjb
     * when given (1 province, 2 city, 3 county); none without dwdm.
     */
    @Override
    public List<Dwxx> getAreaList(String dwdm, String xzjb) {
        if (StringUtils.isBlank(dwdm)) {
            return new ArrayList<>();
        }
        String prefix = dwdm;
        while (prefix.endsWith("00")) {
            prefix = prefix.substring(0, prefix.length() - 2);
        }
        String level = StringUtils.equals(xzjb, "1") ? " and dwdm like '__0000'" : StringUtils.equals(xzjb, "2")
                ? " and dwdm like '____00' and dwdm not like '__0000'" : StringUtils.equals(xzjb, "3") ? " and dwdm not like '____00'" : "";
        return jdbc.query("select dwdm, dwmc from dwxx where dwdm like :prefix and dwdm <> :dwdm" + level + " order by dwdm",
                new MapSqlParameterSource("prefix", prefix + "%").addValue("dwdm", dwdm), new BeanPropertyRowMapper<>(Dwxx.class));
    }
}
