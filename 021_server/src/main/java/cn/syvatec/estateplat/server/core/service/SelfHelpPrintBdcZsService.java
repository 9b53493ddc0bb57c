/*
 * One check method that takes a BdcXm, a BdcZs and a message string and returns a raw Map.
 */
package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.Map;

public interface SelfHelpPrintBdcZsService {
    Map checkData(BdcXm bdcXm, BdcZs bdcZs, String message);
}
