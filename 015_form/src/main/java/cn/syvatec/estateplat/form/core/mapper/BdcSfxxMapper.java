package cn.syvatec.estateplat.form.core.mapper;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收费信息 (bdc_sfxx) and the fee items configured for an application type (bdc_xt_sfxm); statements in
 * mapper/form/BdcSfxxMapper.xml.
 */
public interface BdcSfxxMapper {

    /**
     * The fee standards (SFXMBZ) of the application type "sqlx" for the holders' kind "qlrlx".
     */
    List<HashMap> getxtsfbzBySqlx(Map map);

    /**
     * The units (DW) of the application type's fee items.
     */
    List<HashMap> getxtsfdwBySqlx(Map map);

    /**
     * The names (SFXMMC) of the application type's fee items.
     */
    List<HashMap> getxtsfxmmcBySqlx(Map map);

    List<BdcSfxx> getSfxxByProid(String proid);

    /**
     * The intake number (bdc_xm.bh) of the fee record's project.
     */
    String getSlbhBySfxxid(String sfxxid);

    /**
     * The intake numbers of the projects the fee record bills (bdc_xmsf_rel).
     */
    List<String> getMulSlbhBySfxxid(String sfxxid);
}
