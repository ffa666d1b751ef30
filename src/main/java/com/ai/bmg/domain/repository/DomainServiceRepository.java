/*
 * Spring Data repository for DomainService entities keyed by Long. Derived methods (findBy,
 * countBy, deleteBy) get their queries from the method name alone. The native @Query methods join
 * BP_DOMAIN_SERVICE with BP_DOMAIN, BP_CLASS_INTERFACE, BP_DOMAIN_CLASS, BP_EXTENSION or
 * BP_ESB_SRV_MAPPING and return raw rows rather than entities. Most of the ToRedis queries turn
 * INTERFACE_TYPE 0–3 into the labels Default, Rest, Other and Esb through a CASE, and any other
 * value becomes null. The ToRedis queries keep only rows with DATA_STATUS '1', and the overloads
 * that take domainId also leave out services of that domain.
 */
package com.ai.bmg.domain.repository;

import com.ai.abc.jpa.repository.CustomRepository;
import com.ai.bmg.domain.model.DomainService;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

/**
 * In the native queries, the order of the SELECT list fixes the index of each value in the
 * returned Object[] row. In findAllEsbServiceInfoToRedis, for example, a row is [0]
 * DOMAIN_SERVICE_CODE, [1] INTERFACE_TYPE label, [2] CUSTOM_SERV_CLASS_NAME, [3] DATA_STATUS, so
 * adding or reordering columns moves every later index that callers read. Where a query selects
 * t1.* or t.*, the inner subquery's column list decides those leading positions. LEFT JOINs keep a
 * service that has no matching domain, interface or class, and the joined columns then come back
 * as null.
 */
@Repository
public interface DomainServiceRepository extends CustomRepository<DomainService, Long> {

	/**
	 * 根据领域服务编码来进行领域服务的查询
	 * 
	 * @param code
	 * @return
	 * @throws Exception
	 */
	List<DomainService> findByCode(String code) throws Exception;

	/**
	 * 根据领域ID获取所有的业务接口
	 * 
	 * @param domainId
	 * @return
	 * @throws Exception
	 */
	List<DomainService> findByDomainId(Long domainId) throws Exception;

	/**
	 * 根据领域服务名称进行查询
	 * 
	 * @param name
	 * @return
	 * @throws Exception
	 */
	List<DomainService> findByName(String name) throws Exception;

	/**
	 * 根据数据状态查找数据（暂时固定“1”）
	 * 
	 * @param dataStatus
	 * @return
	 * @throws Exception
	 */
	List<DomainService> findByDataStatus(String dataStatus) throws Exception;

	/**
	 * 根据ID列表查询信息
	 * 
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	List<DomainService> findByDomainServiceIdIsIn(List<Long> ids) throws Exception;

	/**
	 * 获取所有领域服务 根据领域接口ID
	 * 
	 * @param domainClassInterfaceId
	 * @return
	 * @throws Exception
	 */
	List<DomainService> findByDomainClassInterfaceId(Long domainClassInterfaceId) throws Exception;

	/**
	 * 根据名称（模糊）、标签（模糊）和数据状态（固定为“1”）获取所有领域服务
	 * 
	 * @param name
	 * @param tags
	 * @param dataStatus
	 * @return
	 * @throws Exception
	 */
	List<DomainService> findByNameLikeAndTagsLikeAndDataStatus(String name, String tags, String dataStatus) throws Exception;

	/**
	 * 根据领域服务编码（模糊）和领域服务名称（模糊）查找领域服务
	 * 
	 * @param code
	 * @param name
	 * @return
	 */
	List<DomainService> findByCodeLikeAndNameLike(String code, String name) throws Exception;

	/**
	 * 根据领域服务编码（模糊）、领域服务名称（模糊）和领域id查找领域服务
	 * 
	 * @param code
	 * @param name
	 * @param domainId
	 * @return
	 */
	List<DomainService> findByCodeLikeAndNameLikeAndDomainIdIs(String code, String name, Long domainId) throws Exception;

	/**
	 * 根据编码获取所有领域服务
	 * 
	 * @param codes
	 * @return
	 * @throws Exception
	 */
	List<DomainService> findByCodeIsIn(List<String> codes) throws Exception;

	/**
	 * 统计创建时间在startDate到endDate之间的领域服务数量
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	Long countByCreateDateBetween(Date startDate, Date endDate)  throws Exception;

    /**
     * 根据域ID列表获取领域服务
     *
     * @param domainIds
     * @return
     */
    List<DomainService> findByDomainIdIn(List<Long> domainIds) throws Exception;

	/**
	 * 根据领域接口ID删除对应的领域服务数据
	 * 
	 * @param domainClassInterfaceId
	 */
	void deleteByDomainClassInterfaceId(Long domainClassInterfaceId) throws Exception;

	/**
	 * 根据代码和名称进行查找，排除codeNotLike匹配的代码
	 * 
	 * @param codeNotLike
	 * @param code
	 * @param name
	 * @return
	 * @throws Exception
	 */
	List<DomainService> findByCodeNotLikeAndCodeLikeAndNameLikeOrderByDoneDateDesc(String codeNotLike, String code, String name) throws Exception;

	/**
	 * Same filter as findByCodeNotLikeAndCodeLikeAndNameLikeOrderByDoneDateDesc, with one more
	 * rule that domainId must equal the given value, and results are sorted by doneDate, newest
	 * first. With Spring Data's Like and NotLike keywords the arguments go into the query
	 * unchanged and no wildcards are added. Callers therefore pass their own % signs: codeNotLike
	 * "X%" drops codes that start with X, and code "%" or name "%" matches every non-null value. A
	 * null pattern does not match everything, so it is not a way to skip a filter.
	 */
	List<DomainService> findByDomainIdAndCodeNotLikeAndCodeLikeAndNameLikeOrderByDoneDateDesc(
			Long domainId, String codeNotLike, String code, String name) throws Exception;

	/**
	 * 根据服务id查询服务基本信息
	 * 
	 * @param domainServiceId
	 * @return
	 */
	@Query(value = "select t1.*,t2.DOMAIN_CLASS_ID ,case t3.INTERFACE_TYPE "
			+ "when 0 then 'Default' when 1 then 'Rest' when 2 then 'Other' when 3 then 'Esb' end as INTERFACE_TYPE "
			+ "from (  select DOMAIN_SERVICE_ID, DOMAIN_SERVICE_CODE,NAME,SOURCE,DESCRIPTION,DOMAIN_ID,DOMAIN_CLASS_INTERFACE_ID,"
			+ "HTTP_CALL_CLASS_INTERFACE_ID,DATA_STATUS,DONE_DATE,TAGS from BP_DOMAIN_SERVICE  "
			+ "where DOMAIN_SERVICE_ID = :domainServiceId )t1  "
			+ "left join BP_CLASS_INTERFACE t2 on t1.DOMAIN_CLASS_INTERFACE_ID = t2.DOMAIN_CLASS_INTERFACE_ID  "
			+ "left join BP_DOMAIN t3 on t1.DOMAIN_ID = t3.DOMAIN_ID ", nativeQuery = true)
	Object[] findDomainServiceById(@Param("domainServiceId") Long domainServiceId) throws Exception;

	/**
	 * 根据服务id查询扩展信息
	 * 
	 * @param domainServiceId
	 * @return
	 * @throws Exception 
	 */
	@Query(value = "select t1.*,t2.code as extenInterfaceCode from ( "
			+ " select TYPE,EXTENSION_ID,CODE,NAME,DESCRIPTION,DOMAIN_SERVICE_ID,DOMAIN_CLASS_INTERFACE_ID,"
			+ "DATA_STATUS,DONE_DATE from BP_EXTENSION "
			+ " where DOMAIN_SERVICE_ID = :domainServiceId )t1 "
			+ " left join BP_CLASS_INTERFACE t2 on t1.DOMAIN_CLASS_INTERFACE_ID = t2.DOMAIN_CLASS_INTERFACE_ID ", nativeQuery = true)
	List<Object[]> findExtensionListByDomainServiceId(@Param("domainServiceId") Long domainServiceId) throws Exception;

	/**
	 * 根据服务编码查询void领域服务信息
	 * 
	 * @param domainServiceCode
	 * @return
	 * @throws Exception 
	 */
	@Query(value = "select t1.*,t2.DOMAIN_CLASS_ID from (  select DOMAIN_SERVICE_ID, DOMAIN_SERVICE_CODE,"
			+ "NAME,DOMAIN_ID,DOMAIN_CLASS_INTERFACE_ID from BP_DOMAIN_SERVICE  "
			+ "where DOMAIN_SERVICE_CODE = :domainServiceCode and DATA_STATUS = '1' )t1 "
			+ " left join BP_CLASS_INTERFACE t2 on t1.DOMAIN_CLASS_INTERFACE_ID = t2.DOMAIN_CLASS_INTERFACE_ID ", nativeQuery = true)
	Object[] findVoidDomainServiceByCode(@Param("domainServiceCode") String domainServiceCode) throws Exception;

	/**
	 * 根据服务编码查询ESB服务对应编码
	 * 
	 * @param domainServiceCode
	 * @return
	 * @throws Exception 
	 */
	@Query(value = "select ESB_CODE,SERV_CODE from BP_ESB_SRV_MAPPING  where SERV_CODE = :domainServiceCode ", nativeQuery = true)
	List<Object[]> findEsbCodeByDomainServiceCode(@Param("domainServiceCode") String domainServiceCode) throws Exception;
	
	
	
	/**
     * 查找所有已经建模的领域服务信息
     *
     * @return
     * @throws Exception
     */
     @Query (value ="select t.*,t4.CODE as CLASS_CODE from ( " +
			 " select t1.DOMAIN_SERVICE_CODE,case t2.INTERFACE_TYPE when 0 then 'Default' when 1 then 'Rest' when 2 then 'Other' when 3 then 'Esb' end as INTERFACE_TYPE," +
			 "t2.HTTP_IP_PORT,t2.CUSTOM_SERV_CLASS_NAME,t3.CODE as INTERFACE_CODE,t3.REST_TYPE,t3.PARAMETERS," +
			 "t3.DOMAIN_CLASS_ID,t1.DATA_STATUS,t1.DOMAIN_ID" +
			 " from BP_DOMAIN_SERVICE t1 LEFT JOIN BP_DOMAIN t2 ON t1.DOMAIN_ID = t2.DOMAIN_ID "+
			 " LEFT JOIN BP_CLASS_INTERFACE t3 ON t1.DOMAIN_CLASS_INTERFACE_ID = t3.DOMAIN_CLASS_INTERFACE_ID " +
			 " ) t LEFT JOIN BP_DOMAIN_CLASS t4 ON t.DOMAIN_CLASS_ID = t4.DOMAIN_CLASS_ID "+
			 "where t.DATA_STATUS = '1' AND t.DOMAIN_ID != :domainId ",nativeQuery = true)
    List<Object[]> findAllDomainServiceInfoToRedis(@Param("domainId") Long domainId) throws Exception;
     
     /**
      * 查找所有已经建模的领域服务信息
      *
      * @return
      * @throws Exception
      */
      @Query (value ="select t.*,t4.CODE as CLASS_CODE from ( " +
 			 " select t1.DOMAIN_SERVICE_CODE,case t2.INTERFACE_TYPE when 0 then 'Default' when 1 then 'Rest' when 2 then 'Other' when 3 then 'Esb' end as INTERFACE_TYPE," +
 			 "t2.HTTP_IP_PORT,t2.CUSTOM_SERV_CLASS_NAME,t3.CODE as INTERFACE_CODE,t3.REST_TYPE,t3.PARAMETERS," +
 			 "t3.DOMAIN_CLASS_ID,t1.DATA_STATUS,t1.DOMAIN_ID" +
 			 " from BP_DOMAIN_SERVICE t1 LEFT JOIN BP_DOMAIN t2 ON t1.DOMAIN_ID = t2.DOMAIN_ID "+
 			 " LEFT JOIN BP_CLASS_INTERFACE t3 ON t1.DOMAIN_CLASS_INTERFACE_ID = t3.DOMAIN_CLASS_INTERFACE_ID " +
 			 " ) t LEFT JOIN BP_DOMAIN_CLASS t4 ON t.DOMAIN_CLASS_ID = t4.DOMAIN_CLASS_ID "+
 			 "where t.DATA_STATUS = '1' ",nativeQuery = true)
     List<Object[]> findAllDomainServiceInfoToRedis() throws Exception;

    /**
     * 查找所有已导入服务的域服务信息
     * @return
     * @throws Exception
     */
    @Query (value ="select t1.DOMAIN_SERVICE_CODE,case t2.INTERFACE_TYPE when 0 then 'Default' when 1 then 'Rest' when 2 then 'Other' when 3 then 'Esb' end as INTERFACE_TYPE," +
            "t2.CUSTOM_SERV_CLASS_NAME,t1.DATA_STATUS from BP_DOMAIN_SERVICE t1  LEFT JOIN BP_DOMAIN t2 on t1.DOMAIN_ID = t2.DOMAIN_ID "+
            " where t1.DATA_STATUS = '1' AND t1.DOMAIN_ID != :domainId ", nativeQuery = true)
    List<Object[]> findAllEsbServiceInfoToRedis(@Param("domainId") Long domainId) throws Exception;

	/**
	 * 查找所有已导入服务的域服务信息
	 * @return
	 * @throws Exception
	 */
	@Query (value ="select t1.DOMAIN_SERVICE_CODE,case t2.INTERFACE_TYPE when 0 then 'Default' when 1 then 'Rest' when 2 then 'Other' when 3 then 'Esb' end as INTERFACE_TYPE," +
			"t2.CUSTOM_SERV_CLASS_NAME,t1.DATA_STATUS from BP_DOMAIN_SERVICE t1  LEFT JOIN BP_DOMAIN t2 on t1.DOMAIN_ID = t2.DOMAIN_ID "+
			" where t1.DATA_STATUS = '1' ", nativeQuery = true)
	List<Object[]> findAllEsbServiceInfoToRedis() throws Exception;
     
     /**
 	 * 根据服务编码查询ESB服务对应编码
 	 * 
 	 * @param domainServiceCodes
 	 * @return
 	 * @throws Exception 
 	 */
 	@Query(value = "select ESB_CODE,SERV_CODE from BP_ESB_SRV_MAPPING  where SERV_CODE IN :domainServiceCodes ", nativeQuery = true)
 	List<Object[]> findEsbCodeByDomainServiceCodeIn(@Param("domainServiceCodes") List<String> domainServiceCodes) throws Exception;

	/**
	 * 根据域编码查询服务的数量
	 * @param domainCode
	 * @return
	 * @throws Exception 
	 */
    @Query(value = "select count(*) from BP_DOMAIN_SERVICE where DOMAIN_SERVICE_CODE like :domainCode ", nativeQuery = true)
    Long findByDomainCode(@Param("domainCode") String domainCode) throws Exception;


	/**
	 * 获取已经建模的领域服务信息
	 * @param domainServiceId
	 * @return
	 */
	@Query (value ="select t.*,t4.CODE as CLASS_CODE from ( " +
			" select t1.DOMAIN_SERVICE_CODE,t2.INTERFACE_TYPE,t2.HTTP_IP_PORT," +
			"t2.CUSTOM_SERV_CLASS_NAME,t3.CODE as INTERFACE_CODE,t3.REST_TYPE,t3.PARAMETERS," +
			"t3.DOMAIN_CLASS_ID,t1.DATA_STATUS,t1.DOMAIN_SERVICE_ID" +
			" from BP_DOMAIN_SERVICE t1 LEFT JOIN BP_DOMAIN t2 ON t1.DOMAIN_ID = t2.DOMAIN_ID "+
			" LEFT JOIN BP_CLASS_INTERFACE t3 ON t1.DOMAIN_CLASS_INTERFACE_ID = t3.DOMAIN_CLASS_INTERFACE_ID " +
			" ) t LEFT JOIN BP_DOMAIN_CLASS t4 ON t.DOMAIN_CLASS_ID = t4.DOMAIN_CLASS_ID "+
			"where t.DATA_STATUS = '1' AND t.DOMAIN_SERVICE_ID = :domainServiceId ",nativeQuery = true)
	Object[] findOneDomainServiceInfoToRedis(@Param("domainServiceId") Long domainServiceId) throws Exception;
}
