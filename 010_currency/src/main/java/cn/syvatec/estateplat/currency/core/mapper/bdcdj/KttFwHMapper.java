package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import org.springframework.stereotype.Repository;

/**
 * The national access records KttFwH (houses). No member: the built source that holds it (NationalAccessDataHNoBdcdyhImpl)
 * calls none; the look-up of NationalAccessDataHImpl stays out (see README).
 */
@Repository
public interface KttFwHMapper {
}
