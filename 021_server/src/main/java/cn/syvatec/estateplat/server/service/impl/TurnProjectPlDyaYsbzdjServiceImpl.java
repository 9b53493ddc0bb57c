/*
 * Creates one certificate set for a batch mortgage workflow instance and links it across the
 * projects of that instance, but only when the passed project's sqlx equals 9940004. For any other
 * sqlx, a null project or a blank wiid, it returns an empty list and creates no certificates.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class TurnProjectPlDyaYsbzdjServiceImpl extends TurnComplexBgdjProjectServiceImpl{
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    BdcZsService bdcZsService;

    /**
     * 收件和发证前保存证书
     *
     * @param bdcXm 不动产项目
     * @return List<BdcZs>
     */
    @Override
    public List<BdcZs> saveBdcZs(BdcXm bdcXm) {
        List<BdcQlr> bdcQlrList;
        List<BdcZs> list = new ArrayList<>();
        List<BdcXm> bdcXmList=new ArrayList<>();
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
            HashMap map = new HashMap();
            map.put("wiid", bdcXm.getWiid());
            bdcXmList = bdcXmService.andEqualQueryBdcXm(map);
            if (StringUtils.equals(bdcXm.getSqlx(), "9940004")) {
                //获取权利人信息
                bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
                // Certificates come from the passed project alone; list is replaced by this
                // result, which is then linked to each project in the instance.
                list = bdcZsService.creatDyBdcqz(bdcXm, bdcQlrList);
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    // Each project returned for the instance gets holder links and a
                    // project-certificate link to the same certificate set.
                    for(BdcXm bdcXmTemp:bdcXmList){
                        List<BdcQlr> bdcQlrListTemp = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
                        bdcZsQlrRelService.creatBdcZsQlrRel(bdcXmTemp, list, bdcQlrListTemp);
                        bdcXmZsRelService.creatBdcXmZsRel(list, bdcXmTemp.getProid());
                    }
                }

            }
        }
        return list;
    }
}
