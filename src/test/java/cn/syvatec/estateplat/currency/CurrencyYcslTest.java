/*
 * Checks the currency part's scheduled copy: one test builds a unit with four projects (a house
 * right, a seizure, a mortgage, an objection) plus old-data house right and mortgage, then calls
 * the task three times. The first call runs with the task's switch as configured, the second after
 * forcing it on, the third to show a rerun does not duplicate rows. row and count read single
 * values back, with concat_ws joining several columns into one string so one assertion checks them
 * together.
 */
package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.currency.quartz.ZhBdcDataQuartz;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * 010_currency's scheduled ZhBdcDataQuartz: the register's certificates (one row a holder, with the house), seizures,
 * mortgages and objections and the old data's house rights and mortgages copied anew into t_gx_ycsl_*.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencyYcslTest {

    @Autowired
    private JdbcTemplate jdbc;
    /**
     * ZhBdcDataQuartz is fetched from this servlet's context.
     */
    @Autowired
    @Qualifier("currencyServlet")
    private ServletRegistrationBean<DispatcherServlet> currencyServlet;

    @Test
    void theScheduledTaskCopiesTheRegisterAndTheOldData() {
        // Random suffix on every key so the rows checked are only this test's.
        String id = UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values (?, ?)", "d" + id, "DYH" + id);
        // Projects p, c, d and y all sit on unit d + id, so each copied row gets bdcdyh "DYH" +
        // id.
        for (String kind : new String[]{"p", "c", "d", "y"}) {
            jdbc.update("insert into bdc_xm (proid, bdcdyid) values (?, ?)", kind + id, "d" + id);
        }
        // ghyt 住宅 is expected back as dzwyt, qszt 1 as the copied state.
        jdbc.update("insert into bdc_fdcq (qlid, proid, qszt, ghyt) values (?, ?, 1, '住宅')", "q" + id, "p" + id);
        // A right certificate for p and a proof certificate for d; the proof number reappears as
        // the mortgage's bdcdjzmh.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values (?, ?), (?, ?)", "z" + id, "权" + id, "zm" + id, "证明" + id);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values (?, ?, ?), (?, ?, ?)",
                "r" + id, "z" + id, "p" + id, "rm" + id, "zm" + id, "d" + id);
        // 张三 holds the house right, 示例银行 is the mortgagee (dyqr), 李四 the objection's applicant
        // (yysqr).
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, sxh) values (?, ?, '张三', 'qlr', 1), (?, ?, '示例银行', 'qlr', 1),"
                + " (?, ?, '李四', 'qlr', 1)", "l" + id, "p" + id, "lb" + id, "d" + id, "ly" + id, "y" + id);
        // Only the right certificate is linked to its holder, giving one row for 张三.
        jdbc.update("insert into bdc_zs_qlr_rel (zsqlrrelid, zsid, qlrid) values (?, ?, ?)", "zq" + id, "z" + id, "l" + id);
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, qszt, cflx) values (?, ?, ?, 1, '1')", "cf" + id, "c" + id, "d" + id);
        // bdbzzqse 100 is expected as dyje, rounded so a decimal scale does not break the text
        // comparison.
        jdbc.update("insert into bdc_dyaq (qlid, proid, qszt, bdbzzqse) values (?, ?, 1, 100)", "dy" + id, "d" + id);
        jdbc.update("insert into bdc_yy (qlid, proid, qszt) values (?, ?, 1)", "yy" + id, "y" + id);
        // An old house right, not cancelled (iszx 0), with holder 赵六, copied under its qlid as
        // proid.
        jdbc.update("insert into gd_fwsyq (qlid, fczh, iszx) values (?, ?, 0)", "g" + id, "房" + id);
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr, qlrlx) values (?, ?, '赵六', 'qlr')", "gq" + id, "g" + id);
        jdbc.update("insert into gd_dy (dyid, iszx) values (?, 1)", "gd" + id);
        // Both old rights hang on the same bdcid fw + id, which is how the old mortgage gets the
        // house's certificate number 房 + id.
        jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values (?, ?, ?), (?, ?, ?)",
                "gr" + id, "fw" + id, "g" + id, "grd" + id, "fw" + id, "gd" + id);

        ZhBdcDataQuartz quartz = currencyServlet.getServlet().getWebApplicationContext().getBean(ZhBdcDataQuartz.class);
        quartz.aotuzZhBdcData();
        // its switch off (auto.zhBdcData.apply), the task copies nothing
        assertEquals(0, count("t_gx_ycsl_sqxx", "zsid", "z" + id));

        // Forces the switch on by reflection.
        ReflectionTestUtils.setField(quartz, "zhBdcDataApply", true);
        quartz.aotuzZhBdcData();
        // For id "3f2a9c1e" the expected text is "张三|住宅|DYH3f2a9c1e".
        assertEquals("张三|住宅|DYH" + id, row("select concat_ws('|', qlrmc, dzwyt, bdcdyh) from t_gx_ycsl_sqxx where zsid = ?", "z" + id));
        assertEquals("赵六|房" + id, row("select concat_ws('|', qlr, cqzh) from t_gx_ycsl_sqxx where proid = ?", "g" + id));
        assertEquals("DYH" + id + "|1", row("select concat_ws('|', bdcdyh, qszt) from t_gx_ycsl_cf where proid = ?", "c" + id));
        assertEquals("示例银行|证明" + id + "|100", row("select concat_ws('|', dyqr, bdcdjzmh, round(dyje)) from t_gx_ycsl_dyaq"
                + " where proid = ?", "d" + id));
        // an old mortgage: its house's old certificate, cancelled (历史)
        assertEquals("房" + id + "|2", row("select concat_ws('|', cqzh, qszt) from t_gx_ycsl_dyaq where proid = ?", "gd" + id));
        assertEquals("李四", row("select yysqr from t_gx_ycsl_yy where proid = ?", "y" + id));

        // a second run copies anew: the tables are emptied first
        quartz.aotuzZhBdcData();
        // Exactly one seizure row after two enabled runs shows the second did not append.
        assertEquals(1, count("t_gx_ycsl_cf", "proid", "c" + id));
    }

    /**
     * Single-column, single-row query bound to one key; throws if no row matches.
     */
    private String row(String sql, String key) {
        return jdbc.queryForObject(sql, String.class, key);
    }

    /**
     * Table and column are joined into the SQL text, only the key is bound.
     */
    private int count(String table, String column, String key) {
        return jdbc.queryForObject("select count(*) from " + table + " where " + column + " = ?", Integer.class, key);
    }
}
