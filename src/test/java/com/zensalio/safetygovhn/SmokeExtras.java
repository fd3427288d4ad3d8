package com.zensalio.safetygovhn;

import android.content.Intent;

/** TEMPORARY (helper SM): extras as callers give them; to be deleted. */
class SmokeExtras {
	static void fill(String n, Intent in) {
	}
}
