/*
 * Links each certificate to each holder whose qlrlx is "qlr" by inserting rows into bdc_zs_qlr_rel
 * with plain SQL.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.server.core.service.BdcZsQlrRelService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 证书与权利人关系 (bdc_zs_qlr_rel, keyed by zsqlrrelid), written by SQL.
 */
@Service
public class BdcZsQlrRelServiceImpl implements BdcZsQlrRelService {
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public void creatBdcZsQlrRel(BdcXm bdcXm, List<BdcZs> bdcZsList, List<BdcQlr> bdcQlrList) {
        // If either list is null, nothing is written.
        if (bdcZsList == null || bdcQlrList == null) {
            return;
        }
        for (BdcZs bdcZs : bdcZsList) {
            for (BdcQlr bdcQlr : bdcQlrList) {
                // Only holders of type "qlr" are linked and the others are skipped. For example, 2
                // certificates and 3 holders, 2 of them "qlr", insert 4 rows. Each row gets a new
                // id from generate18.
                if (StringUtils.equals(bdcQlr.getQlrlx(), "qlr")) {
                    jdbc.update("insert into bdc_zs_qlr_rel (zsqlrrelid, zsid, qlrid) values (:id, :zsid, :qlrid)",
                            new MapSqlParameterSource("id", UUIDGenerator.generate18()).addValue("zsid", bdcZs.getZsid())
                                    .addValue("qlrid", bdcQlr.getQlrid()));
                }
            }
        }
    }
}
