/*
 * Creates a payment order in three stages. First the request is checked, the fee records are
 * loaded by nwslbh, and request and fees are merged into a ScddBO. Next the call is routed to the
 * DdEventManager selected by sfcj. Finally the manager's ScddReturnBO is turned into the returned
 * DdxxDTO. Vendor-specific work stays in the injected DdEventManager beans, and this class only
 * validates, assembles and routes.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.ddfw.impl;

import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.common.exception.enums.TaxCodeEnum;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.ScddBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.ScddReturnBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.ddfw.DdxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.ddfw.ScddDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.ddfw.DdEventManager;
import cn.syvatec.estateplat.reconstruction.olcommon.service.ddfw.ScddService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.ddfw.convert.DdxxConvert;
import cn.syvatec.estateplat.reconstruction.olcommon.service.ddfw.convert.ScddConvert;
import cn.syvatec.estateplat.reconstruction.olcommon.util.validation.ValidationUtils;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.register.common.util.WwException;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ScddServiceImpl implements ScddService {

    private static final Logger log = LoggerFactory.getLogger(ScddServiceImpl.class);

    @Autowired
    private JyJfxxService jyJfxxService;

    /**
     * Spring injects every DdEventManager bean, and InterfaceCodeBeanFactory picks one per request
     * from sfcj.
     */
    @Autowired
    private List<DdEventManager> ddEventManagers;

    @Override
    public DdxxDTO scddV3(ScddDTO scddDTO) {
        //校验
        ValidationUtils.isEmpty("订单服务V3.0-生成订单-入参异常", scddDTO);
        ValidationUtils.isContainEmpty("订单服务V3.0-生成订单-入参异常-生成支付订单,财政厂家、税费厂家至少一个有值", scddDTO.getSfcj(), scddDTO.getSfcj());
        //获取缴费信息
        List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByYwh(scddDTO.getNwslbh());
        // Missing fees are only logged, and the order still proceeds because setSfxx adds no fee
        // entries for an empty or null list.
        if (CollectionUtils.isEmpty(wctJyJfxxList)) {
            log.error("订单服务V3.0-生成订单-获取收费信息-内网受理编号:{}缴费信息为空", scddDTO.getNwslbh());
        }
        //组装业务对象
        ScddConvert scddBOConvert = new ScddConvert();
        scddBOConvert.initScddBo(scddDTO);
        scddBOConvert.setSfxx(wctJyJfxxList);
        ScddBO scddBO = scddBOConvert.getScddBO();
        log.info("订单服务V3.0-生成订单-生成订单业务对象:{}", JSON.toJSONString(scddBOConvert.getScddBO()));
        //具体厂商的ddEventManager
        DdEventManager ddEventManager = InterfaceCodeBeanFactory.getBean(ddEventManagers, scddBO.getSfcj());
        // An unmatched sfcj yields no manager and fails here with the CJ_HQ_SB code, instead of a
        // NullPointerException on the scdd call below.
        if (ddEventManager == null) {
            throw new WwException(TaxCodeEnum.CJ_HQ_SB.getCode(), "订单服务V3.0-生成订单-获取生成订单服务-入参税费厂家sfcj:" + scddBO.getSfcj() + "有误,请检查!");
        }
        DdxxConvert ddxxDTOConvert = new DdxxConvert();
        ScddReturnBO scddReturnBO = ddEventManager.scdd(scddBO);

        // Only ddly comes from the vendor result, while ddid and ddzt are set locally by
        // DdxxConvert.
        ddxxDTOConvert.initDdxxDTO(scddReturnBO);
        return ddxxDTOConvert.getDdxxDTO();
    }

}
