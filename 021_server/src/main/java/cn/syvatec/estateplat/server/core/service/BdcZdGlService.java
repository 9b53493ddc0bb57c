package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.server.core.model.BdcZdQlrxz;
import cn.syvatec.estateplat.server.core.model.BdcZdXmtd;

import java.util.List;

/**
 * 字典管理: the dictionaries that the registration server's pages offer.
 */
public interface BdcZdGlService {

    /**
     * 证件类型: the types of identity document (bdc_zd_zjlx), by code.
     */
    List<BdcZdZjlx> getBdcZdZjlx();

    /**
     * 项目土地: the kinds of a project's land record (bdc_zd_xmtd), by code.
     */
    List<BdcZdXmtd> getBdcZdXmtdList();

    /**
     * 权利人性质: the natures of a holder (bdc_zd_qlrxz), by code.
     */
    List<BdcZdQlrxz> getBdcZdQlrxz();

    /**
     * 申请类型: the code of the application type (bdc_zd_sqlx) of a workflow definition; "" when none.
     */
    String getBdcSqlxdmByWdid(String wdid);
}
