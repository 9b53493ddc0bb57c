/*
 * Reads and saves records tied to an appointment number yyh. Reads fetch DO rows from the DAO by
 * yyh and turn them into DTOs through gxYyYyxxTxrConvert. Writes go the other way: the converter
 * turns DTOs into DOs, then the DAO saves them in one batch call.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyYyxxTxrDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYyxxTxrDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxTxrDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyYyxxTxrService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.convert.GxYyYyxxTxrConvert;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyYyxxTxrServiceImpl implements GxYyYyxxTxrService {

    @Autowired
    GxYyYyxxTxrDaoImpl gxYyYyxxTxrDao;

    @Autowired
    GxYyYyxxTxrConvert gxYyYyxxTxrConvert;

    @Override
    public List<GxYyYyxxTxrDTO> selectTxrListByYyh(String yyh) {
        // A blank or null yyh returns null rather than an empty list, so callers must check for
        // null before iterating.
        if (StringUtils.isBlank(yyh)) {
            return null;
        }
        List<GxYyYyxxTxrDO> txrDOList = gxYyYyxxTxrDao.selectByYyh(yyh);
        List<GxYyYyxxTxrDTO> txrDTOList = gxYyYyxxTxrConvert.txrDO2TxrDOList(txrDOList);
        return txrDTOList;
    }

    @Override
    public void batchSaveSelective(List<GxYyYyxxTxrDTO> gxYyYyxxTxrDOList, String yyh) {
        // A null or empty list returns early, so neither the converter nor the DAO is called and
        // no empty batch is sent.
        if (CollectionUtils.isEmpty(gxYyYyxxTxrDOList)) {
            return;
        }
        // yyh goes to the converter together with the list, and the DAO receives only the
        // converted rows.
        List<GxYyYyxxTxrDO> txrDOList = gxYyYyxxTxrConvert.gxYyYyxxTxrDTO2GxYyYyxxTxrDO(gxYyYyxxTxrDOList, yyh);
        gxYyYyxxTxrDao.batchSaveSelective(txrDOList);
    }

}
