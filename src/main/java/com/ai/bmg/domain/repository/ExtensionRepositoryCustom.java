package com.ai.bmg.domain.repository;

import org.springframework.stereotype.Repository;

/**
 * Both methods return a count rather than a boolean; callers treat a value above zero as meaning
 * the extension exists.
 */
@Repository
public interface ExtensionRepositoryCustom {
    /**
     * 根据租户ID、扩展点类型和扩展点Code判断数据库中是否存在对应的扩展点
     * @param resource
     * @param type
     * @param code
     * @return 扩展点数量
     */
    Long findExtsionNumByTenantIds(String resource, String type, String code) throws Exception;

    /**
     * 根据租户ID、扩展点类型和扩展点Code判断数据库中是否存在对应的扩展点
     * @param resource
     * @param type
     * @param code
     * @return extNum
     */
    Long findExtsionNumByTenantId(String resource, String type, String code) throws Exception;
}
