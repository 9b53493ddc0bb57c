/*
 * Sends a PDF byte array to a remote signing server through GBClientTool and returns the signed
 * bytes, for requests whose sign type is "hrb". orgSign checks the payload and hands it to
 * hrbEsign, which reads host, port and rule number from AppConfig, builds a client, calls
 * pdfGBSign and returns the reply body. Empty input, another sign type, incomplete config, a null
 * reply and caught exceptions all give null instead of an exception.
 */
package cn.syvatec.estateplat.olcommon.service.esign.impl;

import cn.syvatec.estateplat.olcommon.entity.esign.OrgEsignDto;
import cn.syvatec.estateplat.olcommon.service.esign.OrgEsignService;
import cn.org.bjca.seal.esspdf.client.message.ChannelMessage;
import cn.org.bjca.seal.esspdf.client.tools.GBClientTool;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class OrgEsignServiceImpl implements OrgEsignService {

    private static final Logger LOGGER = LoggerFactory.getLogger(OrgEsignServiceImpl.class);


    /**
     * Returns null when the payload is null or empty, or when the sign type is anything but "hrb"
     * (StringUtils.equals also treats a null type as a mismatch). The DTO itself is dereferenced
     * without a check.
     */
    @Override
    public byte[] orgSign(OrgEsignDto orgEsignDto) {
        byte[] bytes = null;
        if(null != orgEsignDto.getBytes() && orgEsignDto.getBytes().length != 0){
            if (StringUtils.equals(orgEsignDto.getSignType(), "hrb")) {
                bytes = hrbEsign(orgEsignDto.getBytes());
            }
        }
        return bytes;
    }


    // 哈尔滨电子签章
    private byte[] hlwEsign(byte[] signPdf) {
        byte[] signByte = null;
        // A fresh id per call tags every log line, so the start, result and error entries of one
        // signing request can be matched.
        String uuid = UUIDGenerator.generate();
        try {
            LOGGER.info("hrbEsign 签章开始监控,bh :{} ", uuid);
            String ip = AppConfig.getProperty("heb.pdfsign.ip");
            // Integer.parseInt throws NumberFormatException when the port property is absent or
            // not numeric, and the catch below turns that into a null result.
            int port = Integer.parseInt(AppConfig.getProperty("heb.pdfsign.port"));
            String ruleNum = AppConfig.getProperty("heb.pdfSign.ruleNum");
            GBClientTool gbClientTool = new GBClientTool(ip, port);
            ChannelMessage message = gbClientTool.pdfGBSign(ruleNum, signPdf);
            LOGGER.info("hrbEsign 签章完成,bh :{} ", uuid);
            if (message != null) {
                LOGGER.info("hrbEsign 签章完成,bh :{}  状态码：{}", uuid, message.getStatusCode());
                LOGGER.info("hrbEsign 签章完成,bh :{} 状态信息：{}", uuid, message.getStatusInfo());
                // The body is returned whatever the status code; code and info are only logged.
                signByte = message.getBody();
            } else {
                LOGGER.info("hrbEsign 签章失败,bh :{} ", uuid);
            }
        } catch (Exception e) {
            LOGGER.error("hrbEsign 签章失败,bh :{}, 异常信息：{} ", uuid, e);
        }

        return signByte;
    }

    // 哈尔滨电子签章
    private byte[] hrbEsign(byte[] signPdf) {
        byte[] signByte = null;
        String uuid = UUIDGenerator.generate();
        String ip = AppConfig.getProperty("heb.pdfsign.ip");
        // Port is held as a boxed Integer here and is null-checked before the client is built.
        Integer port = AppConfig.getIntProperty("heb.pdfsign.port");
        String ruleNum = AppConfig.getProperty("heb.pdfSign.ruleNum");
        // If ip or port is missing, no connection is tried and null is returned.
        if (StringUtils.isNoneBlank(uuid, ip) && null != port) {
            // Only uuid, ip and port gate the call; ruleNum goes to pdfGBSign as read.
            try {
                LOGGER.info("hrbEsign 签章开始监控,bh :{} ", uuid);
                // A new client is built on every call, with nothing shared between requests.
                GBClientTool gbClientTool = new GBClientTool(ip, port);
                ChannelMessage message = gbClientTool.pdfGBSign(ruleNum, signPdf);
                LOGGER.info("hrbEsign 签章完成,bh :{} ", uuid);
                if (message != null) {
                    LOGGER.info("hrbEsign 签章完成,bh :{}  状态码：{}", uuid, message.getStatusCode());
                    LOGGER.info("hrbEsign 签章完成,bh :{} 状态信息：{}", uuid, message.getStatusInfo());
                    signByte = message.getBody();
                } else {
                    // A null reply yields null, as do exceptions and bad config.
                    LOGGER.info("hrbEsign 签章失败,bh :{} ", uuid);
                }
            } catch (Exception e) {
                LOGGER.error("hrbEsign 签章失败,bh :{}, 异常信息：{} ", uuid, e);
                // On any exception the caller gets null back.
                signByte = null;
            }
        } else {
            LOGGER.info("hrbEsign 签章参数配置异常,bh :{} ，ip :{} ，port: {}， ruleNum: {}", uuid, ip, port, ruleNum);
            signByte = null;
        }

        return signByte;
    }
}
