/*
 * JPA entity for BP_EXTENSION, an extension point tied to a domain service and a class interface
 * by id. DOMAIN_SERVICE_ID is mapped both as a writable Long and as a read-only DomainService
 * relation. Through that relation a caller reaches the service and then its Domain.
 * customProperties is a transient map where the queries attach extra values that have no column
 * here, such as PARAM_NAMES or DOMAIN_SERVICE_ID.
 */
package com.ai.bmg.domain.model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 扩展点
 */
@Entity
@Table(name = "BP_EXTENSION")
public class Extension {

	@Id
	@Column(name = "EXTENSION_ID")
	private Long extensionId;

	@Column(name = "CODE")
	private String code;

	@Column(name = "DOMAIN_SERVICE_ID")
	private Long domainServiceId;

	@Column(name = "DOMAIN_CLASS_INTERFACE_ID")
	private Long domainClassInterfaceId;

	@Column(name = "DATA_STATUS")
	private String dataStatus;

	@Column(name = "CREATE_DATE")
	private Date createDate;

	/**
	 * Read-only join, because the column is neither insertable nor updatable; set domainServiceId
	 * to move the extension to another service.
	 */
	@ManyToOne
	@JoinColumn(name = "DOMAIN_SERVICE_ID", insertable = false, updatable = false)
	private DomainService domainService;

	/**
	 * Each instance starts with its own empty HashMap, so callers can put entries without a null
	 * check. The map is never stored, and the setter replaces it, null included.
	 */
	@Transient
	private Map<String, Object> customProperties = new HashMap<>();

	public Long getExtensionId() {
		return extensionId;
	}

	public void setExtensionId(Long extensionId) {
		this.extensionId = extensionId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Long getDomainServiceId() {
		return domainServiceId;
	}

	public void setDomainServiceId(Long domainServiceId) {
		this.domainServiceId = domainServiceId;
	}

	public Long getDomainClassInterfaceId() {
		return domainClassInterfaceId;
	}

	public void setDomainClassInterfaceId(Long domainClassInterfaceId) {
		this.domainClassInterfaceId = domainClassInterfaceId;
	}

	public String getDataStatus() {
		return dataStatus;
	}

	public void setDataStatus(String dataStatus) {
		this.dataStatus = dataStatus;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public DomainService getDomainService() {
		return domainService;
	}

	public void setDomainService(DomainService domainService) {
		this.domainService = domainService;
	}

	public Map<String, Object> getCustomProperties() {
		return customProperties;
	}

	public void setCustomProperties(Map<String, Object> customProperties) {
		this.customProperties = customProperties;
	}
}
