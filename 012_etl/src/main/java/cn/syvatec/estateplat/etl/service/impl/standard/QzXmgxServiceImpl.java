/*
 * Stores a link from a project number to a source project number as a QzXmgx row, using the
 * inherited map query to look for an existing row first. A new row is inserted only when that
 * query finds nothing for the pair.
 */
package cn.syvatec.estateplat.etl.service.impl.standard;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.exchange.transition.QzXmgx;
import cn.syvatec.estateplat.service.exchange.QzXmgxService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QzXmgxServiceImpl extends QzDataServiceImpl implements QzXmgxService {
    @Autowired
    EntityMapper etlEntityMapper;

    public List<QzXmgx> queryQzXmgxList(String xmbh, String yxmbh, String bz) {
        return null;
    }

    @Override
    public void saveOrUpdateQzXmgx(String xmbh, String yxmbh, String bz) {
        // Because queryQzDataByMap skips null values, a null yxmbh makes the lookup match on xmbh
        // alone. Any existing row for that xmbh then blocks the insert.
        HashMap map = new HashMap();
        map.put("xmbh",xmbh);
        map.put("yxmbh",yxmbh);
        List<QzXmgx> qzXmgxList = queryQzDataByMap(QzXmgx.class,map);
        if(qzXmgxList==null||qzXmgxList.size()==0){
            QzXmgx q=new QzXmgx();
            // The new row gets a freshly generated gxbh as its key.
            q.setGxbh(UUIDGenerator.generate18());
            q.setXmbh(xmbh);
            q.setYxmbh(yxmbh);
            etlEntityMapper.insertSelective(q);
        }
    }

    public void delQzXmgx(String xmbh, String yxmbh) {

    }
}
