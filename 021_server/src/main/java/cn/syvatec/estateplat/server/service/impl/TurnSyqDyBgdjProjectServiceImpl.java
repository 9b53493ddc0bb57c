/*
 * Handles a workflow that combines a change registration with a mortgage change, passing the real
 * work to two injected TurnProjectService beans. saveQllxVo picks one bean by the project's qllx.
 * saveBdcZs first issues change certificates for every project in the workflow whose djlx is not
 * "1000". It then joins their numbers with commas and writes the result as ybdcqzh into each
 * project with sqlx "1012". Finally it issues those projects' certificates through the
 * mortgage-change bean.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.server.service.TurnProjectService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class TurnSyqDyBgdjProjectServiceImpl extends TurnProjectDefaultServiceImpl {

    @Autowired
    @Qualifier("turnProjectDyBgdjServiceImpl")
    private TurnProjectService turnProjectDyBgdjServiceImpl;

    @Autowired
    @Qualifier("turnProjectBgdjServiceImpl")
    private TurnProjectService turnProjectBgdjServiceImpl;

    @Autowired
    EntityMapper entityMapper;


    @Override
    public QllxVo saveQllxVo(BdcXm bdcXm) {
        // Only qllx "18" goes to the mortgage-change bean; every other value, including null, goes
        // to the change bean.
        QllxVo qllxVo = null;
        if (StringUtils.equals(bdcXm.getQllx(), "18")) {
            qllxVo = turnProjectDyBgdjServiceImpl.saveQllxVo(bdcXm);
        } else {
            qllxVo = turnProjectBgdjServiceImpl.saveQllxVo(bdcXm);
        }
        return qllxVo;
    }

    @Override
    public List<BdcZs> saveBdcZs(BdcXm bdcXm) {
        // Can come back null rather than empty, either when wiid is blank or when no certificate
        // is produced.
        List<BdcZs> bdcZsList = null;
        if (StringUtils.isNoneBlank(bdcXm.getWiid())) {
            Example example = new Example(BdcXm.class);
            // Excludes projects with djlx "1000" from the change-certificate pass.
            example.createCriteria().andEqualTo("wiid", bdcXm.getWiid()).andNotEqualTo("djlx", "1000");
            //查询原不动产登记
            List<BdcXm> bdcFwBgXms = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcFwBgXms)) {
                for (BdcXm bdcFwBgXm : bdcFwBgXms) {
                    //生成证书
                    List<BdcZs> bgZsList = turnProjectBgdjServiceImpl.saveBdcZs(bdcFwBgXm);
                    if (CollectionUtils.isNotEmpty(bgZsList)) {
                        if (bdcZsList == null) {
                            bdcZsList = new ArrayList<BdcZs>();
                        }
                        bdcZsList.addAll(bgZsList);
                    }
                }
            }
            // Worked example: certificates "A" and "B" build "A,B," and trimming at the last comma
            // gives "A,B"; with no certificates it stays "".
            String ybdcqzh = "";
            if (CollectionUtils.isNotEmpty(bdcZsList)) {
                for (BdcZs bdcZs : bdcZsList) {
                    ybdcqzh += bdcZs.getBdcqzh().toString().concat(",");
                }
                //去掉末尾的逗号
                ybdcqzh = ybdcqzh.substring(0, ybdcqzh.lastIndexOf(","));
            }

            //查询同一流程中的抵押项目
            example.clear();
            // Runs after the first pass, so the mortgage projects get the change certificate
            // numbers in ybdcqzh.
            example.createCriteria().andEqualTo("wiid", bdcXm.getWiid()).andEqualTo("sqlx", "1012");
            List<BdcXm> bdcFwDyXms = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcFwDyXms)) {
                List<BdcZs> dyZsList = new ArrayList<BdcZs>();
                for (BdcXm bdcFwDyXm : bdcFwDyXms) {
                    //更新原证号
                    bdcFwDyXm.setYbdcqzh(ybdcqzh);
                    entityMapper.saveOrUpdate(bdcFwDyXm, bdcFwDyXm.getProid());
                    //生成证书
                    List<BdcZs> dyZs = turnProjectDyBgdjServiceImpl.saveBdcZs(bdcFwDyXm);
                    if (CollectionUtils.isNotEmpty(dyZs)) {
                        dyZsList.addAll(dyZs);
                    }
                }
                // When any sqlx "1012" project exists, only the mortgage certificates are
                // returned, even if that list is empty; otherwise the change certificates from the
                // first pass are returned.
                bdcZsList = dyZsList;
            }
        }
        return bdcZsList;
    }
}
