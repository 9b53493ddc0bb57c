package cn.syvatec.estateplat.form.core.service;

import java.util.HashMap;
import java.util.List;

/**
 * 字典管理: the dictionaries of registration (application types bdc_zd_sqlx and their workflow definitions,
 * registration types by application type, seizure types bdc_zd_cflx).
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

    /**
     * The workflow definition of the application type sqlxdm.
     */
    String getBdcWdidBySqlxdm(String sqlxdm);

    /**
     * The seizure types (DM, MC), those whose code map names under "dm" when it names one.
     */
    List<HashMap> getBdcZdCflx(HashMap map);
}
