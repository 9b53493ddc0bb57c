/*
 * Writes new query records and updates existing ones through BdcCxjlDao. insertBdccxjl runs all
 * its inserts in one Spring transaction, so a runtime exception in any of them rolls all of them
 * back.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcCxjlDao;
import cn.syvatec.estateplat.analysis.service.BdcCxjlService;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BdcCxjlServiceImpl implements BdcCxjlService {
    @Autowired
    private BdcCxjlDao bdcCxjlDao;

    @Override
    @Transactional
    public int insertBdccxjl(Map<String, Object> psCxjl,Map<String, Object> psDetailRel,List<Map<String, Object>> psZfxx){
        int count=0;
        //查询记录
        if(MapUtils.isNotEmpty(psCxjl)) {
            //插入查询记录
            count= bdcCxjlDao.insertCxjl(psCxjl);
            //插入查询 详细信息关联
            if (MapUtils.isNotEmpty(psDetailRel)) {
                bdcCxjlDao.insertCxjlDetailRel(psDetailRel);
            }
            //查询详情 证件信息
            if (CollectionUtils.isNotEmpty(psZfxx)) {
                bdcCxjlDao.insertDetailZfxx(psZfxx);
            }
        }
        return count;
    }
    @Override
    @Transactional
    public int updateBdccxjl(Map<String, Object> ps){
        return bdcCxjlDao.updateIsPrint(ps);
    }

}
