package com.ai.bmg.domain.repository;

import com.ai.abc.jpa.repository.CustomRepository;
import com.ai.bmg.domain.model.DomainClass;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * findByCode and findByDomainClassId return one DomainClass, so more than one row with the same
 * code or id makes the call fail instead of picking one. The JPQL query keeps only classes with at
 * least one interface that has an Extension. The native query left joins classes, so a domain with
 * no classes still gives one row whose NAME is null.
 */
public interface DomainClassRepository extends CustomRepository<DomainClass, Serializable> {

	/**
	 * 根据类编码查找类信息
	 * 
	 * @param code
	 * @return
	 * @throws Exception
	 */
	DomainClass findByCode(String code) throws Exception;

	/**
	 * 根据域ID获取所有类信息
	 * 
	 * @param domainId
	 * @return
	 * @throws Exception
	 */
	List<DomainClass> findByDomainId(Long domainId) throws Exception;

	/**
	 * 根据状态（现阶段只提供“1”有效状态，"0"为删除状态）获取所有信息
	 * 
	 * @param dataStatus
	 * @return
	 */
	List<DomainClass> findByDataStatus(String dataStatus);

	/**
	 * 根据域ID删除类信息
	 * 
	 * @param domainId
	 * @throws Exception
	 */
	void deleteByDomainId(Long domainId) throws Exception;

	/**
	 * 获取IDs信息列表
	 * 
	 * @param domainClassIds
	 * @return
	 * @throws Exception
	 */
	List<DomainClass> findByDomainClassIdIsIn(List<Long> domainClassIds) throws Exception;

	/**
	 * 根据业务类ID获取业务类信息
	 * 
	 * @param domainClassId
	 * @return
	 * @throws Exception
	 */
    DomainClass findByDomainClassId(Long domainClassId)throws Exception;

	/**
	 * 根据域代码查找域下存在扩展点的所有类编码
	 * 
	 * @param domainCodes
	 * @return
	 */
    @Query("select dc.code from DomainClass dc inner join  dc.domain d where d.code in :domainCodes and dc.domainId= d.domainId and  dc.domainClassId in  ( select i.domainClassId from ClassInterface i,Extension e where e.domainClassInterfaceId = i.domainClassInterfaceId and i.domainClassId = dc.domainClassId ) ")
    List<String> findDomainClassCodeByDomainCodesAndExistExtension(@Param("domainCodes") List<String> domainCodes) throws Exception;

	/**
	 * 获取BOM中各个域和所属的业务类
	 * 
	 * @return
	 * @throws Exception
	 */
    @Query(value = " select t1.DOMAIN_ID,t1.CODE, t2.NAME from BP_DOMAIN t1 left join BP_DOMAIN_CLASS t2 on t1.DOMAIN_ID = t2.DOMAIN_ID ",nativeQuery = true)
    List<Object[]> findAllDomainClassInfoToRedis() throws Exception;

}
