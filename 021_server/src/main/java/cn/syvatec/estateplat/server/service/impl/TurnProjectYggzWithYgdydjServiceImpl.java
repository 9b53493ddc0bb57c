/*
 * Issues certificates for every project in the same workflow instance (wiid) as the given project,
 * in two passes that must run in this order. The first pass handles projects whose BdcYg has
 * ygdjzl "1": it creates certificates and holder and project links, and remembers a certificate
 * number and proid. The second pass handles projects with ygdjzl "3": it writes that remembered
 * number into ybdcqzh and repoints their BdcXmRel rows to the remembered proid, then issues their
 * certificates the same way. All created certificates come back in one list, which is empty when
 * the project is null or has a blank wiid.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcYgService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class TurnProjectYggzWithYgdydjServiceImpl extends  TurnProjectDefaultServiceImpl{


    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcYgService bdcYgService;

    @Override
    public List<BdcZs> saveBdcZs(BdcXm bdcXm) {
        // Starts null and stays null when the guard below fails, so both loops are skipped.
        List<BdcXm> bdcXmList = null ;
        // These two values carry from the first loop into the second; with several ygdjzl "1"
        // projects the last one processed wins, and with none the second loop writes "" into both
        // places.
        String ygdjbdcqzmh ="";
        String ygdjproid = "";
        List<BdcZs> list = new ArrayList<BdcZs>();
        if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())){
            HashMap map = new HashMap<String, String>();
            map.put("wiid",bdcXm.getWiid());
            // Matches on wiid only, so the list also includes the project that was passed in.
            bdcXmList = bdcXmService.andEqualQueryBdcXm(map);
            //生成预告登记证明，更新原证号 并添加关系
            if (bdcXmList != null && bdcXmList.size()>0){
                for (BdcXm bdcXmTemp : bdcXmList){
                    // The BdcYg is read again for each project in the second loop; a project with
                    // no BdcYg row is skipped in both loops.
                    BdcYg bdcYg = bdcYgService.getBdcYgByProid(bdcXmTemp.getProid());
                    if (bdcYg != null && StringUtils.equals(bdcYg.getYgdjzl(), "1")) {
                        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXmTemp.getProid());
                        //生成证书
                        List<BdcZs> bdcZsList = bdcZsService.creatBdcqz(bdcXmTemp, bdcQlrList);
                        if(bdcZsList!=null&&bdcZsList.size()>0){
                            list.addAll(bdcZsList);
                        }
                        // The same holder list is used to create the certificates and to link
                        // holders to them.
                        bdcZsQlrRelService.creatBdcZsQlrRel(bdcXmTemp, bdcZsList, bdcQlrList);
                        //建立权利——证书之间的联系
                        bdcXmZsRelService.creatBdcXmZsRel(bdcZsList, bdcXmTemp.getProid());
                        if(bdcZsList!=null&&bdcZsList.size()>0){
                            // Only the first certificate's number is kept, even when several were
                            // created for this project.
                            ygdjbdcqzmh = bdcZsList.get(0).getBdcqzh();
                        }
                        ygdjproid = bdcXmTemp.getProid();
                    }
                }
                //把预告登记换发保存在 原预告登记业务下
                for (BdcXm bdcXmTemp : bdcXmList){
                    BdcYg bdcYg = bdcYgService.getBdcYgByProid(bdcXmTemp.getProid());
                    if (bdcYg != null && StringUtils.equals(bdcYg.getYgdjzl(), "3")) {
                        bdcXmTemp.setYbdcqzh(ygdjbdcqzmh);
                        // The project is saved before its relations are changed, so the new
                        // ybdcqzh persists even if a later step throws.
                        entityMapper.saveOrUpdate(bdcXmTemp, bdcXmTemp.getProid());
                        List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXmTemp.getProid());
                        for (BdcXmRel bdcXmRel : bdcXmRelList) {
                            // Every relation row of this project gets the same yproid, which is
                            // the proid of the last ygdjzl "1" project.
                            bdcXmRel.setYproid(ygdjproid);
                            entityMapper.saveOrUpdate(bdcXmRel, bdcXmRel.getRelid());
                        }

                        //生成预告登记证明，并添加关系
                        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXmTemp.getProid());
                        //生成证书
                        List<BdcZs> bdcZsList = bdcZsService.creatBdcqz(bdcXmTemp, bdcQlrList);
                        if(bdcZsList!=null&&bdcZsList.size()>0){
                            list.addAll(bdcZsList);
                        }
                        bdcZsQlrRelService.creatBdcZsQlrRel(bdcXmTemp, bdcZsList, bdcQlrList);
                        //建立权利——证书之间的联系
                        bdcXmZsRelService.creatBdcXmZsRel(bdcZsList, bdcXmTemp.getProid());
                    }
                }
            }
        }
        return list;
    }
}
