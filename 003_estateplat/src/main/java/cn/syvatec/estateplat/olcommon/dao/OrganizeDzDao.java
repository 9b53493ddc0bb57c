package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;

public interface OrganizeDzDao {

    int saveOrganizeDz(GxYyOrganizeDz arg0);

    GxYyOrganizeDz selectOrganizeDzByOrgIdAndMc(String arg0, String arg1);

}
