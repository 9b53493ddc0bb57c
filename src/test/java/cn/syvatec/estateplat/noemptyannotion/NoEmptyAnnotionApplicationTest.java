/*
 * Starts a Spring context built only from NoEmptyAnnotionApplication and checks that it holds a
 * bean of that class, so that application's configuration loads on its own.
 */
package cn.syvatec.estateplat.noemptyannotion;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

/** 017's own program starts, apart from the main program. */
@SpringBootTest(classes = NoEmptyAnnotionApplication.class)
class NoEmptyAnnotionApplicationTest {

    @Autowired
    private ApplicationContext context;

    @Test
    void starts() {
        // getBean throws when no bean of the class exists, so the test fails on a missing bean
        // before assertNotNull runs.
        assertNotNull(context.getBean(NoEmptyAnnotionApplication.class));
    }
}
