package com.ai.bmg.domain.repository;

import com.ai.abc.jpa.repository.CustomRepository;
import com.ai.bmg.domain.model.Extension;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

/**
 * findByCodeAndDomainServiceId returns one Extension and fails if a code repeats within a service.
 * The Between lookups include both end dates. findBizExtImplByExtensionId left joins the
 * identifier, so an implementation without one comes back with a null id, code and name.
 */
@Repository
public interface ExtensionRepository extends CustomRepository<Extension, Serializable> {


	/**
	 * 根据扩展点编码查找信息
	 * 
	 * @param code
	 * @return
	 * @throws Exception
	 */
	List<Extension> findByCode(String code) throws Exception;

	/**
	 * 查找数据状态'1'的所有扩展点
	 * 
	 * @param dataStatus
	 * @return
	 * @throws Exception
	 */
	List<Extension> findByDataStatus(String dataStatus) throws Exception;

	/**
	 * 根据状态和日期进行查找扩展点信息
	 * 
	 * @param dataStatus
	 * @param startTime
	 * @param currentTime
	 * @return
	 * @throws Exception
	 */
	List<Extension> findByDataStatusAndCreateDateBetween(String dataStatus, Date startTime,
			Date currentTime) throws Exception;

	/**
	 * 根据接口查找所有关联的扩展点
	 * 
	 * @param classInterfaceId
	 * @return
	 * @throws Exception
	 */
	List<Extension> findByDomainClassInterfaceId(Long classInterfaceId) throws Exception;

	/**
	 * 获取所有符合条件的扩展点信息
	 * 
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	List<Extension> findByExtensionIdIn(List<Long> ids) throws Exception;

	/**
	 * 根据服务ID获取当前服务下的所有扩展点
	 * 
	 * @param domainServiceId
	 * @return
	 * @throws Exception
	 */
	List<Extension> findByDomainServiceId(Long domainServiceId) throws Exception;

    /**
     * The same code can appear under several services, since findByCode returns a list, so the
     * result can hold more rows than codes.
     */
    List<Extension> findByCodeIsIn(List<String> extensionCodes) throws Exception;

    /**
     * 根据服务ID删除对应的扩展点信息
     *
     * @param domainServiceId
     * @throws Exception
     */
    void deleteByDomainServiceId(Long domainServiceId) throws Exception;

    /**
     * 根据扩展点编码和服务ID查找信息
     *
     * @param code
     * @param domainServiceId
     * @return
     * @throws Exception
     */
    Extension findByCodeAndDomainServiceId(String code, Long domainServiceId) throws Exception;

    /**
     * 根据ID获取扩展信息
     *
     * @param domainServiceIds
     * @return
     * @throws Exception
     */
    List<Extension> findExtensionByDomainServiceIdIsIn(List<Long> domainServiceIds) throws Exception;
    
    /**
     * This derived delete loads every extension of the interface and removes each one, so it must
     * run inside a transaction.
     */
    void deleteByDomainClassInterfaceId(Long classInterfaceId) throws Exception;

	/**
	 * 统计创建时间在startDate到endDate之间的扩展点数量
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	Long countByCreateDateBetween(Date startDate, Date endDate) throws Exception;

    /**
     * 根据扩展点Id获取所有有业务归属的扩展点实现
     *
     * @param extensionId
     * @return
     * @throws Exception
     */
	@Query(value = "select t2.BIZ_IDENTIFIER_ID,t2.CODE,t2.NAME,t1.EXTSION_IMPL_ID from BP_EXTSION_IMPL t1 " +
			" left join BP_BIZ_IDENTIFIER t2 on t1.BIZ_IDENTIFIER_ID = t2.BIZ_IDENTIFIER_ID " +
			" where t1.EXTENSION_ID = :extensionId ",nativeQuery = true)
    List<Object[]> findBizExtImplByExtensionId(@Param("extensionId") Long extensionId) throws Exception;

	/**
	 * Left joining BP_ENUM_VALUE gives one row per enum value. An extension with three values
	 * appears three times, and one with none appears once with null enum columns. No DATA_STATUS
	 * filter applies.
	 */
	@Query(value ="select a.TYPE,a.CODE as extensionCode,a.DEFAULT_IMPL_CLASS,a.DEFAULT_IMPL_METHOD_NAME," +
			"a.DEFAULT_TEXT, b.DOMAIN_CLASS_INTERFACE_ID," +
			"c.PARAMETERS, d.CODE as enumValueCode ,d.IS_DEFAULT " +
			"from BP_EXTENSION a left join BP_DOMAIN_SERVICE b " +
			"on a.DOMAIN_SERVICE_ID = b.DOMAIN_SERVICE_ID " +
			"left join BP_CLASS_INTERFACE c on b.DOMAIN_CLASS_INTERFACE_ID = c.DOMAIN_CLASS_INTERFACE_ID " +
			" left join BP_ENUM_VALUE d on a.EXTENSION_ID = d.EXTENSION_ID ",nativeQuery = true)
	List<Object[]> findAllExtensionInfoToRedis() throws Exception;
}
