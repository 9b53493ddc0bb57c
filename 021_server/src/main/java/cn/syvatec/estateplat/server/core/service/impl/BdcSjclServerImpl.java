/*
 * Copies receiving materials and stored files from each prior project of a given proid into that
 * project. exportSjcl walks the project's BdcXmRel rows, loads each prior BdcXm by yproid and
 * hands it to exportSJxxFromYxm. That method first points BdcSjcl rows of the prior project at the
 * current project's first BdcSjxx and saves them, then copies the prior project's file nodes into
 * new folders under the current project's file id. getBdcSjclByProid supplies the material lists
 * for both projects.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjcl;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.server.core.service.BdcSjclServer;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.bank.utils.PlatformUtil;

import com.alnerex.fileCenter.model.Node;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcSjclServerImpl implements BdcSjclServer {
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private PlatformUtil platformUtil;

    @Override
    public void exportSjcl(String proid) {
        // An unknown proid ends the call with nothing written, and a relation whose yproid finds
        // no BdcXm is skipped. Two relations with the same yproid run the export twice.
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if(bdcXm != null){
            List<BdcXmRel> bdcXmRels = bdcXmRelService.getBdcXmRelByProid(proid);
            if(CollectionUtils.isNotEmpty(bdcXmRels)){
                for(BdcXmRel bdcXmRel:bdcXmRels){
                    BdcXm yBdcXm = bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                    if(yBdcXm != null){
                        exportSJxxFromYxm(yBdcXm,proid);
                    }
                }
            }
        }
    }

    private void exportSJxxFromYxm(BdcXm yBdcXm,String proid) {
        // Only the first BdcSjxx of the current project receives copied materials. If the current
        // project has none, the material step is skipped, but the file copy below still runs.
        Example example = new Example(BdcSjxx.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcSjxx> bdcSjxxs = entityMapper.selectByExample(example);


        List<BdcSjcl> yBdcSjcls = getBdcSjclByProid(yBdcXm.getProid());
        if(CollectionUtils.isNotEmpty(yBdcSjcls) && CollectionUtils.isNotEmpty(bdcSjxxs)){
            List<BdcSjcl> bdcSjcls = getBdcSjclByProid(proid);
            for(BdcSjcl yBdcSjcl:yBdcSjcls){
                // bool stays true unless some current material has the same clmc, and
                // StringUtils.equals treats two null names as equal. Example: with prior names A
                // and B and current name A, only B gets the current sjxxid.
                boolean bool = true;
                if(CollectionUtils.isNotEmpty(bdcSjcls)){
                    for(BdcSjcl bdcSjcl:bdcSjcls){
                        if(StringUtils.equals(yBdcSjcl.getClmc(),bdcSjcl.getClmc())){
                            bool = false;
                        }
                    }
                }
                if(bool){
                    yBdcSjcl.setSjxxid(bdcSjxxs.get(0).getSjxxid());
                }
            }
            // The whole prior list is saved, so rows with a matching clmc are saved with the
            // sjxxid they were loaded with.
            entityMapper.batchSaveSelective(yBdcSjcls);
        }

        // For each parent node of the prior project that has children, a folder named after the
        // parent is created under the current project's file id. All its child ids are then copied
        // into that folder in one call, and parents without children get no folder.
        List<Node> parentNodeList = platformUtil.getParentNodeByProid(yBdcXm.getProid());
        if(CollectionUtils.isNotEmpty(parentNodeList)){
            int project_fileid = platformUtil.getProjectFileId(proid);
            for(Node node:parentNodeList){
                List<Node> nodeList = platformUtil.getChildNodeByNoid(node.getId());
                if(CollectionUtils.isNotEmpty(nodeList)){
                    int clNodeid = platformUtil.createFileFolderByclmcAndnodeid(project_fileid,node.getName(),null);
                    List<Integer> ids = new ArrayList<Integer>();
                    for(Node childNode:nodeList){
                        ids.add(childNode.getId());
                    }
                    platformUtil.copyFileImplToNode(ids,clNodeid);
                }
            }
        }
    }
    /**
     * Reads materials through the first BdcSjxx of proid only. Returns null, not an empty list,
     * when proid has no BdcSjxx; callers test the result with CollectionUtils.isNotEmpty, which
     * accepts null.
     */
    private List<BdcSjcl> getBdcSjclByProid(String proid) {
        List<BdcSjcl> bdcSjclList = null;
        Example example = new Example(BdcSjxx.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcSjxx> bdcSjxxList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(bdcSjxxList)) {
            example = new Example(BdcSjcl.class);
            example.createCriteria().andEqualTo("sjxxid", bdcSjxxList.get(0).getSjxxid());
            bdcSjclList = entityMapper.selectByExample(example);
        }
        return bdcSjclList;
    }
}
