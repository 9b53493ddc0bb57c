package cn.syvatec.estateplat.form.core.mapper;

import cn.syvatec.estateplat.model.server.core.Dwxx;

import java.util.List;
import java.util.Map;

/**
 * 单位信息 (dwxx): the units (administrative divisions) a right may belong to; statements in mapper/form/DwxxMapper.xml.
 */
public interface DwxxMapper {

    /**
     * The units, that of the code "dwdm" when the map names one (all for a null map).
     */
    List<Dwxx> getDwxxList(Map map);
}
