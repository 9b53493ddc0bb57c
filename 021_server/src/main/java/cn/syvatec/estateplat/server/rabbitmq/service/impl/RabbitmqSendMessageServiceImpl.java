/*
 * Publishes JSON text through the bdcAmqpTemplate bean to the queue named by the
 * bdcdj.rabbitmq.bdc.send.queue property. The property is read on every send, not cached. sendMsg
 * serializes whatever list initMsg returns. sendRwzt builds its own single-entry list. Both
 * serialize with fastjson and hand the text to sendDirectMsg.
 */
package cn.syvatec.estateplat.server.rabbitmq.service.impl;

import cn.syvatec.estateplat.server.rabbitmq.service.RabbitmqSendMessageService;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.stereotype.Service;

@Service
public class RabbitmqSendMessageServiceImpl implements RabbitmqSendMessageService {
    @Resource(name = "bdcAmqpTemplate")
    private RabbitTemplate bdcAmqpTemplate;

    @Override
    public void sendDirectMsg(AmqpTemplate amqpTemplate, String user, String queueName) {
        // The queue name is passed as the routing key on the template's default exchange, and the
        // payload is the given string.
        amqpTemplate.convertAndSend(queueName, user);
    }

    @Override
    public List<HashMap> initMsg(String wiid, String deptType) {
        List<HashMap> result = new ArrayList<>();

        return result;
    }

    @Override
    public void sendMsg(String wiid, String deptType) {
        List<HashMap> map = initMsg(wiid, deptType);
        String json = JSON.toJSONString(map);

        String sendName = AppConfig.getProperty("bdcdj.rabbitmq.bdc.send.queue");
        sendDirectMsg(bdcAmqpTemplate, json, sendName);
    }

    @Override
    public void sendRwzt(String ywh, String zt, String ztmx) {
        // The payload is a one-element JSON array, for example
        // [{"ywh":"A1","zt":"2","ztmx":"done"}]. Map key order in the output is not guaranteed.
        List<HashMap> map = new ArrayList<>();
        HashMap param = new HashMap();
        param.put("ywh", ywh);
        param.put("zt", zt);
        param.put("ztmx", ztmx);
        map.add(param);
        String json = JSON.toJSONString(map);

        String sendName = AppConfig.getProperty("bdcdj.rabbitmq.bdc.send.queue");
        sendDirectMsg(bdcAmqpTemplate, json, sendName);
    }
}
