/*
 * Stand-in for the base repository of an outside framework that cannot be had here: it adds
 * nothing and hands every call on to Spring Data's JpaRepository.
 */
package com.ai.abc.jpa.repository;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface CustomRepository<T, ID> extends JpaRepository<T, ID> {
}
