/*
 * Checks that the whole application context starts on a random port against the configured
 * database, and that the web layer answers.
 */
package cn.syvatec.estateplat.boot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/** The program starts, connected to MariaDB in Oracle mode, and answers on its port. */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ProgramStartTest {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private TestRestTemplate rest;

    @Test
    void startsOnMariaDbAndAnswers() {
        // nvl and dual are Oracle forms. The query returns 1 only if the database accepts them,
        // and nvl picks its second argument when the first is null.
        assertEquals(1, jdbcTemplate.queryForObject("select nvl(null, 1) from dual", Integer.class));
        // A 200 from /services/ shows that the servlet mapping answers.
        assertEquals(200, rest.getForEntity("/services/", String.class).getStatusCodeValue());
    }
}
