package cn.syvatec.estateplat.currency.core.model.sw.rd.hs;

import java.util.LinkedHashMap;

/**
 * One record sent to the tax system for assessment (核税): its fields are passed on as they come, in the order given.
 */
public class HsData extends LinkedHashMap<String, Object> {
}
