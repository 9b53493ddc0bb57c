/*
 * Maintains the links between a permit (fcjy_xjspf_yxsxk), a project (fcjy_xjspf_kfxm), buildings
 * (fcjy_xjspf_ljz) and houses (fcjy_xjspf_h) by writing or blanking their xkid and xmid columns.
 * It also asks the file-center NodeService for the permit's folder. selectXm links a permit to a
 * project, and selectLjz links a building to both. setXmidToLjzAndH copies the permit's stored
 * xmid down to its buildings and houses, so it does nothing until that xmid is set, for example by
 * selectXm. Unlinking writes the empty string to a column, not null.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.YsxxkGlService;

import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.NodeService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 预售许可关联: links a permit (xkid) to its project (xmid) and buildings (ljz) and their houses (h), and
 * makes the permit's folder in the file store.
 */
@Service
public class YsxxkGlServiceImpl implements YsxxkGlService {

    /**
     * Name of the file-center work space in which initFileFolder keeps one folder per permit id.
     */
    private static final String WORK_SPACE = "WORK_FLOW_STUFF";

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private NodeService nodeService;

    @Override
    public void deleteYsxxk(String xkzhm) {
        // Matches on the permit number column xkzh rather than the id xkid, so permits sharing
        // that number are removed together.
        Example example = new Example(FcjyXjspfYxsxk.class);
        example.createCriteria().andEqualTo("xkzh", xkzhm);
        entityMapper.deleteByExampleNotNull(example);
    }

    /**
     * The permit takes the project (id, number, name); the callers pass the permit first and the project second.
     */
    @Override
    public void selectXm(String xkid, String kfxmid) {
        FcjyXjspfYxsxk fcjyXjspfYxsxk = new FcjyXjspfYxsxk();
        fcjyXjspfYxsxk.setXkid(xkid);
        fcjyXjspfYxsxk.setXmid(kfxmid);
        // The project id is written to the permit's xmid even when no such project is found; only
        // xmbh and xmmc are then not set.
        FcjyXjspfKfxm kfxm = StringUtils.isBlank(kfxmid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfKfxm.class, kfxmid);
        if (kfxm != null) {
            fcjyXjspfYxsxk.setXmbh(kfxm.getXmbh());
            fcjyXjspfYxsxk.setXmmc(kfxm.getXmmc());
        }
        entityMapper.updateByPrimaryKeySelective(fcjyXjspfYxsxk);
    }

    @Override
    public void selectLjz(String ljzid, String kfxmid, String xkid) {
        // Links the building to both the project and the permit in a single update by its key
        // ljzid.
        FcjyXjspfLjz ljz = new FcjyXjspfLjz();
        ljz.setLjzid(ljzid);
        ljz.setXmid(kfxmid);
        ljz.setXkid(xkid);
        entityMapper.updateByPrimaryKeySelective(ljz);
    }

    @Override
    public List<String> checkLjz(String ljzid, String kfxmid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public void changeYxsSj(String xkid) {
        throw new UnsupportedOperationException("no caller");
    }

    /**
     * Takes the building (the callers pass its ljzid second) and its houses out of the permit.
     */
    @Override
    public String qxglYsxk(String xkid, String ljzid) {
        // Both ids are needed; a blank one returns fail before any update.
        if (StringUtils.isBlank(xkid) || StringUtils.isBlank(ljzid)) {
            return "fail";
        }
        // The filter also requires the given permit, so a building currently under another permit
        // keeps its link. The empty string is what clears the column.
        FcjyXjspfLjz ljz = new FcjyXjspfLjz();
        ljz.setXkid("");
        Example ljzExample = new Example(FcjyXjspfLjz.class);
        ljzExample.createCriteria().andEqualTo("ljzid", ljzid).andEqualTo("xkid", xkid);
        entityMapper.updateByExampleSelective(ljz, ljzExample);
        // Houses are found by their own ljzid and xkid columns, not through the building row, so
        // they are released even if the building update matched nothing.
        FcjyXjspfh h = new FcjyXjspfh();
        h.setXkid("");
        Example hExample = new Example(FcjyXjspfh.class);
        hExample.createCriteria().andEqualTo("ljzid", ljzid).andEqualTo("xkid", xkid);
        entityMapper.updateByExampleSelective(h, hExample);
        // Success is returned whatever the row counts were.
        return "success";
    }

    @Override
    public void refreshYsxkxx(String kfxmid) {
        throw new UnsupportedOperationException("no caller");
    }

    /**
     * The permit's project (the callers pass the permit's xkid) is written onto its buildings and houses.
     */
    @Override
    public void setXmidToLjzAndH(String xkid) {
        // A blank id, an unknown permit or a permit without a project yet returns without any
        // update.
        FcjyXjspfYxsxk fcjyXjspfYxsxk = StringUtils.isBlank(xkid) ? null
                : entityMapper.selectByPrimaryKey(FcjyXjspfYxsxk.class, xkid);
        if (fcjyXjspfYxsxk == null || StringUtils.isBlank(fcjyXjspfYxsxk.getXmid())) {
            return;
        }
        // Buildings and houses are picked by their xkid, so only those already linked to this
        // permit, for example through selectLjz, receive the project id.
        FcjyXjspfLjz ljz = new FcjyXjspfLjz();
        ljz.setXmid(fcjyXjspfYxsxk.getXmid());
        Example ljzExample = new Example(FcjyXjspfLjz.class);
        ljzExample.createCriteria().andEqualTo("xkid", xkid);
        entityMapper.updateByExampleSelective(ljz, ljzExample);
        FcjyXjspfh h = new FcjyXjspfh();
        h.setXmid(fcjyXjspfYxsxk.getXmid());
        Example hExample = new Example(FcjyXjspfh.class);
        hExample.createCriteria().andEqualTo("xkid", xkid);
        entityMapper.updateByExampleSelective(h, hExample);
    }

    @Override
    public void changeFcjyXjspfYxsxkXkmjYzx(String xkid, String xkzt) {
        throw new UnsupportedOperationException("no caller");
    }

    /**
     * The permit's folder (named by its id) in the work space, made when missing; its node id.
     */
    @Override
    public Integer initFileFolder(String id) {
        Space space = nodeService.getWorkSpace(WORK_SPACE, true);
        // The folder is looked up by the given id under the work space's id, so repeated calls for
        // one permit return the same node id.
        return nodeService.getNode(space.getId(), id, true).getId();
    }

    @Override
    public String bgxssjss(String xkid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public void clearLjzHXmGl(String xmid) {
        // A blank xmid returns at once, before the filters below could match buildings and houses
        // whose xmid is empty.
        if (StringUtils.isBlank(xmid)) {
            return;
        }
        // Unlinks every building and house of the project by writing the empty string to xmid; the
        // project row and the permits' xmid stay as they are.
        FcjyXjspfLjz ljz = new FcjyXjspfLjz();
        ljz.setXmid("");
        Example ljzExample = new Example(FcjyXjspfLjz.class);
        ljzExample.createCriteria().andEqualTo("xmid", xmid);
        entityMapper.updateByExampleSelective(ljz, ljzExample);
        FcjyXjspfh h = new FcjyXjspfh();
        h.setXmid("");
        Example hExample = new Example(FcjyXjspfh.class);
        hExample.createCriteria().andEqualTo("xmid", xmid);
        entityMapper.updateByExampleSelective(h, hExample);
    }
}
