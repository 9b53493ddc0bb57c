/*
 * Builds a card-based ICBC aggregate-pay purchase order from the fields in the given map and sends
 * it to the configured gateway. When the gateway answers with return code 0, it saves a local
 * order record (WctJyDdxx) under the same generated order number, tied to the case number in slbh
 * and, if there is one, the session user. Any other return code is only logged. goPay returns
 * nothing, so its outcome shows only in the saved record and the logs. It must run on a thread
 * bound to a web request, because it reads the client IP from the current servlet request.
 */
package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.olcommon.service.bank.HuaNanIcbcBankPayService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;
import com.icbc.api.DefaultIcbcClient;
import com.icbc.api.IcbcApiException;
import com.icbc.api.internal.util.internal.util.fastjson.JSON;
import com.icbc.api.request.CardbusinessAggregatepayB2cOnlineConsumepurchaseRequestV1;
import com.icbc.api.response.CardbusinessAggregatepayB2cOnlineConsumepurchaseResponseV1;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The settings are read once (the gateway's address when the service is made, the others when the class
 * loads). Changing the configuration takes effect only after a restart.
 */
@Service
public class HuaNanIcbcBankPayServiceImpl implements HuaNanIcbcBankPayService {
    protected static final String APIGW_PUBLIC_KEY = AppConfig.getProperty("huanan.pay.publickey");//apigw的公钥
    protected static final String MY_PRIVATE_KEY = AppConfig.getProperty("huanan.pay.privatekey");//应用私钥
    protected static final String APP_ID = AppConfig.getProperty("huanan.pay.appid");
    protected final String SERVICE_URL = AppConfig.getProperty("huanan.pay.serviceurl");
    protected static final String MER_ID = AppConfig.getProperty("huanan.pay.merid");
    protected static final String GZH_NAME = AppConfig.getProperty("huanan.pay.gzhname");
    protected static final String MER_PRTCL_NO = AppConfig.getProperty("huanan.pay.merprtclno");
    protected static final String MER_URL = AppConfig.getProperty("huanan.pay.merurl");
    protected static final String SHOP_APPID = AppConfig.getProperty("huanan.pay.shopappid");
    protected static final String ICBC_APPID = AppConfig.getProperty("huanan.pay.icbcappid");
    private Logger logger = Logger.getLogger(HuaNanIcbcBankPayServiceImpl.class.getName());
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    JyDdxxService jyDdxxService;

    /**
     * 去微信支付二维码
     * @param map
     */
    @Override
    public void goPay(Map map) {
        // The map keys read here are slbh, je, jfxmmc, jfrmc and sflx. je must hold a plain
        // decimal amount in yuan.
        String slbh=CommonUtil.formatEmptyValue(map.get("slbh"));
        String je=CommonUtil.formatEmptyValue(map.get("je"));
        String jfxmmc=CommonUtil.formatEmptyValue(map.get("jfxmmc"));
        String jfrmc=CommonUtil.formatEmptyValue(map.get("jfrmc"));
        String sflx=CommonUtil.formatEmptyValue(map.get("sflx"));
        // A blank item name falls back to "收费". The name is appended to GZH_NAME to form the order
        // body.
        if(StringUtils.isBlank(jfxmmc)){
            jfxmmc="收费";
        }
        // The same order number is sent as out_trade_no and saved as ddbh, which links the bank
        // order to the local record.
        String bizOrderNo = PublicUtil.getBusinessOrder();
        java.util.Date date = new Date();
        // Local time with no zone offset, in the form yyyy-MM-ddTHH:mm:ss.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String dateStr = df.format(date);
        // RequestContextHolder returns null outside a request-bound thread, so getRequest() then
        // throws NullPointerException.
        HttpServletRequest request = ((ServletRequestAttributes) (RequestContextHolder
                .getRequestAttributes())).getRequest();
        String ip = PublicUtil.getIpAddress(request);
        // This throws NumberFormatException when je is blank or not numeric, before any call or
        // save. Yuan become fen as a whole number: "12.50" becomes 1250.
        BigDecimal amount = new BigDecimal(je);
        // HALF_UP rounds to whole fen, for example "12.345" becomes 1234.5, which rounds to 1235.
        amount = amount.multiply(new BigDecimal("100")).setScale(0, RoundingMode.HALF_UP);
        // A new client is built on every call, using the RSA2 sign type with the static key pair.
        DefaultIcbcClient client = new DefaultIcbcClient(APP_ID, "RSA2", MY_PRIVATE_KEY, APIGW_PUBLIC_KEY);
        CardbusinessAggregatepayB2cOnlineConsumepurchaseRequestV1 request1 = new CardbusinessAggregatepayB2cOnlineConsumepurchaseRequestV1();

        CardbusinessAggregatepayB2cOnlineConsumepurchaseRequestV1.CardbusinessAggregatepayB2cOnlineConsumepurchaseRequestV1Biz bizContent = new CardbusinessAggregatepayB2cOnlineConsumepurchaseRequestV1.CardbusinessAggregatepayB2cOnlineConsumepurchaseRequestV1Biz();

        request1.setServiceUrl(SERVICE_URL);
        request1.setBizContent(bizContent);

        bizContent.setMer_id(MER_ID);//商户号
        bizContent.setOut_trade_no(bizOrderNo);//订单号
        // These literal code values are sent unchanged on every call. Only the order number, time,
        // body, IP and amount vary between calls.
        bizContent.setPay_mode("9");
        bizContent.setAccess_type("7");
        bizContent.setMer_prtcl_no(MER_PRTCL_NO);//商户协议号
        bizContent.setOrig_date_time(dateStr);//预下单时间
        bizContent.setDecive_info("1234");
        bizContent.setBody(GZH_NAME+jfxmmc);//商品名
        bizContent.setFee_type("001");
        bizContent.setSpbill_create_ip(ip);

        bizContent.setTotal_fee(amount.toString());//金额单位为分
        bizContent.setMer_url(MER_URL);//通知地址
        bizContent.setShop_appid(SHOP_APPID);
        bizContent.setIcbc_appid(ICBC_APPID);
        bizContent.setNotify_type("HS");
        bizContent.setResult_type("0");


        try {
            boolean testFlag = true;
            // The second argument is the current time in milliseconds as text.
            CardbusinessAggregatepayB2cOnlineConsumepurchaseResponseV1 response = client.execute(request1, System.currentTimeMillis() + "");
            // Only a zero return code leads to a saved order. The record starts with the fixed
            // status values jfzt "0" and ddzt "1".
            if (response.getReturnCode() == 0) {
                logger.info("ReturnCode:" + response.getReturnCode());
                logger.info("response:" + JSON.toJSONString(response));
                WctJyDdxx wctJyDdxx=new WctJyDdxx();
                wctJyDdxx.setJfzt("0");
                wctJyDdxx.setDdzt("1");
                wctJyDdxx.setDdbh(bizOrderNo);
                wctJyDdxx.setSflx(sflx);
                wctJyDdxx.setJfrmc(jfrmc);
                // By this point je has already parsed as a BigDecimal. ddje keeps the original
                // yuan value, not the fen amount sent to the bank, so "12.50" is stored as 12.5.
                if(StringUtils.isNoneBlank(je)){
                    wctJyDdxx.setDdje(Double.parseDouble(je));
                }
                wctJyDdxx.setDdly("1");
                wctJyDdxx.setDdsj(new Date());
                User user=loginModelService.getSessionFromRedis();
                // Without a session user with a non-blank guid, jfrdm is left unset and the record
                // is still saved.
                if(user!=null&&StringUtils.isNotBlank(user.getUserGuid())){
                    wctJyDdxx.setJfrdm(user.getUserGuid());
                }
                // The merchant code is taken from the gateway response, not from the MER_ID
                // setting.
                wctJyDdxx.setShdm(response.getMer_id());

                wctJyDdxx.setYwxtslbh(slbh);

                jyDdxxService.saveWctJyDdxx(wctJyDdxx);
            } else {
                testFlag = false;
                logger.info("ReturnCode:" + response.getReturnCode());
                logger.info("response:" + JSON.toJSONString(response));
                logger.info("ReturnMsg:" + response.getReturnMsg());
            }
        } catch (IcbcApiException e) {
            e.printStackTrace();
        }

    }
}
