package com.ai.bmg.domain.repository;

import com.ai.abc.jpa.repository.CustomRepository;
import com.ai.bmg.domain.model.DomainImportLog;

import java.io.Serializable;
import java.util.List;

/**
 * Repository can be used to delegate CRUD operations against the data source
 *
 */
public interface DomainImportLogRepository extends CustomRepository<DomainImportLog, Serializable> {

    /**
     * 根据日志状态和域ID获取所有日志
     *
     * @param dataStatus
     * @param ids
     * @return
     * @throws Exception
     */
    List<DomainImportLog> findByDataStatusAndDomainIdIsIn(String dataStatus, List<Long> ids) throws Exception;

}
