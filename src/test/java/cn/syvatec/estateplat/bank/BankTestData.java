/*
 * Creates the rows the bank tests work on and sends their HTTP calls as one clerk. The constructor
 * inserts a clerk, an organ linked to that clerk, and a bank dictionary entry. Every key and name
 * starts with one random prefix. The request helpers put the clerk's id into each call's userId
 * header. Each test must call clean() at its end, because the constructor writes to the database
 * at once and clean() deletes by that prefix.
 */
package cn.syvatec.estateplat.bank;

import java.util.Map;
import java.util.UUID;

import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Rows that the bank part's tests work on, and their calls: one bank (an organ of the platform with one
 * sub-bank) and its clerk, who signs each request (header userId); each row's key begins with one random
 * prefix, and {@link #clean()} removes every row that carries it.
 */
class BankTestData {

    /**
     * Each entry is "table:column", and clean() deletes the rows whose column starts with the
     * prefix, working down the list in order. A table can appear more than once with different
     * columns: bdc_zd_yhdz is matched by id and by bankname, and query_xt_log by logid and by
     * username.
     */
    private static final String[] TABLES = {"pf_user:user_id", "pf_organ:organ_id", "pf_user_organ_rel:user_id",
            "bdc_zd_yhdz:id", "bdc_xm:proid", "bdc_dyaq:qlid", "bdc_yg:qlid", "djsj_zdjbxx:djh", "djsj_fwhs:fw_hs_index",
            "djsj_fw_ljz:fw_dcb_index", "bdc_zd_qlxz:dm", "djsj_zd_dldm:dm", "bdc_zd_fwlx:dm", "bdc_zd_fwyt:dm",
            "gx_yh_ywxx:bh", "query_xt_log:logid", "gx_ww_sqxm:xmid", "gx_ww_sqxx:sqxxid", "gx_ww_sqxx_qlr:qlrid",
            "pf_sign:sign_key", "fc_node:name", "bdc_zd_sqlx:dm", "bdc_zd_yhdz:bankname", "gx_yh_dyaq:qlid", "gx_yh_qlr:qlrid", "query_xt_log:username",
            "bdc_fdcq:qlid", "bdc_qlr:qlrid", "bdc_bdcdy:bdcdyid", "bdc_cf:qlid", "pf_activity:activity_id",
            "bdc_yy:qlid", "bdc_bdcdysd:bdcdyid", "bdc_zs:zsid", "gd_fwsyq:qlid", "gd_tdsyq:qlid", "gd_dy:dyid", "gd_cf:cfid",
            "gd_yg:ygid", "gd_qlr:qlrid", "gd_bdc_ql_rel:relid", "gd_dyh_rel:relid", "bdc_jsydzjdsyq:qlid", "bdc_yhtx_bwyd:proid",
            "bdc_xmzs_rel:xmzsgxid", "pf_workflow_instance:workflow_instance_id", "gx_yh_cqxx:qlid", "gx_yh_zd_sjcl:sjclid"};

    final JdbcTemplate jdbc;
    final TestRestTemplate rest;
    /**
     * This is "b" followed by the first 9 hex digits of a random UUID, 10 characters in all. Every
     * key and name below starts with it, so one LIKE 'prefix%' finds all of this instance's rows.
     */
    final String prefix = "b" + UUID.randomUUID().toString().replace("-", "").substring(0, 9);
    final String user = prefix + "u";
    /**
     * The bank and sub-bank names carry the prefix too, so clean() can also find dictionary rows
     * by bankname.
     */
    final String bank = prefix + "银行";
    final String subBank = prefix + "银行城东支行";

    BankTestData(JdbcTemplate jdbc, TestRestTemplate rest) {
        this.jdbc = jdbc;
        this.rest = rest;
        // The clerk is not an admin (is_admin 0), and its login name equals its id.
        jdbc.update("insert into pf_user (user_id, login_name, user_name, is_admin) values (?, ?, ?, 0)", user, user, prefix + "柜员");
        // The organ's id is prefix + "o". The region code is fixed.
        jdbc.update("insert into pf_organ (organ_id, organ_name, region_code) values (?, ?, '320100')", prefix + "o", bank);
        jdbc.update("insert into pf_user_organ_rel (user_id, organ_id) values (?, ?)", user, prefix + "o");
        // The dictionary entry has id prefix + "y" and order number xh 1.
        jdbc.update("insert into bdc_zd_yhdz (id, bankname, subbankname, xh) values (?, ?, ?, 1)", prefix + "y", bank, subBank);
    }

    /**
     * Builds a key that clean() will find. For example, id("x1") gives prefix + "x1".
     */
    String id(String name) {
        return prefix + name;
    }

    /**
     * Every call carries userId. A content type is set only when one is given, so GETs pass null
     * and send none.
     */
    private HttpHeaders headers(MediaType type) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("userId", user);
        if (type != null) {
            headers.setContentType(type);
        }
        return headers;
    }

    /** A GET of the clerk. */
    <T> T get(String url, Class<T> type, Object... args) {
        // Any args fill the URI template variables in order, and only the body is returned.
        return rest.exchange(url, HttpMethod.GET, new HttpEntity<>(headers(null)), type, args).getBody();
    }

    /**
     * Returns the whole response, so a test can check the status and headers as well as the HTML.
     */
    ResponseEntity<String> getPage(String url, Object... args) {
        return rest.exchange(url, HttpMethod.GET, new HttpEntity<>(headers(null)), String.class, args);
    }

    /** A form POST of the clerk; values in pairs (name, value). */
    <T> T post(String url, Class<T> type, String... pairs) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // The pairs must come in even numbers, and an odd count fails on pairs[i + 1]. A repeated
        // name adds a second value rather than replacing the first.
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        return rest.exchange(url, HttpMethod.POST, new HttpEntity<>(form, headers(MediaType.APPLICATION_FORM_URLENCODED)), type).getBody();
    }

    /** A multipart POST of the clerk. */
    <T> T postParts(String url, Class<T> type, MultiValueMap<String, Object> parts) {
        return rest.exchange(url, HttpMethod.POST, new HttpEntity<>(parts, headers(MediaType.MULTIPART_FORM_DATA)), type).getBody();
    }

    /** A JSON POST of the clerk. */
    <T> T postJson(String url, Object body, Class<T> type) {
        return rest.exchange(url, HttpMethod.POST, new HttpEntity<>(body, headers(MediaType.APPLICATION_JSON)), type).getBody();
    }

    /**
     * Spring's queryForMap throws unless the query returns exactly one row.
     */
    Map<String, Object> row(String sql, Object... args) {
        return jdbc.queryForMap(sql, args);
    }

    void clean() {
        // These two deletes run first because they find their rows through gx_yh_ywxx.bh, and the
        // TABLES loop below deletes those gx_yh_ywxx rows.
        jdbc.update("delete from gx_yh_qlr where ywid in (select id from gx_yh_ywxx where bh like ?)", prefix + "%");
        jdbc.update("delete from gx_yh_dyaq where ywid in (select id from gx_yh_ywxx where bh like ?)", prefix + "%");
        // This selects the grandchildren of the nodes whose name has the prefix. The inner select
        // is wrapped in the derived table t because MariaDB refuses a subquery that reads the
        // table being deleted from, and the derived table gets round that.
        String children = "select node_id from (select node_id from fc_node where parent_id in (select node_id from fc_node where name like ?)) t";
        // Grandchildren go first and children next. If the children were deleted first, the lookup
        // through parent_id would find nothing to remove. The named top nodes go last, in the
        // loop.
        jdbc.update("delete from fc_node where parent_id in (" + children + ")", prefix + "%");
        jdbc.update("delete from fc_node where node_id in (" + children + ")", prefix + "%");
        for (String table : TABLES) {
            String[] t = table.split(":");
            // The table and column come from the constant list, and only the prefix pattern is
            // bound as a parameter.
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like ?", prefix + "%");
        }
    }
}
