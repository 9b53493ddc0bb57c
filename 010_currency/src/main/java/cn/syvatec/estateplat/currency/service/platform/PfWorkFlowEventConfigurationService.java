package cn.syvatec.estateplat.currency.service.platform;

import cn.syvatec.estateplat.currency.core.model.hlw.lzzf.PfWorkFlowEvent;

import java.util.List;

/**
 * 获取工作流环节事件
 */
public interface PfWorkFlowEventConfigurationService {

    /**
     * 获取当前环节所对应的事件
     *
     * @param wfDefId
     * @param actName
     * @return
     */
    List<PfWorkFlowEvent> getPfWorkFlowEventList(String wfDefId, String actName, String type);
}
