/*
 * Turns service calls into parameter maps for BdcSpfSzMapper and adds two lookups around them.
 * updateDbrDjsj resolves a user id to a name through SysUserService before writing. changeYqlzt
 * follows a project's BdcXmRel rows back to prior projects and sets their right status through
 * QllxService, and for some relations it also sets a Gd right status through GdXmService. The
 * delete methods pass a wiid straight to the mapper.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.server.core.mapper.BdcSpfSzMapper;
import cn.syvatec.estateplat.server.core.service.BdcSpfSzService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.GdXmService;
import cn.syvatec.estateplat.server.core.service.QllxService;

import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfUserVo;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcSpfSzServiceImpl implements BdcSpfSzService {
    @Autowired
    private BdcSpfSzMapper bdcSpfSzMapper;
    @Autowired
    private SysUserService sysUserService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private QllxService qllxService;
    @Autowired
    private GdXmService gdXmService;

    @Override
    public void changeXmzt(String wiid,String xmzt) {
        HashMap xmztMap = new HashMap();
        xmztMap.put("wiid",wiid);
        xmztMap.put("xmzt",xmzt);
        bdcSpfSzMapper.changeXmzt(xmztMap);
    }

    @Override
    public void changeQlzt(String wiid, Integer qszt) {
        HashMap qsztMap = new HashMap();
        qsztMap.put("wiid",wiid);
        qsztMap.put("qszt",qszt);
        bdcSpfSzMapper.changeQlzt(qsztMap);
    }

    @Override
    public void updateDbrDjsj(String wiid, String userid) {
        PfUserVo pfUserVo = sysUserService.getUserVo(userid);
        if(pfUserVo != null){
            HashMap qsztMap = new HashMap();
            qsztMap.put("wiid",wiid);
            qsztMap.put("dbr",pfUserVo.getUserName());
            bdcSpfSzMapper.updateDbrDjsj(qsztMap);
        }
    }

    @Override
    public void changeYqlzt(String proid, Integer qszt){
        List<BdcXmRel> bdcXmRels = bdcXmRelService.queryBdcXmRelByProid(proid);
        if(CollectionUtils.isNotEmpty(bdcXmRels)) {
            for (BdcXmRel bdcXmRel:bdcXmRels){
                if(StringUtils.isNotBlank(bdcXmRel.getYproid())){
                    qllxService.changeQllxZt(bdcXmRel.getYproid(),qszt);
                    // A null getYdjxmly() counts as not "1". When it is not "1" and a
                    // yqlid exists, the Gd right is also set to status 1, whatever qszt was
                    // passed.
                    if(!StringUtils.equals(bdcXmRel.getYdjxmly(), "1") && StringUtils.isNotBlank(bdcXmRel.getYqlid())){
                        gdXmService.updateGdQszt(bdcXmRel.getYqlid(),1);
                    }
                }
            }
        }
    }

    /**
     * Like the two methods after it, this passes wiid to the mapper without checking it.
     */
    @Override
    public void delBdcZsBywiid(String wiid) {
        bdcSpfSzMapper.delBdcZsBywiid(wiid);
    }

    @Override
    public void delBdcZsQlrRelByWiid(String wiid) {
        bdcSpfSzMapper.delBdcZsQlrRelByWiid(wiid);

    }

    @Override
    public void delBdcXmZsRelByWiid(String wiid) {
        bdcSpfSzMapper.delBdcXmZsRelByWiid(wiid);

    }
}
