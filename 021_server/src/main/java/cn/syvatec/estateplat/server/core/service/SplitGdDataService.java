/*
 * Service contract for splitting and combining data keyed by project ids: checkSplit reports on an
 * xmid as a HashMap, splitGdData takes an old proid plus query JSON and new project info strings,
 * and combineGdData joins a new proid with an old one.
 */
package cn.syvatec.estateplat.server.core.service;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * 拆分
 */
public interface SplitGdDataService {

    HashMap checkSplit(String xmid);

    /**
     * The reflection exceptions declared here reach callers unchanged, so they must handle them.
     */
    String splitGdData(String oldProid, String queryJson, String newProInfo) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException;

    /**
     * 合并方法
     *
     * @param newProid
     * @param oldProid
     * @return
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    String combineGdData(String newProid, String oldProid) throws InvocationTargetException, IllegalAccessException;


}
