/*
 * Runs against the full application, including its RabbitMQ setup. The first test calls both
 * archive-number save methods with a start of 5 and an end of 3 and expects a failure text from
 * each. The second inserts one bdc_xm row keyed by spxtywh, sends a two-entry JSON array to the
 * configured queue and polls the row until the listener writes the state. The third hands non-JSON
 * messages straight to the listener with a mocked Channel and checks which nack it sends.
 */
package cn.syvatec.estateplat.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDahBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDahXm;
import cn.syvatec.estateplat.server.core.service.BdcDahService;
import cn.syvatec.estateplat.server.rabbitmq.service.RabbitmqSendMessageService;
import cn.syvatec.estateplat.server.rabbitmq.service.impl.RabbitMqConsumerListener;

import com.rabbitmq.client.Channel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 021_server's archive number ranges (a range ending before it begins makes nothing and says so) and its RabbitMQ
 * listener of approval-system states (an entry without a state is skipped, a message failing again is dropped).
 */
@SpringBootTest(classes = EstateplatApplication.class)
class ServerArchiveNumbersAndStateMessagesTest {

    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private BdcDahService bdcDahService;
    @Autowired
    private RabbitMqConsumerListener rabbitMqConsumerListener;
    @Autowired
    private RabbitmqSendMessageService rabbitmqSendMessageService;
    @Autowired
    private RabbitTemplate bdcAmqpTemplate;
    /**
     * The queue the listener consumes, read from the application's own setting so the test sends
     * where the program listens.
     */
    @Value("${bdcdj.rabbitmq.bdc.send.queue}")
    private String queue;

    @AfterEach
    void deleteProjects() {
        // Only rows whose proid starts with SRVM- are removed, so other data in bdc_xm stays.
        jdbc.update("delete from bdc_xm where proid like 'SRVM-%'");
    }

    @Test
    void archiveNumberRangeEndingBeforeItBeginsSavesNothingAndFails() {
        BdcDahXm dah = new BdcDahXm();
        dah.setDahlx("淮单");
        // A start of 5 and an end of 3 with an empty list returns 保存失败 from the project variant
        // and, below, from the unit variant.
        assertEquals("保存失败", bdcDahService.checkAndSaveDah(new ArrayList<>(), dah, "5", "3"));
        BdcDahBdcdy grDah = new BdcDahBdcdy();
        grDah.setDahlx("淮");
        assertEquals("保存失败", bdcDahService.checkAndSaveGrDah(new ArrayList<>(), grDah, "5", "3"));
    }

    @Test
    void listenerSkipsAnEntryWithoutAStateAndSetsTheNextOne() throws InterruptedException {
        // Removes a row left by an earlier run before the insert with the same key.
        deleteProjects();
        jdbc.update("insert into bdc_xm (proid, spxtywh) values ('SRVM-P1', 'SRVM-YWH1')");
        // sent again after 5 s, at most twice, as several cached test contexts each have a listener on the queue
        String state = null;
        // Polls every 100 ms for up to 150 rounds, about 15 s, sending at rounds 0, 50 and 100
        // until the state appears.
        for (int i = 0; i < 150 && state == null; i++) {
            if (i % 50 == 0) {
                // The first entry has no ksz and is skipped; the second sets the state of the
                // project whose spxtywh is SRVM-YWH1 to 2.
                rabbitmqSendMessageService.sendDirectMsg(bdcAmqpTemplate,
                        "[{\"ywh\":\"SRVM-YWH0\"},{\"ywh\":\"SRVM-YWH1\",\"ksz\":\"2\"}]", queue);
            }
            Thread.sleep(100);
            // The row exists, so the query returns null until the listener writes spxtblzt.
            state = jdbc.queryForObject("select spxtblzt from bdc_xm where proid = 'SRVM-P1'", String.class);
        }
        assertEquals("2", state);
    }

    @Test
    void messageThatIsNotJsonIsRequeuedOnceAndThenDropped() throws Exception {
        Channel channel = mock(Channel.class);
        MessageProperties properties = new MessageProperties();
        properties.setDeliveryTag(7L);
        properties.setRedelivered(false);
        // On a first delivery the unparsable message is nacked with requeue true.
        rabbitMqConsumerListener.onMessage(new Message("不是JSON".getBytes(StandardCharsets.UTF_8), properties), channel);
        verify(channel).basicNack(7L, false, true);
        properties.setDeliveryTag(8L);
        // Marked as redelivered, the same body is nacked with requeue false, so the broker drops
        // it.
        properties.setRedelivered(true);
        rabbitMqConsumerListener.onMessage(new Message("不是JSON".getBytes(StandardCharsets.UTF_8), properties), channel);
        verify(channel).basicNack(8L, false, false);
    }
}
