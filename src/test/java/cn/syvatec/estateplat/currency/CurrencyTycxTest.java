/*
 * Seeds one unit through JDBC with three projects, a seizure, a mortgage, a lock and an objection
 * on its old house, then posts to the single-unit and the list restriction endpoints on the random
 * port. Each answer's flags are joined by flags into one string, so one assertion checks all seven
 * values in a fixed order. The single endpoint answers an object under data; the list endpoint
 * answers an array in request order, where each entry carries bdcdyh and qlzt.
 */
package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 010_currency's restriction query (限制状态, rest/v1.0/xzxx and xzxx/bdcdyhxz) through the started program: the
 * seizures, mortgages, locks and projects in progress on a unit, and the objections of its old house.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencyTycxTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void theRestrictionsOfAUnitAndOfItsOldHouse() {
        // Eight characters of a random UUID, used under different prefixes so every key in every
        // table is new on each run.
        String id = UUID.randomUUID().toString().substring(0, 8);
        String bdcdyh = "DYH" + id;
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values (?, ?)", "d" + id, bdcdyh);
        // Projects c and m are in state '1' and z is in state '0' with djlx 200; the expected
        // zzbldjlx of 200 matches only z.
        jdbc.update("insert into bdc_xm (proid, bdcdyid, xmzt, djlx) values (?, ?, '1', '100'), (?, ?, '1', '1000'),"
                + " (?, ?, '0', '200')", "c" + id, "d" + id, "m" + id, "d" + id, "z" + id, "d" + id);
        // The seizure is tied to the unit only through project c, and is expected to set sfcf.
        jdbc.update("insert into bdc_cf (qlid, proid, qszt) values (?, ?, 1)", "cf" + id, "c" + id);
        // This mortgage has qszt 2, and the expected sfdy is false.
        jdbc.update("insert into bdc_dyaq (qlid, proid, qszt) values (?, ?, 2)", "dy" + id, "m" + id);
        jdbc.update("insert into bdc_bdcdysd (bdcdyid, bdcdyh, xzzt) values (?, ?, '1')", "d" + id, bdcdyh);
        // Old house chain: the unit number leads to house fw, the house to right yy, and the right
        // to an objection not cancelled (iszx 0), which is expected to set sfyy.
        jdbc.update("insert into gd_dyh_rel (relid, bdcdyh, gdid) values (?, ?, ?)", "gr" + id, bdcdyh, "fw" + id);
        jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values (?, ?, ?)", "qr" + id, "fw" + id, "yy" + id);
        jdbc.update("insert into gd_yy (yyid, iszx) values (?, 0)", "yy" + id);

        JSONObject qlzt = post("/currency/rest/v1.0/xzxx", "{\"bdcdyhList\":[\"" + bdcdyh + "\"]}").getJSONObject("data");
        // The order is sfcf, sfdy, sfsd, sfyy, sfyg, sfzzdj, zzbldjlx; sfyg is false because no
        // notice row is seeded.
        assertEquals("true|false|true|true|false|true|200", flags(qlzt));

        // each unit of a list answered apart; one unknown to the register has no restriction
        JSONArray units = post("/currency/rest/v1.0/xzxx/bdcdyhxz", "[\"" + bdcdyh + "\", \"NONE" + id + "\"]").getJSONArray("data");
        assertEquals(bdcdyh, units.getJSONObject(0).getString("bdcdyh"));
        assertEquals("true|false|true|true|false|true|200", flags(units.getJSONObject(0).getJSONObject("qlzt")));
        // A unit with no rows has every flag false and no zzbldjlx, which concatenates as the text
        // "null".
        assertEquals("false|false|false|false|false|false|null", flags(units.getJSONObject(1).getJSONObject("qlzt")));
    }

    /**
     * A missing Boolean or string becomes "null" in the concatenation, so absent fields still give
     * a comparable string.
     */
    private static String flags(JSONObject qlzt) {
        return qlzt.getBoolean("sfcf") + "|" + qlzt.getBoolean("sfdy") + "|" + qlzt.getBoolean("sfsd") + "|"
                + qlzt.getBoolean("sfyy") + "|" + qlzt.getBoolean("sfyg") + "|" + qlzt.getBoolean("sfzzdj") + "|"
                + qlzt.getString("zzbldjlx");
    }

    /**
     * The body is already JSON text, so the content type is set by hand for the server to read it
     * as JSON.
     */
    private JSONObject post(String url, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject(url, new HttpEntity<>(body, headers), String.class));
    }
}
