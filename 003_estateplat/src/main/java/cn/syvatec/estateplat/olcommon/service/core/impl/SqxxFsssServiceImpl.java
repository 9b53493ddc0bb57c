/*
 * Saves attached-facility records (GxYySqxxFsss) in batches and, when queried, fills in the
 * display names for seven coded fields from the dictionaries behind
 * ZdService.getRedisUtilsDictMcByDm. Saving passes the list straight to SqxxFsssDao.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxFsssDao;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SqxxFsssServiceImpl implements SqxxFsssService {

    public static final Logger LOGGER = LoggerFactory.getLogger(SqxxFsssServiceImpl.class);

    @Autowired
    SqxxFsssDao sqxxFsssDao;

    @Autowired
    ZdService zdService;

    @Override
    public void saveSqxxFsssBatch(List<GxYySqxxFsss> gxYySqxxFsssList) {
        sqxxFsssDao.saveSqxxFsssBatch(gxYySqxxFsssList);
    }

    @Override
    public List<GxYySqxxFsss> querySqxxFsssByMap(Map map) {
        List<GxYySqxxFsss>  gxYySqxxFsssList = sqxxFsssDao.querySqxxFsssByMap(map);
        // The records in the returned list are changed in place; an empty or null result is
        // returned as it is.
        if(CollectionUtils.isNotEmpty(gxYySqxxFsssList)){
            for(GxYySqxxFsss gxYySqxxFsss:gxYySqxxFsssList){
                // Unlike the mortgage details, no field is checked for blank before its lookup, so
                // each record always makes seven dictionary calls. zdyt is looked up under "TDYT"
                // and zdsyqlx under "SYQLX".
                String fkfsmc = zdService.getRedisUtilsDictMcByDm("FKFS",gxYySqxxFsss.getFkfsdm());
                gxYySqxxFsss.setFkfsmc(fkfsmc);

                String fwlxmc = zdService.getRedisUtilsDictMcByDm("FWLX",gxYySqxxFsss.getFwlx());
                gxYySqxxFsss.setFwlxmc(fwlxmc);

                String ghytmc = zdService.getRedisUtilsDictMcByDm("GHYT",gxYySqxxFsss.getGhyt());
                gxYySqxxFsss.setGhytmc(ghytmc);

                String zdytmc = zdService.getRedisUtilsDictMcByDm("TDYT",gxYySqxxFsss.getZdyt());
                gxYySqxxFsss.setZdytmc(zdytmc);

                String zdsyqlxmc = zdService.getRedisUtilsDictMcByDm("SYQLX",gxYySqxxFsss.getZdsyqlx());
                gxYySqxxFsss.setZdsyqlxmc(zdsyqlxmc);

                String fwjgmc = zdService.getRedisUtilsDictMcByDm("FWJG",gxYySqxxFsss.getFwjg());
                gxYySqxxFsss.setFwjgmc(fwjgmc);

                String fwxzmc = zdService.getRedisUtilsDictMcByDm("FWXZ",gxYySqxxFsss.getFwxz());
                gxYySqxxFsss.setFwxzmc(fwxzmc);
            }
        }
        return gxYySqxxFsssList;
    }
}
