/*
 * JPA entity that maps one BP_CLASS_INTERFACE row to a plain bean, with one getter and setter per
 * column. A row points to its owning class only through the DOMAIN_CLASS_ID number. No relation is
 * mapped, so loading an interface does not load its DomainClass. DomainClass keeps its interfaces
 * in a transient list that a query fills.
 */
package com.ai.bmg.domain.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 业务类接口
 */
@Entity
@Table(name = "BP_CLASS_INTERFACE")
public class ClassInterface {

	/**
	 * No generator is declared, so the caller sets the id before saving, as the tests do.
	 */
	@Id
	@Column(name = "DOMAIN_CLASS_INTERFACE_ID")
	private Long domainClassInterfaceId;

	@Column(name = "DOMAIN_CLASS_ID")
	private Long domainClassId;

	@Column(name = "CODE")
	private String code;

	@Column(name = "NAME")
	private String name;

	@Column(name = "DATA_STATUS")
	private String dataStatus;

	/**
	 * Holds the HTTP method as text; the tests read values such as POST and GET.
	 */
	@Column(name = "REST_TYPE")
	private String restType;

	/**
	 * Stored as text unchanged; the tests keep an XML fragment here, and a null value is allowed.
	 */
	@Column(name = "PARAMETERS")
	private String parameters;

	@Column(name = "OUTPUT_TYPE")
	private String outputType;

	public Long getDomainClassInterfaceId() {
		return domainClassInterfaceId;
	}

	public void setDomainClassInterfaceId(Long domainClassInterfaceId) {
		this.domainClassInterfaceId = domainClassInterfaceId;
	}

	public Long getDomainClassId() {
		return domainClassId;
	}

	public void setDomainClassId(Long domainClassId) {
		this.domainClassId = domainClassId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDataStatus() {
		return dataStatus;
	}

	public void setDataStatus(String dataStatus) {
		this.dataStatus = dataStatus;
	}

	public String getRestType() {
		return restType;
	}

	public void setRestType(String restType) {
		this.restType = restType;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getOutputType() {
		return outputType;
	}

	public void setOutputType(String outputType) {
		this.outputType = outputType;
	}
}
