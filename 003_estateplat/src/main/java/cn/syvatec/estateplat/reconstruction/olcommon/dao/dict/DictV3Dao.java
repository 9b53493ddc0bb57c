package cn.syvatec.estateplat.reconstruction.olcommon.dao.dict;

import cn.syvatec.estateplat.reconstruction.olcommon.model.zd.GxYyZdDjyyDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.zd.GxYyZdZxrxxDO;

import java.util.List;

/**
 * Declares lookups, a batch insert and a delete of GxYyZdZxrxxDO rows keyed by zxrzjh, plus a
 * GxYyZdDjyyDO query by sqlxdm and djyy.
 */
public interface DictV3Dao {
    public List<GxYyZdZxrxxDO> queyrZdZxrxxByZxrmc(String zxrzjh);

    public void batchSaveZdZxrxx(List<GxYyZdZxrxxDO> gxYyZdZxrxxDOList);

    public void deleteZdZxrxx(String zxrzjh);

    public List<GxYyZdDjyyDO> queryDjyy(String sqlxdm,String djyy);

}
