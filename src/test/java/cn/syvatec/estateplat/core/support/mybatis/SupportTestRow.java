/*
 * Maps the core_support_test table, which exists only for the mapper and repository tests. The
 * tests call createTable before each test so every test starts from an empty table, and they build
 * rows with of().
 */
package cn.syvatec.estateplat.core.support.mybatis;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * A test-only entity: two columns named by @Column, three by their field names.
 */
@Data
@Table(name = "core_support_test")
public class SupportTestRow {
    /**
     * The key that selectByPrimaryKey and the update and delete calls by key use.
     */
    @Id
    @Column(name = "ID")
    private String id;
    @Column(name = "MC")
    private String mc;
    private Integer sxh;
    private Date cjsj;
    private Double je;

    /**
     * Sets only id, mc and sxh, leaving cjsj and je null so selective writes skip them.
     */
    static SupportTestRow of(String id, String mc, Integer sxh) {
        SupportTestRow row = new SupportTestRow();
        row.setId(id);
        row.setMc(mc);
        row.setSxh(sxh);
        return row;
    }

    static void createTable(org.springframework.jdbc.core.JdbcTemplate jdbcTemplate) {
        jdbcTemplate.execute("create table if not exists core_support_test (ID varchar(50) primary key, "
                + "MC varchar(100), sxh int, cjsj datetime, je double)");
        // Empties the table even when it already exists, so rows never carry over between tests.
        jdbcTemplate.update("delete from core_support_test");
    }
}
