package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.service.BdcXtConfigService;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.QllxParent;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmZsRelService;
import cn.syvatec.estateplat.server.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.TurnProjectService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 转发项目 (default), the base of each kind's turn service: when a project's workflow is turned on, the project's right
 * is saved (built from the project: the one it has, else a new temporary one of its right type), and its certificate
 * made for its holders and related to them and to the project; its fee record (收费信息) made, with its
 * workflow and the location of its unit. Its kinds also find the numbering configuration of a project's certificates
 * (010_currency's BdcXtConfigService).
 */
public class TurnProjectDefaultServiceImpl implements TurnProjectService {
    @Autowired
    protected BdcXmRelService bdcXmRelService;
    @Autowired
    protected BdcZsQlrRelService bdcZsQlrRelService;
    @Autowired
    protected BdcXmZsRelService bdcXmZsRelService;
    @Autowired
    protected BdcXtConfigService bdcXtConfigService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private QllxService qllxService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcSpxxService bdcSpxxService;

    @Override
    public QllxVo saveQllxVo(BdcXm bdcXm) {
        QllxVo qllxVo = qllxService.makeSureQllx(bdcXm);
        if (qllxVo != null) {
            entityMapper.saveOrUpdate(qllxVo, ((QllxParent) qllxVo).getQlid());
        }
        return qllxVo;
    }

    @Override
    public List<BdcZs> saveBdcZs(BdcXm bdcXm) {
        if (bdcXm == null) {
            return new ArrayList<>();
        }
        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
        List<BdcZs> bdcZsList = bdcZsService.creatBdcqz(bdcXm, bdcQlrList);
        bdcZsQlrRelService.creatBdcZsQlrRel(bdcXm, bdcZsList, bdcQlrList);
        bdcXmZsRelService.creatBdcXmZsRel(bdcZsList, bdcXm.getProid());
        return bdcZsList;
    }

    @Override
    public void createSfxx(BdcXm bdcXm) {
        if (bdcXm == null || StringUtils.isBlank(bdcXm.getProid())) {
            return;
        }
        BdcSfxx bdcSfxx = new BdcSfxx();
        bdcSfxx.setSfxxid(UUIDGenerator.generate());
        bdcSfxx.setProid(bdcXm.getProid());
        bdcSfxx.setWiid(bdcXm.getWiid());
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(bdcXm.getProid());
        bdcSfxx.setZl(bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getZl()) ? bdcSpxx.getZl() : bdcXm.getZl());
        entityMapper.insertSelective(bdcSfxx);
    }
}
