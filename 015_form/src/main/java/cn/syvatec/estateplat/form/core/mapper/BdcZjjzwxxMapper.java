package cn.syvatec.estateplat.form.core.mapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在建建筑物信息 (bdc_zjjzwxx): the buildings under construction that a mortgage covers; statements in
 * mapper/form/BdcZjjzwxxMapper.xml.
 */
public interface BdcZjjzwxxMapper {

    /**
     * The collateral list of the project "proid" (upper-case names).
     */
    List<HashMap> getDyawqd(Map map);
}
