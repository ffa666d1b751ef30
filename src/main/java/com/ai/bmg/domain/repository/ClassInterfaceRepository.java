package com.ai.bmg.domain.repository;

import com.ai.abc.jpa.repository.CustomRepository;
import com.ai.bmg.domain.model.ClassInterface;

import java.util.List;

/**
 * Spring Data builds each query from the method name. deleteByDomainClassId loads the matching
 * rows and removes them one by one, so it must run inside a transaction.
 */
public interface ClassInterfaceRepository extends CustomRepository<ClassInterface, Long> {


	/**
	 * 根据类接口编码查找信息
	 * 
	 * @param code
	 * @return
	 * @throws Exception
	 */
	List<ClassInterface> findByCode(String code) throws Exception;

	/**
	 * 根据类ID获取接口信息
	 * 
	 * @param domainClassId
	 * @return
	 * @throws Exception
	 */
	List<ClassInterface> findByDomainClassId(Long domainClassId) throws Exception;

	/**
	 * 根据类ID删除接口信息
	 * 
	 * @param domainClassId
	 * @throws Exception
	 */
	void deleteByDomainClassId(Long domainClassId) throws Exception;

	/**
	 * 获取IDs信息列表
	 * 
	 * @param domainClassInterfaceIds
	 * @return
	 * @throws Exception
	 */
	List<ClassInterface> findByDomainClassInterfaceIdIsIn(List<Long> domainClassInterfaceIds) throws Exception;

}
