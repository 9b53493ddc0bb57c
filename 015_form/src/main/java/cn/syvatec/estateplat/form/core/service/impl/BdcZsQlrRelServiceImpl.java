/*
 * Joins a project's bdc_qlr names of one qlrlx into a single text.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.form.core.service.BdcZsQlrRelService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class BdcZsQlrRelServiceImpl implements BdcZsQlrRelService {
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public String getFzjlQlr(String proid, String qlrlx) {
        List<String> names = jdbc.queryForList("select qlrmc from bdc_qlr where proid = :proid and qlrlx = :qlrlx and qlrmc is not null"
                + " order by sxh, qlrid", new MapSqlParameterSource("proid", proid).addValue("qlrlx", qlrlx), String.class);
        // Duplicates drop out but keep their first place in sxh, qlrid order; for example, names
        // A, B, A give "A、B", and no names give "".
        return StringUtils.join(names.stream().distinct().toArray(), "、");
    }
}
