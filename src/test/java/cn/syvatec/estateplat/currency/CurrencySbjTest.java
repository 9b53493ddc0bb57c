/*
 * Exercises the declaration-machine endpoints under /currency/rest/v1/sbj and /currency/sbxx end
 * to end, seeding tables through JdbcTemplate and checking both the JSON answers and the rows left
 * behind. JSON requests go through postJson, which sets the content type and parses the answer;
 * form requests go through postForm, which turns name-value pairs into a form body. The two fwinfo
 * calls differ in path segment and in request field, cardNo or zjh, and their answers are read in
 * different shapes. The declaration test depends on order: the intake must run first, since
 * reading, importing and reviewing all find its rows by sbbh. Each test builds keys from a fresh
 * random suffix and deletes nothing.
 */
package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 010_currency's social-security exchange (申报机, rest/v1/sbj and sbxx) through the started program: a holder's houses
 * as each area's machine reads them, a declaration taken, read, imported into a project and reviewed, the materials of
 * an application type.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencySbjTest {

    /**
     * Bound to the random port of the started program.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Seeds fixture rows and reads back what the endpoints stored.
     */
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void aHoldersHousesAndTheirRestrictions() {
        // Random suffix; the identity number zjh is "3208" followed by it.
        String k = UUID.randomUUID().toString().substring(0, 8);
        String zjh = "3208" + k;
        // Two projects on the same unit D: P1 for the property right, P2 for the mortgage.
        jdbc.update("insert into bdc_xm (proid, xmly, bdcdyid, bh, djlx) values (?, '1', ?, 'B1', '100'), (?, '1', ?, 'B2', '1000')",
                "P1" + k, "D" + k, "P2" + k, "D" + k);
        // The property right with qszt 1; its zl and bdcqzh are what the first call returns as
        // fwzl and cqz.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, jzmj, qszt) values (?, ?, ?, ?, ?, '幸福路1号', 98.5, 1)",
                "Q1" + k, "P1" + k, "D" + k, "DYH" + k, "ZH" + k);
        // A mortgage on the same unit D, also with qszt 1.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, dyfs, qszt) values (?, ?, ?, '1', 1)", "Q2" + k, "P2" + k, "D" + k);
        // P1's holder is the person; on P2 the bank is the holder and the same person the ywr, so
        // the person reaches the mortgage only as ywr.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, qlrsfzjzl) values (?, ?, '张三', ?, 'qlr', '1'),"
                + " (?, ?, '某银行', 'BANK', 'qlr', '7'), (?, ?, '张三', ?, 'ywr', '1')",
                "R1" + k, "P1" + k, zjh, "R2" + k, "P2" + k, "R3" + k, "P2" + k, zjh);

        // Looks the person up by cardNo.
        JSONObject ls = postJson("/currency/rest/v1/sbj/fwinfo/320826", "{\"cardNo\":\"" + zjh + "\"}");
        assertEquals(200, ls.getIntValue("code"));
        // The first house entry must be the property right row, with its holders listed under
        // userInfo.
        JSONObject fwxx = ls.getJSONObject("result").getJSONArray("fwxx").getJSONObject(0);
        assertEquals("幸福路1号", fwxx.getString("fwzl"));
        assertEquals("ZH" + k, fwxx.getString("cqz"));
        // The holder's zjh comes back under the name cardNo.
        assertEquals(zjh, fwxx.getJSONArray("userInfo").getJSONObject(0).getString("cardNo"));

        // This path takes the number as zjh and answers with arrays named FDCQ2 and DYAQ.
        JSONObject gy = postJson("/currency/rest/v1/sbj/fwinfo/320723", "{\"zjh\":\"" + zjh + "\"}").getJSONObject("result");
        assertEquals("DYH" + k, gy.getJSONArray("FDCQ2").getJSONObject(0).getString("bdcdyh"));
        // Exactly one mortgage is expected, the one on the person's unit.
        JSONArray dyaq = gy.getJSONArray("DYAQ");
        assertEquals(1, dyaq.size(), "only the mortgage on the holder's unit");
        // The bank, holder of P2, is reported as dyqr and the person, ywr of P2, as dyr.
        assertEquals("某银行", dyaq.getJSONObject(0).getString("dyqr"));
        assertEquals("张三", dyaq.getJSONObject(0).getString("dyr"));

        // another holder has no houses, and nothing else is listed for him
        JSONObject none = postJson("/currency/rest/v1/sbj/fwinfo/320723", "{\"zjh\":\"none" + k + "\"}").getJSONObject("result");
        // Both arrays must be present and empty; isEmpty on a missing array would throw a
        // NullPointerException.
        assertTrue(none.getJSONArray("FDCQ2").isEmpty());
        assertTrue(none.getJSONArray("DYAQ").isEmpty());
    }

    @Test
    void aDeclarationIsTakenReadImportedAndReviewed() {
        // Random suffix for every key of this declaration.
        String k = UUID.randomUUID().toString().substring(0, 8);
        // The declaration number by which the later calls read and import it.
        String sbbh = "SB" + k;
        // One application item X with an address and bdbzzqse 88, two holders, and one material
        // whose attachment content fjnr is Base64 text.
        JSONObject taken = postJson("/currency/rest/v1/sbj/initsbxx/320723", "{\"data\":{\"sqxm\":{\"sqslbh\":\"" + sbbh + "\",\"sqlx\":\"218\"},"
                + "\"sqxxlist\":[{\"sqxxid\":\"X" + k + "\",\"zl\":\"灌云县幸福路2号\",\"bdbzzqse\":88}],"
                + "\"qlrlist\":[{\"qlrmc\":\"李四\",\"qlrzjh\":\"3207\",\"qlrlx\":\"qlr\"},{\"qlrmc\":\"王五\",\"qlrzjh\":\"3208\",\"qlrlx\":\"qlr\"}],"
                + "\"fjcllist\":[{\"clid\":\"C" + k + "\",\"sqxxid\":\"X" + k + "\",\"clmc\":\"身份证明\",\"fjxxlist\":[{\"fjid\":\"F" + k + "\",\"fjmc\":\"sfz.txt\",\"fjnr\":\"aGVsbG8=\"}]}]}}");
        // The intake answers code 200.
        assertEquals(200, taken.getIntValue("code"));
        // After intake, the attachment row's fjlj is a file-centre link containing
        // /file/get.do?fid=.
        assertTrue(jdbc.queryForObject("select fjlj from gx_ww_sqxx_fjxx where fjid = ?", String.class, "F" + k).contains("/file/get.do?fid="),
                "the attachment is kept in the file centre");

        // Reads the declaration back by its number.
        JSONObject sbxx = JSON.parseObject(rest.getForObject("/currency/sbxx/getSbxx?sbbh=" + sbbh, String.class));
        assertEquals("灌云县幸福路2号", sbxx.getString("fwzl"));
        // Holder names are joined with a comma, in either order.
        assertTrue(sbxx.getString("qlrmc").matches("李四,王五|王五,李四"), "its holders' names joined");
        // An unknown number answers msg "fail".
        assertEquals("fail", JSON.parseObject(rest.getForObject("/currency/sbxx/getSbxx?sbbh=none", String.class)).getString("msg"));

        // The target project for the import.
        jdbc.update("insert into bdc_xm (proid, djlx) values (?, '1000')", "P" + k);
        // Its mortgage starts with bdbzzqse 1, so a later 88 shows the value was overwritten.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdbzzqse, qszt) values (?, ?, 1, 1)", "Q" + k, "P" + k);
        // The import copies the declaration into project P: two bdc_qlr rows for the two holders,
        // and bdbzzqse 88 from the application item.
        JSONObject imported = postForm("/currency/sbxx/importSbxx", "sbbh", sbbh, "bdcProid", "P" + k);
        assertEquals(true, imported.getBoolean("ret"));
        assertEquals(2, jdbc.queryForObject("select count(*) from bdc_qlr where proid = ?", Integer.class, "P" + k));
        assertEquals(88.0, jdbc.queryForObject("select bdbzzqse from bdc_dyaq where qlid = ?", Double.class, "Q" + k));
        // A project id with no bdc_xm row is answered with msg 没有项目信息.
        assertEquals("没有项目信息", postForm("/currency/sbxx/importSbxx", "sbbh", sbbh, "bdcProid", "none").getString("msg"));

        // The intake stored the declaration header in gx_ww_sqxm under sqslbh equal to sbbh; its
        // xmid is the key for the review.
        String xmid = jdbc.queryForObject("select xmid from gx_ww_sqxm where sqslbh = ?", String.class, sbbh);
        // shzt 2 is stored as given and the answer's msg is "success".
        assertEquals("success", postForm("/currency/rest/v1/sbj/reviewed", "xmid", xmid, "shzt", "2").getString("msg"));
        assertEquals("2", jdbc.queryForObject("select shzt from gx_ww_sqxm where xmid = ?", String.class, xmid));
        // An unknown xmid answers the string "false" as msg.
        assertEquals("false", postForm("/currency/rest/v1/sbj/reviewed", "xmid", "none", "shzt", "2").getString("msg"));
    }

    @Test
    void theMaterialsOfAnApplicationType() {
        // The random suffix here serves as the application type itself.
        String k = UUID.randomUUID().toString().substring(0, 8);
        // Rows are inserted with xh 2 before xh 1, so finding 身份证明 first shows the list follows xh
        // rather than insert order.
        jdbc.update("insert into bdc_xt_sjcl (sjclid, clmc, sqlx, xh) values (?, '购房合同', ?, 2), (?, '身份证明', ?, 1)", "C2" + k, k, "C1" + k, k);
        JSONArray sjcl = postJson("/currency/rest/v1/sbj/sjcl/320723", "{\"sqlx\":\"" + k + "\"}").getJSONArray("result");
        assertEquals(2, sjcl.size());
        assertEquals("身份证明", sjcl.getJSONObject(0).getString("clmc"));
        // A request without sqlx gives an empty result array.
        assertTrue(postJson("/currency/rest/v1/sbj/sjcl/320723", "{}").getJSONArray("result").isEmpty(), "none without a type");
    }

    /**
     * Sends the JSON as raw text with a JSON content type and parses the answer as an object.
     */
    private JSONObject postJson(String url, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject(url, new HttpEntity<>(json, headers), String.class));
    }

    /**
     * params alternate name and value; an odd count makes params[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private JSONObject postForm(String url, String... params) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // Steps by two, so ("sbbh", "SB1", "bdcProid", "P1") gives sbbh=SB1 and bdcProid=P1.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // RestTemplate sends a MultiValueMap body as an application/x-www-form-urlencoded form.
        return JSON.parseObject(rest.postForObject(url, form, String.class));
    }
}
