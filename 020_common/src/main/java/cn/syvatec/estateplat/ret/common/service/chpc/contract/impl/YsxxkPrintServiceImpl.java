/*
 * Builds the print XML for a permit. It takes the map of print values from FcjyXjspfYxsxkService
 * and turns each entry into an XmlData named by its key. The list is then serialised inside a
 * DataToPrintXml with XmlUtils straight into the HTTP response.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.impl;

import cn.syvatec.estateplat.core.support.xml.XmlUtils;
import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.YsxxkPrintService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 预售许可证打印: the permit's print values (FcjyXjspfYxsxkService.getXkzPrint) written to the response as the
 * print template's data XML (one data element a value).
 */
@Service
public class YsxxkPrintServiceImpl implements YsxxkPrintService {

    @Autowired
    private FcjyXjspfYxsxkService fcjyXjspfYxsxkService;

    @Override
    public void getXkzxx(HttpServletResponse response, String xkid, String xklx) {
        List<XmlData> data = new ArrayList<XmlData>();
        // Copying into a TreeMap orders the elements by key, so the same values always give the
        // same XML. The keys must be mutually comparable, all strings for example; otherwise the
        // copy throws, and a null key throws too.
        Map<Object, Object> values = new TreeMap<Object, Object>(fcjyXjspfYxsxkService.getXkzPrint(xkid, xklx));
        for (Map.Entry<Object, Object> value : values.entrySet()) {
            XmlData xmlData = new XmlData();
            xmlData.setName(String.valueOf(value.getKey()));
            // Every value is declared String, whatever its Java type.
            xmlData.setType("String");
            // String.valueOf turns a null value into the text null, so a missing value prints as
            // null rather than blank.
            xmlData.setValue(String.valueOf(value.getValue()));
            data.add(xmlData);
        }
        DataToPrintXml print = new DataToPrintXml();
        print.setData(data);
        // Must come before getWriter so that the writer encodes in UTF-8, matching the encoding
        // passed to entityToXml.
        response.setContentType("text/xml;charset=utf-8");
        try {
            PrintWriter out = response.getWriter();
            out.write(new XmlUtils(DataToPrintXml.class).entityToXml(print, "UTF-8"));
            out.flush();
        } catch (IOException e) {
            // This method declares no checked exception, so a failed write is rethrown unchecked
            // with the cause kept.
            throw new UncheckedIOException(e);
        }
    }
}
