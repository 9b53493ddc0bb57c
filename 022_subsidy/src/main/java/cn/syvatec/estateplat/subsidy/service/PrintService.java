/*
 * Builds the DataToPrintXml object that PrintController serialises and returns as the XML print
 * data source.
 */
package cn.syvatec.estateplat.subsidy.service;

import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;

import java.io.UnsupportedEncodingException;

public interface PrintService {
    /**
     * 获取补贴审批表XML对象
     */
    DataToPrintXml getSpbPrintXml(String proid, String btid) throws UnsupportedEncodingException;
}
