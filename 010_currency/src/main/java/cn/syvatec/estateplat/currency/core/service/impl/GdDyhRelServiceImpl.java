/*
 * Resolves bdcdyh values through BdcGdDyhRel rows that EntityMapper selects by Example.
 * queryBdcdyhByQlid chains two lookups: it passes qlid to GdBdcQlRelService, takes the first
 * GdBdcQlRel, and hands its bdcid to queryGdDyhRelByBdcid. The lookups answer blank input in
 * different ways: null for the two query methods and "" for queryBdcdyhByQlid.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdDyhRelService;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdDyhRelServiceImpl  implements GdDyhRelService {

    @Autowired
    EntityMapper entityMapper;
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;
    /**
     * 根据不动产id查询单元号关联信息
     * @param bdcid
     * @return
     */
    @Override
    public BdcGdDyhRel queryGdDyhRelByBdcid(String bdcid) {
        // The bdcid argument is matched against the gdid column, not a column named bdcid. The
        // first row wins, and a blank id or no match gives null.
        BdcGdDyhRel gdDyhRel=null;
        if(StringUtils.isNotBlank(bdcid)){
            Example example=new Example(BdcGdDyhRel.class);
             example.createCriteria().andEqualTo("gdid",bdcid);
            List<BdcGdDyhRel> gdDyhRelList=entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(gdDyhRelList)){
                gdDyhRel=gdDyhRelList.get(0);
            }
        }
        return gdDyhRel;
    }

    @Override
    public List<BdcGdDyhRel> queryGdDyhRelByBdcdyh(String bdcdyh) {
        // A blank bdcdyh gives null. Otherwise the selector's list is returned as it is, so it may
        // be empty.
        List<BdcGdDyhRel> gdDyhRelList=null;
        if(StringUtils.isNotBlank(bdcdyh)){
            Example exampleGdDyhRel=new Example(BdcGdDyhRel.class);
            exampleGdDyhRel.createCriteria().andEqualTo("bdcdyh",bdcdyh);
             gdDyhRelList=entityMapper.selectByExample(exampleGdDyhRel);
        }
        return gdDyhRelList;
    }

    @Override
    public String queryBdcdyhByQlid(String qlid){
        // Two steps, from qlid to GdBdcQlRel and then to BdcGdDyhRel, using only the first relation
        // row. A miss at either step, or a blank bdcdyh, gives "" rather than null.
        String bdcdyh="";
        if(StringUtils.isNotBlank(qlid)){
            // A raw map holding only "qlid" is the whole filter passed to GdBdcQlRelService.
            Map map=new HashMap();
            map.put("qlid",qlid);
            List<GdBdcQlRel> gdBdcQlRelList=gdBdcQlRelService.queryGdBdcQlRelList(map);
            if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                GdBdcQlRel gdBdcQlRel=gdBdcQlRelList.get(0);
                // A blank bdcid on the relation makes this lookup return null, so the result stays
                // "".
                BdcGdDyhRel gdDyhRel=queryGdDyhRelByBdcid(gdBdcQlRel.getBdcid());
                if(gdBdcQlRel!=null&&gdDyhRel!=null&&StringUtils.isNotBlank(gdDyhRel.getBdcdyh())){
                    bdcdyh=gdDyhRel.getBdcdyh();
                }
            }
        }
        return bdcdyh;
    }
}
