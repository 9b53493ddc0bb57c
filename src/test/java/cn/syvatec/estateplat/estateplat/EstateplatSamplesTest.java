package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Issues 21/22, stop 42 (samples): jobs whose outside answer only the first commit's sample answers (whole.test.data)
 * describe, asked of their stand-ins: the one-window matching's maps of a certificate (/v2/applyModel/queryZdtAndHst,
 * the row zxpp.ppxx.url → WwsqJkStandIn /wwsq-jk/zxpp/ppxx).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatSamplesTest {

    private static final String UNIT = "SMPL-00000000000GB01F00010001";
    private static final String CERTIFICATE = "苏(2026)样例市不动产权第SMPL001号";
    private static final byte[] MAP = "\u0089PNG-SMPL-ZDT".getBytes(StandardCharsets.ISO_8859_1);
    private static final byte[] PLAN = "\u0089PNG-SMPL-HST".getBytes(StandardCharsets.ISO_8859_1);

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into djsj_zd_zdt (djh, zdt) values (?, ?)", UNIT.substring(0, 19), MAP);
        jdbc.update("insert into fw_hst (fw_hst_index, hst) values ('SMPL-H1', ?)", PLAN);
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fw_hst_index, zl) values ('SMPL-HS1', ?, 'SMPL-H1', '样例花园1#-1-101')", UNIT);
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, bdcdyh, zl) values ('SMPL-Z1', ?, ?, '样例路1号1单元101室'),"
                + " ('SMPL-Z2', '样国用(2003)第SMPL01号', ?, '样例路1号')", CERTIFICATE, UNIT, UNIT.substring(0, 19) + "W00000000");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('SMPL-S1', ?, 'SMPLXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('SMPL-J1', ?, '${host}/wwsq-jk/zxpp/ppxx', 'zxpp.ppxx.url', 'SMPLXT')",
                Constants.register_dwdm);
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from djsj_zd_zdt where djh = ?", UNIT.substring(0, 19));
        for (String table : new String[] {"fw_hst:fw_hst_index", "djsj_fwhs:fw_hs_index", "bdc_zs:zsid", "gx_yy_xtjr:id", "gx_yy_jkgl:id"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'SMPL-%'");
        }
    }

    private JSONObject queryZdtAndHst(String cqzh) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/queryZdtAndHst", new JSONObject(),
                new JSONObject().fluentPut("cqzh", cqzh)));
    }

    // a certificate's unit with its house's plan, its parcel's map and land certificate; one not held: no unit; none: 0001
    @Test
    void aCertificatesMapsAreMatched() {
        JSONObject answer = queryZdtAndHst(CERTIFICATE);
        assertEquals("0000", answer.getJSONObject("head").getString("code"));
        JSONArray units = answer.getJSONArray("data");
        assertEquals(1, units.size());
        JSONObject unit = units.getJSONObject(0);
        assertEquals(UNIT + ",SMPL-HS1," + CERTIFICATE + ",样国用(2003)第SMPL01号,样例路1号1单元101室,样例花园1#-1-101", unit.getString("BDCDYH") + ","
                + unit.getString("FWID") + "," + unit.getString("FCZH") + "," + unit.getString("TDZH") + "," + unit.getString("BDCDYHZL") + ","
                + unit.getString("FWZL"));
        assertArrayEquals(PLAN, Base64.getDecoder().decode(unit.getString("HST")));
        assertArrayEquals(MAP, Base64.getDecoder().decode(unit.getString("ZDT")));
        assertEquals("0000,0", queryZdtAndHst("SMPL-NONE").getJSONObject("head").getString("code") + ","
                + queryZdtAndHst("SMPL-NONE").getJSONArray("data").size());
        assertEquals("0001", queryZdtAndHst("").getJSONObject("head").getString("code"));
    }
}
