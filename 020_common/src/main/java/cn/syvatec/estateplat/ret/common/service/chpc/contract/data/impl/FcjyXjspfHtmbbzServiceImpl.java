package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbbz;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbkfs;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;

import com.alnerex.config.AppConfig;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 标准合同模板 (fcjy_xjspf_htmbbz): the standard templates with their sale (xslj) and print (dylj) pages. A
 * contract (htid) uses its developer template (kfshtmbid), which names its standard template (bzmbid).
 * The callers pass the contract id first and the template id second.
 */
@Service
public class FcjyXjspfHtmbbzServiceImpl implements FcjyXjspfHtmbbzService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<FcjyXjspfHtmbbz> getFcjyXjspfHtmbbzList() {
        Example example = new Example(FcjyXjspfHtmbbz.class);
        example.setOrderByClause("mbid");
        return entityMapper.selectByExample(example);
    }

    @Override
    public FcjyXjspfHtmbbz getFcjyXjspfHtmbbzByMbid(String mbid) {
        return StringUtils.isBlank(mbid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfHtmbbz.class, mbid);
    }

    /**
     * The standard template of the contract htid, else of the (developer or standard) template mbid.
     */
    @Override
    public FcjyXjspfHtmbbz getFcjyXjspfHtmbbz(String htid, String mbid) {
        String kfsmbid = mbid;
        if (StringUtils.isNotBlank(htid)) {
            FcjyXjspfMmht mmht = entityMapper.selectByPrimaryKey(FcjyXjspfMmht.class, htid);
            if (mmht != null && StringUtils.isNotBlank(mmht.getKfshtmbid())) {
                kfsmbid = mmht.getKfshtmbid();
            }
        }
        if (StringUtils.isBlank(kfsmbid)) {
            return null;
        }
        FcjyXjspfHtmbkfs htmbkfs = entityMapper.selectByPrimaryKey(FcjyXjspfHtmbkfs.class, kfsmbid);
        String bzmbid = htmbkfs != null && StringUtils.isNotBlank(htmbkfs.getBzmbid()) ? htmbkfs.getBzmbid() : kfsmbid;
        return getFcjyXjspfHtmbbzByMbid(bzmbid);
    }

    /**
     * The standard template's sale page (xslj), else the page given.
     */
    @Override
    public String getHtUrl(String zdqylx, String wfHtmb, String htmbid) {
        FcjyXjspfHtmbbz htmbbz = getFcjyXjspfHtmbbz(wfHtmb, htmbid);
        return htmbbz != null && StringUtils.isNotBlank(htmbbz.getXslj()) ? htmbbz.getXslj() : zdqylx;
    }

    /**
     * The standard template's print page (dylj), else the print page given.
     */
    @Override
    public String getHtDyUrl(String userType, String wfHtmb, String htmbid) {
        FcjyXjspfHtmbbz htmbbz = getFcjyXjspfHtmbbz(wfHtmb, htmbid);
        return htmbbz != null && StringUtils.isNotBlank(htmbbz.getDylj()) ? htmbbz.getDylj() : userType;
    }

    /**
     * The section page given, of the template's page set: a pre-sale template (its sale page xslj names "ys", or the
     * unit dwdm 231000, as the attachment controllers tell them) has its own attachment pages, numbered as those
     * controllers load them, in "ys" beside the page; each page it lacks there is the common one (FreeMarker's "*").
     */
    @Override
    public String getYxsHtUrl(String userType, String wfHtmb, String htmbid) {
        FcjyXjspfHtmbbz htmbbz = getFcjyXjspfHtmbbz(wfHtmb, htmbid);
        boolean ys = htmbbz != null && (StringUtils.contains(htmbbz.getXslj(), "ys") || "231000".equals(AppConfig.getProperty("dwdm")));
        return ys && userType.contains("/") ? StringUtils.substringBeforeLast(userType, "/") + "/ys/*/" + StringUtils.substringAfterLast(userType, "/") : userType;
    }
}
