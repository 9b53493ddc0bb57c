/*
 * Reads and saves GxYyPjDO records through GxYyPjV3DaoImpl, converting between DTO and DO through
 * PublicUtil's JSON mapping. Records are found by yyh or by slbh.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyPjV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyPjDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyPjDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyPjV3Service;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyPjV3ServiceImpl implements GxYyPjV3Service {

    @Autowired
    GxYyPjV3DaoImpl gxYyPjV3Dao;

    @Override
    public GxYyPjDTO selectPjxxByYyh(String yyh) {
        // A blank yyh or a missing record returns null, never an empty DTO.
        if(StringUtils.isBlank(yyh)){
            return null;
        }
        GxYyPjDO gxYyPjDO = gxYyPjV3Dao.selectPjxxByYyh(yyh);
        if(gxYyPjDO == null){
            return null;
        }
        return PublicUtil.getBeanByJsonObj(gxYyPjDO, GxYyPjDTO.class);
    }

    @Override
    public void save(GxYyPjDTO pjDTO) {
        GxYyPjDO pjDO = PublicUtil.getBeanByJsonObj(pjDTO, GxYyPjDO.class);
        // If the DTO converts to null, nothing is saved and the call returns silently.
        if(pjDO == null){
            return;
        }
        // An existing record found by yybh lends its id, so dao.save works on that row.
        if(StringUtils.isNotBlank(pjDTO.getYybh())){
            GxYyPjDO gx = gxYyPjV3Dao.selectPjxxByYyh(pjDTO.getYybh());
            if(gx != null){
                pjDO.setId(gx.getId());
            }
        }
        // The slbh lookup runs second, so when both keys match different rows, the slbh match's id
        // wins.
        if(StringUtils.isNotBlank(pjDTO.getSlbh())){
            GxYyPjDO gx = gxYyPjV3Dao.selectPjxxBySlbh(pjDTO.getSlbh());
            if(gx != null){
                pjDO.setId(gx.getId());
            }
        }
        gxYyPjV3Dao.save(pjDO);
    }

    @Override
    public GxYyPjDTO query(GxYyPjDTO pjDTO) {
        GxYyPjDO pjDO = PublicUtil.getBeanByJsonObj(pjDTO, GxYyPjDO.class);
        // The DAO result is returned directly, with no DO-to-DTO mapping in this method.
        return gxYyPjV3Dao.query(pjDO);
    }
}
