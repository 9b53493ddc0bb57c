/*
 * Repository mapper that lists BdcYlZszh records by HashMap filters, inserts a single record
 * returning an int, and applies updates described by a HashMap.
 */
package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.server.core.model.BdcYlZszh;

import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface BdcYlZszhMapper {
    List<BdcYlZszh> queryBdcYlZszhList(HashMap hashmap);

    int insertNewYlZszh(BdcYlZszh bdcYlZszh);

    void updateYlZszh(HashMap hashmap);
}
