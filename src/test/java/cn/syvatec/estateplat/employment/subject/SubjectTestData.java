/*
 * Builds and removes the subject tables' rows for one test. Each instance draws a prefix made of
 * "t" and the first ten hex digits of a random UUID. id() puts that prefix on every key a test
 * uses, and clean() deletes by LIKE on it. The helpers write fixed values into the columns that
 * the tests do not vary.
 */
package cn.syvatec.estateplat.employment.subject;

import java.util.UUID;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Rows of the subject part's tables that its tests work on: each test's ids begin with one random prefix, and
 * {@link #clean()} removes every row that carries it.
 */
class SubjectTestData {

    /**
     * Each entry is table:column. Link tables appear once per side, so a row is removed when
     * either of its companies or persons carries the prefix.
     */
    private static final String[] TABLES = {"fcjy_cyzt_cyqyjbxx:qyid", "ls_fcjy_cyzt_cyqyjbxx:qyid",
            "fcjy_cyzt_cyryjbxx:ryid", "fcjy_cyzt_cyqyryglgx:qyid", "fcjy_cyzt_cyqyryglgx:ryid",
            "fcjy_cyzt_cyqyglgx:zqyid", "fcjy_cyzt_cyqyglgx:cqyid", "fcjy_cyzt_cyqyzs:qyid", "fcjy_cyzt_cyryzs:ryid",
            "fcjy_cyzt_cyqyxyjl:qyid", "fcjy_cyzt_cyryxyjl:ryid", "fcjy_cyzt_zzsh:cyztid", "fcjy_cyzt_sjcl:sjxxid",
            "fcjy_cyzt_xt_sjcl:clmc", "fcjy_cyzt_rz:czrmc", "fcjy_clf_mmht:htid", "fc_node:name"};

    final JdbcTemplate jdbc;
    /**
     * Eleven characters long: "t" followed by ten of the UUID's 32 hex digits, once the dashes are
     * removed.
     */
    final String prefix = "t" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);

    SubjectTestData(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    String id(String name) {
        return prefix + name;
    }

    /** A company: its number is unique to this test (the prefix's digits are not used). */
    void company(String qyid, long qybh, String qymc, String qylb, String bazt) {
        // zzjgdm is the fixed text followed by the last seven digits of qybh; for example,
        // 900012345678 gives 2345678. cyqyzt is always "1".
        jdbc.update("insert into fcjy_cyzt_cyqyjbxx (qyid, qybh, qymc, zzjgdm, qylb, bazt, cyqyzt, lxdz)"
                        + " values (?, ?, ?, ?, ?, ?, ?, ?)", qyid, qybh, qymc, "91320100MA1" + qybh % 10000000,
                qylb, bazt, "1", qymc + "路1号");
    }

    void person(String ryid, String qyid, String xm, String zjhm, String bazt) {
        // rybh is set to ryid, so clean()'s rybh LIKE delete on the person annual table matches
        // it. The link's gxid, ryid plus "g", carries the prefix too.
        jdbc.update("insert into fcjy_cyzt_cyryjbxx (ryid, rybh, xm, zjlx, zjhm, rylb, bazt) values (?, ?, ?, ?, ?, ?, ?)",
                ryid, ryid, xm, "1", zjhm, "1", bazt);
        if (qyid != null) {
            jdbc.update("insert into fcjy_cyzt_cyqyryglgx (gxid, qyid, ryid, zqyzzw, sfyx) values (?, ?, ?, ?, '1')",
                    ryid + "g", qyid, ryid, "经理");
        }
    }

    /**
     * Math.random() is below 1, so the number lies between 900000000000 and 900099999998.
     */
    long qybh() {
        return 900000000000L + (long) (Math.random() * 99999999);
    }

    /**
     * Spring's queryForObject throws unless exactly one row comes back; numbers are returned as
     * text, such as "2".
     */
    String one(String sql, Object... args) {
        return jdbc.queryForObject(sql, String.class, args);
    }

    void clean() {
        // Annual checks are keyed by qybh rather than qyid, so they are found through the
        // companies. This must run before the loop deletes those company rows.
        jdbc.update("delete from fcjy_cyzt_cyqynjxx where qybh in (select qybh from fcjy_cyzt_cyqyjbxx where qyid like ?)",
                prefix + "%");
        jdbc.update("delete from fcjy_cyzt_cyrynjxx where rybh like ?", prefix + "%");
        for (String table : TABLES) {
            String[] t = table.split(":");
            // The table and column come from the constant list above, while the prefix pattern is
            // a bound parameter.
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like ?", prefix + "%");
        }
    }
}
