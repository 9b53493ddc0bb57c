package cn.syvatec.estateplat.currency.service.impl.national;

/**
 * 林权变更登记的汇交报文: the forest right's message (as {@link NationalAccessXmlLqZydjImpl} builds it) of a change,
 * which the adapters name (nationalAccessXmlLqBgdj); its record type follows the others' (kind, 0012 the forest
 * right, 01).
 */
public class NationalAccessXmlLqBgdjImpl extends NationalAccessXmlLqZydjImpl {

    @Override
    public String getRecType() {
        return "3001201";
    }
}
