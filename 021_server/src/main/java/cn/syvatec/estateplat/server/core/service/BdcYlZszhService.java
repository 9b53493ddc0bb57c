/*
 * Service contract for BdcYlZszh records: query by HashMap, save records for a range bounded by
 * start and end strings, and check by HashMap whether a bdcqzh already exists.
 */
package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.server.core.model.BdcYlZszh;

import java.util.HashMap;
import java.util.List;

public interface BdcYlZszhService {

    List<BdcYlZszh> queryBdcYlZszhList(HashMap hashmap);

    String saveYlZszh(BdcYlZszh bdcYlZszh, String lshStart, String lshEnd) throws Exception;

    boolean checkIfExistInBdcByBdcqzh(HashMap hashmap);
}
