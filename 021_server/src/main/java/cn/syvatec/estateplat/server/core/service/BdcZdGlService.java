package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.server.core.model.BdcZdQlrxz;
import cn.syvatec.estateplat.server.core.model.BdcZdXmtd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * The registration kind (djlxdm) of the application kind sqlxdm (bdc_djlx_sqlx_rel); "" for none.
     */
    String getDjlxBySqlx(String sqlxdm);

    /**
     * The name of the application kind dm (bdc_zd_sqlx); "" for none.
     */
    String getSqlxMcByDm(String dm);

    /**
     * The name of the registration kind dm (bdc_zd_djlx); "" for none.
     */
    String getDjlxMcByDm(String dm);

    /**
     * The application kinds of the registration kind djlx; none for a blank one.
     */
    List<BdcZdSqlx> getSqlxBydjlx(String djlx);

    /**
     * The application kinds whose code is the map's "dm"; none for a blank one.
     */
    List<BdcZdSqlx> getBdcSqlxByMap(HashMap map);

    /**
     * The natures of a holder (bdc_zd_qlrxz) as {DM, MC}, in their order.
     */
    List<Map> getZdQlrxz();

    /**
     * The kinds of structures (bdc_zd_gzwlx) as {DM, MC}, that of map.dm when given.
     */
    List<HashMap> getGjzwLxZdb(HashMap map);

    /**
     * The kinds of registration (bdc_zd_djlx) as {DM, MC}, those of map.dm and map.mc when given.
     */
    List<HashMap> getBdcZdDjlx(HashMap map);

    /**
     * The right types (bdc_zd_qllx), those of map.dm and map.mc when given.
     */
    List<BdcZdQllx> getBdcZdQllx(HashMap map);

    /**
     * The registration matters (bdc_zd_djzx) of the project's application kind as {DM, MC}; none for a blank proid.
     */
    List<HashMap> getDjzxByProid(String proid);

    /**
     * The uses of a house (bdc_zd_fwyt), in their order.
     */
    List<BdcZdFwyt> getBdcZdFwyt();

    /**
     * The natures of a right (bdc_zd_qlxz) as {DM, MC}.
     */
    List<Map> getZdQlxz();

    /**
     * The uses of land (djsj_zd_dldm) as {DM, MC}.
     */
    List<HashMap> getZdyt();

    /**
     * The registration kinds (bdc_zd_djlx), in their order.
     */
    List<BdcZdDjlx> getBdcDjlx();

    /**
     * The uses of a parcel (djsj_zd_dldm) as {DM, MC}, that of map.dm when given.
     */
    List<HashMap> getZdzhytZdb(HashMap map);

    /**
     * The kinds of a house (bdc_zd_fwlx) as {DM, MC}, that of map.dm when given.
     */
    List<HashMap> getBdcZdFwlxList(HashMap map);

    /**
     * The structures of a house (bdc_zd_fwjg) as {DM, MC}.
     */
    List<Map> getZdFwjg();

    /**
     * The natures of a house (bdc_zd_fwxz) as {DM, MC}, that of map.dm when given.
     */
    List<HashMap> getBdcZdFwxz(HashMap map);

    /**
     * The natures of a holder (bdc_zd_qlrxz) as {DM, MC}.
     */
    List<HashMap> getQlrxz();

    /**
     * The sources of a property right (bdc_zd_cqly) as {DM, MC}.
     */
    List<HashMap> getBdcZdCqly();
}
