package cn.syvatec.estateplat.currency.core.model.hlw.lzzf;

/**
 * An event of a workflow step (工作流环节事件) as PfWorkFlowEventConfigurationService lists it for a workflow definition,
 * step and kind. Nothing in the checkout implements that service or reads an event's members, so none are written.
 */
public class PfWorkFlowEvent {
}
