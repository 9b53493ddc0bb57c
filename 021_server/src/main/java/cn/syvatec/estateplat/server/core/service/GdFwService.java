package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 过渡房屋: the houses of the old registration (gd_fw).
 */
public interface GdFwService {

    /**
     * The houses linked to the old right map.qlid (gd_fw.qlid, or the link gd_bdc_ql_rel); none without it.
     */
    List<GdFw> glGdFw(HashMap map);

    /**
     * The house rights (gd_fwsyq) of the house fwid (through gd_bdc_ql_rel, or the house's own qlid).
     */
    List<GdFwsyq> getFwsyqByFwid(String fwid);

    /**
     * The house right qlid; null for a blank qlid.
     */
    GdFwsyq getGdFwsyqByQlid(String qlid);

    /**
     * The houses of the right qlid (gd_fw.qlid, or the link gd_bdc_ql_rel).
     */
    List<GdFw> getGdFwByQlid(String qlid);

    /**
     * The old rights (house and land rights, mortgages, seizures, notices, objections) on the real estate of kind bdclx
     * that the right qlid stands on, those of the state iszx (0 in force, 1 cancelled) when iszx is given.
     */
    List getGdQlListByQlid(String qlid, Integer iszx, String bdclx);

    /**
     * The states of the right qlid, from the rights on its real estate (gdQlList, else read): CF seized, DY mortgaged,
     * YG noticed, YY objected, joined by ",".
     */
    String getQlztByQlid(String qlid, Integer iszx, String bdclx, List gdQlList);

    /**
     * Whether an old mortgage in force (gd_dy, iszx not 1) stands on the project proid.
     */
    boolean isDyByProid(String proid);

    /**
     * The house rights (gd_fwsyq) of the old houses matched to the unit map.bdcdyh (gd_dyh_rel), in force first.
     */
    List<String> getGdFwsyqQlid(HashMap map);

    /**
     * The old seizure (gd_cf) cfid, of the cancel state iszx where given; null for a blank cfid or none
     * (BdcCfBzServiceImpl).
     */
    GdCf getGdCfByCfid(String cfid, Integer iszx);

    /**
     * The links (gd_bdc_ql_rel) of the old house or land bdcid and/or the old right qlid; none when both are blank.
     */
    List<GdBdcQlRel> getGdBdcQlRelByBdcidOrQlid(String bdcid, String qlid);

    /**
     * The old seizures (gd_cf) equal to each value that the map gives (cfid, proid, iszx, ...); none for an empty map.
     */
    List<GdCf> andEqualQueryGdCf(Map map);
}
