package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttGzw;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The national access records KttGzw (structures) of a business's units (their table, as the exchange keeps them).
 */
@Repository
public interface KttGzwMapper {

    /** The structures of the units of the business ywh; of the unit bdcdyh where given. */
    List<KttGzw> queryKttGzwList(Map map);
}
