package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcZdCflx;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字典管理: the dictionaries of registration (application types bdc_zd_sqlx and their workflow definitions,
 * registration types by application type, seizure types bdc_zd_cflx, and the dictionaries of houses, parcels,
 * rights and identity papers); a dictionary's entries as maps with the keys DM and MC.
 */
public interface BdcZdGlService {

    /**
     * The application type (申请类型) of the workflow definition wdid.
     */
    String getBdcSqlxdmByWdid(String wdid);

    /**
     * The registration type (登记类型) of the application type sqlxdm.
     */
    String getDjlxBySqlx(String sqlxdm);

    String getSqlxMcByDm(String dm);
    /** the name of the application type of the workflow definition wdid */
    String getBdcSqlxMcByWdid(String wdid);
    /** 登记事由, the common registration causes (DM, MC) */
    List<Map> getComDjsy();
    /** 材料类型 (DM, MC) */
    List<HashMap> getBdcZdCllx();
    /** the codes of the seizure types (bdc_zd_cflx) of the name mc */
    List<String> getCflxDmByMc(String mc);

    /**
     * The workflow definition of the application type sqlxdm.
     */
    String getBdcWdidBySqlxdm(String sqlxdm);

    /**
     * The seizure types (DM, MC), those whose code map names under "dm" when it names one.
     */
    List<HashMap> getBdcZdCflx(HashMap map);

    List<BdcZdFwyt> getBdcZdFwyt();
    /** the name of a house use (房屋用途) */
    String getFwytByDm(String dm);

    /** 房屋结构 */
    List<Map> getZdFwjg();

    /** 不动产类型 */
    List<Map> getZdBdclx();

    /** 面积单位 */
    List<Map> getBdcZdMjdw();

    /** 权利性质 */
    List<Map> getZdQlxz();

    /** 权利设定方式 */
    List<Map> getBdcZdQlsdfs();

    /**
     * The right types, that whose code map names under "dm" when it names one.
     */
    List<BdcZdQllx> getBdcZdQllx(HashMap map);

    /** the name of a land use (地类, djsj_zd_dldm) */
    String getZdytByDm(String dm);

    /** the name of a kind of identity paper (证件类型) */
    String getZjlxByDm(String dm);

    /** the name of a registration type (登记类型, bdc_zd_djlx) */
    String getDjlxMcByDm(String dm);

    /**
     * The application types of the registration type djlx (bdc_djlx_sqlx_rel).
     */
    List<BdcZdSqlx> getSqlxBydjlx(String djlx);

    /** 抵押方式 */
    List<Map> getZdDyfs();
    /** the name of a way of mortgage (抵押方式) */
    String getDyfsMcByDm(String dm);

    /** 共有方式 */
    List<Map> getZdGyfs();

    List<BdcZdCflx> getBdcCflx();

    List<BdcZdDjlx> getBdcDjlx();
    /** 登记类型 (DM, MC), that whose code map names under "dm" when it names one */
    List<HashMap> getBdcZdDjlx(HashMap map);
    /** 申请类型 (DM, MC), likewise */
    List<HashMap> getBdcZdSqlx(HashMap map);
    /** 登记事由 (DM, MC), likewise */
    List<HashMap> getBdcZdDjsy(HashMap map);
    /** 抵押不动产类型 (DM, MC), likewise */
    List<HashMap> getBdcZdDybdclx(HashMap map);
    List<BdcZdZjlx> getBdcZdZjlx();
    /** 权利人性质 (DM, MC) */
    List<HashMap> getQlrxz();
    /** the name of a registration cause (登记事由); null for an unknown one */
    String getDjsyByDm(String dm);
    /** the name of a registration sub-item (登记子项, bdc_zd_djzx) */
    String getDjzxByDm(String dm);
    /** the registration sub-items (DM, MC) of the project's application type */
    List<HashMap> getDjzxByProid(String proid);
    /** the name of a kind of holder (权利人性质) */
    String getQlrxzByDm(String dm);
    /** 预告登记种类 (DM, MC) */
    List<HashMap> getBdcZdYgDjlx();
    /** 房屋用途, that whose code map names under "dm" when it names one */
    List<BdcZdFwyt> getFwyt(HashMap map);
    /**
     * The certificates of the project "proid" (ZSID, BDCQZH, ZSTYPE) with the location ZL of the certificate, else of
     * the project's unit.
     */
    List<HashMap> getViewBdcqzList(HashMap map);
    /** 房屋类型 (DM, MC), likewise */
    List<HashMap> getBdcZdFwlxList(HashMap map);
    /** 房屋性质 (DM, MC), likewise */
    List<HashMap> getBdcZdFwxz(HashMap map);

    /**
     * 宗地宗海用途 (djsj_zd_dldm), the code "dm" alone when the map names one.
     */
    List<HashMap> getZdzhytZdb(HashMap map);

    /**
     * 宗地用途 (djsj_zd_dldm), all of them.
     */
    List<HashMap> getZdyt();

    /**
     * The natures of rights (bdc_zd_qlxz) under the group parentdm.
     */
    List<Map> getQlxzByParentdm(String parentdm);
}
