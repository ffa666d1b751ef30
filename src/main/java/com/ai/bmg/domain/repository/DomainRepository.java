package com.ai.bmg.domain.repository;

import com.ai.abc.jpa.repository.CustomRepository;
import com.ai.bmg.domain.model.Domain;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

/**
 * Like methods use the argument as the whole pattern, so callers add the % wildcards themselves.
 * findByCode and findByDomainId return a single Domain and fail when more than one row matches.
 * The native queries fix DATA_STATUS to '1' in the SQL. The domain query drops only the exact code
 * 'BAO', while the class and interface queries drop every code starting with BAO, such as 'BAO_X'.
 * Each returned row holds its columns in select order, for example DOMAIN_ID, CODE,
 * INTERFACE_TYPE. Callers read them by index, so reordering a select list breaks them.
 */
@Repository
public interface DomainRepository extends CustomRepository<Domain, Serializable> {

	/**
	 * 根据名称和状态（暂时固定“1”） 获取所有域信息
	 * 
	 * @param name
	 * @param dataStatus
	 * @return
	 * @throws Exception
	 */
	List<Domain> findByNameLikeAndDataStatus(String name, String dataStatus) throws Exception;

	/**
	 * 根据ID 删除域
	 * 
	 * @param domainId
	 * @throws Exception
	 */
	void deleteByDomainId(Long domainId) throws Exception;

	/**
	 * 根据状态（暂时固定“1”）和域ID列表 获取所有域信息
	 * 
	 * @param dataStatus
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	List<Domain> findByDataStatusAndDomainIdIsIn(String dataStatus, List<Long> ids) throws Exception;

	/**
	 * 根据域ID列表 获取所有域信息
	 * 
	 * @param domainIds
	 * @return
	 * @throws Exception
	 */
	List<Domain> findByDomainIdIn(List<Long> domainIds) throws Exception;

	/**
	 * 根据状态和ID获取 获取所有域信息
	 * 
	 * @param dataStatus
	 * @param domainId
	 * @return
	 * @throws Exception
	 */
	List<Domain> findByDataStatusAndDomainId(String dataStatus, Long domainId) throws Exception;

	/**
	 * 根据状态获取 获取所有域信息
	 * 
	 * @param dataStatus
	 * @return
	 * @throws Exception
	 */
	List<Domain> findByDataStatus(String dataStatus) throws Exception;

	/**
	 * 根据域编码查找域信息
	 * 
	 * @param code
	 * @return
	 * @throws Exception
	 */
	Domain findByCode(String code) throws Exception;

	/**
	 * 根据域ID获取域信息
	 * 
	 * @param domainId
	 * @return
	 * @throws Exception
	 */
	Domain findByDomainId(Long domainId) throws Exception;

	/**
	 * 根据与状态（暂时固定“1）查询所有域并进行降序
	 * 
	 * @param dataStatus
	 * @return
	 * @throws Exception
	 */
	List<Domain> findByDataStatusOrderByDoneDateDesc(String dataStatus) throws Exception;

	/**
	 * 根据与状态（暂时固定“1）和编码  查询所有域并进行降序
	 * 
	 * @param dataStatus
	 * @param code
	 * @return
	 * @throws Exception
	 */
	List<Domain> findByDataStatusAndCodeLikeOrderByDoneDateDesc(String dataStatus, String code) throws Exception;

	/**
	 * 获取除BAO外的所有有效域信息
	 * 
	 * @return
	 * @throws Exception
	 */
	@Query(value = "select DOMAIN_ID,CODE,INTERFACE_TYPE from BP_DOMAIN where DATA_STATUS = '1' "
			+ "and CODE !='BAO' order by DONE_DATE desc",nativeQuery = true)
	Object[] findDomainBasicInfos() throws Exception;

	/**
	 * 获取所有有效业务类信息（不包括BAO）
	 * 
	 * @return
	 * @throws Exception
	 */
	@Query(value = "select DOMAIN_ID,DOMAIN_CLASS_ID,CODE,IS_INNER from BP_DOMAIN_CLASS where DATA_STATUS = '1' "
			+ "and CODE not like 'BAO%' ",nativeQuery = true)
	Object[] findDomainClassBasicInfos() throws Exception;

	/**
	 * 获取所有有效业务类接口信息（不包括BAO）
	 * 
	 * @return
	 * @throws Exception
	 */
	@Query(value = "select DOMAIN_CLASS_ID,DOMAIN_CLASS_INTERFACE_ID,CODE,NAME from BP_CLASS_INTERFACE where DATA_STATUS = '1' "
			+ "and CODE not like 'BAO%' ",nativeQuery = true)
	Object[] findDomainClassInterfaceBasicInfos() throws Exception;

	/**
	 * 根据域服务ID列表获取所属域信息
	 * 
	 * @param domainServiceIds
	 * @return
	 * @throws Exception
	 */
    @Query(value = "select ds.DOMAIN_SERVICE_ID, d.GROUP_ID, d.JAR_PACKAGE_NAME from BP_DOMAIN d, BP_DOMAIN_SERVICE ds where d.DOMAIN_ID = ds.DOMAIN_ID and DOMAIN_SERVICE_ID in :domainServiceIds" ,nativeQuery = true)
	Object[] findDomainInfoOfDomainServiceId(@Param("domainServiceIds") List<Long> domainServiceIds) throws Exception;

}
