/*
 * Sends SMS with one HTTP GET to the gateway configured under sms.lktx.*. sendSms puts the corp
 * id, password, comma-joined numbers and GBK-encoded text in the query string. It then reads the
 * first reply line as an integer and treats any positive value as success. changeParam separately
 * fills ${key} placeholders in the template from the message map. Results are "0000" on success,
 * "20082" on any send failure and "0024" when settings or phones are missing.
 */
package cn.syvatec.estateplat.olcommon.service.sms.impl;

import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.sms.SmsService;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class LingkaiSmsServiceImpl implements SmsService {
    private static final Logger LOGGER = LoggerFactory.getLogger(LingkaiSmsServiceImpl.class);

    /**
     * @param sms
     * @return Sms
     * @description 用短信参数替换模板中的${key}占位符
     */
    @Override
    public Sms changeParam(Sms sms) {
        HashMap hashMap = sms.getMsg();
        if (hashMap != null && hashMap.size() > 0 && StringUtils.isNotBlank(sms.getModel())) {
            String model = sms.getModel();
            Iterator it = hashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = "${" + entry.getKey() + "}";
                // Every occurrence of ${key} gets the value after CommonUtil.formatEmptyValue, so
                // key code fills each ${code}. Placeholders whose key is not in the map stay in
                // the text. A null or empty map or a blank model returns sms untouched.
                model = model.replace(key, CommonUtil.formatEmptyValue(entry.getValue()));
            }
            sms.setModel(model);
        }

        return sms;
    }

    @Override
    public String sendSms(HashMap hashMap, String model, List<String> phoneList, String type) {
        String result;
        String smsCorpid = AppConfig.getProperty("sms.lktx.corpid");
        String smsPassword = AppConfig.getProperty("sms.lktx.pwd");
        String smsUrl = AppConfig.getProperty("sms.lktx.url");

        // Needs all three settings non-blank and at least one number; otherwise nothing is sent
        // and "0024" is returned.
        if (StringUtils.isNoneBlank(smsCorpid, smsPassword, smsUrl) && phoneList.size() > 0) {
            String mobile = StringUtils.join(phoneList, ",");
            String sendTime = "";
            URL url = null;
            int inputLine = 0;
            String sendContent = null;
            //url编码
            try {
                // The content is URL-encoded as GBK. If encoding or URL building fails, url stays
                // null and inputLine stays 0, so the send is reported as "20082".
                sendContent = URLEncoder.encode(model, "GBK");
                String spec = smsUrl + "?CorpID=" + smsCorpid + "&Pwd=" + smsPassword + "&Mobile=" + mobile + "&Content=" + sendContent + "&Cell=&SendTime=" + sendTime;
                url = new URL(spec);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                LOGGER.error("{}:凌凯通讯转换内容失败！:{}", model, e);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                LOGGER.error("{}:凌凯通讯异常！:{}", smsUrl, e);
            }
            LOGGER.info("开始发送短信手机号码为 ：" + mobile);
            if (url != null) {
                try {
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));) {
                        // Only the first response line is read. A reply that is not an integer
                        // leaves inputLine at 0 and fails, while an I/O error sets -2 so the log
                        // shows that code's description.
                        inputLine = new Integer(in.readLine()).intValue();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LOGGER.error("凌凯通讯网络异常,发送短信失败！");
                    //网络异常
                    inputLine = -2;
                } catch (NumberFormatException e) {
                    LOGGER.error("凌凯通讯返回结果无法解析,发送短信失败！", e);
                }
            }
            if (inputLine > 0) {
                result = "0000";
            } else {
                // Codes without an entry, such as 0, log a null description.
                LOGGER.info("{}:凌凯通讯发送短信失败 ：{}", inputLine, lktxCodes.get(String.valueOf(inputLine)));
                result = "20082";
            }
        } else {
            LOGGER.info("凌凯通讯 短信服务平台参数配置为空  corpid:{}  pwd:{} url:{} ", smsCorpid,
                    StringUtils.isBlank(smsPassword) ? smsPassword : "******", smsUrl);
            result = "0024";
        }
        return result;
    }

    /**
     * Maps the gateway's negative reply codes to descriptions used only in the failure log.
     */
    private static final Map<String, String> lktxCodes = new HashMap<>();

    static {
        lktxCodes.put("-1", "账号未注册");
        lktxCodes.put("-2", "其他错误");
        lktxCodes.put("-3", "帐号或密码错误");
        lktxCodes.put("-5", "余额不足，请充值");
        lktxCodes.put("-6", "定时发送时间不是有效的时间格式");
        lktxCodes.put("-7", "提交信息末尾未加签名，请添加中文的企业签名【\u00a0】");
        lktxCodes.put("-8", "发送内容需在1到300字之间");
        lktxCodes.put("-9", "发送号码为空");
        lktxCodes.put("-10", "定时时间不能小于系统当前时间");
        lktxCodes.put("-11", "屏蔽手机号码");
        lktxCodes.put("-100", "IP黑名单");
        lktxCodes.put("-101", "调用接口频率过快（大于30s调用一次)");
        lktxCodes.put("-102", "账号黑名单");
        lktxCodes.put("-102", "IP未导白");
    }
}
