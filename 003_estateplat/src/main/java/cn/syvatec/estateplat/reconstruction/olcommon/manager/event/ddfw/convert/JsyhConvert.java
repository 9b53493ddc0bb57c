/*
 * Builds the request body for generating an order with the bank. initJsyhBO fills a JsyhBO
 * envelope with system, merchant, device and staff values read from AppConfig and signs it.
 * initScdd then builds the order payload from a ScddBO and attaches it as the envelope's data.
 * Both calls share the jsyhBO field, so initJsyhBO must run first or initScdd fails on a null
 * envelope. Callers read the finished envelope through the Lombok getter.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.ddfw.convert;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.JfxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.ScddBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.jsyh.JsyhBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.jsyh.JsyhScddBO;
import cn.hutool.core.util.NumberUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.collections.CollectionUtils;

/**
 * 建设银行相关数据转换
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class JsyhConvert {

    private JsyhBO jsyhBO;


    public void initJsyhBO(){
        JsyhBO jsyhBO=new JsyhBO();
        jsyhBO.setSysId(AppConfig.getProperty("jssls.sysId"));
        jsyhBO.setMchntCd(AppConfig.getProperty("jssls.mchntCd"));
        jsyhBO.setDeviceId(AppConfig.getProperty("jssls.deviceId"));
        jsyhBO.setStaffId(AppConfig.getProperty("jssls.staffId"));
        jsyhBO.setSysId(AppConfig.getProperty("jssls.sysId"));
        // The signature is computed only after the merchant code is set, because its arguments
        // come from getMchntCd.
        jsyhBO.setSign(jsyhBO.sign(jsyhBO.getMchntCd(),"",jsyhBO.getMchntCd()));
        this.jsyhBO=jsyhBO;
    }

    public void initScdd(ScddBO scddBO){
        JsyhScddBO jsyhScddBO =initJsyhScddBO(scddBO, jsyhBO);
        jsyhBO.setData(jsyhScddBO);
    }


    private JsyhScddBO initJsyhScddBO(ScddBO scddBO,JsyhBO jsyhBO) {
        JsyhScddBO jsyhScddBO = new JsyhScddBO();
        jsyhScddBO.setVersion("1.0.0");
        jsyhScddBO.setApiFlag("14");
        jsyhScddBO.setTransType("1102");
        jsyhScddBO.setRegAcctType("U");
        jsyhScddBO.setMchntCd(jsyhBO.getMchntCd());
        jsyhScddBO.setStaffId(jsyhBO.getStaffId());
        jsyhScddBO.setTraceNo(UUIDGenerator.generate18());
        Double taxAmount = 0.0;
        // The tax amount is fixed at zero, so taxAmount is always sent as "0".
        jsyhScddBO.setTaxAmount(NumberUtil.round(taxAmount * 100, 0).toString());
        Double recAmount = 0.0;
        // A null or empty list leaves paycode and regAcct unset and makes recAmount "0".
        if (CollectionUtils.isNotEmpty(scddBO.getJfxxBOList())) {
            for (JfxxBO jfxxBO : scddBO.getJfxxBOList()) {
                recAmount = NumberUtil.add(recAmount, jfxxBO.getJkje());
            }
            // Only the first item's fsjkm becomes the paycode, even when the list holds several
            // items.
            JfxxBO jfxxBO = scddBO.getJfxxBOList().get(0);
            jsyhScddBO.setPaycode(jfxxBO.getFsjkm());
            jsyhScddBO.setRegAcct(AppConfig.getProperty("jssls.regAcct"));
        }
        // The sum is scaled by 100 and rounded to a whole number: items of 12.5 and 3.25 give
        // 15.75, then 1575.0, sent as "1575".
        jsyhScddBO.setRecAmount(NumberUtil.round(recAmount * 100, 0).toString());
        jsyhScddBO.setQrValidTime("190");
        jsyhScddBO.setOwnerFlag("0");
        return jsyhScddBO;
    }

}
