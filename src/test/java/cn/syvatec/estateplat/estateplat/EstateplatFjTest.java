package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stop 34 (fj): an application's holders, family members, guardians and attachments at /estateplat/api/* (issues 21/22),
 * on this test's own user and data (ids FJ-...): the holders' verification records of an application and the unsigned ones
 * it waits for, a user's family members pushed, a combined application saved and changed with its holders' family members
 * and guardians, an application's attachment kinds and signing requests, a news item's attachments listed and deleted,
 * each also with a mistake the code checks.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatFjTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('FJ-U1', 1, 'fj', '张三', 1, "
                + "'320100199001011234')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('FJ-LX', '试验类型')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx) values ('FJ-SQ1', 'FJ-SL1', 'FJ-LX', 'FJ-LX')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('FJ-Q1', 'FJ-SQ1', 'FJ-SL1', '张三', "
                + "'320100199001011234', '1', '1'), ('FJ-Q2', 'FJ-SQ1', 'FJ-SL1', '李四', '320100199001015678', '2', '2')");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('FJ-Q1', 'FJ-SL1', 1, '0', '1'), "
                + "('FJ-Q2', 'FJ-SL1', 0, '1', '2')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'FJ-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'FJ-%'");
        jdbc.update("delete from gx_yy_zd_fj where dm like 'FJ-%'");
        jdbc.update("delete from gx_yy_jtcy where userGuid like 'FJ-%'");
        jdbc.update("delete from gx_yy_fjxx_zxgl where id like 'FJ-%'");
        for (String table : new String[]{"gx_yy_sqxx", "gx_yy_sqxx_kz", "gx_yy_qlr", "gx_yy_qlr_jtcy", "gx_yy_qlr_jhr", "gx_yy_fjxm",
                "gx_yy_fjxx", "gx_yy_fj_yq"}) {
            jdbc.update("delete from " + table + " where sqid like 'FJ-%'");
        }
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'FJ-%'");
        jdbc.update("delete from gx_yy_fj_yq where slbh like 'FJ-%'");
    }

    private JSONObject post(String path, Object data, boolean token) {
        JSONObject head = new JSONObject().fluentPut("role", 1).fluentPut("userGuid", "FJ-U1");
        if (token) {
            head.put("access_token", EstateplatCalls.token(jwtUtils, "FJ-U1", 1));
        }
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }

    private JSONObject post(String path, Object data) {
        return post(path, data, true);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    // the holders' verification records of an application (/v2/applyModel/getApplyHqBySlbh: SqxxHqDao.getApplyHqBySlbh, with
    // the holders' names; no slbh 0001; no token 28003), its unsigned ones (/v2/applyModel/qrba: selectApplyQzBySlbh; no
    // slbh 20021) and, all signed, its state set to 2
    @Test
    void anApplicationsVerificationRecordsAndTheUnsignedOnesAreListed() {
        JSONArray records = post("/v2/applyModel/getApplyHqBySlbh", JSON.parseObject("{\"slbh\":\"FJ-SL1\"}")).getJSONArray("data");
        assertEquals("张三:1,李四:0", records.getJSONObject(0).getString("qlrmc") + ":" + records.getJSONObject(0).getString("sfrz")
                + "," + records.getJSONObject(1).getString("qlrmc") + ":" + records.getJSONObject(1).getString("sfrz"));
        assertEquals("0001", code(post("/v2/applyModel/getApplyHqBySlbh", new JSONObject())));
        assertEquals("28003", code(post("/v2/applyModel/getApplyHqBySlbh", JSON.parseObject("{\"slbh\":\"FJ-SL1\"}"), false)));

        JSONObject waiting = post("/v2/applyModel/qrba", JSON.parseObject("{\"slbh\":\"FJ-SL1\"}"));
        assertEquals("张三", waiting.getJSONObject("data").getString("qlrmcList"));
        assertEquals("20021", code(post("/v2/applyModel/qrba", new JSONObject())));
        jdbc.update("update gx_yy_sqxx_hq set sfqz = '1' where slbh = 'FJ-SL1'");
        assertEquals("0000", code(post("/v2/applyModel/qrba", JSON.parseObject("{\"slbh\":\"FJ-SL1\"}"))));
        assertEquals("2", row("select slzt from gx_yy_sqxx where sqid = 'FJ-SQ1'"));
    }

    // the records a signed-in holder is to verify (/v2/applyModel/getApplyHqData: selectApplyHqData by his ciphered ID number, none
    // of the kind 90004008) and to sign (selectApplyQzData, with the signing request's address), and an application's fee slip with its holders (/v2/bankDy/querySfdBySlbh:
    // QlrDao.queryQlrBySqid; no slbh 1011)
    @Test
    void aHoldersRecordsToSignAndAnApplicationsFeeSlipAreShown() {
        String zjh = AESEncrypterUtil.EncryptNull("320100199001011234", Constants.AES_KEY);
        jdbc.update("update gx_yy_qlr set qlrzjh = ? where qlrid = 'FJ-Q1'", zjh);
        jdbc.update("insert into gx_yy_fj_yq (yqid, slbh, qlrzjh, qsurl, cjsj) values ('FJ-YQ2', 'FJ-SL1', ?, 'http://localhost/qs/FJ-RW2', now())", zjh);
        JSONObject records = post("/v2/applyModel/getApplyHqData", new JSONObject()).getJSONObject("data");
        JSONArray toSign = records.getJSONArray("sqxxYqList");
        assertEquals("FJ-Q1:http://localhost/qs/FJ-RW2", toSign.getJSONObject(0).getString("qlrid") + ":" + toSign.getJSONObject(0).getString("qsurl"));
        assertEquals("FJ-SL1,0", records.getJSONArray("sqxxHqList").getJSONObject(0).getString("slbh") + "," + records.getJSONArray("sqxxHqTjList").size());

        jdbc.update("update gx_yy_qlr set qlrzjh = '320100199001011234' where qlrid = 'FJ-Q1'");
        JSONObject slip = post("/v2/bankDy/querySfdBySlbh", JSON.parseObject("{\"slbh\":\"FJ-SL1\"}"));
        assertEquals("张三", slip.getJSONObject("data").getJSONArray("jfList").getJSONObject(0).getString("qlrmc"));
        assertEquals("1011", code(post("/v2/bankDy/querySfdBySlbh", new JSONObject())));
    }

    // a user's family members pushed (/v2/applyjtcymodel/pushJtcy): new ones kept as one family (wysbh) at batch 0
    // (getPchLatest); those not sent again deleted (deleteGxYyJtcyHistoryData); none sent deletes all (deleteAllGxYyJtcy)
    @Test
    void aUsersFamilyMembersArePushedKeptAndDeleted() {
        post("/v2/applyjtcymodel/pushJtcy", JSON.parseArray("[{\"jtcymc\":\"王五\",\"jtcyzjh\":\"320100201001011111\",\"jtgx\":\"1\"},"
                + "{\"jtcymc\":\"赵六\",\"jtcyzjh\":\"320100201201012222\",\"jtgx\":\"2\"}]"));
        assertEquals("2,1,0", row("select concat(count(*), ',', count(distinct wysbh), ',', max(pch)) from gx_yy_jtcy where userGuid = 'FJ-U1'"));
        String kept = row("select min(id) from gx_yy_jtcy where userGuid = 'FJ-U1'");
        String dropped = row("select max(id) from gx_yy_jtcy where userGuid = 'FJ-U1'");
        String family = row("select wysbh from gx_yy_jtcy where id = '" + kept + "'");
        post("/v2/applyjtcymodel/pushJtcy", JSON.parseArray("[{\"id\":\"" + kept + "\",\"wysbh\":\"" + family + "\",\"jtcymc\":\"王五\"},"
                + "{\"jtcymc\":\"孙七\",\"jtcyzjh\":\"320100201301013333\",\"jtgx\":\"2\"}]"));
        assertEquals("2,1,0," + family, row("select concat(count(*), ',', sum(id = '" + kept + "'), ',', sum(id = '" + dropped + "'), ',', "
                + "max(wysbh)) from gx_yy_jtcy where userGuid = 'FJ-U1'"));
        assertEquals("0000", code(post("/v2/applyjtcymodel/pushJtcy", new JSONArray())));
        assertEquals("0", row("select count(*) from gx_yy_jtcy where userGuid = 'FJ-U1'"));
    }

    // a combined application (/v2/applyModel/zh/saveApplyInfo) keeps its holder's family member (QlrDao.saveQlrJtcyBatch) and
    // guardian (saveGxYyQlrJhrBatch); changed (/zh/updatyeZhApply) its holder's family is the one sent (removeQlrJtcyByQlrId)
    @Test
    void aCombinedApplicationKeepsItsHoldersFamilyAndGuardian() {
        String model = "[{\"slbh\":\"FJ-SL2\",\"sqxx\":{\"slbh\":\"FJ-SL2\",\"sqid\":\"FJ-SQ2\",\"sqlx\":\"FJ-LX\"},\"qlrList\":[{\"qlrmc\":\"周八\","
                + "\"qlrlx\":\"1\",\"qlrzjh\":\"320100201501014444\",\"qlrsfzjzl\":\"1\",\"qlrJtcies\":[{\"jtcymc\":\"%s\",\"jtcyzjh\":\"%s\","
                + "\"jtgx\":\"1\"}],\"jhrList\":[{\"jhrmc\":\"郑十\",\"jhrzjh\":\"320100197001016666\",\"jhrsfzjzl\":\"1\"}]}]}]";
        assertEquals("0000", code(post("/v2/applyModel/zh/saveApplyInfo", JSON.parseArray(String.format(model, "吴九", "320100198001015555")))));
        assertEquals("吴九,郑十", row("select concat(j.jtcymc, ',', h.jhrmc) from gx_yy_qlr q join gx_yy_qlr_jtcy j on j.qlrid = q.qlrid "
                + "join gx_yy_qlr_jhr h on h.qlrid = q.qlrid where q.sqid = 'FJ-SQ2'"));
        assertEquals("0000", code(post("/v2/applyModel/zh/updatyeZhApply", JSON.parseArray(String.format(model, "钱二", "320100198001017777")))));
        assertEquals("钱二", row("select group_concat(jtcymc) from gx_yy_qlr_jtcy where sqid = 'FJ-SQ2'"));
    }

    // an application's attachment kinds (/v2/applyFjModel/queryFjList: the dictionary's name, else the item's), its items of a
    // kind with their files (/v1/applyModel/queryApplyFjData: FjxxDao.getFjxmBySlbhAndFjlx), its signing
    // requests with their files (/v2/applyYq/queryYqFjxx; no slbh 20021), a news item's attachments listed
    // (/v2/applyFjModel/selectBmfwCzFj; no newsId 0001) and deleted (deleteBmfwCzFj; no id 0001)
    @Test
    void anApplicationsAttachmentsAndANewsItemsAttachmentsAreListed() {
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('FJ-F1', '身份证明')");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc, clfs) values ('FJ-XM1', 'FJ-SQ1', 'FJ-F1', '身份证明件', '1'), "
                + "('FJ-XM2', 'FJ-SQ1', 'FJ-F2', '户口簿', '2')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx) values ('FJ-FX1', 'FJ-XM1', 'FJ-SQ1', 'a.jpg', 'FJ-F1')");
        jdbc.update("insert into gx_yy_fj_yq (yqid, slbh, sqid, qsrwid, fjid, qszt, qlrmc, qlrzjh, cjsj) values ('FJ-YQ1', 'FJ-SL1', "
                + "'FJ-SQ1', 'FJ-RW1', 'FJ-FX1', '1', '张三', '320100199001011234', now())");
        jdbc.update("insert into gx_yy_fjxx_zxgl (id, newsId, mc, mcHz, createAt) values ('FJ-ZX1', 'FJ-NEWS1', '通知', '.pdf', now())");

        JSONArray kinds = post("/v2/applyFjModel/queryFjList", JSON.parseObject("{\"slbh\":\"FJ-SL1\"}")).getJSONArray("data");
        assertEquals("身份证明:FJ-F1,户口簿:FJ-F2", kinds.getJSONObject(0).getString("mc") + ":" + kinds.getJSONObject(0).getString("dm")
                + "," + kinds.getJSONObject(1).getString("mc") + ":" + kinds.getJSONObject(1).getString("dm"));
        JSONArray ofKind = post("/v1/applyModel/queryApplyFjData", JSON.parseObject("{\"slbh\":\"FJ-SL1\",\"fjlx\":\"FJ-F1\"}"))
                .getJSONArray("data");
        assertEquals("1:FJ-XM1:FJ-FX1", ofKind.size() + ":" + ofKind.getJSONObject(0).getJSONObject("fjxm").getString("xmid") + ":"
                + ofKind.getJSONObject(0).getJSONArray("fjList").getJSONObject(0).getString("fjid"));
        JSONObject signing = post("/v2/applyYq/queryYqFjxx", JSON.parseObject("{\"slbh\":\"FJ-SL1\"}")).getJSONObject("data")
                .getJSONArray("resultList").getJSONObject(0);
        assertEquals("FJ-RW1:a.jpg", signing.getString("qsrwid") + ":" + signing.getJSONArray("fjList").getJSONObject(0).getString("fjmc"));
        assertEquals("20021", code(post("/v2/applyYq/queryYqFjxx", new JSONObject())));

        assertEquals("通知", post("/v2/applyFjModel/selectBmfwCzFj", JSON.parseObject("{\"newsId\":\"FJ-NEWS1\"}")).getJSONArray("data")
                .getJSONObject(0).getString("mc"));
        assertEquals("0001", code(post("/v2/applyFjModel/selectBmfwCzFj", new JSONObject())));
        assertEquals("0001", code(post("/v2/applyFjModel/deleteBmfwCzFj", new JSONObject())));
        assertEquals("0000", code(post("/v2/applyFjModel/deleteBmfwCzFj", JSON.parseObject("{\"id\":\"FJ-ZX1\"}"))));
        assertEquals("0", row("select count(*) from gx_yy_fjxx_zxgl where id = 'FJ-ZX1'"));
    }

    // whether a holder is a first buyer (/v2/applyUpdate/updateSfjbgfzg: QlrDao.updateQlrSfjbgfzgByPrimaryKey; a holder who is
    // not there 0007)
    @Test
    void aHolderIsMarkedAFirstBuyer() {
        assertEquals("0000", code(post("/v2/applyUpdate/updateSfjbgfzg", JSON.parseObject("{\"qlrid\":\"FJ-Q1\",\"sfjbgfzg\":\"1\"}"))));
        assertEquals("1", row("select sfjbgfzg from gx_yy_qlr where qlrid = 'FJ-Q1'"));
        assertEquals("0007", code(post("/v2/applyUpdate/updateSfjbgfzg", JSON.parseObject("{\"qlrid\":\"FJ-Q9\",\"sfjbgfzg\":\"1\"}"))));
    }

    // a holder's share and kind of co-ownership set on verification (/v2/applyModel/updateQlr: updateQlrGyfsByPrimaryKey; no
    // slbh 0007), and an application deleted with its holders' verification records (/v2/applyModel/deleteSqxxAllBySlbh:
    // SqxxHqDao.deleteBySlbh)
    @Test
    void aHoldersShareIsSetAndTheApplicationDeletedWithItsRecords() {
        String holder = "{%s\"qlrList\":[{\"qlrid\":\"FJ-Q1\",\"qlbl\":\"60%%\",\"gyfs\":\"2\"}]}";
        assertEquals("0000", code(post("/v2/applyModel/updateQlr", JSON.parseObject(String.format(holder, "\"slbh\":\"FJ-SL1\",")))));
        assertEquals("60%,2", row("select concat(qlbl, ',', gyfs) from gx_yy_qlr where qlrid = 'FJ-Q1'"));
        assertEquals("0007", code(post("/v2/applyModel/updateQlr", JSON.parseObject(String.format(holder, "")))));

        assertEquals("0000", code(post("/v2/applyModel/deleteSqxxAllBySlbh", JSON.parseObject("{\"slbhs\":[\"FJ-SL1\"]}"))));
        assertEquals("0,0", row("select concat((select count(*) from gx_yy_sqxx where slbh = 'FJ-SL1'), ',', "
                + "(select count(*) from gx_yy_sqxx_hq where slbh = 'FJ-SL1'))"));
    }
}
