/*
 * Save, update, query and delete for GxYyLdxx. Both the BySqid query and the delete take an slbh
 * string.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.register.common.entity.GxYyLdxx;

public interface LdxxService {

    void saveGxYyLdxx(GxYyLdxx gxYyLdxx);

    void updateGxYyLdxx(GxYyLdxx gxYyLdxx);

    GxYyLdxx queryLdxxBySqid(String slbh);

    void deleteLdxxBySlbh(String slbh);
}
