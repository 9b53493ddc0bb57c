/*
 * Single query contract: a HashMap of filters goes in and a list of HashMap rows comes out.
 */
package cn.syvatec.estateplat.server.core.service;

import java.util.HashMap;
import java.util.List;

/**
 * 不动产，获取批复节点
 */
public interface BdcPfService {
    List<HashMap> getFcNodeByProid(HashMap filter);
}
