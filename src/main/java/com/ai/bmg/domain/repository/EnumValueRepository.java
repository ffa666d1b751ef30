package com.ai.bmg.domain.repository;

import com.ai.abc.jpa.repository.CustomRepository;
import com.ai.bmg.domain.model.EnumValue;

import java.io.Serializable;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Repository can be used to delegate CRUD operations against the data source
 *
 */
@Repository
public interface EnumValueRepository extends CustomRepository<EnumValue, Serializable> {

    /**
     * 根据扩展点ID删除其对用的枚举值
     *
     * @param extensionId
     * @throws Exception
     */
    void deleteByExtensionId(Long extensionId) throws Exception;

    /**
     * 根据枚举的 code 查找信息
     *
     * @param code
     * @return
     */
    List<EnumValue> findByCode(String code) throws Exception ;

}
