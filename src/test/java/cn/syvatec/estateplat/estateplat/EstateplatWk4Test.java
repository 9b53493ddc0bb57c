package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * ApplyController's jobs that no test called yet (issues 21/22, stop 36 round 2, wk4), walked with this test's own
 * bank user, application type and applications (ids WK4-...) at /estateplat/api/*.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWk4Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('WK4-U5', 5, 'wk4yh', '试验银行', 1)");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, qlrsfxyyq, ywrsfxyyq, djsqlx) values ('WK4-LX', '试验类型', '0', '0', 'WK4-DJ')");
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, fjdm, lclx) values ('WK4-FC1', 'WK4-LX', '985', 'sq')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, sqlx, sqlxmc, slzt, createUserid, createDate, zl) values "
                + "('WK4-SQ1', 'WK4-SL1', 'WK4-LX', 'WK4-LX', '试验类型', 0, 'WK4-U5', now(), '试验路1号')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('WK4-Q1', 'WK4-SQ1', 'WK4-SL1', '李四', 'WK4-ZJ1', '1')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'WK4-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'WK4-%'");
        jdbc.update("delete from gx_yy_fjdm_config where id like 'WK4-%'");
        for (String table : new String[]{"gx_yy_sqxx_kz", "gx_yy_fjxm", "gx_yy_fjxx"}) {
            jdbc.update("delete from " + table + " where sqid like 'WK4-%' or sqid in (select sqid from gx_yy_sqxx where slbh like 'WK4-%')");
        }
        jdbc.update("delete from gx_yy_qlr where slbh like 'WK4-%'");
        jdbc.update("delete from gx_yy_sqxx where slbh like 'WK4-%'");
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'WK4-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'WK4-%'");
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "WK4-U5", 5), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    // a bank's batch update of applications (/v2/applyModel/updateApplyDataList): the application's values kept, its
    // holders replaced with their authentication rows; an unknown application type 20022, holders' shares 60%+30% 20037
    @Test
    void aBankUpdatesApplicationsInABatch() {
        String sqxx = "\"sqxx\":{\"sqid\":\"WK4-SQ1\",\"slbh\":\"WK4-SL1\",\"sqlx\":\"WK4-LX\",\"zl\":\"试验路2号\"}";
        JSONObject answer = post("/v2/applyModel/updateApplyDataList", "[{\"slbh\":\"WK4-SL1\"," + sqxx
                + ",\"qlrList\":[{\"qlrmc\":\"王五\",\"qlrzjh\":\"320100199001010091\",\"qlrlx\":\"1\"}]}]");
        assertEquals("0000", code(answer), answer.toJSONString());
        assertEquals("试验路2号,WK4-U5", row("select concat(zl, ',', createUserid) from gx_yy_sqxx where sqid = 'WK4-SQ1'"));
        assertEquals("王五,1", row("select concat(group_concat(qlrmc), ',', count(*)) from gx_yy_qlr where sqid = 'WK4-SQ1'"));
        assertEquals("0", row("select h.sfqz from gx_yy_sqxx_hq h join gx_yy_qlr q on q.qlrid = h.qlrid where q.sqid = 'WK4-SQ1'"));
        assertEquals("20022", code(post("/v2/applyModel/updateApplyDataList", "[{\"slbh\":\"WK4-SL1\",\"sqxx\":{\"sqid\":\"WK4-SQ1\",\"sqlx\":\"WK4-NO\"}}]")));
        assertEquals("20037", code(post("/v2/applyModel/updateApplyDataList", "[{\"slbh\":\"WK4-SL1\"," + sqxx + ",\"qlrList\":["
                + "{\"qlrmc\":\"甲\",\"qlrzjh\":\"A1\",\"qlrlx\":\"1\",\"gyfs\":\"2\",\"qlbl\":\"60%\"},"
                + "{\"qlrmc\":\"乙\",\"qlrzjh\":\"A2\",\"qlrlx\":\"1\",\"gyfs\":\"2\",\"qlbl\":\"30%\"}]}]")));
        assertEquals("王五", row("select group_concat(qlrmc) from gx_yy_qlr where sqid = 'WK4-SQ1'"));
    }

    // an application saved whole (/v2 and /v3 applyModel/saveApplyInterchangeable) with its holders; saved again under the
    // same number it replaces the first (the old application and holders deleted); a type with no registration type 20022
    @Test
    void anApplicationIsSavedWholeAndReplacedUnderItsNumber() {
        String first = "{\"slbh\":\"WK4-SL2\",\"sqxx\":{\"slbh\":\"WK4-SL2\",\"sqlx\":\"WK4-LX\",\"zl\":\"试验路5号\"},"
                + "\"qlrList\":[{\"qlrmc\":\"王五\",\"qlrzjh\":\"320100199001010091\",\"qlrlx\":\"1\"}]}";
        JSONObject saved = post("/v2/applyModel/saveApplyInterchangeable", first);
        assertEquals("0000", code(saved), saved.toJSONString());
        String sqid = saved.getJSONObject("data").getString("sqid");
        assertEquals("试验路5号,WK4-U5,WK4-LX", row("select concat(zl, ',', createUserid, ',', sqdjlx) from gx_yy_sqxx where sqid = '" + sqid + "'"));
        assertEquals("王五", row("select group_concat(qlrmc) from gx_yy_qlr where sqid = '" + sqid + "'"));
        assertEquals("0000", code(post("/v3/applyModel/saveApplyInterchangeable", first.replace("试验路5号", "试验路6号").replace("王五", "赵六"))));
        assertEquals("试验路6号,赵六", row("select concat(s.zl, ',', group_concat(q.qlrmc)) from gx_yy_sqxx s join gx_yy_qlr q on q.sqid = s.sqid where s.slbh = 'WK4-SL2' group by s.zl"));
        assertEquals("1,1", row("select concat((select count(*) from gx_yy_sqxx where slbh = 'WK4-SL2'), ',', (select count(*) from gx_yy_qlr where slbh = 'WK4-SL2'))"));
        assertEquals("20022", code(post("/v2/applyModel/saveApplyInterchangeable", first.replace("WK4-SL2", "WK4-SL9").replace("WK4-LX", "WK4-NO"))));
        assertEquals("0", row("select count(*) from gx_yy_sqxx where slbh = 'WK4-SL9'"));
    }

    // an application's receipt (/v2/applyModel/createSjpzPdf): the receipt and its stub made as PDF files of the
    // application's receipt item (kind 985), their links answered and shown; before, a type with no receipt item 0058
    @Test
    void anApplicationsReceiptIsMadeAndKeptAsItsAttachments() {
        String model = "[{\"slbh\":\"WK4-SL1\",\"sqxx\":{\"sqid\":\"WK4-SQ1\",\"slbh\":\"WK4-SL1\",\"sqlx\":\"WK4-LX\",\"sqdjlx\":\"WK4-LX\",\"zl\":\"试验路1号\"},"
                + "\"qlrList\":[{\"qlrmc\":\"李四\",\"qlrzjh\":\"WK4-ZJ1\",\"qlrlx\":\"1\"}]}]";
        assertEquals("0058", code(post("/v2/applyModel/createSjpzPdf", model.replace("\"sqdjlx\":\"WK4-LX\"", "\"sqdjlx\":\"WK4-NO\""))));
        JSONObject answer = post("/v2/applyModel/createSjpzPdf", model);
        assertEquals("0000", code(answer), answer.toJSONString());
        assertEquals("不动产登记收件凭证.pdf,不动产登记收件凭证（存根）.pdf", row("select group_concat(fjmc order by fjmc) from gx_yy_fjxx where sqid = 'WK4-SQ1' and fjlx = '985'"));
        String link = answer.getJSONObject("data").getString("sjpz");
        assertTrue(answer.getJSONObject("data").getString("sjpzCg").contains("/api/v2/applyModel/showFjPic?fjid="), link);
        byte[] pdf = rest.getForObject("/estateplat" + link.substring(link.indexOf("/api/")), byte[].class);
        assertEquals("%PDF", new String(pdf, 0, 4));
    }
}
