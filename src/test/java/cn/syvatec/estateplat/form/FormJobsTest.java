/*
 * Drives the /form controllers over HTTP with TestRestTemplate and checks two things: text in the
 * rendered pages or JSON, and the rows the calls leave behind, read directly with JdbcTemplate.
 * Each test builds on the fixture from aProject, whose ids all carry a fresh 8-character suffix so
 * repeated runs do not clash on keys. Form posts go through the form and post helpers, which turn
 * alternating name/value strings into a URL-encoded body. post reads the JSON answer as a map, and
 * most assertions look up its msg key.
 */
package cn.syvatec.estateplat.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 015_form's jobs through the started program, at /form/*: each form of a registration project of the test's own
 * (a work item of two projects on two units, seized) shown, and where it saves, saved and read back.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FormJobsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /** the test's own ids: work item, projects p1/p2, units */
    private String id;

    @BeforeEach
    void aProject() {
        // Eight hex digits and dashes can occur here, but slicing at 8 drops the first dash. An id
        // such as ab12cd34 yields project p1ab12cd34 and unit number 3201ab12cd34F0001.
        id = UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into bdc_zd_sqlx (dm, mc, wdid) values (?, '查封登记', ?)", "S" + id, "wd" + id);
        jdbc.update("insert into bdc_zd_qllx (dm, mc) values (?, '查封')", "Q" + id);
        // Both projects hang off the same work item w+id, so every page keyed by wiid sees two
        // projects, p1 and p2, on units dy1 and dy2. Each project gets one spxx row and one bdc_cf
        // seizure row.
        for (int i = 1; i <= 2; i++) {
            jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values (?, ?)", "dy" + i + id, "3201" + id + "F000" + i);
            jdbc.update("insert into bdc_xm (proid, bh, wiid, bdcdyid, sqlx, qllx, djzx, cjsj) values (?, ?, ?, ?, ?, ?, '1201', now())",
                    "p" + i + id, "bh" + i + id, "w" + id, "dy" + i + id, "S" + id, "Q" + id);
            jdbc.update("insert into bdc_spxx (spxxid, proid, zl) values (?, ?, ?)", "s" + i + id, "p" + i + id, "南京路" + i + "号");
            jdbc.update("insert into bdc_cf (qlid, proid, cfjg) values (?, ?, '南京中院')", "cf" + i + id, "p" + i + id);
        }
        // Both holders belong to p1 only, with sxh 1 and 2. The pages below join them in that
        // order with 、. p2 has no holders unless a test adds one.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values (?, ?, '李四', '3201001', 'qlr', 1),"
                + " (?, ?, '王五', '3201002', 'qlr', 2)",
                "a" + id, "p1" + id, "b" + id, "p1" + id);
    }

    @Test
    void theNoticeAndTheFileListShowTheProject() {
        // The notice lists both p1 holders, joined in sxh order.
        assertTrue(rest.getForObject("/form/bdcdjGztzs/?proid=p1" + id, String.class).contains("权利人: 李四、王五"));
        String list = rest.getForObject("/form/bdcdjFjGlList/?wiid=w" + id, String.class);
        // The row shows the sequence number, project bh, unit number and location of the first
        // project.
        assertTrue(list.contains("<td>1</td><td>bh1" + id + "</td><td>3201" + id + "F0001</td><td>南京路1号</td>"), list);
        assertTrue(list.contains("<td>李四、王五</td><td>查封登记</td><td>查封</td>"), list);
    }

    @Test
    void aSeizureIsSavedAndItsTermChecked() {
        assertEquals("success", post("/form/bdcCfxx/saveBdcCfxx", "qlid", "cf1" + id, "proid", "p1" + id, "cfwh", "(2026)苏01执1号").get("msg"));
        assertEquals("(2026)苏01执1号", jdbc.queryForObject("select cfwh from bdc_cf where qlid = ?", String.class, "cf1" + id));
        assertEquals("fail", post("/form/bdcCfxx/saveBdcCfxx", "cfwh", "no id").get("msg"));
        assertTrue(rest.getForObject("/form/bdcCfxx/bdcModifyBdcCf?proids=p1" + id, String.class).contains("value=\"(2026)苏01执1号\""));

        // The update by wiid must reach both projects' seizures. In the count below, LIKE with p_
        // matches exactly one character, so p1 and p2 are both counted.
        assertEquals(Boolean.TRUE, rest.postForObject("/form/bdcCfxx/updateMulBdcCf", form("wiid", "w" + id, "cffw", "全部"), Boolean.class));
        assertEquals(2, jdbc.queryForObject("select count(*) from bdc_cf where proid like ? and cffw = '全部'", Integer.class, "p_" + id));
        // An unknown wiid yields false rather than an error.
        assertEquals(Boolean.FALSE, rest.postForObject("/form/bdcCfxx/updateMulBdcCf", form("wiid", "none" + id), Boolean.class));

        // The checks use today as the start and are keyed by the answer map's "false" or "true"
        // entry. An end on January 1st four years ahead is always beyond three years. The same
        // month and day one year ahead is exactly one year.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        int year = Integer.parseInt(today.substring(0, 4));
        assertEquals("查封期限不能超过三年", post("/form/bdcCfxx/checkCfqxForSz", "proid", "p1" + id, "cfksqx", today,
                "cfjsqx", (year + 4) + "-01-01").get("false"));
        assertEquals("查封期限不满三年", post("/form/bdcCfxx/checkCfqxForSz", "proid", "p1" + id, "cfksqx", today,
                "cfjsqx", (year + 1) + today.substring(4)).get("true"));
    }

    @Test
    void aUnitIsLockedAndReleased() {
        // The lock row starts with xzzt '0'. Locking by unit number sets it to '1', which the page
        // JSON shows, and a second lock answers with the already-frozen message.
        jdbc.update("insert into bdc_bdcdysd (bdcdyid, xzzt, sdsj) values (?, '0', now())", "dy1" + id);
        assertTrue(rest.getForObject("/form/bdcSjSd/bdcdySdxxList?proid=p1" + id, String.class).contains("value=\"bh1" + id + "\""));
        String bdcdyh = "3201" + id + "F0001";
        assertEquals("冻结成功", post("/form/bdcSjSd/lockBdcdySd", "bdcdyh", bdcdyh).get("message"));
        assertEquals("该不动产单元已冻结", post("/form/bdcSjSd/lockBdcdySd", "bdcdyh", bdcdyh).get("message"));
        String page = rest.getForObject("/form/bdcSjSd/getBdcdySdPagesJson?bh=bh1" + id + "&page=0&size=5", String.class);
        assertTrue(page.contains("\"XZZT\":\"1\"") && page.contains("\"total\":1"), page);
        // Unlocking goes by bdcdyid rather than unit number, and must restore xzzt '0'.
        assertEquals("解冻成功", post("/form/bdcSjSd/unlockBdcdySd", "bdcdyid", "dy1" + id).get("message"));
        assertEquals("0", jdbc.queryForObject("select xzzt from bdc_bdcdysd where bdcdyid = ?", String.class, "dy1" + id));
    }

    @Test
    void landQuantificationIsSavedReadAndDeleted() {
        // The save takes a JSON array. This one holds a single record for p1 with tdmj 120.5.
        String lhxx = "[{\"lhid\":\"lh" + id + "\",\"proid\":\"p1" + id + "\",\"zrzh\":\"7\",\"tdmj\":120.5}]";
        assertEquals("success", post("/form/jsydLhxx/saveJsydLhxx", "lhxx", lhxx).get("msg"));
        assertTrue(rest.getForObject("/form/jsydLhxx/bdcdjJsydLhxx?proid=p1" + id, String.class)
                .contains("<td>lh" + id + "</td><td>p1" + id + "</td><td></td><td>7</td><td>120.5</td>"));
        // Deletion expects a JSON array of ids: a bare id answers fail, and the same id inside
        // brackets succeeds.
        assertEquals("fail", post("/form/jsydLhxx/delJsydLhxx", "lhid", "lh" + id).get("msg"));
        assertEquals("success", post("/form/jsydLhxx/delJsydLhxx", "lhid", "[\"lh" + id + "\"]").get("msg"));
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_jsydsyq_lhxx where lhid = ?", Integer.class, "lh" + id));

        // The building search matches lszd against the dcxc parameter and returns FW_DCB_INDEX in
        // its JSON.
        jdbc.update("insert into djsj_fw_ljz (fw_dcb_index, lszd, zldz) values (?, ?, '南京路')", "ljz" + id, "zd" + id);
        assertTrue(rest.getForObject("/form/jsydLhxx/getJsydZrzxxPagesJson?dcxc=zd" + id + "&page=0&size=5", String.class)
                .contains("\"FW_DCB_INDEX\":\"ljz" + id + "\""));
        assertTrue(rest.getForObject("/form/jsydLhxx?djh=zd" + id, String.class).contains("lpb?djh=zd" + id));
    }

    @Test
    void anOldHouseRightIsShownWithItsHolders() {
        jdbc.update("insert into gd_fwsyq (qlid, fczh) values (?, '宁房权证字第1号')", "g" + id);
        // One holder with qlrlx qlr and one with ywr; the page must show both.
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr, qlrlx) values (?, ?, '赵六', 'qlr'), (?, ?, '钱七', 'ywr')",
                "gq" + id, "g" + id, "gy" + id, "g" + id);
        String page = rest.getForObject("/form/qlxxInterfaceForAnalysisController/gdFwsyqxx?qlid=g" + id, String.class);
        assertTrue(page.contains("房产证号: 宁房权证字第1号") && page.contains("<td>赵六</td>") && page.contains("<td>钱七</td>"), page);
    }

    @Test
    void theLogsAreWrittenAndTheFormsFound() {
        // The log endpoint resolves the user name from pf_user and the wiid from project p1. The
        // target is stored in the controller column.
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values (?, ?, ?)", "u" + id, "u" + id, "用户" + id);
        rest.postForObject("/form/bdcXtLog/printFormBdcXtLog", form("userid", "u" + id, "proid", "p1" + id, "target", "查封"), String.class);
        Map<String, Object> log = jdbc.queryForMap("select username, wiid, controller from bdc_xt_log where userid = ?", "u" + id);
        assertEquals("用户" + id, log.get("username"));
        assertEquals("w" + id, log.get("wiid"));
        assertEquals("查封", log.get("controller"));

        // Only the Location header is read, so the redirect target for cptName bdc_sjd is checked
        // without loading it.
        ResponseEntity<String> redirect = rest.getForEntity("/form/sysResource/sendUrl?cptName=bdc_sjd&wiid=w" + id, String.class);
        assertTrue(redirect.getHeaders().getLocation().toString().contains("/form/bdcdjSjdxxList?"), redirect.toString());
    }

    @Test
    void anIdCardPhotoIsStoredInTheProjectsFiles() {
        // The photo is the Base64 of a few plain bytes, not a real image. The count below walks
        // three fc_node levels: a file named <zjh>.jpg, its parent folder, and a grandparent named
        // after the proid.
        String photo = Base64.getEncoder().encodeToString("jpeg".getBytes());
        assertEquals("success", rest.postForObject("/form/fileCenter/upLoadIdCardPic", form("proid", "p1" + id, "zjh", "320100" + id, "photo", photo), String.class));
        assertEquals(1, jdbc.queryForObject("select count(*) from fc_node f join fc_node d on d.node_id = f.parent_id join fc_node p"
                + " on p.node_id = d.parent_id where f.name = ? and p.name = ?", Integer.class, "320100" + id + ".jpg", "p1" + id));
        // A zjh containing a path step is rejected with fail.
        assertEquals("fail", rest.postForObject("/form/fileCenter/upLoadIdCardPic", form("proid", "p1" + id, "zjh", "../x", "photo", photo), String.class));
    }

    @Test
    void theHousingQueryShowsTheHolderAndTheFamily() {
        // The family member is tied to holder a+id, the first p1 holder.
        jdbc.update("insert into bdc_jtcy (jtcyid, qlrid, jtcymc, yhzgx) values (?, ?, '李小四', '子')", "j" + id, "a" + id);
        String page = rest.getForObject("/form/bdcdjZfCxxx/?proid=p1" + id, String.class);
        assertTrue(page.contains("权利人: 李四") && page.contains("<td>李小四</td>"), page);
    }

    @Test
    void theLimitsOfAStepAreListedAndChecked() {
        // Instance, activity and assignment form a chain from task t+id to activity definition
        // ad+id. The limit field row matches that chain through its workflowid and workflownodeid.
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, workflow_definition_id, pro_id) values (?, ?, ?)",
                "w" + id, "wd" + id, "p1" + id);
        jdbc.update("insert into pf_activity (activity_id, workflow_instance_id, activity_definition_id, activity_name, activity_state)"
                + " values (?, ?, ?, '受理', 1)", "a" + id, "w" + id, "ad" + id);
        jdbc.update("insert into pf_assignment (task_id, activity_id, user_id) values (?, ?, 'u')", "t" + id, "a" + id);
        jdbc.update("insert into bdc_xt_limitfield (id, workflowid, workflownodeid, cptname, cptfieldname, tableid, tablefieldname, cptdesc)"
                + " values (?, ?, ?, 'bdc_sqs', 'cfwj', 'bdc_cf', 'cfwj', '查封文件')", "l" + id, "wd" + id, "ad" + id);
        // Each {id} in the URI template is filled by the next vararg, so the three ids become the
        // same suffix.
        String limits = rest.getForObject("/form/bdcLimit/getLimitfieldColor?taskid=t{id}&wiid=w{id}&proid=p1{id}&cptName=bdc_sqs",
                String.class, id, id, id);
        assertTrue(limits.contains("\"color\":\"#fcf7c7\"") && limits.contains("\"id\":\"l" + id + "\""), limits);
        String check = "/form/bdcLimit/bdcXtLimitfieldValidate?taskid=t{id}&proid=p1{id}&cptName=bdc_sqs";
        // Validation answers with the field's cptdesc message while bdc_cf.cfwj is empty. After
        // the update it answers with no body, read as null.
        assertEquals("查封文件不能为空", rest.getForObject(check, String.class, id, id));
        jdbc.update("update bdc_cf set cfwj = '判决书' where proid = ?", "p1" + id);
        assertNull(rest.getForObject(check, String.class, id, id));
    }

    @Test
    void theHouseAndTheParcelAreShownAndTheirBookSaved() {
        String bdcdyh = "3201" + id + "F0001";
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, zl, fwjg, scjzmj) values (?, ?, '南京路1号101', ?, 90.5)",
                "h" + id, bdcdyh, "J" + id);
        jdbc.update("insert into bdc_zd_fwjg (dm, mc) values (?, '钢混')", "J" + id);
        String house = rest.getForObject("/form/bdcFwTdxx/fwxx?bdcdyh=" + bdcdyh, String.class);
        assertTrue(house.contains("<td>南京路1号101</td>") && house.contains("<td>钢混</td>") && house.contains("<td>90.5</td>")
                && house.contains("<th>土地使用权人</th><td>王五</td>"), house); // the last holder

        String djh = bdcdyh; // shorter than a parcel number: all of it
        jdbc.update("insert into djsj_zdjbxx (djh, tdyt, qsrq) values (?, ?, '2000-01-02')", djh, "Y" + id);
        jdbc.update("insert into djsj_zd_dldm (dm, mc) values (?, '城镇住宅用地')", "Y" + id);
        String survey = rest.getForObject("/form/bdcFwTdxx/djdcbxx?bdcdyh=" + bdcdyh, String.class);
        assertTrue(survey.contains("城镇住宅用地") && survey.contains("2000-01-02") && survey.contains("<td>李四</td>"), survey);

        // The unit is linked to a register book. saveData then receives the change entries as a
        // JSON array in parameter s, and zdzhh must appear on the parcel page.
        jdbc.update("update bdc_bdcdy set djbid = ? where bdcdyid = ?", "djb" + id, "dy1" + id);
        jdbc.update("insert into bdc_bdcdjb (djbid, proid) values (?, ?)", "djb" + id, "p1" + id);
        String bhqk = "[{\"bhqkid\":\"bh" + id + "\",\"djbid\":\"djb" + id + "\",\"proid\":\"p1" + id + "\",\"bhnr\":\"宗地变更\"}]";
        assertEquals(Boolean.TRUE, rest.postForObject("/form/bdcFwTdxx/saveData", form("bdcdyid", "dy1" + id, "bdcdyh", bdcdyh,
                "djbid", "djb" + id, "zdzhh", "zd" + id, "s", bhqk), Boolean.class));
        String parcel = rest.getForObject("/form/bdcFwTdxx/zdxx?proid=p1" + id, String.class);
        assertTrue(parcel.contains("value=\"zd" + id + "\"") && parcel.contains("<td>宗地变更</td>"), parcel);
        // A non-JSON s makes saveData answer false; bhqkDel then removes the entry by its id.
        assertEquals(Boolean.FALSE, rest.postForObject("/form/bdcFwTdxx/saveData", form("s", "not json"), Boolean.class));
        assertEquals(Boolean.TRUE, rest.postForObject("/form/bdcFwTdxx/bhqkDel", form("bhqkid", "bh" + id), Boolean.class));
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_bdcdjb_bhqk where bhqkid = ?", Integer.class, "bh" + id));
    }

    @Test
    void aQualityCheckIsSavedListedAndItsItemDeleted() {
        // Detail rows arrive as JSON in s, while zjzt is stored on the project's bdc_zj row.
        String items = "[{\"proid\":\"p1" + id + "\",\"zjnr\":\"申请材料齐全\",\"zjjg\":\"合格\"}]";
        assertEquals("success", post("/form/bdcZj/saveBdcZjmx", "s", items, "zjzt", "1", "proid", "p1" + id).get("msg"));
        String page = rest.getForObject("/form/bdcZj?proid=p1" + id, String.class);
        assertTrue(page.contains("质检状态: 1") && page.contains("<td>申请材料齐全</td><td>合格</td>"), page);
        // An empty item array answers fail, yet the test expects zjzt to already read 2
        // afterwards.
        assertEquals("fail", post("/form/bdcZj/saveBdcZjmx", "s", "[]", "zjzt", "2", "proid", "p1" + id).get("msg"));
        assertEquals("2", jdbc.queryForObject("select zjzt from bdc_zj where proid = ?", String.class, "p1" + id));

        // Project p0 becomes the former project of p1 through bdc_xm_rel.yproid and gets its own
        // work item w0. The list shows it as row 2, and getZjXmWiid answers w0 for p1.
        jdbc.update("insert into bdc_xm (proid, bh, wiid, sqlx) values (?, ?, ?, ?)", "p0" + id, "bh0" + id, "w0" + id, "S" + id);
        jdbc.update("insert into bdc_xm_rel (relid, proid, yproid) values (?, ?, ?)", "r" + id, "p1" + id, "p0" + id);
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, workflow_definition_id) values (?, ?)", "w0" + id, "wd" + id);
        String list = rest.getForObject("/form/bdcZj/bdcZjList?wiid=w" + id, String.class);
        assertTrue(list.contains("<td>2</td><td>bh0" + id + "</td><td>查封登记</td>"), list);
        assertEquals("w0" + id, rest.getForObject("/form/bdcZj/getZjXmWiid?proid=p1" + id, String.class));
        String found = rest.getForObject("/form/bdcZj/getBdcZjPagesJson?dcxc=bh1" + id + "&page=0&size=5", String.class);
        assertTrue(found.contains("\"PROID\":\"p1" + id + "\"") && found.contains("\"total\":1"), found);

        // The detail id is generated by the save, so it is read from the table before deleting. A
        // delete with no s answers fail.
        String zjmxid = jdbc.queryForObject("select zjmxid from bdc_zjmx where proid = ?", String.class, "p1" + id);
        assertEquals("success", post("/form/bdcZj/delBdcZjmx", "s", zjmxid).get("msg"));
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_zjmx where proid = ?", Integer.class, "p1" + id));
        assertEquals("fail", post("/form/bdcZj/delBdcZjmx").get("msg"));
    }

    @Test
    void theOldRightsAreShownByKindAndSaved() {
        // Four old rights of different kinds share proid gp. Each page opened with info=QL and its
        // id must carry the heading of its kind.
        jdbc.update("insert into gd_fwsyq (qlid, proid, fczh) values (?, ?, '宁房权证字第1号')", "gf" + id, "gp" + id);
        jdbc.update("insert into gd_tdsyq (qlid, proid, qllx, tdid) values (?, ?, '土地使用权', ?)", "gt" + id, "gp" + id, "td" + id);
        jdbc.update("insert into gd_cf (cfid, proid, cfwh) values (?, ?, '(2001)执1号')", "gc" + id, "gp" + id);
        jdbc.update("insert into gd_yg (ygid, proid, iszx) values (?, ?, 1)", "gy" + id, "gp" + id);
        jdbc.update("insert into gd_fw (fwid, qlid, fwzl) values (?, ?, '南京路9号')", "fw" + id, "gf" + id);
        String[][] kinds = {{"gf", "房屋所有权"}, {"gt", "土地使用权"}, {"gc", "查封"}, {"gy", "预告"}};
        for (String[] kind : kinds) {
            String page = rest.getForObject("/form/gdQlxx?info=QL&infoId=" + kind[0] + id, String.class);
            assertTrue(page.contains("<h3>" + kind[1]), page);
        }
        assertTrue(rest.getForObject("/form/gdQlxx/gdCfxx?qlid=gc" + id, String.class).contains("value=\"(2001)执1号\""));
        String tabs = rest.getForObject("/form/gdQlxx/gdQlxx?proid=gp{id}&bdclx=fw", String.class, id);
        assertTrue(tabs.contains("房屋: fw" + id) && tabs.contains("表单: gdCfxx"), tabs);

        String holders = "[{\"qlrid\":\"q" + id + "\",\"qlid\":\"gf" + id + "\",\"qlr\":\"孙八\",\"qlrlx\":\"qlr\"}]";
        // Saving with bdclx TDFW updates the certificate number and replaces the holders with
        // those in s. The house-right row then stores the holder's name followed by one space.
        assertEquals("success", post("/form/gdQlxx/saveGdQlxx", "bdclx", "TDFW", "qlid", "gf" + id, "proid", "gp" + id,
                "fczh", "宁房权证字第2号", "s", holders).get("msg"));
        String house = rest.getForObject("/form/gdQlxx/gdFwsyqxx?qlid=gf" + id, String.class);
        assertTrue(house.contains("房产证号: 宁房权证字第2号") && house.contains("<td>孙八</td>"), house);
        assertEquals("孙八 ", jdbc.queryForObject("select qlr from gd_fw_ql where qlid = ?", String.class, "gf" + id));
        // The same save without s and fczh answers fail.
        assertEquals("fail", post("/form/gdQlxx/saveGdQlxx", "bdclx", "TDFW", "qlid", "gf" + id).get("msg"));

        // Saving the house adds a gd_bdc_ql_rel row that links right gf to house fw with bdclx fw.
        assertEquals("success", post("/form/gdQlxx/saveGdxx", "fwid", "fw" + id, "qlid", "gf" + id, "fwzl", "南京路9号101").get("msg"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gd_bdc_ql_rel where qlid = ? and bdcid = ? and bdclx = 'fw'",
                Integer.class, "gf" + id, "fw" + id));
        assertTrue(rest.getForObject("/form/gdQlxx/gdFwxx?fwid=fw" + id, String.class).contains("value=\"南京路9号101\""));
        assertEquals("fail", post("/form/gdQlxx/saveGdxx").get("msg"));
    }

    @Test
    void theCollateralListIsShownSavedAndItsBuildingsRemoved() {
        // The mortgage starts at bdbzzqse 100 with one attached building. A single save updates
        // the building's jyr from dyawqd and the mortgage amount to 250 from dyaq.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdbzzqse) values (?, ?, 100)", "dq" + id, "p1" + id);
        jdbc.update("insert into bdc_zjjzwxx (zjwid, proid, bdcdyh, xh) values (?, ?, ?, '1')", "zj" + id, "p1" + id, "3201" + id + "F0001");
        String page = rest.getForObject("/form/bdcdjDyawqk?proid=p1{id}&wiid=w{id}", String.class, id, id);
        assertTrue(page.contains("数量: 1") && page.contains("<td>1</td><td>3201" + id + "F0001</td>"), page);
        assertEquals("true", post("/form/bdcdjDyawqk/saveDyawqd", "dyawqd", "[{\"zjwid\":\"zj" + id + "\",\"jyr\":\"赵六\"}]",
                "dyaq", "[{\"qlid\":\"dq" + id + "\",\"bdbzzqse\":250}]").get("msg"));
        assertEquals("赵六 p1" + id, jdbc.queryForObject("select concat(jyr, ' ', proid) from bdc_zjjzwxx where zjwid = ?", String.class, "zj" + id));
        assertEquals(250.0, jdbc.queryForObject("select bdbzzqse from bdc_dyaq where qlid = ?", Double.class, "dq" + id));
        // A building entry without zjwid answers fail.
        assertEquals("fail", post("/form/bdcdjDyawqk/saveDyawqd", "dyawqd", "[{\"jyr\":\"no id\"}]").get("msg"));
        String batch = rest.getForObject("/form/bdcdjDyawqk/pldyDyawQd?proid=p1{id}&wiid=w{id}", String.class, id, id);
        assertTrue(batch.contains("数量: 1") && batch.contains("<td>南京路1号</td>"), batch);
        assertEquals("success", post("/form/bdcdjDyawqk/delDyawqd", "dyawqd", "[{\"zjwid\":\"zj" + id + "\"}]").get("msg"));
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_zjjzwxx where zjwid = ?", Integer.class, "zj" + id));
    }

    @Test
    void theMortgagesOfTheUnitAreListedAndSaved() {
        // The mortgage lives on p0 and unit dy1, with a certificate linked through bdc_xmzs_rel.
        // Giving p1's spxx the same unit number is what lets p1's list find it.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt, bdbzzqse, fwdymj) values (?, ?, ?, 1, 100, 90.5)", "dq" + id, "p0" + id, "dy1" + id);
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values (?, ?)", "z" + id, "证明" + id);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values (?, ?, ?)", "xr" + id, "p0" + id, "z" + id);
        jdbc.update("update bdc_spxx set bdcdyh = ? where proid = ?", "3201" + id + "F0001", "p1" + id);
        String list = rest.getForObject("/form/bdcDyaqxx/showDyaqxxList?proid=p1" + id, String.class);
        // The cells are certificate number, location, an empty cell, area 90.5 and amount 100.
        assertTrue(list.contains("<td>证明" + id + "</td><td>南京路1号</td><td></td><td>90.5</td><td>100</td>"), list);
        // The save also rewrites the location on the spxx row named by spxxid. A post carrying
        // only an amount answers fail.
        assertEquals("success", post("/form/bdcDyaqxx/saveBdcDyaqxx", "qlid", "dq" + id, "proid", "p1" + id, "bdcdyid", "dy1" + id,
                "qszt", "1", "bdbzzqse", "300", "spxxid", "s1" + id, "zl", "南京路1号101").get("msg"));
        assertEquals("南京路1号101", jdbc.queryForObject("select zl from bdc_spxx where spxxid = ?", String.class, "s1" + id));
        assertEquals("fail", post("/form/bdcDyaqxx/saveBdcDyaqxx", "bdbzzqse", "5").get("msg"));
        // The batch update by proids sets zgzqqdse on the mortgage whose amount the save just made
        // 300. An unknown wiid answers false.
        assertEquals(Boolean.TRUE, rest.postForObject("/form/bdcDyaqxx/updateMulBdcDyaq", form("proids", "p1" + id, "zgzqqdse", "500"), Boolean.class));
        assertEquals(500.0, jdbc.queryForObject("select zgzqqdse from bdc_dyaq where qlid = ? and bdbzzqse = 300", Double.class, "dq" + id));
        assertEquals(Boolean.FALSE, rest.postForObject("/form/bdcDyaqxx/updateMulBdcDyaq", form("wiid", "none" + id), Boolean.class));
    }

    @Test
    void theMultiApplicationShowsTheMortgageOrTheHouseAndIsSaved() {
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt, bdbzzqse) values (?, ?, ?, 1, 250)", "dm" + id, "p2" + id, "dy2" + id);
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, sxh) values (?, ?, '建设银行', 'qlr', 1)", "c" + id, "p2" + id);
        String page = rest.getForObject("/form/bdcdjSqsxxMulti?proid=p2" + id, String.class);
        assertTrue(page.contains("抵押权人: 建设银行") && page.contains("value=\"250\""), page);
        // An end before the start is rejected, with the message under the desc key.
        assertEquals("结束期限不能小于开始期限", post("/form/bdcdjSqsxxMulti/saveBdcSqsxx", "proid", "p2" + id, "qllx", "Q" + id,
                "zwlxksqx", "2027-01-01", "zwlxjsqx", "2026-01-01").get("desc"));
        // the page's fields sent back as a browser would, the location changed
        java.util.List<String> fields = new java.util.ArrayList<>();
        // Collects each input's name and value, hidden or not, in page order into the alternating
        // name/value layout that post expects. Only the zl value is swapped for a new location.
        java.util.regex.Matcher input = java.util.regex.Pattern.compile("<input (?:type=\"hidden\" )?name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
        while (input.find()) {
            fields.add(input.group(1));
            fields.add(input.group(1).equals("zl") ? "南京路2号201" : input.group(2));
        }
        assertEquals("success", post("/form/bdcdjSqsxxMulti/saveBdcSqsxx", fields.toArray(new String[0])).get("msg"));
        assertEquals("南京路2号201", jdbc.queryForObject("select zl from bdc_spxx where spxxid = ?", String.class, "s2" + id));
        // The work item must stay unchanged after the full-page save.
        assertEquals("w" + id, jdbc.queryForObject("select wiid from bdc_xm where proid = ?", String.class, "p2" + id));

        // sqlx 130 switches p1's page to its house-holder variant. The gyfs code is "9" plus two
        // characters of the id, and the MySQL on-duplicate clause keeps an existing row when that
        // short code repeats across runs.
        jdbc.update("update bdc_xm set sqlx = '130' where proid = ?", "p1" + id);
        jdbc.update("insert into bdc_zd_gyfs (dm, mc) values (?, '共同共有') on duplicate key update mc = mc", "9" + id.substring(0, 2));
        page = rest.getForObject("/form/bdcdjSqsxxMulti?proid=p1" + id, String.class);
        assertTrue(page.contains("权利人: 李四、王五") && page.contains("共同共有"), page);
    }

    @Test
    void theFeeListShowsEachProjectWithItsFee() {
        // Only p1 has a fee. Both projects are listed, and a request without wiid lists no rows.
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, wiid, jkr, hj, sjrq) values (?, ?, ?, '李四', 80, now())", "f" + id, "p1" + id, "w" + id);
        String list = rest.getForObject("/form/bdcdjSfdxxList/?wiid=w" + id, String.class);
        assertTrue(list.contains("<td>1</td><td>bh1" + id + "</td><td>南京路1号</td>") && list.contains("<td>李四</td><td>80</td>"), list);
        assertTrue(list.contains("<td>2</td><td>bh2" + id + "</td><td>南京路2号</td>"), list);
        assertTrue(!rest.getForObject("/form/bdcdjSfdxxList/", String.class).contains("<td>1</td>"));
    }

    @Test
    void theHouseAnnexShowsTheHousesOfTheFormerRight() {
        // xmly '1' plus a rel to p0 makes the annex read p0's bdc_fdcq. The year cell is the year
        // part of djsj, and the structure code shows as its dictionary name.
        jdbc.update("update bdc_xm set xmly = '1' where proid = ?", "p1" + id);
        jdbc.update("insert into bdc_xm_rel (relid, proid, yproid) values (?, ?, ?)", "r1" + id, "p1" + id, "p0" + id);
        jdbc.update("insert into bdc_fdcq (qlid, proid, zrzh, fwjg, szc, zcs, jzmj, djsj, bz) values (?, ?, '3', ?, 5, 18, 90.5, '2010-05-01', '旧房')",
                "f" + id, "p0" + id, "J" + id);
        jdbc.update("insert into bdc_zd_fwjg (dm, mc) values (?, '钢混')", "J" + id);
        String annex = rest.getForObject("/form/bdcdjfy?proid=p1" + id, String.class);
        assertTrue(annex.contains("南京市房屋附页") && annex.contains("<td>3</td><td></td><td>钢混</td><td>2010</td><td>5</td><td>18</td><td>90.5</td>"), annex);
        // p2 has no former right yet, so its annex has no cells. After a rel by yqlid to an old
        // house right, the annex lists that right's houses from gd_fw.
        assertTrue(!rest.getForObject("/form/bdcdjfy?proid=p2" + id, String.class).contains("<td>"));
        jdbc.update("insert into bdc_xm_rel (relid, proid, yqlid) values (?, ?, ?)", "r2" + id, "p2" + id, "gf" + id);
        jdbc.update("insert into gd_fwsyq (qlid, fczh) values (?, '宁房权证字第9号')", "gf" + id);
        jdbc.update("insert into gd_fw (fwid, qlid, zrzh, fjh, jzmj) values (?, ?, '1', '101', 60)", "gw" + id, "gf" + id);
        assertTrue(rest.getForObject("/form/bdcdjfy?proid=p2" + id, String.class).contains("<td>1</td><td>101</td>"));
    }

    @Test
    void theCertificatesAreMadeAndTheirSumsShown() {
        assertEquals("success", post("/form/bdcZs/creatBdcZs", "wiid", "w" + id).get("msg"));
        // The second call replaces rather than adds, so there is still one property certificate
        // per project, two in all. p1's certificate links to both of its holders.
        assertEquals("success", post("/form/bdcZs/creatBdcZs", "wiid", "w" + id).get("msg")); // made anew, not twice
        assertEquals(2, jdbc.queryForObject("select count(*) from bdc_xmzs_rel r join bdc_zs z on z.zsid = r.zsid where r.proid like ?"
                + " and z.zstype = '不动产权'", Integer.class, "p_" + id));
        assertEquals(2, jdbc.queryForObject("select count(*) from bdc_zs_qlr_rel q join bdc_xmzs_rel r on r.zsid = q.zsid where r.proid = ?",
                Integer.class, "p1" + id));
        assertEquals("fail", post("/form/bdcZs/creatBdcZs").get("msg"));
        // Sums over both projects: mj 90.5 + 90.5 = 181.0 and zdzhmj 30 + 30 = 60.0. Without wiid
        // the answer is an empty map.
        jdbc.update("update bdc_spxx set mj = 90.5, zdzhmj = 30 where proid like ?", "p_" + id);
        assertEquals(Map.of("djzwmj", 181.0, "tdqlmj", 60.0), rest.getForObject("/form/bdcZs/getZmdSumData?wiid=w" + id, Map.class));
        assertEquals(Map.of(), rest.getForObject("/form/bdcZs/getZmdSumData", Map.class));
    }

    @Test
    void theIssueRecordIsShownAndSaved() {
        // Certificates are made first so that p1 has a zsid for the page and the save.
        post("/form/bdcZs/creatBdcZs", "wiid", "w" + id);
        String zsid = jdbc.queryForObject("select zsid from bdc_xmzs_rel where proid = ?", String.class, "p1" + id);
        String page = rest.getForObject("/form/bdcdjFzjl?proid=p1{id}&wiid=w{id}", String.class, id, id);
        assertTrue(page.contains("权利人: 李四、王五 坐落: 南京路1号") && page.contains("name=\"zsid\" value=\"" + zsid + "\""), page);
        // The trailing 等 of bdcqzh is expected to be dropped when it is stored. The remark goes to
        // the project's bz, not the certificate.
        assertEquals("true", post("/form/bdcdjFzjl/saveFzjl", "proid", "p1" + id, "zsid", zsid, "fzr", "发证员", "bdcqzh", "苏0001等",
                "bz", "已发证").get("msg"));
        assertEquals("发证员 苏0001 已发证", jdbc.queryForObject("select concat(z.fzr, ' ', z.bdcqzh, ' ', x.bz) from bdc_zs z, bdc_xm x"
                + " where z.zsid = ? and x.proid = ?", String.class, zsid, "p1" + id));
        assertEquals("fail", post("/form/bdcdjFzjl/saveFzjl", "zsid", zsid).get("msg"));
        // The remark counts the two certificates made for the work item.
        assertEquals("已发证不动产权证书:2本;", rest.postForObject("/form/bdcdjFzjl/getBz", form("wiid", "w" + id), String.class));
        assertEquals("zs", post("/form/bdcdjFzjl/getZsTypeByProid", "proid", "p1" + id).get("msg"));
    }

    @Test
    void theReceiptListShowsTheProjectsAndItsReceipt() {
        // The receiver comes from the userId header, and the pickup address from that user's
        // organ. Opening the page creates the bdc_sjxx row with the receiver's name.
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values (?, ?, '收件员')", "u" + id, "u" + id);
        jdbc.update("insert into pf_organ (organ_id, organ_name) values (?, '不动产登记中心')", "o" + id);
        jdbc.update("insert into pf_user_organ_rel (user_id, organ_id) values (?, ?)", "u" + id, "o" + id);
        HttpHeaders user = new HttpHeaders();
        user.set("userId", "u" + id);
        String page = rest.exchange("/form/bdcdjSjdxxList?wiid=w" + id, org.springframework.http.HttpMethod.GET, new HttpEntity<>(user),
                String.class).getBody();
        assertTrue(page.contains("领证地址: 不动产登记中心发证窗口") && page.contains("<td>1</td><td>bh1" + id + "</td><td>查封登记</td>")
                && page.contains("<td>李四、王五</td><td></td><td>收件员</td>"), page);
        assertEquals("收件员", jdbc.queryForObject("select sjr from bdc_sjxx where wiid = ?", String.class, "w" + id));
        String rows = rest.getForObject("/form/bdcdjSjdxxList/getBdcSjdxxPagesJson?wiid=w" + id + "&page=0&size=5", String.class);
        // The JSON joins holders with a space instead of 、 and counts both projects.
        assertTrue(rows.contains("\"QLR\":\"李四 王五\"") && rows.contains("\"records\":2"), rows);
        Map<?, ?> data = rest.getForObject("/form/bdcdjSjdxxList/getdateByProid?proid=p1" + id, Map.class);
        assertEquals("李四 王五 南京路1号 收件员", data.get("qlr") + " " + data.get("zl") + " " + data.get("sjr"));
        // After p1's qllx is set to 18, the order puts p2 first.
        jdbc.update("update bdc_xm set qllx = '18' where proid = ?", "p1" + id);
        assertEquals("[\"p2" + id + "\",\"p1" + id + "\"]", rest.getForObject("/form/bdcdjSjdxxList/getProidListOrder?wiid=w" + id, String.class));
        // addQl makes a mortgage for p1 with ywh set to its bh. The repeated call must leave it at
        // one row, and a call without proidArr answers error.
        assertEquals("ok", rest.getForObject("/form/bdcdjSjdxxList/addQl?proidArr=p1" + id, Map.class).get("msg"));
        rest.getForObject("/form/bdcdjSjdxxList/addQl?proidArr=p1" + id, Map.class);
        assertEquals(1, jdbc.queryForObject("select count(*) from bdc_dyaq where proid = ? and ywh = ?", Integer.class, "p1" + id, "bh1" + id));
        assertEquals("error", rest.getForObject("/form/bdcdjSjdxxList/addQl", Map.class).get("msg"));
        assertTrue(rest.getForObject("/form/bdcdjSjdxxList/bdcdjSjdTabPage?wiid=w" + id, String.class).contains("工作流: w" + id));
    }

    @Test
    void theReceiptOfAMergedItemListsItsMaterialsAndIsSaved() {
        // The sub-item is found from sqlx S+id through sqlxdm, with djzx cleared on the projects.
        // Its two materials are listed by xh, and opening the page creates one bdc_sjcl row per
        // material.
        jdbc.update("insert into bdc_zd_djzx (dm, mc, sqlxdm) values (?, '首次登记', ?)", "DZ" + id, "S" + id);
        jdbc.update("insert into bdc_xt_sjcl (sjclid, clmc, cllx, mrfs, djzx, xh) values (?, '申请书', '1', 1, ?, 1), (?, '身份证明', '2', 2, ?, 2)",
                "c1" + id, "DZ" + id, "c2" + id, "DZ" + id);
        jdbc.update("update bdc_xm set djzx = null where wiid = ?", "w" + id);
        String page = rest.getForObject("/form/bdcdjSjdxxMulti?proid=p1{id}&wiid=w{id}", String.class, id, id);
        assertTrue(page.contains("登记子项: DZ" + id) && page.contains("<td>1</td><td>申请书</td><td>1</td><td>1</td></tr><tr><td>2</td><td>身份证明</td>")
                && page.contains("权利人: 李四、王五"), page);
        String sjxxid = jdbc.queryForObject("select sjxxid from bdc_sjxx where proid = ?", String.class, "p1" + id);
        assertEquals(2, jdbc.queryForObject("select count(*) from bdc_sjcl where sjxxid = ?", Integer.class, sjxxid));
        String holders = "[{\"qlrid\":\"n1\",\"qlrmc\":\"赵六\",\"qlrlx\":\"qlr\",\"proid\":\"p1" + id + "\"}]";
        // blsx "10个工作日" becomes lzqx 10 on both projects. The holders in s replace p1's existing
        // holders, and a save without wiid answers fail.
        assertEquals("success", post("/form/bdcdjSjdxxMulti/saveSlxxForAll", "proid", "p1" + id, "wiid", "w" + id, "sjxxid", sjxxid,
                "sjr", "收件员", "djyy", "抵押贷款", "blsx", "10个工作日", "sjdsjrq", "2026-12-17 09:00:00", "s", holders).get("msg"));
        assertEquals(2, jdbc.queryForObject("select count(*) from bdc_xm where wiid = ? and djyy = '抵押贷款' and lzqx = 10 and bdcdyid is not null",
                Integer.class, "w" + id));
        assertEquals("赵六", jdbc.queryForObject("select group_concat(qlrmc) from bdc_qlr where proid = ? and qlrlx = 'qlr'", String.class, "p1" + id));
        assertEquals("收件员", jdbc.queryForObject("select sjr from bdc_sjxx where sjxxid = ?", String.class, sjxxid));
        assertEquals("fail", post("/form/bdcdjSjdxxMulti/saveSlxxForAll", "proid", "p1" + id, "djyy", "无工作流").get("msg"));
    }

    @Test
    void theAdvanceReceiptSetsTheSeizuresApplicantAndType() {
        // The seizure type is given the same name as the sub-item. The test expects its code LH+id
        // on p1's seizure after the save, together with cfsqr.
        jdbc.update("insert into bdc_zd_djzx (dm, mc, sqlxdm) values (?, ?, ?)", "DZ" + id, "轮候查封" + id, "S" + id);
        jdbc.update("insert into bdc_zd_cflx (dm, mc) values (?, ?)", "LH" + id, "轮候查封" + id);
        jdbc.update("update bdc_xm set qllx = '21', djzx = ?, lzqx = 5 where wiid = ?", "DZ" + id, "w" + id); // its term of handling
        String page = rest.getForObject("/form/bdcdjYcslSjdxxMulti?proid=p1{id}&wiid=w{id}", String.class, id, id);
        assertTrue(page.contains("预受理收件单") && page.contains("登记子项: DZ" + id) && page.contains("权利人: 李四、王五"), page);
        String sjxxid = jdbc.queryForObject("select sjxxid from bdc_sjxx where proid = ?", String.class, "p1" + id);
        assertEquals("success", post("/form/bdcdjYcslSjdxxMulti/saveSlxxForAll", "proid", "p1" + id, "wiid", "w" + id, "sjxxid", sjxxid,
                "sjdsjrq", "2026-12-17 09:00:00", "cfsqr", "南京中院执行局").get("msg"));
        assertEquals("南京中院执行局 LH" + id, jdbc.queryForObject("select concat(cfsqr, ' ', cflx) from bdc_cf where qlid = ?", String.class, "cf1" + id));
        assertEquals("fail", post("/form/bdcdjYcslSjdxxMulti/saveSlxxForAll", "proid", "p1" + id, "cfsqr", "无工作流").get("msg"));
    }

    private Map<String, Object> post(String url, String... fields) {
        // The JSON answer is read as a raw Map, so values come back as strings, booleans or
        // numbers as sent.
        return rest.postForObject(url, form(fields), Map.class);
    }

    /**
     * Fields alternate name and value, and an odd count throws on the last index.
     * LinkedMultiValueMap keeps insertion order and allows repeated names.
     */
    private HttpEntity<MultiValueMap<String, String>> form(String... fields) {
        MultiValueMap<String, String> body = new LinkedMultiValueMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return new HttpEntity<>(body, headers);
    }
}
