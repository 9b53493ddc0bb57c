package cn.syvatec.estateplat.ret.common.service.chpc.contract.impl;

import com.alnerex.common.util.UUIDGenerator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

import java.sql.Timestamp;
import java.time.Instant;
import java.util.List;

/**
 * The signatures (qm), fingerprints (zw) and seals (yz) that SignService, FingerPrintService and SealService keep:
 * one fcjy_xjspf_qzxx row each, of a business ywid (a contract, a person) and a party kind cqlx.
 */
@Component
class QzxxStore {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    String save(String qzlx, String ywid, String cqlx, String nr) {
        String qzid = UUIDGenerator.generate18();
        jdbcTemplate.update("insert into fcjy_xjspf_qzxx (qzid, ywid, qzlx, cqlx, nr, cjsj) values (:qzid, :ywid, :qzlx,"
                + " :cqlx, :nr, :cjsj)", params(qzlx, ywid, cqlx).addValue("qzid", qzid).addValue("nr", nr)
                .addValue("cjsj", Timestamp.from(Instant.now())));
        return qzid;
    }

    /**
     * The images of the business's party kind, the oldest first.
     */
    List<String> readAll(String qzlx, String ywid, String cqlx) {
        return jdbcTemplate.queryForList("select nr from fcjy_xjspf_qzxx where qzlx = :qzlx and ywid = :ywid"
                + " and cqlx = :cqlx order by cjsj, qzid", params(qzlx, ywid, cqlx), String.class);
    }

    /**
     * The newest image of the business's party kind, else null.
     */
    String readLast(String qzlx, String ywid, String cqlx) {
        List<String> all = readAll(qzlx, ywid, cqlx);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    int delete(String qzid) {
        return jdbcTemplate.update("delete from fcjy_xjspf_qzxx where qzid = :qzid", new MapSqlParameterSource("qzid", qzid));
    }

    private static MapSqlParameterSource params(String qzlx, String ywid, String cqlx) {
        return new MapSqlParameterSource("qzlx", qzlx).addValue("ywid", ywid).addValue("cqlx", cqlx);
    }
}
