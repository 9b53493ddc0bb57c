package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcHsDao;
import cn.syvatec.estateplat.analysis.service.BdcHsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The houses' drawings: the parcel maps by BdcHsDao, and the building table's menu (DjsjLpbService's XML) as rows.
 */
@Service
public class BdcHsServiceImpl implements BdcHsService {

    @Autowired
    private BdcHsDao bdcHsDao;

    @Override
    public List<Map<String, Object>> getDjsjZdZdt(Map<String, Object> map) {
        return bdcHsDao.getDjsjZdZdt(map);
    }

    /** a row for each element under the menu's root (its attributes, and the register djbid); none for bad XML */
    @Override
    public List<HashMap<String, Object>> xmlToJson(String xml, String djbid) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        try {
            Document document = DocumentHelper.parseText(xml);
            for (Element element : document.getRootElement().elements()) {
                HashMap<String, Object> row = new HashMap<>();
                for (Attribute attribute : element.attributes()) {
                    row.put(attribute.getName(), attribute.getValue());
                }
                row.put("djbid", djbid);
                list.add(row);
            }
        } catch (DocumentException e) {
            return list;
        }
        return list;
    }
}
