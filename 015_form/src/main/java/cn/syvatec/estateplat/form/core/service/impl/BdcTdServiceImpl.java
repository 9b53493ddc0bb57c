package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.form.core.service.BdcTdService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class BdcTdServiceImpl implements BdcTdService {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public List<Map> getBdcZdxxList(String proid) {
        return new ArrayList<>(jdbc.queryForList("select d.bdcdyid \"BDCDYID\", d.bdcdyh \"BDCDYH\", b.djbid \"DJBID\","
                + " b.zdzhh \"ZDZHH\", t.tdid \"TDID\" from bdc_xm x join bdc_bdcdy d on d.bdcdyid = x.bdcdyid"
                + " left join bdc_bdcdjb b on b.djbid = d.djbid left join bdc_td t on t.zdzhh = b.zdzhh where x.proid = :proid",
                new MapSqlParameterSource("proid", proid)));
    }
}
