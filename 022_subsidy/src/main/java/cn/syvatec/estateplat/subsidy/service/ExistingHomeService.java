/*
 * Saves subsidy records, changes a record's status along with a new TbHtbtsh entry, and deletes
 * records by btid.
 */
package cn.syvatec.estateplat.subsidy.service;

import cn.syvatec.estateplat.subsidy.model.AddOrUpdateVo;

public interface ExistingHomeService {
    void addOrUpdate(AddOrUpdateVo addOrUpdateVo);

    void updateStatus(String btid, String status, String shbh);

    void delet(String btid);
}
