/*
 * Runs the per-record steps for a batch handed over by a worker thread, one record after another.
 * For each record it looks up the first project by zsid, calls ZsQfService, stamps a time only on
 * success and saves the returned BdcDzzzqf either way.
 */
package cn.syvatec.estateplat.currency.service.impl.dzzz;

import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.service.dzzz.PlZsQfService;
import cn.syvatec.estateplat.currency.service.dzzz.ZsQfService;
import cn.syvatec.estateplat.model.server.core.BdcDzzzqf;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PlZsQfServiceImpl implements PlZsQfService {

    @Autowired
    private ZsQfService zsQfService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcZsService bdcZsService;


    @Override
    public void plZsqf(List<BdcZs> bdcZsList, int timeout) {
        if (CollectionUtils.isNotEmpty(bdcZsList)) {
            for (int i = 0; i < bdcZsList.size(); i++) {
                BdcXm bdcXm = null;
                // When several projects share the zsid only the first is passed on; with none,
                // null is passed as the project.
                List<BdcXm> bdcXmList = bdcXmService.queryBdcXmByZsid(bdcZsList.get(i).getZsid());
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    bdcXm = bdcXmList.get(0);
                }
                BdcDzzzqf bdcDzzzqf = zsQfService.zsqf(bdcZsList.get(i), bdcXm, timeout);
                // A blank errormsg counts as success and gets qfsj; a failed result is still
                // saved, without qfsj, so its error text is kept.
                if (StringUtils.isBlank(bdcDzzzqf.getErrormsg())) {
                    bdcDzzzqf.setQfsj(new Date());
                }
                bdcZsService.saveBdcDzzzqf(bdcDzzzqf);
            }
        }
    }

    @Override
    public void plxzPdf(List<BdcDzzzqf> bdcDzzzqfList, int timeout) {
        if (CollectionUtils.isNotEmpty(bdcDzzzqfList)) {
            for (int i = 0; i < bdcDzzzqfList.size(); i++) {
                BdcXm bdcXm = null;
                List<BdcXm> bdcXmList = bdcXmService.queryBdcXmByZsid(bdcDzzzqfList.get(i).getZsid());
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    bdcXm = bdcXmList.get(0);
                }
                BdcDzzzqf bdcDzzzqf = zsQfService.xzPdf(bdcDzzzqfList.get(i), bdcXm, timeout);
                // Same rule as plZsqf, but the success time goes to xzsj.
                if (StringUtils.isBlank(bdcDzzzqf.getErrormsg())) {
                    bdcDzzzqf.setXzsj(new Date());
                }
                bdcZsService.saveBdcDzzzqf(bdcDzzzqf);
            }
        }
    }
}
