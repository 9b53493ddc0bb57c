/*
 * Passes the query map straight to GdQlDyhRelMapper and returns its GdQlDyhRel list, adding no
 * checks or defaults.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdQlDyhRelMapper;
import cn.syvatec.estateplat.currency.core.service.GdQlDyhRelService;
import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdQlDyhRelServiceImpl implements GdQlDyhRelService {
    @Autowired
    private GdQlDyhRelMapper gdQlDyhRelMapper;

    @Override
    public List<GdQlDyhRel> queryGdQlDyhRelList(Map map) {
        return gdQlDyhRelMapper.queryGdQlDyhRelList(map);
    }
}
