/*
 * Runs each MyBatis statement whose id lies in the bank mapper package once, on the application's
 * own SqlSessionFactory, with an AnyParameter map as its argument. Selects go through selectList
 * and other command types through update, all in one session opened without auto-commit that is
 * rolled back at the end. The test passes when no statement throws and more than 60 distinct ids
 * ran.
 */
package cn.syvatec.estateplat.bank;

import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Every statement of the bank's mappers (mapper/bank/*.xml) runs on the program's database (MariaDB in Oracle
 * mode), with each of its conditions given; the writes are rolled back.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BankMapperStatementsTest {

    /**
     * Keys answered with a one-element list, so foreach blocks over these parameters render at
     * least one item.
     */
    private static final List<String> LISTS = List.of("qlrList", "dyqrList", "bhList", "bdcqzhs", "proidList");

    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    /** Every parameter a statement asks for: a list, a dictionary table, a year or a text. */
    @SuppressWarnings("serial")
    static class AnyParameter extends HashMap<String, Object> {
        @Override
        public boolean containsKey(Object key) {
            // Reporting every key as present lets each dynamic condition that tests a parameter
            // see a value.
            return true;
        }

        @Override
        public Object get(Object key) {
            if (LISTS.contains(key)) {
                return Collections.singletonList("x");
            }
            if ("tableName".equals(key)) {
                // tableName is pasted into the SQL text, so it must name a real table; year is
                // given as an Integer, and any other key gets a short text.
                return "bdc_zd_gyfs";
            }
            return "year".equals(key) ? (Object) 2024 : "x";
        }
    }

    @Test
    void everyStatementRuns() {
        List<String> ran = new ArrayList<>();
        try (SqlSession session = sqlSessionFactory.openSession(false)) {
            // The configuration can list one statement more than once and can hold entries that
            // are not MappedStatement; the instanceof check and the ran list skip those, and
            // copying into a new list keeps the loop off the live collection.
            for (Object each : new ArrayList<>(sqlSessionFactory.getConfiguration().getMappedStatements())) {
                if (!(each instanceof MappedStatement)) {
                    continue;
                }
                MappedStatement statement = (MappedStatement) each;
                if (!statement.getId().startsWith("cn.syvatec.estateplat.bank.mapper.") || ran.contains(statement.getId())) {
                    continue;
                }
                if (statement.getSqlCommandType() == SqlCommandType.SELECT) {
                    session.selectList(statement.getId(), new AnyParameter());
                } else {
                    session.update(statement.getId(), new AnyParameter());
                }
                ran.add(statement.getId());
            }
            // The true argument forces the rollback even when MyBatis recorded no dirty write.
            session.rollback(true);
        }
        // The floor of 60 catches a loop that silently matched few or no statements.
        assertTrue(ran.size() > 60, ran.toString());
    }
}
