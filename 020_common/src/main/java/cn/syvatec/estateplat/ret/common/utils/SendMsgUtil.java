/*
 * Builds an SMS request from configured credentials and the phone and info fields of a JSON
 * object, sends it with an HTTP GET, and turns the reply's status code into a result string.
 */
package cn.syvatec.estateplat.ret.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class SendMsgUtil {

    public static String sendMsg(JSONObject sendJson){
        String msg = "";
        String res = "";
        try {
            // msg is reset before each stage, so an exception's message is appended to the stage
            // that failed, such as 发送请求失败 when the request throws.
            msg = "获取配置失败";
            Map<String, String> paramMap = new HashMap<>();
            // Each setting falls back to its built-in default when the property is null or empty.
            String epid = StringUtils.isNotEmpty(AppConfig.getProperty("sendMsg.epid")) ? AppConfig.getProperty("sendMsg.epid") : "YOUR_EPID";
            String User_Name = StringUtils.isNotEmpty(AppConfig.getProperty("sendMsg.User_Name")) ? AppConfig.getProperty("sendMsg.User_Name") : "admin";
            String password = StringUtils.isNotEmpty(AppConfig.getProperty("sendMsg.password")) ? AppConfig.getProperty("sendMsg.password") : "YOUR_PASSWORD";
            String url = StringUtils.isNotEmpty(AppConfig.getProperty("sendMsg.url")) ? AppConfig.getProperty("sendMsg.url") : "http://access.xx95.net:8886/Status_Port/Connect_Service.asmx/Send";
            paramMap.put("epid", epid);
            paramMap.put("User_Name", User_Name);
            paramMap.put("password", password);
            String temp = "";
            // Phone and info are XML-escaped so quotes or angle brackets cannot break the
            // attributes, and a missing key becomes the text "null".
            temp += "<SmsList><row phone=\""+StringEscapeUtils.escapeXml10(String.valueOf(sendJson.get("phone")))+"\" info=\""+StringEscapeUtils.escapeXml10(String.valueOf(sendJson.get("info")))+"\" msgid=\""+"消息ID"+"\" spnumber=\"拓展码" +"\" /></SmsList>";
            paramMap.put("content", temp);
            msg = "发送请求失败";
            res = HttpClientUtil.doGet(url, paramMap);
            msg = "处理短信返回值失败";
            // 按短信接口返回码设置结果信息
            if(res.contains("01</string>")){
                msg = "报文格式错误，请核实电话格式";
            }
            if(res.contains("02</string>")){
                msg = "用户鉴权失败";
            }
            if(res.contains("03</string>")){
                msg = "登录IP黑名单";
            }
            if(res.contains("10</string>")){
                msg = "余额不足";
            }
            if(res.contains("99</string>")){
                msg = "服务器接受失败";
            }
            // The checks all run and the last match wins, so a reply containing 00</string>
            // reports success even if an earlier code also matched.
            if(res.contains("00</string>")){
                msg = "success";
            }
        }catch (Exception e){
            e.printStackTrace();
            msg = msg + "，错误返回：" + e.getMessage();
        }
        // Only when no known code matched is the raw reply appended, which shows an unrecognised
        // status to the caller.
        if("处理短信返回值失败".equals(msg)){
            msg = msg + "，短信接口返回值：" + res;
        }
        return  msg;
    }
}
