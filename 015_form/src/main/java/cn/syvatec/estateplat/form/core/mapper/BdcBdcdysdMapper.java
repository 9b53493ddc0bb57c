package cn.syvatec.estateplat.form.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcBdcdySd;
import java.util.HashMap;
import java.util.List;

/**
 * 不动产单元锁定 (bdc_bdcdysd): a unit's lock by the unit's id or number; statements in
 * mapper/form/BdcBdcdysdMapper.xml (with the page of locks getBdcdySdListByPage); 021_server's
 * BdcBdcdysdServiceImpl asks the locks by its map of conditions.
 */
public interface BdcBdcdysdMapper {

    BdcBdcdySd findBdcBdcdySd(String bdcdyid);

    BdcBdcdySd findBdcBdcdySdByBdcdyh(String bdcdyh);

    int updateBdcbdcdySd(BdcBdcdySd bdcBdcdySd);

    List<BdcBdcdySd> getBdcdySdByMap(HashMap hashMap);
}
