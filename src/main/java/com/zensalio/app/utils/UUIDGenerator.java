package com.zensalio.app.utils;

import java.util.UUID;

/**
 * Ids for records made on the device: a random UUID as 32 hex digits, without dashes.
 */
public class UUIDGenerator {

	public static String create() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
