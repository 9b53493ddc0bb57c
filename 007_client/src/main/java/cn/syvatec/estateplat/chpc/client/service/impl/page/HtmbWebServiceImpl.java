/*
 * Backs the contract-template pages. One method puts the FcjyXjspfHtmbbz list on the model for the
 * query page. The other saves an FcjyXjspfHtmbkfs after filling in its mbid and the company name
 * and number from the current user's enterprise record, then returns its mbid.
 */
package cn.syvatec.estateplat.chpc.client.service.impl.page;

import cn.syvatec.estateplat.chpc.client.service.page.HtmbWebService;
import cn.syvatec.estateplat.chpc.client.utils.PlatformUtil;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbbz;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbkfs;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class HtmbWebServiceImpl implements HtmbWebService {
    @Autowired
    private FcjyXjspfHtmbbzService fcjyXjspfHtmbbzService;
    @Autowired
    private FcjyXjspfCyztService fcjyXjspfCyztService;
    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;

    @Override
    public void initQueryHtmbkfs(Model model) {
        List<FcjyXjspfHtmbbz> fcjyXjspfHtmbbzList = fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbzList();
        // The attribute is added only when the list has entries, so otherwise the view finds it
        // missing rather than empty.
        if (CollectionUtils.isNotEmpty(fcjyXjspfHtmbbzList)) {
            model.addAttribute("fcjyXjspfHtmbbzList", fcjyXjspfHtmbbzList);
        }
    }

    @Override
    public String addFcjyXjspfHtmbkfs(FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs) {
        // A blank mbid is replaced by a generated one and a non-blank one is kept, so the id
        // returned at the end is set even for new records.
        if (StringUtils.isBlank(fcjyXjspfHtmbkfs.getMbid())) {
            fcjyXjspfHtmbkfs.setMbid(UUIDGenerator.generate());
        }
        String userid = PlatformUtil.getCurrentUserId();
        // When there is no current user id, or no enterprise record matches it, fdckfqymc and
        // fdckfqybh keep whatever the caller sent.
        if (StringUtils.isNotBlank(userid)) {
            FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyXjspfCyztService.getCyztQyxxByUserid(userid);
            if (fcjyCyztCyqyjbxx != null) {
                fcjyXjspfHtmbkfs.setFdckfqymc(fcjyCyztCyqyjbxx.getQymc());
                fcjyXjspfHtmbkfs.setFdckfqybh(fcjyCyztCyqyjbxx.getQybh());
            }
        }
        fcjyXjspfHtmbkfsService.saveUpdateHtmbkfs(fcjyXjspfHtmbkfs);
        // Returns the mbid from the same object after saving, whether the caller supplied it or it
        // was generated above.
        return fcjyXjspfHtmbkfs.getMbid();
    }
}
