/*
 * Callback told which dialog button was pressed, passed as an integer code.
 */
package com.torlaZa.aes.util;

public interface OnDialogListener {
	public void onDialogClick(int position);
}
