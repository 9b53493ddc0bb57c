package cn.syvatec.estateplat.currency.core.model.jy.jiangyin.ws;

/**
 * A request sent to Jiangyin's tax system as XML (no caller sets a member)
 */
public class WsxxRequestModel {
}
