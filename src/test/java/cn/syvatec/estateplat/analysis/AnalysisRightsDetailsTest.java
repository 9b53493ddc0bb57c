/*
 * Tests, against the running application, that the seizure query and the archive query each return
 * one row per right with every holder joined into a single field, and that the rights service
 * returns each right of a project as its own entry. insertData seeds a unit, a house right on
 * project A7G-P0, a certificate and the project-certificate link; each test then adds its own
 * holders or seizure. Every inserted id starts with "A7G-", so deleteData can clear them all, both
 * before seeding and after each test. The list helper posts a JSON body and parses the answer, and
 * split turns a joined field into a set so the holders' order does not matter.
 */
package cn.syvatec.estateplat.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.analysis.service.BdcQllxVoService;
import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.model.server.core.QllxVo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.ServletContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.servlet.FrameworkServlet;

/**
 * 004_analysis's details of rights: the holders of a seizure in the seizure query
 * (bdcCfqlQuery/getBdcCfql/list) and of a house right in the archive query (bdcdjdacx/queryFcdacx/list), each one kept
 * also where its name or ID number lies within another's; the rights of a project, each its own entry
 * (BdcQllxVoService).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AnalysisRightsDetailsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ServletContext servletContext;

    @BeforeEach
    void insertData() {
        // Clears rows left by an aborted earlier run first, so the fixed ids below do not collide
        // with existing primary keys.
        deleteData();
        // Shared seed: unit A7G-DY1, house right A7G-F1 on project A7G-P0 over that unit, and
        // certificate A7G-Z0 linked to project A7G-P0.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('A7G-DY1', 'A7G320100GB00071F00010001')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, qszt) values ('A7G-F1', 'A7G-P0', 'A7G-DY1', 1)");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('A7G-XZ0', 'A7G-Z0', 'A7G-P0')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values ('A7G-Z0', 'A7G不动产权第71号')");
    }

    @AfterEach
    void deleteData() {
        // Each entry is "table:idColumn"; splitting on the colon gives the table and the column
        // that the "A7G-%" pattern is matched against, so only this test's rows are deleted.
        for (String table : new String[]{"bdc_bdcdy:bdcdyid", "bdc_fdcq:qlid", "bdc_xmzs_rel:xmzsgxid", "bdc_zs:zsid",
                "bdc_qlr:qlrid", "bdc_cf:qlid"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'A7G-%'");
        }
    }

    @Test
    void theSeizureQueryJoinsEachHolderOfASeizure() {
        // The seizure lies on project A7G-P1 but on the seeded unit A7G-DY1; the CQZH assertion
        // below expects the seeded certificate's number, so the query must reach that certificate
        // through the shared unit.
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, qszt, cfwh, cfjg) values"
                + " ('A7G-CF1', 'A7G-P1', 'A7G-DY1', 1, 'A7G执1号', 'A7G示例区人民法院')");
        // The first holder's name is the start of the second's, so a join that drops a value
        // already contained in the text would lose one of them.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx) values ('A7G-R1', 'A7G-P1', 'A7G钱一', 'qlr'),"
                + " ('A7G-R2', 'A7G-P1', 'A7G钱一一', 'qlr')");
        JSONArray rows = list("/analysis/bdcCfqlQuery/getBdcCfql/list",
                "{\"page\":1,\"rows\":10,\"cfwh\":\"A7G执1号\",\"sidx\":\"cfksrq\",\"sord\":\"desc\"}").getJSONArray("rows");
        // One row per seizure, not one per holder.
        assertEquals(1, rows.size());
        // QLR joins the names with commas; comparing sets checks that both are present, whatever
        // their order.
        assertEquals(new HashSet<>(Arrays.asList("A7G钱一", "A7G钱一一")), split(rows.getJSONObject(0).getString("QLR"), ","));
        assertEquals("A7G不动产权第71号", rows.getJSONObject(0).getString("CQZH"));
    }

    @Test
    void theArchiveQueryJoinsEachHolderOfAHouseRight() {
        // whichever comes first, one holder's name or the other's ID number lies within an earlier value
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('A7G-R1', 'A7G-P0', 'A7G陈一一', 'A7G-ZJH1', 'qlr'),"
                + " ('A7G-R2', 'A7G-P0', 'A7G陈一', 'A7G-ZJH11', 'qlr')");
        // The archive query is filtered by the seeded certificate number.
        JSONArray rows = list("/analysis/bdcdjdacx/queryFcdacx/list", "{\"page\":1,\"rows\":10,\"cqzh\":\"A7G不动产权第71号\"}").getJSONArray("rows");
        assertEquals(1, rows.size());
        // Names and ID numbers are joined with "/" and must each keep both values.
        assertEquals(new HashSet<>(Arrays.asList("A7G陈一一", "A7G陈一")), split(rows.getJSONObject(0).getString("QLRMC"), "/"));
        assertEquals(new HashSet<>(Arrays.asList("A7G-ZJH1", "A7G-ZJH11")), split(rows.getJSONObject(0).getString("QLRZJH"), "/"));
    }

    @Test
    void theRightsOfAProjectAreEachTheirOwnEntry() {
        // A seizure on the same project A7G-P0, so the project now carries two rights: A7G-F1 and
        // A7G-CF2.
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, qszt) values ('A7G-CF2', 'A7G-P0', 'A7G-DY1', 1)");
        List<QllxVo> rights = analysis().getBean(BdcQllxVoService.class).getBdcQllxVo(Collections.<String, Object>singletonMap("proid", "A7G-P0"));
        assertEquals(new HashSet<>(Arrays.asList("A7G-F1", "A7G-CF2")), rights.stream().map(QllxVo::getQlid).collect(Collectors.toSet()));
    }

    /**
     * FrameworkServlet stores each servlet's own context under its prefix plus the servlet name,
     * so this fetches the context of the servlet named "analysis" and takes the service bean from
     * it.
     */
    private WebApplicationContext analysis() {
        return WebApplicationContextUtils.getWebApplicationContext(servletContext, FrameworkServlet.SERVLET_CONTEXT_PREFIX + "analysis");
    }

    /**
     * String.split takes a regular expression; "," and "/" have no special meaning in one, so they
     * split literally.
     */
    private static Set<String> split(String joined, String separator) {
        return new HashSet<>(Arrays.asList(joined.split(separator)));
    }

    private JSONObject list(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        return JSON.parseObject(rest.postForObject(path, new HttpEntity<>(body, headers), String.class));
    }
}
