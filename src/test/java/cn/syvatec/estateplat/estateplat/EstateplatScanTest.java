package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;

import com.alibaba.fastjson.JSON;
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
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Issue 21, stop 41 (scan): ScanController's parcel maps and floor plans, /estateplat/api/v2/scanModel/, asked of the
 * registration (WwsqJkStandIn /zdt, /hst, as the interface rows wwsq.query.zdt.url and wwsq.query.hstxx.url point them)
 * by a certificate, a unit or a registration's number.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatScanTest {

    private static final String UNIT = "SCAN-0000000000000A0001";
    private static final byte[] MAP = "\u0089PNG-SCAN-ZDT".getBytes(StandardCharsets.ISO_8859_1);
    private static final byte[] PLAN = "\u0089PNG-SCAN-HST".getBytes(StandardCharsets.ISO_8859_1);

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
        jdbc.update("insert into fw_hst (fw_hst_index, hst) values ('SCAN-H1', ?)", PLAN);
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fw_hst_index) values ('SCAN-HS1', ?, 'SCAN-H1')", UNIT);
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, bdcdyh) values ('SCAN-Z1', 'SCAN-CQ1', ?)", UNIT);
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('SCAN-DY1', ?)", UNIT);
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid) values ('SCAN-X1', 'SCAN-BH1', 'SCAN-DY1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('SCAN-S1', ?, 'SCANXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('SCAN-J1', ?, '${host}/wwsq-jk/zdt', 'wwsq.query.zdt.url', 'SCANXT'),"
                + " ('SCAN-J2', ?, '${host}/wwsq-jk/hst', 'wwsq.query.hstxx.url', 'SCANXT')", Constants.register_dwdm, Constants.register_dwdm);
    }

    @AfterEach
    void deleteData() {
        System.clearProperty("choose.system");
        jdbc.update("delete from djsj_zd_zdt where djh = ?", UNIT.substring(0, 19));
        for (String table : new String[] {"fw_hst:fw_hst_index", "djsj_fwhs:fw_hs_index", "bdc_zs:zsid", "bdc_bdcdy:bdcdyid", "bdc_xm:proid",
            "gx_yy_xtjr:id", "gx_yy_jkgl:id"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'SCAN-%'");
        }
    }

    private byte[] get(String path) {
        return rest.getForObject("/estateplat/api/v2/scanModel/" + path, byte[].class);
    }

    // by the certificate: the map shown and downloaded, the plan shown; by the unit: the map as Base64
    @Test
    void aCertificatesMapAndPlanAreShown() {
        assertArrayEquals(MAP, get("queryZdtByCqzh?cqzh=SCAN-CQ1"));
        ResponseEntity<byte[]> download = rest.getForEntity("/estateplat/api/v2/scanModel/xzZdt?cqzh=SCAN-CQ1", byte[].class);
        assertArrayEquals(MAP, download.getBody());
        assertTrue(download.getHeaders().getFirst("content-disposition").startsWith("attachment"));
        assertArrayEquals(PLAN, get("queryHst?cqzh=SCAN-CQ1"));
        assertEquals("宗地图查询参数【产权证号】为空", new String(get("queryZdtByCqzh"), StandardCharsets.UTF_8));
        JSONObject shown = JSON.parseObject(new String(get("showZdtByBdcdyh?bdcdyh=" + UNIT), StandardCharsets.UTF_8));
        assertArrayEquals(MAP, Base64.getDecoder().decode(shown.getJSONObject("data").getString("base64")));
        assertEquals("0007", JSON.parseObject(new String(get("showZdtByBdcdyh"), StandardCharsets.UTF_8)).getJSONObject("head").getString("code"));
    }

    // by the registration's number, as the registration system (choose.system) names it: jsdj2.0 the project's number,
    // dj3.0 the unit; the registration's files of a number or a unit
    @Test
    void aRegistrationsMapAndPlanAreFoundByItsNumber() {
        System.setProperty("choose.system", "jsdj2.0");
        assertArrayEquals(MAP, get("queryZdtByBh?bh=SCAN-BH1"));
        assertArrayEquals(PLAN, get("queryHstByBh?bh=SCAN-BH1"));
        System.setProperty("choose.system", "dj3.0");
        assertArrayEquals(PLAN, get("queryHstByBh?bh=" + UNIT));
        JSONObject files = JSON.parseObject(new String(get("queryZdtByNwslbh?bh=SCAN-BH1"), StandardCharsets.UTF_8));
        assertEquals("0000", files.getJSONObject("head").getString("code"));
        assertArrayEquals(MAP, JSON.parseObject(files.getJSONObject("data").getString("fileList")).getBytes("zdt"));
        JSONObject plans = JSON.parseObject(new String(get("queryHstByNwslbh?dyh=" + UNIT), StandardCharsets.UTF_8));
        assertArrayEquals(PLAN, plans.getJSONObject("data").getBytes("hst"));
        assertEquals("2001", JSON.parseObject(new String(get("queryHstByNwslbh?dyh=SCAN-NONE"), StandardCharsets.UTF_8)).getJSONObject("head").getString("code"));
    }
}
