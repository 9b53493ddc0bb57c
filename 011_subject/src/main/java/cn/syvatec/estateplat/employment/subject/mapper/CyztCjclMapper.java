package cn.syvatec.estateplat.employment.subject.mapper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 从业主体收件材料 (fcjy_cyzt_sjcl) and the materials each application kind asks for (fcjy_cyzt_xt_sjcl).
 */
@Repository
public interface CyztCjclMapper {

    List<String> getClmcBysqlx(String sqlx);

    int ishasSjxxidfromSjcl(String sjxxid);

    void delCyztFjclmc(String sjclid);
}
