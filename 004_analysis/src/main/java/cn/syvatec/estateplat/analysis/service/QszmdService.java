/*
 * Declares ten operations with the same signature: each takes a cxbh string and a bdcdyh string
 * and returns a Map<String, Object>. Six are named setCxbhInto… and four end in WebServiceQuery.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

/**
 * @description 电子证照相关接口
 */
public interface QszmdService {

	Map<String, Object> setCxbhIntoQszdm(String cxbh, String bdcdyh);

	Map<String, Object> setCxbhIntoYfzmd(String cxbh, String bdcdyh);

	Map<String, Object> setCxbhIntoWfzmd(String cxbh, String bdcdyh);

	Map<String, Object> fwqsWebServiceQuery(String cxbh, String bdcdyh);

	Map<String, Object> yfcxWebServiceQuery(String cxbh, String bdcdyh);

	Map<String, Object> wfcxWebServiceQuery(String cxbh, String bdcdyh);

	Map<String, Object> bjjdWebServiceQuery(String cxbh, String bdcdyh);

	Map<String, Object> setCxbhIntoQszmdList(String cxbh, String bdcdyh);

	Map<String, Object> setCxbhIntoXxgkcxList(String cxbh, String bdcdyh);

	Map<String, Object> setCxbhIntoXxgkcxXqmxList(String cxbh, String bdcdyh);
}
