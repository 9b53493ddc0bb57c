/*
 * Service contract that builds a list of InsertVo from an Xmxx, then saves or updates such a list
 * in a second call.
 */
package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;

import java.util.List;

public interface CreatNewProjectService {
    //老项目数据转换为新业务
    List<InsertVo> initNewVoFromOldData(Xmxx xmxx);

    void saveOrUpdateProjectDate(List<InsertVo> insertVos);
}
