/*
 * Runs the mapped statements selectCoreSupportTestByPage and selectCoreSupportTestById through the
 * injected Repo over six seeded rows. Paged calls are checked for the window of rows they return
 * and for their page numbers and counts. Parameters, a foreach list and a sort string are checked
 * to apply to both the page query and its count. selectList and selectOne run the same statements
 * without paging.
 */
package cn.syvatec.estateplat.core.support.mybatis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.page.repository.Repository;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.PageRequest;
import org.springframework.jdbc.core.JdbcTemplate;

/** Repo of the started program over the statements of mapper/core/SupportTestMapper.xml (test-only table). */
@SpringBootTest(classes = EstateplatApplication.class)
class RepositoryTest {

    /**
     * Statement id in the mapper XML; its filters read the "mc" and "ids" parameters.
     */
    private static final String BY_PAGE = "selectCoreSupportTestByPage";

    /**
     * Asserted to be the same object as the "serverRepository" bean.
     */
    @Autowired
    private Repo repository;

    @Autowired
    @Qualifier("serverRepository")
    private Repository serverRepository;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Five rows with mc "r1" to "r5" and sxh 1 to 5 go in as one multi-row insert, and a sixth row
     * "other" goes in on its own, so the mc filter "r%" can exclude it.
     */
    @BeforeEach
    void fiveRows() {
        SupportTestRow.createTable(jdbcTemplate);
        List<SupportTestRow> rows = new ArrayList<SupportTestRow>();
        for (int i = 1; i <= 5; i++) {
            rows.add(SupportTestRow.of(String.valueOf(i), "r" + i, i));
        }
        entityMapper.insertBatchSelectiveForMysql(rows);
        entityMapper.insertSelective(SupportTestRow.of("6", "other", 6));
    }

    private static List<Object> ids(List<Map<String, Object>> rows) {
        return rows.stream().map(row -> row.get("id")).collect(Collectors.toList());
    }

    @Test
    void pagesAStatementAndRunsItWhole() {
        assertSame(repository, serverRepository);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mc", "r%");

        // Page index 1 with size 2 over the five "r" rows returns rows 3 and 4; getPage reports 2
        // because it counts from one, and total is 5 rows over pages of 2, rounded up to 3.
        Page<Map<String, Object>> page = repository.selectPaging(BY_PAGE, params, 1, 2);
        assertEquals(Arrays.asList("3", "4"), ids(page.getRows()));
        assertEquals(2, page.getPage());
        assertEquals(5, page.getRecords());
        assertEquals(3, page.getTotal());
        assertEquals(2, page.getPageSize());

        // PageRequest.of(2, 2) is the third page, which holds only row 5.
        Page<Map<String, Object>> last = repository.selectPaging(BY_PAGE, params, PageRequest.of(2, 2));
        assertEquals(Arrays.asList("5"), ids(last.getRows()));
        assertEquals(3, last.getPage());
        assertEquals(3, last.getTotal());

        List<Map<String, Object>> all = repository.selectList(BY_PAGE, params);
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), ids(all));
        // Looks up by a plain string parameter and returns the single row as a map.
        Map<String, Object> one = repository.selectOne("selectCoreSupportTestById", "6");
        assertEquals("other", one.get("mc"));
    }

    @Test
    void foreachValuesAndSortReachThePageAndTheCount() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ids", Arrays.asList("1", "3", "5", "6"));

        // Only the id list filters here, so row 6 is included; sorting by sxh descending gives 6,
        // 5, 3, and 4 records at size 3 make 2 pages.
        Page<Map<String, Object>> page = repository.selectPaging(BY_PAGE, params, PageRequest.of(0, 3), "sxh desc");
        assertEquals(Arrays.asList("6", "5", "3"), ids(page.getRows()));
        assertEquals(4, page.getRecords());
        assertEquals(2, page.getTotal());

        // Adding the mc filter, which no row matches, gives zero records and an empty page.
        params.put("mc", "none%");
        Page<Map<String, Object>> empty = repository.selectPaging(BY_PAGE, params, 0, 10);
        assertEquals(0, empty.getRecords());
        assertEquals(0, empty.getItemSize());
    }
}
