package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 转发项目 of a mortgage registration (抵押登记): the project's certificate is the mortgage's registration proof (证明),
 * made for its mortgagees (its holders) and related to them and to the project; its right as the default's.
 */
public class TurnProjectDydjServiceImpl extends TurnProjectDefaultServiceImpl {
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;

    @Override
    public List<BdcZs> saveBdcZs(BdcXm bdcXm) {
        if (bdcXm == null) {
            return new ArrayList<>();
        }
        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
        List<BdcZs> bdcZsList = bdcZsService.creatDyBdcqz(bdcXm, bdcQlrList);
        bdcZsQlrRelService.creatBdcZsQlrRel(bdcXm, bdcZsList, bdcQlrList);
        bdcXmZsRelService.creatBdcXmZsRel(bdcZsList, bdcXm.getProid());
        return bdcZsList;
    }
}
