/*
 * Builds the HTML post form that opens the ICBC payment page for one user, and returns it as a
 * string. A blank userId, or an IcbcApiException while building the form, gives null.
 */
package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.olcommon.entity.bank.EpaymentProjectRequestV1;
import cn.syvatec.estateplat.olcommon.service.bank.IcbcBankPayService;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import com.icbc.api.IcbcApiException;
import com.icbc.api.UiIcbcClient;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class IcbcBankPayServiceImpl implements IcbcBankPayService {
    Logger logger = Logger.getLogger(IcbcBankPayServiceImpl.class);
    /**
     * Read once, when the bean is created. The service URL and pay item code are instead read from
     * AppConfig on every call.
     */
    private final String appid = AppConfig.getProperty("changchun.pay.appid");
    private final String privateKey = AppConfig.getProperty("changchun.pay.privatekey");
    private final String publicKey = AppConfig.getProperty("changchun.pay.publickey");
    private final String apiPublicKey = AppConfig.getProperty("icbc.api.publickey");

    @Override
    public String getICBCPayHtml(String userId) {
        // Stays null unless the form is built successfully.
        String html =null;
        if(StringUtils.isNotBlank(userId)){
        try {
            // A new UI client is made per call with the app id, the private key and the UTF-8
            // charset.
            UiIcbcClient uiIcbcClient = new UiIcbcClient(appid, privateKey, "UTF-8");
            EpaymentProjectRequestV1 epaymentProjectRequestV1 = new EpaymentProjectRequestV1();
            EpaymentProjectRequestV1.EpaymentProjectRequestV1Biz bizContent = new EpaymentProjectRequestV1.EpaymentProjectRequestV1Biz();
            epaymentProjectRequestV1.setServiceUrl(AppConfig.getProperty("icbc.api.url"));
            bizContent.setComputeId("22");//must  服务提供方在工行租户内的标示
            bizContent.setUserId(userId);//must
            bizContent.setAreaCode("4200");// 地区码4200 湖北省
            bizContent.setPayitemCode(AppConfig.getProperty("icbc.api.payitemcode"));// must
            epaymentProjectRequestV1.setBizContent(bizContent);
            logger.info("长春缴费大厅的request："+JSON.toJSONString(epaymentProjectRequestV1));
            // The form is built locally, and the same string is logged and returned.
            String responseContent = uiIcbcClient.buildPostForm(epaymentProjectRequestV1);
            logger.info("长春缴费大厅的response："+responseContent);
            html=responseContent;
        } catch (IcbcApiException e) {
            logger.error("请求ICBC缴费页面报错",e);
        }
        }
        return html;
    }

}
