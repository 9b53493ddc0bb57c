/*
 * Finds the BdcDyq rows linked to a holder and turns them into Dyidj records. BdcQlrService first
 * turns the parameter map into project ids. EntityMapper then reads the rows of those projects
 * whose qszt is 1, narrowed to one bdcdyid when that key is given. The Dozer mapper named
 * dozerSbjGyMapper copies each row.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Dyidj;
import cn.syvatec.estateplat.currency.core.service.BdcDyqService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDyq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcDyqServiceImpl implements BdcDyqService {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private BdcQlrService bdcQlrService;

    @Resource(name = "dozerSbjGyMapper")
    private DozerBeanMapper gyDozerMapper;

    @Override
    public List<Dyidj> getBdcDyqList(Map<String, String> paramMap) {
        List<Dyidj> dyidjList = new ArrayList<Dyidj>();
        // The same paramMap drives both the holder lookup and the bdcdyid filter below.
        List<String> proids = bdcQlrService.getProidsByQlr(paramMap);
        // With no project ids the query is skipped, so no IN clause is built from an empty list,
        // and the result is an empty list.
        if (CollectionUtils.isNotEmpty(proids)) {
            Example example = new Example(BdcDyq.class);
            // Only rows whose qszt equals 1 pass; rows in any other state are left out.
            Example.Criteria criteria = example.createCriteria().andIn("proid", proids).andEqualTo("qszt", 1);
            if (StringUtils.isNotBlank(paramMap.get("bdcdyid"))) {
                criteria.andEqualTo("bdcdyid", paramMap.get("bdcdyid"));
            }
            List<BdcDyq> bdcDyqList = entityMapper.selectByExample(BdcDyq.class, example);
            for (BdcDyq bdcDyq : bdcDyqList) {
                Dyidj dyidj = new Dyidj();
                // The mapping set up for the dozerSbjGyMapper bean decides which BdcDyq fields
                // reach each Dyidj.
                gyDozerMapper.map(bdcDyq, dyidj);
                dyidjList.add(dyidj);
            }
        }
        return dyidjList;
    }
}
