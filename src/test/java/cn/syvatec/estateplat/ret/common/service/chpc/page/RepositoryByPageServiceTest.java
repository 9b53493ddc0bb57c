/*
 * Before each test, inserts four contract templates through EntityMapper: three for developer
 * number QYBH and one for the next number. Both developers' rows are deleted before and after each
 * test. selectPaging is called with the mapper statement getHtmbkfsByPage, a parameter map, a
 * zero-based page index and a page size, and the returned Page is checked for its rows, its
 * one-based page number, its record count and its page count.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.page;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbkfs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** 020_common's paging service over MariaDB, with the statement 007_client pages developers' templates by. */
@SpringBootTest(classes = EstateplatApplication.class)
class RepositoryByPageServiceTest {

    /**
     * Every row this test writes carries this number or the next, which is what clean deletes by.
     */
    private static final long QYBH = 9900001L;

    @Autowired
    private RepositoryByPageService repositoryByPageService;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @BeforeEach
    void templates() {
        // Cleaning first removes rows left by an interrupted run.
        clean();
        template("h6-1", "A住宅合同", "bz1", QYBH);
        template("h6-2", "B商业合同", "bz2", QYBH);
        template("h6-3", "C住宅补充合同", "bz1", QYBH);
        // Same name and standard template as h6-1 but under the other developer, so every query
        // filtered by fdckfqybh must leave it out.
        template("h6-4", "A住宅合同", "bz1", QYBH + 1);
    }

    @AfterEach
    void clean() {
        jdbcTemplate.update("delete from fcjy_xjspf_htmbkfs where fdckfqybh in (?, ?)", QYBH, QYBH + 1);
    }

    private void template(String mbid, String mbmc, String bzmbid, long qybh) {
        FcjyXjspfHtmbkfs htmb = new FcjyXjspfHtmbkfs();
        htmb.setMbid(mbid);
        htmb.setMbmc(mbmc);
        htmb.setBzmbid(bzmbid);
        htmb.setFdckfqybh(qybh);
        entityMapper.insertSelective(htmb);
    }

    /**
     * Reduces a page to its mbid values in row order for comparison.
     */
    private static List<Object> mbids(Page<Map<String, Object>> page) {
        return page.getRows().stream().map(row -> row.get("mbid")).collect(Collectors.toList());
    }

    @Test
    void pagesOneDevelopersTemplatesFromPageZero() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("fdckfqybh", QYBH);
        // Page index 0 with size 2 returns the first two of QYBH's three templates.
        Page<Map<String, Object>> first = repositoryByPageService.selectPaging("getHtmbkfsByPage", param, 0, 2);
        assertEquals(List.of("h6-1", "h6-2"), mbids(first));
        // The index passed in is zero-based, but getPage reports it one-based.
        assertEquals(1, first.getPage());
        assertEquals(3, first.getRecords());
        // Three records at two per page make two pages, as 3 / 2 rounded up is 2.
        assertEquals(2, first.getTotal());

        // Index 1 returns the one remaining row as page 2, and the record count stays 3.
        Page<Map<String, Object>> second = repositoryByPageService.selectPaging("getHtmbkfsByPage", param, 1, 2);
        assertEquals(List.of("h6-3"), mbids(second));
        assertEquals(2, second.getPage());
        assertEquals(3, second.getRecords());
    }

    @Test
    void filtersByNameAndStandardTemplate() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("fdckfqybh", QYBH);
        // The name matches by part, and only h6-3's name contains 补充; bzmbid bz1 matches h6-1 and
        // h6-3, so together only h6-3 is left.
        param.put("mbmc", "补充");
        param.put("bzmbid", "bz1");
        Page<Map<String, Object>> page = repositoryByPageService.selectPaging("getHtmbkfsByPage", param, 0, 10);
        assertEquals(List.of("h6-3"), mbids(page));
        assertEquals(1, page.getRecords());
    }
}
