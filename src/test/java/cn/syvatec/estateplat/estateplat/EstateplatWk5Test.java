package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The application jobs of stop 36 (wk5) that no test called yet, each through the started program with data of its own
 * (ids WK5-...): a person found by name and encrypted number, the applications in work on a unit, a mortgage query
 * exported as a workbook.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWk5Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm) values ('WK5-U1', 1, 'wk5u1', '试验五', 1, '320600')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('WK5-LX', '试验抵押登记')");
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('WK5-FJ1', '试验身份证明'), ('WK5-FJ2', '试验合同')");
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, fjdm, mrfjfs, mrfjys, mrfjlx, xh)"
                + " values ('WK5-C1', 'WK5-LX', 'WK5-FJ1', '1', '2', 'WK5-FJ1', 1), ('WK5-C2', 'WK5-LX', 'WK5-FJ2', '1', '3', 'WK5-FJ2', 2)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, zl, bdcdyh, bdcdybh, createDate, createUserid, createUser, qydm)"
                + " values ('WK5-SQ1', 'WK5-SL1', 'WK5-LX', 3, '试验路5号', 'WK5DY1', 'WK5BH1', now(), 'WK5-U1', 'wk5u1', '320600')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrzjh, qlrlxdh) values ('WK5-QLR1', 'WK5-SQ1', 'WK5-SL1', '1', '李试', ?, '13800000005')",
                EncrypterUtils.encryptData("110101199001015555"));
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'WK5-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'WK5-%'");
        jdbc.update("delete from gx_yy_role_fj where id like 'WK5-%'");
        jdbc.update("delete from gx_yy_fjdm_config where id like 'WK5-%'");
        jdbc.update("delete from gx_yy_zd_fj where dm like 'WK5-%'");
        jdbc.update("delete from gx_yy_qlr where slbh like 'WK5-%'");
        jdbc.update("delete from gx_yy_sqxx where slbh like 'WK5-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'WK5-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'WK5-%'");
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, EstateplatCalls.signedIn(jwtUtils, "WK5-U1", 1), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String column(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    // a person of an application is found by name and number, the number compared as stored, encrypted
    // (/v2/applyUpdate/ApplyQlrxxData): 0000; the stored cipher or another application's number sent: 200211, none: 20021
    @Test
    void aPersonIsFoundByNameAndEncryptedNumber() {
        assertEquals("0000", code(post("/api/v2/applyUpdate/ApplyQlrxxData", "{\"slbh\":\"WK5-SL1\",\"qlrmc\":\"李试\",\"qlrzjh\":\"110101199001015555\"}")));
        String stored = column("select qlrzjh from gx_yy_qlr where qlrid = 'WK5-QLR1'");
        assertEquals("200211", code(post("/api/v2/applyUpdate/ApplyQlrxxData", "{\"slbh\":\"WK5-SL1\",\"qlrmc\":\"李试\",\"qlrzjh\":\"" + stored + "\"}")));
        assertEquals("200211", code(post("/api/v2/applyUpdate/ApplyQlrxxData", "{\"slbh\":\"WK5-NONE\",\"qlrmc\":\"李试\",\"qlrzjh\":\"110101199001015555\"}")));
        assertEquals("20021", code(post("/api/v2/applyUpdate/ApplyQlrxxData", "{\"qlrmc\":\"李试\"}")));
    }

    // the applications in work on a unit, by its number or its code (/v2/applycheckmodel/flowInfo), with their type and
    // maker; one in a state not in work (2, saved) is not listed; no list of units: 0001
    @Test
    void theApplicationsInWorkOnAUnitAreListed() {
        JSONObject answer = post("/api/v2/applycheckmodel/flowInfo", "{\"bdcdyhList\":[{\"bdcdyh\":\"WK5DY1\"},{\"bdcdybh\":\"WK5BH1\"}]}");
        assertEquals("0000", code(answer));
        JSONObject first = answer.getJSONObject("data").getJSONArray("yzMapList").getJSONObject(0);
        assertEquals("WK5-SL1 试验抵押登记 试验五", first.getString("slbh") + " " + first.getString("sqlxMc") + " " + first.getString("realName"));
        assertEquals(2, answer.getJSONObject("data").getJSONArray("yzMapList").size());
        jdbc.update("update gx_yy_sqxx set slzt = 2 where sqid = 'WK5-SQ1'");
        assertEquals(0, post("/api/v2/applycheckmodel/flowInfo", "{\"bdcdyhList\":[{\"bdcdyh\":\"WK5DY1\"}]}").getJSONObject("data").getJSONArray("yzMapList").size());
        assertEquals("0001", code(post("/api/v2/applycheckmodel/flowInfo", "{\"bdcdyh\":\"WK5DY1\"}")));
    }

    // mortgage query rows kept (/v2/applyExcelModel/postdycxtoredis: the rows sent, or, for a person, the applications
    // its filters find) and exported as a workbook (exportdycx); no id: "id不存在"
    @Test
    void mortgageQueriesAreExportedAsAWorkbook() throws IOException {
        JSONObject sent = post("/api/v2/applyExcelModel/postdycxtoredis", "[{\"slbh\":\"WK5-SL1\",\"qlrmc\":\"李试\",\"ywrmc\":\"试验银行\",\"bdbzzqse\":\"100\"}]");
        String text = workbookText("/estateplat/api/v2/applyExcelModel/exportdycx?id=" + sent.getJSONObject("data").getString("id"));
        assertEquals(true, text.contains("WK5-SL1") && text.contains("试验银行"));
        JSONObject found = post("/api/v2/applyExcelModel/postdycxtoredis", "{\"slbh\":\"WK5-SL1\"}");
        text = workbookText("/estateplat/api/v2/applyExcelModel/exportdycx?id=" + found.getJSONObject("data").getString("id"));
        assertEquals(true, text.contains("WK5-SL1") && text.contains("试验路5号"));
        assertEquals("id不存在", rest.getForObject("/estateplat/api/v2/applyExcelModel/exportdycx", String.class));
    }

    // an application's attachment items made from those its type asks for (/v2/applyFjModel/initFjxm), once: a second
    // call keeps them; the main application found by its number where no id is given; nothing sent: 0001
    @Test
    void anApplicationsAttachmentItemsAreMadeFromItsType() {
        JSONObject answer = post("/api/v2/applyFjModel/initFjxm", "[{\"slbh\":\"WK5-SL1\",\"sqid\":\"WK5-SQ1\",\"sqlx\":\"WK5-LX\"}]");
        assertEquals("0000", code(answer));
        assertEquals("试验身份证明 1 2, 试验合同 1 3", jdbc.queryForList("select concat(fjlxmc, ' ', clfs, ' ', clys) from gx_yy_fjxm where sqid = 'WK5-SQ1' order by fjlx", String.class)
                .stream().reduce((a, b) -> a + ", " + b).orElse(""));
        String xmid = column("select xmid from gx_yy_fjxm where sqid = 'WK5-SQ1' and fjlx = 'WK5-FJ1'");
        JSONObject again = post("/api/v2/applyFjModel/initFjxm", "[{\"slbh\":\"WK5-SL1\",\"sqlx\":\"WK5-LX\"}]");
        assertEquals(xmid, again.getJSONArray("data").getJSONObject(0).getJSONArray("fjxmList").getJSONObject(0).getString("xmid"));
        assertEquals("2", column("select count(*) from gx_yy_fjxm where sqid = 'WK5-SQ1'"));
        assertEquals("0001", code(post("/api/v2/applyFjModel/initFjxm", "[]")));
    }

    // an organisation's attachment items of the kinds the user's role asks for (/v2/applyFjModel/getOrgFj, gx_yy_role_fj
    // by the role the user's role belongs to); an entry with no application id: 0004
    @Test
    void anOrganisationsAttachmentItemsAreListedForTheRole() {
        jdbc.update("insert into gx_yy_role_fj (id, roleId, fjlxdm, sfbx, sxh) values ('WK5-RF1', '1', 'WK5-FJ1', '1', 1)");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc, clfs, clys) values ('WK5-XM1', 'WK5-ORG1', 'WK5-FJ1', '试验身份证明', '1', '1'),"
                + " ('WK5-XM2', 'WK5-ORG1', 'WK5-FJ2', '试验合同', '1', '1')");
        JSONObject answer = post("/api/v2/applyFjModel/getOrgFj", "[{\"sqid\":\"WK5-SQ1\",\"orgId\":\"WK5-ORG1\"}]");
        assertEquals("0000", code(answer));
        assertEquals(1, answer.getJSONArray("data").size());
        assertEquals("WK5-XM1", answer.getJSONArray("data").getJSONObject(0).getJSONObject("fjxm").getString("xmid"));
        assertEquals("0004", code(post("/api/v2/applyFjModel/getOrgFj", "[{\"orgId\":\"WK5-ORG1\"}]")));
    }

    private String workbookText(String path) throws IOException {
        byte[] workbook = rest.getForObject(path, byte[].class);
        StringBuilder text = new StringBuilder();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(workbook))) {
            while (zip.getNextEntry() != null) {
                text.append(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return text.toString();
    }
}
