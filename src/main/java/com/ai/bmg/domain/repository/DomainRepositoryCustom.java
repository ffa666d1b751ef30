package com.ai.bmg.domain.repository;

import com.ai.bmg.domain.model.DomainClass;
import com.ai.bmg.domain.model.DomainService;
import com.ai.bmg.domain.model.Extension;
import com.alibaba.fastjson.JSONArray;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Raw Map results carry no compile-time key or value types, so callers and the implementation must
 * agree on the keys. findDomainClassByDomainClassIdAndDataStatus, findExtensionWithServiceId and
 * findDomainClassIdByDomainClassInterfaceId return one value rather than a list.
 */
@Repository
public interface DomainRepositoryCustom {

	/**
	 * 获取所有领域服务 根据领域服务名称和领域名称
	 * 
	 * @param domainName
	 * @param serviceCode
	 * @return
	 * @throws Exception
	 */
	List<DomainService> findDomainServicesByDomainNameLikeAndNameLike(String domainName,
			String serviceCode) throws Exception;

	/**
	 * 获取所有扩展域
	 * 
	 * @param domainId
	 * @return
	 * @throws Exception
	 */
	List<Extension> findExtensionsByDomainId(Long domainId) throws Exception;

	/**
	 * 获取所有扩展域
	 * 
	 * @return
	 * @throws Exception
	 */
	List<Extension> findAllExtensionsWithServiceParamNames() throws Exception;

	/**
	 * 根据扩展域Id列表来获取域编码
	 * 
	 * @param domainServiceIds
	 * @return
	 * @throws Exception
	 */
	List<String> findDomainCodesByServiceIdsIn(List<Long> domainServiceIds) throws Exception;

	/**
	 * 根据扩展域ID，获取并创建扩展域对象
	 * 
	 * @param extensionId
	 * @return
	 * @throws Exception
	 */
	Extension findExtensionWithServiceId(Long extensionId) throws Exception;

	/**
	 * 根据扩展域编码，获取并创建扩展域对象
	 * 
	 * @param extensionCode
	 * @return
	 * @throws Exception
	 */
	Extension findExtensionByCodeWithServiceId(String extensionCode) throws Exception;

	/**
	 * 根据扩展域ID列表，获取并创建扩展域对象 列表
	 * 
	 * @param domainServiceIds
	 * @return
	 * @throws Exception
	 */
	List<DomainService> findDomainServicesByServiceIdsIn(List<Long> domainServiceIds) throws Exception;

	/**
	 * 根据名称和状态（暂时固定“1”） 获取所有域信息
	 * 
	 * @param domainName
	 * @param code
	 * @param dataStatus
	 * @return
	 * @throws Exception
	 */
	List<Map> findDomainByNameLikeAndDataStatus(String domainName, String code,
			String dataStatus) throws Exception;

	/**
	 * 根据业务类ID和状态 获取业务类信息
	 * 
	 * @param domainClassId
	 * @param dataStatus
	 * @return
	 * @throws Exception
	 */
	DomainClass findDomainClassByDomainClassIdAndDataStatus(Long domainClassId, String dataStatus)
			throws Exception;

	/**
	 * 获取业务类信息
	 * 
	 * @param dataStatus
	 * @param domainId
	 * @return
	 * @throws Exception
	 */
	List<Map> findByDataStatusAndDomainId(String dataStatus, Long domainId) throws Exception;

	/**
	 * 根据域接口信息获取业务类ID
	 * 
	 * @param domainClassInterfaceId
	 * @return
	 * @throws Exception
	 */
	Long findDomainClassIdByDomainClassInterfaceId(Long domainClassInterfaceId) throws Exception;

	/**
	 * 根据编码、名称和状态（暂时固定“1”） 获取所有领域服务信息
	 * 
	 * @param name
	 * @param code
	 * @param status
	 * @param dataStatus
	 * @return
	 * @throws Exception
	 */
	List<Map> findDomainServiceByNameLikeAndDataStatus(String name, String code,
			String status, String dataStatus) throws Exception;

	/**
	 * 获取域信息
	 * 
	 * @param abilityId
	 * @return
	 * @throws Exception
	 */
    List<Map> findDomainByAbilityId(Long abilityId) throws Exception;

    /**
     * The shown queries tie enum values to extensions by EXTENSION_ID and extensions to services
     * by DOMAIN_SERVICE_ID. Deleting a parent before its children leaves rows that point at an id
     * which no longer exists.
     */
    void deleteEnumValueByExtensionId(Long extensionId) throws Exception;
    
    void deleteExtensionByDomainServiceId(Long domainServiceId) throws Exception;

    void deleteDomainServiceByDomainServiceId(Long domainServiceId) throws Exception;

    void deleteClassInterfaceByClassId(Long classId) throws Exception;

    /**
     * The domain-wide deletes follow the same chain: services link to class interfaces, interfaces
     * to classes and classes to the domain. Clearing children first keeps every remaining row's
     * parent id valid.
     */
    void deleteDomainClassByDomainId(Long domainId) throws Exception;

    void deleteEnumValuesByDomainId(Long domainId) throws Exception;

    void deleteExtensionByDomainId(Long domainId) throws Exception;

    void deleteDomainServicesByDomainId(Long domainId) throws Exception;

    void deleteClassInterfacesByDomainId(Long domainId) throws Exception;

    /**
	 * 获取BAO中已经使用过的域数量
	 * 
	 * @return
	 * @throws Exception
	 */
	Long findUsedDomains() throws Exception;

    /**
     * 根据域代码，获取所有的扩展点实现
     *
     * @param name
     * @return
     */
    List<Map> listUnRelatedDomainService(String name) throws Exception;

    /**
     * 根据http调用服务接口ID来获取业务类详细信息
     *
     * @param httpCallClassInterfaceId
     * @return
     * @throws Exception
     */
    Map findDomainClassByHttpCallClassInterfaceId(Long httpCallClassInterfaceId) throws Exception;
    
    /**
     * 根据域代码来获取域名
     * 
     * @param codes:域代码，多个用 "," 进行分割
     * @return
     * @throws Exception
     */
    List<Map> getDomainNamesByDomainCodes(String codes) throws Exception;
    
    /**
	 * 获取平台上所有域的服务（不包括BAO域），具有分页、排序、查询功能
	 * 
	 * @param domainId  域ID
	 * @param domainServiceCode 服务编码
	 * @param esbCode ESB编码
	 * @param esbName ESB名称
	 * @return
	 */
    List<Map> queryDomainServiceByConditionWithoutBAO(Long domainId, String domainServiceCode, String esbCode, String esbName);
    
    /**
	 * 解析参数的XML格式
	 * @param inoutMapKey
	 * @return
	 * @throws Exception
	 */
	public JSONArray parametersXmlformat(String inoutMapKey) throws Exception;
}
