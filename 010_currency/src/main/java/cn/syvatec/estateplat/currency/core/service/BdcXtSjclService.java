package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtSjcl;
import java.util.List;
import java.util.Map;

/**
 * 010's service of the materials to be handed in (bdc_xt_sjcl), with the member the social-security exchange calls.
 */
public interface BdcXtSjclService {

    /** the materials of the application type (sqlx) and, when given, the registration kind (djzx), in their order */
    List<BdcXtSjcl> getSjclListBySqlx(Map map);
}
