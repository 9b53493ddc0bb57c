/*
 * Looks up the stored application record for the request's slbh, checks that the fields the
 * contract query needs are present, converts them into a RequestClfBahtztBO, and asks
 * htclfEventManager.getBahtzt for the contract state. Each check that fails throws WwException
 * with its own code, and the three record checks log the request and record as JSON first. Only
 * the contract state from the reply is copied into the returned DTO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.htclf.impl;

import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.RequestClfBahtztBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.ResponseClfBahtztBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.htclf.RequestClfBahtztDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.htclf.ResponseClfBahtztDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.htclf.HtclfEventManager;
import cn.syvatec.estateplat.reconstruction.olcommon.service.htclf.HtclfService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.WwException;

import com.alibaba.fastjson.JSON;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * HtclfServiceImpl.java
 * @Description 购房合同备案服务
 */
@Service
public class HtclfServiceImpl implements HtclfService {
    private static final Logger LOGGER = LoggerFactory.getLogger(HtclfServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    HtclfEventManager htclfEventManager;

    @Override
    public ResponseClfBahtztDTO hqbahtzt(RequestClfBahtztDTO data) {
        // A null request or blank slbh is rejected before any lookup, because slbh is the only key
        // used to find the record.
        if(data == null || StringUtils.isBlank(data.getSlbh())){
            throw new WwException("20021","获取备案合同状态失败");
        }

        ResponseClfBahtztDTO responseClfBahtztDTO = new ResponseClfBahtztDTO();

        Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(data.getSlbh());
        // The record must exist and carry a sqid; otherwise nothing further is queried.
        if(zySqxx == null || StringUtils.isBlank(zySqxx.getSqid())){
            LOGGER.info("hqbahtzt:{},:{}",JSON.toJSONString(data),JSON.toJSONString(zySqxx));
            throw new WwException("200211","获取备案合同状态失败");
        }
        // mmhth and qlrmc are checked here because convertGxYySqxx uses both without further
        // checks.
        if(StringUtils.isBlank(zySqxx.getMmhth())){
            LOGGER.info("hqbahtzt:{},:{}",JSON.toJSONString(data),JSON.toJSONString(zySqxx));
            throw new WwException("200219","获取备案合同状态失败");
        }
        if(StringUtils.isBlank(zySqxx.getQlrmc())){
            LOGGER.info("hqbahtzt:{},:{}",JSON.toJSONString(data),JSON.toJSONString(zySqxx));
            throw new WwException("20031","获取备案合同状态失败");
        }

        RequestClfBahtztBO htclfRequestData = convertGxYySqxx(zySqxx);

        ResponseClfBahtztBO htclfResposneData = htclfEventManager.getBahtzt(htclfRequestData);
        // A null reply or missing result still returns a DTO, just with htztmc left unset.
        if(htclfResposneData != null && htclfResposneData.getResult() != null){
            responseClfBahtztDTO.setHtztmc(htclfResposneData.getResult().getContractState());
        }

        return responseClfBahtztDTO;
    }

    /**
     * Only the first comma-separated name is sent, e.g. qlrmc "A,B" gives applyName "A".
     */
    private RequestClfBahtztBO convertGxYySqxx(Sqxx sqxx){
        RequestClfBahtztBO data = new RequestClfBahtztBO();
        String[] qlrmcs = sqxx.getQlrmc().split(",");
        data.setApplyName(qlrmcs[0]);
        data.setContractRecordsNumber(sqxx.getMmhth());
        return data;
    }
}
