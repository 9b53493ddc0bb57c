/*
 * Copies rule records from GxYyGzDO to GxYyGzDTO field by field, keeping list order.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.convert;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyGzDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyGzDO;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class GxYyGzConvert {

    /**
     * gxYyGzDO转DTO
     *
     * @param gxYyGzDOList
     * @return
     */
    public List<GxYyGzDTO> gxYyGzDO2GxYyGzDTO(List<GxYyGzDO> gxYyGzDOList) {
        // A null or empty input yields null, not an empty list, so callers must check for null
        // before iterating the result.
        if (CollectionUtils.isEmpty(gxYyGzDOList)) {
            return null;
        }
        List<GxYyGzDTO> result = Lists.newArrayList();
        // Each DO gives one new DTO with nine fields copied as they are; no other DTO field is set
        // here.
        for (GxYyGzDO gxYyGzDO : gxYyGzDOList) {
            GxYyGzDTO gxYyGzDTO = new GxYyGzDTO();
            gxYyGzDTO.setId(gxYyGzDO.getId());
            gxYyGzDTO.setGzmc(gxYyGzDO.getGzmc());
            gxYyGzDTO.setGzlx(gxYyGzDO.getGzlx());
            gxYyGzDTO.setGzzlx(gxYyGzDO.getGzzlx());
            gxYyGzDTO.setJyfs(gxYyGzDO.getJyfs());
            gxYyGzDTO.setGzjyl(gxYyGzDO.getGzjyl());
            gxYyGzDTO.setXzgz(gxYyGzDO.getXzgz());
            gxYyGzDTO.setZdysbts(gxYyGzDO.getZdysbts());
            gxYyGzDTO.setSfqy(gxYyGzDO.getSfqy());
            result.add(gxYyGzDTO);
        }
        return result;
    }
}
