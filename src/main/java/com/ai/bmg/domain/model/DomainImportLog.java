/*
 * JPA entity for BP_DOMAIN_IMPORT_LOG rows, each tying a data status to one domain by its
 * DOMAIN_ID number. The repository filters these rows by status and by a set of domain ids.
 */
package com.ai.bmg.domain.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 域导入日志
 */
@Entity
@Table(name = "BP_DOMAIN_IMPORT_LOG")
public class DomainImportLog {

	/**
	 * No generator is declared, so the id is set by hand.
	 */
	@Id
	@Column(name = "DOMAIN_IMPORT_LOG_ID")
	private Long domainImportLogId;

	@Column(name = "DOMAIN_ID")
	private Long domainId;

	@Column(name = "DATA_STATUS")
	private String dataStatus;

	public Long getDomainImportLogId() {
		return domainImportLogId;
	}

	public void setDomainImportLogId(Long domainImportLogId) {
		this.domainImportLogId = domainImportLogId;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public String getDataStatus() {
		return dataStatus;
	}

	public void setDataStatus(String dataStatus) {
		this.dataStatus = dataStatus;
	}
}
