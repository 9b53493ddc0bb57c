/*
 * Finds the BdcJsydzjdsyq rows linked to a holder and converts them to JsydSyq. BdcQlrService
 * turns the parameter map into project ids. EntityMapper then reads the rows of those projects
 * whose qszt is 1, narrowed to one bdcdyid when that key is given. Each row is copied by the
 * dozerSbjGyMapper Dozer bean.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.JsydSyq;
import cn.syvatec.estateplat.currency.core.service.BdcJsydzjdsyqService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.model.server.core.BdcJsydzjdsyq;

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
public class BdcJsydzjdsyqServiceImpl implements BdcJsydzjdsyqService {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private BdcQlrService bdcQlrService;

    @Resource(name = "dozerSbjGyMapper")
    private DozerBeanMapper gyDozerMapper;

    @Override
    public List<JsydSyq> getBdcJsydzjdSyqList(Map<String, String> paramMap) {
        List<JsydSyq> jsydSyqList = new ArrayList<JsydSyq>();
        // The same paramMap feeds the holder lookup and the bdcdyid filter.
        List<String> proids = bdcQlrService.getProidsByQlr(paramMap);
        // An empty or null project list skips the query and returns an empty list, so no empty IN
        // clause is built.
        if (CollectionUtils.isNotEmpty(proids)) {
            Example example = new Example(BdcJsydzjdsyq.class);
            // Only rows with qszt equal to 1 are kept.
            Example.Criteria criteria = example.createCriteria().andIn("proid", proids).andEqualTo("qszt", 1);
            if (StringUtils.isNotBlank(paramMap.get("bdcdyid"))) {
                criteria.andEqualTo("bdcdyid", paramMap.get("bdcdyid"));
            }
            List<BdcJsydzjdsyq> bdcJsydzjdsyqList = entityMapper.selectByExample(BdcJsydzjdsyq.class, example);
            for (BdcJsydzjdsyq bdcJsydzjdsyq : bdcJsydzjdsyqList) {
                JsydSyq jsydSyq = new JsydSyq();
                // Field copying follows the mapping set up for dozerSbjGyMapper.
                gyDozerMapper.map(bdcJsydzjdsyq, jsydSyq);
                jsydSyqList.add(jsydSyq);
            }
        }
        return jsydSyqList;
    }
}
