/*
 * Starts the whole application on a random port and drives its bank mortgage endpoints over HTTP.
 * Each case seeds rows straight into the database with JdbcTemplate, then checks the JSON head
 * code, data fields, stored rows or PDF text that come back. Each test runs between two passes of
 * deleteData, so every seeded key must start with BNK- to be cleared. Seeded gx_yy_xtjr rows point
 * a system at this server's own port, and gx_yy_jkgl rows register interface keys whose addresses
 * are written from ${host}. Posted requests go through call with a head from signedIn or
 * tokenHead, and code reads the result code out of each answer's head.
 */
package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A bank's jobs on its mortgages and its staff's, on this test's own users, registration rows (bdc_*) and interface
 * rows (ids BNK-...) pointing at the registration's stand-ins on this program: the rights to mortgage, the mortgages to
 * cancel, in the ledger and by their proofs, what burdens a unit, the reminders, the post-loan queries and their PDFs,
 * the certificates' searches and files, the fee notices, the issue records of certificates and an organisation's kin.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatBankMortgagesTest {

    /**
     * Proof number of mortgage BNK-Q1, held by BNK-U2's organisation BNK-ORG2 in
     * insertMortgagesOfTwoBanks; queries by it are expected to find that row.
     */
    private static final String ZM = "苏(2026)试验不动产证明第0000001号";
    /**
     * Right's certificate number shared by certificate BNK-ZS1 and both mortgage rows of
     * insertMortgagesOfTwoBanks; it comes back as the found mortgage's fczh and as the drawn issue
     * record's qzh.
     */
    private static final String CQ = "苏(2026)试验不动产权第0000001号";
    /**
     * ID number of the person BNK-P, written to the user row, the holder row and the mortgagor's
     * dyrzjh in insertMortgagedHouse, so the mortgage query can report it back as dyrzjhm.
     */
    private static final String ID = "320000199707070707";
    /**
     * Unit number of the house right and the mortgage in the post-loan query test; the pre-notice
     * sits on NEW_UNIT, so the two kinds of row are told apart by unit.
     */
    private static final String UNIT = "BNK320100002002GB00002F00020201";
    /**
     * Differs from UNIT only in its last digit; the query by pre-notice proof must pick this unit
     * and not the right's.
     */
    private static final String NEW_UNIT = "BNK320100002002GB00002F00020202";

    /**
     * Bound to the random port, so relative paths such as /estateplat/api/... resolve against the
     * running server and no host is written in the tests.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Seeds and reads the database the application itself uses; every seeded key starts with BNK-
     * so deleteData can find it again.
     */
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Passed to EstateplatCalls to make the tokens behind signedIn and tokenHead.
     */
    @Autowired
    private JwtUtils jwtUtils;
    /**
     * Holds the session map that the cookie user_session=BNK-SESSION names in the fee-notice
     * print.
     */
    @Autowired
    private RedisUtils redisUtils;
    /**
     * Port picked at start; it is written into gx_yy_xtjr addresses so the interface rows resolve
     * to this same running server.
     */
    @LocalServerPort
    private int port;

    /**
     * Runs both before and after each test, so a test starts clean even when an earlier run
     * stopped midway, and leaves no BNK- rows behind.
     */
    @BeforeEach
    @AfterEach
    void deleteData() {
        // Each entry is a table and its key column, and the loop appends like 'BNK-%'; for example
        // gx_yy_user where userGuid becomes delete from gx_yy_user where userGuid like 'BNK-%'.
        // gx_yy_sqxx, gx_yy_fjxx, bdc_xmzs_rel and bdc_qlr are listed twice with different
        // columns, so a row matched by either column is removed.
        for (String table : new String[] {"gx_yy_user where userGuid", "gx_yy_organize where orgId", "gx_yy_belong_role_rel where id", "gx_yy_sqxx where sqid",
                "gx_yy_sqxx where slbh", "gx_yy_fjxx where sqid", "gx_yy_fjxx where xmid", "gx_yy_fjxm where sqid", "gx_yy_sfd where slbh",
                "gx_yy_zd_sqlx where dm", "gx_yy_fzjl where slbh", "gx_yy_jkgl where id", "gx_yy_xtjr where id", "gx_yy_jksx where id", "dzzz_zz where zzbs",
                "bdc_xm where proid", "bdc_xmzs_rel where xmzsgxid", "bdc_xmzs_rel where proid", "bdc_zs where zsid", "bdc_qlr where qlrid", "bdc_qlr where proid",
                "bdc_dyaq where qlid", "bdc_fdcq where qlid", "bdc_lq where proid", "bdc_yy where proid", "bdc_cf where proid", "bdc_yg where proid",
                "bdc_bdcdy where bdcdyid", "bdc_bdcdysd where bdcdyid", "bdc_yhtx_bwyd where proid", "gx_yy_rz where czrid"}) {
            // A row whose key lacks the BNK- prefix stays in place, and the Redis session set in
            // the fee-notice test is not touched here.
            jdbc.update("delete from " + table + " like 'BNK-%'");
        }
    }

    // a bank's query of the rights to mortgage (their certificate in part and holder): each with its certificate, location,
    // holders and mortgage state ("0" mortgaged); another's: none; neither certificate nor holder given: 0001
    @Test
    void aBankFindsTheRightsToMortgageByCertificateAndHolder() {
        // Three projects of one holder; only BNK-P2 and BNK-P3 are tied to certificates.
        insertThreeProjects();
        // Role 1 user; this head goes with every call below.
        JSONObject head = signedIn("BNK-U1", 1);
        JSONObject rights = call("/v2/bankDy/queryBdcqzDy", head, new JSONObject().fluentPut("cqzh", "BNK No").fluentPut("dyr", "BNK Wang"));
        // BNK No.2 and BNK No.3 both start with BNK No and are held by BNK Wang, and BNK-P1 has no
        // certificate, so the expected size is 2.
        assertEquals(2, rights.getJSONArray("data").size(), rights.toJSONString());
        // The first row is expected to be BNK No.2, ahead of No.3.
        JSONObject right = rights.getJSONArray("data").getJSONObject(0);
        assertEquals("BNK No.2", right.getString("cqzh"));
        assertEquals("BNK Road 2", right.getString("zl"));
        assertEquals("1", right.getString("dyzt"));
        assertEquals("BNK Wang", right.getJSONArray("qlr").getJSONObject(0).getString("qlrmc"));
        // The same partial number under a holder name no row carries gives a present but empty
        // data array.
        assertTrue(call("/v2/bankDy/queryBdcqzDy", head, new JSONObject().fluentPut("cqzh", "BNK No").fluentPut("dyr", "BNK Li")).getJSONArray("data").isEmpty());
        // Only zl is sent, with neither cqzh nor dyr, and the answer carries code 0001 instead of
        // data.
        assertEquals("0001", code(call("/v2/bankDy/queryBdcqzDy", head, new JSONObject().fluentPut("zl", "BNK Road"))));
    }

    // a bank's ledger of its current mortgages (the mortgagee, page 1 of 10): the mortgage with its proof, mortgagor and
    // sum in yuan; another bank's: none; without the page's size: 1011
    @Test
    void aBanksMortgagesAreListedInItsLedger() {
        insertThreeProjects();
        // This bdcdyh equals the one insertThreeProjects builds for i = 2 (320100001001GB0000 + 2
        // + F00000001), so the mortgage sits on BNK-P2's unit. Its bdbzzqse is stored as 100.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, zl, bdcqzmh, bdcqzh, dyqr, dyr, bdbzzqse, qszt) values ('BNK-R4', 'BNK-P2',"
                + " 'BNK-U2', '320100001001GB00002F00000001', 'BNK Road 2', 'BNK DY 1', 'BNK No.2', 'BNK Bank', 'BNK Wang', 100, 1)");
        JSONObject head = signedIn("BNK-U1", 1);
        // xzqydm names the region whose interface rows insertThreeProjects seeded, among them
        // wwsq.query.dyxxAndYgdyxx.page.url.
        JSONObject ledger = call("/v2/bankDy/queryDyxxAndYgdyxxByPage", head, new JSONObject().fluentPut("page", 1).fluentPut("size", 10)
                .fluentPut("qlr", "BNK Bank").fluentPut("qlzt", "xsdy").fluentPut("xzqydm", Constants.register_dwdm)).getJSONObject("data");
        assertEquals(1, ledger.getIntValue("totalNum"), ledger.toJSONString());
        JSONObject mortgage = ledger.getJSONArray("rows").getJSONObject(0);
        // Four fields are joined into one string so a single assertion shows them all. The stored
        // bdbzzqse of 100 is expected back as 1000000, that is 100 × 10000.
        assertEquals("BNK DY 1 BNK Wang 现势 1000000", mortgage.getString("BDCDJZMH") + " " + mortgage.getString("YWRMC") + " " + mortgage.getString("DYZT")
                + " " + mortgage.getString("BDBZZQSE"));
        // A mortgagee name that no row carries gives totalNum 0 rather than an error code.
        assertEquals(0, call("/v2/bankDy/queryDyxxAndYgdyxxByPage", head, new JSONObject().fluentPut("page", 1).fluentPut("size", 10).fluentPut("qlr", "BNK Other")
                .fluentPut("xzqydm", Constants.register_dwdm)).getJSONObject("data").getIntValue("totalNum"));
        // This call leaves out both size and xzqydm and gets 1011.
        assertEquals("1011", code(call("/v2/bankDy/queryDyxxAndYgdyxxByPage", head, new JSONObject().fluentPut("page", 1).fluentPut("qlr", "BNK Bank"))));
    }

    // a bank's lists of its mortgage projects (rows public.query.qlrAndYwrList, zlList, qlztList, getBjjdV2 → the
    // registration server's stand-in BdcdjRestStandIn): mortgagee and mortgagor, location, states; no projects: none
    @Test
    void aBanksMortgageProjectsPartiesLocationAndStatesAreListed() {
        insertThreeProjects();
        // Mortgage row on project BNK-P5, which insertThreeProjects does not create; mortgagee and
        // mortgagor carry ID numbers so the parties list can be checked in full.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, zl, bdcqzh, dyqr, dyqrzjh, dyr, dyrzjh, qszt) values ('BNK-R5', 'BNK-P5',"
                + " 'BNK-U5', '320100001001GB00005F00000001', 'BNK Road 5', 'BNK No.5', 'BNK Bank', 'BNK911', 'BNK Wang', 'BNK110', 1)");
        // A second system, BNKDJR, whose host is this server's /bdcdjrest/rest/v2 path; the
        // interface rows below belong to it, not to BNKDJ of insertThreeProjects.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('BNK-XT2', ?, 'BNKDJR', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port + "/bdcdjrest/rest/v2");
        // Each pair is a path under ${host} and the interface key it is registered as.
        String[][] keys = {{"qlrAndYwrList", "public.query.qlrAndYwrList"}, {"zlList", "public.query.zlList"}, {"qlztList", "public.query.qlztList"},
                {"bdcbjjd/getBjjdV2", "public.query.getBjjdV2"}};
        for (int i = 0; i < keys.length; i++) {
            // Ids BNK-JR0 to BNK-JR3 keep the BNK- prefix and differ from insertThreeProjects'
            // BNK-J0 to BNK-J5, so both sets coexist.
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'BNKDJR')", "BNK-JR" + i, Constants.register_dwdm,
                    "${host}/" + keys[i][0], keys[i][1]);
        }
        JSONObject head = signedIn("BNK-U1", 1);
        // proids is a one-element array naming only the mortgage's project; here xzqydm goes in
        // the data, not in the head.
        JSONObject projects = new JSONObject().fluentPut("proids", new String[]{"BNK-P5"}).fluentPut("xzqydm", Constants.register_dwdm);
        JSONObject parties = call("/v2/bankDy/getQlrAndYwrList", head, projects).getJSONArray("data").getJSONObject(0);
        // QLR fields are expected to equal the row's dyqr and dyqrzjh, and YWR fields its dyr and
        // dyrzjh.
        assertEquals("BNK Bank BNK911 BNK Wang BNK110", parties.getString("QLRMC") + " " + parties.getString("QLRZJH") + " " + parties.getString("YWRMC")
                + " " + parties.getString("YWRZJH"));
        assertEquals("BNK Road 5", call("/v2/bankDy/zlList", head, projects).getJSONArray("data").getJSONObject(0).getString("ZL"));
        JSONObject states = call("/v2/bankDy/getQzltAndJd", head, projects).getJSONArray("data").getJSONObject(0);
        // Four states are read from one row. Unit BNK-U5 has no seizure or extra mortgage rows
        // seeded, and the test expects ISCF and ISYDY of 0.
        assertEquals("现势 1 0 0", states.getString("DYZT") + " " + states.getString("CQZX") + " " + states.getString("ISCF") + " " + states.getString("ISYDY"));
        // Without proids the location list is an empty array, not an error.
        assertEquals(0, call("/v2/bankDy/zlList", head, new JSONObject().fluentPut("xzqydm", Constants.register_dwdm)).getJSONArray("data").size());
    }

    // a bank's mortgage to cancel found by its proof's number (/v2/bankDy/queryBdcqzDyZx: of the user's own bank, with
    // its mortgagors and the right's certificate, the sum in yuan; wwsq.query.dyxx.url → WwsqJkStandIn /dyzxcx), and all
    // its rows for the cancellation (queryBdcqzDyZxAll); an unknown number: 2001; another bank's mortgage: 200234; no
    // number: 200221; a person: 0044 (no organisation)
    @Test
    void aBankFindsItsMortgageToCancel() {
        insertMortgagesOfTwoBanks();
        // Role 93901 is mapped to belongRole 5 by the seeded gx_yy_belong_role_rel. xzqydm in the
        // head selects region BNK-QY, whose interface rows insertMortgagesOfTwoBanks seeded.
        JSONObject bank = signedIn("BNK-U2", 93901).fluentPut("xzqydm", "BNK-QY");
        // ZM is the proof of BNK-Q1, the mortgage whose mortgagee is BNK-U2's organisation
        // BNK-ORG2.
        JSONObject mortgage = call("/v2/bankDy/queryBdcqzDyZx", bank, JSON.parseObject("{\"bdcdjzmh\":\"" + ZM + "\"}")).getJSONArray("data").getJSONObject(0);
        // dyje of 500000 is the stored bdbzzqse of 50 times 10000; fczh is CQ, the certificate the
        // mortgage rests on.
        assertEquals(CQ + " 试验银行 张试 500000", mortgage.getString("fczh") + " " + mortgage.getJSONArray("dyqlr").getJSONObject(0).getString("qlrmc")
                + " " + mortgage.getJSONArray("qlr").getJSONObject(0).getString("qlrmc") + " " + mortgage.getString("dyje"));
        // No mortgage row carries BNK-NONE as its proof.
        assertEquals("2001", code(call("/v2/bankDy/queryBdcqzDyZx", bank, JSON.parseObject("{\"bdcdjzmh\":\"BNK-NONE\"}"))));
        // BNK-U1 is seeded with a null orgId, so there is no organisation to match a mortgagee
        // against.
        assertEquals("0044", code(call("/v2/bankDy/queryBdcqzDyZx", signedIn("BNK-U1", 1).fluentPut("xzqydm", "BNK-QY"),
                JSON.parseObject("{\"bdcdjzmh\":\"" + ZM + "\"}"))));

        // The dyqr sent equals the orgName of BNK-ORG2, the mortgagee of ZM.
        JSONArray all = call("/v2/bankDy/queryBdcqzDyZxAll", bank, JSON.parseObject("{\"bdcdjzmh\":\"" + ZM + "\",\"dyqr\":\"试验银行\"}")).getJSONArray("data");
        assertEquals(ZM, all.getJSONObject(0).getString("bdcdjzmh"));
        // BNK-ZM2 is mortgage BNK-Q2 of the other bank, asked for by BNK-U2, whose organisation is
        // not its mortgagee.
        assertEquals("200234", code(call("/v2/bankDy/queryBdcqzDyZxAll", bank, JSON.parseObject("{\"bdcdjzmh\":\"BNK-ZM2\",\"dyqr\":\"另一银行\"}"))));
        // Mortgagee given, proof number left out.
        assertEquals("200221", code(call("/v2/bankDy/queryBdcqzDyZxAll", bank, JSON.parseObject("{\"dyqr\":\"试验银行\"}"))));
    }

    // a mortgage by its proof's number (/v2/bankDy/dycx, row wwsq.query.tzdycx.url -> Taizhou's data center's stand-in): the
    // mortgage with its way, term, right's certificate and parties (ResponseDyxxDataEntity, the answer's fields) / no number
    @Test
    void aMortgageIsFoundByItsProofsNumber() {
        insertMortgagedHouse();
        // A role 2 person who, unlike the bank staff, has no organisation row.
        JSONObject person = signedIn("BNK-P", 2);
        // The request key is bdczmh, matched against the mortgage row's bdcqzmh BNK-ZM1.
        JSONObject data = call("/v2/bankDy/dycx", person, JSON.parseObject("{\"bdczmh\":\"BNK-ZM1\"}")).getJSONObject("data");
        // The joined fields come from the mortgage row: dyfs, bdcqzh BNK-CQ1, qszt as 现势, the
        // mortgagor dyr with its ID, and the mortgagee dyqr. The term is expected as the row's
        // zwlxksqx and zwlxjsqx without dashes, joined by 至.
        assertEquals("BNK-ZM1,一般抵押,20260101至20460101,BNK-CQ1,现势,祁三," + ID + ",BNK银行", String.join(",", data.getString("bdczmh"), data.getString("dyfs"),
                data.getString("zqlxqx"), data.getString("bdczh"), data.getString("zt"), data.getJSONObject("qlrxx").getJSONArray("dyr").getJSONObject(0).getString("dyr"),
                data.getJSONObject("qlrxx").getJSONArray("dyr").getJSONObject(0).getString("dyrzjhm"),
                data.getJSONObject("qlrxx").getJSONArray("dyqr").getJSONObject(0).getString("dyqr")), data.toJSONString());
        // An empty proof number counts as none and gives 1011.
        assertEquals("1011", code(call("/v2/bankDy/dycx", person, JSON.parseObject("{\"bdczmh\":\"\"}"))));
    }

    // the count of mortgages on the rights that a bank's mortgage projects are on (/v2/bankDy/fcDycs: the projects' mortgages
    // from public.query.dyaqlist, their house rights, the mortgages in force on those rights' certificates from
    // public.query.dyaq; the registration's stand-in BdcdjRestStandIn) / no bank named: 1011
    @Test
    void aMortgageProjectsRightsMortgagesAreCounted() {
        insertMortgagedHouse();
        // Each path goes under ${host}/bdcdjrest/rest/v2/ and is registered for system BNKXT,
        // whose host insertMortgagedHouse set to this server's root.
        String[][] rows = {{"dyaqlist", "public.query.dyaqlist"}, {"getBdcFwCqxxByBdcDy", "public.query.getBdcFwCqxxByBdcDy"}, {"dyaq", "public.query.dyaq"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'BNKXT')", "BNK-K" + i, Constants.register_dwdm,
                    "${host}/bdcdjrest/rest/v2/" + rows[i][0], rows[i][1]);
        }
        JSONObject person = signedIn("BNK-P", 2);
        // bankname equals the mortgage row's dyqr; BNK-X3 is the project of mortgage BNK-D1 on
        // right BNK-CQ1.
        JSONObject answer = call("/v2/bankDy/fcDycs", person, JSON.parseObject("{\"bankname\":\"BNK银行\",\"proids\":[\"BNK-X3\"],\"xzqydm\":\""
                + Constants.register_dwdm + "\"}"));
        JSONObject project = answer.getJSONArray("data").getJSONObject(0);
        // Code, project id and count are joined into one string. Exactly one mortgage in force,
        // BNK-D1, rests on BNK-CQ1, so dycs is expected as 1.
        assertEquals("0000,BNK-X3,1", code(answer) + "," + project.getString("proid") + "," + project.getString("dycs"), answer.toJSONString());
        // This call leaves out both bankname and xzqydm and gets 1011.
        assertEquals("1011", code(call("/v2/bankDy/fcDycs", person, JSON.parseObject("{\"proids\":[\"BNK-X3\"]}"))));
    }

    // a right whose number joins a house's and a land's certificate ("BNK-CQ4/BNK-CQ5"): the mortgages are counted on
    // each of the two certificates (public.query.dyaq asked for BNK-CQ4 and BNK-CQ5)
    @Test
    void theMortgagesOnEachCertificateOfAJoinedNumberAreCounted() {
        insertMortgagedHouse();
        String[][] rows = {{"dyaqlist", "public.query.dyaqlist"}, {"getBdcFwCqxxByBdcDy", "public.query.getBdcFwCqxxByBdcDy"}, {"dyaq", "public.query.dyaq"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'BNKXT')", "BNK-K" + i, Constants.register_dwdm,
                    "${host}/bdcdjrest/rest/v2/" + rows[i][0], rows[i][1]);
        }
        // A second house right on unit BNK-DY4 whose certificate number joins two numbers with a
        // slash; it reuses project BNK-X1, like the house right already seeded.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('BNK-Q4', 'BNK-X1', 'BNK-DY4', 'BNK-CQ4/BNK-CQ5', 'BNK路4号', '住宅', 88.5, 1)");
        // BNK-D4 carries the joined number, BNK-D5 only its first part, and BNK-D6 only its second
        // part under another mortgagee. BNK-X4, the project asked about, is BNK-D4's.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, bdcqzh, dyqr, qszt) values ('BNK-D4', 'BNK-X4', 'BNK-DY4', 'BNK-CQ4/BNK-CQ5', 'BNK银行', 1),"
                + " ('BNK-D5', 'BNK-X5', 'BNK-DY4', 'BNK-CQ4', 'BNK银行', 1), ('BNK-D6', 'BNK-X6', 'BNK-DY4', 'BNK-CQ5', '另一银行', 1)");
        JSONObject answer = call("/v2/bankDy/fcDycs", signedIn("BNK-P", 2), JSON.parseObject("{\"bankname\":\"BNK银行\",\"proids\":[\"BNK-X4\"],\"xzqydm\":\""
                + Constants.register_dwdm + "\"}"));
        // For these three rows the expected count is 2.
        assertEquals("2", answer.getJSONArray("data").getJSONObject(0).getString("dycs"), answer.toJSONString());
    }

    // a bank's look at what burdens a unit (/v2/bankDy/query{Cfxx,Ygxx,Yyxx,Sdxx}, interface rows public.query.cf/yg/yy/sd ->
    // BdcdjRestStandIn): its seizures, pre-notices, objections and locks in force; no project: 1011, nothing asked
    @Test
    void aBankSeesTheSeizuresPreNoticesObjectionsAndLocksOnAUnit() {
        insertBurdenedUnit();
        // Role 9010 is mapped to belongRole 5 in insertBurdenedUnit; the head's xzqydm BNK-QY
        // selects that region's interface rows.
        JSONObject bank = signedIn("BNK-B", 9010).fluentPut("xzqydm", "BNK-QY");
        // The seizure and objection rows carry only bdcdyid, the pre-notice only bdcdyh, and the
        // lock both, so the request names the unit by both keys as well as by project.
        JSONObject unit = JSON.parseObject("{\"proid\":\"BNK-X1\",\"bdcdyid\":\"BNK-U1\",\"bdcdyh\":\"BNK-DY1\",\"xzqydm\":\"BNK-QY\"}");
        // Each row holds the endpoint, the list's name in data, a field of its first entry, and
        // the value seeded for that field in insertBurdenedUnit.
        String[][] queries = {{"queryCfxx", "cfxxList", "cfwh", "BNK法字1号"}, {"queryYgxx", "ygxxList", "bdcdjzmh", "BNK-YG1"},
            {"queryYyxx", "yyxxList", "yysx", "BNK异议"}, {"querySdxx", "sdxxList", "xzyy", "BNK锁定"}};
        for (String[] query : queries) {
            JSONObject answer = call("/v2/bankDy/" + query[0], bank, unit);
            assertEquals("0000", code(answer), answer.toJSONString());
            // Exactly one entry is expected each, since one seizure, one objection, one pre-notice
            // and one lock were seeded.
            assertEquals(1, answer.getJSONObject("data").getJSONArray(query[1]).size(), answer.toJSONString());
            assertEquals(query[3], answer.getJSONObject("data").getJSONArray(query[1]).getJSONObject(0).getString(query[2]));
        }
        // proid and bdcdyid are left out.
        assertEquals("1011", code(call("/v2/bankDy/queryCfxx", bank, JSON.parseObject("{\"bdcdyh\":\"BNK-DY1\",\"xzqydm\":\"BNK-QY\"}"))));
    }

    // a bank's reminders (/v2/bankDy/yhtx, setting public.query.getYhtxBybankName -> BdcdjRestStandIn /rest/v2/yhtx): its
    // mortgaged unit seized is reminded with the bank's name; once declined (/v2/bankDy/bwyd) it is reminded no more
    @Test
    void aBankIsRemindedOfItsSeizedMortgageUntilItDeclines() {
        insertBurdenedUnit();
        JSONObject bank = signedIn("BNK-B", 9010).fluentPut("xzqydm", "BNK-QY");
        // data is empty; the expected qlr is the orgName of BNK-B's organisation BNK-ORG, the same
        // text as the mortgage row's dyqr.
        JSONObject reminders = call("/v2/bankDy/yhtx", bank, new JSONObject()).getJSONObject("data");
        // cfProids lists BNK-X2, the project of the bank's mortgage on the seized unit BNK-U1, not
        // the seizure's own project BNK-X3; dyaNumber is expected as 0.
        assertEquals("BNK银行,[\"BNK-X2\"],0", reminders.getString("qlr") + "," + reminders.getJSONArray("cfProids") + "," + reminders.getString("dyaNumber"));
        // Declines the seizure reminder for BNK-X2; deleteData clears bdc_yhtx_bwyd rows whose
        // proid is like BNK-%.
        call("/v2/bankDy/bwyd", bank, JSON.parseObject("{\"proids\":[\"BNK-X2\"],\"txlx\":\"cf\"}"));
        // After declining, the seizure count comes back as 0.
        assertEquals("0", call("/v2/bankDy/yhtx", bank, new JSONObject()).getJSONObject("data").getString("cfNumber"));
    }

    // Taizhou's post-loan query (bdcDhcxByPage): a right by its certificate with its holders and mortgages, a pre-notice
    // by its unit and proof; an unknown certificate: none; no mortgagee: 0001; its PDF (bdcDhcxByPageXz)
    @Test
    void taizhousPostLoanQueryFindsARightByItsCertificateAndAPreNoticeByItsUnit() {
        String holder = "320100199002020022";
        // Role 2 user whose userZjid is the same ID number as the holder rows below.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('BNK-U', 2, 'bnk_user', '吴强', ?)", holder);
        // BNK-X1 carries the right's certificate BNK-CQ1; BNK-X2, the pre-notice's project, has no
        // certificate.
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, zl, bdcqzh, ybdcqzh, wwslbh) values"
                + " ('BNK-X1', 'BNK-SL1', '1', '吴强小区2幢201室', 'BNK-CQ1', 'BNK-CQ0', 'BNK-WW1'), ('BNK-X2', 'BNK-SL2', '0', '吴强小区2幢202室', null, null, null)");
        // Holder rows for both projects plus one ywr on BNK-X1; the QLR list checked below is
        // expected to hold the qlr name.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('BNK-Q1', 'BNK-X1', '吴强', ?, 'qlr', 1),"
                + " ('BNK-Q2', 'BNK-X2', '吴强', ?, 'qlr', 1), ('BNK-Q3', 'BNK-X1', '王卖', '320100199003030033', 'ywr', 1)", holder, holder);
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcdybh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('BNK-F1', 'BNK-X1', ?, 'BNK-FW1', 'BNK-CQ1', '吴强小区2幢201室', '10', 96.5, '单独所有', 1)", UNIT);
        // The mortgage's dyqr must match the dyqr sent in the queries below.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, bdcqzmh, dyqr, qszt) values ('BNK-D1', 'BNK-X1', ?, 'BNK-ZM1', '吴强银行', 1)", UNIT);
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, jzmj, qszt) values"
                + " ('BNK-Y1', 'BNK-X2', ?, 'BNK-YG2', '吴强小区2幢202室', '1', 90.1, 1)", NEW_UNIT);
        JSONObject person = signedIn("BNK-U", 2);
        // zs 1 together with cqzh asks by certificate.
        JSONObject right = call("/v2/bankDy/bdcDhcxByPage", person, JSON.parseObject("{\"dyqr\":\"吴强银行\",\"zs\":\"1\",\"cqzh\":\"BNK-CQ1\",\"isdy\":\"true\"}"))
                .getJSONObject("data");
        JSONObject row = right.getJSONArray("rows").getJSONObject(0);
        assertEquals(UNIT, row.getString("BDCDYH"), right.toJSONString());
        assertEquals("吴强", row.getJSONArray("QLR").getJSONObject(0).getString("QLRMC"));
        assertEquals("吴强银行", row.getJSONArray("DYXX").getJSONObject(0).getString("DYQR"));
        // The pre-notice is asked for by proof number ydyzmh and unit NEW_UNIT instead of by
        // certificate.
        String byProof = "{\"dyqr\":\"吴强银行\",\"ydyzmh\":\"BNK-YG2\",\"bdcdyh\":\"" + NEW_UNIT + "\",\"isdy\":\"true\"}";
        // For a pre-notice the answer's CQZH holds the proof number BNK-YG2.
        assertEquals("BNK-YG2", call("/v2/bankDy/bdcDhcxByPage", person, JSON.parseObject(byProof)).getJSONObject("data").getJSONArray("rows").getJSONObject(0)
                .getString("CQZH"));
        // An unknown certificate gives data with totalNum 0.
        assertEquals(0, call("/v2/bankDy/bdcDhcxByPage", person, JSON.parseObject("{\"dyqr\":\"吴强银行\",\"zs\":\"1\",\"cqzh\":\"BNK-NONE\",\"isdy\":\"true\"}"))
                .getJSONObject("data").getIntValue("totalNum"));
        // With dyqr left out, the answer carries 0001 in place of data.
        assertEquals("0001", code(call("/v2/bankDy/bdcDhcxByPage", person, JSON.parseObject("{\"zs\":\"1\",\"cqzh\":\"BNK-CQ1\",\"isdy\":\"true\"}"))));
        // A plain GET with no token; the answer is still expected as a PDF, although dyqr x
        // matches no mortgage.
        ResponseEntity<byte[]> pdf = rest.getForEntity("/estateplat/api/v2/bankDy/bdcDhcxByPageXz?dyqr=x&zs=1&cqzh=BNK-CQ1", byte[].class);
        assertEquals(MediaType.APPLICATION_PDF, pdf.getHeaders().getContentType());
    }

    // the bank's post-loan query of a right by its certificate printed to the response (the right found: its number in
    // the PDF; none found: a PDF without it); no mortgagee: nothing written
    @Test
    void aBanksPostLoanQueryIsPrintedAsAPdf() throws IOException {
        // The project is tied to the unit by both bdcdyid and bdcdyh.
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, zl, bdcqzh, bdcdyid, bdcdyh) values ('BNK-X1', 'BNK-SL1', '1', 'BNK Road 1', 'BNK-CQ1', 'BNK-DY1', 'BNK-DYH1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('BNK-Q1', 'BNK-X1', 'BNK甲', 'BNK-ZJ1', 'qlr', 1)");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcdybh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('BNK-F1', 'BNK-X1', 'BNK-DYH1', 'BNK-FW1', 'BNK-CQ1', 'BNK Road 1', '10', 96.5, '单独所有', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, dyqr, qszt) values ('BNK-D1', 'BNK-X1', 'BNK-DY1', 'BNK-DYH1', 'BNK-ZM1', 'BNK Bank', 1)");
        // A certificate row with the same number, linked to the project by bdc_xmzs_rel below.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt) values ('BNK-Z1', 'BNK-CQ1', '不动产权', 96.5, 'BNKuse')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('BNK-XZ1', 'BNK-Z1', 'BNK-X1')");
        // The query string is completed on each call below.
        String path = "/estateplat/api/v2/bankDy/bdcDhcxByPageCk?zs=1&cqzh=";
        // Whitespace is stripped from the extracted text because PDF text extraction can split a
        // number across spaces or lines.
        assertTrue(pdfText(rest.getForObject(path + "BNK-CQ1&dyqr=BNK Bank", byte[].class)).replaceAll("\\s", "").contains("BNK-CQ1"));
        // No text starting with BNK-CQ may appear, not just BNK-CQ9, so the empty report shows no
        // certificate at all.
        assertFalse(pdfText(rest.getForObject(path + "BNK-CQ9&dyqr=BNK Bank", byte[].class)).replaceAll("\\s", "").contains("BNK-CQ"));
        // Without dyqr the response has no body, so getForObject returns null.
        assertEquals(null, rest.getForObject(path + "BNK-CQ1", byte[].class));
    }

    // 005_bank's certificate search by a right's number (getZzbsByBdcqzh) and file (downLoadDzzzxxFileByZzbs), at the
    // e-certificate system's /api/zzcx, /api/zzdzxz; another number: none
    @Test
    void theBanksCertificateSearchAndFileAreTheSystems() throws Exception {
        // E-certificate row whose zzxx JSON carries bdcqzh BNK-CQ1 and whose ywh is BNK-ZS1, the
        // zsid linked below to project BNK-PRO1.
        jdbc.update("insert into dzzz_zz (zzbs, ywh, zzlx, zzzt, zzxx, cjsj) values ('BNK-ZZ1', 'BNK-ZS1', 'DZZZ', '正常', ?, now())",
                "{\"bdcqzh\":\"BNK-CQ1\",\"czzt\":\"张三\",\"czztdm\":\"BNK-ZJH1\",\"qlr\":\"张三\",\"bdcdyh\":\"BNK-DY1\",\"zl\":\"BNK Road 1\",\"zstype\":\"不动产权证书\"}");
        jdbc.update("insert into bdc_xm (proid, bh) values ('BNK-PRO1', 'BNK-SL1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('BNK-R1', 'BNK-PRO1', 'BNK-ZS1')");
        // These endpoints live under /bank/query, outside the /estateplat/api prefix that call
        // adds, and are fetched without a head.
        assertEquals("BNK-ZZ1", JSON.parseArray(rest.getForObject("/bank/query/bank/getZzbsByBdcqzh?bdcqzh=BNK-CQ1", String.class)).getJSONObject(0).getString("zzbs"));
        // An unmatched number gives the literal text of an empty array.
        assertEquals("[]", rest.getForObject("/bank/query/bank/getZzbsByBdcqzh?bdcqzh=BNK-CQ9", String.class));
        // The file, read back as PDF text, shows the certificate's number.
        assertTrue(pdfText(rest.getForObject("/bank/query/bank/downLoadDzzzxxFileByZzbs?zzbs=BNK-ZZ1", byte[].class)).contains("BNK-CQ1"));
    }

    // a certificate's picture by its e-certificate mark (an unknown mark: ERROR.jpg); the proof of an application kept
    // as its attachment (an OFD file), none for a proof not held
    @Test
    void aCertificatesFilesAreFetched() {
        // The project is tied by wwslbh to application BNK-SL1, so the application reaches the
        // project's certificates.
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, bdcdyh, zl, bdcdyid, bdclx) values ('BNK-P1', 'BNK-BH1', 'BNK-SL1', '320100001001GB00001W00000001',"
                + " 'BNK Road 1', 'BNK-U1', 'TD')");
        // BNK-Z1 is of zstype 证书 with e-certificate mark BNK-ZZBS1; BNK-Z3 is of zstype 证明 with no
        // mark, and its bdcqzh is the name expected for the attachment.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zl, zstype, zzbs) values ('BNK-Z1', 'BNK No.1', 'BNK Road 1', '证书', 'BNK-ZZBS1'),"
                + " ('BNK-Z3', 'BNK Proof 3', 'BNK Road 1', '证明', null)");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('BNK-X1', 'BNK-Z1', 'BNK-P1'), ('BNK-X3', 'BNK-Z3', 'BNK-P1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl) values ('BNK-SQ1', 'BNK-SL1', '11', ?, 1, 'BNK Road 1')", Constants.register_dwdm);
        // System BNKDJ at this server's /wwsq-jk path; the three interface keys that follow get
        // ids BNK-J0 to BNK-J2.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('BNK-XT1', ?, 'BNKDJ', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port + "/wwsq-jk");
        String[][] interfaces = {{"zzxxxz?access_token=", "wwsq.query.zzxxxz.url"}, {"queryzsxx?access_token=", "wwsq.query.queryzsxx.url"},
            {"bdcdjzmDzzz", "server.query.bdcdjzmDzzz.url"}};
        for (int i = 0; i < interfaces.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'BNKDJ')", "BNK-J" + i, Constants.register_dwdm,
                    "${host}/" + interfaces[i][0], interfaces[i][1]);
        }
        // Unsigned GET of a picture by its mark.
        ResponseEntity<byte[]> picture = rest.getForEntity("/estateplat/api/v2/dzzzQuery/zzxxXzAh?zzbs=BNK-ZZBS1", byte[].class);
        assertEquals("image/png", String.valueOf(picture.getHeaders().getContentType()));
        // The download's file name is expected to be the mark plus .png.
        assertTrue(picture.getHeaders().getContentDisposition().toString().contains("BNK-ZZBS1.png"));
        ResponseEntity<byte[]> unknown = rest.getForEntity("/estateplat/api/v2/dzzzQuery/zzxxXzAh?zzbs=BNK-NONE", byte[].class);
        assertTrue(unknown.getHeaders().getContentDisposition().toString().contains("ERROR.jpg"));
        JSONObject person = signedIn("BNK-U1", 2);
        // sqid and slbh name the application and no proof number is sent; the expected fjmc is
        // BNK-Z3's bdcqzh plus .ofd.
        JSONObject proof = call("/v2/bankDy/getBdcdjzmOfdAndSave", person, new JSONObject().fluentPut("sqid", "BNK-SQ1").fluentPut("slbh", "BNK-SL1"));
        assertEquals("BNK Proof 3.ofd", proof.getJSONObject("data").getString("fjmc"), proof.toJSONString());
        // Reading gx_yy_fjxx by the returned fjid gives the same name, so the attachment is stored
        // and not only returned.
        assertEquals("BNK Proof 3.ofd", jdbc.queryForObject("select fjmc from gx_yy_fjxx where fjid = ?", String.class,
                proof.getJSONObject("data").getString("fjid")));
        // A proof number that no certificate carries leaves data absent, so get returns null.
        assertNull(call("/v2/bankDy/getBdcdjzmOfdAndSave", person, new JSONObject().fluentPut("sqid", "BNK-SQ1").fluentPut("bdcdjzmh", "BNK Proof 9")).get("data"));
    }

    // a bank's fee notice of an application saved (saveSfd; an unknown application: 2001) and printed: the print names
    // its maker, the signed-in user of the session, and the notice is marked printed
    @Test
    void aBanksFeeNoticeIsSavedAndPrinted() throws IOException {
        // Dictionary entry for the application type BNK-11, which the application row below uses.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id, subDm) values ('BNK-11', 'BNK type', 'BNK-ID', 'BNK-SUB')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, qydm, zl, createDate) values "
                + "('BNK-SQ1', 'BNK-SL1', 'BNK-11', 1, 'BNK-R', 'BNK Road 1', '2026-01-02 10:00:00')");
        // Only the token with origin 1 is sent, with no signed head, and saveSfd succeeds before
        // any gx_yy_user row for BNK-U1 exists.
        JSONObject bank = tokenHead("BNK-U1", 5).fluentPut("origin", "1");
        assertEquals("0000", code(call("/v2/bankDy/saveSfd", bank, JSON.parseObject("{\"slbh\":\"BNK-SL1\",\"djf\":\"80\"}"))));
        // With only slbh and djf sent, the stored sfxx is the JSON text holding djf alone.
        assertEquals("{\"djf\":\"80\"}", jdbc.queryForObject("select sfxx from gx_yy_sfd where slbh = 'BNK-SL1'", String.class));
        // An slbh with no gx_yy_sqxx row gives 2001.
        assertEquals("2001", code(call("/v2/bankDy/saveSfd", bank, JSON.parseObject("{\"slbh\":\"BNK-NONE\",\"djf\":\"80\"}"))));
        // the print names its maker, the signed-in user of the session
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('BNK-U1', 5, 'bnk', 'BNK Maker', 1)");
        // A session map holding only userGuid, stored in Redis under BNK-SESSION with expiry
        // argument 60 and named by the cookie below.
        java.util.HashMap<String, Object> session = new java.util.HashMap<>();
        session.put("userGuid", "BNK-U1");
        redisUtils.set("BNK-SESSION", session, 60L);
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, "user_session=BNK-SESSION");
        // The print is fetched by GET with the cookie alone and no token.
        byte[] pdf = rest.exchange("/estateplat/api/v2/pdfExportModel/pdfWwSfdExport?slbh=BNK-SL1", HttpMethod.GET, new HttpEntity<>(headers), byte[].class).getBody();
        String text = pdfText(pdf);
        // The text must hold the application's zl, the fee field name djf, and the maker's
        // realName from the user row seeded above.
        assertTrue(text.contains("BNK Road 1") && text.contains("djf") && text.contains("BNK Maker"), text);
        // After printing, the notice's dyzt is 1.
        assertEquals("1", jdbc.queryForObject("select dyzt from gx_yy_sfd where slbh = 'BNK-SL1'", String.class));
    }

    // a certificate's issue record kept once an application (/v2/bankDy/saveFzjl: a second save changes it, its note
    // without line breaks) and one a certificate (saveFzjlNew); no number: 1011
    @Test
    void certificatesIssueRecordsAreKept() {
        JSONObject clerk = signedIn("BNK-U1", 1);
        // First save: the note contains a </br> that is expected to be dropped from the stored bz.
        assertEquals("0000", code(call("/v2/bankDy/saveFzjl", clerk, JSON.parseObject("{\"slbh\":\"BNK-SL1\",\"sqr\":\"张试\",\"bz\":\"备注</br>一\"}"))));
        // Second save for the same slbh adds lzr and a different note.
        assertEquals("0000", code(call("/v2/bankDy/saveFzjl", clerk, JSON.parseObject("{\"slbh\":\"BNK-SL1\",\"sqr\":\"张试\",\"lzr\":\"李领\",\"bz\":\"另\"}"))));
        // count is 1, so the max() values are that single row's own: lzr comes from the second
        // save, while bz is still the first save's text with </br> removed, 备注一 and not 另.
        assertEquals("1 李领 备注一", jdbc.queryForObject("select concat(count(*), ' ', max(lzr), ' ', max(bz)) from gx_yy_fzjl where slbh = 'BNK-SL1'", String.class));
        // Keeps one record per zsList entry, keyed by slbh and zsid.
        assertEquals("0000", code(call("/v2/bankDy/saveFzjlNew", clerk, JSON.parseObject("{\"slbh\":\"BNK-SL2\",\"sqr\":\"王试\",\"bz\":\"b\",\"zsList\":[{\"zsid\":\"BNK-ZS1\","
                + "\"qzh\":\"BNK-QZ1\",\"qzysxlh\":\"X1\",\"qzsyr\":\"王试\",\"lzr\":\"王试\",\"lzrzjh\":\"110\"}]}"))));
        // The new record's dyzt is expected to be 0.
        assertEquals("BNK-QZ1 王试 0", jdbc.queryForObject("select concat(qzh, ' ', lzr, ' ', dyzt) from gx_yy_fzjl where slbh = 'BNK-SL2' and zsid = 'BNK-ZS1'",
                String.class));
        // Empty data carries no slbh and gets 1011.
        assertEquals("1011", code(call("/v2/bankDy/saveFzjl", clerk, new JSONObject())));
    }

    // an application's issue record (/v2/bankDy/queryFzjlBySlbhNew): none kept, drawn from the application and the
    // registration's certificates (wwsq.query.getZsxx.url → WwsqJkStandIn /zsxx), its holder's ID number decrypted
    // but not logged; a kept record as kept; no number: 1011
    @Test
    @ExtendWith(OutputCaptureExtension.class)
    void anApplicationsIssueRecordIsDrawn(CapturedOutput log) {
        insertMortgagesOfTwoBanks();
        // Clerk BNK-U1's realName was seeded in insertMortgagesOfTwoBanks; the head region BNK-QY
        // selects the wwsq.query.getZsxx.url row.
        JSONObject clerk = signedIn("BNK-U1", 1).fluentPut("xzqydm", "BNK-QY");
        JSONObject drawn = call("/v2/bankDy/queryFzjlBySlbhNew", clerk, JSON.parseObject("{\"slbh\":\"BNK-SL1\",\"xzqydm\":\"BNK-QY\"}")).getJSONObject("data");
        JSONObject certificate = drawn.getJSONArray("zsList").getJSONObject(0);
        // sqr is the application's qlrmc, fzr the clerk's realName, bz the count of one
        // certificate, and qzh is CQ. lzrzjh is the plain form of the qlrzjh stored AES-encrypted
        // in gx_yy_sqxx.
        assertEquals("张试 试验发证员 不动产权证书：1本。 " + CQ + " 110101199001011234", drawn.getString("sqr") + " " + drawn.getString("fzr") + " "
                + drawn.getString("bz") + " " + certificate.getString("qzh") + " " + certificate.getString("lzrzjh"));
        // Captured standard output must not contain the plain ID number.
        assertFalse(log.getOut().contains("110101199001011234"));

        // Once a record is kept under BNK-SL1, the same query returns that record instead of
        // drawing one.
        jdbc.update("insert into gx_yy_fzjl (id, slbh, zsid, qzh, sqr, lzr, lzrzjh) values ('BNK-FZ1', 'BNK-SL1', 'BNK-ZS1', 'BNK-QZ1', '王试', '王领', '110')");
        JSONObject kept = call("/v2/bankDy/queryFzjlBySlbhNew", clerk, JSON.parseObject("{\"slbh\":\"BNK-SL1\",\"xzqydm\":\"BNK-QY\"}")).getJSONObject("data");
        assertEquals("王试 BNK-QZ1 王领", kept.getString("sqr") + " " + kept.getJSONArray("zsList").getJSONObject(0).getString("qzh")
                + " " + kept.getJSONArray("zsList").getJSONObject(0).getString("lzr"));
        // Without an slbh the answer is 1011.
        assertEquals("1011", code(call("/v2/bankDy/queryFzjlBySlbhNew", clerk, new JSONObject())));
    }

    // an organisation's parent, itself and its siblings found by its name (/v2/bankDy/cxzzmc); an unknown name: none
    @Test
    void anOrganisationsParentAndSiblingsAreFound() {
        // BNK-ORG1 is the parent of both BNK-ORG2 and BNK-ORG3.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('BNK-ORG1', '试验公司甲', null), ('BNK-ORG2', '试验公司甲分部', 'BNK-ORG1'),"
                + " ('BNK-ORG3', '试验公司甲二部', 'BNK-ORG1')");
        // Asks by BNK-ORG2's name.
        JSONArray orgs = call("/v2/bankDy/cxzzmc", signedIn("BNK-U1", 1), JSON.parseObject("{\"orgName\":\"试验公司甲分部\"}")).getJSONArray("data");
        // The ids go into a TreeSet so the check holds whatever order the rows come back in.
        java.util.Set<String> ids = new java.util.TreeSet<>();
        orgs.forEach(org -> ids.add(((JSONObject) org).getString("orgId")));
        assertEquals("[BNK-ORG1, BNK-ORG2, BNK-ORG3]", ids.toString());
        // An unknown name gives an empty array.
        assertEquals(0, call("/v2/bankDy/cxzzmc", signedIn("BNK-U1", 1), JSON.parseObject("{\"orgName\":\"BNK-NONE\"}")).getJSONArray("data").size());
    }

    /**
     * Three projects of the registration (BNK-P1..P3 of BNK Wang) on a forest right, an objection and two certificates
     * (BNK No.2, No.3), and a mortgage on the first unit; the registration's interfaces at WwsqJkStandIn (/wwsq-jk).
     */
    private void insertThreeProjects() {
        // i running from 1 to 3 gives BNK-P1 to P3, BNK-BH1 to 3, units BNK-U1 to 3, and bdcdyh
        // 320100001001GB0000 + i + F00000001, for example ...GB00002F00000001 for i = 2.
        for (int i = 1; i <= 3; i++) {
            jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, bdcdyid) values (?, ?, ?, ?, ?)", "BNK-P" + i, "BNK-BH" + i,
                    "320100001001GB0000" + i + "F00000001", "BNK Road " + i, "BNK-U" + i);
            // Each project gets the same holder name and ID, so a holder filter alone matches all
            // three.
            jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values (?, ?, 'BNK Wang', 'BNK110', 'qlr', 1)", "BNK-Q" + i, "BNK-P" + i);
        }
        jdbc.update("insert into bdc_lq (qlid, proid, bdcdyid, lz, qszt) values ('BNK-R1', 'BNK-P1', 'BNK-U1', 'pine', 1)");
        // Mortgage on unit BNK-U1 under project BNK-P9, which has no bdc_xm row.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt) values ('BNK-R3', 'BNK-P9', 'BNK-U1', 1)");
        jdbc.update("insert into bdc_yy (qlid, proid, bdcdyid, yysx, bdcqzmh, qszt) values ('BNK-R2', 'BNK-P2', 'BNK-U2', 'BNK objects', 'BNK YY 2', 1)");
        // Only P2 and P3 get certificates; P1 stays without one.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, yt) values ('BNK-Z2', 'BNK No.2', '证书', '11'), ('BNK-Z3', 'BNK No.3', '证书', '21')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('BNK-X2', 'BNK-Z2', 'BNK-P2'), ('BNK-X3', 'BNK-Z3', 'BNK-P3')");
        // System BNKDJ of region Constants.register_dwdm at this server's /wwsq-jk path.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('BNK-XT1', ?, 'BNKDJ', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port + "/wwsq-jk");
        // Each pair holds a path under ${host} and its interface key.
        String[][] interfaces = {{"lqzx", "wwsq.query.lqzx.url"}, {"yyzmcx?access_token=", "wwsq.query.yyxxcx.url"},
            {"cqzxx", "wwsq.query.cqzxx.qlr.url"}, {"dycqcx", "wwsq.query.cqzxx.cqzh.url"},
            {"cxljz", "wwsq.cxljz.url"}, {"dyxxcx?access_token=", "wwsq.query.dyxxAndYgdyxx.page.url"}};
        for (int i = 0; i < interfaces.length; i++) {
            // One row per pair, with ids BNK-J0 to BNK-J5.
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'BNKDJ')", "BNK-J" + i, Constants.register_dwdm,
                    "${host}/" + interfaces[i][0], interfaces[i][1]);
        }
    }

    /**
     * The clerk BNK-U1 and the bank's staff BNK-U2 (role 93901, belonging to the banks, of 试验银行); the application
     * BNK-SL1; the registration's rows: a right with its certificate (of the application) and a mortgage on it of each
     * bank; the region BNK-QY's interfaces at this program's stand-in.
     */
    private void insertMortgagesOfTwoBanks() {
        // BNK-U1 has role 1 and no organisation; BNK-U2 has role 93901 and belongs to organisation
        // BNK-ORG2.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('BNK-U1', 1, 'bnka', '试验发证员', 1, null),"
                + " ('BNK-U2', 93901, 'bnkb', '试验银行员', 1, 'BNK-ORG2')");
        // Maps role 93901 to belongRole 5.
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('BNK-BR1', '93901', '5')");
        // BNK-ORG2's orgTyxydm equals the dyqrzjh of mortgage BNK-Q1 below, and its orgName equals
        // that row's dyqr.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('BNK-ORG1', '试验开发企业', '91320000BNK000001X'),"
                + " ('BNK-ORG2', '试验银行', '91320000BNK000002X')");
        // The application's qlrzjh is stored AES-encrypted with Constants.AES_KEY; the
        // issue-record test expects the plain number back.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slzt, sqlx, zl, mj, qlrmc, qlrzjh, createUserid, createDate) values"
                + " ('BNK-SQ1', 'BNK-SL1', '1', '11', '试验路1号', 88.5, '张试', ?, 'BNK-U1', now())", AESEncrypterUtil.Encrypt("110101199001011234", Constants.AES_KEY));
        // BNK-P1 belongs to the application through wwslbh; BNK-P2 and BNK-P3 are the two
        // mortgages' projects, all three on unit BNK-DY1.
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, bdcdyh, zl) values ('BNK-P1', 'BNK-BH1', 'BNK-SL1', 'BNK-DY1', '试验路1号'),"
                + " ('BNK-P2', 'BNK-BH2', null, 'BNK-DY1', '试验路1号'), ('BNK-P3', 'BNK-BH3', null, 'BNK-DY1', '试验路1号')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype) values ('BNK-ZS1', ?, '不动产权')", CQ);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('BNK-R1', 'BNK-P1', 'BNK-ZS1')");
        // BNK-Q1 under proof ZM for the first bank with sum 50, and BNK-Q2 under BNK-ZM2 for
        // another bank with sum 20, both on certificate CQ.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt, bdcqzmh, bdcqzh, bdcdyh, zl, dyqr, dyqrzjh, bdbzzqse, dyfs) values"
                + " ('BNK-Q1', 'BNK-P2', 'BNK-U', 1, ?, ?, 'BNK-DY1', '试验路1号', '试验银行', '91320000BNK000002X', 50, '1'),"
                + " ('BNK-Q2', 'BNK-P3', 'BNK-U', 1, 'BNK-ZM2', ?, 'BNK-DY1', '试验路1号', '另一银行', '91320000BNK000003X', 20, '1')", ZM, CQ, CQ);
        // The same mortgagor, as ywr, on both mortgage projects.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('BNK-QL1', 'BNK-P2', '张试', '110101199001011234', 'ywr', 1),"
                + " ('BNK-QL2', 'BNK-P3', '张试', '110101199001011234', 'ywr', 1)");
        // System BNKXT of region BNK-QY whose host is this server's root, so the interface paths
        // below begin with /wwsq-jk.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('BNK-S1', 'BNK-QY', 'BNKXT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('BNK-J1', 'BNK-QY', '${host}/wwsq-jk/zsxx', 'wwsq.query.getZsxx.url', 'BNKXT'),"
                + " ('BNK-J2', 'BNK-QY', '${host}/wwsq-jk/dyzxcx', 'wwsq.query.dyxx.url', 'BNKXT'), ('BNK-J3', 'BNK-QY', '${host}/wwsq-jk/jtzf', 'wwsq.query.jtzf.url', 'BNKXT')");
    }

    /**
     * A person BNK-P (祁三) with a house right (BNK-CQ1) mortgaged to BNK银行 (proof BNK-ZM1, project BNK-X3); Taizhou's data
     * center's mortgage query at this program's stand-in (the system BNKXT of the program's region).
     */
    private void insertMortgagedHouse() {
        // Person BNK-P, role 2, with ID as userZjid.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('BNK-P', 2, 'bnkperson', '祁三', ?, 1)", ID);
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, xmzt) values ('BNK-X1', 'BNK-BH1', 'BNK-DY1', 'BNK路1号', '1')");
        // Holder on BNK-X1 with ID, and a seller as ywr at sxh 2.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('BNK-R1', 'BNK-X1', '祁三', ?, 'qlr', 1),"
                + " ('BNK-R2', 'BNK-X1', 'BNK卖方', '320000199909090909', 'ywr', 2)", ID);
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('BNK-Q1', 'BNK-X1', 'BNK-DY1', 'BNK-CQ1', 'BNK路1号', '住宅', 88.5, 1)");
        // Mortgage in project BNK-X3, which has no bdc_xm row, on the same unit and certificate as
        // the house right, with sum 80.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, bdcqzmh, bdcqzh, dyfs, bdbzzqse, zwlxksqx, zwlxjsqx, dyr, dyrzjh, dyqr, dyqrzjh, qszt)"
                + " values ('BNK-D1', 'BNK-X3', 'BNK-DY1', 'BNK-ZM1', 'BNK-CQ1', '一般抵押', 80, '2026-01-01', '2046-01-01', '祁三', ?, 'BNK银行', '91320000BNK0000001', 1)", ID);
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('BNK-Z1', 'BNK-CQ1', '不动产权证书', 'BNK路1号', 'BNK-DY1')");
        // System BNKXT of region Constants.register_dwdm at this server's root.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('BNK-S1', ?, 'BNKXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('BNK-J1', ?, '${host}/wwsq-query/ztjkzx/dycx', 'wwsq.query.tzdycx.url', 'BNKXT')",
                Constants.register_dwdm);
    }

    /**
     * The bank's staff BNK-B (role 9010, belonging to the banks, of BNK银行) and a unit (BNK-U1) with a house right, the
     * bank's mortgage, a seizure, an objection, a pre-notice and a lock; the region BNK-QY's interfaces at this program's
     * stand-ins.
     */
    private void insertBurdenedUnit() {
        // Bank staff BNK-B, role 9010, in organisation BNK-ORG, whose orgName matches the
        // mortgage's dyqr below.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('BNK-B', 9010, 'bnkbank', '试验银行员', 1, 'BNK-ORG')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('BNK-ORG', 'BNK银行', '91320100BNK0000001')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('BNK-BR1', '9010', '5')");
        // Unit BNK-U1 with number BNK-DY1; the rows below reach it by bdcdyid, by bdcdyh, or by
        // both.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('BNK-U1', 'BNK-DY1', 'TDFW')");
        // BNK-X1 holds the house right and BNK-X2 the bank's mortgage; the projects BNK-X3 to X5
        // of the seizure, objection and pre-notice have no bdc_xm rows.
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('BNK-X1', 'BNK-BH1', 'BNK-U1', 'BNK-DY1', 'BNK路1号', '4', 'TDFW'),"
                + " ('BNK-X2', 'BNK-BH2', 'BNK-U1', 'BNK-DY1', 'BNK路1号', '18', 'TDFW')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('BNK-Q1', 'BNK-X1', 'BNK-U1', 'BNK-DY1', 'BNK-CQ1', 'BNK路1号', '住宅', 90.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('BNK-R1', 'BNK-X1', '王十', '320000199001010101', 'qlr', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, dyr, bdbzzqse, qszt) values"
                + " ('BNK-D1', 'BNK-X2', 'BNK-U1', 'BNK-DY1', 'BNK-CQ1', 'BNK-ZM1', 'BNK银行', '王十', 50, 1)");
        // The seizure and objection carry only bdcdyid, the pre-notice only bdcdyh, and the lock
        // both.
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, qszt) values ('BNK-C1', 'BNK-X3', 'BNK-U1', 'BNK法字1号', 'BNK法院', 1)");
        jdbc.update("insert into bdc_yy (qlid, proid, bdcdyid, yysx, qszt) values ('BNK-Y1', 'BNK-X4', 'BNK-U1', 'BNK异议', 1)");
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, qszt) values ('BNK-G1', 'BNK-X5', 'BNK-DY1', 'BNK-YG1', 'BNK路1号', 1)");
        jdbc.update("insert into bdc_bdcdysd (bdcdyid, bdcdyh, zl, xzzt, xzyy, sdsj) values ('BNK-U1', 'BNK-DY1', 'BNK路1号', '1', 'BNK锁定', now())");
        // System BNKXT of region BNK-QY at this server's root.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('BNK-S1', 'BNK-QY', 'BNKXT', 'host', ?)", "http://localhost:" + port);
        // Each pair holds a path under ${host} and the public.query key for one of the four
        // burdens.
        String[][] rows = {{"bdcdjrest/rest/v2/cf", "public.query.cf"}, {"bdcdjrest/rest/v2/dj/queryBdcYgxxByBdcdyh", "public.query.yg"},
            {"bdcdjrest/rest/v2/dj/queryBdcYyxxByBdcdyh", "public.query.yy"}, {"bdcdjrest/rest/v2/dj/queryBdcSdByBdcqzhOrBdcdyh", "public.query.sd"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, 'BNK-QY', ?, ?, 'BNKXT')", "BNK-J" + i, "${host}/" + rows[i][0], rows[i][1]);
        }
    }

    /**
     * Loads the bytes with PDFBox and returns the text of all pages; try-with-resources closes the
     * document. Bytes that are not a PDF make load throw IOException, which fails the calling
     * test.
     */
    private static String pdfText(byte[] pdf) throws IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document);
        }
    }

    /**
     * Reads head.code, where the answers carry their result code, for example 0000 on success and
     * 1011 for the missing inputs in these tests.
     */
    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** The head of the signed-in user in the role. */
    private JSONObject signedIn(String userGuid, int role) {
        // Delegates to EstateplatCalls with this test's JwtUtils.
        return EstateplatCalls.signedIn(jwtUtils, userGuid, role);
    }

    /** The head carrying the token of the user in the role, alone. */
    private JSONObject tokenHead(String userGuid, int role) {
        // Unlike signedIn, the head holds only the access_token key; callers add more keys with
        // fluentPut.
        return new JSONObject().fluentPut("access_token", EstateplatCalls.token(jwtUtils, userGuid, role));
    }

    /** Posts the data with the head to /estateplat/api and the path. */
    private JSONObject call(String path, JSONObject head, Object data) {
        // Prefixes /estateplat/api to the path and parses the posted answer as a JSON object.
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }
}
