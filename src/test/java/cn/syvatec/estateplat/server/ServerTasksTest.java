/*
 * Exercises two background paths of the server against its database. The first is the RabbitMQ
 * listener, fed through the broker by the application's own sender. The second is the objection
 * task, run directly instead of on its schedule. Tests insert H18SRV-prefixed bdc_xm, bdc_yy and
 * fc_node rows. Each test calls deleteProjects first to clear leftovers, and it runs again after
 * every test.
 */
package cn.syvatec.estateplat.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.server.quartz.ZxYydjTask;
import cn.syvatec.estateplat.server.rabbitmq.service.RabbitmqSendMessageService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 021_server's RabbitMQ sender and listener (a message through the broker of .ci/rabbitmq sets the projects'
 * approval-system state) and its scheduled objection task (objections older than 15 days without litigation
 * material become historical), on this test's own projects.
 */
@SpringBootTest(classes = EstateplatApplication.class)
class ServerTasksTest {

    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private RabbitmqSendMessageService rabbitmqSendMessageService;
    @Autowired
    private RabbitTemplate bdcAmqpTemplate;
    @Autowired
    private AutowireCapableBeanFactory beanFactory;
    /**
     * The queue name comes from the property the application itself reads, so the message reaches
     * its listener.
     */
    @Value("${bdcdj.rabbitmq.bdc.send.queue}")
    private String queue;

    @AfterEach
    void deleteProjects() {
        jdbc.update("delete from bdc_xm where proid like 'H18SRV-%'");
        jdbc.update("delete from bdc_yy where qlid like 'H18SRV-%'");
        // fc_node rows have no prefixed key, so they are matched by name: the folder named after
        // P2 and its litigation-material child.
        jdbc.update("delete from fc_node where name in ('H18SRV-P2', 'H18SRV-诉讼材料')");
    }

    @Test
    void listenerSetsTheStateOfTheProjectsAMessageNamesAndSkipsABlankState() throws InterruptedException {
        deleteProjects();
        // P1 and P2 share business number YWH1, and P3 has YWH2.
        jdbc.update("insert into bdc_xm (proid, spxtywh) values ('H18SRV-P1', 'H18SRV-YWH1'), ('H18SRV-P2', 'H18SRV-YWH1'),"
                + " ('H18SRV-P3', 'H18SRV-YWH2')");
        // sent again after 5 s, at most twice: in the whole suite (several cached test contexts, each with a listener on
        // the queue) the first message has been seen to pass without effect
        String state = null;
        // The loop stops as soon as P2's state is non-null. Otherwise it gives up after 150 polls
        // of 100 ms, about 15 s.
        for (int i = 0; i < 150 && state == null; i++) {
            if (i % 50 == 0) {
                // YWH2's ksz is a single space, so the listener skips it and P3 stays null.
                rabbitmqSendMessageService.sendDirectMsg(bdcAmqpTemplate,
                        "[{\"ywh\":\"H18SRV-YWH1\",\"ksz\":\"3\"},{\"ywh\":\"H18SRV-YWH2\",\"ksz\":\" \"}]", queue);
            }
            Thread.sleep(100);
            state = jdbc.queryForObject("select spxtblzt from bdc_xm where proid = 'H18SRV-P2'", String.class);
        }
        assertEquals("3", state);
        assertEquals("3", jdbc.queryForObject("select spxtblzt from bdc_xm where proid = 'H18SRV-P1'", String.class));
        assertNull(jdbc.queryForObject("select spxtblzt from bdc_xm where proid = 'H18SRV-P3'", String.class));
    }

    @Test
    void objectionTaskMakesOldObjectionsWithoutLitigationMaterialHistorical() {
        deleteProjects();
        // P1 and P2 were created 20 days ago, past the 15-day limit. P3 is only 3 days old.
        jdbc.update("insert into bdc_xm (proid, djlx, cjsj) values ('H18SRV-P1', 'yy', now() - interval 20 day),"
                + " ('H18SRV-P2', 'yy', now() - interval 20 day), ('H18SRV-P3', 'yy', now() - interval 3 day)");
        jdbc.update("insert into bdc_yy (qlid, proid, qszt) values ('H18SRV-Y1', 'H18SRV-P1', 1), ('H18SRV-Y2', 'H18SRV-P2', 1),"
                + " ('H18SRV-Y3', 'H18SRV-P3', 1)");
        // A folder named after P2 is made under the root WORK_FLOW_STUFF node, then a
        // litigation-material folder inside it. Only P2 has such material.
        jdbc.update("insert into fc_node (parent_id, name, node_type) select node_id, 'H18SRV-P2', 1 from fc_node"
                + " where parent_id is null and name = 'WORK_FLOW_STUFF'");
        jdbc.update("insert into fc_node (parent_id, name, node_type) select node_id, 'H18SRV-诉讼材料', 1 from fc_node"
                + " where name = 'H18SRV-P2'");
        // The task is built by hand and autowired, so zxYydj runs at once against the context's
        // beans.
        ZxYydjTask task = new ZxYydjTask();
        beanFactory.autowireBean(task);
        task.zxYydj();
        // Only Y1 becomes 2: Y2 has litigation material and Y3 is too recent.
        assertEquals(2, qszt("H18SRV-Y1"));
        assertEquals(1, qszt("H18SRV-Y2"));
        assertEquals(1, qszt("H18SRV-Y3"));
    }

    /**
     * queryForObject throws if no row exists, so a missing objection fails the test instead of
     * returning 0.
     */
    private int qszt(String qlid) {
        return jdbc.queryForObject("select qszt from bdc_yy where qlid = ?", Integer.class, qlid);
    }
}
