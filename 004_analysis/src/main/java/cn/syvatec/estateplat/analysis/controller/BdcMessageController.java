/*
 * Spring MVC controller under /bdcSendMessage with two endpoints. queryQlr cleans the request map
 * in place, serializes it to JSON and returns BdcMessageService.getBdcDxfsjl's paged result as a
 * ResponseEntity. sendMessageAgain forwards a proid as a form POST to Constants.SERVER_URL +
 * "/sms/sendJrMessage". It reports "success" only on HTTP 200 and "fail" on any other status or an
 * I/O error.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcMessageService;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description 短信发送记录查询
 */
@Controller
@RequestMapping("/bdcSendMessage")
public class BdcMessageController extends BaseController {

    private Logger logger = Logger.getLogger(this.getClass());

    @Autowired
    private BdcMessageService bdcMessageService;

    @ResponseBody
    @RequestMapping(value = "/sendQuery/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public ResponseEntity queryQlr(@RequestBody Map<String, Object> params) {
        ResponseEntity responseEntity = new ResponseEntity();
        // page is read before cleaning and is required; a missing page throws
        // NullPointerException.
        int page = Integer.parseInt(params.get("page").toString());
        params.put("cztype", "1");
        // Blank values are removed and the rest are trimmed and stripped of inner whitespace.
        for(Iterator it = params.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                it.remove();
            } else {
                params.put(String.valueOf(entry.getKey()), StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
            }
        }
        String smap = JSONObject.fromObject(params).toString();
        Map<String, Object> result = bdcMessageService.getBdcDxfsjl(smap);
        responseEntity.setMessage("");
        responseEntity.setRows(result.get("rows"));
        // The service result must contain both total and records; a missing one throws
        // NullPointerException.
        responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
        responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
        responseEntity.setPage(page);
        // qtime is a fixed 1 here, not a measured time.
        responseEntity.setQtime(1L);
        return responseEntity;
    }

    /**
     * 重新发送短信
     * @param request http请求传入proid参数
     * @return string
     */
    @ResponseBody
    @RequestMapping("/sendMessageAgain")
    public String sendMessageAgain(HttpServletRequest request) {
        String proid = request.getParameter("proid");
        String msg = "fail";
        HttpClient httpClient = new HttpClient();
        String url = Constants.SERVER_URL + "/sms/sendJrMessage";
        // Sets the content charset so the proid form parameter is encoded as UTF-8.
        httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod(url );
        method.setParameter("proid", proid);
        // status stays 0 when executeMethod throws IOException, so the reply stays "fail".
        int status = 0 ;
        try {
            status = httpClient.executeMethod(method);
        } catch (IOException e) {
            logger.info(e);
            logger.error("msg",e);
        } finally {
            // The connection is released whether or not the call succeeded.
            method.releaseConnection();
        }
        if(status==200){
            msg = "success";
        }
        return msg;
    }
}
