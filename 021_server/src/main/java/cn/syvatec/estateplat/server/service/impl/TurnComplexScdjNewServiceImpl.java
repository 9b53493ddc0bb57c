/*
 * Regenerates the BdcZs records of a whole workflow instance (wiid) from one of its projects.
 * saveBdcZs first deletes the wiid's existing BdcZs rows, BdcZs-BdcQlr relations and BdcXm-BdcZs
 * relations, then has the services create certificates and relations for the given project. For
 * every other project of the wiid, it clones the first created BdcZs with the next zhlsh, a
 * rewritten bdcqzh and a new zsid. It links each clone to that project's BdcQlr rows and to the
 * project, then batch-saves all rows. The returned list holds the given project's certificates
 * first, then the clones in project order.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.BdcZsQlrRel;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSpfSzService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcXmZsRelService;
import cn.syvatec.estateplat.server.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;

import com.alnerex.common.util.UUIDGenerator;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class TurnComplexScdjNewServiceImpl extends TurnProjectDefaultServiceImpl {

    @Autowired
    private BdcSpfSzService bdcSpfSzService;

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private BdcQlrService bdcQlrService;

    @Autowired
    private BdcZsService bdcZsService;

    @Autowired
    private BdcZsQlrRelService bdcZsQlrRelService;

    @Autowired
    private BdcXmZsRelService bdcXmZsRelService;

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcZs> saveBdcZs(BdcXm bdcXm) {
        // Collects only the clones here; the service-created certificates are prepended at the
        // end.
        List<BdcZs> list = new ArrayList<BdcZs>();
        List<BdcXmzsRel> bdcXmzsRelList = new ArrayList<BdcXmzsRel>();
        List<BdcZsQlrRel> bdcZsQlrRelList = new ArrayList<BdcZsQlrRel>();
        // A null project or a blank wiid skips everything, including the deletes, and yields an
        // empty list.
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
            // Runs before creation so that rows left by an earlier run for this wiid are not kept
            // beside the new ones.
            bdcSpfSzService.delBdcZsQlrRelByWiid(bdcXm.getWiid());
            bdcSpfSzService.delBdcZsBywiid(bdcXm.getWiid());
            //如果bdczs已经生成，权证号重新编号
            bdcSpfSzService.delBdcXmZsRelByWiid(bdcXm.getWiid());

            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());

            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
            List<BdcZs> listTemp = bdcZsService.creatBdcqz(bdcXm, bdcQlrList);
            bdcZsQlrRelService.creatBdcZsQlrRel(bdcXm, listTemp, bdcQlrList);
            bdcXmZsRelService.creatBdcXmZsRel(listTemp, bdcXm.getProid());
            // If no certificate was created for the given project, nothing else is saved, although
            // the deletes have already run.
            if (org.apache.commons.collections.CollectionUtils.isNotEmpty(listTemp)) {
                BdcZs bdcZs = listTemp.get(0);
                String ybdcqzh = bdcZs.getBdcqzh();
                String zslsh = bdcZs.getZhlsh();
                // zhlsh must parse as a long, otherwise a NumberFormatException escapes. Each
                // other project takes the next number in list order, and the given project is
                // skipped.
                long startlsh = Long.parseLong(bdcZs.getZhlsh());
                for (BdcXm tmpXm : bdcXmList) {
                    if (!StringUtils.equals(tmpXm.getProid(), bdcXm.getProid())) {
                        startlsh += 1;
                        String lsh = String.valueOf(startlsh);
                        // Left-pads to seven digits: zhlsh 0000123 gives 124, which is padded to
                        // 0000124. Values that already have seven or more digits stay as they are.
                        if (lsh.length() < 7) {
                            do {
                                lsh = "0" + lsh;
                            }
                            while (lsh.length() < 7);
                        }
                        // The old zhlsh is used as a regex pattern, and a purely digit zhlsh
                        // matches itself literally. So a bdcqzh containing 0000123 contains
                        // 0000124 for the clone.
                        String bdcqzh = ybdcqzh.replaceAll(zslsh, lsh);
                        BdcZs newZs = new BdcZs();
                        try {
                            // Copies the first certificate's properties into the clone. On failure
                            // the stack trace is printed, and the clone keeps only the fields set
                            // below.
                            BeanUtils.copyProperties(newZs, bdcZs);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        newZs.setZhlsh(lsh);
                        newZs.setBdcqzh(bdcqzh);
                        newZs.setZsid(UUIDGenerator.generate18());
                        list.add(newZs);

                        //生成权证关系表
                        List<BdcQlr> tmpQlrList = bdcQlrService.queryBdcQlrByProid(tmpXm.getProid());

                        for (BdcQlr bdcQlr : tmpQlrList) {
                            BdcZsQlrRel bdcZsQlrRel = new BdcZsQlrRel();
                            bdcZsQlrRel.setGxid(UUIDGenerator.generate18());
                            bdcZsQlrRel.setZsid(newZs.getZsid());
                            bdcZsQlrRel.setQlrid(bdcQlr.getQlrid());
                            bdcZsQlrRelList.add(bdcZsQlrRel);
                        }

                        BdcXmzsRel bdcXmzsRel = new BdcXmzsRel();
                        bdcXmzsRel.setXmzsgxid(UUIDGenerator.generate18());
                        bdcXmzsRel.setZsid(newZs.getZsid());
                        bdcXmzsRel.setProid(tmpXm.getProid());
                        bdcXmzsRelList.add(bdcXmzsRel);
                    }
                }

                // The four batches are saved only after the loop, so an exception inside the loop
                // saves none of the clones.
                entityMapper.batchSaveSelective(bdcXmList);
                entityMapper.batchSaveSelective(list);
                entityMapper.batchSaveSelective(bdcZsQlrRelList);
                entityMapper.batchSaveSelective(bdcXmzsRelList);
                // Prepending keeps the service-created certificates ahead of the clones in the
                // returned list.
                list.addAll(0, listTemp);
            }
        }
        return list;
    }
}
