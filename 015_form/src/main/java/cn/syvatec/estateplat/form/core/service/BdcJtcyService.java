/*
 * Lists the BdcJtcy records tied to one BdcQlr holder.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcJtcy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import java.util.List;

public interface BdcJtcyService {

    List<BdcJtcy> getBdcJtcyListByBdcQlr(BdcQlr bdcQlr);
}
