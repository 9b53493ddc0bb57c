/*
 * Two per-certificate operations keyed by zsid, each given a caller-supplied result Map.
 */
package cn.syvatec.estateplat.currency.service.dzzz;

import java.util.Map;

public interface ClzsQfService {
    void clzsQf(String zsid, Map resultMap);

    void clzsXzPdf(String zsid, Map resultMap);
}
