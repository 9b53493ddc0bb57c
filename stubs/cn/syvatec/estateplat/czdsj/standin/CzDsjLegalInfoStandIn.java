package cn.syvatec.estateplat.czdsj.standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Changzhou's big data bureau's company service (setting cz.dsj.legalInfo.url), which 003_estateplat's
 * CaLoginController asks for the company of a certificate's credit code (uni_scid) before a company's CA sign-in. It
 * answers from the organisations of this database (gx_yy_organize by orgTyxydm): {result: [{id, corp_name,
 * oper_man_name, oper_man_ident_no, tel}]}, a page of at most pageSize; an unknown code gives an empty result.
 */
@RestController
public class CzDsjLegalInfoStandIn {

    private final JdbcTemplate jdbc;

    public CzDsjLegalInfoStandIn(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    @GetMapping("/legalInfo")
    public Map<String, Object> legalInfo(@RequestParam(name = "uni_scid", required = false) String uniScid,
                                         @RequestParam(defaultValue = "10") int pageSize) {
        List<Map<String, Object>> companies = jdbc.queryForList("select orgId id, orgName corp_name, orgFddbr oper_man_name,"
                + " orgFddbrzjh oper_man_ident_no, orgFddbrdh tel from gx_yy_organize where orgTyxydm = ? order by orgId", uniScid);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", companies.size());
        answer.put("result", companies.subList(0, Math.min(Math.max(pageSize, 0), companies.size())));
        return answer;
    }
}
