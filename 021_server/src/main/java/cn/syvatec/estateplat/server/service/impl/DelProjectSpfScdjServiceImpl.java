/*
 * Deletion steps for one project type, extending DelProjectDefaultServiceImpl and overriding four
 * of its hooks. delBdcBdxx works by the project's wiid. It first updates certificate-number rows,
 * then removes relations, intake records with their material lists, bdc_spxx, bdc_qlr and
 * holder-certificate links, bdc_fdcq, bdc_zs and project-certificate links. delBdcXm then deletes
 * the project rows of the same wiid, while delZsbh and changeYqllxzt are overridden with empty
 * bodies.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.mapper.BdcFdcqMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcQlrMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcSpxxMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcXmMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcXmRelMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcXmzsRelMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcZsMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcZsQlrRelMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcZsbhMapper;
import cn.syvatec.estateplat.server.core.service.BdcSjdService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.service.DelProjectService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 删除商品房首次登记项目
 */
public class DelProjectSpfScdjServiceImpl extends DelProjectDefaultServiceImpl implements DelProjectService {
    @Autowired
    private BdcSjdService bdcSjdService;
    @Autowired
    private BdcXmRelMapper bdcXmRelMapper;
    @Autowired
    private BdcSpxxMapper bdcSpxxMapper;
    @Autowired
    private BdcQlrMapper bdcQlrMapper;
    @Autowired
    private BdcFdcqMapper bdcFdcqMapper;
    @Autowired
    private BdcXmzsRelMapper bdcXmzsRelMapper;
    @Autowired
    private BdcZsQlrRelMapper bdcZsQlrRelMapper;
    @Autowired
    private BdcZsMapper bdcZsMapper;
    @Autowired
    private BdcXmMapper bdcXmMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcZsbhMapper bdcZsbhMapper;

    /**
     * Overridden with an empty body, so this step does nothing for this project type.
     */
    @Override
    public void delZsbh(String proid) {

    }

    /**
     * Also empty: no earlier right's status is changed when this kind of project is deleted.
     */
    @Override
    public void changeYqllxzt(BdcXm bdcXm) {

    }

    @Override
    public void delBdcBdxx(BdcXm bdcXm) {
        // Certificate-number rows for the wiid are updated rather than deleted, and this runs
        // before any deletion below.
        bdcZsbhMapper.updateBdcZsbhByWiid(bdcXm.getWiid());
        bdcXmRelMapper.deleteBdcXmRelByWiid(bdcXm.getWiid());
        //删除收件单
        List<BdcSjxx> bdcSjxxList = bdcSjdService.queryBdcSjdByWiid(bdcXm.getWiid());
        if (bdcSjxxList != null && bdcSjxxList.size() > 0) {
            for (BdcSjxx bdcSjxx : bdcSjxxList) {
                bdcSjdService.delSjclListBySjxxid(bdcSjxx.getSjxxid());
                bdcSjdService.delBdcSjxxBySjxxid(bdcSjxx.getSjxxid());
            }
        }
        //bdc_spxx
        bdcSpxxMapper.deleteBdcSpxxByWiid(bdcXm.getWiid());
        //bdc_qlr
        bdcQlrMapper.deleteBdcQlrByWiid(bdcXm.getWiid());
        // Holder-certificate links are removed right after the holders, selected by the same wiid.
        bdcZsQlrRelMapper.deleteBdcZsQlrRelByWiid(bdcXm.getWiid());
        //bdc_fdcq
        bdcFdcqMapper.deleteBdcFdcqByWiid(bdcXm.getWiid());
        //bdc_zs
        bdcZsMapper.deleteBdcZsByWiid(bdcXm.getWiid());
        // Every delete here keys on wiid, so all projects sharing the workflow instance are
        // cleared together, not only one proid.
        bdcXmzsRelMapper.deleteBdcXmzsRelByWiid(bdcXm.getWiid());

    }

    @Override
    public void delBdcXm(String proid) {
        // The proid only locates the project to learn its wiid; every project row of that wiid is
        // then deleted, and an unknown proid deletes nothing.
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if (bdcXm != null) {
            bdcXmMapper.deleteBdcXmByWiid(bdcXm.getWiid());
        }
    }
}
