package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.Project;

public interface BdcFwfsssService {

    /**
     * The type string selects how the rows are built; its values are set by the implementation.
     */
    void initBdcFwFsss(Project project, String type);

    void deleteBdcFwFsss(String proid,String bdcdyh);

    boolean checkFwFsss(String bdcdyh,String proid);

    void updateQllxVoFj(String proid);
}
