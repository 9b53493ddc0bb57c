package cn.syvatec.estateplat.currency.service.impl.national;

/**
 * 林权更正登记的汇交报文: the forest right's message (as {@link NationalAccessXmlLqZydjImpl} builds it) of a correction,
 * which the adapters name (nationalAccessXmlLqGzdj); its record type follows the others' (kind, 0012 the forest
 * right, 01).
 */
public class NationalAccessXmlLqGzdjImpl extends NationalAccessXmlLqZydjImpl {

    @Override
    public String getRecType() {
        return "5001201";
    }
}
