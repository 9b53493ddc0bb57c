package cn.syvatec.estateplat.reconstruction.olcommon.service.dict;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.GxYyZdTypeDTO;

import java.util.List;
import java.util.Map;

/**
 * Dictionary lookups by type (zdType), code (dm), name (mc) and parent type/code (fZdType, fDm).
 * The methods share one rule: a blank argument gives null.
 */
public interface GxYyZdTypeV3Service {
    /**
     * 根据zdType获取字典代码数据
     *
     * @param zdType 字典类型
     * @return 字典代码数据列表
     */
    List<GxYyZdTypeDTO> getGxYyZdTypeDTOListByZdType(String zdType);

    /**
     * 根据字典类型和字典代码获取字典代码GxYyZdTypeDTO
     *
     * @param zdType 字典类型
     * @param dm     字典代码
     * @return 字典代码数据
     */
    GxYyZdTypeDTO getGxYyZdTypeDTOListByZdTypeAnddm(String zdType, String dm);

    /**
     * 根据字典类型和字典名称获取字典代码GxYyZdTypeDTO
     *
     * @param zdType 字典类型
     * @param mc     字典名称
     * @return 字典代码数据
     */
    GxYyZdTypeDTO getGxYyZdTypeDTOListByZdTypeAndmc(String zdType, String mc);

    /**
     * 根据字典类型和字典代码获取父字典GxYyZdTypeDTO
     *
     * @param zdType 字典类型
     * @param dm     字典代码
     * @return 字典代码数据
     */
    GxYyZdTypeDTO getGxYyZdTypeDTOListByZdTypeAnddmReturnFzd(String zdType, String dm);

    /**
     * 根据字典类型和字典名称获取父字典GxYyZdTypeDTO
     *
     * @param zdType 字典类型
     * @param mc     字典名称
     * @return 字典代码数据
     */
    GxYyZdTypeDTO getGxYyZdTypeDTOListByZdTypeAndmcReturnFzd(String zdType, String mc);

    /**
     * 根据父字典获取下一级字典
     *
     * @param fZdType
     * @param fDm
     * @return
     */
    List<GxYyZdTypeDTO> getGxYyZdTypeDTOListByFzdTypeAndFdm(String fZdType, String fDm);

    /**
     * 获取多个字典类型
     *
     */
    Map<String, List<GxYyZdTypeDTO>> getGxYyZdTypeDTOListByZdTypes(List<String> typeList);

    /**
     * 根据字典类型和字典代码获取字典名称
     *
     * @param zdType 字典类型
     * @param dm     字典代码
     * @return 字典名称
     */
    String getMcByZdTypeAnddm(String zdType, String dm);

    /**
     * Returns the code (dm) of the first entry in zdType whose name equals mc, or null if none
     * matches.
     */
    String getGxYyZdTypeDTOListByZdTypeAndmcReturnDm(String zdType, String mc);
}
