package com.ai.bmg.domain.repository;

import org.springframework.stereotype.Repository;

/**
 * Both methods return a count rather than a boolean; callers treat a value above zero as meaning
 * the extension exists.
 */
@Repository
public interface ExtensionRepositoryCustom {
    /**
     * 根据租户条件和创建时间段统计扩展点数量
     * @param tenantIds
     * @param start
     * @param end
     * @return 扩展点数量
     */
    Long findExtsionNumByTenantIds(String tenantIds, String start, String end) throws Exception;

    /**
     * 根据租户ID和创建时间段统计扩展点数量
     * @param tenantId
     * @param start
     * @param end
     * @return extNum
     */
    Long findExtsionNumByTenantId(String tenantId, String start, String end) throws Exception;
}
