/*
 * Stores mortgage details (GxYySqxxDyxx) for applications and, when queried, fills in display
 * names for their coded fields. Each name comes from ZdService.getRedisUtilsDictMcByDm with a
 * dictionary type and the field's code. Saving and updating go straight to GxYySqxxDyxxDao with no
 * checks.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYySqxxDyxxDao;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SqxxDyxxServiceImpl implements SqxxDyxxService {

    @Autowired
    GxYySqxxDyxxDao gxYySqxxDyxxDao;

    @Autowired
    ZdService zdService;

    @Override
    public void saveSqxxDyxxBatch(List<GxYySqxxDyxx> list) {
        gxYySqxxDyxxDao.saveSqxxDyxxBatch(list);
    }

    @Override
    public List<GxYySqxxDyxx> querySqxxDyxxByMap(Map map) {
        List<GxYySqxxDyxx> dyxxList = gxYySqxxDyxxDao.querySqxxDyxxByMap(map);
        // Records are changed in place and the same list is returned; a null or empty result is
        // returned unchanged.
        if(dyxxList!=null && CollectionUtils.isNotEmpty(dyxxList)){
            for(GxYySqxxDyxx dyxx:dyxxList){
                // Each lookup runs only when its code is present, so names stay unset for blank
                // codes.
                if(StringUtils.isNotBlank(dyxx.getDyfsdm())){
                    String dyfsmc = zdService.getRedisUtilsDictMcByDm("DYFS",dyxx.getDyfsdm());
                    dyxx.setDyfsmc(dyfsmc);
                }
                if(StringUtils.isNotBlank(dyxx.getDkfs())){
                    String dkfsmc = zdService.getRedisUtilsDictMcByDm("DKFS",dyxx.getDkfs());
                    dyxx.setDkfsmc(dkfsmc);
                }
                if(StringUtils.isNotBlank(dyxx.getBiz())){
                    String bizMc = zdService.getRedisUtilsDictMcByDm("BZ",dyxx.getBiz());
                    dyxx.setBizMc(bizMc);
                }

                if(StringUtils.isNotBlank(dyxx.getSfjzdyqjdywzrdm())){
                    // The dictionary for this field depends on the deployment: "SFJZDYQJDYWZRDM"
                    // when Constants.register_dwdm equals "321000", "DYWZR" in every other case.
                    if(StringUtils.equals("321000", Constants.register_dwdm)){
                        String sfjzdyqjdywzrmc = zdService.getRedisUtilsDictMcByDm("SFJZDYQJDYWZRDM",dyxx.getSfjzdyqjdywzrdm());
                        dyxx.setSfjzdyqjdywzrmc(sfjzdyqjdywzrmc);
                    }else {
                        String sfjzdyqjdywzrmc = zdService.getRedisUtilsDictMcByDm("DYWZR",dyxx.getSfjzdyqjdywzrdm());
                        dyxx.setSfjzdyqjdywzrmc(sfjzdyqjdywzrmc);
                    }

                }

                if(StringUtils.isNotBlank(dyxx.getYwxl())){
                    String ywxlmc = zdService.getRedisUtilsDictMcByDm("YWXL",dyxx.getYwxl());
                    dyxx.setYwxlmc(ywxlmc);
                }

                if(StringUtils.isNotBlank(dyxx.getJkyt())){
                    String jkytmc = zdService.getRedisUtilsDictMcByDm("JKYT",dyxx.getJkyt());
                    dyxx.setJkytmc(jkytmc);
                }

                if(StringUtils.isNotBlank(dyxx.getDyjelx())){
                    String dyjelxmc = zdService.getRedisUtilsDictMcByDm("DYJELX",dyxx.getDyjelx());
                    dyxx.setDyjelxmc(dyjelxmc);
                }

                // dysw is not a string, so it is checked for null and converted with
                // String.valueOf before the lookup.
                if(dyxx.getDysw()!=null){
                    String dyswmc = zdService.getRedisUtilsDictMcByDm("DYSW",String.valueOf(dyxx.getDysw()));
                    dyxx.setDyswmc(dyswmc);
                }
            }
        }
        return dyxxList;
    }

    @Override
    public void updateSqxxDyxx(GxYySqxxDyxx dyxx) {
        gxYySqxxDyxxDao.updateSqxxDyxx(dyxx);
    }


}
