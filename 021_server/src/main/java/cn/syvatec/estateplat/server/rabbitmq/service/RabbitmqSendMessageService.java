/*
 * Declares the RabbitMQ publishing operations: sending a payload to a named queue, building and
 * sending a message for a workflow instance, and reporting a task status.
 */
package cn.syvatec.estateplat.server.rabbitmq.service;

import java.util.HashMap;
import java.util.List;

import org.springframework.amqp.core.AmqpTemplate;

public interface RabbitmqSendMessageService {

    public  void  sendDirectMsg(AmqpTemplate amqpTemplate, String user, String queueName);

    List<HashMap> initMsg(String wiid, String deptType);

    void sendMsg(String wiid, String deptType);

    void sendRwzt(String ywh, String zt, String ztmx);
}
