/*
 * Prepares a Spring MVC Model for a baid. It finds the HtbaFwxx rows with that baid, takes the
 * first row's fwid as a house id, and fetches DjsjFwHs by that id, falling back to the second
 * mapper query when the first finds nothing. The first match's FwDcbIndex becomes the dcbid
 * attribute, and baid is always added to the model.
 */
package cn.syvatec.estateplat.building.contract.core.service.impl;

import cn.syvatec.estateplat.building.contract.core.mapper.server.DjsjFwHsMapper;
import cn.syvatec.estateplat.building.contract.core.model.HtbaFwxx;
import cn.syvatec.estateplat.building.contract.core.service.HsxxService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class HsxxServiceImpl implements HsxxService {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private DjsjFwHsMapper djsjFwHsMapper;

    /**
     * 向页面写入baid和户室的dcbid
     * @param model
     * @param baid
     */
    @Override
    public void initHsxx(Model model, String baid) {
        Example example = new Example(HtbaFwxx.class);
        example.createCriteria().andEqualTo("baid", baid);
        List<HtbaFwxx> htbaFwxxList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(htbaFwxxList)) {
            // Only the first matching row is used. If one baid has several rows, the others are
            // ignored, and which row comes first depends on the query's order.
            HtbaFwxx htbaFwxx = htbaFwxxList.get(0);
            HashMap map = new HashMap();
            List<String> hsidList = new ArrayList<>();
            hsidList.add(htbaFwxx.getFwid());
            // The mapper reads the ids from the hsidList key, so a one-element list is passed even
            // for a single id.
            map.put("hsidList", hsidList);
            List<DjsjFwHs> djsjFwHsList = djsjFwHsMapper.getDjsjFwHsByHsid(map);
            // 实测户室不存在时查预测户室
            if (CollectionUtils.isEmpty(djsjFwHsList)) {
                djsjFwHsList = djsjFwHsMapper.getDjsjFwYcHsByHsid(map);
            }
            // If neither query found a house, dcbid is not added and the model holds only baid.
            if (CollectionUtils.isNotEmpty(djsjFwHsList)) {
                model.addAttribute("dcbid", djsjFwHsList.get(0).getFwDcbIndex());
            }
        }
        // baid is added even when no HtbaFwxx row was found, so the page always receives it while
        // dcbid may be absent.
        model.addAttribute("baid", baid);
    }

}
