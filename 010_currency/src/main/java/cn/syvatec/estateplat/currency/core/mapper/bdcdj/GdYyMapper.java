package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import org.springframework.stereotype.Repository;

/**
 * 010's mapper of the old objections (gd_yy): BdcYyServiceImpl holds it and calls none of its members yet.
 */
@Repository
public interface GdYyMapper {
}
