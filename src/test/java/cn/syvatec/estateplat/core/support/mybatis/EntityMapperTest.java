/*
 * Exercises the injected EntityMapper against the core_support_test table, which is recreated
 * empty before each test. The first test walks through insert, key lookup, example query,
 * selective update, batch save and delete in order, and each step relies on the rows left by the
 * one before. The other tests fix how conditions treat null, empty lists, several criteria groups
 * and column names, how the NotNull variants handle an example without conditions, and how full
 * writes overwrite with nulls where selective writes keep old values.
 */
package cn.syvatec.estateplat.core.support.mybatis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** EntityMapper of the started program over a test-only entity: the job, then the rules of its conditions. */
@SpringBootTest(classes = EstateplatApplication.class)
class EntityMapperTest {

    /**
     * The default mapper bean; the first test asserts it is the same object as the
     * "serverEntityMapper" bean below.
     */
    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Runs before every test, so each test starts with the table present and holding no rows.
     */
    @BeforeEach
    void emptyTable() {
        SupportTestRow.createTable(jdbcTemplate);
    }

    /**
     * Returns the ids in the order the query gives them, so order-by clauses can be checked
     * against an exact list.
     */
    private List<String> ids(Example example) {
        List<SupportTestRow> rows = entityMapper.selectByExample(example);
        return rows.stream().map(SupportTestRow::getId).collect(Collectors.toList());
    }

    private Example example() {
        return new Example(SupportTestRow.class);
    }

    @Test
    void savesReadsUpdatesBatchSavesAndDeletes() {
        assertSame(entityMapper, serverEntityMapper);
        SupportTestRow first = SupportTestRow.of("1", "a", 2);
        // A fixed instant, so the equality check after reading back also covers the date column.
        first.setCjsj(new Date(1700000000000L));
        first.setJe(12.5);
        // No row with id "1" exists yet, so saveOrUpdate is expected to insert it and report one
        // row.
        assertEquals(1, entityMapper.saveOrUpdate(first, "1"));
        assertEquals(1, entityMapper.insertSelective(SupportTestRow.of("2", "b", 1)));

        SupportTestRow read = entityMapper.selectByPrimaryKey(SupportTestRow.class, "1");
        // Lombok equals compares all five fields, so the read-back row has to match every value
        // written.
        assertEquals(first, read);
        assertNull(entityMapper.selectByPrimaryKey(SupportTestRow.class, "9"));

        Example byIds = example();
        // andLike with "%" matches any non-null mc, so both rows pass; row 2 has sxh 1 and row 1
        // has sxh 2, which gives the order "2", "1".
        byIds.createCriteria().andIn("id", Arrays.asList("1", "2")).andLike("mc", "%");
        byIds.setOrderByClause("sxh");
        assertEquals(Arrays.asList("2", "1"), ids(byIds));

        SupportTestRow change = new SupportTestRow();
        change.setId("1");
        change.setMc("a2");
        // Only mc is set on the change, so the selective update must leave sxh 2 and je 12.5 as
        // they were.
        assertEquals(1, entityMapper.updateByPrimaryKeySelective(change));
        read = entityMapper.selectByPrimaryKey(SupportTestRow.class, "1");
        assertEquals("a2", read.getMc());
        assertEquals(2, read.getSxh());
        assertEquals(12.5, read.getJe());

        SupportTestRow renumbered = new SupportTestRow();
        renumbered.setId("2");
        renumbered.setSxh(5);
        // Row 2 exists and is updated with only sxh, row 3 is new and is inserted, and the count
        // of 2 covers both.
        assertEquals(2, entityMapper.batchSaveSelective(Arrays.asList(renumbered, SupportTestRow.of("3", "c", 5))));
        // The selective update of row 2 left its mc "b" in place.
        assertEquals("b", entityMapper.selectByPrimaryKey(SupportTestRow.class, "2").getMc());

        Example bySxh = example();
        bySxh.createCriteria().andEqualTo("sxh", 5);
        // The order clause is given by column name "ID" instead of the property name.
        bySxh.setOrderByClause("ID");
        assertEquals(Arrays.asList("2", "3"), ids(bySxh));
        assertEquals(2, entityMapper.deleteByExample(bySxh));
        assertEquals(Collections.singletonList("1"), ids(example()));
    }

    @Test
    void conditionsFollowTheirRules() {
        // Row 1 has a null mc, which is what the null-aware conditions below are tested on.
        entityMapper.insertBatchSelectiveForMysql(Arrays.asList(SupportTestRow.of("1", null, 1),
                SupportTestRow.of("2", "x", 2), SupportTestRow.of("3", "y", 3)));

        Example example = example();
        // Equality with null is expected to match only the row whose mc is null.
        example.createCriteria().andEqualTo("mc", null);
        assertEquals(Collections.singletonList("1"), ids(example));

        example = example();
        example.createCriteria().andEqualNvlTo("mc", "x", "x");
        example.setOrderByClause("ID");
        assertEquals(Arrays.asList("1", "2"), ids(example));

        example = example();
        // The negated form excludes row 1 too, since its null mc counts as "x", leaving only row
        // 3.
        example.createCriteria().andNotEqualNvlTo("mc", "x", "x");
        assertEquals(Collections.singletonList("3"), ids(example));

        example = example();
        // An empty IN list is expected to give no rows instead of a failed statement.
        example.createCriteria().andIn("id", Collections.emptyList());
        assertTrue(ids(example).isEmpty());

        // every group of conditions holds, and a column name is taken for its property
        example = example();
        // sxh >= 2 in this group and sxh <= 2 with sxh between 1 and 3 in the next leave only sxh
        // 2, that is row 2.
        example.createCriteria().andGreaterThanOrEqualTo("sxh", 2);
        example.createCriteria().andLessThanOrEqualTo("SXH", 2).andBetween("sxh", 1, 3);
        assertEquals(Collections.singletonList("2"), ids(example));

        // clear drops both groups, so the next criteria stand alone.
        example.clear();
        example.createCriteria().andEqualTo("MC", "y");
        assertEquals(Collections.singletonList("3"), ids(example));

        Example unknown = example();
        unknown.createCriteria().andEqualTo("nosuch", "1");
        // The unknown name fails when the query runs, not when the condition is added.
        assertThrows(IllegalArgumentException.class, () -> entityMapper.selectByExample(unknown));
    }

    @Test
    void notNullVariantsNeedACondition() {
        entityMapper.insertBatchSelective(Arrays.asList(SupportTestRow.of("1", "a", 1), SupportTestRow.of("2", "b", 2)));

        // Without any condition the NotNull variants are expected to select nothing and delete
        // nothing, instead of acting on the whole table.
        assertTrue(entityMapper.selectByExampleNotNull(example()).isEmpty());
        assertEquals(0, entityMapper.deleteByExampleNotNull(example()));
        assertEquals(2, ids(example()).size());

        Example byMc = example();
        byMc.createCriteria().andEqualTo("mc", "a");
        // The overload that also takes the entity class behaves the same once a condition is set.
        assertEquals(1, entityMapper.selectByExampleNotNull(SupportTestRow.class, byMc).size());
        assertEquals(1, entityMapper.deleteByExampleNotNull(byMc));
        // The plain deleteByExample with no condition removes whatever is left, here the single
        // row "b".
        assertEquals(1, entityMapper.deleteByExample(example()));
    }

    @Test
    void fullWritesOverwriteWithNullsAndSelectiveOnesDoNot() {
        entityMapper.insert(SupportTestRow.of("1", "a", 1));
        // Row "1" exists, so this is a full update: the null sxh overwrites the stored 1.
        assertEquals(1, entityMapper.saveOrUpdate(SupportTestRow.of("1", "b", null), "1"));
        SupportTestRow read = entityMapper.selectByPrimaryKey(SupportTestRow.class, "1");
        assertEquals("b", read.getMc());
        assertNull(read.getSxh());

        // the multi-row insert takes every column set in any of the rows
        assertEquals(2, entityMapper.insertBatchSelectiveForMysql(Arrays.asList(SupportTestRow.of("2", "m", null),
                SupportTestRow.of("3", null, 3))));
        // An empty list writes nothing and reports 0.
        assertEquals(0, entityMapper.insertBatchSelectiveForMysql(Collections.emptyList()));
        assertEquals("m", entityMapper.selectByPrimaryKey(SupportTestRow.class, "2").getMc());
        assertEquals(3, entityMapper.selectByPrimaryKey(SupportTestRow.class, "3").getSxh());

        SupportTestRow values = new SupportTestRow();
        values.setSxh(7);
        Example notFirst = example();
        notFirst.createCriteria().andNotEqualTo("id", "1");
        // Only sxh 7 is written to rows 2 and 3; their mc values stay.
        assertEquals(2, entityMapper.updateByExampleSelective(values, notFirst));
        assertEquals("m", entityMapper.selectByPrimaryKey(SupportTestRow.class, "2").getMc());
        // The full update writes the null mc as well, which clears row 2's "m".
        assertEquals(2, entityMapper.updateByExample(values, notFirst));
        assertNull(entityMapper.selectByPrimaryKey(SupportTestRow.class, "2").getMc());

        // Non-null fields of the probe act as equality conditions, so sxh 7 matches rows 2 and 3.
        assertEquals(2, entityMapper.select(values).size());
        assertEquals(2, entityMapper.delete(values));
        assertEquals(1, entityMapper.deleteByPrimaryKey(SupportTestRow.class, "1"));
    }
}
