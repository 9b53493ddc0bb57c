/*
 * Forwards e-signature callbacks. It takes the raw request body posted to
 * /rest/yq/v1/signFlows/callbackEsignMix and posts it unchanged as JSON to the same path under the
 * configured hlwcurrery.url plus "/hlw-currency". @CrossOrigin lets browsers on other origins call
 * it.
 */
package cn.syvatec.estateplat.olcommon.controller;

import com.alnerex.config.AppConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@CrossOrigin
@Controller
@RequestMapping(value = "/rest/yq/v1/")
public class CurreryController {

    private static final Logger log = LoggerFactory.getLogger(CurreryController.class);

    /**
     * Read from AppConfig when the controller instance is built, not on each request.
     */
    private String HLW_CURRERY_URL = AppConfig.getProperty("hlwcurrery.url");

    @RequestMapping(value = "/signFlows/callbackEsignMix")
    @ResponseBody
    public void callBack(@RequestBody String requestString){
        String url = HLW_CURRERY_URL + "/hlw-currency/rest/yq/v1/signFlows/callbackEsignMix";
        log.info("POST请求地址：{},入参：{}",url,requestString);
        // 50 becomes a 50 000 ms read timeout. The reply is discarded, and an exception from
        // RestTemplate, such as a timeout or an error status, propagates out of callBack.
        postForObject(url,requestString,50);
    }

    /**
     * Builds a new request factory and RestTemplate on each call. Connect timeout is fixed at 5 s;
     * timeout is in seconds and is multiplied by 1000.
     */
    private String postForObject(String url, String str, int timeout) {

        String resultJson = "";
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        requestFactory.setConnectTimeout(5000);
        requestFactory.setReadTimeout(timeout*1000);
        HttpHeaders headers = new HttpHeaders();
        MediaType type = MediaType
                .parseMediaType("application/json; charset=UTF-8");
        headers.setContentType(type);
        headers.add("Accept", MediaType.APPLICATION_JSON.toString());
        HttpEntity<String> formEntity = new HttpEntity<String>(str, headers);
        RestTemplate restTemplate = new RestTemplate(requestFactory);
        resultJson = restTemplate.postForObject(url, formEntity, String.class);

        return resultJson;
    }
}
