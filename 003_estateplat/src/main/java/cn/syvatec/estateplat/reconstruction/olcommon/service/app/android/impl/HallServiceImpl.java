/*
 * Answers the app's hall queries. Lookups by centre code or area code go straight to HallDao, and
 * the GxYyYysqTlxx image records are saved, deleted and listed through the generic EntityMapper.
 * order() runs two DAO queries and regroups the flat rows into one Order per distinct fmc value,
 * each Order holding its matching rows as its type list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.app.android.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.app.android.HallDao;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.app.andriod.Order;
import cn.syvatec.estateplat.reconstruction.olcommon.model.app.andriod.GxYyYysqTlxx;
import cn.syvatec.estateplat.reconstruction.olcommon.service.app.android.HallService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HallServiceImpl implements HallService {
    @Autowired
    private HallDao hallDao;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public Map<String, Object> getInfoByDjzxdm(String djzxdm) {
        return hallDao.getInfoByDjzxdm(djzxdm);
    }

    @Override
    public List<Map<String, Object>> mapCoordinate(String qydm) {
        return hallDao.mapCoordinate(qydm);
    }

    @Override
    public List<Order> order(String djzxdm) {
        // The codes found for the centre feed getInfo, and every row it returns is then grouped by
        // its fmc value.
        List<String> sqlxdm=hallDao.order(djzxdm);
        List<Map<String, Object>> map=hallDao.getInfo(sqlxdm);
        List<Order> orderList=new ArrayList<>();
        // The HashSet drops duplicate fmc values, so each name gives exactly one Order, but a
        // HashSet's iteration order is unspecified, so the order of the returned list is not
        // stable.
        Set<String> set=new HashSet<>();
        for (Map m:map)
        {
            set.add((String)m.get("fmc"));
        }
        for (String str:set)
        {
            List<Map<String, Object>> type=new ArrayList<>();
            Order order=new Order();
            // Scans all rows once per name. For example, rows with fmc A, A, B give two Orders: A
            // with both A rows in its typeList, and B with one. If rows sharing a name differ in
            // fid, the last matching row sets the id.
            for (Map m:map)
            {

                if (str.equals(m.get("fmc")))
                {
                    order.setId((String)m.get("fid"));
                    order.setMc((String)m.get("fmc"));
                    type.add(m);
                    order.setTypeList(type);
                }
            }
            orderList.add(order);
        }
        return orderList;
    }

    @Override
    public void saveFj(GxYyYysqTlxx gxYyYysqTlxx) {
        // Whether this inserts or updates is decided by the entity's own id.
        entityMapper.saveOrUpdate(gxYyYysqTlxx,gxYyYysqTlxx.getId());
    }

    @Override
    public void deleteFj(String id) {
        entityMapper.deleteByPrimaryKey(GxYyYysqTlxx.class,id);
    }

    @Override
    public List<GxYyYysqTlxx> getFj(String sqlxdm) {
        Example example = new Example(GxYyYysqTlxx.class);
        // Matches the sqlxdm property exactly, so the result may be an empty list.
        example.createCriteria().andEqualTo("sqlxdm", sqlxdm);
        return entityMapper.selectByExample(example);
    }


}
