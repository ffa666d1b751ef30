/*
 * Starts the Spring Boot application; both repository test classes load this class as their
 * context.
 */
package com.ai.bmg;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class BmgApplication {

	public static void main(String[] args) {
		SpringApplication.run(BmgApplication.class, args);
	}
}
