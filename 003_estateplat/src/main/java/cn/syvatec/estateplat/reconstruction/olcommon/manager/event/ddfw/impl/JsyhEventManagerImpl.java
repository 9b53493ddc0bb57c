/*
 * Order service that generates an order through one HTTP call and maps the reply to a
 * ScddReturnBO. scdd builds the signed request envelope with JsyhConvert and looks up the target
 * address in interface management for Constants.register_dwdm. It then posts the envelope through
 * PublicModelService, parses the JSON reply into a JsyhScddJsBO and converts that with
 * ScddReturnConvert. A missing address, or a reply whose code is not "0000", ends in a WwException
 * instead of a result. It reports the interface code "JSYH".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.ddfw.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.common.enums.scdd.ScddPzxEnum;
import cn.syvatec.estateplat.reconstruction.olcommon.common.exception.enums.TaxCodeEnum;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.ScddBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.ScddReturnBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.jsyh.JsyhScddJsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.result.JkglResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.ddfw.DdxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.ddfw.DdEventManager;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.ddfw.convert.JsyhConvert;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.ddfw.convert.ScddReturnConvert;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.jkgl.GxYyJkglManager;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 交易引擎接口，以平台名称命名
 */
@Service
public class JsyhEventManagerImpl implements DdEventManager, InterfaceCode {
    private static final Logger log = LoggerFactory.getLogger(JsyhEventManagerImpl.class);
    @Autowired
    GxYyJkglManager gxYyJkglManager;

    @Autowired
    PublicModelService publicModelService;

    @Override
    public String getIntetfacaCode() {

        // Code this implementation reports through InterfaceCode.
        return"JSYH";
    }

    @Override
    public ScddReturnBO scdd(ScddBO scddBO){
        JsyhConvert jsyhBOConvert=new JsyhConvert();
        jsyhBOConvert.initJsyhBO();
        jsyhBOConvert.initScdd(scddBO);
        // The address is read from the record stored under the SCDC_URL configuration key for the
        // register unit code.
        JkglResultBO jkglModel=gxYyJkglManager.JkglResultBO(Constants.register_dwdm,ScddPzxEnum.SCDC_URL.pzxKey());
        // A null record or a blank jkdz stops here with the YH_PZ_CW code, before any HTTP call is
        // made.
        if(jkglModel==null|| StringUtils.isAnyBlank(jkglModel.getJkdz())){
            throw new WwException(TaxCodeEnum.YH_PZ_CW.getCode(),
                    "\u8ba2\u5355\u670d\u52a1V3.0-\u751f\u6210\u8ba2\u5355-\u5efa\u8bbe\u94f6\u884c\u751f\u6210\u8ba2\u5355\uff0c\u63a5\u53e3\u7ba1\u7406\u914d\u7f6e\u6709\u8bef\uff0c\u8bf7\u68c0\u67e5");
        }
        // The body is whatever string JsyhBO.toString() yields for the envelope built above.
        String response = publicModelService.httpClientPost(jsyhBOConvert.getJsyhBO().toString(), null, jkglModel.getJkdz() , null, null);
        JsyhScddJsBO jsyhScddJsBO=(JsyhScddJsBO) PublicUtil.getBeanByJsonObj(response,JsyhScddJsBO.class);
        // Only the code "0000" counts as success; a null bean or any other code throws with
        // YH_FH_CW.
        if(jsyhScddJsBO==null|| !StringUtils.equals( jsyhScddJsBO. getCode(),"0000")){
            throw new WwException(TaxCodeEnum.YH_FH_CW.getCode(),
                    "\u8ba2\u5355\u670d\u52a1V3.0-\u751f\u6210\u8ba2\u5355-\u5efa\u8bbe\u94f6\u884c\u751f\u6210\u8ba2\u5355\uff0c\u8fd4\u56de\u4fe1\u606f\u6709\u8bef");

        }
        ScddReturnConvert scddReturnBOConvert=new ScddReturnConvert();
        scddReturnBOConvert.initScddReturnBO(jsyhScddJsBO);
        return scddReturnBOConvert.getScddReturnBO();
    }

    @Override
    public DdxxDTO cxdd(String ddbh) {
        return null;
    }

}
