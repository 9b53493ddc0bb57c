/*
 * Implements the spouse lookup of MzxxService by ignoring both the request map and the interface
 * model and returning null for every call, so any caller must treat a null result as no data.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.resident.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyPoxxDataEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.resident.MzxxService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CurrencyMzxxServiceImpl implements MzxxService{

    public static Logger LOGGER = LoggerFactory.getLogger(CurrencyMzxxServiceImpl.class);

    @Override
    public List<ResponseJtcyPoxxDataEntity> getMzxx(Map<String, String> poxxRequest, JkglModel jkglModel) {
        return null;
    }

}
