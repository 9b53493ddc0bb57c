package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.GxYyZsxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.DzzxxCxFyEntity;
import cn.syvatec.estateplat.olcommon.service.bank.BankTdZsService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyZsxxService;
import cn.syvatec.estateplat.utils.CalendarUtil;
import com.alnerex.config.AppConfig;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankTdZsServiceImpl implements BankTdZsService {

    @Autowired
    GxYyZsxxService gxYyZsxxService;

    /**
     * Read once when the bean is created, so later property changes are not seen.
     */
    String olcommonUrl = AppConfig.getProperty("olcommon.url");

    @Override
    public DataToPrintXml getCcZsZmTd(DzzxxCxFyEntity dzzxxCxFyEntity, Map map) {
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<>();

        /*
            日期格式化
         */
        Date date = CalendarUtil.formatDate(dzzxxCxFyEntity.getFzrq());
        // YEAR, MONTH and DAY are split from fzrq. The raw fzrq string is also added below as
        // FZRQ.
        String YEAR = String.valueOf(CalendarUtil.getDateYear(date));
        String MONTH = String.valueOf(CalendarUtil.getDateMonth(date));
        String DAY = String.valueOf(CalendarUtil.getDateDay(date));
        dataSourceDataList.add(zzData("YEAR", "String", YEAR));
        dataSourceDataList.add(zzData("MONTH", "String", MONTH));
        dataSourceDataList.add(zzData("DAY", "String", DAY));

        dataSourceDataList.add(zzData("FZRQ", "String", dzzxxCxFyEntity.getFzrq()));
        dataSourceDataList.add(zzData("NF", "String", dzzxxCxFyEntity.getNf()));
        // SQSJC and SZSXQC are fixed values, not taken from the entity.
        dataSourceDataList.add(zzData("SQSJC", "String", "吉"));
        dataSourceDataList.add(zzData("SZSXQC", "String", "长春市"));
        dataSourceDataList.add(zzData("ZHLSH", "String", dzzxxCxFyEntity.getZslsh()));
        dataSourceDataList.add(zzData("QLR", "String", dzzxxCxFyEntity.getQlrmc()));
        dataSourceDataList.add(zzData("GYQK", "String", dzzxxCxFyEntity.getGyqkmc()));
        dataSourceDataList.add(zzData("ZL", "String", dzzxxCxFyEntity.getZl()));
        dataSourceDataList.add(zzData("BDCDYH", "String", dzzxxCxFyEntity.getBdcdyh()));
        dataSourceDataList.add(zzData("QLLX", "String", dzzxxCxFyEntity.getQllxmc()));
        dataSourceDataList.add(zzData("QLXZ", "String", dzzxxCxFyEntity.getQlxzmc()));
        dataSourceDataList.add(zzData("YT", "String", dzzxxCxFyEntity.getYtmc()));
        dataSourceDataList.add(zzData("MJ", "String", dzzxxCxFyEntity.getMj()));
        dataSourceDataList.add(zzData("SYQX", "String", dzzxxCxFyEntity.getSyqx()));
        dataSourceDataList.add(zzData("QLQTZK", "String", dzzxxCxFyEntity.getQlqtzk()));
        dataSourceDataList.add(zzData("FJ", "String", dzzxxCxFyEntity.getFj()));
        String ewmnr = null;
        try {
            // ewmnr goes into a query string, so it must be URL-encoded. UTF-8 is always supported
            // in Java, so the catch should not be reached.
            ewmnr = URLEncoder.encode(dzzxxCxFyEntity.getEwmnr(),"utf-8");
            // Math.random makes every image URL distinct. If encoding fails, EWM is skipped and
            // the other fields are still returned.
            dataSourceDataList.add(zzData("EWM", "Image", olcommonUrl + "/api/v2/fr3PrintModel/getewm?ewmnr=" + ewmnr + "&random=" + Math.random()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    @Override
    public void saveZsxx(Map map) {
        GxYyZsxx gxYyZsxx = new GxYyZsxx();
        gxYyZsxx.setSlbh(MapUtils.getString(map, "SLBH"));
        gxYyZsxx.setSqid(MapUtils.getString(map, "SQID"));
        gxYyZsxx.setZsid(MapUtils.getString(map, "ZSID"));
        // This key is lowercase, unlike the others. MapUtils.getString gives null for a missing
        // key.
        gxYyZsxx.setQzysxlh(MapUtils.getString(map, "qzysxlh"));
        //打印状态默认1
        gxYyZsxx.setDyzt("1");
        gxYyZsxxService.insertOrUpdateGxYyZsxxBySlbhAndZsid(gxYyZsxx);
    }

}
