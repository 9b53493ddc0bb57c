package cn.syvatec.estateplat.currency.service.impl.dzzz;

import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.service.dzzz.TbdzzzService;
import cn.syvatec.estateplat.model.server.core.BdcDzzzqf;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 电子证照同步: the certificates whose e-certificate was made outside the signing task (by the e-certificate pages,
 * BdcDzzzController), or made anew, are put in the signing records' queue (bdc_dzzzqf) with their mark, so that the
 * download task (ClZsqfQuartz's clzsXzPdf) keeps their PDF in the project's folder as it does for those it signed.
 */
@Service
public class TbdzzzServiceImpl implements TbdzzzService {
    @Autowired
    private Repo repository;
    @Autowired
    private BdcZsService bdcZsService;

    @Override
    public void tbdzzz() {
        List<BdcZs> bdcZsList = repository.selectList("queryDzzzWithoutQf", null);
        for (BdcZs bdcZs : bdcZsList) {
            BdcDzzzqf bdcDzzzqf = new BdcDzzzqf();
            bdcDzzzqf.setZsid(bdcZs.getZsid());
            bdcDzzzqf.setZzbs(bdcZs.getZzbs());
            bdcZsService.saveBdcDzzzqf(bdcDzzzqf);
        }
    }
}
