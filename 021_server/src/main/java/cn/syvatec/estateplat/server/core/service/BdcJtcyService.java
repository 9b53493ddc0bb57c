/*
 * Contract with one lookup that derives a list of BdcJtcy records from a given BdcQlr object.
 */
package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcJtcy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;

import java.util.List;

public interface BdcJtcyService {
    List<BdcJtcy> getBdcJtcyListByBdcQlr(BdcQlr bdcQlr);
}
