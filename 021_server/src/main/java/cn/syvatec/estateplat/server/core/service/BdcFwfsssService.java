package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwfsss;

import java.util.List;
import java.util.Map;

public interface BdcFwfsssService {

    /**
     * The type string selects how the rows are built; its values are set by the implementation.
     */
    void initBdcFwFsss(Project project, String type);

    void deleteBdcFwFsss(String proid,String bdcdyh);

    boolean checkFwFsss(String bdcdyh,String proid);

    void updateQllxVoFj(String proid);

    /**
     * The facilities joined (bdc_fwfsss) whose fields equal each value of the map (by the fields' names).
     */
    List<BdcFwfsss> andEqualQueryBdcFwfsss(Map map);

    void delBdcFwfsssById(String fwfsssid);
}
