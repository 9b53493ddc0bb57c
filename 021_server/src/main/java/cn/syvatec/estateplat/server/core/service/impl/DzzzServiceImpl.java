/*
 * Asks a remote service to create an electronic certificate for a workflow instance by sending an
 * HTTP GET with the wiid; the response body is discarded.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.service.DzzzService;

import com.alnerex.config.AppConfig;

import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class DzzzServiceImpl implements DzzzService {

    /**
     * Read once when the class loads, so a later change to currency.url is not picked up.
     */
    private static  String  currencyUrl=AppConfig.getProperty("currency.url");

    @Override
    public void createDzzz(String wiid) {
        String url=currencyUrl+"/bdcDzzz/createDzzz?wiid="+wiid;
        try{
            SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
            RestTemplate restTemplate= new RestTemplate(requestFactory);
            restTemplate.getForObject(url, String.class);
        }catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and rethrown unchecked with the wiid attached.
            throw new IllegalStateException("createDzzz failed for wiid " + wiid, e);
        }
    }
}
