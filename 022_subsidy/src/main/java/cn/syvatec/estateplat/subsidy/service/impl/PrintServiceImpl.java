/*
 * Builds the print values for a subsidy approval form as one map from names to text, then turns
 * each entry into a String XmlData item. Records are read in a fixed order: application, holders,
 * houses, then refund. putValues keeps the first value seen for each property name, so a later
 * record never overwrites an earlier one; for example, btbh is always the application's. The
 * LinkedHashMap keeps insertion order, and that fixes the order of the printed items.
 */
package cn.syvatec.estateplat.subsidy.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.ret.common.model.subsidy.TbFwqlr;
import cn.syvatec.estateplat.ret.common.model.subsidy.TbFwxx;
import cn.syvatec.estateplat.ret.common.model.subsidy.TbGfhtbt;
import cn.syvatec.estateplat.ret.common.model.subsidy.TbTbt;
import cn.syvatec.estateplat.subsidy.service.PrintService;

import java.beans.PropertyDescriptor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 补贴审批表的打印数据: the values of the subsidy application (tb_gfhtbt), of its holder (tb_fwqlr) and house
 * (tb_fwxx), tied to it by btbh, and of the refund (tb_tbt) when one is named; each value once, under its field
 * name, the application's first. No application of that id: no print data.
 */
@Service
public class PrintServiceImpl implements PrintService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public DataToPrintXml getSpbPrintXml(String btid, String tbtid) {
        // A blank btid returns null without a query, just as an unknown id does.
        TbGfhtbt tbGfhtbt = StringUtils.isBlank(btid) ? null : entityMapper.selectByPrimaryKey(TbGfhtbt.class, btid);
        if (tbGfhtbt == null) {
            return null;
        }
        Map<String, String> values = new LinkedHashMap<>();
        putValues(values, tbGfhtbt);
        // Holders and houses are looked up only through a non-blank btbh. With several holders,
        // only the first one returned supplies each field, so a second holder's name does not
        // appear.
        if (StringUtils.isNotBlank(tbGfhtbt.getBtbh())) {
            for (Object record : selectByBtbh(TbFwqlr.class, tbGfhtbt.getBtbh())) {
                putValues(values, record);
            }
            for (Object record : selectByBtbh(TbFwxx.class, tbGfhtbt.getBtbh())) {
                putValues(values, record);
            }
        }
        // The refund is optional; a blank or unknown tbtid simply leaves its fields out.
        if (StringUtils.isNotBlank(tbtid)) {
            TbTbt tbTbt = entityMapper.selectByPrimaryKey(TbTbt.class, tbtid);
            if (tbTbt != null) {
                putValues(values, tbTbt);
            }
        }
        List<XmlData> dataList = new ArrayList<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            XmlData xmlData = new XmlData();
            xmlData.setName(entry.getKey());
            // Every value is sent as type String, dates included, because putValues has already
            // turned them into text.
            xmlData.setType("String");
            xmlData.setValue(entry.getValue());
            dataList.add(xmlData);
        }
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        dataToPrintXml.setData(dataList);
        return dataToPrintXml;
    }

    /**
     * Queries the entity's table for rows whose btbh property equals the given number.
     */
    private <T> List<T> selectByBtbh(Class<T> entityClass, String btbh) {
        Example example = new Example(entityClass);
        example.createCriteria().andEqualTo("btbh", btbh);
        return entityMapper.selectByExample(entityClass, example);
    }

    /**
     * The record's fields by name (dates as yyyy-MM-dd, no value as ""), where no earlier record gave the name.
     */
    private static void putValues(Map<String, String> values, Object record) {
        BeanWrapper wrapper = new BeanWrapperImpl(record);
        for (PropertyDescriptor property : wrapper.getPropertyDescriptors()) {
            // Properties without a getter and the class property are skipped, so only readable
            // bean fields reach the form.
            if (property.getReadMethod() == null || "class".equals(property.getName())) {
                continue;
            }
            Object value = wrapper.getPropertyValue(property.getName());
            // Null becomes "", a Date keeps only its day as yyyy-MM-dd, and anything else uses its
            // toString.
            String text = value == null ? "" : value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd").format((Date) value) : value.toString();
            // The earlier record's value is kept even when it is "" from a null, so a later
            // non-null value under the same name does not replace it.
            values.putIfAbsent(property.getName(), text);
        }
    }
}
