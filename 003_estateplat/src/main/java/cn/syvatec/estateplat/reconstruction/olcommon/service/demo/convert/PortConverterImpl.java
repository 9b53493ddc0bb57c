/*
 * Copies eleven fields of an interface-management DTO onto a new GxYyJkglDO, one setter per field,
 * and returns it. cjsj is not among them, so callers that need a creation time set it themselves.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.demo.convert;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.port.GxYyJkglDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJkglDO;

public class PortConverterImpl implements PortConverter {

    /**
     * 接口管理-DTO 转 DO
     *
     * @param portDTO
     * @return
     */
    @Override
    public GxYyJkglDO jkglToDO(GxYyJkglDTO portDTO) {
        // A null DTO yields null rather than an empty DO, so callers that read the result must
        // handle null.
        if (portDTO == null) {
            return null;
        }

        GxYyJkglDO gxYyJkglDO = new cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJkglDO();

        // id is copied as given, so a blank id stays blank, and PortServiceImpl uses that to tell
        // new records from existing ones.
        gxYyJkglDO.setId(portDTO.getId());
        gxYyJkglDO.setXzqydm(portDTO.getXzqydm());
        gxYyJkglDO.setXzqymc(portDTO.getXzqymc());
        gxYyJkglDO.setJkdz(portDTO.getJkdz());
        gxYyJkglDO.setJkmc(portDTO.getJkmc());
        gxYyJkglDO.setGnmc(portDTO.getGnmc());
        gxYyJkglDO.setGnid(portDTO.getGnid());
        gxYyJkglDO.setJkgjz(portDTO.getJkgjz());
        gxYyJkglDO.setJklx(portDTO.getJklx());
        gxYyJkglDO.setXtdm(portDTO.getXtdm());
        gxYyJkglDO.setHddz(portDTO.getHddz());

        return gxYyJkglDO;
    }

}
