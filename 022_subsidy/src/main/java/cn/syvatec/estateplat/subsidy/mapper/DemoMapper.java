package cn.syvatec.estateplat.subsidy.mapper;

import org.springframework.stereotype.Repository;

/**
 * 示例
*/
@Repository
public interface DemoMapper {

}
