package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.mapper.BdcDjbQlMapper;
import cn.syvatec.estateplat.analysis.service.DjsjLpbService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The building table's menu (楼盘表目录) of a parcel: its logical buildings (djsj_fw_ljz) as XML, an element "ljz" a
 * building (id, mc, zl), read by BdcDjbQlMapper.
 */
@Service
public class DjsjLpbServiceImpl implements DjsjLpbService {

    @Autowired
    private BdcDjbQlMapper bdcDjbQlMapper;

    /** the menu of the parcel zdzhh; empty when it has no building */
    @Override
    public String getLpbMenu(String zdzhh) {
        Map<String, Object> map = new HashMap<>();
        map.put("zdzhh", zdzhh);
        List<Map<String, Object>> ljzList = bdcDjbQlMapper.getLjzByZdzhh(map);
        if (StringUtils.isBlank(zdzhh) || ljzList.isEmpty()) {
            return "";
        }
        Document document = DocumentHelper.createDocument();
        Element lpb = document.addElement("lpb").addAttribute("zdzhh", zdzhh);
        for (Map<String, Object> ljz : ljzList) {
            lpb.addElement("ljz").addAttribute("id", CommonUtil.ternaryOperator(ljz.get("id")))
                    .addAttribute("mc", CommonUtil.ternaryOperator(ljz.get("mc")))
                    .addAttribute("zl", CommonUtil.ternaryOperator(ljz.get("zl")));
        }
        return document.asXML();
    }
}
