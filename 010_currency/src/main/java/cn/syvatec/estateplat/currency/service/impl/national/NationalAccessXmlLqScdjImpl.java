package cn.syvatec.estateplat.currency.service.impl.national;

/**
 * 林权首次登记的汇交报文: the forest right's message (as {@link NationalAccessXmlLqZydjImpl} builds it) of a first registration,
 * which the adapters name (nationalAccessXmlLqScdj); its record type follows the others' (kind, 0012 the forest
 * right, 01).
 */
public class NationalAccessXmlLqScdjImpl extends NationalAccessXmlLqZydjImpl {

    @Override
    public String getRecType() {
        return "1001201";
    }
}
