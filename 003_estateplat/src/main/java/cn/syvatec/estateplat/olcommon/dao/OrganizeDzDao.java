/*
 * Saves GxYyOrganizeDz records and reads them by org id, by name and by parent org id. The
 * annotated parameters are bound under the names given in @Param, and the mapped statements must
 * use those names.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import java.util.List;
import java.util.Map;
import org.apache.ibatis.annotations.Param;

public interface OrganizeDzDao {

    int saveOrganizeDz(GxYyOrganizeDz arg0);

    GxYyOrganizeDz selectOrganizeDzByOrgIdAndMc(String arg0, String arg1);

    List<GxYyOrganizeDz> selectOrganizeDzList(@Param("orgId") String orgId);

    List<Map> selectOrganizeByParentOrgId(@Param("parentOrgId") String parentOrgId);

    Map selectOrganizeByParentOrgIdAndMc(@Param("parentOrgId") String parentOrgId, @Param("mc") String mc);

}
