package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KtfZdbhqk;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The national access records KtfZdbhqk (the parcels' changes) of a business (their table, as the exchange keeps them).
 */
@Repository
public interface KtfZdbhqkMapper {

    /** The records of the business ywh, of the parcel of the unit bdcdyh where given. */
    List<KtfZdbhqk> queryKtfZdbhqkList(Map map);
}
