package cn.syvatec.estateplat.server.core.mapper;

import java.util.List;
import java.util.Map;

/**
 * 不动产登记项目: statements in mapper/server/BdcXmMapper.xml.
 */
public interface BdcXmMapper {

    /**
     * The names of the materials in the project's file folder whose name holds 诉讼 (map: proid).
     */
    List<String> getSsclByProid(Map map);

    /**
     * Sets the state xmzt of the projects of the workflow wiid (map: xmzt, wiid).
     */
    void updateBdcXmztByWiid(Map map);

    /**
     * The projects (PROID) holding a certificate on a unit that the earlier mortgage map.yxmid lists among its
     * buildings under construction (bdc_zjjzwxx), the mortgage itself aside.
     */
    List<Map> getZjjzwZsXxByYDyProid(Map map);
}
