/*
 * Declares one query that takes a raw Map of parameters plus a QlztParam, and inherits the
 * InterfaceCode contract.
 */
package cn.syvatec.estateplat.currency.service.qlzt;

import cn.syvatec.estateplat.currency.core.model.Qlzt.QlztParam;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

import java.util.Map;

/**
 * <p>
 * 功能描述：查询权利状态
 * </p>
 *
 */
public interface QueryQlztService extends InterfaceCode {

    void queryQlzt(Map params, QlztParam queryQlzt);

}
