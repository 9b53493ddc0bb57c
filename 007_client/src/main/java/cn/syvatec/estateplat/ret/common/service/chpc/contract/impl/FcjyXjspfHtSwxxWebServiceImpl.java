/*
 * Rebuilds one contract's tax row by deleting it and copying the contract's current columns back
 * in, all inside one transaction.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.impl;

import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfHtSwxxWebService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.util.Date;

/**
 * 税务信息 (fcjy_xjspf_ht_swxx): the contract's number, price, area, unit price, buyers, developer and unit, taken
 * afresh from the sales contract (fcjy_xjspf_mmht) each time a section of it is saved.
 */
@Service
public class FcjyXjspfHtSwxxWebServiceImpl implements FcjyXjspfHtSwxxWebService {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    @Transactional
    public void initSaveHtSwxx(String htid) {
        // A blank htid is ignored, so no rows are deleted or copied.
        if (StringUtils.isBlank(htid)) {
            return;
        }
        MapSqlParameterSource params = new MapSqlParameterSource("htid", htid).addValue("gxsj", new Date());
        // Deleting first keeps a single copy per contract however often it is saved; because both
        // statements share the transaction, a failing insert also undoes the delete.
        jdbcTemplate.update("delete from fcjy_xjspf_ht_swxx where htid = :htid", params);
        // Copies the columns from fcjy_xjspf_mmht; if that table has no row for htid, nothing is
        // inserted and the contract is left without a tax row.
        jdbcTemplate.update("insert into fcjy_xjspf_ht_swxx (htid, htbh, htje, jzmj, dj, msrmc, fdckfqymc, bdcdyh,"
                + " gxsj) select htid, htbh, htje, jzmj, dj, msrmc, fdckfqymc, bdcdyh, :gxsj from fcjy_xjspf_mmht"
                + " where htid = :htid", params);
    }
}
