package cn.syvatec.bh;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the maker's numbering service (the server that the settings bh.url and bh.datainterface name,
 * read by 011_subject's GetLshServiceImpl): GET /bh/lsh?ywlx=..&zjsjfw=..&strFormat=.. answers the next serial
 * number of a business kind, counted in the table bh_lsh and formatted by strFormat (a DecimalFormat pattern,
 * "0000" when blank). zjsjfw is the time range within which the count goes on: day, month or year (it starts
 * again at 1 in the next one); any other value counts on without end.
 */
@RestController
@RequestMapping("/bh")
public class LshServer {

    private final NamedParameterJdbcTemplate jdbc;

    public LshServer(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    @GetMapping("/lsh")
    public synchronized String lsh(@RequestParam String ywlx, @RequestParam(required = false) String zjsjfw,
                                   @RequestParam(required = false) String strFormat) {
        String qj;
        if ("day".equals(zjsjfw)) {
            qj = new SimpleDateFormat("yyyyMMdd").format(new Date());
        } else if ("month".equals(zjsjfw)) {
            qj = new SimpleDateFormat("yyyyMM").format(new Date());
        } else if ("year".equals(zjsjfw)) {
            qj = new SimpleDateFormat("yyyy").format(new Date());
        } else {
            qj = "-";
        }
        MapSqlParameterSource params = new MapSqlParameterSource("ywlx", ywlx).addValue("qj", qj);
        jdbc.update("insert into bh_lsh (ywlx, qj, lsh) values (:ywlx, :qj, 1) on duplicate key update lsh = lsh + 1",
                params);
        Integer lsh = jdbc.queryForObject("select lsh from bh_lsh where ywlx = :ywlx and qj = :qj", params,
                Integer.class);
        return new DecimalFormat(StringUtils.isBlank(strFormat) ? "0000" : strFormat).format(lsh);
    }
}
