/*
 * Declares one lookup of dictionary entries by a type code.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.dict;

import cn.syvatec.estateplat.register.common.entity.Dict;

import java.util.List;

/**
 * The dictionaries by type (字典类型).
 */
public interface GxYyZdTypeService {

    List<Dict> getGxYyZdTypeList(String type);
}
