/*
 * Declares the mapping from the interface-management DTO to its persistent DO, with one shared
 * instance that service code calls instead of building its own.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.demo.convert;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.port.GxYyJkglDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJkglDO;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface PortConverter {

    /**
     * Mappers.getMapper resolves the class named after this interface plus "Impl", here
     * PortConverterImpl.
     */
    PortConverter INSTANCE = Mappers.getMapper(PortConverter.class);

    /**
     * 接口管理-DTO 转 DO
     *
     * @param portDTO
     * @return
     */
    GxYyJkglDO jkglToDO(GxYyJkglDTO portDTO);

}
