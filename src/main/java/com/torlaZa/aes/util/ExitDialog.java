/*
 * Shows a dialog built from the exit_dialog layout, with two buttons added in code to its
 * buttonLayout: the left one shows the close string and the right one the exit string. A click on
 * either passes LEFT_CODE or RIGHT_CODE to the registered OnDialogListener and then dismisses the
 * dialog.
 */
package com.torlaZa.aes.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlaZa.aes.R;

public class ExitDialog implements OnClickListener{

	public final int LEFT_CODE = 1;
	public final int RIGHT_CODE = 2;
	
	private Dialog dialog = null;
	private OnDialogListener dialogListener = null;
	private Button btnLeft = null;
	private Button btnRight = null;
	
	
	public ExitDialog(Context context){
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.exit_dialog);
		LinearLayout buttonLayout = (LinearLayout) dialog.findViewById(R.id.buttonLayout);
		btnLeft = new Button(context);
		btnLeft.setText(R.string.close);
		btnLeft.setOnClickListener(this);
		buttonLayout.addView(btnLeft);
		btnRight = new Button(context);
		btnRight.setText(R.string.exit);
		btnRight.setOnClickListener(this);
		buttonLayout.addView(btnRight);
	}
	
	public void showDialog(){
		dialog.show();
	}
	
	public void setDialogListener(OnDialogListener dialogListener){
		this.dialogListener = dialogListener;
	}


	@Override
	public void onClick(View v) {
		// Buttons are matched by reference against the two created in the constructor.
		if(v == btnLeft){
			// The listener is not null-checked, so setDialogListener must be called before the
			// dialog is shown.
			dialogListener.onDialogClick(LEFT_CODE);
			dialog.dismiss();
		}else if (v == btnRight){
			dialogListener.onDialogClick(RIGHT_CODE);
			dialog.dismiss();
		}
	}


}
