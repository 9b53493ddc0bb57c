/*
 * Consumes RabbitMQ deliveries whose UTF-8 body is a JSON array of objects carrying ywh and ksz.
 * For each usable entry, it sets ksz as the approval-system handling status on every BdcXm whose
 * spxtywh equals ywh, and saves each one through the entity mapper. Acknowledgement is manual. A
 * message whose entries all process without error is acked. Any exception leads to a nack, and the
 * requeue flag of that nack depends on whether the delivery was already redelivered.
 */
package cn.syvatec.estateplat.server.rabbitmq.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.service.BdcXmService;

import com.rabbitmq.client.Channel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.listener.api.ChannelAwareMessageListener;
import org.springframework.beans.factory.annotation.Autowired;

public class RabbitMqConsumerListener implements ChannelAwareMessageListener {

    private Logger logger = LoggerFactory.getLogger(RabbitMqConsumerListener.class);

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void onMessage(Message message, Channel channel) {
        try {

             /* 获取消息 */
            byte[] body = message.getBody();

            /* UTF-8字符串 */
            String s = new String(body, "UTF-8");
            // An empty array skips the loop, and the message is still acked below.
            JSONArray infoArray = JSONArray.fromObject(s);
            if (infoArray != null && CollectionUtils.isNotEmpty(infoArray)) {
                for (int i = 0; i < infoArray.size(); i++) {
                    JSONObject jsonObject = infoArray.getJSONObject(i);
                    // A missing ywh or ksz key reads as an empty string, so the entry is skipped.
                    if (jsonObject == null || StringUtils.isBlank(jsonObject.optString("ywh")) ||
                            StringUtils.isBlank(jsonObject.optString("ksz"))) {
                        continue;
                    }
                    // get is reached only after optString found both keys non-blank, so the keys
                    // are present here.
                    String ywh = jsonObject.get("ywh").toString();
                    String ksz = jsonObject.get("ksz").toString();
                    if (StringUtils.isBlank(ksz) || StringUtils.isBlank(ywh)) {
                        continue;
                    }

                    /* 更新对应项目的审批系统办理状态 */
                    HashMap param = new HashMap();
                    // Matching is by equality on spxtywh, so every project sharing this business
                    // number gets the same status. When no project matches, nothing is written and
                    // the entry is silently skipped.
                    param.put("spxtywh", ywh);
                    List<BdcXm> bdcXms = bdcXmService.andEqualQueryBdcXm(param);
                    if (bdcXms != null && CollectionUtils.isNotEmpty(bdcXms)) {
                        for (BdcXm bdcXm : bdcXms) {
                            bdcXm.setSpxtblzt(ksz);
                            // Each project is persisted with its own proid as the key.
                            entityMapper.saveOrUpdate(bdcXm, bdcXm.getProid());
                        }
                    }
                }
            }
            // The ack comes only after every entry is handled. An exception in a later entry
            // causes a nack even though earlier entries may already be saved, so a redelivered
            // message repeats those updates with the same values.
            basicACK(message, channel);
        } catch (Exception e) {  // 捕获消息处理过程中异常
            // Requeues on a first failure; a message that fails again after redelivery, such as
            // malformed JSON, is rejected without requeue.
            basicNACK(message, channel);
            logger.info("context", e);
        }
    }

    /**
     * Acks only this delivery, because multiple is false. An IOException is logged and not
     * rethrown, so onMessage completes and the delivery stays unacknowledged on the channel.
     */
    private void basicACK(Message message, Channel channel) {
        try{
            channel.basicAck(message.getMessageProperties().getDeliveryTag(), false);
        }catch(IOException e){
            logger.error("通知服务器移除mq时异常，异常信息："+e);
        }
    }

    private void basicNACK(Message message, Channel channel) {
        try{
            // multiple is false so only this delivery is rejected; requeue is true only for a first
            // delivery, so the broker delivers it at most once more.
            channel.basicNack(message.getMessageProperties().getDeliveryTag(), false,
                    !Boolean.TRUE.equals(message.getMessageProperties().getRedelivered()));
        }catch(IOException e){
            logger.error("mq重新进入服务器时出现异常，异常信息："+e);
        }
    }
}
