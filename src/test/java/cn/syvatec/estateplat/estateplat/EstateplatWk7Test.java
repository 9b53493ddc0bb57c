package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Issues 21/22, stop 36 round 2 (wk7): a holder's pre-notices asked of the registration system, an earlier
 * application's order linked to the current one, and a file of the file management, on this test's own data (ids
 * WK7-...): a pre-notice of the registration system (bdc_yg/bdc_qlr), two applications with an order, its payment, fee
 * and payer records, a user and the file uploaded; the one-card platform's token is an interface row pointing at its
 * stand-in.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWk7Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from bdc_yg where proid like 'WK7-%'");
        jdbc.update("delete from bdc_qlr where proid like 'WK7-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'WK7-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'WK7-%'");
        jdbc.update("delete from gx_yy_jksx where id like 'WK7-%'");
        jdbc.update("delete from gx_yy_sqxx where slbh like 'WK7-%'");
        jdbc.update("delete from wct_jy_ddxx where ddbh like 'WK7-%'");
        jdbc.update("delete from wct_jy_jfxx where jfxxid like 'WK7-%'");
        jdbc.update("delete from wct_jy_sfssxx where sfssxxid like 'WK7-%'");
        jdbc.update("delete from wct_jy_sqrxx where sqrid like 'WK7-%'");
        jdbc.update("delete from gx_yy_user where userGuid = 'WK7-U1'");
        jdbc.update("delete from gx_yy_fjxm where xmid in (select xmid from gx_yy_fjxx where filemc = 'wk7-wjgl.pdf')");
        jdbc.update("delete from gx_yy_fjxx where filemc = 'wk7-wjgl.pdf'");
        jdbc.update("delete from gx_yy_wjgl_ml where id like 'WK7-%'");
    }

    // the holder's current pre-notices, grouped by unit, the price in yuan; another ID: none
    @Test
    void aHoldersAdvanceNoticesAreTheRegistrationSystemsPreNotices() {
        jdbc.update("insert into bdc_yg (qlid, proid, qllx, qszt, bdcqzmh, ygdjzl, qdjg, bdcdyh, zl, jzmj) values ('WK7-YG1', 'WK7-XM1',"
                + " '19', 1, 'WK7证明1', '1', 80, 'WK7DY1', 'WK7路1号', 90.5)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, qlrzjh, sxh) values ('WK7-QLR1', 'WK7-XM1', '王七', 'qlr', '320102199001010077', 1)");
        JSONObject answer = post("/v2/query/getAdvanceNotice", JSON.parseObject("{\"qlrmc\":\"王七\",\"qlrzjh\":\"320102199001010077\"}"));
        JSONObject unit = answer.getJSONArray("data").getJSONObject(0);
        assertEquals("WK7DY1", unit.getString("bdcdyh"), answer.toJSONString());
        JSONObject notice = unit.getJSONArray("ygxx").getJSONObject(0);
        assertEquals("WK7证明1", notice.getString("bdcqzh"));
        assertEquals("800000", notice.getString("qdjg"));
        assertEquals("王七", notice.getJSONArray("qlr").getJSONObject(0).getString("qlrmc"));
        JSONArray none = post("/v2/query/getAdvanceNotice", JSON.parseObject("{\"qlrmc\":\"王七\",\"qlrzjh\":\"320102199001010099\"}")).getJSONArray("data");
        assertEquals(0, none.size());
    }

    // the earlier application's order, its payment, fee and payer records become the current application's, and the
    // platform is told; no current number: 0001 (the code's own check); a number without applications: 2002
    @Test
    void anEarlierApplicationsOrderIsLinkedToTheCurrentOne() {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('WK7-J1', ?, '${host}/token', 'ykq.token.key', 'ykq')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('WK7-J1', ?, 'ykq', 'host', ?, 'WK7-YKQ', 'x')",
                Constants.register_dwdm, "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('WK7-J1', 'WK7-J1', 'tokenDj3EventManagerImpl')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqdjlx, sqlx) values ('WK7-SL1', 'WK7-SQ1', '1', '20004011'), ('WK7-SL2', 'WK7-SQ2', '1', '20004011')");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, jfzt) values ('WK7-JF1', 'WK7-SL1', '0')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfxxid, jfzt, ddzt) values ('WK7-DD1', 'WK7-SL1', 'WK7-SQ1', 'WK7-JF1', '0', '1')");
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, nwslbh, qlrlb, jfzt) values ('WK7-SF1', 'WK7-SL1', '1', '0')");
        jdbc.update("insert into wct_jy_sqrxx (sqrid, sqid, sfssxxid, sqrmc) values ('WK7-SR1', 'WK7-SQ1', 'WK7-SF1', '王七')");
        JSONObject link = JSON.parseObject("{\"slbh\":\"WK7-SL2\",\"gljfList\":[{\"slbh\":\"WK7-SL1\",\"sqid\":\"WK7-SQ1\",\"sqdjlx\":\"1\","
                + "\"ddbh\":\"WK7-DD1\",\"qlrmc\":\"王七\"}]}");
        assertEquals("0000", code(post("/v2/ykqjfModel/glJfxxTz", link)));
        assertEquals("WK7-SL2 WK7-SQ2", jdbc.queryForObject("select concat(slbh, ' ', sqid) from wct_jy_ddxx where ddbh = 'WK7-DD1'", String.class));
        assertEquals("WK7-SL2", jdbc.queryForObject("select slbh from wct_jy_jfxx where jfxxid = 'WK7-JF1'", String.class));
        assertEquals("WK7-SL2", jdbc.queryForObject("select nwslbh from wct_jy_sfssxx where sfssxxid = 'WK7-SF1'", String.class));
        assertEquals("WK7-SQ2", jdbc.queryForObject("select sqid from wct_jy_sqrxx where sqrid = 'WK7-SR1'", String.class));
        link.remove("slbh");
        assertEquals("0001", code(post("/v2/ykqjfModel/glJfxxTz", link)));
        link.put("slbh", "WK7-NONE");
        assertEquals("2002", code(post("/v2/ykqjfModel/glJfxxTz", link)));
    }

    // a file of the file management: the roles that see it changed (listed for the new role, not the old), listed among
    // its uploader's files, its uploader among the uploaders of the role, downloaded, and deleted by its id; no id: 0001
    @Test
    void aManagedFilesRolesAreChangedAndItIsListedDownloadedAndDeleted() {
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, role) values ('WK7-U1', 'wk7user', '王七', 2)");
        org.springframework.util.MultiValueMap<String, Object> form = new org.springframework.util.LinkedMultiValueMap<>();
        form.add("file", new org.springframework.core.io.ByteArrayResource("wk7".getBytes()) {
            @Override
            public String getFilename() {
                return "wk7-wjgl.pdf";
            }
        });
        form.add("userGuid", "WK7-U1");
        form.add("role", "2");
        form.add("roleId", "{\"wk7-wjgl.pdf\":\"2\"}");
        form.add("data", "{}");
        rest.postForObject("/estateplat/api/v2/applyFjModel/upload1", form, String.class);
        String wjglId = jdbc.queryForObject("select m.sqid from gx_yy_fjxm m join gx_yy_fjxx f on f.xmid = m.xmid where f.filemc = 'wk7-wjgl.pdf'", String.class);
        assertEquals("0000", code(post("/v2/queryFj/updateFj", JSON.parseObject("{\"wjglId\":\"" + wjglId + "\",\"roleId\":[\"3\",\"4\"]}"))));
        JSONObject mine = post("/v2/queryFj/getPersonWjglByPage", JSON.parseObject("{\"userId\":\"WK7-U1\",\"page\":1,\"size\":10}"));
        assertEquals("3,4", mine.getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("roles"), mine.toJSONString());
        assertEquals("1", post("/v2/queryFj/getFjQuery", JSON.parseObject("{\"role\":\"4\",\"userId\":\"WK7-U1\"}")).getJSONObject("data").getString("totalNum"));
        assertEquals("0", post("/v2/queryFj/getFjQuery", JSON.parseObject("{\"role\":\"2\",\"userId\":\"WK7-U1\"}")).getJSONObject("data").getString("totalNum"));
        assertTrue(post("/v2/queryFj/getFjScry", JSON.parseObject("{\"role\":\"2\"}")).getJSONArray("data").stream()
                .anyMatch(user -> "WK7-U1".equals(((JSONObject) user).getString("userGuid"))));
        assertEquals("wk7", rest.getForObject("/estateplat/api/v2/queryFj/downloadNew?wjglId=" + wjglId, String.class));
        assertEquals("0001", code(post("/v2/queryFj/updateFj", JSON.parseObject("{\"roleId\":[\"3\"]}"))));
        assertEquals("0000", code(post("/v2/queryFj/deleteFj", JSON.parseObject("{\"wjglId\":\"" + wjglId + "\"}"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_fjxx where filemc = 'wk7-wjgl.pdf'", Integer.class));
    }

    // a folder of the file management is renamed and moved to another role; no folder's id: 0001
    @Test
    void aManagedFolderIsRenamedAndMovedToAnotherRole() {
        jdbc.update("insert into gx_yy_wjgl_ml (id, mlmc, jsid, jsmc, mlsxh) values ('WK7-ML1', 'WK7制度', '2', '甲', '1')");
        JSONObject folder = JSON.parseObject("{\"id\":\"WK7-ML1\",\"mlmc\":\"WK7规章\",\"jsid\":\"3\",\"jsmc\":\"乙\",\"mlsxh\":\"2\"}");
        assertEquals("0000", code(post("/v2/queryFj/updateMl", folder)));
        assertEquals("WK7规章 3 2", jdbc.queryForObject("select concat(mlmc, ' ', jsid, ' ', mlsxh) from gx_yy_wjgl_ml where id = 'WK7-ML1'", String.class));
        folder.remove("id");
        assertEquals("0001", code(post("/v2/queryFj/updateMl", folder)));
    }

    // a text encrypted with the program's key reads back by it; nothing to encrypt: 0007
    @Test
    void aTextIsEncryptedWithTheProgramsKey() {
        JSONObject encrypted = post("/v2/queryModel/encrypt", JSON.parseObject("{\"encodeKey\":\"王七\"}"));
        assertEquals("王七", cn.syvatec.estateplat.register.common.util.AESEncrypterUtil.Decrypt(encrypted.getJSONObject("data").getString("encodeValue"),
                Constants.AES_KEY), encrypted.toJSONString());
        assertEquals("0007", code(post("/v2/queryModel/encrypt", new JSONObject())));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private JSONObject post(String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "WK7-U1", 1), data));
    }
}
