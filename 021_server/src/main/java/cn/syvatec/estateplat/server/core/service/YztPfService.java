/*
 * Same shape as BdcPfService: a HashMap filter goes in and a list of HashMap rows comes out.
 */
package cn.syvatec.estateplat.server.core.service;

import java.util.HashMap;
import java.util.List;

public interface YztPfService {
    List<HashMap> getFcNodeByYztProid(HashMap filter);
}
