/*
 * Declares a repository-annotated interface that declares no methods of its own.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import org.springframework.stereotype.Repository;

@Repository
public interface GxWwSwxxMapper {
}
