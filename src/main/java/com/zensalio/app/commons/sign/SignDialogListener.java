/*
 * Callback that receives the result of an electronic signature as a string.
 */
package com.zensalio.app.commons.sign;

/**
 * 电子签名回调
 * */
public interface SignDialogListener{
	void onSignResult(String signStr);
}
